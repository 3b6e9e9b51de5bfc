/*
 * Checks that each company account type, signed in by phone, lands on its own home screen and can
 * browse downward. A top group opens its companies, a group company opens its branch companies and
 * their projects, and a company or labour company opens its projects; the news header and the
 * per-day gate-entry counts are covered too. Expected names and counts are read back from the
 * backend tables, so the assertions follow the seed data. Every row tap goes through tapRow, which
 * lays the list out at phone size before clicking and then follows the screen it opens.
 */
package com.pelretor.lwb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.modules.company.activity.CompanyActivity;
import com.pelretor.lwb.modules.company.activity.CompanyListActivity;
import com.pelretor.lwb.modules.company.activity.EntranceDetailInfoActivity;
import com.pelretor.lwb.modules.company.activity.EntranceStaticInfoActivity;
import com.pelretor.lwb.modules.company.activity.ManagerActivity;
import com.pelretor.lwb.modules.company.activity.TopCompanyActivity;
import com.pelretor.lwb.modules.main.WebViewActivity;
import com.pelretor.lwb.modules.work.activity.ProjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Company accounts, from the launcher through the company screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest extends JobsTest {
    @Test
    public void topGroupBrowsesItsCompanies() {
        d.login("13800000001");
        assertTrue(d.current instanceof TopCompanyActivity);
        // The group name is read from the groupCompanyUser row for top group t1 rather than
        // written into the test, so a change to the seed data cannot break the check.
        String group = d.backend.first("groupCompanyUser", "topGroupCompanyId", "t1").get("name").getAsString();
        assertTrue(d.texts().contains(group));
        // The first company row opens CompanyActivity, titled with the same group name that the
        // top-group screen listed.
        tapRow(0);
        assertTrue(d.current instanceof CompanyActivity);
        assertEquals(group, d.text(R.id.tv_title));
        assertTrue(d.texts().contains("宏达建设有限公司"));
    }

    @Test
    public void groupCompanyBrowsesItsBranchCompanies() {
        // A group-company account skips the top-group level and starts directly on
        // CompanyActivity.
        d.login("13800000002");
        assertTrue(d.current instanceof CompanyActivity);
        tapRow(0);
        assertTrue(d.current instanceof ManagerActivity);
        assertEquals("宏达建设有限公司", d.text(R.id.tv_title));
        // containsAll allows extra rows, but every project whose companyId is o1 must be listed.
        assertTrue(d.texts().containsAll(projectNames("o1")));
    }

    @Test
    public void listAllCompaniesAndProjectsOfAGroup() {
        // The home activity is kept so the test can come back to it, because following the company
        // list replaces the screen under test.
        android.app.Activity home = d.login("13800000002");
        d.click(R.id.tv_company_more);
        d.follow();
        assertTrue(d.current instanceof CompanyListActivity);
        assertTrue(d.texts().contains("宏达建设有限公司"));
        d.current = home;
        d.click(R.id.tv_project_all);
        d.follow();
        assertEquals("全部项目", d.text(R.id.tv_type));
        assertTrue(d.texts().containsAll(projectNames("o1")));
    }

    @Test
    public void topGroupListsAllItsProjects() {
        d.login("13800000001");
        d.click(R.id.tv_company_more);
        d.follow();
        // For a top-group account the same "more" link opens the all-projects list, not the
        // company list that a group company gets.
        assertEquals("全部项目", d.text(R.id.tv_type));
        assertTrue(d.texts().containsAll(projectNames("o1")));
        tapRow(0);
        assertTrue(d.current instanceof ProjectActivity);
    }

    @Test
    public void companyListsItsProjectsAndOpensOne() {
        d.login("13800000004");
        assertTrue(d.current instanceof ManagerActivity);
        assertTrue(d.texts().containsAll(projectNames("o1")));
        Activity projects = d.current;
        tapRow(0);
        assertTrue(d.current instanceof ProjectActivity);
        // The first row hands its Project to the next screen as the serializable extra "project",
        // and its id p1 ties the row to the right project.
        assertEquals("p1", ((Project) d.current.getIntent().getSerializableExtra("project")).getId());
        // isShown is true only when the scroll view and all of its ancestors are visible.
        assertTrue(d.view(R.id.scroll).isShown());
        assertEquals("进场审核", d.text(R.id.tv_apply)); // the company's account there is its manager
        // the company's other project opens too: its account there is had and the project kept
        d.current = projects;
        tapRow(1);
        // Opening the second row stores p2 as the current project id in the preference center,
        // which shows that the chosen project is kept.
        assertEquals("p2", AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId());
    }

    /** A labour company asks for the projects it staffs (isLaborCompany=1); it owns none. */
    @Test
    public void laborCompanyListsTheProjectsItStaffs() {
        d.login("13800000005");
        assertTrue(d.current instanceof ManagerActivity);
        // No project has companyId o2, so any names this screen lists must come from the projects
        // the company staffs, which here are o1's.
        assertTrue(d.backend.all("project", "companyId", "o2").isEmpty());
        assertTrue(d.texts().containsAll(projectNames("o1")));
    }

    @Test
    public void companyNewsHeader() {
        d.login("13800000001");
        List<String> texts = d.texts();
        assertTrue(texts.contains("集团召开年度安全生产大会"));
        // The article table also holds a non-news entry, hma6, and its title must stay out of the
        // news header.
        assertFalse("only news articles", texts.contains(d.backend.byId("article", "hma6").get("title").getAsString()));
        ListView news = d.view(R.id.lv_news);
        // A row view built straight from the adapter lets performItemClick reach the item listener
        // without a layout pass.
        news.performItemClick(news.getAdapter().getView(0, null, news), 0, 0);
        android.content.Intent web = d.nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("co1", web.getStringExtra("id"));
    }

    @Test
    public void gateEntriesPerTeamForADayAndOneTeamsRecords() {
        d.login("13800000004");
        tapRow(0);
        d.click(R.id.rl_person_d);
        d.follow();
        assertTrue(d.current instanceof EntranceStaticInfoActivity);
        // today: the team is listed with nobody in, and a team with nobody in opens nothing
        assertEquals("总计入场0人", d.text(R.id.tv_count));
        assertTrue(d.texts().contains("已入场0人"));
        d.tapListRow(R.id.lv_infos, 0);
        // A zero-entry team row starts nothing, so nextStarted returns null.
        assertNull(d.nextStarted());

        d.click(R.id.tv_date);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        // collect walks the dialog depth-first, so the wheels arrive in layout order and the test
        // sets year, month and day in that order.
        collect(picker, wheels);
        wheels.get(0).setValue(2024);
        wheels.get(1).setValue(5);
        wheels.get(2).setValue(6);
        picker.findViewById(R.id.tv_finish).performClick();
        d.settle();
        assertEquals("2024-05-06", d.text(R.id.tv_date));
        // The expected total is the number of entranceInfo rows with activeDay "6", matching the
        // chosen 2024-05-06.
        assertEquals("总计入场" + d.backend.all("entranceInfo", "activeDay", "6").size() + "人", d.text(R.id.tv_count));
        assertTrue(d.texts().contains("李班长"));
        d.tapListRow(R.id.lv_infos, 0);
        d.follow();
        assertTrue(d.current instanceof EntranceDetailInfoActivity);
        assertEquals("李班长", d.text(R.id.tv_title_name));
        assertTrue(d.texts().containsAll(java.util.Arrays.asList("李班长", "张工人")));
    }

    /**
     * Names come back in backend order; if no project has the companyId the list is empty, and
     * containsAll on it passes without checking anything.
     */
    private List<String> projectNames(String orgId) {
        List<String> names = new ArrayList<>();
        for (JsonObject p : d.backend.all("project", "companyId", orgId)) {
            names.add(p.get("name").getAsString());
        }
        return names;
    }

    private void tapRow(int position) {
        // measure(0, 0) passes UNSPECIFIED specs, and layout then fixes the bounds at 1080x1920;
        // without a layout the list binds no view holders, so findViewHolderForAdapterPosition
        // would return null.
        RecyclerView list = d.view(R.id.lv_company);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        d.follow();
    }

    /**
     * A NumberPicker is matched before its own children are searched, so only whole wheels are
     * collected and never their inner views.
     */
    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
