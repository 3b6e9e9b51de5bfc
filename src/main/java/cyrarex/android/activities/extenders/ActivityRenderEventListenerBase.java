package cyrarex.android.activities.extenders;

import cyrarex.android.utilities.event.EventListenerBase;

/**
 * Listens to the start or completion of an activity's rendering.
 */
public abstract class ActivityRenderEventListenerBase extends EventListenerBase<IActivityExtender, ActivityRenderEventArgs>
{
}
