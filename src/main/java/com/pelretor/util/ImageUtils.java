package com.pelretor.util;

import android.content.Context;

/**
 * 图片尺寸
 */
public class ImageUtils {

    /**
     * Height of a 16:9 banner picture of the given width; a width of 0 (view not laid out yet)
     * stands for the screen width.
     */
    public static int getParamsHeight(int width, Context context) {
        if (width <= 0) {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        return width * 9 / 16;
    }
}
