/*
 * Runs one chat conversation: loads stored messages for a private or group contact from the local
 * LitePal database, shows them in a RecyclerView, and polls the chat server every few seconds for
 * newer ones. Text is posted to the server directly, while photos and press-to-record MP3 voice
 * clips go through UploadChatTask. Each new message is saved locally, appended to the adapter and
 * announced as a ChatEvent. AudioService plays voice items and reports progress back through
 * EventBus into onEvent, which moves the single "playing" marker. The isRecording and isSending
 * flags pause polling while a send is in progress, and isToPerson decides whether pause and resume
 * stop and restart polling and playback.
 */
package com.pelretor.lwb.modules.chat.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleTextWatcher;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.chat.ChatContact;
import com.pelretor.lwb.bean.ne.chat.ChatData;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.modules.chat.Mp3Recorder.MP3Recorder;
import com.pelretor.lwb.modules.chat.adapter.ChatAdapter;
import com.pelretor.lwb.modules.chat.event.ChatEvent;
import com.pelretor.lwb.modules.chat.service.AudioService;
import com.pelretor.lwb.modules.chat.upload.UploadChatListener;
import com.pelretor.lwb.modules.chat.upload.UploadChatTask;
import com.pelretor.lwb.modules.home.event.ShakeEvent;
import com.pelretor.lwb.modules.main.PhotoActivity;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DensityUtils;
import com.pelretor.util.FileUtil;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.MiuiUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.crud.DataSupport;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Period in milliseconds between server polls; the runnable re-posts itself with this delay,
     * so 3000 means one request every 3 seconds.
     */
    private static final long API_UPDATE_DURATION = 3000;
    /**
     * Extra key shared by the static setResult helper, which writes the picked role, and
     * forResultOk, which reads it back.
     */
    private static final String RESULT_ROLE = "role";
    /**
     * Extra key under which launchMe stores the serialized contact that initView reads.
     */
    private static final String INTENT_CHAT_CONTACT = "chat_contact";
    public static final String INTENT_CHAT_CONTACT_ID = "chat_contact_id";
    /**
     * Delay in milliseconds before the first poll after setView or after returning from a person
     * screen.
     */
    private static final long TIME_DISTANCE = 1000;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_person)
    ImageView mIvPerson;
    @BindView(R.id.rv_chat)
    RecyclerView mRvChat;
    @BindView(R.id.et_word)
    EditText mEtWord;
    @BindView(R.id.iv_camera)
    ImageView mIvCamera;
    @BindView(R.id.iv_chat)
    ImageView mIvChat;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.iv_mic)
    ImageView mIvMic;
    @BindView(R.id.tv_speak)
    TextView mTvSpeak;
    @BindView(R.id.rl_chat)
    RelativeLayout mRlChat;
    @BindView(R.id.ll_cancel)
    LinearLayout mLlCancel;
    @BindView(R.id.ll_record)
    LinearLayout mLlRecord;

    /**
     * Holds the messages on screen; its data list is also handed to AudioService, so positions
     * used for playback index into this same list.
     */
    ChatAdapter mAdapter;
    private ProgressDialog mDialog;
    ChatContact mChatContact;
    /**
     * True while the text box is shown and false while the press-to-talk button is shown; the
     * iv_chat click flips it.
     */
    boolean isInputWord = true;
    MP3Recorder mMp3Recorder;
    InputMethodManager mInputManager;

    /**
     * Cached microphone permission; onTouch ignores recording gestures and asks again while it is
     * false.
     */
    boolean hasPermission;
    private static final int PERMISSIONS_REQUEST_RECORD_AUDIO = 0x49;
    /**
     * isRecording and isSending are set while a voice clip is held or any message is being sent,
     * and they stop the poll runnable from fetching.
     */
    boolean isRecording;
    boolean isSending;
    /**
     * Set during ACTION_MOVE when the finger has slid far enough up, so that ACTION_UP discards
     * the clip instead of sending it.
     */
    boolean isCancel;
    /**
     * Time in milliseconds at ACTION_DOWN, used to measure how long the clip was held.
     */
    long downSecond;
    /**
     * Adapter index of the item currently marked as playing, or -1 when none is marked.
     */
    int mLastPlayPosition = -1;
    /**
     * Set just before opening a person screen, so that pause and resume stop and restart polling
     * and the audio service around that visit only.
     */
    boolean isToPerson;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_chat;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_chat;
    }

    @Override
    protected void initView() {
        // Registration comes before the posts and the service start, so ChatEvents sent back by
        // AudioService reach onEvent.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new ShakeEvent(ShakeEvent.TYPE_CHAT_ACTIVITY));
        // Only a cached first answer; on API 23+ without the grant this is false until
        // onRequestPermissionsResult updates it.
        hasPermission = checkPermission();
        setVoice();
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage("正在发送...");
        // Photos from camera or album are uploaded as picked, without the helper's compression
        // step.
        getPhotosHelper().setNeedCompress(false);

        // With no contact extra, the id-based lookup runs instead and setView is not called, so
        // the adapter and input manager stay unset.
        mChatContact = (ChatContact) getIntent().getSerializableExtra(INTENT_CHAT_CONTACT);
        if (mChatContact != null) {
            setView();
        } else {
            getChatContactById();
        }
    }

    private void getChatContactById() {
    }

    /**
     * Wires up the screen for mChatContact. Local history must be loaded before AudioService
     * starts, because the service receives the adapter's list at that moment.
     */
    private void setView() {
        mInputManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Private chats title with the other user and hide the member button; every other type
        // titles with the group name.
        if ("PRIVATE".equals(mChatContact.getType())) {
            mTvTitle.setText(mChatContact.getOtherUserName());
            mIvPerson.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(mChatContact.getGroupName());
            mIvPerson.setVisibility(View.VISIBLE);
        }

        mAdapter = new ChatAdapter();
        mRvChat.setAdapter(mAdapter);
        mRvChat.setLayoutManager(new LinearLayoutManager(this));
        loadDataFromSql();
        AudioService.startAudioService(ChatActivity.this, AudioService.ACTION_START, (ArrayList<ChatData>) mAdapter.getData());
        // Starts the polling loop; the runnable keeps re-posting itself until doInPause or
        // doInDestroy removes it.
        mHandler.postDelayed(runnable, TIME_DISTANCE);
        mTvSpeak.setOnTouchListener(this);
        mIvMic.setOnTouchListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Avatar taps open the sender's profile and set isToPerson, so doInPause stops
                // polling and audio while that screen is shown.
                if (view.getId() == R.id.iv_head) {
                    // personDetail
                    isToPerson = true;
                    ChatData chatData = mAdapter.getItem(position);
                    PersonDetailActivity.launchMe(getActivity(), chatData.getUserId(), "PRIVATE".equals(mChatContact.getType()));
                } else if (view.getId() == R.id.tv_msg) {
                    // Marks the tapped row as playing before asking the service to play it; the
                    // service later sends ACTION_REFRESH or ACTION_PLAY_OVER to move or clear the
                    // marker.
                    setPlayingLogoChanged(position);
                    AudioService.playSingle(getActivity(), AudioService.ACTION_PLAY_SINGLE, position);
                } else if (view.getId() == R.id.rl_root) {
                    hideKeyboard();
                } else if (view.getId() == R.id.iv_msg) {
                    PhotoActivity.launchMe(getActivity(), null, mAdapter.getItem(position).getDataSource());
                }
            }
        });
        mEtWord.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, so the send button appears only when there
                // is something to send and otherwise the camera button returns.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mTvSend.setVisibility(View.GONE);
                    mIvCamera.setVisibility(View.VISIBLE);
                } else {
                    mTvSend.setVisibility(View.VISIBLE);
                    mIvCamera.setVisibility(View.INVISIBLE);
                }
                // Opens the member picker only when the character just typed at start is a single
                // '@' in a SYSGROUP chat; a paste of several characters has count greater than 1
                // and is ignored.
                if (s.length() > start // 确 保 有 字 符 留 在 输入框中
                        && '@' == s.charAt(start) // 当 前 输 入 的 是@符号
                        && count == 1 // 且 是 单 个 字 符 输 入 ， 非 复 制 粘贴
                        && "SYSGROUP".equals(mChatContact.getType())) {
                    // 如 果 其 满 足 条 件 ， 则 转 至 选择@联系人的界面
                    ChatAtActivity.launchMe(getActivity(), mChatContact.getChatGroup());
                    hideKeyboard();
                }
            }
        });
        mEtWord.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isDeleted = false;
                // On backspace, removes a whole mention instead of one character. Example: with
                // "hi @Ann " before the cursor, the pattern matches "@Ann " at the end and those
                // five characters go at once.
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 获取当前光标位置
                    int selectionStart = mEtWord.getSelectionStart();
                    // 获取光标前面的字符串
                    String text = mEtWord.getText().toString()
                            .substring(0, selectionStart);
                    // 跟@联系人界面返回的文本一致
                    String regEx = "@\\S+\\s$";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(text);
                    if (m.find()) {
                        // 整段删除光标前的@联系人文本
                        mEtWord.getText().delete(m.start(), m.end());
                        isDeleted = true;
                    }
                }
                // Returning true consumes the key, so the editor does not delete another character
                // after a mention was removed; otherwise normal deletion proceeds.
                return isDeleted;
            }

        });
    }

    @OnClick({R.id.iv_finish, R.id.iv_person, R.id.iv_camera, R.id.iv_photo, R.id.iv_chat, R.id.fl_chat,
            R.id.et_word, R.id.tv_send
    })
    void click(View  view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_person:
                isToPerson = true;
                ChatPersonActivity.launchMe(getActivity(), mChatContact.getChatGroup());
                break;
            case R.id.iv_camera:
                getPhotosHelper().getImageFromCamera();
                break;
            case R.id.iv_photo:
                getPhotosHelper().getImageFromAlbum();
                break;
            case R.id.iv_chat:
                // Switches between typing and press-to-talk. Going back to text restores the send
                // button only if the box still holds non-blank text.
                if (isInputWord) {
                    hideKeyboard();
                    mTvSpeak.setVisibility(View.VISIBLE);
                    mEtWord.setVisibility(View.GONE);
                    mIvChat.setImageResource(R.drawable.chat_word);
                    mIvCamera.setVisibility(View.VISIBLE);
                    mTvSend.setVisibility(View.GONE);
                } else {
                    mTvSpeak.setVisibility(View.GONE);
                    mEtWord.setVisibility(View.VISIBLE);
                    mIvChat.setImageResource(R.drawable.chat_record_btn);
                    if (!TextUtils.isEmpty(mEtWord.getText().toString().trim())) {
                        mTvSend.setVisibility(View.VISIBLE);
                        mIvCamera.setVisibility(View.INVISIBLE);
                    }
                }
                isInputWord = !isInputWord;
                break;
            case R.id.et_word:
                showKeyboard();
                break;
            case R.id.fl_chat:
                hideKeyboard();
                break;
            case R.id.tv_send:
                // Sends the text as typed, including surrounding spaces, and clears the box before
                // the server answers.
                createChatWord(mEtWord.getText().toString());
                mEtWord.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Returns false whenever a runtime request is shown, since the answer arrives later in
     * onRequestPermissionsResult. When the grant already exists, or below API 23, the result comes
     * from checkAppOps.
     */
    private boolean checkPermission() {
        boolean appOps = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int recordAudioPermission = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.RECORD_AUDIO);
            if (recordAudioPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSIONS_REQUEST_RECORD_AUDIO);
            } else {
                appOps = checkAppOps(AppOpsManager.OPSTR_RECORD_AUDIO);
            }
        } else {
            appOps = checkAppOps(AppOpsManager.OPSTR_RECORD_AUDIO);
        }
        return appOps;
    }

    /**
     * Reports true everywhere except when MiuiUtil.isMIUI() is true on API 19+, where the app-op
     * is checked and, if not allowed, noted once; it stays denied only if noteOp also does not
     * return MODE_ALLOWED.
     */
    private boolean checkAppOps(String appOps) {
        boolean hasPermission = true;
        if (MiuiUtil.isMIUI() && Build.VERSION.SDK_INT >= 19) {
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            int checkOp = appOpsManager.checkOp(appOps, Binder.getCallingUid(), getPackageName());
            if (checkOp != AppOpsManager.MODE_ALLOWED) {
                if (appOpsManager.noteOp(appOps, Binder.getCallingUid(), getPackageName()) != AppOpsManager.MODE_ALLOWED) {
                    hasPermission = false;
                }
            }
        }
        return hasPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_RECORD_AUDIO:
                // An empty result array, as with a cancelled dialog, counts as denied.
                hasPermission = (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                break;
            default:
                break;
        }
    }

    /**
     * Raises the music stream to its maximum whenever the screen opens, because voice playback
     * uses that stream, and it is only set when it is not already at the top.
     */
    private void setVoice() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (streamVolume != streamMaxVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * Keeps at most one item flagged as playing. Example: with 2 marked, a call with 5 clears 2,
     * marks 5 and stores 5, while a call with -1 only clears the old one.
     */
    private void setPlayingLogoChanged(int currentPosition) {
        if (mLastPlayPosition >= 0) {
            mAdapter.getItem(mLastPlayPosition).setPlaying(false);
            mAdapter.notifyItemChanged(mLastPlayPosition);
        }
        if (currentPosition >= 0) {
            mAdapter.getItem(currentPosition).setPlaying(true);
            mAdapter.notifyItemChanged(currentPosition);
        }
        mLastPlayPosition = currentPosition;
    }

    private void loadDataFromSql() {
        List<ChatData> chatDataList = new ArrayList<>();
        // Private chats are rebuilt from two queries, messages sent to the other user and messages
        // received from them, then merged and sorted by time. Group chats use a single query by
        // group id in the order it is returned.
        if (!"GROUP".equals(mChatContact.getType()) && !"SYSGROUP".equals(mChatContact.getType())) {
            List<ChatData> sendChatDataList = DataSupport.where("toUserId = ? and userId = ?",
                    mChatContact.getOtherId(), mChatContact.getOwnerId()).find(ChatData.class);
            List<ChatData> toChatDataList = DataSupport.where(" userId = ? and toUserId = ?",
                    mChatContact.getOtherId(), mChatContact.getOwnerId()).find(ChatData.class);
            chatDataList.addAll(sendChatDataList);
            chatDataList.addAll(toChatDataList);
            Collections.sort(chatDataList, new Comparator<ChatData>() {
                @Override
                public int compare(ChatData lhs, ChatData rhs) {
                    // Compares the long difference by sign instead of casting it to int, so gaps
                    // larger than the int range still sort correctly.
                    long diff = lhs.getCreateTime() - rhs.getCreateTime();
                    return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
                }
            });
        } else {
            chatDataList = DataSupport.where("chatGroupId = ?",
                    mChatContact.getChatGroupId()).find(ChatData.class);
        }
        // An empty result leaves the adapter as it is; otherwise the list is replaced and scrolled
        // to the newest message.
        if (chatDataList != null && chatDataList.size() > 0) {
            mAdapter.setNewData(chatDataList);
            mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    // 获 取 聊 天 消 息 记 录
    private void getChatDataList() {
        // Any non-PRIVATE contact type is requested as GROUP; beginTime comes from getBeginTime
        // and cnt is sent as -1.
        String url = "https://chat-server.example/svc/gwn/s/chat/get"
                + String.format("?token=%s&projectId=%s&type=%s&beginTime=%d" +
                        "&cnt=%d&userId=%s&chatGroupId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(),
                "PRIVATE".equals(mChatContact.getType()) ? "PRIVATE" : "GROUP", getBeginTime(),
                -1, mChatContact.getOtherId(), mChatContact.getChatGroupId());
        OkHttpClientManager.postAsyn(url, "", new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult response) {
                // Drops fetched messages already in the adapter, which depends on ChatData
                // equality, so a poll that overlaps earlier results does not save duplicates.
                if (response.getCode() == 1 && response.getChatDataList() != null && response.getChatDataList().size() > 0) {
                    List<ChatData> chatDataList = response.getChatDataList();
                    if (mAdapter.getItemCount() > 0) {
                        for (ChatData data : mAdapter.getData()) {
                            if (chatDataList.contains(data)) {
                                chatDataList.remove(data);
                            }
                        }
                    }
                    if (chatDataList.size() > 0) {
                        saveChatDataList(chatDataList);
                        mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                }
            }
        });
    }

    /**
     * Server messages are flagged as coming from the server, saved one by one, appended as a batch
     * and broadcast in one ChatEvent.
     */
    private void saveChatDataList(List<ChatData> chatDataList) {
        for (ChatData chatData : chatDataList) {
            chatData.setFromServer(true);
            chatData.save();
        }
        mAdapter.addData(chatDataList);
        EventBus.getDefault().post(new ChatEvent(chatDataList));
    }

    /**
     * Skips a message the adapter already holds, so it is saved and broadcast only once.
     */
    private void saveChatData(ChatData chatData) {
        if (!mAdapter.getData().contains(chatData)) {
            chatData.save();
            mAdapter.addData(chatData);
            EventBus.getDefault().post(new ChatEvent(chatData));
        }
    }

    private long getBeginTime() {
        // The window starts one hour back, 60 * 60 * 1000 = 3,600,000 ms before now, and a found
        // message only moves it later, never earlier than that.
        long beginTime = System.currentTimeMillis() - 60 * 60 * 1000;
        String currentUserId = getCenter().getUserInfoFromSharePre().getId();
        if (mAdapter.getItemCount() > 0) {
            ChatData chatData = null;
            for (int i = mAdapter.getItemCount() - 1; i >= 0; i--) {
                if (!mAdapter.getItem(i).getUserId().equals(currentUserId)) {
                    chatData = mAdapter.getItem(i);
                }
            }
            if (chatData != null && beginTime <= chatData.getCreateTime()) {
                beginTime = chatData.getCreateTime();
            }
        }
        return beginTime;
    }

    Handler mHandler = new Handler();
    /**
     * Re-schedules itself on every run, but skips the fetch while a clip is being recorded or any
     * send is in progress.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isRecording && !isSending) {
                getChatDataList();
            }
            mHandler.postDelayed(this, API_UPDATE_DURATION);
        }
    };

    private void startRecord() {
        // The recorder is created lazily on each press because stopRecord discards it.
        if (mMp3Recorder == null) {
            mMp3Recorder = new MP3Recorder();
        }
        mMp3Recorder.start();
    }

    /**
     * Clearing the field means the next ACTION_DOWN builds a new recorder and the old one is not
     * reused.
     */
    private void stopRecord() {
        if (mMp3Recorder != null) {
            mMp3Recorder.stop();
            mMp3Recorder = null;
        }
    }

    /**
     * Uploads a file-based message, a voice clip or a photo. On success the returned message gets
     * the local file path before it is saved and shown, and both callbacks clear isRecording and
     * isSending so polling resumes.
     */
    private void createChatData(final String path, int duration, final String category) {
        UploadChatTask upTask = new UploadChatTask(getActivity(), path, duration,
                mChatContact.getChatGroupId(), mChatContact.getOtherId(), category, new UploadChatListener() {
            @Override
            public void onSuccess(ChatData chatData) {
                chatData.setFilePath(path);
                saveChatData(chatData);
                mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
                isRecording = false;
                isSending = false;
            }

            @Override
            public void onError() {
                isRecording = false;
                isSending = false;
            }
        });
        upTask.execute();
    }

    /**
     * Request body for a text message; GsonUtil turns it into a JSON object with a single msg
     * field.
     */
    class MsgJson {
        String msg;
    }

    /**
     * Sends a text message with the JSON body. An empty chatGroupId marks the message PRIVATE,
     * otherwise GROUP, and the dialog passed to the callback shows while the post runs.
     */
    private void createChatWord(final String content) {
        isSending = true;
        String url = "https://chat-server.example/svc/gwn/s/chat/createMsg"
                + String.format("?token=%s&projectId=%s&userId=%s&type=%s" +
                        "&toUserId=%s&chatGroupId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(),
                getCenter().getUserInfoFromSharePre().getId(),
                TextUtils.isEmpty(mChatContact.getChatGroupId()) ? "PRIVATE" : "GROUP",
                mChatContact.getOtherId(), mChatContact.getChatGroupId());
        MsgJson msgJson = new MsgJson();
        msgJson.msg = content;
        OkHttpClientManager.postAsyn(url, GsonUtil.toJson(msgJson),
                new BaseResultCallback<HttpResult>(mDialog) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            ChatData chatData = response.getChatData();
                            saveChatData(chatData);
                            mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
                        }
                        // Cleared whatever the response code was, so polling resumes even when the
                        // server rejects the message.
                        isSending = false;
                    }

                    @Override
                    public void onError(Request request, Exception error) {
                        super.onError(request, error);
                        isSending = false;
                    }
                });
    }

    @Override
    public void getPhoto(String path) {
        isSending = true;
        createChatData(path, 0, "PIC");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!hasPermission) {
            checkPermission();
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLlRecord.setVisibility(View.VISIBLE);
                    downY = (int) event.getY();
                    downSecond = System.currentTimeMillis();
                    isRecording = true;
                    // Stops any voice playback before recording starts, and through onEvent this
                    // clears the playing marker.
                    EventBus.getDefault().post(new ChatEvent(ChatEvent.ACTION_STOP_PLAY));
                    startRecord();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentY = event.getY();
                    // Sliding up more than 50 dp from the press point arms cancel. Example: at
                    // density 2.0 that is 100 px, so a press at y=600 is cancelled once the finger
                    // goes above 500.
                    if (downY - currentY > DensityUtils.dp2px(getActivity(), 50)) {
                        mLlRecord.setVisibility(View.GONE);
                        mLlCancel.setVisibility(View.VISIBLE);
                        isCancel = true;
                    } else {
                        mLlRecord.setVisibility(View.VISIBLE);
                        mLlCancel.setVisibility(View.GONE);
                        isCancel = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mLlCancel.setVisibility(View.GONE);
                    mLlRecord.setVisibility(View.GONE);
                    if (isCancel) {
                        isRecording = false;
                        FileUtil.deleteFile(mMp3Recorder.getFilePath());
                    } else {
                        // Clips must be held over one second. Example: 3,700 ms held sends
                        // duration 3, because integer division drops the remainder, while exactly
                        // 1,000 ms is rejected as too short and its file is deleted.
                        if (System.currentTimeMillis() - downSecond > 1000) {
                            createChatData(mMp3Recorder.getFilePath(), (int) ((System.currentTimeMillis() - downSecond) / 1000), "AUDIO");
                        } else {
                            isRecording = false;
                            FileUtil.deleteFile(mMp3Recorder.getFilePath());
                            T.showShort("录音时间过短！");
                        }
                    }
                    // Runs after the file path was read, because stopRecord clears mMp3Recorder.
                    stopRecord();
                    break;
                // A cancelled gesture discards the clip without sending it.
                case MotionEvent.ACTION_CANCEL:
                    mLlCancel.setVisibility(View.GONE);
                    mLlRecord.setVisibility(View.GONE);
                    isRecording = false;
                    if (mMp3Recorder != null) {
                        FileUtil.deleteFile(mMp3Recorder.getFilePath());
                    }
                    stopRecord();
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Y position of the press in pixels, compared against later move events to decide on cancel.
     */
    int downY;

    @Override
    protected void doInResume() {
        super.doInResume();
        EventBus.getDefault().post(new ChatEvent(true));
        if (isToPerson) {
            AudioService.startAudioService(ChatActivity.this, AudioService.ACTION_START, (ArrayList<ChatData>) mAdapter.getData());
            mHandler.postDelayed(runnable, TIME_DISTANCE);
            isToPerson = false;
        }
    }

    @Override
    protected void doInPause() {
        super.doInPause();
        EventBus.getDefault().post(new ChatEvent(false));
        if (isToPerson) {

            EventBus.getDefault().post(new ChatEvent(ChatEvent.ACTION_PLAY_OVER));
            mHandler.removeCallbacks(runnable);
            AudioService.stopAudioService(ChatActivity.this);
        }
    }

    /**
     * Receives playback updates: REFRESH moves the marker to the given position, and PLAY_OVER and
     * STOP_PLAY both clear it.
     */
    public void onEvent(ChatEvent event) {
        switch (event.getAction()) {
            case ChatEvent.ACTION_REFRESH:
                setPlayingLogoChanged(event.getPosition());
                break;
            case ChatEvent.ACTION_PLAY_OVER:
                setPlayingLogoChanged(-1);
                break;
            case ChatEvent.ACTION_STOP_PLAY:
                setPlayingLogoChanged(-1);
                break;
            default:
        }
    }

    @Override
    protected void forResultOk(IActivityExtender activityExtender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activityExtender, requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && null != data) {
            if (requestCode == 33607) {
                UserProjectRole role = (UserProjectRole) data.getSerializableExtra(RESULT_ROLE);
                if (role != null) {
                    mEtWord.getText().append(role.getUserName() + " ");
                }
                showKeyboard();
            }

        }
    }

    public void hideKeyboard() {
        // Focus is dropped as well, so a later tap on the box reaches the et_word click, which
        // calls showKeyboard to restore focus and show the keyboard.
        if (mInputManager.isActive()) {
            mInputManager.hideSoftInputFromWindow(mEtWord.getWindowToken(), 0);
        }
        mEtWord.setFocusable(false);
    }

    public void showKeyboard() {
        mEtWord.setFocusable(true);
        mEtWord.setFocusableInTouchMode(true);
        mEtWord.requestFocus();
        mEtWord.findFocus();
        mInputManager.showSoftInput(mEtWord,
                InputMethodManager.SHOW_FORCED);
    }

    /**
     * Used by the member picker to return the chosen role to this screen under RESULT_ROLE and
     * close itself.
     */
    public static void setResult(Activity activity, UserProjectRole role) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_ROLE, role);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        if (!TextUtils.isEmpty(mChatContact.getId())) {
            getCenter().setChatContactUpdateTime(mChatContact.getId(), System.currentTimeMillis());
        }
        EventBus.getDefault().unregister(ChatActivity.this);
        mHandler.removeCallbacks(runnable);
        AudioService.stopAudioService(ChatActivity.this);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    /**
     * Starts the chat for a contact that is already loaded, passing it as a serializable extra.
     */
    public static void launchMe(Activity activity, ChatContact chatContact) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(INTENT_CHAT_CONTACT, chatContact);
        activity.startActivity(intent);
    }

}
