package cyrarex.android.activities.extenders;

import android.app.Activity;
import android.os.Bundle;

import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.event.EventListenerRegister;
import cyrarex.android.utilities.event.StateEventArgs;

/**
 * An activity run by the framework, as its processes see it. Disposing it releases everything
 * registered for it.
 */
public interface IActivityExtender extends IAutoDisposeHost
{
	Activity getActivity();

	/**
	 * The activity's own layout; null for none.
	 */
	Integer getLayoutResId();

	/**
	 * The string resource of the activity's title; null for none.
	 */
	Integer getNameResId();

	EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase> forPreCreate();
}
