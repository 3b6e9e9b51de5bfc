package cyrarex.android.activities.extenders;

import cyrarex.android.activities.process.ActivityLayoutFillerBase;

/**
 * Describes a layout pattern shared by activities, such as a header around the activity's own
 * layout.
 */
public interface IPatternLayoutInfo
{
	void setTargetActivity(IActivityExtender targetActivity);

	/**
	 * Called after setTargetActivity.
	 * @param specificLayoutResId the activity's own layout, put into the pattern; may be null.
	 */
	ActivityLayoutFillerBase createLayoutFiller(Integer specificLayoutResId, IPatternLayoutInfo layoutInfo);
}
