package cyrarex.android.app;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cyrarex.android.activities.extenders.IActivityPredefinedProcessRegister;
import cyrarex.android.utilities.misc.ImmutableLooperProvider;

/**
 * Operations for the whole application: the processes every activity gets registered on creation,
 * and a background looper for small jobs.
 */
public class GlobalOperationCenter extends ApplicationCenterBase
{
	/**
	 * The background looper, with one handler for it.
	 */
	public static class LooperProvider extends ImmutableLooperProvider
	{
		private Handler handler;

		public LooperProvider(String threadName)
		{
			super(threadName);
		}

		public synchronized Handler getHandler()
		{
			if (this.handler == null)
			{
				this.handler = new Handler(getImmutableLooper());
			}
			return this.handler;
		}
	}

	private final List<IActivityPredefinedProcessRegister> activityPredefinedProcessRegisters = new CopyOnWriteArrayList<IActivityPredefinedProcessRegister>();
	private final LooperProvider looperProvider = new LooperProvider("global_operation");

	public GlobalOperationCenter(ApplicationCenterManager manager)
	{
		super(manager);
	}

	/**
	 * Applies to activities created from now on.
	 */
	public void addActivityPredefinedProcessRegister(IActivityPredefinedProcessRegister register)
	{
		this.activityPredefinedProcessRegisters.add(register);
	}

	public List<IActivityPredefinedProcessRegister> getActivityPredefinedProcessRegisters()
	{
		return this.activityPredefinedProcessRegisters;
	}

	public LooperProvider getLooperprovider()
	{
		return this.looperProvider;
	}
}
