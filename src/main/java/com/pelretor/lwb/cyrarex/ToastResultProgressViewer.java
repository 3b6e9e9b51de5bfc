/*
 * Progress viewer that ignores start, progress and cancel, and only shows a toast when a task
 * ends: the success message on SUCCESS and the fail message otherwise.
 */
package com.pelretor.lwb.cyrarex;

import android.content.Context;

import com.pelretor.lwb.Behaviors;

import cyrarex.android.tasks.IProgressViewer;
import cyrarex.android.tasks.ProgressResultType;

public class ToastResultProgressViewer implements IProgressViewer {

    private String successMessage;

    private String failMessage;

    private Integer successMessageResId;

    private Integer failMessageResId;

    /**
     * Initializes a new instance of ToastResultProgressViewer class.
     *
     * @param successMessageResId
     * @param failMessageResId
     */
    public ToastResultProgressViewer(int successMessageResId, int failMessageResId) {
        // Only the resource ids are set here; the text fields stay null, and
        // Behaviors.toastMessage receives both.
        this.successMessageResId = successMessageResId;
        this.failMessageResId = failMessageResId;
    }

    /**
     * Initializes a new instance of ToastResultProgressViewer class.
     *
     * @param successMessage
     * @param failMessage
     */
    public ToastResultProgressViewer(String successMessage, String failMessage) {
        // Only the texts are set here; the resource ids stay null.
        this.successMessage = successMessage;
        this.failMessage = failMessage;
    }

    @Override
    public void startingExecution(Context context) {
    }

    @Override
    public void setProgress(Long currentProgress, Long totalProgress) {
    }

    @Override
    public void executionCompleted(Context context, ProgressResultType resultType, IProgressViewer.IProgressResultExtraInfo resultExtraInfo) {
        // Any result type other than SUCCESS gets the fail message.
        if (resultType == ProgressResultType.SUCCESS) {
            Behaviors.toastMessage(context, this.successMessage, this.successMessageResId);
        } else {
            Behaviors.toastMessage(context, this.failMessage, this.failMessageResId);
        }
    }

    @Override
    public void setCancelCallback(IProgressViewer.ICancelCallback arg0) {
    }
}
