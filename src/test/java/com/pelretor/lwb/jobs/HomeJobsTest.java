/*
 * Drives home-screen jobs for worker, supplier and surveyor accounts: update checks and downloads,
 * the project home page, news and banners, red packets, the QR pay code, the personal centre,
 * cache clearing, pushes, account registration and password changes, followed by the rules that
 * refuse bad input. Most tests start with login, which signs in and, when the home is the tabbed
 * MainActivity, keeps it in mMain and points the current screen at its embedded tab activity. tab
 * depends on that, so it only works after a login that landed on MainActivity. Account forms get
 * the SMS code read back from the backend. Rows are tapped by the text they show, and windows are
 * given focus by hand where a screen needs it.
 */
package com.pelretor.lwb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BannerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.igexin.sdk.message.GTTransmitMessage;
import com.pelretor.lwb.AppDriver;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.chat.ChatData;
import com.pelretor.lwb.bean.ne.user.UserMessage;
import com.pelretor.lwb.modules.chat.Mp3Recorder.MP3Recorder;
import com.pelretor.lwb.modules.home.MainActivity;
import com.pelretor.lwb.modules.home.QRNewActivity;
import com.pelretor.lwb.modules.main.PhotoActivity;
import com.pelretor.lwb.modules.wallet.activity.PaySuccessActivity;
import com.pelretor.lwb.service.DemoIntentService;
import com.pelretor.lwb.service.updateAPPService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Home screens and accounts: each job from its user's home screen against the backend
 * stand-in, then the rules and failure codes those jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends JobsTest {
    /**
     * Worker account phone; the password checks show it belongs to user u8, whose stored password
     * starts as 123456.
     */
    private static final String WORKER = "13800000008";
    /**
     * Set only by login, and only when the sign-in lands on MainActivity; tab and the menu version
     * check dereference it.
     */
    private MainActivity mMain;

    @Test
    public void checkTheVersionFromTheMenu() {
        login(WORKER);
        tab(3);
        // The version row is saved before the menu tap, so the check the tap starts already finds
        // version 99.0.
        offerVersion99("/gwn/file/apk");
        // Focus goes to the outer MainActivity's window, not to the embedded tab activity.
        focus(mMain);
        tapItem(R.id.personal_gridView, "版本信息");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本99.0", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_submit).performClick();
        Intent service = shadowOf(AppDriver.app()).getNextStartedService();
        assertEquals(updateAPPService.class.getName(), service.getComponent().getClassName());
        // The download URL extra is the backend's base URL plus the path that offerVersion99
        // published.
        assertEquals(d.backend.url() + "/gwn/file/apk", service.getStringExtra("DownLoadUrl"));
    }

    @Test
    public void anUpdateStillDownloadingWhenItsScreenCloses_endsInANotification() throws Exception {
        login("13800000011");
        // The served file apk9 is what the offered URL /gwn/file/apk9 points at, with the
        // package-archive content type.
        d.backend.putFile("apk9", "new version".getBytes("UTF-8"), "application/vnd.android.package-archive");
        offerVersion99("/gwn/file/apk9");
        // The service is created by hand and its binder registered so that the screen's
        // bindService connects to this instance; the start intent the screen sends is fed to it
        // later.
        ServiceController<updateAPPService> service = Robolectric.buildService(updateAPPService.class).create();
        shadowOf(AppDriver.app()).setComponentNameAndServiceForBindService(
                new ComponentName(AppDriver.app(), updateAPPService.class), service.get().onBind(null));
        focus(d.current);
        d.click(R.id.cv_version);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        // The screen is destroyed before startCommand runs, so the download finishes with no
        // screen left and must report through a notification.
        d.destroy();
        service.withIntent(shadowOf(AppDriver.app()).getNextStartedService()).startCommand(0, 1);
        NotificationManager nm = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        String text = null;
        // Up to 100 settle rounds poll the first notification; text stays null while none is
        // posted and stops the loop once it reads the finished message.
        for (int i = 0; i < 100 && !"下载完成，点击安装".equals(text); i++) {
            d.settle();
            text = shadowOf(nm).size() == 0 ? null : shadowOf(shadowOf(nm).getNotification(0)).getContentText().toString();
        }
        assertEquals("下载完成，点击安装", text);
        // Drains every started intent; none may be ACTION_VIEW, which would mean the closed screen
        // launched the installer.
        for (Intent started = d.nextStarted(); started != null; started = d.nextStarted()) {
            assertFalse("no installer from the closed screen", Intent.ACTION_VIEW.equals(started.getAction()));
        }
    }

    @Test
    public void viewTheProjectHomePage() {
        login(WORKER);
        List<String> texts = d.texts();
        // banner and notices: published ones only; buttons: four of five; news: the newest four of the project's
        assertEquals(3, d.<ViewGroup>view(R.id.ll_point_group).getChildCount());
        assertTrue(texts.containsAll(java.util.Arrays.asList("春节放假通知", "安全帽佩戴规定", "门禁", "红包", "聊天", "支付",
                "优秀班组表彰", "春节返乡安排", "冬季施工注意事项", "一期主体结构封顶")));
        // Each of these must be absent: an unpublished notice, the fifth button, and news that is
        // older or from another project.
        for (String hidden : new String[]{"食堂菜价调整", "消防演练安排", "签到", "安全生产月活动通知", "滨河大厦开工"}) {
            assertFalse(hidden, texts.contains(hidden));
        }
        // the unread message is fetched, stored on the phone and marked read on the server
        assertEquals(1, d.backend.byId("userMessage", "hmm1").get("isRead").getAsInt());
        // where() with no conditions returns every stored UserMessage, so a size of 1 means the
        // message was stored once.
        List<UserMessage> stored = DataSupport.where().find(UserMessage.class);
        assertEquals(1, stored.size());
        assertEquals("签到提醒", stored.get(0).getTitle());
        // The message icon is checked by the drawable resource it was created from, which is the
        // have-message icon.
        assertEquals(R.drawable.icon_have_msg, shadowOf(d.<android.widget.ImageView>view(R.id.iv_msg).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void readTheNewsAndArticlePages() throws Exception {
        login(WORKER);
        Activity home = d.current;
        d.click(R.id.tv_more);
        d.follow();
        List<String> texts = d.texts();
        assertTrue(texts.containsAll(java.util.Arrays.asList("安全生产月活动通知", "一期主体结构封顶", "优秀班组表彰")));
        assertFalse(texts.contains("高处作业小贴士"));
        assertFalse(texts.contains("滨河大厦开工"));
        tapItem(R.id.rv_article, "一期主体结构封顶");
        d.follow();
        // The URL ends in a t= parameter whose value varies, so only the prefix is compared.
        assertTrue(loadedUrl().startsWith(d.backend.url() + "/appSvc/gwn/article/view?id=hma1&t="));
        // The \A delimiter makes Scanner return the whole page as a single token.
        String page = new java.util.Scanner(new java.net.URL(loadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("<h3>一期主体结构封顶</h3>"));
        // the banners by sort: a bulletin, a link, an activity page shown from its content
        d.current = home;
        BannerView banner = d.view(R.id.slider);
        // The banner's private listener is called directly with index 2, the third banner in sort
        // order, which is the activity page.
        ReflectionHelpers.<BannerView.OnBannerItemClickListener>getField(banner, "mListener").itemClick(2);
        d.follow();
        assertEquals("<p>本周六举行安全知识竞赛，欢迎报名。</p>", shadowOf(d.<WebView>view(R.id.webview)).getLastLoadDataWithBaseURL().data);
        assertTrue(d.texts().contains("安全知识竞赛"));
        d.<ViewGroup>view(R.id.pattern_header_right).getChildAt(0).performClick();
        // The share goes through a chooser, so the real share intent sits in EXTRA_INTENT; its
        // text is the title, a space, then the content with its tags removed.
        Intent shared = d.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("安全知识竞赛 本周六举行安全知识竞赛，欢迎报名。", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void viewTheWeatherPage() {
        login(WORKER);
        d.click(R.id.iv_weather);
        d.follow();
        assertEquals("http://server.example/pro/weather.html", loadedUrl());
    }

    @Test
    public void viewMyRedPackets() {
        login(WORKER);
        tapItem(R.id.gv_top_btns, "红包");
        d.follow();
        // The totals are formatted to two decimals in yuan, taken from the worker's red-packet
        // rows.
        assertEquals("已领红包: 5.50元", d.text(R.id.tv_total_get));
        assertEquals("未领红包: 3.25元", d.text(R.id.tv_total_not_get));
        assertTrue(d.texts().containsAll(java.util.Arrays.asList("阳光花园一期", "未领取：2.00元", "滨河大厦", "未领取：1.25元")));
    }

    @Test
    public void showTheGateQrAndPayCode() {
        login(WORKER);
        tapItem(R.id.gv_top_btns, "门禁");
        d.follow();
        assertEquals("阳光花园一期", d.text(R.id.qr_pro_name));
        assertNotNull(d.<android.widget.ImageView>view(R.id.iv_qr).getDrawable());
        // a shop's terminal scans the pay code; the screen polls and shows the payment
        JsonObject pay = new JsonObject();
        // The pay record must carry the serial number that the screen keeps in mSn, read by
        // reflection, or the poll would not match it.
        pay.addProperty("qrCodeSN", (String) ReflectionHelpers.getField(d.current, "mSn"));
        pay.addProperty("userId", "u8");
        pay.addProperty("amount", 12.0);
        d.backend.save("userPayRecord", pay);
        // Three seconds of main-looper time let the screen's payment poll run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        d.settle();
        Intent next = d.nextStarted();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        // PaySuccessActivity is started from the captured intent so that its amount text can be
        // checked.
        d.start(next);
        assertTrue(d.texts().contains("¥12.00"));
    }

    @Test
    public void personalCentre() {
        login(WORKER);
        tab(3);
        assertEquals("张工人", d.text(R.id.person_me_name));
        assertEquals(WORKER, d.text(R.id.person_me_phone));
        d.click(R.id.ll_per_head);
        List<String> texts = d.texts();
        assertTrue(texts.containsAll(java.util.Arrays.asList("个人基本信息", "木工", "110101199001010012", "木工上岗证",
                "有效期: 2030-01-01", "焊工证", "中级")));
    }

    @Test
    public void profileMenuForSuppliers() {
        login("13800000010");
        // The supplier's home leads to its profile through btn_next.
        d.click(R.id.btn_next);
        d.follow();
        assertEquals("钱供应", d.text(R.id.tv_name));
        for (int hidden : new int[]{R.id.cv_pwd, R.id.cv_clear, R.id.cv_wallet, R.id.cv_bonus}) {
            assertEquals(View.GONE, d.view(hidden).getVisibility());
        }
        focus(d.current);
        d.click(R.id.cv_version);
        // With no version row in the backend, the version card gives the no-update toast instead
        // of a dialog.
        assertEquals("暂无更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearTheCache() throws Exception {
        // A file in the recorder's sound folder is linked from a stored ChatData, so clearing the
        // cache must both delete the file and blank the stored path.
        File sound = new File(MP3Recorder.getSoundPath(), "a.mp3");
        assertTrue(sound.createNewFile());
        ChatData chat = new ChatData();
        chat.setFilePath(sound.getPath());
        chat.save();
        login(WORKER);
        tab(3);
        tapItem(R.id.personal_gridView, "清除缓存");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        assertFalse(sound.exists());
        // The stored row stays in place, but its file path becomes the empty string.
        assertEquals("", DataSupport.where().find(ChatData.class).get(0).getFilePath());
    }

    @Test
    public void surveyorHome() {
        login("13800000011");
        assertEquals("阳光花园一期", d.text(R.id.tv_title));
        d.click(R.id.iv_qr);
        assertEquals(QRNewActivity.class.getName(), d.nextStarted().getComponent().getClassName());
        d.click(R.id.cv_pwd);
        d.follow();
        assertEquals(View.VISIBLE, d.view(R.id.et_pass_original).getVisibility());
    }

    @Test
    public void receiveAPushMessage() {
        ActivityManager am = (ActivityManager) AppDriver.app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.processName = AppDriver.app().getPackageName();
        // IMPORTANCE_CACHED reports the app's process as running in the background when the push
        // arrives.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(background));
        Intent push = new Intent(AppDriver.app(), DemoIntentService.class)
                .putExtra("message", new GTTransmitMessage("app", "t1", "m1", "本月工资已发放".getBytes(), "com.pelretor.lwb", "c1"));
        // handleIntent runs the service's work synchronously, so the notification is already
        // posted on the next line.
        Robolectric.buildIntentService(DemoIntentService.class, push).create().handleIntent();
        NotificationManager nm = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("本月工资已发放", shadowOf(n).getContentText());
        // Tapping the notification would open MainActivity, as its saved content intent shows.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void openTheHomeHeaderPage() {
        login(WORKER);
        d.click(R.id.ll_homepage_head);
        d.follow();
        assertEquals("张工人", d.text(R.id.tv_name));
        assertEquals(WORKER, d.text(R.id.tv_phone));
    }

    @Test
    public void registerAnAccount() {
        openFromLogin(R.id.tv_login_register);
        fillAccount(R.id.et_reg_phone, "13900000001", R.id.et_reg_pass, R.id.et_reg_passagain, "654321");
        d.click(R.id.btn_reg);
        assertEquals(d.current.getString(R.string.text_reg_register_success), ShadowToast.getTextOfLatestToast());
        JsonObject user = d.backend.first("user", "mobile", "13900000001");
        // password reads the stored password for a user id, which proves the registration saved
        // the typed one.
        assertEquals("654321", d.backend.password(user.get("id").getAsString()));
    }

    @Test
    public void resetAForgottenPassword() {
        openFromLogin(R.id.tv_login_forget_pass);
        assertTrue(d.texts().contains("忘记密码"));
        fillAccount(R.id.et_valid_phone, WORKER, R.id.et_pass, R.id.et_passagain, "abcdef");
        d.click(R.id.btn_enter);
        assertEquals(d.current.getString(R.string.text_valid_success), ShadowToast.getTextOfLatestToast());
        assertEquals("abcdef", d.backend.password("u8"));
    }

    @Test
    public void changePassword() {
        openChangePassword("123456", "888888");
        d.click(R.id.btn_enter);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("888888", d.backend.password("u8"));
        assertTrue(d.current.isFinishing());
    }

    @Test
    public void viewAPhotoFullScreen() {
        String[] urls = {d.backend.url() + "/gwn/file/p1", d.backend.url() + "/gwn/file/p2"};
        // Starting on the second of two URLs makes a single leftward swipe step past the end of
        // the list.
        d.start(new Intent(AppDriver.app(), PhotoActivity.class).putExtra("path", urls[1]).putExtra("urls", urls));
        View photo = d.view(R.id.iv_photo);
        assertEquals(urls[1], glideModel(photo));
        // a swipe to the left past the last photo wraps to the first
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
        d.settle();
        assertEquals(urls[0], glideModel(photo));
    }

    // ---- rules and failure codes ----

    @Test
    public void registrationRules_mismatchTakenPhoneWrongCode() {
        openFromLogin(R.id.tv_login_register);
        fillAccount(R.id.et_reg_phone, "13900000002", R.id.et_reg_pass, R.id.et_reg_passagain, "654321");
        // Retyping the second password to 654322 makes the two differ, and the mismatch is refused
        // before the code is sent.
        d.type(R.id.et_reg_passagain, "654322");
        d.click(R.id.btn_reg);
        assertEquals(d.current.getString(R.string.text_reg_not_same), ShadowToast.getTextOfLatestToast());
        d.type(R.id.et_reg_passagain, "654321");
        d.type(R.id.et_getcode, wrongCode("13900000002"));
        d.click(R.id.btn_reg);
        assertEquals("手机或验证码有误", ShadowToast.getTextOfLatestToast());
        // The wrong code leaves no user row for the phone.
        assertEquals(null, d.backend.first("user", "mobile", "13900000002"));
        // a phone already registered: -5
        d.type(R.id.et_reg_phone, WORKER);
        d.click(R.id.btn_getcode);
        d.type(R.id.et_getcode, d.backend.lastCode(WORKER));
        d.click(R.id.btn_reg);
        assertEquals(d.current.getString(R.string.text_reg_register_samenumber), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordRules_shortNewPasswordAndWrongOriginal() {
        // A five-character new password fails the length check first; after it is fixed, the wrong
        // original 000000 is refused, u8 keeps 123456 and the screen stays open.
        openChangePassword("000000", "12345");
        d.click(R.id.btn_enter);
        assertEquals(d.current.getString(R.string.text_login_must_length), ShadowToast.getTextOfLatestToast());
        d.type(R.id.et_pass, "888888");
        d.type(R.id.et_passagain, "888888");
        d.click(R.id.btn_enter);
        assertEquals(d.current.getString(R.string.text_valid_code_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals("123456", d.backend.password("u8"));
        assertFalse(d.current.isFinishing());
    }

    @Test
    public void resetRule_wrongCodeKeepsThePassword() {
        openFromLogin(R.id.tv_login_forget_pass);
        fillAccount(R.id.et_valid_phone, WORKER, R.id.et_pass, R.id.et_passagain, "abcdef");
        d.type(R.id.et_getcode, wrongCode(WORKER));
        d.click(R.id.btn_enter);
        assertEquals(d.current.getString(R.string.text_valid_code_wrong), ShadowToast.getTextOfLatestToast());
        // The wrong code leaves u8's password at 123456.
        assertEquals("123456", d.backend.password("u8"));
    }

    // ---- helpers ----

    /** Starts the app, signs in and lands on the account's home screen. */
    /** Publishes version 99.0, downloadable from the stand-in's path. */
    private void offerVersion99(String path) {
        // The saved version row has ver, msg and url fields; msg is the text the version dialog
        // shows.
        JsonObject v = new JsonObject();
        v.addProperty("ver", "99.0");
        v.addProperty("msg", "发现新版本99.0");
        v.addProperty("url", d.backend.url() + path);
        d.backend.save("version", v);
    }

    /**
     * Signs in with the phone and, if MainActivity is showing, keeps it and makes its current tab
     * activity the screen under test.
     */
    private void login(String phone) {
        d.signIn(phone);
        if (d.current instanceof MainActivity) {
            mMain = (MainActivity) d.current;
            d.current = mMain.getLocalActivityManager().getCurrentActivity();
        }
    }

    private void openFromLogin(int link) {
        // launch starts the app, and the first follow moves to the login screen that holds the
        // link.
        d.launch();
        d.follow();
        d.click(link);
        d.follow();
    }

    /** From the worker's personal page, opens the password change and types the passwords. */
    private void openChangePassword(String original, String pass) {
        login(WORKER);
        tab(3);
        tapItem(R.id.personal_gridView, "修改密码");
        d.follow();
        d.type(R.id.et_pass_original, original);
        d.type(R.id.et_pass, pass);
        d.type(R.id.et_passagain, pass);
    }

    /** An SMS code other than the one the server made for the phone. */
    private String wrongCode(String phone) {
        // The result always differs from the real code: lastCode "000000" gives "111111", and any
        // other code gives "000000".
        return "000000".equals(d.backend.lastCode(phone)) ? "111111" : "000000";
    }

    /** Types phone and password twice, asks for the SMS code and types the code the server made. */
    private void fillAccount(int phoneId, String phone, int passId, int againId, String pass) {
        d.type(phoneId, phone);
        // The code is requested after the phone is typed, so lastCode already holds the code made
        // for this phone.
        d.click(R.id.btn_getcode);
        d.type(R.id.et_getcode, d.backend.lastCode(phone));
        d.type(passId, pass);
        d.type(againId, pass);
    }

    /** Shows a tab of the main screen; its embedded activity becomes the one the driver looks at. */
    private void tab(int position) {
        ((ViewGroup) mMain.findViewById(R.id.bottom_bar)).getChildAt(position).performClick();
        // The screen is settled first, so the local activity manager reports the newly shown tab.
        d.settle();
        d.current = mMain.getLocalActivityManager().getCurrentActivity();
    }

    /** Taps the row of a list or grid that shows the text. */
    private void tapItem(int listId, String text) {
        View list = d.view(listId);
        if (list instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) list;
            // The exact 1080x4000 size binds more rows than a phone screen would, but only
            // laid-out children are searched, so a row past 4000 pixels is not found.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (textsOf(rv.getChildAt(i)).contains(text)) {
                    rv.getChildAt(i).performClick();
                    d.settle();
                    return;
                }
            }
        } else {
            AdapterView<?> av = (AdapterView<?>) list;
            for (int i = 0; i < av.getAdapter().getCount(); i++) {
                // Each row is built fresh from the adapter; a row with its own click listener is
                // clicked, and any other goes through performItemClick.
                View row = av.getAdapter().getView(i, null, av);
                if (textsOf(row).contains(text)) {
                    if (row.hasOnClickListeners()) {
                        row.performClick();
                    } else {
                        av.performItemClick(row, i, i);
                    }
                    d.settle();
                    return;
                }
            }
        }
        // Reached only when no row matches, so the test fails with the missing text.
        fail("no row shows " + text);
    }

    /**
     * Collects texts in pre-order; a row matches only when one of its views shows exactly the
     * given text, not just part of it.
     */
    private static List<String> textsOf(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(textsOf(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The screen's window gets the focus a screen in front has (Robolectric gives none by itself). */
    private void focus(Activity activity) {
        // ViewRootImpl.windowFocusChanged(true) is called by reflection; getViewRootImpl returns
        // null unless the decor view is attached.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "windowFocusChanged",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        d.settle();
    }

    private String loadedUrl() {
        return shadowOf(d.<WebView>view(R.id.webview)).getLastLoadedUrl();
    }

    /** The address Glide was last asked to show in the view. */
    private static Object glideModel(View v) {
        // The view's tag holds the request object, and reflection reads its private model field.
        return ReflectionHelpers.getField(v.getTag(), "model");
    }
}
