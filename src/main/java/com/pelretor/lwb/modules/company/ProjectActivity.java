/*
 * Shows one project's page and opens its management screens for the current user. initEventAndData
 * reads the Project from the launching intent and shows its name and cover images. It then runs
 * getUserToken, which uses the company token to fetch a user account for this project. Only after
 * that succeeds does initStaticInfo fetch the project's counters with the new user token. Clicks
 * do nothing until mUser is set, and launchActivity then picks a detail screen by the user's type.
 */
package com.pelretor.lwb.modules.company;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BannerView;
import android.widget.TextView;
import android.widget.TitleView;

import butterknife.BindView;

import com.pelretor.lwb.Constants;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.bean.ne.project.ProjectContractType;
import com.pelretor.lwb.bean.ne.project.ProjectLaborCompany;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.modules.work.detail.ConsCompanyDetailActivity;
import com.pelretor.lwb.modules.work.detail.DetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborDetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborLeaderDetailActivity;
import com.pelretor.lwb.modules.work.detail.ProjectLaborCompanyActivity;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.TypeUtil;
import com.squareup.okhttp.Request;

public class ProjectActivity extends SimpleActivity implements View.OnClickListener {

    /**
     * Extra key shared by launchMe, which stores the Project, and initEventAndData, which reads it
     * back; both must use this same constant.
     */
    private static final String INTENT_PROJECT = "project";
    /**
     * These view fields are filled and cleared by ProjectActivity_ViewBinding through the layout
     * ids below, so they cannot be private.
     */
    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.slider)
    BannerView mBanner;
    @BindView(R.id.tv_contract)
    TextView mTvContract;
    @BindView(R.id.tv_get_in_count)
    TextView mTvGetInCnt;
    @BindView(R.id.tv_person)
    TextView mTvPerson;
    @BindView(R.id.tv_sign_count)
    TextView mTvSignCnt;
    @BindView(R.id.tv_wage)
    TextView mTvWage;
    /**
     * mProject is set once from the intent; mUser stays null until getUserToken gets a successful
     * response, and onClick uses that null as its gate.
     */
    private Project mProject;
    private User mUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project;
    }

    @Override
    protected void initEventAndData() {
        // The cast expects the Project that launchMe put in the intent; the next lines dereference
        // it directly.
        mProject = (Project) getIntent().getSerializableExtra(INTENT_PROJECT);
        mTitleView.setText(mProject.getName());
        mBanner.setUrls(mProject.getCoverPicUrls());
        //免登陆
        getUserToken();
    }

    /**
     * 更新数据
     *
     * @param token 用户token
     */
    private void initStaticInfo(String token) {
        // Token and project id travel as query parameters, and the request body is an empty JSON
        // object.
        String url = "https://api.site-labor.example/lwbaoproSvc/gwn/s/project/getStaticInfo" + String.format("?token=%s&projectId=%s", token, mProject.getId());
        OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<HttpResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure only a short toast appears; the counter views keep whatever text they
                // had.
                T.showShort("获取统计数据失败，请稍后重试");
            }

            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 is treated as success; any other code leaves every counter unchanged
                // without a message.
                if (response.getCode() == 1) {
                    // Total entered is present plus left; for example, 30 present and 5 left show
                    // 35 as the total.
                    mTvPerson.setText(String.format("在场人数：%d人\n总进场：%d人\n退场人数：%d人", response.getPeopleCnt(), response.getPeopleCnt() + response.getPeopleLeaveCnt(), response.getPeopleLeaveCnt()));
                    mTvWage.setText(String.format("本月\n应支付：%d人\n已支付：%d人", response.getPayCnt(), response.getHasPayCnt()));
                    // Reuses the same present-plus-left sum as the contract total, next to the
                    // count confirmed by both sides.
                    mTvContract.setText(String.format("总进场：%d人\n双方确认：%d人", response.getPeopleCnt() + response.getPeopleLeaveCnt(), response.getContractCnt()));
                    mTvGetInCnt.setText(response.getEntranceCnt() + "人");
                    mTvSignCnt.setText(response.getSignCnt() + "人");
                }
            }
        });

    }

    /**
     * 免登陆更新token
     */
    private void getUserToken() {
        // Authenticates with the company token from getCenter(), scoped to the project's company
        // id and project id.
        String url = "https://api.site-labor.example/lwbaoproSvc/gwn/s/companyAccount/get" + String.format("?token=%s&organizationId=%s&projectId=%s", getCenter().getCompanyToken(), mProject.getCompanyId(), mProject.getId());
        OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<HttpResult>() {

            @Override
            public void onError(Request request, Exception e) {
                T.showShort("获取用户信息失败，请稍后重试");
            }

            @Override
            public void onResponse(HttpResult response) {
                // On code 1 the user and token are saved to shared preferences and the project id
                // is recorded. The counters are requested last because initStaticInfo needs the
                // token from this response. Any other code leaves mUser null, so every click stays
                // ignored.
                if (response.getCode() == 1) {
                    mUser = response.getUser();
                    getCenter().setUserInfoToSharePre(response.getUser());
                    getCenter().setUserTokenToSharePre(response.getToken());
                    getCenter().setProjectId(mProject.getId());
                    initStaticInfo(response.getToken());
                }
            }
        });
    }

    /**
     * launch me
     *
     * @param fromActivity activity
     * @param project      project
     */
    public static void launchMe(Activity fromActivity, Project project) {
        Intent intent = new Intent(fromActivity, ProjectActivity.class);
        intent.putExtra(INTENT_PROJECT, project);
        // Opens the page with request code 0, so the caller must be an Activity.
        fromActivity.startActivityForResult(intent, 0);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks that arrive before the account fetch completes or after it failed.
        if (mUser == null) {
            return;
        }
        // Each view id maps to a tab position, the manage titles and a header; for example,
        // rl_person gives position 0. rl_entrance skips the role routing and opens the entrance
        // statistics for any loaded user.
        switch (v.getId()) {
            case R.id.rl_bottom_wages:
                launchActivity(1, Constants.TITLES_FOR_MANAGE, "劳资管理");
                break;
            case R.id.rl_bottom_safe:
                launchActivity(2, Constants.TITLES_FOR_MANAGE, "安全管理");
                break;
            case R.id.rl_bottom_sign:
                launchActivity(3, Constants.TITLES_FOR_MANAGE, "考勤管理");
                break;
            case R.id.rl_person:
                launchActivity(0, Constants.TITLES_FOR_MANAGE, "人员管理");
                break;
            case R.id.rl_contract:
                launchActivity(1, Constants.TITLES_FOR_MANAGE, "合同管理");
                break;
            case R.id.rl_wage:
                launchActivity(5, Constants.TITLES_FOR_MANAGE, "工资管理");
                break;
            case R.id.rl_sign:
                launchActivity(3, Constants.TITLES_FOR_MANAGE, "考勤管理");
                break;
            case R.id.rl_entrance:
                EntranceStaticInfoActivity.launchMe(this);
                break;
        }
    }

    /**
     * 跳转到各个管理界面
     *
     * @param position 界面索引
     * @param titles   top titles
     * @param topTitle title
     */
    private void launchActivity(int position, String[] titles, String topTitle) {
        // The first matching TypeUtil check decides the screen, so a user matching several types
        // goes to the earliest branch. A user matching none gets neither a screen nor a message.
        if (TypeUtil.isConstructionCompany(mUser) || TypeUtil.isConstructionCompanyUser(mUser)) {
            ConsCompanyDetailActivity.launchMe(mContext, null, position, titles, topTitle);
        } else if (TypeUtil.isOtherConstructionCompany(mUser)) {
            // This WorkData carries only the user's project company info.
            WorkData workData = new WorkData();
            workData.setProjectCompany(mUser.getProjectCompanyInfo());
            ProjectLaborCompanyActivity.launchMe(mContext, null, position, workData, true, titles, topTitle);
        } else if (TypeUtil.isLaborCompany(mUser) || TypeUtil.isLaborCompanyUser(mUser)) {
            // Builds a labor company record from the user's labor leader info. It needs that info
            // and its labor company to be non-null.
            WorkData workData = new WorkData();
            ProjectLaborCompany company = new ProjectLaborCompany();
            company.setLaborLeader(mUser.getProjectLaborLeaderInfo());
            company.setLaborCompany(mUser.getProjectLaborLeaderInfo().getLaborCompany());
            company.setLaborCompanyId(mUser.getProjectLaborLeaderInfo().getLaborCompany().getId());
            workData.setProjectLaborCompany(company);
            LaborLeaderDetailActivity.launchMe(mContext, null, position, workData, true, titles, topTitle);
        } else if (TypeUtil.isLaborLeader(mUser)) {
            // A labor leader who has not entered, or who has left, gets a toast instead of the
            // screen.
            if (TypeUtil.hasEnter(mUser)) {
                WorkData workData = new WorkData();
                workData.setUserProjectRole(mUser.getUserRole());
                LaborDetailActivity.launchMe(mContext, null, position, workData, true, titles, topTitle);
            } else {
                showDontEnterToast(mUser);
            }
        } else if (TypeUtil.isLabor(mUser)) {
            if (TypeUtil.hasEnter(mUser)) {
                WorkData workData = new WorkData();
                workData.setUserProjectRole(mUser.getUserRole());
                // Passes the user's own id and the LABORLEADER_LABOR contract type as text,
                // together with the user's project role.
                DetailActivity.launchMe(mContext, null, position, mUser.getId(), true, workData, titles, ProjectContractType.LABORLEADER_LABOR.toString(), true, topTitle);
            } else {
                showDontEnterToast(mUser);
            }
        }
    }

    /**
     * 显示未入场提示
     */
    private void showDontEnterToast(User user) {
        // The apply-to-enter message shows only when the role, its status and a step below 2 are
        // all present. A null role, a null status or a step of 2 or more shows the has-left
        // message.
        if (user.getUserRole() != null && user.getUserRole().getStatus() != null && (user.getUserRole().getStatus().getStep() < 2)) {
            T.showShort("请先申请进场方可使用该功能");
        } else {
            T.showShort("您已退场 无法使用该功能");
        }
    }
}
