package cyrarex.android.activities.process;

import android.content.res.Configuration;
import android.os.Bundle;

import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.activities.extenders.IActivityExtenderWithPatternLayout;
import cyrarex.android.activities.extenders.IPatternLayoutInfo;
import cyrarex.android.utilities.event.ChangingEventArgs;
import cyrarex.android.utilities.event.EventHandlerHub;
import cyrarex.android.utilities.event.StateEventArgs;

/**
 * The named events of an activity. They are fired synchronously on the calling thread, so the
 * caller can read what listeners wrote into the arguments as soon as fireEvent returns.
 */
public class ActivityEventHandlerHub<TPatternLayout extends IPatternLayoutInfo> extends EventHandlerHub<IActivityExtender>
{
	private final ActivityProcessor<TPatternLayout> processor;
	private Configuration latestConfiguration;

	public ActivityEventHandlerHub(IActivityExtenderWithPatternLayout<TPatternLayout> activity, ActivityProcessor<TPatternLayout> processor)
	{
		super(activity, activity, null);
		this.processor = processor;
	}

	/**
	 * preApplyLayout, then the layout is put on screen, then postApplyLayout.
	 */
	public void fireCreating(Bundle savedInstanceState)
	{
		fireEvent("preApplyLayout", new StateEventArgs<Bundle>(savedInstanceState));
		this.processor.applyLayout();
		fireEvent("postApplyLayout", new StateEventArgs<Bundle>(savedInstanceState));
	}

	/**
	 * The arguments carry the configuration of the previous change (null the first time) and the
	 * new one.
	 */
	public void fireConfigurationChanged(Configuration newConfig)
	{
		Configuration config = new Configuration(newConfig);
		fireEvent("configurationChanged", new ChangingEventArgs<Configuration>(this.latestConfiguration, config));
		this.latestConfiguration = config;
	}
}
