package com.pelretor.lwb.modules.chat.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.chat.ChatContact;
import com.pelretor.lwb.bean.ne.chat.ChatSection;
import com.pelretor.lwb.modules.chat.adapter.ChatListAdapter;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天列表界面
 */

public class ChatListActivity extends BaseActivity {
    @BindView(R.id.rv_chat)
    RecyclerView mRvChat;
    ChatListAdapter mAdapter;
    Handler mHandler = new Handler();
    /**
     * True only between resume and pause; the polling loop skips requests while it is false.
     */
    boolean isResume;
    /**
     * Poll interval in milliseconds: the contact list refreshes every 3 seconds while the screen
     * is in front.
     */
    private static final long API_UPDATE_DURATION = 3000;

    @Override
    public Integer getNameResId() {
        return R.string.title_chat_list;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_chat_list;
    }

    @Override
    protected void doInResume() {
        super.doInResume();
        isResume = true;
    }

    @Override
    protected void doInPause() {
        super.doInPause();
        isResume = false;
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Stops the polling loop; otherwise the handler keeps re-posting the runnable after the
        // screen is gone.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    protected void initView() {
        mRvChat.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChatListAdapter();
        mRvChat.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null contact, as on a section header row, makes the tap do nothing.
                ChatContact chatContact = mAdapter.getItem(position).t;
                if(chatContact!=null) {
                    // Saving the server update time as seen makes the next poll compare equal, so
                    // the red dot stays off.
                    getCenter().setChatContactUpdateTime(chatContact.getId(),chatContact.getUpdateTime());
                    //消除小红点
                    chatContact.setShowPoint(false);
                    mAdapter.notifyItemChanged(position);
                    ChatActivity.launchMe(getActivity(), chatContact);
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                final ChatContact chatContact = mAdapter.getItem(position).t;
                boolean consume = false;
                //系统消息不可删除
                if(chatContact!=null && !"SYSGROUP".equals(chatContact.getType())){
                    new AlertDialog.Builder(getActivity())
                            .setMessage("是否确认删除该聊天？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //调用接口
                                    deleteChatContact(chatContact,position);
                                }
                            })
                            .setNegativeButton("取消",null)
                            .show();
                    consume = true;
                }
                return consume;
            }
        });
        // The first poll runs at once; each later one follows API_UPDATE_DURATION after the
        // previous run.
        mHandler.postDelayed(runnable,0);
    }

    private void deleteChatContact(final ChatContact chatContact, final int position) {
        String url = "https://www.app-server.example/appSvc/gwn/s/chatContact/delByPrivate" + String.format("?token=%s&chatContactId=%s",
                getCenter().getUserTokenFromSharePre(),
                chatContact.getId());
        OkHttpClientManager.postAsyn(url, "", new BaseResultCallback<HttpResult>(getProgressDialog()) {
            @Override
            public void onResponse(HttpResult result) {
                if(result.getCode() == 1){
                    // Only the local row is removed on success; the next poll replaces the whole
                    // list from the server.
                    mAdapter.remove(position);
                }else{
                    T.showShort("删除失败，请重试");
                }
            }
        });
    }

    /**
     * Re-posts itself even while paused, so requests start again within one interval after resume.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isResume) {
                getChatContactData();
            }
            mHandler.postDelayed(this,API_UPDATE_DURATION);
        }
    };

    private void getChatContactData() {
        String url = "https://www.app-server.example/appSvc/gwn/s/chatContact/get" + String.format("?token=%s&userId=%s&projectId=%s",
                getCenter().getUserTokenFromSharePre(),
                getCenter().getUserInfoFromSharePre().getId(),
                getCenter().getProjectId());
        // No dialog is passed, so background refreshes show no progress indicator.
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult result) {
                if (result.getCode() == 1) {
                    if (result.getChatContactList() != null) {
                        List<ChatContact> list = result.getChatContactList();
                        setShowPoint(list);
                        mAdapter.setNewData(contactToSection(list));
                    }
                }
            }
        });
    }

    /**
     * A stored time of 0 means the contact was never opened on this device, so it gets no dot.
     * Example: stored 1000 and server 1500 show the dot; stored 1000 and server 1000 do not.
     */
    private void setShowPoint(List<ChatContact> list) {
        for(ChatContact contact : list){
            long localUpdateTime = getCenter().getChatContactUpdateTime(contact.getId());
            if(localUpdateTime!=0 && contact.getUpdateTime()>localUpdateTime){
                //显示小红点
                contact.setShowPoint(true);
            }else{
                contact.setShowPoint(false);
            }
        }
    }

    /**
     * Splits contacts into a system section and a personal section, with system first. Server
     * order is kept inside each section.
     */
    private List<ChatSection> contactToSection(List<ChatContact> list) {
        List<ChatSection> chatSections = new ArrayList<>();
        List<ChatContact> sysList = new ArrayList<>();
        List<ChatContact> personList = new ArrayList<>();
        for(ChatContact contact:list){
            if("SYSGROUP".equals(contact.getType())){
                sysList.add(contact);
            }else{
                personList.add(contact);
            }
        }
        chatSections.addAll(addToChatSectionList(sysList,"系统"));
        chatSections.addAll(addToChatSectionList(personList,"个人"));
        return chatSections;
    }

    /**
     * An empty group adds no header. For example, 2 system contacts and 0 personal ones give 3
     * rows: one header plus two contacts.
     */
    private List<ChatSection> addToChatSectionList(List<ChatContact> list, String title){
        List<ChatSection> sections = new ArrayList<>();
        if(list.size()>0){
            ChatSection sysSection = new ChatSection(true,title);
            sections.add(sysSection);
            for(ChatContact contact:list){
                ChatSection section = new ChatSection(contact);
                sections.add(section);
            }
        }
        return sections;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, ChatListActivity.class);
        activity.startActivity(intent);
    }
}
