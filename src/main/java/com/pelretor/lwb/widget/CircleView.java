/*
 * Paints one filled, anti-aliased circle centred in the view, recoloured by setColor.
 */
package com.pelretor.lwb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Filled circle of one colour, as large as the view allows (a chart legend dot).
 */
public class CircleView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is the smaller half-side, so a 20 x 30 view gets radius 10.
        canvas.drawCircle(cx, cy, Math.min(cx, cy), mPaint);
    }
}
