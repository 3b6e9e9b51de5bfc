package cyrarex.android.tasks;

/**
 * Handed to the progress viewer when a task failed: the error it failed with.
 */
public class TaskExceptionInfo implements IProgressViewer.IProgressResultExtraInfo
{
	private final Throwable error;

	public TaskExceptionInfo(Throwable error)
	{
		this.error = error;
	}

	public Throwable getError()
	{
		return this.error;
	}
}
