/*
 * Draws a single anti-aliased stroked ring over the image view, 100dp in radius and 5dp wide, in a
 * colour set through setCirqueBGColor. The colour int is split into alpha, red, green and blue
 * through ColorBean before it is applied to the paint, and the setter asks for a redraw.
 */
package com.pelretor.lwb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.pelretor.lwb.bean.ColorBean;

/**  
 *
 * 
 * 类名称：CirqueView
 * 类描述：自定义圆View
 * 
 */
public class CirqueView extends AppCompatImageView {

	private final Context context;
	private final Paint paint;
	/**
	 * -1 is treated as unset, so it cannot be used to pick a colour.
	 */
	private int color = -1;

	public CirqueView(Context context) {
		this(context, null);
	}

	public CirqueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onDraw(Canvas canvas) {
		// Both circle centre coordinates use half the width, so the ring is centred only when the
		// view is square.
		int width = getWidth() / 2;
		int radius = dip2px(context, 100f);
		int ringWidth = dip2px(context, 5f);
		if (color != -1) {
			ColorBean colorBean = getColor2RGBA(color);
			paint.setARGB(colorBean.getAlpha(), colorBean.getR(), colorBean.getG(), colorBean.getB());
		} else {
			// Unset colour draws with alpha 0, which leaves the ring invisible.
			paint.setARGB(0, 0, 0, 255);
		}
		paint.setStrokeWidth(ringWidth); // 设置圆环的宽度 
		// The stroke is centred on the path, so adding half its width puts the ring just outside
		// the radius: at density 2, radius 200 and width 10 give a path at 206 and a stroke
		// spanning 201 to 211.
		canvas.drawCircle(width, width, radius + 1 + ringWidth / 2, paint); // 画出圆环 
	}

	/**
	 * 设置背景颜色
	 * @param color
	 */
	public void setCirqueBGColor(int color) {
		this.color = color;
		postInvalidate();
	}

	/**
	 * 将颜色解析
	 * @param color
	 * @return
	 */
	private ColorBean getColor2RGBA(int color) {
		// 获取RGBA数值Byte
		int alpha = (color >>> 24); // 通过位移获得Alpha
		int r = ((0x00FF0000 & color) >> 16);
		int g = ((0x0000FF00 & color) >> 8);
		int b = (0x000000FF & color);
		ColorBean colorB = new ColorBean();
		colorB.setAlpha(alpha);
		colorB.setR(r);
		colorB.setG(g);
		colorB.setB(b);
		return colorB;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest; for example, 5dp at density 1.5 gives
		// 7.5 + 0.5, which becomes 8px.
		return (int) (dpValue * scale + 0.5f);
	}

}
