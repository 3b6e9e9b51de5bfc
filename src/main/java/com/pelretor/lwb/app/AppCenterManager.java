/*
 * Sets up the application's centers. It adds an AppDataCenter to those the base manager registers
 * and supplies AppPreferenceCenter as the preference center. After initialization it attaches a
 * register that runs for every activity. Typed getters return these centers, so call sites need no
 * casts.
 */
package com.pelretor.lwb.app;

import cyrarex.android.app.ApplicationWithCenters;
import cyrarex.android.app.extend.ExtendedApplicationCenterManager;

public class AppCenterManager extends ExtendedApplicationCenterManager {

	public AppCenterManager(ApplicationWithCenters ownerApplication) {
		super(ownerApplication);
	}

	@Override
	protected void registerCenters() {
		super.registerCenters();
		registerCenter(AppDataCenter.class, createDataCenter());
	}

	@Override
	public void initializeCenters() {
		super.initializeCenters();

		getGlobalOperationCenter().addActivityPredefinedProcessRegister(new OverallBehaviorsRegister());
	}

	@Override
	protected AppPreferenceCenter createPreferenceCenter() {
		return new AppPreferenceCenter(this);
	}

	@Override
	public AppPreferenceCenter getPreferenceCenter() {
		// The cast holds because createPreferenceCenter builds an AppPreferenceCenter.
		return (AppPreferenceCenter) super.getPreferenceCenter();
	}

	protected AppDataCenter createDataCenter() {
		return new AppDataCenter(this);
	}

	public AppDataCenter getDataCenter() {
		return retrieveCenter(AppDataCenter.class);
	}
}
