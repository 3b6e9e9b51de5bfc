/*
 * Drives the worker, team-leader and company screens through d, then checks both the text on
 * screen and the records in d.backend. Most tests open a screen by tapping a bottom-bar tab and a
 * labelled entry, take the screen d.follow() returns, and settle after each click. The private
 * helpers find views by id or by visible text and climb to the clickable ancestor or the list row.
 * They reach pager pages through their fragment classes, since pages share ids, and build list
 * rows from adapters so that rows below the screen can be checked. Test data is seeded or edited
 * straight in d.backend before a screen reads it, and any lwb.location property set for a test is
 * cleared in its finally block.
 */
package com.pelretor.lwb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BottomBar;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PicSelectView;
import android.widget.RadioButton;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.work.UserSignLog;
import com.pelretor.lwb.modules.work.activity.SignActivity;
import com.pelretor.lwb.modules.work.fragment.SafeGroupFragment;
import com.pelretor.lwb.modules.work.fragment.SignFragment;
import com.pelretor.lwb.modules.work.fragment.TempSalaryFragment;
import com.pelretor.lwb.modules.work.fragment.ThreeEduFragment;
import com.pelretor.lwb.modules.work.fragment.WageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Safety education, attendance, wages, living expenses, weighbridge, cameras. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest extends JobsTest {
    /**
     * Enters a weighbridge record, picks the goods on a second screen, saves, then reopens the
     * record from the list. The saved weight is gross minus tare: 25.5 - 10 = 15.5.
     */
    @Test
    public void recordAndViewAWeighbridgeEntry() {
        Activity main = d.login("13800000012");
        tab(2);
        clickText("装表计量");
        Activity meter = d.follow();
        d.type(R.id.et_company_name, "顺通建材");
        d.type(R.id.et_car_num, "京A12345");
        d.type(R.id.et_tare, "10");
        d.type(R.id.et_gross_weight, "25.5");
        d.click(R.id.tv_good_name);
        // The goods field opens its picker for a result. The intent is taken from the meter
        // screen's shadow so it can be started by hand and matched later in receiveResult.
        Intent pick = shadowOf(meter).getNextStartedActivityForResult().intent;
        Activity goods = d.start(pick);
        d.type(R.id.et_search, "钢筋");
        d.click(R.id.btn_submit);
        clickText("确定");
        assertTrue(goods.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so the picker's
        // result intent is delivered to the meter screen by hand. d.current is then pointed back
        // at the meter screen so the 保存 click lands there.
        shadowOf(meter).receiveResult(pick, Activity.RESULT_OK, shadowOf(goods).getResultIntent());
        d.current = meter;
        clickText("保存");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = d.backend.table("loadmeterInfo").get(0);
        assertEquals("京A12345", saved.get("carNo").getAsString());
        assertEquals(15.5, saved.get("weight").getAsDouble(), 0);
        assertEquals("钢筋", saved.getAsJsonArray("goodsList").get(0).getAsString());
        // Back on the home screen, leaving the project tab and opening it again makes its list
        // show the saved entry.
        d.current = main;
        tab(0);
        tab(2);
        // The list is a RecyclerView, so item() lays it out before tapping position 0.
        item(R.id.rv_load_meter, 0);
        d.follow();
        assertTrue(d.texts().containsAll(Arrays.asList("钢筋", "顺通建材", "京A12345", "15.5")));
    }

    @Test
    public void aLoneDotForTheTareIsDropped() {
        d.login("13800000012");
        tab(2);
        clickText("装表计量");
        d.follow();
        d.type(R.id.et_gross_weight, "25");
        // A tare made of a lone dot is not kept, so the field is expected to read empty right
        // after it is typed.
        d.type(R.id.et_tare, ".");
        assertEquals("", d.text(R.id.et_tare));
    }

    @Test
    public void leaderSavingADayWithoutASignRecordIsRefused() {
        // the user search answers the worker with his role (the stand-in gives it for a project only)
        d.backend.byId("user", "u8").add("userRole", d.backend.byId("userProjectRole", "r8"));
        d.signIn("13800000007");
        // Opens the sign screen straight for worker u8 on a fixed day that has no sign log. The
        // save button must still show, and saving must be refused with a toast.
        SignActivity.launchMe(d.current, null, SignActivity.TYPE_SIGN_FRAGMENT, "u8", 2026, 10, 1);
        d.follow();
        assertTrue(d.view(R.id.btn_save).isShown());
        d.click(R.id.btn_save);
        assertEquals("没有签到记录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInAndOutWithLocationDiaryAndPhoto() throws Exception {
        // The lwb.location property sets the position the sign screen reads. These coordinates
        // give an on-site sign-in, while the later ones give an off-site one.
        System.setProperty("lwb.location", "40.0701,116.3302");
        try {
            d.login("13800000008");
            tab(2);
            clickText("考勤签到");
            SignActivity sign = (SignActivity) d.follow();
            // Signing out before signing in is refused.
            d.click(R.id.sign_btn_signed);
            assertEquals("请先签到", ShadowToast.getTextOfLatestToast());
            d.click(R.id.sign_btn_sign);
            assertEquals("场内签到", d.text(R.id.tv_time_in));
            assertEquals("北京市昌平区回龙观5号", d.text(R.id.tv_address_in));
            // signed out on the site, then again outside it: the later sign-out stands for the day
            d.click(R.id.sign_btn_signed);
            // Moving the position off the site and refreshing makes the next sign-out an off-site
            // one.
            System.setProperty("lwb.location", "40.2,116.5");
            d.click(R.id.sign_btn_out_refresh);
            d.click(R.id.sign_btn_signed);
            assertEquals("场外签到", d.text(R.id.tv_time_out));
            d.type(R.id.et_daily, "二层模板支设");
            // A three-byte temp file is handed straight to getPhoto, so no camera or picker is
            // involved.
            File photo = File.createTempFile("site", ".jpg");
            Files.write(photo.toPath(), new byte[] {1, 2, 3});
            sign.getPhoto(photo.getPath());
            d.click(R.id.btn_save);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            JsonObject log = d.backend.first("userSignLog", "userId", "u8");
            assertEquals("二层模板支设", log.get("log").getAsString());
            assertEquals(2, log.getAsJsonArray("userSignList").size());
            assertEquals("INVALID", log.getAsJsonArray("userSignList").get(1).getAsJsonObject().get("status").getAsString());
            assertEquals(1, log.getAsJsonArray("picList").size());
            // logDay must be today's day of the month, because the log is made while the test
            // runs.
            assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), log.get("logDay").getAsInt());
            Calendar now = Calendar.getInstance();
            // Adds a gate entry for today so the history screen counts one entry. Calendar months
            // start at 0, hence the + 1.
            d.backend.save("entranceInfo", new JsonParser().parse(String.format("{'projectId':'p1','userId':'u8','isInDoor':1,"
                    + "'activeYear':%d,'activeMonth':%d,'activeDay':%d}", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                    now.get(Calendar.DAY_OF_MONTH))).getAsJsonObject());
            // the screen opened again shows today's log, and its gate records
            SignActivity.launchMe(sign, null, SignActivity.TYPE_WORK_ACTIVITY, (UserSignLog) null);
            d.follow();
            assertEquals("二层模板支设", d.text(R.id.et_daily));
            assertEquals("场外签到", d.text(R.id.tv_time_out));
            // A second sign-in on the same day is refused.
            d.click(R.id.sign_btn_sign);
            assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
            d.click(R.id.btn_sign_history);
            d.follow();
            assertEquals("进门次数：1次", d.text(R.id.tv_in_count));
        } finally {
            System.clearProperty("lwb.location");
        }
    }

    @Test
    public void checkAndSignForMyMonthlyWage() {
        d.login("13800000008");
        tab(2);
        clickText("工资核对");
        d.follow();
        // Before signing, the worker's seeded month sheet is expected to show nothing received so
        // far.
        assertTrue(d.texts().containsAll(Arrays.asList("累计工资:0.0元", "2026年11月工资表", "本月工资:6000.0元")));
        clickText("签收");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        assertEquals("FINISH", d.backend.byId("userSignMonth", "atm1").get("status").getAsString());
        // After the confirm, the month's 6000 is added to the total shown: 0 + 6000 = 6000.
        assertTrue(d.texts().contains("累计工资:6000.0元"));
    }

    @Test
    public void signForReceivedLivingExpenses() {
        d.login("13800000008");
        tab(2);
        clickText("工资核对");
        d.follow();
        ((ViewPager) find(d.current.getWindow().getDecorView(), R.id.pager)).setCurrentItem(1);
        d.settle();
        assertTrue(d.texts().contains("收到金额:500.0元"));
        clickText("确定签收");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        assertEquals(1, d.backend.byId("tempSalary", "ats1").get("toUserIsReceived").getAsInt());
        assertTrue(d.texts().contains("已签收"));
    }

    @Test
    public void leaderSignsRestsAndSetsHoursForTheTeam() {
        System.setProperty("lwb.location", "40.0701,116.3302");
        try {
            d.signIn("13800000007");
            tab(1);
            clickText("考勤审查");
            d.follow();
            // rowOf climbs from the worker's name up to its list row. Checking a radio button in
            // that row saves the day's state without any save tap.
            RadioButton sign = rowOf("张工人").findViewById(R.id.rb_sign);
            sign.setChecked(true);
            d.settle();
            assertEquals("VALID", d.backend.first("userSignLog", "userId", "u8").getAsJsonArray("userSignList").get(0)
                    .getAsJsonObject().get("status").getAsString());
            ((RadioButton) rowOf("李班长").findViewById(R.id.rb_rest)).setChecked(true);
            d.settle();
            assertEquals("REST", d.backend.first("userSignLog", "userId", "u7").get("type").getAsString());
            ((EditText) rowOf("张工人").findViewById(R.id.et_work)).setText("8");
            clickText("保存");
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            assertEquals(8, d.backend.first("userSignLog", "userId", "u8").get("workDayHour").getAsDouble(), 0);
            ((RadioButton) rowOf("张工人").findViewById(R.id.rb_gong)).setChecked(true);
            d.settle();
            assertEquals(1, d.backend.byId("userProjectRole", "r8").get("workTimeType").getAsInt());
            // Rebinding the expandable list rebuilds its rows from data. The check that follows
            // therefore shows that the work-time type came back from the backend, and not just
            // from the tapped button.
            ExpandableListView rows = (ExpandableListView) rowOf("张工人").getParent();
            ((BaseExpandableListAdapter) rows.getExpandableListAdapter()).notifyDataSetChanged();
            d.settle();
            assertTrue(((RadioButton) rowOf("张工人").findViewById(R.id.rb_gong)).isChecked());
            ((RadioButton) d.view(R.id.btn_yesterday)).setChecked(true);
            d.settle();
            ((EditText) rowOf("张工人").findViewById(R.id.et_work)).setText("6");
            clickText("保存");
            List<JsonObject> logs = d.backend.all("userSignLog", "userId", "u8");
            assertEquals(8, logs.get(0).get("workDayHour").getAsDouble(), 0);
            assertEquals(6, logs.get(1).get("workDayHour").getAsDouble(), 0);
        } finally {
            System.clearProperty("lwb.location");
        }
    }

    @Test
    public void myMonthOfAttendanceLogs() {
        System.setProperty("lwb.location", "40.0701,116.3302");
        try {
            d.login("13800000008");
            tab(2);
            clickText("考勤签到");
            Activity sign = d.follow();
            Calendar now = Calendar.getInstance();
            // Seeds a gate entry for today, with no project id, before the history screen is
            // opened.
            d.backend.save("entranceInfo", new JsonParser().parse(String.format("{'userId':'u8','isInDoor':1,'activeYear':%d,'activeMonth':%d,'activeDay':%d}",
                    now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE))).getAsJsonObject());
            d.click(R.id.btn_sign_history);
            d.follow();
            assertEquals("进门次数：1次", d.text(R.id.tv_in_count)); // today's, not day 0-0-0's
            // The history screen replaced d.current, so d.current is pointed back at the sign
            // screen to sign in.
            d.current = sign;
            d.click(R.id.sign_btn_sign);
            // Writes 7.5 hours straight into the stored log of this sign-in. The month screen's
            // total text is then expected to read 8 hours.
            d.backend.first("userSignLog", "userId", "u8").addProperty("workDayHour", 7.5);
            d.click(R.id.tv_date);
            d.follow();
            assertTrue(d.texts().containsAll(Arrays.asList("当月总计：签到1天", "当月累计工作时间：8小时")));
        } finally {
            System.clearProperty("lwb.location");
        }
    }

    @Test
    public void signTheThreeEntryCoursesAndSaveTheCard() throws Exception {
        // The levels must be taken in order: the second level is refused while the first is not
        // done.
        Intent safety = openSafetyBeforeEducation();
        d.click(R.id.rl_second_edu);
        assertEquals("请先完成进场一级教育", ShadowToast.getTextOfLatestToast());
        int[] levels = {R.id.rl_first_edu, R.id.rl_second_edu, R.id.rl_third_edu};
        // For each level, the test opens the course screen that level asks for and agrees. It then
        // starts the safety screen again from its saved intent, so that screen shows the new
        // state.
        for (int level : levels) {
            d.click(level);
            d.start(shadowOf(d.current).getNextStartedActivity());
            d.click(R.id.btn_agree);
            d.start(safety);
        }
        // Signing the third course counts one signature on that course's record.
        assertEquals(1, d.backend.byId("course", "atc3").get("signCnt").getAsInt());
        d.click(R.id.btn_save);
        assertEquals("请上传三级教育卡照片", ShadowToast.getTextOfLatestToast());
        File card = File.createTempFile("card", ".jpg");
        Files.write(card.toPath(), new byte[] {1, 2, 3});
        // The card photo goes straight to the ThreeEduFragment found among the screen's fragments
        // and their children.
        fragment(ThreeEduFragment.class, ((FragmentActivity) d.current).getSupportFragmentManager().getFragments()).getPhoto(card.getPath());
        d.click(R.id.btn_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject edu = d.backend.first("userEducationThreeLevel", "userId", "u8");
        assertEquals(1, edu.getAsJsonArray("pics").size());
        assertTrue(edu.has("thirdCourseSignInfo"));
        // Once the card is saved, the worker's entry education status on his role reads 4.
        assertEquals(4, d.backend.byId("userProjectRole", "r8").get("threeEducationStatus").getAsInt());
        ((RadioButton) d.view(R.id.btn_sure)).setChecked(true);
        d.settle();
        assertTrue(d.texts().contains("冬季施工安全教育"));
    }

    /** A course photo that fails to upload leaves the sign button on for another try. */
    @Test
    public void aFailedCoursePhotoUploadLetsTheWorkerSignAgain() throws Exception {
        openSafetyBeforeEducation();
        d.click(R.id.rl_first_edu);
        d.start(shadowOf(d.current).getNextStartedActivity());
        // Adds the path of a file that does not exist, so the photo upload fails.
        d.<PicSelectView>view(R.id.pic_select).addPhotoPath(new File("gone.jpg").getAbsolutePath());
        View agree = d.view(R.id.btn_agree);
        agree.performClick();
        // The result arrives later, so the button is polled up to 50 times, 100 ms apart (about 5
        // s), settling each time, until it is enabled again.
        for (int i = 0; i < 50 && !agree.isEnabled(); i++) {
            Thread.sleep(100);
            d.settle();
        }
        assertTrue(agree.isEnabled());
        // No signature was counted for the first course.
        assertEquals(0, d.backend.byId("course", "atc1").get("signCnt").getAsInt());
    }

    /** Worker 13800000008, his entry education not begun, opens 安全管理; gives its intent. */
    private Intent openSafetyBeforeEducation() {
        // Resets the worker's education status to 0, so that none of the three levels counts as
        // done.
        d.backend.byId("userProjectRole", "r8").addProperty("threeEducationStatus", 0);
        d.login("13800000008");
        tab(2);
        clickText("安全管理");
        // The returned intent lets a test start the safety screen again after a course screen has
        // replaced it.
        return d.follow().getIntent();
    }

    @Test
    public void leaderEditsAndDeletesAGrantedLivingExpense() {
        d.signIn("13800000007");
        tab(1);
        clickText("生活费");
        d.follow();
        // The edit dialog's field takes the new amount. After confirming, both the record and the
        // row show 600.
        rowOf("收款人:张工人").findViewById(R.id.iv_edit).performClick();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) edit.findViewById(R.id.et)).setText("600");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        assertEquals(600, d.backend.byId("tempSalary", "ats1").get("salaryAmount").getAsDouble(), 0);
        assertTrue(d.texts().contains("发放金额:600.0元"));
        rowOf("收款人:张工人").findViewById(R.id.iv_delete).performClick();
        // Confirming the delete removes the record, so byId gives null.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        assertEquals(null, d.backend.byId("tempSalary", "ats1"));
    }

    @Test
    public void teamSignWithoutALocationIsRefused() {
        d.signIn("13800000007");
        tab(1);
        clickText("考勤审查");
        d.follow();
        ((RadioButton) rowOf("张工人").findViewById(R.id.rb_sign)).setChecked(true);
        d.settle();
        assertEquals("定位信息错误，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, d.backend.first("userSignLog", "userId", "u8"));
    }

    @Test
    public void safetyOverviewPerLevel() {
        d.signIn("13800000006");
        tab(2);
        clickText("安全管理");
        d.follow();
        // Drills down three levels, from the company to the labour company to the team leader.
        // Each row is expected to show one of two people on site, and tapping a row opens the next
        // level.
        for (String level : new String[] {"宏达建设有限公司", "安泰劳务有限公司", "李班长"}) {
            // The list is looked up anew on each pass, after the previous tap and follow.
            ListView levels = list(SafeGroupFragment.class, R.id.lv_logs);
            assertEquals("在场人数:1/2人", ((TextView) row(levels, level).findViewById(R.id.tv_count_all)).getText().toString());
            levels.performItemClick(null, at(levels, level), 0);
            d.follow();
        }
        ListView workers = list(SafeGroupFragment.class, R.id.lv_labors);
        // The done mark shows for the worker who has finished entry education and is hidden for
        // the new one.
        assertEquals(View.VISIBLE, row(workers, "张工人").findViewById(R.id.iv_done).getVisibility());
        assertEquals(View.GONE, row(workers, "刘新工").findViewById(R.id.iv_done).getVisibility());
    }

    @Test
    public void leaderConfirmsAWorkersDayOfAttendance() {
        // Seeds today's sign logs for the worker and his leader, so each has a day to confirm.
        signedToday("u8");
        signedToday("u7");
        Activity main = d.signIn("13800000007");
        tab(2);
        clickText("人工考勤");
        d.follow();
        assertTrue(d.texts().contains("未确认：1人"));
        ListView team = list(SignFragment.class, R.id.lv_labors);
        // Confirming the worker's row creates a REVIEWED review from him and updates both the
        // counts and the row's status text.
        row(team, "张工人").findViewById(R.id.iv_ensure).performClick();
        d.settle();
        assertEquals("REVIEWED", d.backend.first("workReview", "reviewFromUserId", "u8").get("status").getAsString());
        assertTrue(d.texts().contains("已确认：1人"));
        assertEquals("上级状态：上级已确认", ((TextView) row(team, "张工人").findViewById(R.id.tv_ensure)).getText().toString());
        // the labour company's manager confirms the team's day
        signOut(main);
        d.signIn("13800000014");
        tab(2);
        clickText("人工考勤");
        d.follow();
        // The manager's page lists teams by leader. Confirming the leader's row reviews his day as
        // well.
        row(list(SignFragment.class, R.id.lv_logs), "李班长").findViewById(R.id.iv_ensure).performClick();
        d.settle();
        assertEquals("REVIEWED", d.backend.first("workReview", "reviewFromUserId", "u7").get("status").getAsString());
    }

    @Test
    public void aLabourCompanysDayWaitsForItsTeams() {
        // Only the worker has a sign log, so no team under the labour company has been confirmed.
        signedToday("u8");
        d.signIn("13800000006");
        tab(2);
        clickText("人工考勤");
        d.follow();
        ListView companies = list(SignFragment.class, R.id.lv_logs);
        companies.performItemClick(null, at(companies, "宏达建设有限公司"), 0);
        d.follow();
        companies = list(SignFragment.class, R.id.lv_logs);
        // Confirming the labour company leaves its review at WAIT, because its teams have not been
        // confirmed first.
        row(companies, "安泰劳务有限公司").findViewById(R.id.iv_ensure).performClick();
        d.settle();
        assertEquals("WAIT", d.backend.first("workReview", "reviewFromUserId", "o2").get("status").getAsString());
    }

    @Test
    public void leaderGrantsLivingExpenses() {
        d.signIn("13800000007");
        tab(2);
        // The living-expense entry is reached by its id rl_wage_e rather than by its text.
        find(d.current.getWindow().getDecorView(), R.id.rl_wage_e).performClick();
        d.follow();
        ListView team = list(TempSalaryFragment.class, R.id.lv_labors);
        row(team, "张工人").findViewById(R.id.tv_ensure).performClick();
        AlertDialog grant = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) grant.findViewById(R.id.et)).setText("800");
        grant.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        // The worker already has a seeded living expense, so the new grant is the second record.
        // Both the worker's received total and the leader's granted total add it: 500 + 800 =
        // 1300.
        JsonObject granted = d.backend.all("tempSalary", "toUserId", "u8").get(1);
        assertEquals(800, granted.get("salaryAmount").getAsDouble(), 0);
        assertEquals("u7", granted.get("fromUserId").getAsString());
        assertEquals("项目累计收到金额：1300.0元", ((TextView) row(team, "张工人").findViewById(R.id.tv_receive)).getText().toString());
        assertEquals("项目累计发放金额：1300.0元", ((TextView) row(team, "李班长").findViewById(R.id.tv_grant)).getText().toString());
        // A LIVE_PAY message points at the new grant through its objectId.
        assertEquals(granted.get("id").getAsString(), d.backend.first("userMessage", "type", "LIVE_PAY").get("objectId").getAsString());
    }

    @Test
    public void companyWageList() {
        d.login("13800000005");
        // The company account opens its first company, then that company's wage list, where each
        // month shows its attendance days and status.
        item(R.id.lv_company, 0);
        d.follow();
        d.click(R.id.rl_wages);
        d.follow();
        assertTrue(d.texts().containsAll(Arrays.asList("安泰劳务有限公司", "累计工资:3000.0元", "2026年10月工资表(考勤天数：21天)",
                "未提交", "2026年9月工资表(考勤天数：24天)", "已签收(2026-10-10)")));
    }

    @Test
    public void leaderSubmitsTheMonthsWagesAndTheLabourCompanyConfirms() {
        Activity main = teamSheet();
        // The leader sets the worker's wage through the amount dialog and submits. The dialog that
        // 提交 opens then takes 800, so the team total shown is 6500 + 800 = 7300.
        workerWage();
        amount("6500");
        clickIn(wage(), "提交");
        amount("800");
        assertEquals(6500, d.backend.byId("userSignMonth", "atm2").get("paySalary").getAsDouble(), 0);
        assertEquals("PUBLISH", d.backend.byId("userSignMonth", "atm3").get("status").getAsString());
        assertTrue(d.texts().containsAll(Arrays.asList("班组本月工资：7300.00元", "已提交")));
        // The labour company's account then opens the same month and confirms the leader's sheet
        // in row 1.
        signOut(main);
        d.login("13800000005");
        item(R.id.lv_company, 0);
        d.follow();
        clickText("劳务费");
        d.follow();
        pickMonth(2026, 10);
        ListView leaders = (ListView) find(wage(), R.id.lv_logs);
        // The row's view is built fresh from the adapter and passed with position 1, so the click
        // works whether or not the row is on screen.
        leaders.performItemClick(leaders.getAdapter().getView(1, null, leaders), 1, 1);
        d.follow();
        clickIn(wage(), "确认");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        assertEquals("CONFIRM", d.backend.byId("userSignMonth", "atm2").get("status").getAsString());
        assertTrue(d.texts().contains("已确认"));
    }

    @Test
    public void aWageLeftEmptyIsRefused() {
        teamSheet();
        workerWage();
        amount("");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // With no amount entered, the dialog is refused and paySalary stays at its seeded 0.
        assertEquals(0, d.backend.byId("userSignMonth", "atm2").get("paySalary").getAsDouble(), 0);
    }

    /** The leader opens the team's wage sheet of October 2026 from the project tab; gives the home screen. */
    private Activity teamSheet() {
        // The home screen is kept before tabs and other screens replace d.current, so that a test
        // can sign out from it later.
        d.signIn("13800000007");
        Activity main = d.current;
        tab(2);
        clickText("劳务费");
        d.follow();
        pickMonth(2026, 10);
        return main;
    }

    /** The shown page of the wage sheet (pages of the pager share ids). */
    private View wage() {
        // Takes the first WageFragment among the fragments and their children. A lookup by id
        // across the whole window could land on another page.
        return fragment(WageFragment.class, ((FragmentActivity) d.current).getSupportFragmentManager().getFragments()).getView();
    }

    /** Taps the worker's button on the team's wage sheet (the worker's row lies below the screen). */
    private void workerWage() {
        ExpandableListView lv = (ExpandableListView) find(wage(), R.id.lv_labors);
        // Group 1, child 0 is built by the adapter, so its button can be tapped even though the
        // row is not on screen.
        lv.getExpandableListAdapter().getChildView(1, 0, false, null, lv).findViewById(R.id.tv_ensure).performClick();
    }

    /** Picks the month of the wage sheet. */
    private void pickMonth(int year, int month) {
        find(wage(), R.id.rl_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first NumberPicker in the dialog's tree is the year. The month picker is expected as
        // the second child of the same parent.
        NumberPicker years = (NumberPicker) SiteJobs.first(picker.getWindow().getDecorView(), v -> v instanceof NumberPicker);
        years.setValue(year);
        ((NumberPicker) ((ViewGroup) years.getParent()).getChildAt(1)).setValue(month);
        // tv_finish applies the choice, and settle lets the sheet reload for that month.
        picker.findViewById(R.id.tv_finish).performClick();
        d.settle();
    }

    /** Types the amount into the dialog shown last and confirms it. */
    private void amount(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
    }

    /** Signs out on the home screen's personal tab and follows to the login screen. */
    private void signOut(Activity home) {
        // The bottom bar belongs to the home screen, so the home screen is made current first. Tab
        // 3 is the personal tab.
        d.current = home;
        tab(3);
        clickText("退出登录");
        // tv_submit confirms the sign-out dialog before the test follows to the next screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        d.follow();
    }

    /** The person signed in at p1 today (the day's log the sign screen keeps). */
    private void signedToday(String userId) {
        // Builds a log holding only the user, project p1, today's year, month (+ 1 because
        // Calendar months start at 0) and day, and the time in milliseconds.
        Calendar today = Calendar.getInstance();
        JsonObject log = new JsonObject();
        log.addProperty("userId", userId);
        log.addProperty("projectId", "p1");
        log.addProperty("logYear", today.get(Calendar.YEAR));
        log.addProperty("logMonth", today.get(Calendar.MONTH) + 1);
        log.addProperty("logDay", today.get(Calendar.DAY_OF_MONTH));
        log.addProperty("logTime", today.getTimeInMillis());
        // The log is saved straight into d.backend, so no sign screen is needed.
        d.backend.save("userSignLog", log);
    }

    /** The fragment of the class among the fragments or their children. */
    private static <F> F fragment(Class<F> cls, List<Fragment> fragments) {
        // Searches depth first: each fragment is checked, then its child fragments, before the
        // next fragment. Returns null when nothing matches.
        for (Fragment f : fragments) {
            F found = cls.isInstance(f) ? cls.cast(f) : fragment(cls, f.getChildFragmentManager().getFragments());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list with the id on the pager page of the fragment class (pages share ids). */
    private ListView list(Class<? extends Fragment> page, int id) {
        // Pages share ids, so the id is looked up inside the page's own view.
        return fragment(page, ((FragmentActivity) d.current).getSupportFragmentManager().getFragments()).getView().findViewById(id);
    }

    /** The position of the list's row naming the person or company, rows below the screen too. */
    private static int at(ListView list, String name) {
        // Each row is built with a null convertView, so rows beyond the screen are checked too.
        // Rows without tv_name are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView n = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name);
            if (n != null && name.contentEquals(n.getText())) {
                return i;
            }
        }
        // A missing name fails the test here rather than returning -1.
        throw new AssertionError("no row " + name);
    }

    /** The list's row naming the person or company, as its adapter makes it. */
    private static View row(ListView list, String name) {
        // Builds the row again from the adapter. Clicks on it reach the adapter's listeners, not
        // the row that is on screen.
        return list.getAdapter().getView(at(list, name), null, list);
    }

    /** The list row showing the name. */
    private View rowOf(String name) {
        // The name must lie inside a list row. The loop climbs until the parent is a ListView,
        // which also covers ExpandableListView.
        View v = find(d.current.getWindow().getDecorView(), name);
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Opens a tab of the home screen's bottom bar. */
    private void tab(int i) {
        ((ViewGroup) d.view(R.id.bottom_bar)).getChildAt(i).performClick();
        d.settle();
    }

    /** Clicks the row of a list on the current screen. */
    private void item(int listId, int position) {
        RecyclerView rv = (RecyclerView) find(d.current.getWindow().getDecorView(), listId);
        // Measures at exactly 1080 wide and up to 1920 high, then lays out, so view holders get
        // bound. findViewHolderForAdapterPosition returns null for a position that was not laid
        // out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        d.settle();
    }

    /** Clicks the shown view with the text (e.g. a title bar's right button), or its list item. */
    private void clickText(String text) {
        clickIn(d.current.getWindow().getDecorView(), text);
    }

    /** Clicks the shown view with the text inside the view, or its list item. */
    private void clickIn(View root, String text) {
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        // Climbs to the nearest ancestor with a click listener. It stops just below an
        // AdapterView, so that a list row is clicked as an item, or stops at the root.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        // An item click goes through the list with the row's position, which reaches the list's
        // OnItemClickListener. A plain performClick on the row would not reach it.
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        d.settle();
    }

    /** The first view in the tree, in layout order, with the id or showing the text. */
    private static View find(View v, Object idOrText) {
        // An Integer argument matches a view id by equals; a String matches a shown TextView with
        // equal text. The search runs depth first in child order, so a parent is found before its
        // children.
        if (idOrText.equals(v.getId()) || v instanceof TextView && v.isShown()
                && idOrText.toString().contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), idOrText);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
