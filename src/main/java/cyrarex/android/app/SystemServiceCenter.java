/*
 * Wraps Android's `getSystemService` lookups in typed getters. Each getter casts the returned
 * `Object` to the matching manager class. Each getter with a context argument falls back to the
 * application when given null. The no-argument overloads pass null, so they always go through the
 * application context.
 */
package cyrarex.android.app;

import android.app.NotificationManager;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Reached through the center manager (e.g. `getManager().getSystemServiceCenter()` in
 * `NetworkCenter`), so other centers share one place for obtaining platform managers.
 */
public class SystemServiceCenter extends ApplicationCenterBase
{
	public SystemServiceCenter(ApplicationCenterManager center)
	{
		super(center);
	}

	// region Private Methods

	private Context ApplicationIfNull(Context context)
	{
		// Null is the only case that is replaced, so any non-null context, even a short-lived
		// activity, is used as given and the returned manager is tied to it.
		return context == null ? getApplication() : context;
	}

	// endregion

	// region System Services

	// region Notification Manager

	public final NotificationManager getNotificationManager(Context context)
	{
		// `getSystemService` returns `Object`, so the cast picks the manager type that matches the
		// service constant; a mismatched pair would throw `ClassCastException` here.
		return (NotificationManager)ApplicationIfNull(context)
			.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public final NotificationManager getNotificationManager()
	{
		// Passing null routes through `ApplicationIfNull`, so callers without a context still get
		// a manager bound to the application.
		return getNotificationManager(null);
	}

	// endregion

	// region Connectivity Manager

	public final ConnectivityManager getConnectivityManager(Context context)
	{
		return (ConnectivityManager)ApplicationIfNull(context)
			.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public final ConnectivityManager getConnectivityManager()
	{
		return getConnectivityManager(null);
	}

	// endregion

	// region Window Manager

	public final WindowManager getWindowManager(Context context)
	{
		return (WindowManager)ApplicationIfNull(context)
			.getSystemService(Context.WINDOW_SERVICE);
	}

	public final WindowManager getWindowManager()
	{
		return getWindowManager(null);
	}

	// endregion

	// region Location Manager

	public final LocationManager getLocationManager(Context context)
	{
		return (LocationManager)ApplicationIfNull(context)
			.getSystemService(Context.LOCATION_SERVICE);
	}

	public final LocationManager getLocationManager()
	{
		return getLocationManager(null);
	}

	// endregion

	// region Telephony Manager

	public final TelephonyManager getTelephonyManager(Context context)
	{
		return (TelephonyManager)ApplicationIfNull(context)
			.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public final TelephonyManager getTelephonyManager()
	{
		return getTelephonyManager(null);
	}

	// endregion

	// region Layout Inflater

	public final LayoutInflater getLayoutInflater(Context context)
	{
		// An inflater inherits the theme and resources of the context it comes from, so pass an
		// activity to inflate with that activity's theme; the no-argument overload uses the
		// application's.
		return (LayoutInflater)ApplicationIfNull(context)
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final LayoutInflater getLayoutInflater()
	{
		return getLayoutInflater(null);
	}

	// endregion

	// region Wifi Manager

	public final WifiManager getWifiManager(Context context)
	{
		/*
		 * 始终使用应用程序的上下文获取，忽略传入的 context
		 */
		return (WifiManager)getApplication().getApplicationContext().
		getSystemService(Context.WIFI_SERVICE);
	}

	public final WifiManager getWifiManager()
	{
		return getWifiManager(null);
	}

	// endregion

	// region InputMethod Manager

	public final InputMethodManager getInputMethodManager(Context context)
	{
		// Works with the application when context is null, but the same manager instance is then
		// shared with every other caller that passes null.
		return (InputMethodManager)ApplicationIfNull(context)
			.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public final InputMethodManager getInputMethodManager()
	{
		return getInputMethodManager(null);
	}

	// endregion

	// endregion
}
