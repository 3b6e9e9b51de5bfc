/*
 * Tracks whether an activity is rendering and reports the start and end of each render through the
 * activity's event hub. Both initiallyRender and refresh go through render, which sets the
 * rendering flag and asks the rendable to render. It then either completes at once or waits for
 * the status register it got back to fire; renderCompleted clears the flag and fires its event.
 * Listeners are added through the registers from forPreRender and forRenderCompleted, which use
 * the same event names the code fires.
 */
package cyrarex.android.activities.process;

import cyrarex.android.activities.extenders.ActivityRenderEventArgs;
import cyrarex.android.activities.extenders.ActivityRenderEventListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.activities.extenders.IActivityExtenderWithPatternLayout;
import cyrarex.android.activities.extenders.IActivityRenderingExtension;
import cyrarex.android.activities.extenders.IPatternLayoutInfo;
import cyrarex.android.activities.extenders.IRenderTypeInfo;
import cyrarex.android.utilities.event.CommonEventListenerBase;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventListenerRegister;

/**
 * Renders an activity once after its layout is applied, and again on each refresh. A rendering
 * lasts until the operation the render returned is finished; refreshes asked for meanwhile are
 * refused. "renderCompleted" is fired when it ends.
 */
public class ActivityRenderingController<TPatternLayout extends IPatternLayoutInfo>
{
	private final IActivityExtenderWithPatternLayout<TPatternLayout> activity;
	private final ActivityExtenderBridge.IRendableInternal rendable;
	private final ActivityEventHandlerHub<TPatternLayout> eventHub;
	/**
	 * Set before the rendable is called and cleared in renderCompleted; while set, refresh does
	 * nothing.
	 */
	private boolean rendering;
	/**
	 * Only refresh sets this, even to null; the initial render leaves it alone, and the value
	 * stays after the render ends.
	 */
	private IRenderTypeInfo latestRenderTypeInfo;

	public ActivityRenderingController(IActivityExtenderWithPatternLayout<TPatternLayout> activity,
			ActivityExtenderBridge.IRendableInternal rendable, ActivityEventHandlerHub<TPatternLayout> eventHub)
	{
		this.activity = activity;
		this.rendable = rendable;
		this.eventHub = eventHub;
	}

	public void initiallyRender()
	{
		// Unlike refresh, no preRender event is fired here, and isRefresh is false in the
		// renderCompleted arguments.
		render(false, null);
	}

	/**
	 * @return false while a rendering is still going on; true when the refresh started.
	 */
	public boolean refresh(IRenderTypeInfo renderTypeInfo)
	{
		// A refused refresh fires no preRender and keeps the earlier latestRenderTypeInfo.
		if (this.rendering)
		{
			return false;
		}
		this.eventHub.fireEvent("preRender", new ActivityRenderEventArgs(true, renderTypeInfo));
		this.latestRenderTypeInfo = renderTypeInfo;
		render(true, renderTypeInfo);
		return true;
	}

	private void render(final boolean isRefresh, final IRenderTypeInfo renderTypeInfo)
	{
		this.rendering = true;
		IActivityRenderingExtension.StatusListenerRegisterBase status = this.rendable.render(isRefresh, renderTypeInfo);
		// A null status counts as finished, so renderCompleted runs before render returns and
		// isRendering is false again by then.
		if (status == null || status.isOperationFinished())
		{
			renderCompleted(isRefresh, renderTypeInfo);
		}
		else
		{
			// The listener is registered under the activity, so renderCompleted runs only when the
			// status register fires its event.
			status.getEventRegister().add(this.activity, new CommonEventListenerBase()
			{
				@Override
				public void onEvent(Object sender, EventArgs args)
				{
					renderCompleted(isRefresh, renderTypeInfo);
				}

				@Override
				public boolean requiresRemove()
				{
					return true;
				}
			});
		}
	}

	private void renderCompleted(boolean isRefresh, IRenderTypeInfo renderTypeInfo)
	{
		// The flag is cleared before the event fires, so a renderCompleted listener that calls
		// refresh is accepted rather than refused.
		this.rendering = false;
		this.eventHub.fireEvent("renderCompleted", new ActivityRenderEventArgs(isRefresh, renderTypeInfo));
	}

	public boolean isRendering()
	{
		return this.rendering;
	}

	public IRenderTypeInfo getLatestRenderTypeInfo()
	{
		return this.latestRenderTypeInfo;
	}

	public EventListenerRegister<IActivityExtender, ActivityRenderEventArgs, ActivityRenderEventListenerBase> forPreRender()
	{
		// The name must match the string passed to fireEvent in refresh, or listeners added here
		// never run.
		return this.eventHub.obtainListenerRegisterForEvent("preRender");
	}

	public EventListenerRegister<IActivityExtender, ActivityRenderEventArgs, ActivityRenderEventListenerBase> forRenderCompleted()
	{
		return this.eventHub.obtainListenerRegisterForEvent("renderCompleted");
	}
}
