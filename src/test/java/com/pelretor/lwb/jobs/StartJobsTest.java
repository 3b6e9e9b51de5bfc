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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** J1 start and routing, J16 log in, J3 pick a project, J12 log out: from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
    }

    private static AppPreferenceCenter prefs() {
        return AppApplication.getInstance().getCenters().getPreferenceCenter();
    }

    private void answerDialog(boolean confirm) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        d.findViewById(confirm ? R.id.tv_submit : R.id.tv_cancel).performClick();
        app.settle();
    }

    private void offerUpdate(int force) {
        JsonObject v = new JsonObject();
        v.addProperty("id", "v2");
        v.addProperty("ver", "9.0");
        v.addProperty("msg", "发现新版本9.0");
        v.addProperty("url", "https://download.example/gwn/file/apk9");
        v.addProperty("force", force);
        app.backend.table("version").add(v);
    }

    @Test
    public void j01_startWithoutUpdateOpensLogin() {
        app.launch();
        assertTrue(app.current instanceof SplashActivity);
        assertNull("no update offered", ShadowDialog.getLatestDialog());
        assertTrue(app.follow() instanceof LoginActivity);
    }

    @Test
    public void j01_updateAcceptedIsDownloadedAndInstalled() throws Exception {
        byte[] apk = "new version".getBytes("UTF-8");
        app.backend.putFile("apk9", apk, "application/vnd.android.package-archive");
        offerUpdate(0);
        // The system creates the service the splash screen binds.
        ServiceController<updateAPPService> service = Robolectric.buildService(updateAPPService.class).create();
        shadowOf(AppDriver.app()).setComponentNameAndServiceForBindService(
                new ComponentName(AppDriver.app(), updateAPPService.class), service.get().onBind(null));
        app.launch();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("发现新版本9.0", msg.getText().toString());
        answerDialog(true);
        Intent start = shadowOf(AppDriver.app()).getNextStartedService();
        service.withIntent(start).startCommand(0, 1);
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            app.settle();
            install = app.nextStarted();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void j01_updateRefusedIsNotOfferedAgain() {
        offerUpdate(0);
        app.launch();
        answerDialog(false);
        assertTrue(app.follow() instanceof LoginActivity);
        app.launch();
        assertNull(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? "shown" : null);
        assertTrue(app.follow() instanceof LoginActivity);
    }

    @Test
    public void j01_forcedUpdateRefusedClosesTheApp() {
        offerUpdate(1);
        Activity splash = app.launch();
        answerDialog(false);
        assertTrue(splash.isFinishing());
        assertNull(app.nextStarted());
    }

    @Test
    public void j01_storedUserStartsAtTheirHome() {
        app.login("13800000010");
        app.launch();
        assertTrue(app.follow() instanceof SupplierHomepageActivity);
    }

    @Test
    public void j16_logInTakesEachAccountTypeHome() {
        Object[][] homes = {
            {"13800000001", TopCompanyActivity.class}, {"13800000002", CompanyActivity.class},
            {"13800000003", ManagerActivity.class}, {"13800000004", ManagerActivity.class},
            {"13800000005", ManagerActivity.class}, {"13800000006", SelectCommunityActivity.class},
            {"13800000008", MainActivity.class}, {"13800000010", SupplierHomepageActivity.class},
            {"13800000011", SelectCommunityActivity.class},
        };
        for (Object[] home : homes) {
            prefs().getPreferences().edit().clear().commit();
            app.launch();
            app.follow();
            Activity reached = app.login((String) home[0]);
            assertEquals((String) home[0], home[1], reached.getClass());
        }
        assertFalse(prefs().getUserTokenFromSharePre().isEmpty());
    }

    @Test
    public void j16_wrongPasswordOrEmptyFieldsStayOnLogin() {
        app.launch();
        app.follow();
        app.type(R.id.et_login_phone, "13800000008");
        app.type(R.id.et_login_pass, "654321");
        app.click(R.id.btn_login);
        assertEquals(app.current.getString(R.string.text_login_wrong_pass), ShadowToast.getTextOfLatestToast());
        assertNull(app.nextStarted());

        app.type(R.id.et_login_phone, "");
        app.type(R.id.et_login_pass, "");
        app.click(R.id.btn_login);
        assertEquals(app.current.getString(R.string.text_login_wrong_pass), ShadowToast.getTextOfLatestToast());
        assertNull(app.nextStarted());
        assertTrue(android.text.TextUtils.isEmpty(prefs().getUserType()));
    }

    @Test
    public void j03_leaderWithTwoProjectsPicksOne() {
        assertTrue(app.login("13800000007") instanceof SelectCommunityActivity);
        ListView list = app.view(R.id.lv_sel_community);
        assertEquals(2, list.getAdapter().getCount());
        app.type(R.id.et_sel_community_search, "滨河大厦");
        app.<TextView>view(R.id.et_sel_community_search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
        assertEquals(1, list.getAdapter().getCount());
        clickItem(list, 0);
        assertTrue(app.follow() instanceof MainActivity);
        assertEquals("p2", prefs().getProjectId());
        assertEquals("滨河大厦", prefs().getProjectInfo().getName());
    }

    @Test
    public void j03_surveyorPicksAProjectAndReachesTheirHome() {
        app.login("13800000011");
        clickItem(app.view(R.id.lv_sel_community), 0);
        assertTrue(app.follow() instanceof SurveyorActivity);
        assertEquals("SURVEYOR", prefs().getUserRole().getTypeList().get(0).name());
    }

    @Test
    public void j12_logOutReturnsToLogin() {
        app.login("13800000008");
        ((android.view.ViewGroup) app.view(R.id.bottom_bar)).getChildAt(3).performClick();
        app.settle();
        Activity me = ((MainActivity) app.current).getLocalActivityManager().getCurrentActivity();
        AdapterView<?> grid = me.findViewById(R.id.personal_gridView);
        for (int i = 0; i < grid.getCount(); i++) {
            View item = grid.getChildAt(i);
            if ("退出登录".equals(((TextView) item.findViewById(R.id.per_item_title)).getText().toString())) {
                grid.performItemClick(item, i, i);
            }
        }
        answerDialog(true);
        assertTrue(app.follow() instanceof LoginActivity);
        assertEquals("", prefs().getUserTokenFromSharePre());
        assertNull(prefs().getUserInfoFromSharePre());
    }

    private void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        app.settle();
    }
}
