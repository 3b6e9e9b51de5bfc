package com.pelretor.lwb.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 类名称：DownloadProgressDialog
 * 类描述：下载进度对话框; callers set the horizontal style, title and progress.
 */
public class DownloadProgressDialog extends ProgressDialog {

    public DownloadProgressDialog(Context context) {
        super(context);
    }
}
