/*
 * On every broadcast it receives, it recomputes connectivity for the given context and stores the
 * result in the shared static MiscHelpers.NETWORK_CONNECT flag.
 */
package com.pelretor.lwb.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelretor.lwb.MiscHelpers;

public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		MiscHelpers.NETWORK_CONNECT = MiscHelpers.IsNetWorkConnect(context);
	}

}
