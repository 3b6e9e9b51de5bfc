/*
 * Drives a project dashboard screen for the project passed in the launch intent, showing headcount
 * and attendance counts, a sign-in bar chart, a rotating strip of recent material transactions and
 * a grid of monitoring items. initEventAndData picks a company id and token path from the stored
 * user's type. Labor companies load the counts and transactions straight away with the stored
 * token. Other users first exchange the company token in getUserToken, which then triggers the
 * same two loads. The chart loads once at start; the monitoring grid reloads on every onResume,
 * and most tiles open detail screens only once a user is known.
 */
package com.pelretor.lwb.modules.company.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.pelretor.lwb.Constants;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.DataResult;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.VillageFuncItem;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.bean.ne.project.ProjectLaborCompany;
import com.pelretor.lwb.bean.ne.project.SignAnalysisData;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTransaction;
import com.pelretor.lwb.bean.ne.warehouse.TransactionType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.modules.chat.activity.ChatListActivity;
import com.pelretor.lwb.modules.home.QRNewActivity;
import com.pelretor.lwb.modules.material_manager.activity.WarehouseManagerActivity;
import com.pelretor.lwb.modules.watch.activity.WatchListActivity;
import com.pelretor.lwb.modules.watch.adapter.WatchAdapter;
import com.pelretor.lwb.modules.watch.chart.SignAnalysisDataBarChart;
import com.pelretor.lwb.modules.watch.listener.WatchAdapterClickListener;
import com.pelretor.lwb.modules.work.activity.PersonActivity;
import com.pelretor.lwb.modules.work.activity.SignDetailActivity;
import com.pelretor.lwb.modules.work.detail.ConsCompanyDetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborLeaderDetailActivity;
import com.pelretor.lwb.modules.work.detail.ProjectLaborCompanyActivity;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.TypeUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ProjectUnActivity extends SimpleActivity implements View.OnClickListener {

    /**
     * Intent extra key shared by launchMe, which writes the project, and initEventAndData, which
     * reads it back as a Serializable.
     */
    private static final String INTENT_PROJECT = "project";
    /**
     * Starts as the user read from shared preferences; getUserToken replaces it with the server's
     * user when the exchange succeeds. onClick and launchActivity branch on it.
     */
    private User mUser;
    private Project mProject;
    private SignAnalysisDataBarChart mBarChart;
    @BindView(R.id.tv_person)
    TextView mTvPerson;
    @BindView(R.id.tv_sign_count)
    TextView mTvSignCnt;
    @BindView(R.id.tv_contract)
    TextView mTvContract;
    @BindView(R.id.tv_get_in_count)
    TextView mTvGetInCnt;
    @BindView(R.id.tv_wage)
    TextView mTvWage;
    @BindView(R.id.bar_chart)
    BarChart mChart;
    @BindView(R.id.rv_watch)
    RecyclerView mRvWatch;
    private WatchAdapter mWatchAdapter;
    /**
     * Company whose transactions are fetched and compared against each transaction's owner; also
     * passed to the warehouse screen.
     */
    private String mCompanyId;
    /**
     * Latest project from getProjectById, handed to the watch list screen; stays null until the
     * first response arrives.
     */
    private Project mWatchProject;
    @BindView(R.id.ll_project_res)
    LinearLayout mLlProjectRes;
    @BindView(R.id.view_flipper)
    ViewFlipper mViewFlipper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_new;
    }

    @Override
    protected void initEventAndData() {
        // Every later request reads this project's id, so the screen depends on launchMe having
        // supplied it.
        mProject = (Project) getIntent().getSerializableExtra(INTENT_PROJECT);
        mWatchAdapter = new WatchAdapter(true);
        mRvWatch.setAdapter(mWatchAdapter);
        // Three columns of monitoring items.
        mRvWatch.setLayoutManager(new GridLayoutManager(this, 3));
        mBarChart = new SignAnalysisDataBarChart(mChart);
        mWatchAdapter.setOnItemClickListener(new WatchAdapterClickListener(this, getCenter()));
        mUser = getCenter().getUserInfoFromSharePre();
        // Labor companies already hold a usable user token, so they skip the exchange and load
        // counts and transactions directly. Both other branches defer those loads until
        // getUserToken succeeds.
        if (TypeUtil.isLaborCompany(mUser)) {
            // Records the project in getCenter() the same way getUserToken does on success, so
            // both paths leave the same project state behind.
            getCenter().setProjectId(mProject.getId());
            getCenter().setProjectInfo(mProject);
            mCompanyId = mUser.getCompanyInfoId();
            initStaticInfo(getCenter().getUserTokenFromSharePre());
            getMaterialTransactionListData();
        } else if (TypeUtil.isOtherConstructionCompany(mUser)) {
            mCompanyId = getCenter().getUserInfoFromSharePre().getCompanyInfoId();
            getUserToken();
        } else {
            mCompanyId = mProject.getCompanyId();
            getUserToken();
        }
        // The sign-in chart needs only the project id and no token, so it is requested on every
        // path.
        getAnalysisSignData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the monitoring grid picks up changes made in other
        // screens.
        getProjectById();
    }

    /**
     * Asks for up to three recent transactions for this project and company; the token comes from
     * shared preferences, so on the exchange path it must run after getUserToken has stored the
     * new token.
     */
    private void getMaterialTransactionListData() {
        OkHttpClientManager.postAsyn(
                "https://api.example/proSvc/gwn/s/materialTransaction/searchByUser" + String.format("?token=%s&projectId=%s&userId=%s&cnt=3",
                        getCenter().getUserTokenFromSharePre(), mProject.getId(), mCompanyId),
                new BaseResultCallback<DataResult<WarehouseResult>>() {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // Any code other than 1 leaves the flipper untouched.
                        if (response.getCode() == 1) {
                            List<MaterialTransaction> list = response.getData().getMaterialTransactionList();
                            // Clears old pages first so a repeated load does not stack pages on
                            // top of earlier ones.
                            mViewFlipper.removeAllViews();
                            // Flipping starts only with two or more pages. One transaction is
                            // shown statically, and a null or empty list shows a placeholder page.
                            // Example: three transactions give three pages rotating.
                            if (list != null && list.size() > 1) {
                                for (MaterialTransaction transaction : list) {
                                    setMaterialTransactionView(transaction);
                                }
                                mViewFlipper.startFlipping();
                            } else if (list != null && list.size() == 1) {
                                setMaterialTransactionView(list.get(0));
                                mViewFlipper.stopFlipping();
                            } else {
                                View view = View.inflate(getActivity(), R.layout.view_flipper_empty, null);
                                mViewFlipper.addView(view);
                                mViewFlipper.stopFlipping();
                            }

                        }
                    }
                });
    }

    /**
     * Inflates one flipper page for a transaction and appends it to mViewFlipper, filling the
     * date, material type, material name and formatted amount.
     */
    private void setMaterialTransactionView(MaterialTransaction transaction) {
        View view = View.inflate(getActivity(), R.layout.view_flipper, null);
        TextView date = (TextView) view.findViewById(R.id.tv_date);
        TextView nameText = (TextView) view.findViewById(R.id.tv_name_text);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        TextView materialNameText = (TextView) view.findViewById(R.id.tv_material_name_text);
        TextView materialName = (TextView) view.findViewById(R.id.tv_material_name);
        TextView count = (TextView) view.findViewById(R.id.tv_count);

        date.setText(DateUtils.getDateFormat("yyyy-MM-dd", transaction.getTransactionTime()));
        materialNameText.setText(transaction.getMaterialTypeName());
        materialName.setText(transaction.getMaterialName());
        count.setText(transaction.getFormatAmount());

        // For a SEND the label depends on direction. If this company owns the transaction it is
        // outgoing and shows the recipient. Otherwise it is incoming and shows the owner.
        if (TransactionType.SEND.equals(transaction.getType())) {
            if (mCompanyId.equals(transaction.getOwnerUserId())) {
                nameText.setText("发出");
                name.setText(transaction.getToUserName());
            } else {
                nameText.setText("收到");
                name.setText(transaction.getOwnerUserName());
            }
        } else if (TransactionType.ORDER.equals(transaction.getType())) {
            nameText.setText("入库");
        } else {
            nameText.setText(transaction.getType().getName());
        }

        mViewFlipper.addView(view);
    }

    /**
     * Reloads the project by id and passes it to setProjectWatchInfos.
     */
    public void getProjectById() {
        OkHttpClientManager.postAsyn(
                String.format("https://api.example/proSvc/gwn/project/getById?id=%s", mProject.getId()),
                "",
                new BaseResultCallback<HttpResult>() {

                    @Override
                    public void onResponse(HttpResult response) {
                        setProjectWatchInfos(response.getProject());
                    }
                });
    }

    /**
     * A null project is ignored. A null or empty monitor list keeps whatever items the adapter
     * already shows, though mWatchProject is still updated.
     */
    private void setProjectWatchInfos(Project project) {
        if (project != null) {
            mWatchProject = project;
            List<VillageFuncItem> items = project.getMonitorFuncList();
            if (items != null && items.size() > 0) {
                mWatchAdapter.setNewData(items);
            }
        }
    }

    /**
     * Fetches per-project sign-in statistics and redraws the bar chart; errors are silently
     * dropped.
     */
    private void getAnalysisSignData() {
        OkHttpClientManager.getAsyn("https://api.example/proSvc/gwn/analysis/signStatic" +
                        String.format("?projectId=%s", mProject.getId()),
                new OkHttpClientManager.ResultCallback<List<SignAnalysisData>>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(List<SignAnalysisData> response) {
                        List<SignAnalysisData> sort = new ArrayList<>();
                        // The data comes in pairs, so a null or odd-length list is skipped and the
                        // chart is left as it was. An empty list draws an empty chart.
                        if (response != null && response.size() % 2 != 1) {
                            // Walks the pairs from the end, reversing pair order but keeping each
                            // pair's internal order. Example: [a,b,c,d] with i=3 adds c,d, then
                            // i=1 adds a,b, giving [c,d,a,b].
                            for (int i = response.size() - 1; i >= 0; i = i - 2) {
                                sort.add(response.get(i - 1));
                                sort.add(response.get(i));
                            }
                            mBarChart.initBarChart(sort);
                            mBarChart.initBarChartData(sort);
                        }
                    }
                });
    }

    /**
     * Loads the five summary counts with the given token and writes them into the tiles; a failed
     * request shows a toast, and a response code other than 1 leaves the tiles unchanged.
     */
    private void initStaticInfo(String token) {
        OkHttpClientManager.postAsyn(
                "https://api.example/proSvc/gwn/s/project/getStaticInfo" + String.format("?token=%s&projectId=%s",
                        token, mProject.getId()),
                "{}",
                new OkHttpClientManager.ResultCallback<HttpResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("获取统计数据失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            // The total entered is derived as present plus left. Example: 12
                            // present and 3 left show a total of 15.
                            mTvPerson.setText(String.format("在场：%d人\n总进场：%d人\n退场：%d人",
                                    response.getPeopleCnt(),
                                    response.getPeopleCnt() + response.getPeopleLeaveCnt(),
                                    response.getPeopleLeaveCnt()));
                            mTvWage.setText(String.format("本月\n应支付：%d人\n已支付：%d人",
                                    response.getPayCnt(), response.getHasPayCnt()));
                            mTvContract.setText(String.format("在场合同：%d人\n总合同：%d人",
                                    response.getEnterContractCnt(),
                                    response.getContractCnt()));
                            mTvGetInCnt.setText(String.format("已入场：%d人\n现场：%d人",
                                    response.getEntranceCnt(),
                                    response.getActiveCnt()));
                            mTvSignCnt.setText(String.format("今日考勤：%d人\n工作：%d人\n休息：%d人",
                                    response.getSignCnt(), response.getSignWorkCnt(), response.getSignRestCnt()));
                        }
                    }
                });
    }

    /**
     * Exchanges the company token, mCompanyId and project id for a user and token. An error shows a
     * toast and leaves the static counts and transactions unloaded.
     */
    private void getUserToken() {
        // Uses the company token rather than a user token, since the user token is what this call
        // obtains.
        OkHttpClientManager.postAsyn(
                "https://api.example/proSvc/gwn/s/companyAccount/get" +
                        String.format("?token=%s&organizationId=%s&projectId=%s",
                                getCenter().getCompanyToken(), mCompanyId, mProject.getId()),
                "{}",
                new OkHttpClientManager.ResultCallback<HttpResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("获取用户信息失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        // On success it stores the returned user and token in shared preferences
                        // before loading. getMaterialTransactionListData reads the token back from
                        // there, so this order matters.
                        if (response.getCode() == 1) {
                            mUser = response.getUser();
                            getCenter().setUserInfoToSharePre(response.getUser());
                            getCenter().setUserTokenToSharePre(response.getToken());
                            getCenter().setProjectId(mProject.getId());
                            getCenter().setProjectInfo(mProject);
                            initStaticInfo(response.getToken());
                            getMaterialTransactionListData();
                        }
                    }
                });
    }

    /**
     * Opens the dashboard for a project with request code 0.
     */
    public static void launchMe(Activity fromActivity, Project project) {
        Intent intent = new Intent(fromActivity, ProjectUnActivity.class);
        intent.putExtra(INTENT_PROJECT, project);
        fromActivity.startActivityForResult(intent, 0);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no user is known, because launchActivity branches on mUser.
        if (null != mUser) {
            switch (v.getId()) {
                case R.id.rl_wage:
                    // The integer picks the initial tab in the detail screen: 5 wages, 3
                    // attendance, 0 people, 1 contracts. The bottom wages tile also uses 1.
                    launchActivity(5, Constants.TITLES_FOR_MANAGE, "工资管理");
                    break;
                case R.id.rl_sign:
                    launchActivity(3, Constants.TITLES_FOR_MANAGE, "考勤管理");
                    break;
                case R.id.rl_person:
                    launchActivity(0, Constants.TITLES_FOR_MANAGE, "人员管理");
                    break;
                case R.id.rl_contract:
                    launchActivity(1, Constants.TITLES_FOR_MANAGE, "合同管理");
                    break;
                case R.id.rl_entrance:
                    EntranceStaticInfoActivity.launchMe(this);
                    break;
                case R.id.rl_bottom_sign:
                    launchActivity(3, Constants.TITLES_FOR_MANAGE, "考勤管理");
                    break;
                case R.id.rl_bottom_wages:
                    launchActivity(1, Constants.TITLES_FOR_MANAGE, "劳资管理");
                    break;
                case R.id.iv_qr:
                    QRNewActivity.launchMe(this);
                    break;
                case R.id.ll_material_tool:
                    // The warehouse screen opens only when the project has material management
                    // enabled; otherwise the click does nothing.
                    if (mProject.isEnableMaterielManage()) {
                        WarehouseManagerActivity.launchMe(getActivity(), mCompanyId);
                    }
                    break;
                case R.id.tv_watch_list:
                    WatchListActivity.launchMe(this, mWatchProject);
                    break;
                case R.id.rl_chat:
                    ChatListActivity.launchMe(this);
                    break;
                case R.id.tv_project_infos:
                    PersonActivity.launchMe(this);
                    break;
                case R.id.tv_more:
                    SignDetailActivity.launchMe(this);
                    break;
            }
        }
    }

    /**
     * Opens the detail screen that matches the user's company type, passing the tab position and
     * titles. The first matching branch wins, and a user matching none of them gets no screen.
     */
    private void launchActivity(int position, String[] titles, String topTitle) {
        if (TypeUtil.isConstructionCompany(mUser) || TypeUtil.isConstructionCompanyUser(mUser)) {
            ConsCompanyDetailActivity.launchMe(mContext, null, position, titles, topTitle);
        } else if (TypeUtil.isOtherConstructionCompany(mUser)) {
            // For other construction companies only the project-company info is set on WorkData.
            WorkData workData = new WorkData();
            workData.setProjectCompany(mUser.getProjectCompanyInfo());
            ProjectLaborCompanyActivity.launchMe(mContext, null, position, workData, true, titles, topTitle);
        } else if (TypeUtil.isLaborCompany(mUser) || TypeUtil.isLaborCompanyUser(mUser)) {
            // For labor companies a ProjectLaborCompany is assembled from the user's company info
            // and id, so the detail screen is scoped to this company.
            WorkData workData = new WorkData();
            ProjectLaborCompany company = new ProjectLaborCompany();
            company.setLaborCompany(mUser.getCompanyInfo());
            company.setLaborCompanyId(mUser.getCompanyInfoId());
            workData.setProjectLaborCompany(company);
            LaborLeaderDetailActivity.launchMe(mContext, null, position, workData, true, titles, topTitle);
        }
    }
}
