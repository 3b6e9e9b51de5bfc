package com.pelretor.lwb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityGroup;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelretor.lwb.AppDriver;
import com.pelretor.lwb.R;
import com.pelretor.lwb.modules.material_budget.activity.WarehouseBudgetActivity;
import com.pelretor.lwb.modules.material_manager.activity.HistoryDetailActivity;
import com.pelretor.lwb.modules.material_manager.activity.TraceActivity;
import com.pelretor.lwb.modules.material_manager.activity.UseTraceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs J92–J103: the company materials hub, material trace, budgets and purchases. */
@RunWith(RobolectricTestRunner.class)
public class MaterialsJobsTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = new AppDriver();
    }

    @After
    public void tearDown() {
        d.close();
    }

    /** Signs in as the site manager, picks the project and opens the materials hub from the project tab. */
    private void hub() {
        d.launch();
        d.login("13800000006");
        ListView projects = d.view(R.id.lv_sel_community);
        projects.performItemClick(projects.getChildAt(0), 0, 0);
        d.follow();
        ((ViewGroup) d.view(R.id.bottom_bar)).getChildAt(2).performClick();
        d.settle();
        ((ActivityGroup) d.current).getLocalActivityManager().getCurrentActivity().findViewById(R.id.ll_material_tool).performClick();
        d.follow();
    }

    /** Opens a hub tile and the screen it starts. */
    private void tile(int id) {
        hub();
        d.click(id);
        d.follow();
    }

    private void tap(int list, int position) {
        RecyclerView rv = d.view(list);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        d.follow();
    }

    /** Picks an entry of the list dialog shown last. */
    private void pick(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        d.settle();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
    }

    private List<String> texts() {
        return d.texts();
    }

    @Test
    public void j92_companyMaterialsHub() {
        d.backend.byId("userProjectRole", "r6").addProperty("materialPerchaseEnable", 0);
        hub();
        assertTrue(texts().containsAll(java.util.Arrays.asList("预算管理", "采购管理", "仓库管理", "物资追溯")));
        while (d.nextStarted() != null) {
            // only what the tiles start counts below
        }
        d.click(R.id.cv_purchase);
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        assertNull(d.nextStarted());
        d.click(R.id.cv_budget);
        assertTrue(d.text(R.id.tv_budget_last).startsWith("上次查看："));
        assertEquals(WarehouseBudgetActivity.class.getName(), d.nextStarted().getComponent().getClassName());
    }

    @Test
    public void j93_traceAMaterial() {
        tile(R.id.cv_history);
        assertTrue(texts().toString(), texts().contains("螺纹钢"));
        tap(R.id.rv_history, 0);
        assertEquals(HistoryDetailActivity.class, d.current.getClass());
        assertEquals("已使用：2.00吨", d.text(R.id.tv_use));
        assertEquals("当前库存：20.00吨", d.text(R.id.tv_stock));
        assertTrue(texts().toString(), texts().contains("当前库存：5.00吨"));
        tap(R.id.rv_trace, 0);
        assertEquals(TraceActivity.class, d.current.getClass());
        assertEquals("李班长（5.00吨）", d.text(R.id.tv_title));
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("领用", "3.00吨", "宏达建设有限公司发放", "8.00吨")));
    }
}
