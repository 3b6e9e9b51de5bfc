package com.pelretor.lwb.modules.chat.Mp3Recorder;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 语音播放：一个 MediaPlayer，init() 后可反复 playSound()，release() 后需重新 init()。
 */
public class MediaPlayUtil {
    private static final String TAG = "MediaPlayUtil";

    private static MediaPlayer sMediaPlayer;

    public static void init(Context context) {
        sMediaPlayer = new MediaPlayer();
        sMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Plays a local path or a URL, stopping whatever played before. A sound that cannot be played
     * is reported as completed at once, since callers wait for completion before playing on.
     */
    public static void playSound(String path, MediaPlayer.OnCompletionListener listener) {
        try {
            sMediaPlayer.reset();
            sMediaPlayer.setOnCompletionListener(listener);
            sMediaPlayer.setDataSource(path);
            sMediaPlayer.prepare();
            sMediaPlayer.start();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + path, e);
            listener.onCompletion(sMediaPlayer);
        }
    }

    public static void stop() {
        if (sMediaPlayer.isPlaying()) {
            sMediaPlayer.stop();
        }
    }

    public static void release() {
        sMediaPlayer.release();
        sMediaPlayer = null;
    }
}
