package cyrarex.android.activities.extenders;

import cyrarex.android.utilities.event.CancellableEventArgs;
import cyrarex.android.utilities.event.EventListenerBase;

/**
 * Listens to an activity event that it may veto, such as finishing.
 */
public abstract class ActivityCancellableEventListenerBase extends EventListenerBase<IActivityExtender, CancellableEventArgs>
{
}
