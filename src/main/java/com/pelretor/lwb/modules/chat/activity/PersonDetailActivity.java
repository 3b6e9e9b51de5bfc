/*
 * Shows one member's name, team, phone and avatar, with buttons for the work detail screen, a
 * phone call and a private chat. It is started either with a full UserProjectRole, shown at once,
 * or with only a userId. In that case initView asks the server for the member's role in the
 * current project and fills the view once the reply arrives. mRole is the shared state: setView
 * reads it, and click ignores every button until it is set.
 */
package com.pelretor.lwb.modules.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.Constants;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.chat.ChatContact;
import com.pelretor.lwb.bean.ne.project.ProjectContractType;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.modules.work.detail.DetailActivity;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.ImageLoader;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

/**
 * 成员详情界面
 */

public class PersonDetailActivity extends BaseActivity {
    /**
     * The first launchMe sets only INTENT_ROLE; the second sets INTENT_USER_ID and INTENT_PRIVATE,
     * so exactly one of role or userId is present.
     */
    private static final String INTENT_ROLE = "role";
    private static final String INTENT_USER_ID = "userId";
    private static final String INTENT_PRIVATE = "private";
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_group)
    TextView mTvGroup;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    UserProjectRole mRole;

    @Override
    public Integer getNameResId() {
        return R.string.title_person_detail;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_person_detail_chat;
    }

    @Override
    protected void initView() {
        mRole = (UserProjectRole) getIntent().getSerializableExtra(INTENT_ROLE);
        //来自私聊界面的数据只有userId，没有对应UserProjectRole数据,需要调用接口获取数据
        if(mRole == null){
            // The views stay empty until the fetch's callback calls setView.
            getUserProjectRoleData();
        }else {
            setView();
        }
    }

    /**
     * 根据userId获取完整的UserProjectRole数据
     */
    public void getUserProjectRoleData() {
        // The query carries the stored token, the current project id and the userId extra, and the
        // body is an empty JSON object.
        String url = "https://www.app-server.example/appSvc/gwn/s/userProjectRole/searchByOwn" + String.format("?token=%s&projectId=%s&userId=%s",
                getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(),
                getIntent().getStringExtra(INTENT_USER_ID));
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(getProgressDialog()) {
            @Override
            public void onResponse(HttpResult result) {
                // Takes the first role in the list; a failed or empty reply leaves mRole null, so
                // the buttons stay inert.
                if(result.getCode() == 1 && result.getUserProjectRoleList()!=null
                        && result.getUserProjectRoleList().size()>0){
                    mRole = result.getUserProjectRoleList().get(0);
                    if(mRole!=null){
                        setView();
                    }
                }
            }
        });
    }

    private void setView() {
        mTvName.setText(mRole.getUserName());
        String realGroup = mRole.getGroupName();
        // Example: leader 王五 and group 木工组 give 班组：王五（木工组）, while an empty group name gives just
        // 班组：王五. The leader name comes from getGroupLeaderName applied to getParentGroupLeader.
        if(TextUtils.isEmpty(realGroup)){
            mTvGroup.setText(String.format("班组：%s",mRole.getGroupLeaderName(mRole.getParentGroupLeader())));
        }else{
            mTvGroup.setText(String.format("班组：%s（%s）", mRole.getGroupLeaderName(mRole.getParentGroupLeader()), realGroup));
        }
        mTvTel.setText(String.format("电话：%s", mRole.getUserMobile()));
        ImageLoader.load(getActivity(), mRole.getUserHeadUrl(), mIvHead);
    }

    @OnClick({R.id.btn_detail,R.id.btn_call,R.id.btn_talk})
    void click(View view){
        // Guards against taps that arrive before the userId fetch has filled mRole.
        if(mRole==null) return;
        switch (view.getId()){
            case R.id.btn_detail://详情
                //工人检查信息界面
                WorkData workData = new WorkData();
                workData.setUserProjectRole(mRole);
                DetailActivity.launchMe(getActivity(),null,0,mRole.getUserId(),false,workData,
                        Constants.TITLES_FOR_MANAGE, ProjectContractType.LABORLEADER_LABOR.toString(),true,"详细信息");
                break;
            case R.id.btn_call://电话
                // A null or empty mobile number shows a toast instead of dialling.
                if(TextUtils.isEmpty(mRole.getUserMobile())){
                    T.showShort("暂无电话");
                }else{
                    Behaviors.callPhone(getActivity(),mRole.getUserMobile());
                }

                break;
            case R.id.btn_talk://私聊
                // When opened from a private chat, finishing returns to that chat rather than
                // opening a second one.
                if(getIntent().getBooleanExtra(INTENT_PRIVATE,false)){
                    //已经是私聊了，直接结束当前界面
                    finish();
                }else {
                    // Builds a PRIVATE contact in which this member is the other side and the
                    // current user is the owner.
                    ChatContact contact = new ChatContact();
                    contact.setType("PRIVATE");
                    contact.setOtherId(mRole.getUserId());
                    contact.setOtherRoleInfo(mRole);
                    contact.setOwnerId(getCenter().getUserInfoFromSharePre().getId());
                    ChatActivity.launchMe(getActivity(), contact);
                }
                break;
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    public static void launchMe(Activity activity, UserProjectRole role) {
        Intent intent = new Intent(activity, PersonDetailActivity.class);
        intent.putExtra(INTENT_ROLE, role);
        // Started without expecting a result.
        activity.startActivity(intent);
    }

    /**
     * 有些界面得不到UserProjectRole数据，只有userId，需要提供通过userId启动界面
     * 通过userId启动界面需要做特殊处理： 得到userId后需要去获取相应的UserProjectRole数据
     * @param activity
     * @param userId
     * @param isPrivate
     */
    public static void launchMe(Activity activity, String userId, boolean isPrivate) {
        // Only the userId is passed; initView fetches the full role, and isPrivate decides what
        // the talk button does.
        Intent intent = new Intent(activity, PersonDetailActivity.class);
        intent.putExtra(INTENT_USER_ID, userId);
        intent.putExtra(INTENT_PRIVATE, isPrivate);
        activity.startActivity(intent);
    }
}
