package cyrarex.android.activities.extenders;

/**
 * Says what kind of rendering an activity is asked for, e.g. a refresh or the next page.
 */
public interface IRenderTypeInfo
{
}
