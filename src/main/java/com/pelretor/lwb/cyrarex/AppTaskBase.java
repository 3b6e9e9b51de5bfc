/*
 * Base for the app's background tasks; without a given viewer it uses one that stays silent and
 * only reports errors.
 */
package com.pelretor.lwb.cyrarex;

import android.content.Context;

import cyrarex.android.tasks.IProgressViewer;
import cyrarex.android.tasks.TaskBase;

abstract public class AppTaskBase<TParameter, TResult> extends TaskBase<TParameter, TResult> {

    public AppTaskBase(Context context) {
        super(context, new TaskSilentExceptsErrorViewer());
    }

    public AppTaskBase(Context context, IProgressViewer progressViewer) {
        super(context, progressViewer);
    }

}
