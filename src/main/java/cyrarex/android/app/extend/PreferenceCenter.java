/*
 * Hands out the application's default shared preferences, fetched on first request and reused
 * after that.
 */
package cyrarex.android.app.extend;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cyrarex.android.app.ApplicationCenterBase;
import cyrarex.android.app.ApplicationCenterManager;

/**
 * The application's settings, kept in its default shared preferences.
 */
public class PreferenceCenter extends ApplicationCenterBase
{
	private SharedPreferences preferences;

	public PreferenceCenter(ApplicationCenterManager manager)
	{
		super(manager);
	}

	/**
	 * Synchronized so that threads making the first call at the same time get back one stored
	 * object.
	 */
	public synchronized SharedPreferences getPreferences()
	{
		if (this.preferences == null)
		{
			this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplication());
		}
		return this.preferences;
	}
}
