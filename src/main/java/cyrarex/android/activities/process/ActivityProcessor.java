package cyrarex.android.activities.process;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cyrarex.android.activities.extenders.IActivityExtenderWithPatternLayout;
import cyrarex.android.activities.extenders.IActivityPredefinedProcessRegister;
import cyrarex.android.activities.extenders.IPatternLayoutInfo;
import cyrarex.android.app.ApplicationWithCenters;
import cyrarex.android.utilities.ThreadUtil;

/**
 * Lifecycle state of an activity: its incoming instance state, its pattern layout, and putting
 * its layout on screen.
 */
public class ActivityProcessor<TPatternLayout extends IPatternLayoutInfo>
{
	private final IActivityExtenderWithPatternLayout<TPatternLayout> activity;
	private Bundle incomingInstanceState;
	private boolean patternLayoutInfoCreated;
	private TPatternLayout patternLayoutInfo;

	public ActivityProcessor(IActivityExtenderWithPatternLayout<TPatternLayout> activity)
	{
		this.activity = activity;
	}

	/**
	 * Lets every register of the global operation center add its processes to this activity.
	 */
	public void registerPreDefinedEvents()
	{
		for (IActivityPredefinedProcessRegister register : ApplicationWithCenters.getInstance().getCenters().getGlobalOperationCenter().getActivityPredefinedProcessRegisters())
		{
			register.registerPredefinedProcess(this.activity);
		}
	}

	public void initialActivityState(Bundle savedInstanceState)
	{
		this.incomingInstanceState = savedInstanceState;
	}

	public Bundle getIncomingInstanceState()
	{
		return this.incomingInstanceState;
	}

	/**
	 * Asks the activity once, on first use (not while it is being constructed).
	 */
	public TPatternLayout getPatternLayoutInfo()
	{
		if (!this.patternLayoutInfoCreated)
		{
			this.patternLayoutInfo = this.activity.createPatternLayoutInfo();
			this.patternLayoutInfoCreated = true;
		}
		return this.patternLayoutInfo;
	}

	/**
	 * Without a pattern the activity's own layout becomes its content view; with one, the view the
	 * pattern's filler builds around it.
	 */
	void applyLayout()
	{
		Activity a = this.activity.getActivity();
		TPatternLayout info = getPatternLayoutInfo();
		if (info == null)
		{
			Integer layoutResId = this.activity.getLayoutResId();
			if (layoutResId != null)
			{
				a.setContentView(layoutResId);
			}
		}
		else
		{
			info.setTargetActivity(this.activity);
			View root = info.createLayoutFiller(this.activity.getLayoutResId(), info).applyLayoutPattern();
			if (root != null)
			{
				a.setContentView(root);
			}
		}
	}

	public void runOnUiThread(Runnable r)
	{
		ThreadUtil.runOnUiThread(this.activity, r);
	}

	public void runOnUiThread(Runnable r, ThreadUtil.RunInLooperModeKind mode)
	{
		ThreadUtil.runOnUiThread(this.activity, r, mode);
	}

	/**
	 * Releases everything registered for the activity, and drops what it posted to the UI thread.
	 */
	public void disposeActivity(boolean preferInSync)
	{
		this.activity.disposeHost(preferInSync);
		ThreadUtil.clearUIRunnableByToken(this.activity);
	}
}
