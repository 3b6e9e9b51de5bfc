package com.pelretor.lwb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.pelretor.lwb.AppDriver;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Company accounts (J21–J26), from the launcher through the company screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.launch();
        app.follow();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void j21_topGroupBrowsesItsCompanies() {
        app.login("13800000001");
        assertTrue(app.current instanceof TopCompanyActivity);
        String group = app.backend.first("groupCompanyUser", "topGroupCompanyId", "t1").get("name").getAsString();
        assertTrue(app.texts().contains(group));
        tapRow(0);
        assertTrue(app.current instanceof CompanyActivity);
        assertEquals(group, app.text(R.id.tv_title));
        assertTrue(app.texts().contains("宏达建设有限公司"));
    }

    @Test
    public void j22_groupCompanyBrowsesItsBranchCompanies() {
        app.login("13800000002");
        assertTrue(app.current instanceof CompanyActivity);
        tapRow(0);
        assertTrue(app.current instanceof ManagerActivity);
        assertEquals("宏达建设有限公司", app.text(R.id.tv_title));
        assertTrue(app.texts().containsAll(projectNames("o1")));
    }

    @Test
    public void j23_listAllCompaniesAndProjectsOfAGroup() {
        android.app.Activity home = app.login("13800000002");
        app.click(R.id.tv_company_more);
        app.follow();
        assertTrue(app.current instanceof CompanyListActivity);
        assertTrue(app.texts().contains("宏达建设有限公司"));
        app.current = home;
        app.click(R.id.tv_project_all);
        app.follow();
        assertEquals("全部项目", app.text(R.id.tv_type));
        assertTrue(app.texts().containsAll(projectNames("o1")));
    }

    @Test
    public void j23_topGroupListsAllItsProjects() {
        app.login("13800000001");
        app.click(R.id.tv_company_more);
        app.follow();
        assertEquals("全部项目", app.text(R.id.tv_type));
        assertTrue(app.texts().containsAll(projectNames("o1")));
        tapRow(0);
        assertTrue(app.current instanceof ProjectActivity);
    }

    @Test
    public void j24_companyListsItsProjectsAndOpensOne() {
        app.login("13800000004");
        assertTrue(app.current instanceof ManagerActivity);
        assertTrue(app.texts().containsAll(projectNames("o1")));
        tapRow(0);
        assertTrue(app.current instanceof ProjectActivity);
        assertEquals("p1", ((Project) app.current.getIntent().getSerializableExtra("project")).getId());
    }

    /** A labour company asks for the projects it staffs (isLaborCompany=1); it owns none. */
    @Test
    public void laborCompanyListsTheProjectsItStaffs() {
        app.login("13800000005");
        assertTrue(app.current instanceof ManagerActivity);
        assertTrue(app.backend.all("project", "companyId", "o2").isEmpty());
        assertTrue(app.texts().containsAll(projectNames("o1")));
    }

    @Test
    public void j25_companyNewsHeader() {
        app.login("13800000001");
        List<String> texts = app.texts();
        assertTrue(texts.contains("集团召开年度安全生产大会"));
        assertFalse("only news articles", texts.contains(app.backend.byId("article", "hma6").get("title").getAsString()));
        ListView news = app.view(R.id.lv_news);
        news.performItemClick(news.getAdapter().getView(0, null, news), 0, 0);
        android.content.Intent web = app.nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("co1", web.getStringExtra("id"));
    }

    @Test
    public void j26_gateEntriesPerTeamForADayAndOneTeamsRecords() {
        app.login("13800000004");
        tapRow(0);
        app.click(R.id.rl_person_d);
        app.follow();
        assertTrue(app.current instanceof EntranceStaticInfoActivity);
        // today: the team is listed with nobody in, and a team with nobody in opens nothing
        assertEquals("总计入场0人", app.text(R.id.tv_count));
        assertTrue(app.texts().contains("已入场0人"));
        app.tapListRow(R.id.lv_infos, 0);
        assertNull(app.nextStarted());

        app.click(R.id.tv_date);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker, wheels);
        wheels.get(0).setValue(2024);
        wheels.get(1).setValue(5);
        wheels.get(2).setValue(6);
        picker.findViewById(R.id.tv_finish).performClick();
        app.settle();
        assertEquals("2024-05-06", app.text(R.id.tv_date));
        assertEquals("总计入场" + app.backend.all("entranceInfo", "activeDay", "6").size() + "人", app.text(R.id.tv_count));
        assertTrue(app.texts().contains("李班长"));
        app.tapListRow(R.id.lv_infos, 0);
        app.follow();
        assertTrue(app.current instanceof EntranceDetailInfoActivity);
        assertEquals("李班长", app.text(R.id.tv_title_name));
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("李班长", "张工人")));
    }

    private List<String> projectNames(String orgId) {
        List<String> names = new ArrayList<>();
        for (JsonObject p : app.backend.all("project", "companyId", orgId)) {
            names.add(p.get("name").getAsString());
        }
        return names;
    }

    private void tapRow(int position) {
        RecyclerView list = app.view(R.id.lv_company);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        app.follow();
    }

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
