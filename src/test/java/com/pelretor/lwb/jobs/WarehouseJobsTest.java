/*
 * Drives the warehouse screens end to end as a manager and as a team leader, then checks the rows
 * left in the test backend. Each test signs in through openWarehouse, or through openItem for one
 * material's screen, then taps through dialogs and popups. It reads stock with stock() and stored
 * transactions by table and field. The helpers find views by id or by shown text: tap climbs from
 * the matched text to the nearest view that takes the click, or to the list row holding it, and
 * settles afterwards. Tests that cross screens keep earlier activities and make them current again
 * before acting on them.
 */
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
import com.pelretor.lwb.widget.EditTextWithX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The warehouse and its material transactions. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseJobsTest extends JobsTest {
    /**
     * Sign-in phones of the two seeded users; openWarehouse sends only MANAGER through the
     * materials hub and opens the warehouse directly for any other phone.
     */
    private static final String MANAGER = "13800000006";
    private static final String LEADER = "13800000007";

    @Test
    public void openMyWarehouse() {
        openWarehouse(MANAGER);
        assertTrue(d.texts().contains("当前库存：20.00吨"));
        d.click(R.id.iv_menu);
        popup(R.id.tv_change_mode);
        assertTrue(d.texts().contains("李班长"));
        // Exactly one warehouse row belongs to o1 once the screen has loaded.
        assertEquals(1, d.backend.all("warehouse", "userId", "o1").size());
    }

    @Test
    public void buyNewMaterial() {
        openWarehouse(LEADER);
        d.click(R.id.tv_buy);
        // Item 0 of the buy dialog leads to the purchase form for a material.
        d.dialogItem(0);
        Activity buy = d.follow();
        // The name field opens a search screen; after typing and tv_done, the purchase form kept
        // in buy is made current again before its count is set.
        d.click(R.id.etx_name);
        d.follow();
        d.type(R.id.et_search, "砂石");
        d.click(R.id.tv_done);
        d.current = buy;
        set(R.id.etx_count, "8");
        d.click(R.id.btn_buy);
        d.dialogOk();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The purchase stores the material itself and a stock row of 8 in the leader's warehouse
        // wh7.
        assertNotNull(d.backend.first("material", "name", "砂石"));
        JsonObject item = d.backend.first("warehouseItem", "materialName", "砂石");
        assertEquals("wh7", item.get("warehouseId").getAsString());
        assertEquals(8, item.get("amount").getAsDouble(), 0);
    }

    @Test
    public void bookMaterialInAgainstAPurchase() {
        openWarehouse(MANAGER);
        Activity warehouse = d.current;
        d.click(R.id.tv_buy);
        d.dialogItem(0);
        d.follow();
        tap("螺纹钢");
        d.follow();
        assertEquals("10.00吨", d.<EditTextWithX>view(R.id.etx_enable).getValue()); // 30 t bought, 20 t booked in
        set(R.id.etx_count, "6");
        // Booking 6 of the 10 t still open raises wi1 from 20 to 26 and stores an ORDER row owned
        // by warehouse w1.
        d.click(R.id.btn_buy);
        d.dialogOk();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(26, stock("wi1"), 0);
        JsonObject t = d.backend.first("materialTransaction", "amount", "6.0");
        assertEquals("ORDER", t.get("type").getAsString());
        assertEquals("w1", t.get("ownerWarehouseId").getAsString());
        // Back on the warehouse, the item's own buy form shows what is left of the purchase: 10 −
        // 6 = 4 t.
        d.current = warehouse;
        tap("螺纹钢");
        d.follow();
        d.click(R.id.tv_buy);
        d.follow();
        assertEquals("4.00吨", d.<EditTextWithX>view(R.id.etx_enable).getValue());
    }

    @Test
    public void recordMaterialUse() {
        openItem(MANAGER, "螺纹钢");
        d.click(R.id.tv_material_use);
        Activity use = d.follow();
        d.click(R.id.etx_usage);
        Activity usage = d.follow();
        // The two usage levels are picked from dialogs, each taking item 0.
        d.click(R.id.etx_level1);
        d.dialogItem(0);
        d.click(R.id.etx_level2);
        d.dialogItem(0);
        tap("提交");
        // The usage screen's result is handed to the use form with receiveResult, so the use form
        // gets the chosen levels before the count is set.
        shadowOf(use).receiveResult(usage.getIntent(), Activity.RESULT_OK, shadowOf(usage).getResultIntent());
        d.current = use;
        set(R.id.etx_count, "3");
        // Using 3 t of the 20 t in wi1 leaves 17.
        d.click(R.id.btn_submit);
        d.dialogOk();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(17, stock("wi1"), 0);
        List<JsonObject> stored = d.backend.table("materialTransaction");
        JsonObject t = stored.get(stored.size() - 1); // the seed holds a use of 3 t too (李班长's)
        assertEquals("USE", t.get("type").getAsString());
        assertEquals("主体结构", t.get("usage1").getAsString());
        assertEquals("一层", t.get("usage2").getAsString());
        assertEquals("宏达建设有限公司", t.get("ownerUserName").getAsString());
    }

    @Test
    public void disposeAndRevoke() {
        Activity detail = openItem(MANAGER, "螺纹钢");
        d.click(R.id.tv_delete);
        d.follow();
        set(R.id.etx_count, "2");
        // Disposing 2 t drops wi1 from 20 to 18; revoking that record from the tv_rest list, where
        // it shows as 余料2.00吨, brings it back to 20.
        d.click(R.id.btn_delete);
        d.dialogOk();
        assertEquals(18, stock("wi1"), 0);
        d.current = detail;
        d.click(R.id.iv_menu);
        popup(R.id.tv_rest);
        d.follow();
        tap("余料2.00吨");
        d.follow();
        d.click(R.id.btn);
        d.dialogOk();
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(20, stock("wi1"), 0);
    }

    @Test
    public void issueToPerson() {
        openItem(MANAGER, "螺纹钢");
        // the screen's own send button, not the one on a counterparty's row
        d.current.findViewById(R.id.ll_buttons).findViewById(R.id.tv_send).performClick();
        d.follow();
        d.type(R.id.et_search, "李班长");
        d.click(R.id.tv_search);
        tap("李班长");
        d.follow();
        set(R.id.etx_count, "5");
        d.click(R.id.btn_send);
        d.dialogOk();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Of the transfers to wh7 the newest is taken, as the last in the list.
        java.util.List<JsonObject> sent = d.backend.all("materialTransaction", "toWarehouseId", "wh7");
        JsonObject t = sent.get(sent.size() - 1);
        assertEquals("螺纹钢", t.get("materialName").getAsString());
        // A transfer stays NEW until its receiver confirms it, as confirmIncomingTransfer checks.
        assertEquals("NEW", t.get("status").getAsString());
        assertEquals(5, t.get("amount").getAsDouble(), 0);
        assertEquals("宏达建设有限公司", t.get("ownerUserName").getAsString());
        assertEquals("李班长", t.get("toUserName").getAsString());
    }

    @Test
    public void confirmIncomingTransfer() {
        openWarehouse(LEADER);
        assertEquals(View.VISIBLE, d.view(R.id.red_point).getVisibility());
        d.click(R.id.iv_menu);
        popup(R.id.tv_msg);
        d.follow();
        tap("电钻  2个");
        d.follow();
        set(R.id.etx_receive_note, "已收到");
        // The sender's stock is cut to 1, below the 2 being sent, before the first confirm.
        d.backend.byId("warehouseItem", "wi2").addProperty("amount", 1.0);
        d.click(R.id.btn);
        d.dialogOk();
        JsonObject t = d.backend.byId("materialTransaction", "wt3");
        assertEquals("NEW", t.get("status").getAsString()); // -86: the sender holds 1 of the 2
        // Raised to 5, the second confirm passes: the sender keeps 5 − 2 = 3 and the leader's
        // warehouse wh7 holds 2.
        d.backend.byId("warehouseItem", "wi2").addProperty("amount", 5.0);
        d.click(R.id.btn);
        d.dialogOk();
        assertEquals("FINISH", t.get("status").getAsString());
        assertEquals("已收到", t.get("receiverNote").getAsString());
        assertEquals(3, stock("wi2"), 0);
        assertEquals(2, d.backend.first("warehouseItem", "warehouseId", "wh7").get("amount").getAsDouble(), 0);
    }

    @Test
    public void itemDetail() {
        openItem(MANAGER, "电钻");
        // Both the stock and the ordered total of the drill item read 5个.
        assertEquals("5个", d.text(R.id.tv_stock));
        assertEquals("5个", d.text(R.id.tv_order));
        assertTrue(d.texts().contains("李班长"));
    }

    @Test
    public void itemDetail_aNameWithAnAmpersandLoadsItsOwnTotals() {
        // Renames the stock row wi2 and its two transactions so that the item screen has to find
        // its totals and counterparties under a name holding &; ids starting with wi are stock
        // rows, the others transactions.
        for (String id : new String[]{"wi2", "wt2", "wt3"}) {
            d.backend.byId(id.startsWith("wi") ? "warehouseItem" : "materialTransaction", id).addProperty("materialName", "电钻&钻头");
        }
        openItem(MANAGER, "电钻&钻头");
        assertEquals("5个", d.text(R.id.tv_order));
        assertTrue(d.texts().contains("李班长"));
    }

    @Test
    public void counterpartyTransactionsAndRevoke() {
        // wt3 is stamped with the current time before the revoke goes through the counterparty
        // screen; a successful revoke leaves it CANCEL.
        d.backend.byId("materialTransaction", "wt3").addProperty("transactionTime", System.currentTimeMillis());
        revokeTransferToLeader();
        assertEquals("CANCEL", d.backend.byId("materialTransaction", "wt3").get("status").getAsString());
    }

    @Test
    public void stockAlarm() {
        openItem(MANAGER, "螺纹钢");
        d.click(R.id.iv_menu);
        popup(R.id.tv_stock_setting);
        d.follow();
        d.<CheckBox>view(R.id.cb_stock).setChecked(true);
        d.type(R.id.et_alarm, "25");
        d.click(R.id.btn_submit);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The checkbox is stored as 1 in enableAlertAmount and the threshold 25 as alertMinAmount.
        JsonObject item = d.backend.byId("warehouseItem", "wi1");
        assertEquals(1, item.get("enableAlertAmount").getAsInt());
        assertEquals(25, item.get("alertMinAmount").getAsDouble(), 0);
    }

    @Test
    public void historyWithFilter() {
        // Stamps wt1 and mlt3 with the current time before the history screens load them.
        for (String id : new String[]{"wt1", "mlt3"}) {
            d.backend.byId("materialTransaction", id).addProperty("transactionTime", System.currentTimeMillis());
        }
        openWarehouse(MANAGER);
        Activity warehouse = d.current;
        tap("螺纹钢");
        d.follow();
        d.click(R.id.iv_menu);
        popup(R.id.tv_transaction_detail);
        d.follow();
        // the item's history holds its stock-in (20 t), not its use (2 t)
        assertTrue(d.texts().contains("螺纹钢  20.00吨"));
        assertFalse(d.texts().contains("螺纹钢  2.00吨"));
        d.current = warehouse;
        d.click(R.id.tv_send_receive);
        // Item 1 of the send/receive dialog opens the transfer list.
        d.dialogItem(1);
        Activity detail = d.follow();
        // Unfiltered, the list lacks the leader's demand row; with a start date set and only sent
        // transfers chosen, it shows that row and drops the 电钻 5个 entry.
        assertFalse(d.texts().contains("需求方：李班长"));
        tap("筛选");
        Activity filter = d.follow();
        d.<TextView>view(R.id.tv_start).setText("2019-01-01");
        d.<RadioButton>view(R.id.rb_send).setChecked(true);
        tap("提交");
        // The filter screen's result is handed to the list by hand, then the list is made current
        // and settled.
        shadowOf(detail).receiveResult(filter.getIntent(), Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        d.current = detail;
        d.settle();
        assertTrue(d.texts().contains("需求方：李班长"));
        assertFalse(d.texts().contains("电钻  5个"));
    }

    @Test
    public void usageRecordsEditAndRevoke() {
        // Clones wt1 into a fresh USE row of 3 t; removing the id lets save assign one, which is
        // kept for the final check. Stock is set to 17 to match 20 − 3.
        JsonObject use = d.backend.byId("materialTransaction", "wt1").deepCopy();
        use.remove("id");
        use.addProperty("type", "USE");
        use.addProperty("amount", 3.0);
        use.addProperty("transactionTime", System.currentTimeMillis());
        String id = d.backend.save("materialTransaction", use).get("id").getAsString();
        d.backend.byId("warehouseItem", "wi1").addProperty("amount", 17.0);
        openItem(MANAGER, "螺纹钢");
        d.click(R.id.iv_menu);
        popup(R.id.tv_consume_record);
        d.follow();
        // Changing the use to 100 is refused with -86, and wi1 stays at 17.
        clickChild(R.id.tv_change);
        ((EditText) AppDriver.alert().findViewById(R.id.et_count)).setText("100");
        d.dialogOk();
        assertEquals("修改失败，错误-86", ShadowToast.getTextOfLatestToast());
        assertEquals(17, stock("wi1"), 0);
        // Changing the use from 3 to 5 takes 2 t more: 17 − 2 = 15.
        clickChild(R.id.tv_change);
        ((EditText) AppDriver.alert().findViewById(R.id.et_count)).setText("5");
        d.dialogOk();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(15, stock("wi1"), 0);
        // Revoking the 5 t use restores 15 + 5 = 20 and marks the row CANCEL.
        clickChild(R.id.tv_revoke);
        d.dialogOk();
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("CANCEL", d.backend.byId("materialTransaction", id).get("status").getAsString());
        assertEquals(20, stock("wi1"), 0);
    }

    /** Using more than the stock holds is refused on the screen; nothing reaches the server. */
    @Test
    public void useBeyondStockIsRefused() {
        // Row count before the attempt, compared afterwards to show that no transaction was
        // stored.
        int stored = d.backend.table("materialTransaction").size();
        openItem(MANAGER, "螺纹钢");
        d.click(R.id.tv_material_use);
        d.follow();
        set(R.id.etx_count, "25");
        // 25 exceeds the 20 t in wi1, so the screen refuses it with a toast.
        d.click(R.id.btn_submit);
        assertEquals("数量不能超过库存", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, d.backend.table("materialTransaction").size());
    }

    /** Revoking a received transfer the receiver no longer holds answers -86 and keeps the row. */
    @Test
    public void cancelBeyondReceiverStockIsRefused() {
        JsonObject sent = d.backend.byId("materialTransaction", "wt3");
        sent.addProperty("transactionTime", System.currentTimeMillis());
        // With wt3 already FINISH, the revoke is refused, and both the row's status and its list
        // entry stay.
        sent.addProperty("status", "FINISH");
        revokeTransferToLeader();
        assertEquals("FINISH", sent.get("status").getAsString());
        assertTrue(d.texts().contains("电钻  2个"));
    }

    /** Booking in beyond the purchase (30 t bought, 20 t in) from the item's screen answers -90; the stock stays. */
    @Test
    public void bookingInBeyondThePurchaseIsRefused() {
        openItem(MANAGER, "螺纹钢");
        d.click(R.id.tv_buy);
        d.follow();
        set(R.id.etx_count, "11");
        // 11 t is one more than the 10 t still open on the purchase.
        d.click(R.id.btn_buy);
        d.dialogOk();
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
        d.signIn(phone);
        // Company users go through the hub for organisation o1 and its warehouse card; any other
        // phone opens the warehouse of u7 with an empty second argument.
        if (phone.equals(MANAGER)) {
            WarehouseManagerActivity.launchMe(d.current, "o1");
            d.follow();
            d.click(R.id.cv_warehouse);
        } else {
            WarehouseActivity.launchMe(d.current, "u7", "");
        }
        d.follow();
    }

    /** From the warehouse's counterparties, opens 李班长's 电钻 transactions and revokes the transfer. */
    private void revokeTransferToLeader() {
        openWarehouse(MANAGER);
        d.click(R.id.iv_menu);
        // The change-mode popup lists counterparties, whose leader row leads to the drill
        // transactions.
        popup(R.id.tv_change_mode);
        tap("李班长");
        d.follow();
        tap("电钻");
        d.follow();
        clickChild(R.id.tv_revoke);
        d.dialogOk();
    }

    private Activity openItem(String phone, String name) {
        // Returns the material's screen, opened by tapping its name in the warehouse list.
        openWarehouse(phone);
        tap(name);
        return d.follow();
    }

    private double stock(String itemId) {
        // Reads the stored amount straight from the backend row, not from the screen.
        return d.backend.byId("warehouseItem", itemId).get("amount").getAsDouble();
    }

    /** Types into the field's edit box. */
    private void set(int id, String value) {
        edit(d.view(id)).setText(value);
    }

    /**
     * Depth-first search that checks children before the view itself and returns the first shown
     * EditText; a hidden view, or a leaf that is not an EditText, yields null. Fields such as
     * etx_count wrap their edit box, which is why the search descends.
     */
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
        // The search starts at the decor view, so dialogs in other windows are not covered.
        tap(d.current.getWindow().getDecorView(), text);
    }

    private void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no text " + text + " in " + d.texts(), v);
        // Climbs from the matched text until some view handles the click; a view whose parent is
        // an AdapterView gets an item click at its position and id instead, which ends the climb.
        while (!v.performClick()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                break;
            }
            v = (View) v.getParent();
        }
        d.settle();
    }

    private static View find(View v, String text) {
        // A hidden view prunes its whole subtree, so text in an unshown part of the screen never
        // matches.
        if (!v.isShown()) {
            return null;
        }
        // The match is on the whole text, not part of it.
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
        View v = d.current.getWindow().getDecorView().findViewById(id);
        assertNotNull(v);
        v.performClick();
        d.settle();
    }

    private void popup(int id) {
        // Acts on the popup window that the app showed last.
        shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        d.settle();
    }
}
