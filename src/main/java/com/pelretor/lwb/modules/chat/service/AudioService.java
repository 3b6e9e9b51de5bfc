/*
 * Plays received voice messages one after another and reports progress over EventBus. Messages
 * arrive by start intent or by ChatEvent and accumulate in mChatDataList. startPlay picks the
 * first unplayed audio from the server, marks it played in memory and in the LitePal database,
 * then plays it. Its completion callback calls startPlay again unless the played item was the
 * list's last entry. isPlaying keeps startPlay from starting a second item while one plays, and
 * onCreate registers for events and initialises MediaPlayUtil before anything plays.
 */
package com.pelretor.lwb.modules.chat.service;

import android.app.Activity;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.bean.ne.chat.ChatData;
import com.pelretor.lwb.modules.chat.Mp3Recorder.MP3Recorder;
import com.pelretor.lwb.modules.chat.Mp3Recorder.MediaPlayUtil;
import com.pelretor.lwb.modules.chat.event.ChatEvent;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.VibrateUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AudioService extends Service {

    private static final String INTENT_ACTION = "action";
    private static final String INTENT_CHAT_DATA_LIST = "chatDataList";
    private static final String INTENT_POSITION = "position";

    public static final int ACTION_START = 100;
    public static final int ACTION_PLAY_SINGLE = 101;

    private final IBinder binder = new AudioBinder();
    /**
     * Holds every message handed to the service, in arrival order. Its indexes are the positions
     * posted with ACTION_REFRESH and expected by playSingle.
     */
    private List<ChatData> mChatDataList = new ArrayList<>();
    /**
     * Set from ACTION_RESUME_OR_PAUSE events. When it is false, auto-play vibrates before each
     * message.
     */
    private boolean isActivityResume = true;
    private boolean isPlaying;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class AudioBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no action, so nothing is added or played.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        switch (intent.getIntExtra(INTENT_ACTION, 0)) {

            case ACTION_START:
                // The list is appended to, not replaced, so repeated starts add to the messages
                // already held.
                ArrayList<ChatData> temp = (ArrayList<ChatData>) intent.getSerializableExtra(INTENT_CHAT_DATA_LIST);
                mChatDataList.addAll(temp);

                startPlay();
                break;

            case ACTION_PLAY_SINGLE:

                int position = intent.getIntExtra(INTENT_POSITION, -1);
                playSingle(position);
                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 从服务端下载音频文件
     *
     * @param chatData 消息
     */
    private void downloadRecordFromServer(final ChatData chatData) {
        // Only audio messages without a local file path are downloaded. The path is set in memory
        // and stored only when the callback responds with a non-empty path.
        if ("AUDIO".equals(chatData.getCategory()) && TextUtils.isEmpty(chatData.getFilePath())) {
            // 先从服务端下载音频文件
            OkHttpClientManager.getDownloadDelegate().downloadAsyn(
                    chatData.getFileUrl(),
                    MP3Recorder.getSoundPath(),
                    new BaseResultCallback<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (!TextUtils.isEmpty(response)) {
                                // 将filePath更新到数据库和adapter里的数据取
                                chatData.setFilePath(response);

                                ContentValues values = new ContentValues();
                                values.put("filePath", response);
                                DataSupport.updateAll(ChatData.class, values, "serviceId = ?", chatData.getServiceId());
                            }
                        }
                    });
        }
    }

    /**
     * 自动开始播放
     */
    private void startPlay() {
        if (!isPlaying) {
            // The scan starts at index 0 each time and skips entries already flagged. With entries
            // 0 (text), 1 (audio, played) and 2 (audio, new), entry 2 plays and the scan stops
            // there.
            for (int i = 0; i < mChatDataList.size(); i++) {
                final ChatData chatData = mChatDataList.get(i);

                // 发现一条未自动播放的消息
                if (!chatData.isHasAutoPlaying() && chatData.isFromServer() && "AUDIO".equals(chatData.getCategory())) {
                    isPlaying = true;

                    // 如果activity不在前台， 就震动
                    if (!isActivityResume) {
                        VibrateUtil.vibrate(AudioService.this, 500);
                    }

                    downloadRecordFromServer(chatData);

                    // 更新其播放状态
                    chatData.setHasAutoPlaying(true);
                    // Stored rows with the same serviceId get the flag too, not just the in-memory
                    // object.
                    ContentValues values = new ContentValues();
                    values.put("hasAutoPlaying", true);
                    DataSupport.updateAll(ChatData.class, values, "serviceId = ?", chatData.getServiceId());

                    // 刷新adapter
                    EventBus.getDefault().post(new ChatEvent(ChatEvent.ACTION_REFRESH, i));

                    // Computed when playback starts, this decides whether completion posts
                    // ACTION_PLAY_OVER or scans for the next item.
                    final boolean isLast = (i == mChatDataList.size() - 1);

                    // 播放
                    MediaPlayUtil.playSound(chatData.getDataSource(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            isPlaying = false;
                            if (isLast) {
                                // 刷新adapter
                                EventBus.getDefault().post(new ChatEvent(ChatEvent.ACTION_PLAY_OVER));

                            } else {
                                // 循环播放
                                startPlay();
                            }
                        }
                    });

                    // Only one message starts per call; the rest follow through the completion
                    // callback.
                    break;
                }
            }
        }
    }

    /**
     * 播放单条音频
     *
     * @param position 单条音频在数据源中的position
     */
    private void playSingle(int position) {

        // Out-of-range positions, including the -1 default from the intent, do nothing.
        if (position < mChatDataList.size() && position >= 0) {
            final ChatData chatData = mChatDataList.get(position);
            downloadRecordFromServer(chatData);

            // playSingle does not check isPlaying. It sets the flag so that startPlay waits until
            // this clip completes.
            isPlaying = true;

            MediaPlayUtil.playSound(chatData.getDataSource(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isPlaying = false;

                    // 刷新adapter
                    EventBus.getDefault().post(new ChatEvent(ChatEvent.ACTION_PLAY_OVER));

                    // 尝试自动循环播放收到的语音
                    startPlay();
                }
            });
        }
    }

    /**
     * EventBus delivers ChatEvents here once onCreate has registered the service. A single
     * ACTION_ADD_DATA only appends, while ACTION_ADD_DATA_LIST appends and tries to auto-play at
     * once.
     */
    public void onEvent(ChatEvent evt) {
        switch (evt.getAction()) {

            case ChatEvent.ACTION_ADD_DATA:
                // 单条数据
                mChatDataList.add(evt.getChatData());
                break;

            case ChatEvent.ACTION_ADD_DATA_LIST:
                // 大批量数据
                mChatDataList.addAll(evt.getChatDataList());
                startPlay();
                break;

            case ChatEvent.ACTION_STOP_PLAY:
                MediaPlayUtil.stop();
                break;
            case ChatEvent.ACTION_RESUME_OR_PAUSE:
                isActivityResume = evt.isResume();
                break;
        }
    }


    // ----start--外部调用静态方法--- //
    public static void startAudioService(Activity activity, int action, ArrayList<ChatData> chatDataList) {
        Intent intent = new Intent(activity, AudioService.class);
        intent.putExtra(INTENT_ACTION, action);
        intent.putExtra(INTENT_CHAT_DATA_LIST, chatDataList);
        activity.startService(intent);
    }

    /**
     * The position indexes the service's mChatDataList, which holds everything added by start
     * intents and events, so callers must use matching indexes.
     */
    public static void playSingle(Activity activity, int action, int position) {
        Intent intent = new Intent(activity, AudioService.class);
        intent.putExtra(INTENT_ACTION, action);
        intent.putExtra(INTENT_POSITION, position);
        activity.startService(intent);
    }

    public static void stopAudioService(Activity activity) {
        Intent intent = new Intent(activity, AudioService.class);
        activity.stopService(intent);
    }
    // ----end--外部调用静态方法--- //

    // ----startService后， 只会走onStartCommand方法， 以及一个onCreate方法----- //
    @Override
    public void onCreate() {
        super.onCreate();

        // Registration must happen before a ChatEvent is posted for the service to receive it;
        // onDestroy unregisters to match.
        EventBus.getDefault().register(this);

        MediaPlayUtil.init(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MediaPlayUtil.release();

        stopForeground(true);
    }
}
