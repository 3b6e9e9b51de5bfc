package com.pelretor.util;

import android.util.Base64;

/**
 * Base64 text on one line, for QR code contents.
 */
public class Base64_ch {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
