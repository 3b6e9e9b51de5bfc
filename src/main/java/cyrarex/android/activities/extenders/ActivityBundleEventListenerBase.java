package cyrarex.android.activities.extenders;

import android.os.Bundle;

import cyrarex.android.utilities.event.EventListenerBase;
import cyrarex.android.utilities.event.StateEventArgs;

/**
 * Listens to an activity event that carries the instance state bundle.
 */
public abstract class ActivityBundleEventListenerBase extends EventListenerBase<IActivityExtender, StateEventArgs<Bundle>>
{
}
