/*
 * Lets the user pick a chat group member to @-mention and hands that member back to ChatActivity.
 * launchMe puts the ChatGroup into the intent and starts this screen for a result. initView sets
 * up the list, then fills it from the group's own member list or, when that list is null, from a
 * server request. mAllRoles holds the full member set, which search filters into mSelectRoles;
 * tapping the search icon swaps the title for the search box.
 */
package com.pelretor.lwb.modules.chat.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.chat.ChatGroup;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.modules.chat.adapter.ChatAtAdapter;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天时@成员界面
 */

public class ChatAtActivity extends BaseActivity {
    /**
     * Intent extra key that launchMe writes the ChatGroup under and setPersonList reads it back
     * from.
     */
    private static final String INTENT_CHAT_GROUP = "chat_group";
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_find)
    ImageView mIvFind;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.rv_person)
    RecyclerView mRvPerson;
    ChatAtAdapter mAdapter;
    ProgressDialog mDialog;
    /**
     * Reused by every search pass as the filtered result handed to the adapter; mAllRoles below is
     * the unfiltered set it is built from.
     */
    List<UserProjectRole> mSelectRoles = new ArrayList<>();
    List<UserProjectRole> mAllRoles = new ArrayList<>();

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_chat_at;
    }

    @Override
    protected void initView() {
        mRvPerson.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChatAtAdapter();
        mRvPerson.setAdapter(mAdapter);
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("加载中...");

        // Tapping a row passes the adapter's member at that position to ChatActivity.setResult
        // together with this activity.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //返回
                ChatActivity.setResult(getActivity(), mAdapter.getItem(position));
            }
        });
        // Runs after the adapter exists, because both of its branches call setNewData on it.
        setPersonList();
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    private void setPersonList() {
        // Expects the screen to have been started through launchMe, so the ChatGroup extra is
        // present.
        ChatGroup chatGroup = (ChatGroup) getIntent().getSerializableExtra(INTENT_CHAT_GROUP);
        // A non-null member list, even an empty one, is shown as-is; only a null list triggers the
        // network fetch.
        if (chatGroup.getMemberList() != null) {
            mAllRoles.addAll(chatGroup.getMemberList());
            mAdapter.setNewData(chatGroup.getMemberList());
        } else {
            getPersonData(chatGroup.getId());
        }
    }

    private void getPersonData(String id) {
        // The stored user token and the group id go into the query string, and the request body is
        // an empty string; mDialog is handed to the callback.
        String url = "https://www.app-server.example/appSvc/gwn/s/chatGroup/getPeople" + String.format("?token=%s&chatGroupId=%s",
                getCenter().getUserTokenFromSharePre(),
                id);
        OkHttpClientManager.postAsyn(url, "", new BaseResultCallback<HttpResult>(mDialog) {
            @Override
            public void onResponse(HttpResult result) {
                // Only a reply with code 1 and a non-null role list fills both mAllRoles and the
                // adapter; any other reply leaves the list empty, so later searches find nothing.
                if (result.getCode() == 1 && result.getRoleList() != null) {
                    mAllRoles.addAll(result.getRoleList());
                    mAdapter.setNewData(result.getRoleList());
                }
            }
        });
    }

    /**
     * Called on each text change in et_search.
     */
    @OnTextChanged(R.id.et_search)
    void search(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            mSelectRoles.addAll(mAllRoles);
        }
        // mSelectRoles is emptied before each pass, then every member whose name contains the
        // typed text is added back. An empty text matches every name, since every string contains
        // "", so clearing the box shows all members again. Example: members 张三 and 李四 with text 张
        // leave only 张三.
        if (mSelectRoles.size() > 0) {
            mSelectRoles.clear();
        }
        for (UserProjectRole role : mAllRoles) {
            if (role.getUserName().contains(text.toString())) {
                mSelectRoles.add(role);
            }
        }
        mAdapter.setNewData(mSelectRoles);
    }

    @OnClick({R.id.iv_back, R.id.iv_search})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Hides the title and this icon and shows the search box and find icon; this handler
            // never restores the title.
            case R.id.iv_search:
                mIvSearch.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.GONE);
                mEtSearch.setVisibility(View.VISIBLE);
                mIvFind.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 启动界面
     */
    public static void launchMe(Activity activity, ChatGroup chatGroup) {
        Intent intent = new Intent(activity, ChatAtActivity.class);
        intent.putExtra(INTENT_CHAT_GROUP, chatGroup);
        // Started for a result under request code 33607, which the calling activity must match in
        // onActivityResult.
        activity.startActivityForResult(intent, 33607);
    }
}
