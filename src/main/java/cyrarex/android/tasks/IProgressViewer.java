/*
 * Contract between a background task and whatever displays its progress: the task reports start,
 * progress and completion with a result type and extra info, and hands over a cancel hook the
 * viewer may invoke.
 */
package cyrarex.android.tasks;

import android.content.Context;

public interface IProgressViewer
    {
    public interface ICancelCallback
        {
        void cancel();
        }

    public interface IProgressResultExtraInfo
	    {
	    }

    void startingExecution(Context context);

    void setProgress(Long currentProgress, Long totalProgress);

    void executionCompleted(Context context, ProgressResultType progressResult, IProgressResultExtraInfo resultExtraInfo);

    /**
     * Passing null detaches a previously set hook.
     */
    void setCancelCallback(ICancelCallback cancelCallback);
    }
