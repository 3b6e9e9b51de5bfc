/*
 * Robolectric tests drive the materials screens end to end through the shared driver d. Each test
 * reaches the hub through the project tab, then acts on tiles, list rows, dialogs and popup menus,
 * and checks both the texts on screen and the records the backend store holds afterwards. The
 * private helpers build on one another: hub() reaches the hub, tile() opens one of its tiles, and
 * budgetForm() and watchPurchase() go one step further from there. Where a screen opens another
 * and the test must return, d.current is saved first and set back, because the later driver calls
 * act on whatever d.current names.
 */
package com.pelretor.lwb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.pelretor.lwb.AppDriver;
import com.pelretor.lwb.R;
import com.pelretor.lwb.widget.EditTextWithX;
import com.pelretor.lwb.modules.material_budget.activity.WarehouseBudgetActivity;
import com.pelretor.lwb.modules.material_manager.activity.HistoryDetailActivity;
import com.pelretor.lwb.modules.material_manager.activity.TraceActivity;
import com.pelretor.lwb.modules.material_manager.activity.UseTraceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The company materials hub, material trace, budgets and purchases. */
@RunWith(RobolectricTestRunner.class)
public class MaterialsJobsTest extends JobsTest {
    /** Signs in as the site manager, picks the project and opens the materials hub from the project tab. */
    private void hub() {
        d.signIn("13800000006");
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
        // The row must already be laid out by the RecyclerView; otherwise
        // findViewHolderForAdapterPosition returns null and the click throws.
        RecyclerView rv = d.view(list);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        d.follow();
    }

    private List<String> texts() {
        return d.texts();
    }

    /** Types into the input of an EditTextWithX. */
    private void fill(int id, String text) {
        ((EditText) d.view(id).findViewById(R.id.et_value)).setText(text);
    }

    /** Enters the quantity, submits and confirms. */
    private void submitCount(String count) {
        // submitCount ends with dialogOk, so it suits forms that ask for confirmation before
        // sending; the reminder tests click submit without it.
        fill(R.id.etx_count, count);
        d.click(R.id.btn_submit);
        d.dialogOk();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens an entry of the menu popup of the current screen (after tapping its menu icon). */
    private void menu(int entry) {
        d.click(R.id.iv_menu);
        // The menu opens as a PopupWindow, which sits outside the activity's view tree, so the
        // entry is found through the latest popup that the Robolectric application shadow
        // recorded.
        shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        d.follow();
    }

    /** Types a new name in the material picker the screen opened, and returns to that screen. */
    private void newMaterial(String name) {
        // The form is kept before follow() moves d.current to the picker. Once tv_done ends the
        // picker, d.current is set back so that the next helper calls act on the form again.
        Activity form = d.current;
        d.follow();
        d.type(R.id.et_search, name);
        d.settle();
        d.click(R.id.tv_done);
        d.current = form;
    }

    /** Opens the new-material budget form from the budget list. */
    private void budgetForm() {
        tile(R.id.cv_budget);
        d.click(R.id.iv_add);
        d.dialogItem(0);
        d.follow();
    }

    /** Opens the purchase screen of the first purchase of the first category. */
    private void watchPurchase() {
        tile(R.id.cv_purchase);
        RecyclerView rv = d.view(R.id.rv_purchase);
        // Taps the first category row and settles so the rows under it are laid out, then opens
        // position 1, the first purchase under that category.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        d.settle();
        tap(R.id.rv_purchase, 1);
    }

    @Test
    public void companyMaterialsHub() {
        // Setting materialPerchaseEnable to 0 on role r6 makes the purchase tile refuse with a
        // toast and start nothing.
        d.backend.byId("userProjectRole", "r6").addProperty("materialPerchaseEnable", 0);
        hub();
        assertTrue(texts().containsAll(Arrays.asList("预算管理", "采购管理", "仓库管理", "物资追溯")));
        while (d.nextStarted() != null) {
            // only what the tiles start counts below
        }
        d.click(R.id.cv_purchase);
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        assertNull(d.nextStarted());
        d.click(R.id.cv_budget);
        // The budget tile's last-viewed label is updated by the click, before the budget list is
        // checked as started.
        assertTrue(d.text(R.id.tv_budget_last).startsWith("上次查看："));
        assertEquals(WarehouseBudgetActivity.class.getName(), d.nextStarted().getComponent().getClassName());
    }

    @Test
    public void traceAMaterial() {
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
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("领用", "3.00吨", "宏达建设有限公司发放", "8.00吨")));
    }

    @Test
    public void traceUsageByCategory() {
        tile(R.id.cv_history);
        tap(R.id.rv_history, 0);
        d.click(R.id.rl_use);
        d.follow();
        assertEquals(UseTraceActivity.class, d.current.getClass());
        assertEquals("2.00吨\n累计已使用", d.text(R.id.tv_use));
        // 3.00 tonnes being 60.0% means the listed categories add up to 5.00 tonnes. After
        // filtering to 一层, that same 3.00 becomes 100.0% and 二层 leaves the list.
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("主体结构-一层", "主体结构-二层", "主体结构-一层：3.00吨(60.0%)")));
        d.click(R.id.tv_first);
        d.dialogItem(1);
        d.click(R.id.tv_second);
        d.dialogItem(1);
        assertEquals("一层", d.text(R.id.tv_second));
        d.click(R.id.tv_filter);
        assertTrue(texts().toString(), texts().contains("主体结构-一层：3.00吨(100.0%)"));
        assertFalse(texts().contains("主体结构-二层"));
    }

    @Test
    public void listBudgets() {
        tile(R.id.cv_budget);
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("螺纹钢", "预算量：100.00吨", "累计已采购：30.00吨")));
    }

    @Test
    public void createABudget() {
        budgetForm();
        d.click(R.id.etx_name);
        newMaterial("钢管");
        fill(R.id.etx_count, "50");
        d.click(R.id.tv_unit_select);
        // Unit item 3 is the one stored as LENGTH_M and shown as 米, as the later checks bear out.
        d.dialogItem(3);
        this.<CheckBox>view(R.id.cb_stock).setChecked(true);
        this.<SeekBar>view(R.id.seek_bar).setProgress(40);
        // The alarm label is the seek bar percent of the typed amount: 40% of 50 gives 20.00米,
        // which is also the amountReminding stored.
        assertEquals("40% (20.00米)", d.text(R.id.tv_alarm));
        d.click(R.id.btn_submit);
        d.dialogOk();
        assertEquals("提交成功", toast());
        assertTrue(d.current.isFinishing());
        JsonObject b = d.backend.first("materialBudget", "materialName", "钢管");
        assertEquals(50, b.get("amount").getAsDouble(), 0);
        assertEquals(20, b.get("amountReminding").getAsDouble(), 0);
        assertEquals("w1", b.get("warehouseId").getAsString());
        assertEquals("LENGTH_M", d.backend.first("material", "name", "钢管").get("unitType").getAsString());
        // Creating a budget also writes exactly one history row for it.
        assertEquals(1, d.backend.all("materialBudgetHistory", "materialBudgetId", b.get("id").getAsString()).size());
    }

    @Test
    public void renamingAMaterialClearsItsTypedUnit() {
        budgetForm();
        d.click(R.id.etx_name);
        newMaterial("钢管");
        d.click(R.id.tv_unit_select);
        d.dialogItem(8); // 其他: the free-text unit
        fill(R.id.etx_unit, "捆");
        // Picking another material must clear the free-text unit typed for the previous one.
        d.click(R.id.etx_name);
        newMaterial("钢丝绳");
        assertEquals("", d.<EditTextWithX>view(R.id.etx_unit).getValue());
    }

    @Test
    public void budgetHistoryAndEntry() {
        tile(R.id.cv_budget);
        tap(R.id.rv_budget, 0);
        assertEquals("100.00吨", d.text(R.id.tv_budget));
        assertEquals("30.00吨", d.text(R.id.tv_order));
        assertTrue(texts().toString(), texts().contains("预算量：100.00吨"));
        tap(R.id.rv_budget_history, 0);
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("螺纹钢", "100.00", "吨", "主体结构用钢")));
    }

    @Test
    public void changeABudgetAmount() {
        tile(R.id.cv_budget);
        tap(R.id.rv_budget, 0);
        Activity history = d.current;
        menu(R.id.tv_change);
        // 20 is below the 30 already purchased, so the change is refused and the stored amount
        // stays 100. Then 120 goes through and adds a second history row.
        submitCount("20");
        assertEquals("预算不得低于已采购量", toast());
        assertEquals(100, d.backend.byId("materialBudget", "mlb1").get("amount").getAsDouble(), 0);
        fill(R.id.etx_count, "120");
        fill(R.id.etx_note, "追加二期用量");
        d.click(R.id.btn_submit);
        d.dialogOk();
        assertEquals("提交成功", toast());
        assertEquals(120, d.backend.byId("materialBudget", "mlb1").get("amount").getAsDouble(), 0);
        assertEquals(2, d.backend.all("materialBudgetHistory", "materialBudgetId", "mlb1").size());
        // back on the history, the reminder reckons from the new amount
        d.current = history;
        // The history screen is resumed by hand so it reloads the budget; 50% is then reckoned
        // from 120, giving 60.00吨 instead of the earlier 50.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(history);
        d.settle();
        menu(R.id.tv_setting);
        this.<SeekBar>view(R.id.seek_bar).setProgress(50);
        assertEquals("50% (60.00吨)", d.text(R.id.tv_alarm));
    }

    @Test
    public void budgetReminder() {
        tile(R.id.cv_budget);
        tap(R.id.rv_budget, 0);
        menu(R.id.tv_setting);
        // The seeded budget mlb1 already has its reminder on. 50% of its 100 tonnes gives 50.00吨,
        // stored as amountReminding 50 with enableReminding 1.
        assertTrue(this.<CheckBox>view(R.id.cb_stock).isChecked());
        this.<SeekBar>view(R.id.seek_bar).setProgress(50);
        assertEquals("50% (50.00吨)", d.text(R.id.tv_alarm));
        d.click(R.id.btn_submit);
        assertEquals("修改成功", toast());
        JsonObject b = d.backend.byId("materialBudget", "mlb1");
        assertEquals(50, b.get("amountReminding").getAsDouble(), 0);
        assertEquals(1, b.get("enableReminding").getAsInt());
    }

    @Test
    public void listPurchases() {
        tile(R.id.cv_purchase);
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("螺纹钢", "预算：100.00吨", "累计总采购：30.00吨")));
    }

    @Test
    public void createAPurchaseUnderABudget() {
        tile(R.id.cv_purchase);
        d.click(R.id.btn_add);
        d.dialogItem(0);
        d.follow();
        Activity form = d.current;
        d.click(R.id.etx_category);
        // The category picker is started for a result: the test starts it itself, taps the first
        // search row, and hands the picker's result intent back to the form, which then shows 螺纹钢.
        Intent asked = d.nextStarted();
        Activity select = d.start(asked);
        this.<RecyclerView>view(R.id.rv_search).findViewHolderForAdapterPosition(0).itemView.performClick();
        d.current = form;
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("螺纹钢", d.<EditTextWithX>view(R.id.etx_category).getValue());
        d.click(R.id.etx_name);
        newMaterial("盘螺");
        submitCount("80");
        // 80 is refused though it is below the budget of 100, while 60 passes, which fits the 30
        // already bought counting too: 30 + 80 = 110 is over, 30 + 60 = 90 is within.
        assertEquals("采购量超过预算量", toast());
        submitCount("60");
        assertEquals("提交成功", toast());
        JsonObject p = d.backend.first("materialPerchase", "materialName", "盘螺");
        assertEquals("mlb1", p.get("materialBudgetId").getAsString());
        assertEquals(60, p.get("totalPerchaseAmount").getAsDouble(), 0);
        assertEquals(1, d.backend.all("materialPerchaseHistory", "materialPerchaseId", p.get("id").getAsString()).size());
    }

    @Test
    public void purchaseHistoryAddAndDetail() {
        watchPurchase();
        assertEquals("螺纹钢", d.text(R.id.tv_title));
        assertTrue(texts().toString(), texts().contains("采购：30.00吨"));
        Activity watch = d.current;
        tap(R.id.rv_purchase, 0);
        assertTrue(texts().toString(), texts().contains("首批进场"));
        // Opening the first history entry moved d.current away, so it is pointed back at the
        // purchase screen before that screen's menu is used.
        d.current = watch;
        menu(R.id.tv_change);
        submitCount("10");
        assertEquals("提交成功", toast());
        // 30 bought plus 10 gives the 40 stored, along with a second history row.
        assertEquals(40, d.backend.byId("materialPerchase", "mlp1").get("totalPerchaseAmount").getAsDouble(), 0);
        assertEquals(2, d.backend.all("materialPerchaseHistory", "materialPerchaseId", "mlp1").size());
    }

    @Test
    public void purchaseReminder() {
        watchPurchase();
        menu(R.id.tv_setting);
        this.<CheckBox>view(R.id.cb_stock).setChecked(true);
        // The purchase reminder takes a typed amount, 15, rather than a seek bar percentage.
        d.type(R.id.et_alarm, "15");
        d.click(R.id.btn_submit);
        assertEquals("修改成功", toast());
        JsonObject p = d.backend.byId("materialPerchase", "mlp1");
        assertEquals(1, p.get("enableReminding").getAsInt());
        assertEquals(15, p.get("amountReminding").getAsDouble(), 0);
    }

    @Test
    public void budgetNeedsANameAndIsOnePerMaterial() {
        budgetForm();
        d.click(R.id.btn_submit);
        // With no name set, submit is refused before any confirm dialog opens.
        assertEquals("请输入物料名称", toast());
        d.click(R.id.etx_name);
        newMaterial("螺纹钢");
        submitCount("10");
        // The seed already has a 螺纹钢 budget, so a second one is refused and only one remains.
        assertEquals("该物资预算信息已存在", toast());
        assertEquals(1, d.backend.all("materialBudget", "materialName", "螺纹钢").size());
    }

    @Test
    public void purchaseRecordAboveTheBudgetIsRefused() {
        watchPurchase();
        menu(R.id.tv_change);
        submitCount("80");
        // 30 + 80 = 110 is over the budget of 100, so the total stays 30 and no history row is
        // added.
        assertEquals("采购量超过预算量", toast());
        assertEquals(30, d.backend.byId("materialPerchase", "mlp1").get("totalPerchaseAmount").getAsDouble(), 0);
        assertEquals(1, d.backend.all("materialPerchaseHistory", "materialPerchaseId", "mlp1").size());
    }

    /**
     * The type parameter lets callers pick the view class at the call site, as in
     * this.<SeekBar>view(...), without a cast.
     */
    private <V extends android.view.View> V view(int id) {
        return d.view(id);
    }
}
