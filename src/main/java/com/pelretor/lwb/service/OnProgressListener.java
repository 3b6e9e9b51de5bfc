package com.pelretor.lwb.service;

import java.io.File;

public interface OnProgressListener {

    /**
     *
     * @param progress 0-100
     */
    void onProgress(int progress);

    /**
     *
     * @param file apk file downloaded
     * @param state 0 success, -1 fail
     */
    void onProgressFinished(File file, int state);
}
