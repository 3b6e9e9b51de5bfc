/*
 * Forwards the start, completion and cancel-hook calls to each wrapped viewer in array order,
 * skipping null entries and doing nothing when the array itself is null. Progress updates are not
 * forwarded.
 */
package cyrarex.android.tasks;

import android.content.Context;

public class TaskPogressMultipleViewer
	implements IProgressViewer
	{
	/**
	 * Holds the very array the caller passed to the constructor as varargs, so later changes to
	 * that array show up here.
	 */
	IProgressViewer[] viewers;

	public TaskPogressMultipleViewer(IProgressViewer... viewers)
		{
		this.viewers = viewers;
		}

	@Override
	public void startingExecution(Context context)
		{
		if (this.viewers != null)
			{
			for (IProgressViewer viewer : this.viewers)
				{
				if (viewer != null)
					{
					viewer.startingExecution(context);
					}
				}
			}
		}

	@Override
	public void setProgress(Long currentProgress, Long totalProgress)
		{
		}

	@Override
	public void executionCompleted(Context context, ProgressResultType resultType, IProgressResultExtraInfo resultExtraInfo)
		{
		if (this.viewers != null)
			{
			for (IProgressViewer viewer : this.viewers)
				{
				if (viewer != null)
					{
					viewer.executionCompleted(context, resultType, resultExtraInfo);
					}
				}
			}
		}

	@Override
	public void setCancelCallback(ICancelCallback callback)
		{
		if (this.viewers != null)
			{
			for (IProgressViewer viewer : this.viewers)
				{
				if (viewer != null)
					{
					viewer.setCancelCallback(callback);
					}
				}
			}
		}

	/**
	 * Returns that same array rather than a copy.
	 */
	public IProgressViewer[] getViewers()
	    {
	    return this.viewers;
	    }
	}
