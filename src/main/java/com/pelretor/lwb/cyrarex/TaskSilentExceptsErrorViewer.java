package com.pelretor.lwb.cyrarex;

import android.app.Activity;
import android.content.Context;

import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.MiscHelpers;

import cyrarex.android.tasks.IProgressViewer;
import cyrarex.android.tasks.ProgressResultType;
import cyrarex.android.tasks.TaskExceptionInfo;
import cyrarex.android.utilities.EmptyUtil;

/**
 * Progress viewer that shows nothing during a task and reports only failures delivered as
 * TaskExceptionInfo.
 */
public class TaskSilentExceptsErrorViewer implements IProgressViewer {

    /**
     * Default exception message.
     */
    private String defaultMessage;

    /**
     * Default exception resource identifier of message.
     */
    private Integer defaultMessageResId;

    /**
     * Initializes a new instance of TaskSilentExceptsErrorViewer class.
     */
    public TaskSilentExceptsErrorViewer()
    {
        // Passing null selects the String constructor, which leaves both defaults null.
        this(null);
    }

    /**
     * Initializes a new instance of TaskSilentExceptsErrorViewer class, with the specified default exception
     * message.
     * @param defaultMessage    Default exception message.
     */
    public TaskSilentExceptsErrorViewer(String defaultMessage)
    {
        this.defaultMessage = defaultMessage;
    }

    /**
     * Initializes a new instance of TaskSilentExceptsErrorViewer class, with the specified default exception
     * resource identifier of message.
     * @param defaultMessageResId   Default exception resource identifier of message.
     */
    public TaskSilentExceptsErrorViewer(int defaultMessageResId)
    {
        // Each constructor sets only one kind of default message. The other stays null.
        this.defaultMessageResId = defaultMessageResId;
    }

    @Override
    public void startingExecution(Context context) {
        // do nothing.
    }

    @Override
    public void setProgress(Long currentProgress, Long totalProgress) {
        // do nothing.
    }

    @Override
    public void executionCompleted(Context context, ProgressResultType resultType, IProgressViewer.IProgressResultExtraInfo resultExtraInfo) {
        // Any other extra info, including none, produces no output.
        if (resultExtraInfo instanceof TaskExceptionInfo) {
            TaskExceptionInfo excEx = (TaskExceptionInfo)resultExtraInfo;
            Throwable error = excEx.getError();
            String msg = MiscHelpers.translateErrorMessage(context, error, this.defaultMessage, this.defaultMessageResId);
            // If the translated message is empty, nothing is shown.
            if (!EmptyUtil.isEmpty(msg)) {
                // Activity contexts get an alert dialog, because a dialog needs an activity
                // window. Other contexts get a toast.
                if(context instanceof Activity){
                    // In an activity, this exact message produces no alert. Non-activity contexts
                    // still show it as a toast.
                    if(msg.equals("读取数据时发生错误。请检查网络状态是否完好并且重新尝试。")){

                    }else {
                        Behaviors.alertMessage(context, msg, null, null);
                    }
                }else{
                    Behaviors.toastMessage(context, msg, null);
                }
            }
        }
    }

    @Override
    public void setCancelCallback(IProgressViewer.ICancelCallback arg0) {
    }
}
