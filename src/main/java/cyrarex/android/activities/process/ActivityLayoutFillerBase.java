package cyrarex.android.activities.process;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the content view of an activity from a pattern layout. The processor puts the view that
 * applyLayoutPattern returns on screen.
 */
public abstract class ActivityLayoutFillerBase
{
	protected abstract LayoutInflater getInflater();

	/**
	 * @return the activity's content view; null leaves the activity without one.
	 */
	protected abstract View applyLayoutPattern();

	/**
	 * Inflates into container when one is given; otherwise the inflated view is returned unattached.
	 */
	protected View inflatViewIntoOptionalContainer(int layoutResId, ViewGroup container)
	{
		return container == null ? getInflater().inflate(layoutResId, null) : getInflater().inflate(layoutResId, container, true);
	}

	protected View retrieveViewById(View root, int id)
	{
		return root.findViewById(id);
	}

	protected ViewGroup retrieveViewGroupById(View root, int id)
	{
		return (ViewGroup)root.findViewById(id);
	}
}
