package cyrarex.android.activities.extenders;

import cyrarex.android.utilities.event.EventListenerBase;

/**
 * Listens to the key events an activity dispatches.
 */
public abstract class ActivityDispatchKeyEventListenerBase extends EventListenerBase<IActivityExtender, ActivityDispatchKeyEventArgs>
{
}
