/*
 * Robolectric tests of the wallet screens: balance and monthly records, the payment code, paying a
 * shop by a scanned code, recharging oneself or another person, recharge history and spending
 * statistics. Navigation goes through MainActivity's bottom bar and its embedded tab windows; the
 * helpers click views by their exact text (laying groups out first so list rows exist), pick dates
 * in the screens' DatePickerDialogs, and start only the expected screen among started intents.
 * After a payment screen has created an order, the test marks that order PAID in the store and
 * then delivers the channel's success answer, through WeChat's SDK message channel or the screen's
 * own handler. Results are checked in the backend tables: account balances, orders, pay records
 * and recharge records.
 */
package com.pelretor.lwb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.DatePickerDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.pelretor.lwb.R;
import com.pelretor.lwb.modules.home.WorkActivity;
import com.pelretor.lwb.modules.wallet.fragment.RechargeOtherFragment;
import com.pelretor.lwb.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * The wallet screens against the backend stand-in. WeChat and Alipay never answer paid; where
 * a job needs a paid order, the test itself marks the order PAID in the store and hands the screen
 * the channel's answer, standing in for the payment channel. The shop's card terminal (paying a shop by its code) is
 * stood in for the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends JobsTest {
    /** Signs in and opens the wallet from the "我的钱包" item of the ME tab. */
    private void openWallet(String phone) {
        // Bottom bar child 3 is the ME tab; its grid lives in the tab's embedded window, found
        // through tab(), and each item view is built from the adapter so the click works without
        // layout.
        d.signIn(phone);
        d.<ViewGroup>view(R.id.bottom_bar).getChildAt(3).performClick();
        d.settle();
        GridView grid = tab().findViewById(R.id.personal_gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if ("我的钱包".equals(((TextView) item.findViewById(R.id.per_item_title)).getText().toString())) {
                grid.performItemClick(item, i, i);
            }
        }
        d.follow();
    }

    /** The window of MainActivity's shown tab (an embedded window: not searched from the outer one). */
    private View tab() {
        // The first child of fl_content holds the shown tab's window content.
        return d.<ViewGroup>view(R.id.fl_content).getChildAt(0);
    }

    /** The worker's wallet → "充值" (the year's recharges) → the recharge screen. */
    private void openOwnRecharge() {
        // The wallet's 充值 header opens the year's recharges, whose pay button opens the recharge
        // screen itself.
        openWallet("13800000008");
        clickText("充值");
        d.follow();
        d.click(R.id.btn_pay);
        d.follow();
    }

    /** Picks a year and month in the screen's date dialog. */
    private void pick(int year, int month) {
        // month counts from 1 here and the picker from 0, so pick(2025, 3) calls updateDate(2025,
        // 2, 1): March 2025, day 1.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().updateDate(year, month - 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
    }

    /** Clicks the first view under root showing the text (a header button or a list row). */
    private static boolean clickText(View root, String text) {
        // Only exact text matches; from the match it climbs to the nearest ancestor with a click
        // listener, to a direct child of an AdapterView, or to the top, and list rows are clicked
        // through performItemClick with their position as the id.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                return list.performItemClick(v, at, at);
            }
            return v.performClick();
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            // Each group is measured 1080 wide and at most 1920 high and laid out before its
            // children are searched, so lists have created their rows; children are tried in order
            // and the first match wins.
            g.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            g.layout(0, 0, 1080, g.getMeasuredHeight());
            for (int i = 0; i < g.getChildCount(); i++) {
                if (clickText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void clickText(String text) {
        // The search starts from the current window's decor view and fails with the missing text.
        assertTrue("no " + text, clickText(d.current.getWindow().getDecorView(), text));
        d.settle();
    }

    /** Stands in for the camera: hands the workbench tab the scanned text as the scanner would. */
    private void scan(String text) {
        // Bottom bar child 1 is the workbench tab; its WorkActivity is fetched from the group's
        // LocalActivityManager and given the scanner's result code and RESULT_OK, as if the
        // scanner had returned.
        d.<ViewGroup>view(R.id.bottom_bar).getChildAt(1).performClick();
        d.settle();
        Activity wb = ((ActivityGroup) d.current).getLocalActivityManager().getActivity(WorkActivity.class.getName());
        Intent data = new Intent().putExtra("SCAN_RESULT", text);
        ReflectionHelpers.callInstanceMethod(wb, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, IntentIntegrator.REQUEST_CODE),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, data));
        d.follow();
    }

    /** Opens the next started screen of the class, passing over others (e.g. the system settings). */
    private void followTo(Class<?> cls) {
        // Started intents are drained in order; each one passed over is dropped, and the first
        // whose component is the class is started.
        d.settle();
        for (Intent next = d.nextStarted(); next != null; next = d.nextStarted()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                d.start(next);
                return;
            }
        }
        throw new AssertionError("not started: " + cls);
    }

    /** The last order stored, marked paid as the payment channel's notice would. */
    private JsonObject payLastOrder() {
        // The order just created is the last row; it must still be UNPAID, and the row is changed
        // in place so the screen's next query sees PAID.
        List<JsonObject> orders = d.backend.table("order");
        JsonObject o = orders.get(orders.size() - 1);
        assertEquals("UNPAID", o.get("status").getAsString());
        o.addProperty("status", "PAID");
        return o;
    }

    /**
     * WeChat's "paid" answer (a PayResp with errCode 0) as WeChat delivers it: the response's bundle
     * marked with WeChat's token, sent from WeChat's package to the app's WXPayEntryActivity through
     * the SDK's own message channel (which adds the sender, SDK version and checksum).
     */
    private void wechatPaid() {
        // errCode ERR_OK is WeChat's success code; the wrapped context reports com.tencent.mm as
        // its package, so the SDK signs the message as coming from WeChat.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        args.targetPkgName = d.current.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        assertTrue(MMessageActV2.send(new ContextWrapper(d.current) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args));
        // send returns whether the message went out, which the assertTrue above checks, and
        // followTo starts the pay entry screen it addressed.
        followTo(WXPayEntryActivity.class);
    }

    /** Hands the screen Alipay's "paid" answer (resultStatus 9000). */
    private void alipayPaid() {
        // The message goes to the screen's private mHandler with what 401 and a one-entry result
        // map, and is handled on the next settle.
        Handler h = ReflectionHelpers.getField(d.current, "mHandler");
        h.sendMessage(h.obtainMessage(401, Collections.singletonMap("resultStatus", "9000")));
        d.settle();
    }

    private double balance(String roleId) {
        // A person's card balance is the accountVolume of their userProjectRole row.
        return d.backend.byId("userProjectRole", roleId).get("accountVolume").getAsDouble();
    }

    @Test
    public void viewTheWallet() {
        openWallet("13800000008");
        // The worker has 200.00 available and 3 meal tickets.
        assertTrue(d.texts().contains("可用金额: 200.00元"));
        assertTrue(d.texts().contains("电子饭票: 3次"));
        d.click(R.id.tv_month);
        // In March 2025 the worker's records add up to 42.50 in two list rows.
        pick(2025, 3);
        assertEquals("2025年3月", d.text(R.id.tv_month));
        assertEquals("42.50", d.text(R.id.tv_money_month));
        assertEquals(2, d.<RecyclerView>view(R.id.rv_wallet).getAdapter().getItemCount());
    }

    @Test
    public void showMyPaymentQr() {
        openWallet("13800000008");
        d.click(R.id.btn_pay);
        followTo(com.pelretor.lwb.modules.wallet.activity.WalletQrActivity.class);
        // The canteen's card terminal reads the code and pays from the card balance.
        JsonObject role = d.backend.byId("userProjectRole", "r8");
        // The terminal's payment takes 15 off the r8 balance and books a record carrying the
        // serial number the QR screen shows.
        role.addProperty("accountVolume", balance("r8") - 15);
        JsonObject rec = new JsonObject();
        rec.addProperty("userId", "u8");
        rec.addProperty("projectId", "p1");
        rec.addProperty("shopName", "工地食堂");
        rec.addProperty("amount", 15.0);
        rec.addProperty("method", "WEIXINPAY");
        rec.addProperty("time", System.currentTimeMillis());
        rec.addProperty("qrCodeSN", (String) ReflectionHelpers.getField(d.current, "mSn"));
        d.backend.save("userPayRecord", rec);
        // Idling the main looper for three seconds runs the screen's delayed work, which finds the
        // booked record and starts the success screen showing ¥15.00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        followTo(com.pelretor.lwb.modules.wallet.activity.PaySuccessActivity.class);
        assertEquals("支付成功", d.text(R.id.tv_pay));
        assertEquals("¥15.00", d.text(R.id.tv_money));
    }

    @Test
    public void payAMerchantByScanningItsCode() {
        d.login("13800000008");
        // The scanned text names the shop, the serial and the amount; the pay screen shows the
        // canteen and ¥15.
        scan("1_D1001_SN88_15");
        assertEquals("工地食堂", d.text(R.id.tv_shop_name));
        assertEquals("¥15", d.text(R.id.tv_money));
        d.click(R.id.fl_wx);
        d.click(R.id.btn_pay);
        // WeChat is not installed: the order stays unpaid and nothing is booked.
        JsonObject o = d.backend.table("order").get(0);
        // Choosing WeChat and paying stores a ONE_CARD_CONSUME order for shop s1, while the pay
        // records still hold only their three seeded rows.
        assertEquals("ONE_CARD_CONSUME", o.get("type").getAsString());
        assertEquals("s1", o.get("shopId").getAsString());
        assertEquals(3, d.backend.table("userPayRecord").size());
        payLastOrder();
        wechatPaid();
        followTo(com.pelretor.lwb.modules.wallet.activity.PaySuccessActivity.class);
        // After the paid answer the same order row reads FINISHED, and a WEIXINPAY record of 15 is
        // booked under its order code.
        assertEquals("FINISHED", o.get("status").getAsString());
        JsonObject rec = d.backend.first("userPayRecord", "orderCode", o.get("orderCode").getAsString());
        assertEquals("WEIXINPAY", rec.get("method").getAsString());
        assertEquals(15.0, rec.get("amount").getAsDouble(), 0);
    }

    @Test
    public void showARawScanResult() {
        d.login("13800000008");
        scan("http://example.com/x");
        // A scanned text that is not a payment code is shown as it is.
        assertEquals("http://example.com/x", d.text(R.id.tv_result));
    }

    @Test
    public void rechargeMyOwnCard() {
        openOwnRecharge();
        // The preset amount button with Alipay: the failed answer leaves the balance at 200, and
        // after the paid answer it is 700, so this preset is 500.
        d.click(R.id.btn_pay1);
        d.click(R.id.fl_ali);
        d.click(R.id.btn_pay);
        // Alipay answers cancelled: the order stays unpaid and the balance is unchanged.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(200.0, balance("r8"), 0);
        payLastOrder();
        alipayPaid();
        followTo(com.pelretor.lwb.modules.wallet.activity.PaySuccessActivity.class);
        assertEquals("充值成功", d.text(R.id.tv_pay));
        assertEquals(700.0, balance("r8"), 0);
    }

    @Test
    public void rechargeForAnotherPerson() {
        openWallet("13800000007");
        clickText("充值");
        d.follow();
        d.click(R.id.tv_pay_other);
        d.follow();
        // The leader picks 张工人 from the payee list and recharges 50 with Alipay.
        clickText("张工人");
        d.follow();
        assertEquals("张工人", d.text(R.id.tv_name));
        d.type(R.id.et_money, "50");
        d.click(R.id.fl_ali);
        d.click(R.id.btn_pay);
        JsonObject o = payLastOrder();
        // The order is made for the payee u8, not the payer.
        assertEquals("u8", o.get("userId").getAsString());
        alipayPaid();
        followTo(com.pelretor.lwb.modules.wallet.activity.PaySuccessActivity.class);
        assertEquals("向  张工人  充值成功", d.text(R.id.tv_pay));
        // The payee's balance goes from 200 to 250, the payer's r7 balance reads 500, and the
        // recharge row names u7 as payer with isLeaderPay 1.
        assertEquals(250.0, balance("r8"), 0);
        assertEquals(500.0, balance("r7"), 0);
        JsonObject rec = d.backend.first("userPayRecharge", "orderCode", o.get("orderCode").getAsString());
        assertEquals("u7", rec.get("rechargeUserId").getAsString());
        assertEquals(1, rec.get("isLeaderPay").getAsInt());
    }

    @Test
    public void superManagerFindsThePayeeBySearch() {
        openWallet("13800000006");
        clickText("充值");
        d.follow();
        d.click(R.id.tv_pay_other);
        d.follow();
        // The search field's IME search action filters the payee list; rows then read as role and
        // name, so the click text carries the role prefix.
        d.type(R.id.et_search, "张");
        d.<TextView>view(R.id.et_search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        d.settle();
        clickText("劳务工：张工人");
        d.follow();
        assertEquals("张工人", d.text(R.id.tv_name));
    }

    @Test
    public void rechargeHistory() {
        openWallet("13800000007");
        clickText("充值");
        d.follow();
        d.click(R.id.tv_year);
        // The year picker only reads the year; the leader's own 2025 recharges total 300.00.
        pick(2025, 1);
        assertEquals("300.00", d.text(R.id.tv_money_year));
        d.<ViewPager>view(R.id.view_pager).setCurrentItem(1); // swipes to "他人充值"
        d.settle();
        Fragment other = null;
        // The fragment for others' recharges is found by type among the manager's fragments after
        // the pager has moved to page 1.
        for (Fragment f : ((FragmentActivity) d.current).getSupportFragmentManager().getFragments()) {
            other = f instanceof RechargeOtherFragment ? f : other;
        }
        other.getView().findViewById(R.id.tv_year).performClick();
        d.settle();
        pick(2025, 1);
        // That page has its own year picker; what others received in 2025 totals 100.00, and the
        // payee row opens their total.
        assertEquals("100.00", ((TextView) other.getView().findViewById(R.id.tv_money_year)).getText().toString());
        assertTrue(clickText(other.getView(), "张工人"));
        d.follow();
        assertTrue(d.texts().contains("累计充值100.00元"));
    }

    @Test
    public void spendingStatistics() {
        openWallet("13800000008");
        d.click(R.id.tv_statistics);
        d.follow();
        // The whole-project spending is ¥50.50.
        assertEquals("¥50.50", d.text(R.id.tv_money_project));
        d.click(R.id.tv_statistics);
        pick(2025, 1);
        // The statistics are filled in later, so the text is polled for up to 20 settles.
        for (int i = 0; i < 20 && !d.text(R.id.tv_money_year).equals("¥50.50"); i++) {
            d.settle(); // the statistics come from a background task
        }
        assertEquals("¥50.50", d.text(R.id.tv_money_year));
        assertEquals(1, d.<BarChart>view(R.id.bar_chart).getData().getDataSetCount());
        Activity record = d.current;
        d.click(R.id.iv_change);
        d.follow();
        assertTrue(d.texts().containsAll(java.util.Arrays.asList("全部", "工地食堂", "工地超市")));
        clickText("工地食堂");
        clickText("工地超市");
        clickText("确定");
        // The shop picker's result is handed back to the statistics screen by hand, using the
        // picker's own intent and result.
        shadowOf(record).receiveResult(d.current.getIntent(), Activity.RESULT_OK, shadowOf(d.current).getResultIntent());
        // each shop's bars stand in their months: the canteen's May (8) in the fifth slot, the shop's March (30) in the third
        BarData bars = record.<BarChart>findViewById(R.id.bar_chart).getBarData();
        // Each shop gets one data set, and month m sits at entry index m - 1 with x equal to m.
        assertEquals(8, bars.getDataSetByIndex(0).getEntryForIndex(4).getY(), 0);
        assertEquals(5, (int) bars.getDataSetByIndex(0).getEntryForIndex(4).getX());
        assertEquals(30, bars.getDataSetByIndex(1).getEntryForIndex(2).getY(), 0);
        assertEquals(3, (int) bars.getDataSetByIndex(1).getEntryForIndex(2).getX());
    }

    @Test
    public void rechargeNeedsAnAmount() {
        openOwnRecharge();
        d.click(R.id.btn_pay);
        // An empty amount is refused before any order is stored.
        assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(d.backend.table("order").isEmpty());
    }

    @Test
    public void unknownShopCodeFailsThePayment() {
        d.login("13800000008");
        // A code with a shop number the backend does not know: the payment fails with error -1 and
        // no order is stored.
        scan("1_D9999_SN88_15");
        d.click(R.id.btn_pay);
        assertEquals("支付失败,错误-1", ShadowToast.getTextOfLatestToast());
        assertTrue(d.backend.table("order").isEmpty());
    }
}
