package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

/**
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), written from this app's calls.
 * There is no push server here: initialize registers nothing, so no client id is ever assigned
 * and getClientid answers null.
 */
public class PushManager {
    private static final PushManager sInstance = new PushManager();

    public static PushManager getInstance() {
        return sInstance;
    }

    public void initialize(Context context, Class<? extends Service> serviceClass) {
    }

    public String getClientid(Context context) {
        return null;
    }
}
