/*
 * Robolectric tests that drive the app from the launcher through the splash screen's update offer,
 * log in, project picking and log out, using the shared driver d and its backend tables. Each test
 * seeds data first (a version row, a served file, a stored user), then launches, follows the
 * activity each step starts, and asserts which screen was reached and what the application's
 * preference center holds. The helpers answer the latest dialog through its submit or cancel view,
 * add an update offer, tap the log-out item of the personal grid, and click adapter rows built
 * straight from the adapter.
 */
package com.pelretor.lwb.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import com.google.gson.JsonObject;
import com.pelretor.lwb.AppDriver;
import com.pelretor.lwb.R;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.app.AppPreferenceCenter;
import com.pelretor.lwb.modules.company.activity.CompanyActivity;
import com.pelretor.lwb.modules.company.activity.ManagerActivity;
import com.pelretor.lwb.modules.company.activity.TopCompanyActivity;
import com.pelretor.lwb.modules.home.MainActivity;
import com.pelretor.lwb.modules.home.SelectCommunityActivity;
import com.pelretor.lwb.modules.home.SplashActivity;
import com.pelretor.lwb.modules.home.SurveyorActivity;
import com.pelretor.lwb.modules.main.LoginActivity;
import com.pelretor.lwb.modules.supplier.activity.SupplierHomepageActivity;
import com.pelretor.lwb.service.updateAPPService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Start and routing, log in, picking a project, log out: from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends JobsTest {
    /**
     * Reached through the application singleton, so the tests read the same stored token, user,
     * role and project that the app's screens write.
     */
    private static AppPreferenceCenter prefs() {
        return AppApplication.getInstance().getCenters().getPreferenceCenter();
    }

    /**
     * Clicks the submit or cancel view of the most recently created dialog, then settles so the
     * dialog's action has run before the caller asserts; fails at once if no dialog was created.
     */
    private void answerDialog(boolean confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.findViewById(confirm ? R.id.tv_submit : R.id.tv_cancel).performClick();
        d.settle();
    }

    /**
     * One row in the backend's version table is what makes the splash screen offer an update; the
     * tests pass force 0 for an update that may be refused and 1 for one whose refusal closes the
     * app.
     */
    private void offerUpdate(int force) {
        JsonObject v = new JsonObject();
        v.addProperty("id", "v2");
        v.addProperty("ver", "9.0");
        v.addProperty("msg", "发现新版本9.0");
        v.addProperty("url", "https://download.example/gwn/file/apk9");
        v.addProperty("force", force);
        d.backend.table("version").add(v);
    }

    @Test
    public void startWithoutUpdateOpensLogin() {
        // With no version row, the splash screen creates no dialog at all, and its next start is
        // the login screen.
        d.launch();
        assertTrue(d.current instanceof SplashActivity);
        assertNull("no update offered", ShadowDialog.getLatestDialog());
        assertTrue(d.follow() instanceof LoginActivity);
    }

    @Test
    public void updateAcceptedIsDownloadedAndInstalled() throws Exception {
        byte[] apk = "new version".getBytes("UTF-8");
        // Served under the same name as the last path segment of the offered url, so the download
        // returns exactly these bytes.
        d.backend.putFile("apk9", apk, "application/vnd.android.package-archive");
        offerUpdate(0);
        // The system creates the service the splash screen binds.
        ServiceController<updateAPPService> service = Robolectric.buildService(updateAPPService.class).create();
        // Registering the binder with the shadow application makes the splash screen's bindService
        // reach this service instance.
        shadowOf(AppDriver.app()).setComponentNameAndServiceForBindService(
                new ComponentName(AppDriver.app(), updateAPPService.class), service.get().onBind(null));
        d.launch();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("发现新版本9.0", msg.getText().toString());
        answerDialog(true);
        // Confirming the dialog records a started-service intent; it is handed to the service by
        // hand with startCommand so the download actually runs.
        Intent start = shadowOf(AppDriver.app()).getNextStartedService();
        service.withIntent(start).startCommand(0, 1);
        Intent install = null;
        // The download finishes off the main thread, so the loop settles up to 100 rounds until an
        // install intent has been started.
        for (int i = 0; i < 100 && install == null; i++) {
            d.settle();
            install = d.nextStarted();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The file named by the install intent must hold exactly the bytes served, so the whole
        // download was written.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertTrue(d.current.isFinishing());
    }

    @Test
    public void updateRefusedIsNotOfferedAgain() {
        offerUpdate(0);
        d.launch();
        // Cancelling an optional update lets start-up carry on to the login screen.
        answerDialog(false);
        assertTrue(d.follow() instanceof LoginActivity);
        d.launch();
        // The refusal is remembered: on the second launch no dialog may be showing; the
        // conditional string only turns a showing dialog into the failure value "shown".
        assertNull(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? "shown" : null);
        assertTrue(d.follow() instanceof LoginActivity);
    }

    @Test
    public void forcedUpdateRefusedClosesTheApp() {
        offerUpdate(1);
        Activity splash = d.launch();
        // Refusing a forced update finishes the splash screen and starts no other screen.
        answerDialog(false);
        assertTrue(splash.isFinishing());
        assertNull(d.nextStarted());
    }

    @Test
    public void storedUserStartsAtTheirHome() {
        // A stored user makes the next launch skip the login screen and go to that account type's
        // home.
        d.login("13800000010");
        d.launch();
        assertTrue(d.follow() instanceof SupplierHomepageActivity);
    }

    @Test
    public void logInTakesEachAccountTypeHome() {
        // Each row pairs an account with the home its login must reach; several account types
        // share ManagerActivity or SelectCommunityActivity.
        Object[][] homes = {
            {"13800000001", TopCompanyActivity.class}, {"13800000002", CompanyActivity.class},
            {"13800000003", ManagerActivity.class}, {"13800000004", ManagerActivity.class},
            {"13800000005", ManagerActivity.class}, {"13800000006", SelectCommunityActivity.class},
            {"13800000008", MainActivity.class}, {"13800000010", SupplierHomepageActivity.class},
            {"13800000011", SelectCommunityActivity.class},
        };
        for (Object[] home : homes) {
            // Clearing the stored preferences before each round makes the launch stop at the login
            // screen instead of the previous account's home.
            prefs().getPreferences().edit().clear().commit();
            d.launch();
            d.follow();
            Activity reached = d.login((String) home[0]);
            assertEquals((String) home[0], home[1], reached.getClass());
        }
        // After the loop the token of the last login is still stored.
        assertFalse(prefs().getUserTokenFromSharePre().isEmpty());
    }

    @Test
    public void wrongPasswordOrEmptyFieldsStayOnLogin() {
        d.launch();
        d.follow();
        // A wrong password and, below, two empty fields both give the wrong-password toast and
        // start no screen.
        d.type(R.id.et_login_phone, "13800000008");
        d.type(R.id.et_login_pass, "654321");
        d.click(R.id.btn_login);
        assertEquals(d.current.getString(R.string.text_login_wrong_pass), ShadowToast.getTextOfLatestToast());
        assertNull(d.nextStarted());

        d.type(R.id.et_login_phone, "");
        d.type(R.id.et_login_pass, "");
        d.click(R.id.btn_login);
        assertEquals(d.current.getString(R.string.text_login_wrong_pass), ShadowToast.getTextOfLatestToast());
        assertNull(d.nextStarted());
        // Neither failed attempt stores a user type.
        assertTrue(android.text.TextUtils.isEmpty(prefs().getUserType()));
    }

    @Test
    public void leaderWithTwoProjectsPicksOne() {
        assertTrue(d.login("13800000007") instanceof SelectCommunityActivity);
        // This leader has two projects; the IME search action on the search field narrows the list
        // to the one whose name matches.
        ListView list = d.view(R.id.lv_sel_community);
        assertEquals(2, list.getAdapter().getCount());
        d.type(R.id.et_sel_community_search, "滨河大厦");
        d.<TextView>view(R.id.et_sel_community_search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        d.settle();
        assertEquals(1, list.getAdapter().getCount());
        // Position 0 of the filtered adapter is the only remaining project, so p2 and its name are
        // stored.
        clickItem(list, 0);
        assertTrue(d.follow() instanceof MainActivity);
        assertEquals("p2", prefs().getProjectId());
        assertEquals("滨河大厦", prefs().getProjectInfo().getName());
    }

    @Test
    public void surveyorPicksAProjectAndReachesTheirHome() {
        d.login("13800000011");
        clickItem(d.view(R.id.lv_sel_community), 0);
        assertTrue(d.follow() instanceof SurveyorActivity);
        // The first role type stored for this account is SURVEYOR, which is what routes it to
        // SurveyorActivity.
        assertEquals("SURVEYOR", prefs().getUserRole().getTypeList().get(0).name());
    }

    @Test
    public void logOutReturnsToLogin() {
        d.login("13800000008");
        ((android.view.ViewGroup) d.view(R.id.bottom_bar)).getChildAt(3).performClick();
        d.settle();
        // Bottom bar child 3 opened the personal tab; its screen runs inside MainActivity's
        // LocalActivityManager, so the embedded activity is passed on.
        logOut(((MainActivity) d.current).getLocalActivityManager().getCurrentActivity());
        // Log out empties the stored token and removes the stored user info.
        assertEquals("", prefs().getUserTokenFromSharePre());
        assertNull(prefs().getUserInfoFromSharePre());
        // from the company screens: the next company account sees its own company, not the last one's
        d.login("13800000003");
        // The company screens have their own log-out icon, which opens the personal screen that
        // logOut works on.
        d.click(R.id.iv_logout);
        logOut(d.follow());
        d.login("13800000005");
        // After the log out, the next company account's title shows its own company, so nothing of
        // the previous account is reused.
        assertEquals("安泰劳务有限公司", d.text(R.id.tv_title));
    }

    /** Taps 退出登录 on the personal screen, confirms, and follows to the login screen. */
    private void logOut(Activity me) {
        // Walks the grid's created children, so only rows already laid out are checked; the row
        // titled 退出登录 is clicked with its index as both position and id.
        AdapterView<?> grid = me.findViewById(R.id.personal_gridView);
        for (int i = 0; i < grid.getCount(); i++) {
            View item = grid.getChildAt(i);
            if ("退出登录".equals(((TextView) item.findViewById(R.id.per_item_title)).getText().toString())) {
                grid.performItemClick(item, i, i);
            }
        }
        // Log out asks for confirmation before anything is cleared.
        answerDialog(true);
        assertTrue(d.follow() instanceof LoginActivity);
    }

    private void clickItem(AdapterView<?> list, int position) {
        // The row view comes from the adapter rather than the list's children, so this works
        // before the list has been laid out; the position doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        d.settle();
    }
}
