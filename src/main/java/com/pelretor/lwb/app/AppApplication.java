package com.pelretor.lwb.app;

import org.litepal.LitePal;

import cyrarex.android.app.extend.ExtendedApplicationWithCenters;

/**
 * The application: owns the app's centers and sets up LitePal before they are created.
 */
public class AppApplication extends ExtendedApplicationWithCenters {

	public static AppApplication getInstance() {
		return (AppApplication) ExtendedApplicationWithCenters.getInstance();
	}

	@Override
	public void onCreate() {
		// Chat records are LitePal models, so the database is ready before any center starts.
		LitePal.initialize(this);
		super.onCreate();
	}

	@Override
	protected AppCenterManager createCenterManager() {
		return new AppCenterManager(this);
	}

	@Override
	public AppCenterManager getCenters() {
		return (AppCenterManager) super.getCenters();
	}
}
