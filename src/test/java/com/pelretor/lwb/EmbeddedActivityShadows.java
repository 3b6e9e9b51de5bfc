package com.pelretor.lwb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Lets Robolectric run activities embedded by an ActivityGroup (modules.home.MainActivity hosts
 * its tabs that way). Registered for every test in robolectric.properties.
 */
public final class EmbeddedActivityShadows {

    private EmbeddedActivityShadows() {
    }

    /**
     * Robolectric's getParent() only returns a parent set on the shadow; an embedded activity's
     * real parent is the one LocalActivityManager attached.
     */
    @Implements(Activity.class)
    public static class ShadowEmbeddedActivity extends ShadowActivity {
        @Implementation
        protected Activity getParent() {
            Activity parent = super.getParent();
            return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
        }
    }

    /**
     * LocalActivityManager launches through ActivityThread, whose SDK-sandbox check asks the
     * package manager a question Robolectric does not answer; no activity here is a sandbox one.
     */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class ShadowSdkSandboxActivityAuthority {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
