/*
 * Shows the members of a chat group in a four-column grid and opens a member's detail screen on
 * tap. launchMe passes the ChatGroup in the intent. initView builds the adapter, then
 * setPersonList fills it from the group's member list, or fetches the members from the server when
 * that list is null. Tapping one's own avatar does nothing.
 */
package com.pelretor.lwb.modules.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.chat.ChatGroup;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.modules.chat.adapter.ChatPersonAdapter;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;

/**
 * 聊天人员界面
 */

public class ChatPersonActivity extends BaseActivity {
    /**
     * Intent extra key shared by launchMe, which writes the group, and setPersonList, which reads
     * it.
     */
    private static final String INTENT_GROUP = "group";
    @BindView(R.id.rv_person)
    RecyclerView mRvPerson;
    ChatPersonAdapter mAdapter;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_chat_person;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_chat_person;
    }

    @Override
    protected void initView() {
        mAdapter = new ChatPersonAdapter();
        // Four avatars per row.
        mRvPerson.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRvPerson.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserProjectRole role = mAdapter.getItem(position);
                //跳转到人员信息界面(点击自己的头像时不做反应）
                if(!role.getUserId().equals(getCenter().getUserInfoFromSharePre().getId())) {
                    PersonDetailActivity.launchMe(getActivity(), mAdapter.getItem(position));
                }
            }
        });
        setPersonList();
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    private void setPersonList() {
        ChatGroup chatGroup = (ChatGroup) getIntent().getSerializableExtra(INTENT_GROUP);
        // A non-null list, even an empty one, is used directly; only null leads to the server
        // fetch.
        if (chatGroup.getMemberList() != null) {
            mAdapter.setNewData(chatGroup.getMemberList());
        } else {
            getPersonData(chatGroup.getId());
        }
    }

    private void getPersonData(String id) {
        String url = "https://www.app-server.example/appSvc/gwn/s/chatGroup/getPeople" + String.format("?token=%s&chatGroupId=%s",
                getCenter().getUserTokenFromSharePre(),
                id);
        // Uses the base class progress dialog, and keeps no separate copy of the members because
        // this screen has no search.
        OkHttpClientManager.postAsyn(url, "", new BaseResultCallback<HttpResult>(getProgressDialog()) {
            @Override
            public void onResponse(HttpResult result) {
                // A failed or empty reply leaves the grid empty.
                if (result.getCode() == 1 && result.getRoleList() != null) {
                    mAdapter.setNewData(result.getRoleList());
                }
            }
        });
    }

    /**
     * 启动界面
     */
    public static void launchMe(Activity activity, ChatGroup group) {
        Intent intent = new Intent(activity, ChatPersonActivity.class);
        intent.putExtra(INTENT_GROUP, group);
        // Started for a result with request code 0.
        activity.startActivityForResult(intent, 0);
    }
}
