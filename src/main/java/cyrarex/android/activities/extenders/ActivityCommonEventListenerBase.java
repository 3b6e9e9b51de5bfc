package cyrarex.android.activities.extenders;

import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventListenerBase;

/**
 * Listens to an activity event without arguments (resume, pause, destroy...).
 */
public abstract class ActivityCommonEventListenerBase extends EventListenerBase<IActivityExtender, EventArgs>
{
}
