package com.pelretor.lwb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CircleImageView;

/**
 * 类名称：RoundImageView
 * 类描述：圆形头像，带边框
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param borderWidth ring width in dp
     * @param gap         space between ring and image in dp
     * @param color       ring colour
     */
    public void setBorder(int borderWidth, int gap, int color) {
        float density = getResources().getDisplayMetrics().density;
        mBorderWidth = (int) (borderWidth * density + 0.5f);
        mBorderGap = (int) (gap * density + 0.5f);
        mBorderColor = color;
        invalidate();
    }
}
