/*
 * Shows the project's labor workers and team leaders and lets the user search them, open one's
 * detail screen, or, in pay mode, pick one to recharge. initView reads the pay-mode flag and an
 * optional preselected role from the launching intent, sets up the list adapter, and routes both
 * the keyboard search action and the search button to searchPerson. searchPerson posts the keyword
 * to the server behind a modal progress dialog and replaces the whole list with the returned
 * roles, showing the no-data label when nothing comes back. A screen result with code 410000
 * replaces the list with the single role it carries. The toolbar's right button opens the face
 * preview screen only when the current project has face search enabled.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.Constants;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.arcsoft.activity.PreviewActivity;
import com.pelretor.lwb.bean.ne.project.ProjectContractType;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleStatus;
import com.pelretor.lwb.bean.ne.user.UserType;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.modules.face.FaceDialogFragment;
import com.pelretor.lwb.modules.wallet.activity.RechargeActivity;
import com.pelretor.lwb.modules.wallet.section.Person;
import com.pelretor.lwb.modules.work.detail.DetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborDetailActivity;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.ImageLoader;
import com.pelretor.util.KeyboardUtil;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class PersonActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_search)
    TextView   tv_search;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;

    @BindView(R.id.rv_person)
    RecyclerView mRvPerson;

    /**
     * Shared by initView and the search callbacks: shown before each request and dismissed in both
     * the response and the error path.
     */
    private ProgressDialog mDialog;
    private PersonAdapter  mAdapter;


    /**
     * 支付模式
     */
    boolean  isPayMode;
    /**
     * Intent extra key written by launchMe(Activity, boolean) and read in initView.
     */
    private static final String INTENT_PAY_MODE = "pay_mode";


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public AppPatternLayoutInfo createPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {

            @Override
            public View createRightNavigation(FrameLayout convenientRight) {
                // Builds the text button placed in the right side of the navigation bar.
                TextView mTvButton = (TextView) View.inflate(PersonActivity.this.getActivity(), R.layout.textview_right_top, null);
                mTvButton.setText("人脸识别");
                mTvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the value 1 opens the face preview. Any other value shows a short
                        // toast instead.
                        if(AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectInfo().getEnableSearchPersonByFace() == 1){
                            PreviewActivity.launchMe(PersonActivity.this);
                        }else{
                            com.pelretor.util.T.showShort("暂时未开通该功能");
                        }
                    }
                });
                return mTvButton;
            }
        };
    }



    @Override
    protected void initView() {
        // A missing extra reads as false, so the other two launchMe overloads always open the
        // screen in detail mode.
        isPayMode =  getIntent().getBooleanExtra(INTENT_PAY_MODE,false);

        mDialog = new ProgressDialog(this);
        mDialog.setMessage("搜索中...");
        // Not cancelable, so the user cannot dismiss the spinner while a search is still running.
        mDialog.setCancelable(false);

        mAdapter = new PersonAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In pay mode a tap hands the person to the recharge screen. Otherwise it opens a
                // detail screen.
                if(isPayMode){
//                    当前的角色
                    UserProjectRole role = mAdapter.getItem(position);

                    // Copies name, head image URL and user id from the tapped role into a Person,
                    // with 0 as the first argument.
                    Person person = new Person(0,role.getUserName(),role.getUserHeadUrl(),role.getUserId());

                     RechargeActivity.launchMe(getActivity(),person);

                }else {
                    // Always passes 0 as the position, not the tapped index. launchActivity opens
                    // nothing for user types other than labor leader and labor.
                    launchActivity(0, Constants.TITLES_FOR_MANAGE, "人员信息", mAdapter.getItem(position));
                }
            }
        });
        mRvPerson.setAdapter(mAdapter);
        mRvPerson.setLayoutManager(new LinearLayoutManager(this));

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search. Returning false leaves the
                // event to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchPerson(mEtSearch.getText().toString());
                    KeyboardUtil.hideKeyboard(PersonActivity.this.getActivity(), getCurrentFocus());
                }
                return false;
            }
        });
        // The activity itself is the listener, so the tap reaches the tv_search case in onClick.
        tv_search.setOnClickListener(this);

        // Set only when opened through launchMe(Activity, UserProjectRole). The role is shown as a
        // one-item list. Without it the list stays empty until a search, because the adapter
        // starts with null data.
        UserProjectRole role = (UserProjectRole) getIntent().getSerializableExtra("mRole");
        if (role != null) {
            List<UserProjectRole> list = new ArrayList<>();
            list.add(0, role);
            mAdapter.setNewData(list);
            mTvNoData.setVisibility(View.GONE);
        }

    }

    @Override
    protected void handleResult(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        super.handleResult(activity, requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            com.pelretor.util.T.showShort("000000000");
        }

        // A result code of 410000 carries a "roleinfo" extra. It replaces the list with that one
        // role, in the same way initView handles "mRole".
        if(resultCode == 410000){


            /**
             * 重新设置数据
             */
            UserProjectRole role = (UserProjectRole) data.getSerializableExtra("roleinfo");
            if (role != null) {
                List<UserProjectRole> list = new ArrayList<>();
                list.add(0, role);
                mAdapter.setNewData(list);
                mTvNoData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 展示人脸识别的dialog
     */
    private void showFaceDialog() {
        FaceDialogFragment fragment = new FaceDialogFragment();
        fragment.show(getFragmentManager(), "face");
    }





    /**
     * Puts the token, project id and URL-encoded keyword in the query string and sends an empty
     * body. An empty keyword is sent as-is, with no local check.
     */
    private void searchPerson(String s) {
        mDialog.show();
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/userProjectRole/searchByKeyword"
                        + String.format("?token=%s&projectId=%s&keyword=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), Uri.encode(s)),
                "",
                new BaseResultCallback<HttpResult>(mDialog) {
                    @Override
                    public void onResponse(HttpResult response) {
                        mDialog.dismiss();
                        // Success needs code 1 and a non-empty role list. Any other response
                        // clears the list and shows the no-data label, so old results never stay
                        // on screen.
                        if (response.getCode() == 1 && response.getUserProjectRoleList() != null && response.getUserProjectRoleList().size() > 0) {
                            mAdapter.setNewData(response.getUserProjectRoleList());
                            mTvNoData.setVisibility(View.GONE);
                        } else {
                            mAdapter.setNewData(new ArrayList<UserProjectRole>());
                            mTvNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Runs the base callback's error handling first, then resets the screen
                        // the same way as an empty result.
                        super.onError(request, e);
                        mDialog.dismiss();
                        mAdapter.setNewData(new ArrayList<UserProjectRole>());
                        mTvNoData.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * Labor leaders open LaborDetailActivity with the role wrapped in a WorkData. Labor workers
     * open DetailActivity with their user id and the LABORLEADER_LABOR contract type as a string.
     * Null is passed as the second argument in both cases.
     */
    private void launchActivity(int position, String[] titles, String title, UserProjectRole role) {
        if (UserType.LABORLEADER.equals(role.getUserType())) {
            WorkData workData = new WorkData();
            workData.setUserProjectRole(role);
            LaborDetailActivity.launchMe(getActivity(), null, position, workData, false, titles, title);
        } else if (UserType.LABOR.equals(role.getUserType())) {
            WorkData workData = new WorkData();
            workData.setUserProjectRole(role);
            DetailActivity.launchMe(getActivity(), null, position, role.getUserId(), false, workData, titles, ProjectContractType.LABORLEADER_LABOR.toString(), true, title);
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_person;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_person;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                searchPerson(mEtSearch.getText().toString());
                KeyboardUtil.hideKeyboard(PersonActivity.this.getActivity(), getCurrentFocus());
                break;
            default:
                break;
        }
    }

    /**
     * Opens the list empty, in detail mode.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, PersonActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens with the given role already listed, under the "mRole" key that initView reads.
     */
    public static void launchMe(Activity activity, UserProjectRole mRole) {
        Intent intent = new Intent(activity, PersonActivity.class);
        intent.putExtra("mRole", mRole);
        activity.startActivity(intent);
    }



    /**
     * Sets the pay-mode flag that decides what a row tap does.
     */
    public static void launchMe(Activity activity,boolean isPayMode) {
        Intent intent = new Intent(activity, PersonActivity.class);
        intent.putExtra(INTENT_PAY_MODE,isPayMode);
        activity.startActivity(intent);
    }


    /**
     * Created with null data. Rows are filled only through setNewData calls in the activity.
     */
    private class PersonAdapter extends BaseQuickAdapter<UserProjectRole, BaseViewHolder> {

        public PersonAdapter() {
            super(R.layout.recyclerview_item_person, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final UserProjectRole userProjectRole) {
            if (UserType.LABOR.equals(userProjectRole.getUserType())) {
                helper.setText(R.id.tv_name, String.format("劳务工：%s", userProjectRole.getUserName()));
            } else if (UserType.LABORLEADER.equals(userProjectRole.getUserType())) {
                if (TextUtils.isEmpty(userProjectRole.getGroupName())) {
                    helper.setText(R.id.tv_name, String.format("班组长：%s", userProjectRole.getUserName()));
                } else {
                    helper.setText(R.id.tv_name, String.format("班组长：%s(%s)", userProjectRole.getUserName(), userProjectRole.getGroupName()));
                }
            }
            // The display name adds the group in parentheses when there is one. For example, user
            // "Li" in group "A" gives "Li(A)", and with no group just "Li".
            String name ;
            if (TextUtils.isEmpty(userProjectRole.getGroupName())) {
                name  = String.format("%s", userProjectRole.getUserName());
            } else {
                name  =String.format("%s(%s)", userProjectRole.getUserName(), userProjectRole.getGroupName());
            }

            String userType ;
             if (UserType.LABOR.equals(userProjectRole.getUserType())){
                 userType = "劳务工";
             }else {
                 if(userProjectRole.getParentGroupLeader() == null){
                     userType = "劳务队长";
                 }else {
                     userType = "班组长";
                 }
             }
            helper.setText(R.id.tv_name, String.format("%s：%s", userType, name));
            // The group shown comes from getGroupLeaderName, which is given the role's parent
            // group leader.
            helper.setText(R.id.tv_group, String.format("所属班组：%s", userProjectRole.getGroupLeaderName(userProjectRole.getParentGroupLeader())));
            helper.setText(R.id.tv_phone, String.format("手机号：%s", userProjectRole.getUserMobile()));
            helper.setText(R.id.tv_id_card, String.format("身份证号：%s", userProjectRole.getUserCardId()));
            helper.setText(R.id.tv_company, String.format("劳务公司：%s", userProjectRole.getLaborCompanyName()));
            // Calls getName on the status, so every role in the list must have a status.
            helper.setText(R.id.tv_status, userProjectRole.getStatus().getName());

            ImageLoader.load(getActivity(), userProjectRole.getUserHeadUrl(), (ImageView) helper.getView(R.id.iv_head));

            // 状态颜色
            if (UserProjectRoleStatus.ENTER.equals(userProjectRole.getStatus())) {
                // Only the ENTER status is shown in green. Every other status is dark gray.
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.lwb_green));
            } else {
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.gray_dark));
            }

            // userProjectRole is final so this listener can capture it. It dials that row's mobile
            // number.
            helper.setOnClickListener(R.id.iv_tel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Behaviors.callPhone(getActivity(), userProjectRole.getUserMobile());
                }
            });
        }
    }
}
