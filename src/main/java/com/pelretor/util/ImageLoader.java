/*
 * Loads pictures into ImageViews with Glide, from a URL, a file or a drawable resource. The load
 * variants with a placeholder show it while loading and when loading fails; the loadNormal
 * variants show only the picture.
 */
package com.pelretor.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelretor.lwb.R;

import java.io.File;

/**
 * 图片加载 (Glide). load shows a placeholder while loading and when the address is empty or
 * fails; loadNormal shows the picture alone.
 */
public class ImageLoader {

    /** 头像 */
    public static void load(Context context, String url, ImageView imageView) {
        // The default head image serves as both the placeholder and the error image.
        load(context, url, R.drawable.img_default_head, imageView);
    }

    public static void load(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void load(Context context, String url, int placeholderRes, ImageView imageView) {
        // The same resource is shown while loading and when the URL is empty or fails to load.
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public static void loadNormal(Context context, String url, ImageView imageView) {
        // No placeholder is set, so the view shows nothing until the picture arrives.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadNormal(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }

    public static void loadNormal(Context context, int resId, ImageView imageView) {
        // This does the same as load with a resource id.
        load(context, resId, imageView);
    }

    /** 企业标志 */
    public static void loadImageFromUrl(Context context, String url, ImageView imageView) {
        // The default picture serves as both the placeholder and the error image.
        load(context, url, R.drawable.img_default_pic, imageView);
    }
}
