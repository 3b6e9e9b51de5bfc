/*
 * Holds application-wide data: the intent the app was started with and a loaded flag. On
 * initialization it also seeds the static network flag.
 */
package com.pelretor.lwb.app;

import android.content.Intent;

import com.pelretor.lwb.MiscHelpers;

import cyrarex.android.app.ApplicationCenterBase;

public class AppDataCenter extends ApplicationCenterBase {
	private Intent initialIntent;
	/**
	 * While this is false, OverallBehaviorsRegister sends every activity other than SplashActivity
	 * to the splash screen.
	 */
	private boolean loaded;

	public AppDataCenter(AppCenterManager owner) {
		super(owner);
	}

	/**
	 * @return the initialIntent
	 */
	public Intent getInitialIntent() {
		return initialIntent;
	}

	public void setInitialIntent(Intent value) {
		this.initialIntent = value;
	}

	/**
	 * @return the loaded
	 */
	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * @param loaded
	 *            the loaded to set
	 */
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	@Override
	public void initialize() {
		super.initialize();
		// confirm with the network connection
		MiscHelpers.NETWORK_CONNECT = MiscHelpers.IsNetWorkConnect(getApplication().getApplicationContext());
	}

	public void logout() {
	}

}
