/*
 * Registers a pre-create step for every activity that locks the screen to portrait. When
 * application data has not been loaded yet, the step redirects any activity other than
 * SplashActivity to the splash screen, passing along the original intent, and finishes the current
 * activity.
 */
package com.pelretor.lwb.app;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.pelretor.lwb.modules.home.SplashActivity;

import cyrarex.android.activities.extenders.ActivityBundleEventListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.activities.extenders.IActivityPredefinedProcessRegister;
import cyrarex.android.utilities.event.StateEventArgs;

public class OverallBehaviorsRegister implements IActivityPredefinedProcessRegister {

	@Override
	public void registerPredefinedProcess(final IActivityExtender activity) {
		activity.forPreCreate().add(activity, new ActivityBundleEventListenerBase() {
			@Override
			public void onEvent(IActivityExtender sender, StateEventArgs<Bundle> args) {
				// force portrait.
				activity.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				checkEntryPoint(activity);
			}
		});
	}

	private void checkEntryPoint(IActivityExtender act) {
		if ((!(act.getActivity() instanceof SplashActivity))) {
			// The loaded flag lives in AppDataCenter; until something sets it to true, every
			// non-splash activity is sent here.
			if (!AppApplication.getInstance().getCenters().getDataCenter().isLoaded()) {
				// 如果当前Activity不是SplashActivity的情况下，自动跳转到SplashActivity。
				SplashActivity.comeToMe(act.getActivity(), act.getActivity().getIntent());
				// Finishing removes the redirected activity so that going back from the splash
				// screen does not return to it.
				act.getActivity().finish();
			}
		}

	}
}
