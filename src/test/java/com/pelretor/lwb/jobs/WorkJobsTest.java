/*
 * Drives the project dashboard, entry and leave requests, personnel and contract levels, worker
 * and company files, certificates and face recognition through the app's screens, then checks the
 * rows in the test backend. Most tests sign in and open a tab with tab(), then move on with click,
 * row and down. v() and in() resolve ids inside the shown tab or a given fragment, because tab
 * content and pager pages reuse ids. Dialogs are answered with yes() for framework dialogs and
 * yes2() for support-library ones, and saves that upload photos are polled until their screen
 * finishes.
 */
package com.pelretor.lwb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelretor.lwb.AppDriver;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.modules.work.activity.ProjectActivity;
import com.pelretor.lwb.modules.work.fragment.CompanyFragment;
import com.pelretor.lwb.modules.work.fragment.ContractFragment;
import com.pelretor.lwb.modules.work.fragment.ContractDetailFragment;
import com.pelretor.lwb.modules.work.fragment.PersonFragment;
import com.pelretor.lwb.modules.work.fragment.PersonGroupFragment;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Project dashboard, staff, entry and exit, worker records, face recognition. */
@RunWith(RobolectricTestRunner.class)
public class WorkJobsTest extends JobsTest {
    /** Signs in and opens a tab of the main screen (0 home, 1 workbench, 2 project, 3 me). */
    private void tab(String phone, int tab) {
        d.signIn(phone);
        // Indexes the bottom bar's children directly, so the tab numbers depend on their order
        // there.
        this.<ViewGroup>v(R.id.bottom_bar).getChildAt(tab).performClick();
        d.settle();
    }

    /** A view of the current screen, or of the shown tab (a window of its own) on the main screen. */
    private <V extends View> V v(int id) {
        // The tab content's first child is searched first; a missing or empty fl_content, or no
        // match there, falls back to a lookup on the whole screen.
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
        // Builds row i with the adapter's getView and a null convert view, and passes i as both
        // position and id.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        d.follow();
    }

    /** Answers the dialog shown last with its positive button. */
    private void yes() {
        // Only framework AlertDialogs are found here; support-library dialogs need yes2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
    }

    /** A view inside the shown fragment of the given class (pages of a pager share ids). */
    private <V extends View> V in(Class<?> fragment, int id) {
        // Returns the view of the first attached fragment that is an instance of the class,
        // subclasses included; no such fragment fails the test.
        for (Fragment f : ((FragmentActivity) d.current).getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /** Answers the (support library) dialog shown last with its positive button. */
    private void yes2() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
    }

    private String status(String roleId) {
        return d.backend.byId("userProjectRole", roleId).get("status").getAsString();
    }

    private boolean shows(String text) {
        // Matches a substring of any shown text, unlike texts().contains, which needs a whole
        // element.
        for (String t : d.texts()) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void viewTheProjectDashboard() {
        tab("13800000006", 2);
        // Each dashboard block is matched whole, with its line breaks.
        assertTrue(d.texts().toString(), shows("在场：2人\n总进场：2人\n退场：0人"));
        assertTrue(shows("在场合同：1人\n总合同：2人"));
        assertTrue(shows("上月\n应支付：1人\n已支付：1人") && shows("上月\n已付: 6000元"));
        assertEquals(7, this.<BarChart>v(R.id.bar_chart).getData().getDataSetByIndex(0).getEntryCount());
        assertTrue(shows("李班长申请"));
        assertTrue(d.texts().containsAll(Arrays.asList("PM2.5 35.0", "噪音 55.0", "用水 200.0"))); // water: both meters
        // Showing the dashboard marks the message wkm1 read.
        assertEquals(1, d.backend.byId("userMessage", "wkm1").get("isRead").getAsInt());
    }

    @Test
    public void openAMessage() {
        tab("13800000007", 2);
        click(R.id.iv_more);
        d.follow();
        // The first message opens a BackActivity showing the worker's name.
        row(R.id.lv_msg, 0);
        assertEquals("BackActivity", d.current.getClass().getSimpleName());
        assertTrue(shows("张工人"));
    }

    @Test
    public void applyToEnterTheProject() {
        tab("13800000013", 2);
        click(R.id.rl_in);
        d.follow();
        click(R.id.btn_apply);
        yes();
        // The new worker's role wkr12 moves to ENTER_APPLY and the screen shows the pending text.
        assertEquals("ENTER_APPLY", status("wkr12"));
        assertTrue(shows("进场申请中"));
    }

    @Test
    public void reviewAndApproveAnEntry() {
        // wkr12 is put into ENTER_APPLY first so that it appears in the manager's review list.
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
    public void applyToLeaveTheProject() {
        tab("13800000008", 2);
        click(R.id.rl_back);
        d.follow();
        // A plain worker gets no list button; the leader uses btn_list in
        // leaderSubmitsTheSettlementFromTheLeavingList.
        assertEquals(View.GONE, v(R.id.btn_list).getVisibility());
        click(R.id.btn_back);
        yes();
        assertEquals("LEAVE_APPLY", status("r8"));
        assertTrue(shows("等待退场"));
    }

    /** The manager searches the project's members for 张工 and opens the one found. */
    private void searchMember() {
        tab("13800000006", 2);
        click(R.id.et_sel_community_search);
        d.follow();
        EditText search = v(R.id.et_search);
        search.setText("张工");
        click(R.id.tv_search);
        RecyclerView rv = v(R.id.rv_person);
        // The search must return exactly one member, in the leader's group, and its row opens the
        // member's detail.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(AppDriver.find(rv.findViewHolderForAdapterPosition(0).itemView, "所属班组：李班长") != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        d.follow();
    }

    @Test
    public void searchProjectMembers() {
        searchMember();
        assertEquals("DetailActivity", d.current.getClass().getSimpleName());
        assertTrue(shows("张工人"));
    }

    @Test
    public void attendanceReportByGroup() {
        Calendar now = Calendar.getInstance();
        JsonObject log = new JsonObject();
        log.addProperty("projectId", "p1");
        log.addProperty("userId", "u8");
        log.addProperty("type", "WORK");
        log.addProperty("logYear", now.get(Calendar.YEAR));
        // Calendar months start at 0, hence the +1 for the stored month.
        log.addProperty("logMonth", now.get(Calendar.MONTH) + 1);
        log.addProperty("logDay", now.get(Calendar.DATE));
        d.backend.save("userSignLog", log);
        // a second team (led by wk12) with one worker present and no attendance
        d.backend.save("projectLaborLeader", new JsonParser().parse(
                "{'projectId':'p1','projectCompanyId':'pc1','laborCompanyId':'o2','laborLeaderId':'wk12'}").getAsJsonObject());
        d.backend.save("userProjectRole", new JsonParser().parse(
                "{'projectId':'p1','userId':'u10','laborLeaderId':'wk12','status':'ENTER'}").getAsJsonObject());
        tab("13800000006", 2);
        click(R.id.tv_char_more);
        d.follow();
        // Texts 2 to 4 are the report's three filters: 2 teams in all, split one each between 合格
        // and 不合格, the first with today's WORK sign-in and the added one without any.
        assertEquals("[全部(2), 合格(1), 不合格(1)]", d.texts().subList(2, 5).toString());
    }

    @Test
    public void approveALeave() {
        d.backend.byId("userProjectRole", "r8").addProperty("status", "LEAVE_APPLY");
        // A settlement row for u8 in p1 is stored before the leave is approved.
        JsonObject settlement = new JsonObject();
        settlement.addProperty("userId", "u8");
        settlement.addProperty("projectId", "p1");
        d.backend.save("userProjectSettlement", settlement);
        tab("13800000006", 2);
        click(R.id.rl_back);
        d.follow();
        row(R.id.lv_review, 0);
        click(R.id.btn_back);
        yes();
        assertEquals("LEAVE", status("r8"));
        assertEquals("退场已批准", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaderSubmitsTheSettlementFromTheLeavingList() {
        d.backend.byId("userProjectRole", "r8").addProperty("status", "LEAVE_APPLY");
        tab("13800000007", 2);
        click(R.id.rl_back);
        d.follow();
        click(R.id.btn_list);
        d.follow();
        assertTrue(shows("张工人"));
        row(R.id.lv_back, 0);
        click(R.id.btn_back);
        yes();
        // After the submit a settlement for u8 exists and the submit button is hidden.
        assertEquals("u8", d.backend.first("userProjectSettlement", "projectId", "p1").get("userId").getAsString());
        assertEquals(View.GONE, v(R.id.btn_back).getVisibility());
    }

    @Test
    public void confirmALabourContract() {
        tab("13800000013", 2);
        click(R.id.rl_in);
        d.follow();
        click(R.id.rl_contract);
        d.follow();
        // tv_status is taken from ContractDetailFragment because other pages of the pager reuse
        // the id.
        TextView st = in(ContractDetailFragment.class, R.id.tv_status);
        assertEquals("点击确认", st.getText().toString());
        st.performClick();
        d.settle();
        assertEquals("双方已确认", st.getText().toString());
        // Confirming stores 1 in otherConfirm of wkc2 and turns the label to 双方已确认.
        assertEquals(1, d.backend.byId("projectContract", "wkc2").get("otherConfirm").getAsInt());
    }

    /** Taps the last row of the level list shown, and opens the screen it starts. */
    private void down() {
        ListView lv = in(PersonGroupFragment.class, R.id.lv_logs);
        // The last row of the shown level list is the one followed each time.
        int last = lv.getAdapter().getCount() - 1;
        lv.performItemClick(lv.getAdapter().getView(last, null, lv), last, last);
        d.follow();
    }

    @Test
    public void browsePersonnelByLevelToAWorkersFile() {
        tab("13800000006", 2);
        click(R.id.rl_person);
        d.follow();
        assertTrue(shows("在场人数:1/2人"));
        down();
        down();
        assertTrue(shows("安泰劳务有限公司"));
        ListView leaders = in(PersonGroupFragment.class, R.id.lv_logs);
        // At the labour company level, the last leader row is marked 已进场.
        assertTrue(AppDriver.find(leaders.getAdapter().getView(leaders.getAdapter().getCount() - 1, null, leaders), "已进场") != null);
        down();
        assertTrue(shows("李班长") && shows("在场人数:1/2人"));
        ListView lv = in(PersonGroupFragment.class, R.id.lv_labors);
        // Row 3 of lv_labors is the worker whose file opens next.
        assertTrue(AppDriver.find(lv.getAdapter().getView(3, null, lv), "进场时间:2019-01-01") != null);
        lv.performItemClick(lv.getAdapter().getView(3, null, lv), 3, 3);
        d.follow();
        assertEquals("DetailActivity", d.current.getClass().getSimpleName());
        assertTrue(shows("身份证号：110101199001010012"));
    }

    @Test
    public void contractOverviewPerLevel() {
        tab("13800000006", 2);
        click(R.id.rl_contract);
        d.follow();
        assertTrue(shows("双方确认:1/2人"));
        // down to the labour company: its team leader's row counts the team's confirmed contracts
        for (int level = 0; level < 2; level++) {
            ListView lv = in(ContractFragment.class, R.id.lv_logs);
            int last = lv.getAdapter().getCount() - 1;
            lv.performItemClick(lv.getAdapter().getView(last, null, lv), last, last);
            d.follow();
        }
        ListView leaders = in(ContractFragment.class, R.id.lv_logs);
        View leader = leaders.getAdapter().getView(leaders.getAdapter().getCount() - 1, null, leaders);
        assertTrue(AppDriver.find(leader, "李班长") != null && AppDriver.find(leader, "双方确认:1/2人") != null);
    }

    /** The labour company opens the project from its home and its entry tile (its company file). */
    private void companyFile() {
        // Starts the app afresh, logs in as the labour company and launches ProjectActivity with
        // p1 converted from its backend row by Gson.
        d.launch();
        d.login("13800000005");
        Project p1 = new Gson().fromJson(d.backend.byId("project", "p1"), Project.class);
        d.start(new Intent(AppDriver.app(), ProjectActivity.class).putExtra("project", p1));
        click(R.id.rl_in);
        d.follow();
    }

    @Test
    public void companyEntryFile() {
        // A labour-company contract that o1 has confirmed and o2 has not, so the company's tap
        // confirms both sides.
        d.backend.save("projectContract", new JsonParser().parse("{'projectId':'p1','type':'LABORCOMPANY','ownerId':'o1',"
                + "'ownerName':'宏达建设有限公司','otherId':'o2','otherName':'安泰劳务有限公司','ownerConfirm':1,'otherConfirm':0}").getAsJsonObject());
        companyFile();
        assertEquals("DetailActivity", d.current.getClass().getSimpleName());
        assertTrue(shows("联系人：周安泰"));
        TextView st = in(ContractDetailFragment.class, R.id.tv_status);
        st.performClick();
        d.settle();
        assertEquals("双方已确认", st.getText().toString());
    }

    @Test
    public void leaderAppliesLeaveForAWorker() {
        tab("13800000007", 2);
        click(R.id.rl_person);
        d.follow();
        ListView lv = in(PersonGroupFragment.class, R.id.lv_labors);
        // Row 3's own leave button, then the dialog's submit, puts r8 into LEAVE_APPLY.
        lv.getAdapter().getView(3, null, lv).findViewById(R.id.btn_back).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_submit).performClick();
        d.settle();
        assertEquals("LEAVE_APPLY", status("r8"));
    }

    /** Opens the worker's own file (personnel tile) at its info page. */
    private void myFile(String phone) {
        tab(phone, 2);
        click(R.id.rl_person);
        d.follow();
    }

    /** The new worker (not yet entered) edits his basic info from his entry application. */
    @Test
    public void editMyBasicInfo() {
        JsonObject u = d.backend.byId("user", "wk12");
        u.addProperty("cultureLevelName", "本科");
        openMyBasicInfo(u);
        assertEquals("本科", d.text(R.id.tv_edu));
        d.type(R.id.et_name, "张新名");
        d.click(R.id.btn_finish);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张新名", u.get("name").getAsString());
        assertEquals("本科", u.get("cultureLevelName").getAsString()); // kept, not reset to 小学
    }

    @Test
    public void editMyBasicInfo_withNoEducationSavesNone() {
        JsonObject u = d.backend.byId("user", "wk12");
        openMyBasicInfo(u);
        d.click(R.id.btn_finish);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Either an absent field or JSON null counts as no education saved.
        assertTrue(!u.has("cultureLevelName") || u.get("cultureLevelName").isJsonNull());
    }

    /** The new worker (not yet entered), with birthday and ID photos, opens his basic info from his entry application. */
    private void openMyBasicInfo(JsonObject u) {
        // Sets a birthday, which the form requires (see basicInfoNeedsABirthDate), and points all
        // three pictures at the same backend file URL.
        u.addProperty("birthday", 631152000000L);
        for (String pic : new String[]{"headPic", "cardIdFrontPic", "cardIdBackPic"}) {
            JsonObject p = new JsonObject();
            p.addProperty("qiniuUrl", d.backend.url() + "/gwn/file/none");
            u.add(pic, p);
        }
        tab("13800000013", 2);
        click(R.id.rl_in);
        d.follow();
        click(R.id.rl_info);
        d.follow();
        in(PersonFragment.class, R.id.tv_person_edit).performClick();
        d.follow();
    }

    /** Deletes the only certificate of a list (0 posts, 1 skills) from the worker's file. */
    private void deleteCertificate(int editId, String name) {
        in(PersonFragment.class, editId).performClick();
        d.follow();
        assertTrue(shows(name));
        ListView lv = v(R.id.lv_work_list);
        // Deletion runs through the list's long-click listener on row 0 and is answered in the
        // support-library dialog.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(0, null, lv), 0, 0);
        yes2();
    }

    @Test
    public void deletePostAndSkillCertificates() {
        JsonObject u = d.backend.byId("user", "u8");
        // Each list is seeded with one certificate, so deleting row 0 empties it.
        u.add("userWorkPostList", new JsonParser().parse("[{\"certificateName\":\"架子工证\"}]"));
        u.add("userVocationalSkillsList", new JsonParser().parse("[{\"certificateName\":\"焊工证\"}]"));
        myFile("13800000008");
        Activity file = d.current;
        deleteCertificate(R.id.tv_work_edit, "架子工证");
        assertEquals(0, u.getAsJsonArray("userWorkPostList").size());
        // The file screen is made current again before the second list is opened.
        d.current = file;
        deleteCertificate(R.id.tv_skill_edit, "焊工证");
        assertEquals(0, u.getAsJsonArray("userVocationalSkillsList").size());
    }

    @Test
    public void editCompanyInfo() {
        companyFile();
        in(CompanyFragment.class, R.id.tv_person_edit).performClick();
        d.follow();
        d.type(R.id.et_man_contact, "周新");
        d.click(R.id.btn_finish);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The contact is stored in organisation o2 as contactPeople.
        assertEquals("周新", d.backend.byId("organization", "o2").get("contactPeople").getAsString());
    }

    @Test
    public void aCapitalThatIsNoNumberIsRefused() {
        companyFile();
        in(CompanyFragment.class, R.id.tv_person_edit).performClick();
        d.follow();
        d.type(R.id.et_man_contact, "周新");
        d.type(R.id.et_money, "abc");
        d.click(R.id.btn_finish);
        // A capital that is no number blocks the whole save, so the contact typed with it is not
        // stored either.
        assertEquals("注册资本格式错误", ShadowToast.getTextOfLatestToast());
        assertEquals("周安泰", d.backend.byId("organization", "o2").get("contactPeople").getAsString());
    }

    @Test
    public void leaderLeavesOnlyAfterHisWorkers() {
        tab("13800000007", 2);
        click(R.id.rl_back);
        d.follow();
        click(R.id.btn_back);
        yes();
        // The leader r7 still has a worker present, so his leave is refused and r7 stays ENTER.
        assertEquals("下级劳务工或班组长还没有退场", ShadowToast.getTextOfLatestToast());
        assertEquals("ENTER", status("r7"));
    }

    @Test
    public void basicInfoNeedsABirthDate() {
        myFile("13800000008");
        in(PersonFragment.class, R.id.tv_person_edit).performClick();
        d.follow();
        d.type(R.id.et_name, "张新名");
        d.click(R.id.btn_finish);
        // Without a birth date the save is refused and the stored name stays unchanged.
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        assertEquals("张工人", d.backend.byId("user", "u8").get("name").getAsString());
    }

    /** The worker has no bank card or ID card pictures: tapping their places opens nothing. */
    @Test
    public void missingCardPicturesOpenNothing() {
        myFile("13800000008");
        for (int id : new int[]{R.id.iv_bank, R.id.iv_front_card, R.id.iv_back_card}) {
            in(PersonFragment.class, id).performClick();
        }
        d.settle();
        // After the three taps and a settle, no next started activity is reported.
        assertEquals(null, d.nextStarted());
    }

    /** Saving first without an agreement photo is refused; with one picked it is uploaded and the contract saved. */
    @Test
    public void editALabourContract() throws Exception {
        searchMember();
        in(ContractDetailFragment.class, R.id.btn_change).performClick();
        d.follow();
        d.type(R.id.et_money, "每日300元");
        d.click(R.id.btn_save);
        // The first save has no agreement photo, so the note keeps its seeded value.
        assertEquals("请上传至少一张用工协议", ShadowToast.getTextOfLatestToast());
        assertEquals("按日计工", d.backend.byId("projectContract", "c1").get("note").getAsString());
        // A three-byte temporary .jpg is added as the agreement photo.
        File photo = File.createTempFile("agreement", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        this.<PicSelectView>v(R.id.pic_use_work).addPhotoPath(photo.getPath());
        d.click(R.id.btn_save);
        // Polls at most 50 times with 100 ms sleeps, settling each time, and stops once the edit
        // screen is finishing.
        for (int i = 0; i < 50 && !d.current.isFinishing(); i++) {
            Thread.sleep(100);
            d.settle();
        }
        JsonObject c1 = d.backend.byId("projectContract", "c1");
        assertEquals("每日300元", c1.get("note").getAsString());
        // The uploaded photo is stored as the contract's single agreement picture.
        assertEquals(1, c1.getAsJsonArray("agreementPicList").size());
        // the edit counts as the other side's confirmation, with its time
        assertTrue(c1.get("otherConfirmTime").getAsLong() > 0);
    }

    /** The leader (owner) edits his worker's contract: he is asked to confirm it again, and does. */
    @Test
    public void ownerConfirmsTheContractHeEdited() throws Exception {
        tab("13800000007", 2);
        click(R.id.rl_person);
        d.follow();
        ListView lv = in(PersonGroupFragment.class, R.id.lv_labors);
        // Row 3 of the leader's worker list opens the worker's contract detail.
        lv.performItemClick(lv.getAdapter().getView(3, null, lv), 3, 3);
        Activity detail = d.follow();
        TextView st = in(ContractDetailFragment.class, R.id.tv_status);
        in(ContractDetailFragment.class, R.id.btn_change).performClick();
        Activity edit = d.follow();
        File photo = File.createTempFile("agreement", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        this.<PicSelectView>v(R.id.pic_use_work).addPhotoPath(photo.getPath());
        d.click(R.id.btn_save);
        for (int i = 0; i < 50 && !edit.isFinishing(); i++) {
            Thread.sleep(100);
            d.settle();
        }
        // The edit's result is handed to the detail screen, after which the status asks the owner
        // to confirm again.
        shadowOf(detail).receiveResult(edit.getIntent(), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        d.settle();
        assertEquals("点击确认", st.getText().toString());
        st.performClick();
        d.settle();
        assertEquals("双方已确认", st.getText().toString());
        // The owner's tap stores 1 in ownerConfirm of c1.
        assertEquals(1, d.backend.byId("projectContract", "c1").get("ownerConfirm").getAsInt());
    }

    /** From the worker's file, opens the post (tv_work_edit) or skill (tv_skill_edit) list and its add form. */
    private Activity addCertificate(int editId) {
        in(PersonFragment.class, editId).performClick();
        d.follow();
        click(R.id.btn_add);
        return d.follow();
    }

    /** Picks the form's photo from the album, saves, and waits for the upload and the save. */
    private void saveWithPhoto(Activity form) throws Exception {
        click(R.id.iv_pic_select);
        // Item 1 of the picture dialog is the album choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        d.pickPhoto(form);
        click(R.id.btn_add);
        // Same bounded polling as for contracts: at most 50 × 100 ms until the form is finishing.
        for (int i = 0; i < 50 && !form.isFinishing(); i++) {
            Thread.sleep(100);
            d.settle();
        }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    /** The stored certificate i of the list has its picture uploaded, stored and served. */
    private JsonObject uploaded(String list, int i) throws Exception {
        // Follows certificatePicId to its resource row and reads one byte from its URL; read()
        // returns -1 only at end of stream, so the file must be served and not empty.
        JsonObject c = d.backend.byId("user", "u8").getAsJsonArray(list).get(i).getAsJsonObject();
        JsonObject pic = d.backend.byId("resource", c.get("certificatePicId").getAsString());
        assertTrue(new URL(pic.get("url").getAsString()).openStream().read() >= 0);
        return c;
    }

    @Test
    public void addPostAndSkillCertificatesWithPhotos() throws Exception {
        myFile("13800000008");
        Activity file = d.current;
        Activity post = addCertificate(R.id.tv_work_edit);
        d.type(R.id.et_work_name, "架子工证");
        d.type(R.id.et_work_id, "J2024001");
        d.type(R.id.et_work_type, "架子工");
        d.type(R.id.et_work_depart, "市住建委");
        click(R.id.rl_get);
        yes();
        click(R.id.rl_pass);
        yes();
        saveWithPhoto(post);
        // Index 1: the new certificate is expected after one already in the list.
        assertEquals("架子工证", uploaded("userWorkPostList", 1).get("certificateName").getAsString());
        d.current = file;
        Activity skill = addCertificate(R.id.tv_skill_edit);
        d.type(R.id.et_work_name, "电工证");
        d.type(R.id.et_work_id, "D2024002");
        d.type(R.id.et_level, "高级");
        d.type(R.id.et_skill, "电工");
        saveWithPhoto(skill);
        JsonObject s = uploaded("userVocationalSkillsList", 1);
        assertEquals("电工证", s.get("certificateName").getAsString());
        // The skill typed as 电工 is stored as vocationalSkillsId.
        assertEquals("电工", s.get("vocationalSkillsId").getAsString());
    }

    /** The face engine's activation is refused: the preview screen says so and goes no further. */
    @Test
    public void faceRecognitionStopsAtTheRefusedActivation() {
        // Turns face search on for p1 and snapshots the sign-in table; an unchanged table shows
        // that nothing was signed.
        d.backend.byId("project", "p1").addProperty("enableSearchPersonByFace", 1);
        String logs = d.backend.table("userSignLog").toString();
        // Tab 1 is the workbench, where the face recognition tile lives.
        tab("13800000007", 1);
        d.tapTile("人脸识别");
        d.follow();
        assertEquals("PreviewActivity", d.current.getClass().getSimpleName());
        assertTrue(d.text(R.id.tv_face_tip).startsWith("人脸识别引擎激活失败"));
        assertEquals(logs, d.backend.table("userSignLog").toString());
    }
}
