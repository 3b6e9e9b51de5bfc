package com.pelretor.lwb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelretor.lwb.AppDriver;
import com.pelretor.lwb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs J27–J49: project dashboard, staff, entry and exit, worker records. */
@RunWith(RobolectricTestRunner.class)
public class WorkJobsTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = new AppDriver();
    }

    @After
    public void tearDown() {
        d.close();
    }

    /** Signs in and opens a tab of the main screen (0 home, 1 workbench, 2 project, 3 me). */
    private void tab(String phone, int tab) {
        d.launch();
        d.login(phone);
        if (d.current.getClass().getSimpleName().equals("SelectCommunityActivity")) {
            ListView lv = v(R.id.lv_sel_community);
            lv.performItemClick(lv.getChildAt(0), 0, 0);
            d.follow();
        }
        this.<ViewGroup>v(R.id.bottom_bar).getChildAt(tab).performClick();
        d.settle();
    }

    /** A view of the current screen, or of the shown tab (a window of its own) on the main screen. */
    private <V extends View> V v(int id) {
        ViewGroup tab = d.current.findViewById(R.id.fl_content);
        V found = tab != null && tab.getChildCount() > 0 ? tab.getChildAt(0).<V>findViewById(id) : null;
        return found != null ? found : d.<V>view(id);
    }

    private void click(int id) {
        v(id).performClick();
        d.settle();
    }

    /** Taps row i of a list view. */
    private void row(int listId, int i) {
        ListView lv = v(listId);
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        d.follow();
    }

    /** Answers the dialog shown last with its positive button. */
    private void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
    }

    private String status(String roleId) {
        return d.backend.byId("userProjectRole", roleId).get("status").getAsString();
    }

    private boolean shows(String text) {
        for (String t : d.texts()) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void j27_viewTheProjectDashboard() {
        tab("13800000006", 2);
        assertTrue(d.texts().toString(), shows("在场：2人\n总进场：2人\n退场：0人"));
        assertTrue(shows("在场合同：1人\n总合同：2人"));
        assertTrue(shows("李班长申请"));
        assertEquals(1, d.backend.byId("userMessage", "wkm1").get("isRead").getAsInt());
    }

    @Test
    public void j28_openAMessage() {
        tab("13800000007", 2);
        click(R.id.iv_more);
        d.follow();
        row(R.id.lv_msg, 0);
        assertEquals("BackActivity", d.current.getClass().getSimpleName());
        assertTrue(shows("张工人"));
    }

    @Test
    public void j33_applyToEnterTheProject() {
        tab("13800000012", 2);
        click(R.id.rl_in);
        d.follow();
        click(R.id.btn_apply);
        yes();
        assertEquals("ENTER_APPLY", status("wkr12"));
        assertTrue(shows("进场申请中"));
    }

    @Test
    public void j34_j35_reviewAndApproveAnEntry() {
        d.backend.byId("userProjectRole", "wkr12").addProperty("status", "ENTER_APPLY");
        tab("13800000006", 2);
        click(R.id.rl_in);
        d.follow();
        assertTrue(shows("刘新工"));
        row(R.id.lv_review, 0);
        click(R.id.btn_apply);
        yes();
        assertEquals("ENTER", status("wkr12"));
        assertEquals("进场已批准", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j37_applyToLeaveTheProject() {
        tab("13800000008", 2);
        click(R.id.rl_back);
        d.follow();
        click(R.id.btn_back);
        yes();
        assertEquals("LEAVE_APPLY", status("r8"));
        assertTrue(shows("等待退场"));
    }
}
