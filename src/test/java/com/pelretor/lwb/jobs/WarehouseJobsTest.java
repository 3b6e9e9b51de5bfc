package com.pelretor.lwb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelretor.lwb.AppDriver;
import com.pelretor.lwb.R;
import com.pelretor.lwb.modules.material_manager.activity.WarehouseManagerActivity;
import com.pelretor.lwb.modules.materiel.activity.WarehouseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs J80–J91: the warehouse and its material transactions. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseJobsTest {
    private static final String MANAGER = "13800000006";
    private static final String LEADER = "13800000007";

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void j80_openMyWarehouse() {
        openWarehouse(MANAGER);
        assertTrue(app.texts().contains("当前库存：20.00吨"));
        app.click(R.id.iv_menu);
        popup(R.id.tv_change_mode);
        assertTrue(app.texts().contains("李班长"));
        assertEquals(1, app.backend.all("warehouse", "userId", "o1").size());
    }

    @Test
    public void j81_buyNewMaterial() {
        openWarehouse(LEADER);
        app.click(R.id.tv_buy);
        app.dialogItem(0);
        Activity buy = app.follow();
        app.click(R.id.etx_name);
        app.follow();
        app.type(R.id.et_search, "砂石");
        app.click(R.id.tv_done);
        app.current = buy;
        set(R.id.etx_count, "8");
        app.click(R.id.btn_buy);
        app.dialogOk();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(app.backend.first("material", "name", "砂石"));
        JsonObject item = app.backend.first("warehouseItem", "materialName", "砂石");
        assertEquals("wh7", item.get("warehouseId").getAsString());
        assertEquals(8, item.get("amount").getAsDouble(), 0);
    }

    @Test
    public void j82_bookMaterialInAgainstAPurchase() {
        openWarehouse(MANAGER);
        app.click(R.id.tv_buy);
        app.dialogItem(0);
        app.follow();
        tap("螺纹钢");
        app.follow();
        set(R.id.etx_count, "6");
        app.click(R.id.btn_buy);
        app.dialogOk();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(26, stock("wi1"), 0);
        JsonObject t = app.backend.first("materialTransaction", "amount", "6.0");
        assertEquals("ORDER", t.get("type").getAsString());
        assertEquals("w1", t.get("ownerWarehouseId").getAsString());
    }

    @Test
    public void j83_recordMaterialUse() {
        openItem(MANAGER, "螺纹钢");
        app.click(R.id.tv_material_use);
        Activity use = app.follow();
        app.click(R.id.etx_usage);
        Activity usage = app.follow();
        app.click(R.id.etx_level1);
        app.dialogItem(0);
        app.click(R.id.etx_level2);
        app.dialogItem(0);
        tap("提交");
        shadowOf(use).receiveResult(usage.getIntent(), Activity.RESULT_OK, shadowOf(usage).getResultIntent());
        app.current = use;
        set(R.id.etx_count, "3");
        app.click(R.id.btn_submit);
        app.dialogOk();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(17, stock("wi1"), 0);
        JsonObject t = app.backend.first("materialTransaction", "amount", "3.0");
        assertEquals("USE", t.get("type").getAsString());
        assertEquals("主体结构", t.get("usage1").getAsString());
        assertEquals("一层", t.get("usage2").getAsString());
    }

    @Test
    public void j84_disposeAndRevoke() {
        Activity detail = openItem(MANAGER, "螺纹钢");
        app.click(R.id.tv_delete);
        app.follow();
        set(R.id.etx_count, "2");
        app.click(R.id.btn_delete);
        app.dialogOk();
        assertEquals(18, stock("wi1"), 0);
        app.current = detail;
        app.click(R.id.iv_menu);
        popup(R.id.tv_rest);
        app.follow();
        tap("余料2.00吨");
        app.follow();
        app.click(R.id.btn);
        app.dialogOk();
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(20, stock("wi1"), 0);
    }

    @Test
    public void j85_issueToPerson() {
        openItem(MANAGER, "螺纹钢");
        // the screen's own send button, not the one on a counterparty's row
        app.current.findViewById(R.id.ll_buttons).findViewById(R.id.tv_send).performClick();
        app.follow();
        app.type(R.id.et_search, "李班长");
        app.click(R.id.tv_search);
        tap("李班长");
        app.follow();
        set(R.id.etx_count, "5");
        app.click(R.id.btn_send);
        app.dialogOk();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        java.util.List<JsonObject> sent = app.backend.all("materialTransaction", "toWarehouseId", "wh7");
        JsonObject t = sent.get(sent.size() - 1);
        assertEquals("螺纹钢", t.get("materialName").getAsString());
        assertEquals("NEW", t.get("status").getAsString());
        assertEquals(5, t.get("amount").getAsDouble(), 0);
    }

    @Test
    public void j86_confirmIncomingTransfer() {
        openWarehouse(LEADER);
        assertEquals(View.VISIBLE, app.view(R.id.red_point).getVisibility());
        app.click(R.id.iv_menu);
        popup(R.id.tv_msg);
        app.follow();
        tap("电钻  2个");
        app.follow();
        set(R.id.etx_receive_note, "已收到");
        app.click(R.id.btn);
        app.dialogOk();
        JsonObject t = app.backend.byId("materialTransaction", "wt3");
        assertEquals("FINISH", t.get("status").getAsString());
        assertEquals("已收到", t.get("receiverNote").getAsString());
        assertEquals(3, stock("wi2"), 0);
        assertEquals(2, app.backend.first("warehouseItem", "warehouseId", "wh7").get("amount").getAsDouble(), 0);
    }

    @Test
    public void j87_itemDetail() {
        openItem(MANAGER, "电钻");
        assertEquals("5个", app.text(R.id.tv_stock));
        assertEquals("5个", app.text(R.id.tv_order));
        assertTrue(app.texts().contains("李班长"));
    }

    @Test
    public void j88_counterpartyTransactionsAndRevoke() {
        app.backend.byId("materialTransaction", "wt3").addProperty("transactionTime", System.currentTimeMillis());
        revokeTransferToLeader();
        assertEquals("CANCEL", app.backend.byId("materialTransaction", "wt3").get("status").getAsString());
    }

    @Test
    public void j90_stockAlarm() {
        openItem(MANAGER, "螺纹钢");
        app.click(R.id.iv_menu);
        popup(R.id.tv_stock_setting);
        app.follow();
        app.<CheckBox>view(R.id.cb_stock).setChecked(true);
        app.type(R.id.et_alarm, "25");
        app.click(R.id.btn_submit);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject item = app.backend.byId("warehouseItem", "wi1");
        assertEquals(1, item.get("enableAlertAmount").getAsInt());
        assertEquals(25, item.get("alertMinAmount").getAsDouble(), 0);
    }

    @Test
    public void j89_historyWithFilter() {
        openWarehouse(MANAGER);
        app.click(R.id.tv_send_receive);
        app.dialogItem(1);
        Activity detail = app.follow();
        assertFalse(app.texts().contains("需求方：李班长"));
        tap("筛选");
        Activity filter = app.follow();
        app.<TextView>view(R.id.tv_start).setText("2019-01-01");
        app.<RadioButton>view(R.id.rb_send).setChecked(true);
        tap("提交");
        shadowOf(detail).receiveResult(filter.getIntent(), Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        app.current = detail;
        app.settle();
        assertTrue(app.texts().contains("需求方：李班长"));
        assertFalse(app.texts().contains("电钻  5个"));
    }

    @Test
    public void j91_usageRecordsEditAndRevoke() {
        JsonObject use = app.backend.byId("materialTransaction", "wt1").deepCopy();
        use.remove("id");
        use.addProperty("type", "USE");
        use.addProperty("amount", 3.0);
        use.addProperty("transactionTime", System.currentTimeMillis());
        String id = app.backend.save("materialTransaction", use).get("id").getAsString();
        app.backend.byId("warehouseItem", "wi1").addProperty("amount", 17.0);
        openItem(MANAGER, "螺纹钢");
        app.click(R.id.iv_menu);
        popup(R.id.tv_consume_record);
        app.follow();
        clickChild(R.id.tv_change);
        ((EditText) AppDriver.alert().findViewById(R.id.et_count)).setText("5");
        app.dialogOk();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(15, stock("wi1"), 0);
        clickChild(R.id.tv_revoke);
        app.dialogOk();
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("CANCEL", app.backend.byId("materialTransaction", id).get("status").getAsString());
        assertEquals(20, stock("wi1"), 0);
    }

    /** Using more than the stock holds is refused on the screen; nothing reaches the server. */
    @Test
    public void useBeyondStockIsRefused() {
        int stored = app.backend.table("materialTransaction").size();
        openItem(MANAGER, "螺纹钢");
        app.click(R.id.tv_material_use);
        app.follow();
        set(R.id.etx_count, "25");
        app.click(R.id.btn_submit);
        assertEquals("数量不能超过库存", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, app.backend.table("materialTransaction").size());
    }

    /** Revoking a received transfer the receiver no longer holds answers -86 and keeps the row. */
    @Test
    public void cancelBeyondReceiverStockIsRefused() {
        JsonObject sent = app.backend.byId("materialTransaction", "wt3");
        sent.addProperty("transactionTime", System.currentTimeMillis());
        sent.addProperty("status", "FINISH");
        revokeTransferToLeader();
        assertEquals("FINISH", sent.get("status").getAsString());
        assertTrue(app.texts().contains("电钻  2个"));
    }

    /** Booking in beyond the purchase (30 t bought, 20 t in) from the item's screen answers -90; the stock stays. */
    @Test
    public void bookingInBeyondThePurchaseIsRefused() {
        openItem(MANAGER, "螺纹钢");
        app.click(R.id.tv_buy);
        app.follow();
        set(R.id.etx_count, "11");
        app.click(R.id.btn_buy);
        app.dialogOk();
        assertEquals("入库量超过了采购量", ShadowToast.getTextOfLatestToast());
        assertEquals(20, stock("wi1"), 0);
    }

    // ---- helpers ----

    /**
     * Signs in and opens the warehouse as the project screen's materials tile does (through the
     * materials hub for company users). The tile is called by its launcher: the project tab's
     * monitoring grid cannot lay out before its data comes.
     */
    private void openWarehouse(String phone) {
        app.signIn(phone);
        if (phone.equals(MANAGER)) {
            WarehouseManagerActivity.launchMe(app.current, "o1");
            app.follow();
            app.click(R.id.cv_warehouse);
        } else {
            WarehouseActivity.launchMe(app.current, "u7", "");
        }
        app.follow();
    }

    /** From the warehouse's counterparties, opens 李班长's 电钻 transactions and revokes the transfer. */
    private void revokeTransferToLeader() {
        openWarehouse(MANAGER);
        app.click(R.id.iv_menu);
        popup(R.id.tv_change_mode);
        tap("李班长");
        app.follow();
        tap("电钻");
        app.follow();
        clickChild(R.id.tv_revoke);
        app.dialogOk();
    }

    private Activity openItem(String phone, String name) {
        openWarehouse(phone);
        tap(name);
        return app.follow();
    }

    private double stock(String itemId) {
        return app.backend.byId("warehouseItem", itemId).get("amount").getAsDouble();
    }

    /** Types into the field's edit box. */
    private void set(int id, String value) {
        edit(app.view(id)).setText(value);
    }

    private static EditText edit(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return v instanceof EditText && v.isShown() ? (EditText) v : null;
    }

    /** Clicks the shown view with the text, or the nearest clickable row or list item holding it. */
    private void tap(String text) {
        tap(app.current.getWindow().getDecorView(), text);
    }

    private void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no text " + text + " in " + app.texts(), v);
        while (!v.performClick()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                break;
            }
            v = (View) v.getParent();
        }
        app.settle();
    }

    private static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the first shown view with the id (a row's child button). */
    private void clickChild(int id) {
        View v = app.current.getWindow().getDecorView().findViewById(id);
        assertNotNull(v);
        v.performClick();
        app.settle();
    }

    private void popup(int id) {
        shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        app.settle();
    }
}
