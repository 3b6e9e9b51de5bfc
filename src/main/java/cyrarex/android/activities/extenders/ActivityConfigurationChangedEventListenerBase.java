/*
 * Base for listeners that receive an activity's configuration changes, typed so that the new
 * Configuration arrives through changing event arguments; subclasses supply the handling.
 */
package cyrarex.android.activities.extenders;

import android.content.res.Configuration;

import cyrarex.android.utilities.event.ChangingEventArgs;
import cyrarex.android.utilities.event.ChangingEventListenerBase;

/**
 * Listens to every configuration change of an activity.
 */
public abstract class ActivityConfigurationChangedEventListenerBase
	extends ChangingEventListenerBase<IActivityExtender, Configuration, ChangingEventArgs<Configuration>>
{
	protected ActivityConfigurationChangedEventListenerBase()
	{
		super(false);
	}
}
