package com.pelretor.lwb.cyrarex;

import android.app.ProgressDialog;
import android.content.Context;

import cyrarex.android.tasks.IProgressViewer;
import cyrarex.android.tasks.ProgressResultType;

/**
 * Shows a modal progress dialog while a task runs and reports errors the same way as
 * TaskSilentExceptsErrorViewer.
 */
public class TaskProgressViewerByMask extends TaskSilentExceptsErrorViewer {

    /**
     * The mask to be displayed.
     */
    private ProgressDialog dialog;

    /**
     * Initializes a new instance of TaskProgressViewerByMask class.
     */
    public TaskProgressViewerByMask() {
        super();
    }

    /**
     * Initializes a new instance of TaskProgressViewerByMask class, with the specified default exception
     * message.
     * @param defaultMessage    Default exception message.
     */
    public TaskProgressViewerByMask(String defaultMessage)
    {
        super(defaultMessage);
    }

    /**
     * Initializes a new instance of TaskProgressViewerByMask class, with the specified default exception
     * resource identifier of message.
     * @param defaultMessageResId   Default exception resource identifier of message.
     */
    public TaskProgressViewerByMask(int defaultMessageResId)
    {
        super(defaultMessageResId);
    }

    @Override
    public void startingExecution(Context context) {
        super.startingExecution(context);
        // A new dialog is created only when none is showing, so repeated starts do not stack
        // dialogs.
        if (this.dialog == null || !this.dialog.isShowing()) {
            this.dialog = ProgressDialog.show(context, null, null);
        }
    }

    @Override
    public void executionCompleted(Context context, ProgressResultType resultType, IProgressViewer.IProgressResultExtraInfo resultExtraInfo)
    {
        // The dialog reference is cleared after dismissal. A second completion call therefore
        // skips both the dismiss and the error report.
        if (this.dialog!=null) {
            this.dialog.dismiss();
            this.dialog = null;
            super.executionCompleted(context, resultType, resultExtraInfo);
        }
    }
}
