package cyrarex.android.activities.extenders;

import cyrarex.android.utilities.event.EventArgs;

/**
 * One rendering of an activity: whether it is a refresh, and of which render type.
 */
public class ActivityRenderEventArgs extends EventArgs
{
	private final boolean refresh;
	private final IRenderTypeInfo renderTypeInfo;

	public ActivityRenderEventArgs(boolean refresh, IRenderTypeInfo renderTypeInfo)
	{
		this.refresh = refresh;
		this.renderTypeInfo = renderTypeInfo;
	}

	public boolean isRefresh()
	{
		return this.refresh;
	}

	public IRenderTypeInfo getRenderTypeInfo()
	{
		return this.renderTypeInfo;
	}
}
