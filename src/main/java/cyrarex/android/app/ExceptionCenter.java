package cyrarex.android.app;

import android.content.Context;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

/**
 * Where failures that no caller handles end up. Tasks report theirs here, on their worker
 * thread; telling the user is left to the task's progress viewer, so this only logs.
 */
public class ExceptionCenter extends ApplicationCenterBase
{
	public interface ITaskExceptionHandler
	{
		/**
		 * @param source what failed, if known.
		 * @param defaultMessage message to show when the error has none.
		 * @param defaultMessageResId the same as a string resource.
		 */
		void handleException(Context context, Object source, Throwable error, String defaultMessage, Integer defaultMessageResId);
	}

	private final ITaskExceptionHandler taskExceptionHandler = new ITaskExceptionHandler()
	{
		@Override
		public void handleException(Context context, Object source, Throwable error, String defaultMessage, Integer defaultMessageResId)
		{
			LogStub.log(new LogEntry(700, ExceptionCenter.this, "Unhandled task exception (context: %s, source: %s):\n%s", context, source, ExceptionUtil.dumpThrowable(error)));
		}
	};

	public ExceptionCenter(ApplicationCenterManager manager)
	{
		super(manager);
	}

	public ITaskExceptionHandler getTaskExceptionHandler()
	{
		return this.taskExceptionHandler;
	}
}
