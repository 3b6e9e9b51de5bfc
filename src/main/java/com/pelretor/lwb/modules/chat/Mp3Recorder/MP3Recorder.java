package com.pelretor.lwb.modules.chat.Mp3Recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import com.pelretor.lwb.SimpleLame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音：麦克风的 PCM 由 AudioRecord 在子线程读出，经 LAME（SimpleLame）编码成 mp3。每次 start()
 * 在 getSoundPath() 下写一个新文件，stop() 结束录音。
 */
public class MP3Recorder {
    private static final String TAG = "MP3Recorder";
    private static final int SAMPLE_RATE = 8000;
    private static final int BIT_RATE = 32;

    /**
     * Whether the LAME library could be loaded. Where it is missing, start() records nothing and
     * getFilePath() names a file that is never written, so the upload of it fails like any
     * other failed upload; nothing is thrown to the screen.
     */
    private static boolean sLameLoaded;

    static {
        try {
            System.loadLibrary("mp3lame");
            sLameLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "LAME library missing, recording is off", e);
        }
    }

    private String mFilePath;
    private volatile boolean mIsRecording;
    private volatile Thread mRecordThread;

    /**
     * 录音文件目录，没有时创建。
     */
    public static String getSoundPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "lwb/sound");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void start() {
        mFilePath = getSoundPath() + File.separator + System.currentTimeMillis() + ".mp3";
        if (!sLameLoaded) {
            return;
        }
        mIsRecording = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // SimpleLame holds one encoder: a recording waits until the one before has closed it.
                synchronized (MP3Recorder.class) {
                    record();
                }
            }
        });
        mRecordThread = thread;
        thread.start();
    }

    /**
     * The recording thread ends after the read that follows this call, then writes the rest.
     */
    public void stop() {
        mIsRecording = false;
    }

    private void record() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        short[] buffer = new short[bufferSize];
        // LAME asks for 1.25 times the samples plus 7200 bytes in the worst case.
        byte[] mp3Buffer = new byte[(int) (7200 + buffer.length * 1.25)];
        FileOutputStream output = null;
        SimpleLame.init(SAMPLE_RATE, 1, SAMPLE_RATE, BIT_RATE);
        try {
            output = new FileOutputStream(mFilePath);
            audioRecord.startRecording();
            while (mIsRecording && mRecordThread == Thread.currentThread()) {
                int readSize = audioRecord.read(buffer, 0, buffer.length);
                if (readSize > 0) {
                    int encoded = SimpleLame.encode(buffer, buffer, readSize, mp3Buffer);
                    output.write(mp3Buffer, 0, encoded);
                }
            }
            int flushed = SimpleLame.flush(mp3Buffer);
            output.write(mp3Buffer, 0, flushed);
        } catch (IOException e) {
            Log.e(TAG, "recording failed", e);
        } catch (IllegalStateException e) {
            Log.e(TAG, "recording failed", e);
        } finally {
            audioRecord.release();
            SimpleLame.close();
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Log.e(TAG, "closing the recording failed", e);
                }
            }
        }
    }
}
