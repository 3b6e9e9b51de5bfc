package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

/**
 * Stand-in for the Ezviz player (com.videogo.openapi), written from the app's VideoAdapter. The
 * Ezviz cloud cannot be reached here, so a real play always fails: startRealPlay sends the
 * handler message 103, which the app reads as "play failed", and there is no frame to capture.
 */
public class EZPlayer {
    private Handler mHandler;

    public void setSurfaceHold(SurfaceHolder holder) {
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void startRealPlay() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(103);
        }
    }

    public void stopRealPlay() {
    }

    public void release() {
    }

    /**
     * Null: no frame was played.
     */
    public Bitmap capturePicture() {
        return null;
    }
}
