package cyrarex.android.activities.extenders;

/**
 * An activity whose layout may be wrapped in a pattern layout.
 */
public interface IActivityExtenderWithPatternLayout<TPatternLayout extends IPatternLayoutInfo> extends IActivityExtender
{
	/**
	 * Asked once, when the layout is applied; null puts the activity's layout on screen as it is.
	 */
	TPatternLayout createPatternLayoutInfo();
}
