/*
 * Checks under Robolectric that the host loads the app's own package, label and theme. The label
 * must equal app_name, and AppTheme's colorPrimary attribute must resolve to the app's
 * colorPrimary color.
 */
package com.pelretor.lwb;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.TypedArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build hands the app's resources and manifest to the host. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void appResourcesAndThemeReachTheHost() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.pelretor.lwb", app.getPackageName());
        assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
        app.setTheme(R.style.AppTheme);
        // The theme must be set first, because obtainStyledAttributes reads the context's current
        // theme.
        TypedArray a = app.obtainStyledAttributes(new int[] {android.support.v7.appcompat.R.attr.colorPrimary});
        assertEquals(app.getResources().getColor(R.color.colorPrimary), a.getColor(0, 0));
        a.recycle();
    }
}
