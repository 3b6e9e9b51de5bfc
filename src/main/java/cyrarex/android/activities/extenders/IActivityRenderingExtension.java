package cyrarex.android.activities.extenders;

import cyrarex.android.utilities.event.CommonEventListenerBase;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventListenerRegister;

/**
 * Rendering of an activity: its data are loaded when it is created, and again on refresh.
 */
public interface IActivityRenderingExtension
{
	/**
	 * What a render returns when it goes on after returning, e.g. as a task: rendering is complete
	 * once the operation is finished, as announced through the event register.
	 */
	public static abstract class StatusListenerRegisterBase
	{
		public abstract boolean isOperationFinished();

		public abstract EventListenerRegister<Object, EventArgs, CommonEventListenerBase> getEventRegister();
	}
}
