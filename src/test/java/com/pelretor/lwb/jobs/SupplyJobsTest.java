/*
 * Robolectric tests for delivery notes and material orders, run as the receiving account and the
 * supplier account, using SiteJobs' helpers to find shown views by id or text and rows by what
 * they show. Most tests sign in, narrow a list by picking a start date of 1 Jan 2019 and
 * searching, act on a row, then check both the tab counts on screen (such as "全部 1") and the rows
 * stored in the supplierDelivery and materialOrder tables. Screens that a click starts are entered
 * with d.follow(), and the form screen is made current again by assigning d.current once a child
 * screen has closed or when it is still open after a refused save.
 */
package com.pelretor.lwb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.pelretor.lwb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Deliveries and suppliers: the sign person (13800000009) finds and receives delivery
 * notes; the supplier (13800000010) finds, creates and deletes orders and delivery notes.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplyJobsTest extends SiteJobs {

    @Test
    public void findDeliveryNotesByDateOrSupplier() {
        d.signIn("13800000009");
        // The sign person's home is the delivery list, checked by simple name since the class is
        // not imported.
        assertEquals("DeliveryListActivity", d.current.getClass().getSimpleName());
        // DatePicker months count from 0, so month 0 makes the range start on 1 Jan 2019.
        pickDate(R.id.tv_time_start, 2019, 0, 1);
        click(R.id.btn_search);
        // the supplier's unsent note (sd2, NEW) is not the receiver's
        assertTrue(d.texts().contains("全部 1"));
        // label fails unless a shown text contains this note code, so the one listed note is
        // sd1's.
        label("送货单号FH20190102001");
        // Searching by supplier first switches to that tab; the one matching note is counted as
        // not yet signed.
        search("按供应商查询", "顺通");
        assertTrue(d.texts().contains("未签收 1"));
        // A supplier name that matches nothing empties the list, so the all-count drops to 0.
        typeIn(R.id.et_search, "没有的供应商");
        click(R.id.btn_search);
        assertTrue(d.texts().contains("全部 0"));
    }

    @Test
    public void aNoteMarkedWarningIsListedAsFailed() {
        // The status is changed in the store before sign-in, so the first search already counts
        // the note under the 出错/缺货 tab.
        d.backend.byId("supplierDelivery", "sd1").addProperty("status", "WARNING");
        d.signIn("13800000009");
        pickDate(R.id.tv_time_start, 2019, 0, 1);
        click(R.id.btn_search);
        assertTrue(d.texts().contains("出错/缺货 1"));
    }

    @Test
    public void receiveADeliveryItemByItem() {
        // The faked scan result leads to note sd1, which holds a 螺纹钢 line and a 水泥 line.
        openScannedNote();
        clickInRow("螺纹钢", R.id.btn_sign);
        clickInRow("水泥", R.id.btn_wrong);
        // The wrong-item click starts an item screen for the received count and remark; the note
        // screen is kept so it can be made current again after the item is saved.
        Activity note = d.current;
        d.follow();
        d.type(R.id.et_sign_num, "2");
        d.type(R.id.et_remark, "破袋一袋");
        d.click(R.id.btn_save);
        d.current = note;
        d.click(R.id.btn_submit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = d.backend.byId("supplierDelivery", "sd1");
        // One item marked wrong makes the whole note FAILED; the signed line receives its full
        // amount (5) while the cement line gets 2 of its 3, with the remark stored.
        assertEquals("FAILED", stored.get("status").getAsString());
        assertEquals("赵材料员", stored.get("receivedPeople").getAsString());
        JsonObject cement = stored.getAsJsonArray("itemList").get(1).getAsJsonObject();
        assertEquals("WARNING", cement.get("status").getAsString());
        assertEquals(2.0, cement.get("receiveAmount").getAsDouble(), 0);
        assertEquals("破袋一袋", cement.get("receiverNote").getAsString());
        assertEquals(5.0, stored.getAsJsonArray("itemList").get(0).getAsJsonObject().get("receiveAmount").getAsDouble(), 0);
        // Reopening with the note's own intent reloads it from the store, showing delivered 3.00
        // and signed 2.00 for the cement line.
        d.start(note.getIntent());
        assertTrue(d.texts().containsAll(Arrays.asList("数量:3.00吨", "签收数量:2.00吨")));
    }

    @Test
    public void receiving_needsEveryItemsStatusAndNoMoreThanDelivered() {
        openScannedNote();
        clickInRow("螺纹钢", R.id.btn_sign);
        // Submitting while the 水泥 line has no status is refused with a toast.
        d.click(R.id.btn_submit);
        assertEquals("尚有货物状态未选择", ShadowToast.getTextOfLatestToast());
        clickInRow("水泥", R.id.btn_wrong);
        d.follow();
        // The cement line delivered 3, so a signed count of 4 is refused and the note stays SENDED
        // in the store.
        d.type(R.id.et_sign_num, "4");
        d.click(R.id.btn_save);
        assertEquals("签收数量不得大于货物数量", ShadowToast.getTextOfLatestToast());
        assertEquals("SENDED", d.backend.byId("supplierDelivery", "sd1").get("status").getAsString());
    }

    @Test
    public void findOrdersByDateOrCodeAndDeleteOne() {
        // A copy of mo1 without its id is saved under another company, so both the list and the
        // code search must still count one order.
        JsonObject other = d.backend.byId("materialOrder", "mo1").deepCopy();
        other.remove("id");
        other.addProperty("orgId", "o2"); // another company's order: neither listed nor found
        d.backend.save("materialOrder", other);
        openOrders();
        assertTrue(d.texts().contains("全部 1"));
        // Searching by code matches the fragment 0101 inside DD20190101001.
        search("按订单号查询", "0101");
        assertTrue(d.texts().contains("全部 1"));
        clickInRow("订单号DD20190101001", R.id.btn_delete);
        // Deleting sets delFlag to 1 on the stored order instead of removing it, and the list
        // count falls to 0.
        d.dialogOk();
        assertEquals(1, d.backend.byId("materialOrder", "mo1").get("delFlag").getAsInt());
        assertTrue(d.texts().contains("全部 0"));
    }

    @Test
    public void createAnOrder() {
        d.signIn("13800000010");
        // The home list is kept so the new order's row can be looked for there after saving.
        Activity home = d.current;
        d.click(R.id.vg_create);
        d.follow();
        d.type(R.id.et_order_num, "DD20261217001");
        d.click(R.id.ll_company_name);
        // The first company in the chooser is stored as constructionCompanyId o1.
        d.dialogItem(0);
        addCement("8");
        d.click(R.id.btn_save);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = d.backend.first("materialOrder", "orderCode", "DD20261217001");
        assertEquals("o1", order.get("constructionCompanyId").getAsString());
        JsonObject item = order.getAsJsonArray("itemList").get(0).getAsJsonObject();
        assertEquals("P.O 42.5", item.get("model").getAsString());
        assertEquals(8.0, item.get("amount").getAsDouble(), 0);
        // The saved item line gets its own id on save.
        assertNotNull(item.get("id"));
        d.current = home;
        label("订单号DD20261217001");
    }

    @Test
    public void createOrder_needsANumberAndAnItem() {
        d.signIn("13800000010");
        d.click(R.id.vg_create);
        d.follow();
        // Saving an empty form asks for an order number; with number and company but no item it
        // asks for an item, and the table still holds only its one order.
        d.click(R.id.btn_save);
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
        d.type(R.id.et_order_num, "DD20261217001");
        d.click(R.id.ll_company_name);
        d.dialogItem(0);
        d.click(R.id.btn_save);
        assertEquals("请添加至少一个货物", ShadowToast.getTextOfLatestToast());
        assertEquals(1, d.backend.table("materialOrder").size());
    }

    @Test
    public void orderDetail() {
        openOrders();
        clickInRow("订单号DD20190101001", R.id.btn_detail);
        d.follow();
        // The detail shows the code, the total price and the line's 10 t; tapping the line opens
        // its item screen.
        assertTrue(d.texts().containsAll(Arrays.asList("DD20190101001", "¥40000.00", "数量:10.00吨")));
        row("HRB400 12mm").performClick();
        d.follow();
        assertEquals("10.00", d.text(R.id.et_count));
        // The item screen opened from a detail is read-only: the count field is disabled and the
        // save button hidden.
        assertTrue(!d.view(R.id.et_count).isEnabled() && !d.view(R.id.btn_save).isShown());
    }

    @Test
    public void anOrdersDeliveriesAndANewDeliveryNote() {
        openOrders();
        clickInRow("订单号DD20190101001", R.id.btn_delivery);
        d.follow();
        Activity deliveries = d.current;
        // This order already has one unsent and one sent delivery note; the menu icon opens a
        // new-note form.
        assertTrue(d.texts().containsAll(Arrays.asList("未发货 1", "已发货 1")));
        d.click(R.id.iv_menu);
        d.follow();
        d.type(R.id.et_delivery_code, "FH20261217009");
        d.type(R.id.et_tel, "13800000009");
        d.type(R.id.et_supplier, "钱供应");
        d.type(R.id.et_supplier_tel, "13800000010");
        addOrderedItem("4");
        d.click(R.id.btn_save);
        assertEquals("送货单新建成功", ShadowToast.getTextOfLatestToast());
        JsonObject note = d.backend.first("supplierDelivery", "deliveryCode", "FH20261217009");
        // A new note starts as NEW, linked to mo1, with the 4 t taken from the order line.
        assertEquals("NEW", note.get("status").getAsString());
        assertEquals("mo1", note.get("orderId").getAsString());
        assertEquals(4.0, note.getAsJsonArray("itemList").get(0).getAsJsonObject().get("amount").getAsDouble(), 0);
        d.current = deliveries;
        // Back on the order's deliveries, the unsent count has risen from 1 to 2.
        assertTrue(d.texts().contains("未发货 2"));
    }

    @Test
    public void deliveryNote_takesNoMoreThanOrdered() {
        openOrders();
        clickInRow("订单号DD20190101001", R.id.btn_delivery);
        d.follow();
        d.click(R.id.iv_menu);
        d.follow();
        Activity form = d.current;
        addOrderedItem("11");
        // The order line holds 10 t, so 11 is refused and the item screen stays open, which is why
        // the form is made current again below.
        assertEquals("输入数量不得大于当前货物数量", ShadowToast.getTextOfLatestToast());
        // an entry takes its amount from the line: after 4 t, 6 t are left
        d.current = form;
        addOrderedItem("4");
        addOrderedItem("7");
        assertEquals("输入数量不得大于当前货物数量", ShadowToast.getTextOfLatestToast());
        // 3 t more, then the 4 t entry edited to 2 t: 5 t are left
        d.current = form;
        addOrderedItem("3");
        // Editing an entry opens its item screen, where the count is changed from 4 to 2, giving 2
        // t back to the line.
        clickInRow("螺纹钢", R.id.btn_change);
        d.follow();
        d.type(R.id.et_count, "2");
        d.click(R.id.btn_save);
        d.current = form;
        addOrderedItem("6");
        assertEquals("输入数量不得大于当前货物数量", ShadowToast.getTextOfLatestToast());
        d.current = form;
        addOrderedItem("5");
        // 10 t minus the entries of 3, 2 and 5 leaves 0 t.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // deleted entries give back what they took: the ordered 10 t, no more
        for (int i = 0; i < 3; i++) {
            // row finds the first 螺纹钢 row each time, and each delete needs its confirmation
            // dialog.
            clickInRow("螺纹钢", R.id.btn_delete);
            d.dialogOk();
        }
        addOrderedItem("11");
        assertEquals("输入数量不得大于当前货物数量", ShadowToast.getTextOfLatestToast());
        d.current = form;
        addOrderedItem("10");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findMyDeliveryNotesDeleteOneViewDetail() {
        d.signIn("13800000010");
        ((ViewGroup) d.view(R.id.bottom_bar)).getChildAt(2).performClick();
        // Bottom bar child 2 opens the supplier's own delivery notes, listing both seeded notes
        // once the date is set.
        d.settle();
        pickDate(R.id.tv_time_start, 2019, 0, 1);
        click(R.id.btn_search);
        assertTrue(d.texts().containsAll(Arrays.asList("未发货 1", "已发货 1")));
        clickInRow("送货单号FH20190103002", R.id.btn_delete);
        d.dialogOk();
        // Deleting sd2 sets delFlag to 1 on it, and the unsent count falls to 0.
        assertEquals(1, d.backend.byId("supplierDelivery", "sd2").get("delFlag").getAsInt());
        assertTrue(d.texts().contains("未发货 0"));
        search("按送货单号查询", "FH20190102");
        clickInRow("送货单号FH20190102001", R.id.btn_detail);
        d.follow();
        // The searched note's detail shows its code and two item lines.
        assertTrue(d.texts().containsAll(Arrays.asList("FH20190102001", "货物明细（2）", "螺纹钢")));
    }

    @Test
    public void myDeliveryNotes_aNoteMarkedWarningIsListedAsFailed() {
        d.backend.byId("supplierDelivery", "sd1").addProperty("status", "WARNING");
        d.signIn("13800000010");
        ((ViewGroup) d.view(R.id.bottom_bar)).getChildAt(2).performClick();
        d.settle();
        pickDate(R.id.tv_time_start, 2019, 0, 1);
        click(R.id.btn_search);
        // A note stored as WARNING is counted under 出错/缺货 on the supplier's side as well.
        assertTrue(d.texts().contains("出错/缺货 1"));
    }

    @Test
    public void myDeliveryNotes_theLastWeeksPagesShowTheirRows() {
        JsonObject recent = d.backend.byId("supplierDelivery", "sd1").deepCopy();
        recent.remove("id");
        recent.remove("createTime"); // sent today
        recent.addProperty("deliveryCode", "FH20261217001");
        d.backend.save("supplierDelivery", recent);
        d.signIn("13800000010");
        // the tab's last-week search is answered while the tab is hidden, before its pages exist
        ((ViewGroup) d.view(R.id.bottom_bar)).getChildAt(2).performClick();
        d.settle();
        // Without any date being picked, the note created today is counted and its row is shown.
        assertTrue(d.texts().contains("已发货 1"));
        label("送货单号FH20261217001");
    }

    /** On the order form: adds 水泥 P.O 42.5 from the supplier's catalogue. */
    private void addCement(String count) {
        // Material choice 1 and model choice 0 are what createAnOrder expects to be 水泥 P.O 42.5;
        // the form is made current again once the item screen has closed.
        Activity form = d.current;
        d.click(R.id.iv_add_product);
        d.follow();
        d.click(R.id.ll_material_name);
        d.dialogItem(1);
        d.click(R.id.ll_model);
        d.dialogItem(0);
        d.type(R.id.et_count, count);
        d.click(R.id.btn_save);
        d.current = form;
    }

    /** On the delivery form: adds the order's 螺纹钢 line with the count. */
    private void addOrderedItem(String count) {
        // The material field opens a list screen whose 螺纹钢 row returns to the item screen, so that
        // screen is made current again; only a save that finishes it brings back the form, so
        // after a refused count the caller must reset d.current itself.
        Activity form = d.current;
        d.click(R.id.iv_add_product);
        d.follow();
        Activity item = d.current;
        d.click(R.id.ll_material_name);
        d.follow();
        row("螺纹钢").performClick();
        d.settle();
        d.current = item;
        d.type(R.id.et_count, count);
        d.click(R.id.btn_save);
        if (item.isFinishing()) {
            d.current = form;
        }
    }

    private void openScannedNote() {
        // The scan button starts a scanner for a result; the test answers with the text 2_sd1 and
        // follows the note screen that the answer starts.
        d.signIn("13800000009");
        click(R.id.iv_scan);
        Intent scan = shadowOf(d.current).getNextStartedActivityForResult().intent;
        shadowOf(d.current).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "2_sd1"));
        d.follow();
    }

    /** The supplier's orders since 2019. */
    private void openOrders() {
        // The supplier's home lists orders; the start date widens the range back to 1 Jan 2019.
        d.signIn("13800000010");
        pickDate(R.id.tv_time_start, 2019, 0, 1);
        click(R.id.btn_search);
    }

}
