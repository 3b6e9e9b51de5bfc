/*
 * Narrows the shared instance and the center manager to their extended types by casting.
 */
package cyrarex.android.app.extend;

import cyrarex.android.app.ApplicationWithCenters;

/**
 * An application whose centers include preferences and storage.
 */
public abstract class ExtendedApplicationWithCenters extends ApplicationWithCenters
{
	public static ExtendedApplicationWithCenters getInstance()
	{
		// Before onCreate sets the instance this returns null.
		return (ExtendedApplicationWithCenters)ApplicationWithCenters.getInstance();
	}

	@Override
	public ExtendedApplicationCenterManager getCenters()
	{
		return (ExtendedApplicationCenterManager)super.getCenters();
	}

	/**
	 * Redeclared with the narrower type, so the cast in getCenters holds.
	 */
	@Override
	protected abstract ExtendedApplicationCenterManager createCenterManager();
}
