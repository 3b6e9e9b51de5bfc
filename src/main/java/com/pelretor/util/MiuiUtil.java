/*
 * Tells whether the device maker reported by the system is Xiaomi, ignoring case.
 */
package com.pelretor.util;

import android.os.Build;

/**
 * 小米系统判断
 */
public class MiuiUtil {

    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
