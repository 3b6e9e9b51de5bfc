package android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

/**
 * ImageView cut to the largest centred circle, with an optional ring around it. The image is
 * drawn as usual into a layer, then everything outside the circle is cleared, so any drawable
 * (placeholders, fading loads) is cut the same way.
 */
public class CircleImageView extends ImageView {

	/** Ring width and the gap between ring and image, in px. */
	protected int mBorderWidth;
	protected int mBorderGap;
	protected int mBorderColor;

	private final Path mOutside = new Path();
	private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
		mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mBorderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy);
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		mOutside.reset();
		mOutside.addCircle(cx, cy, radius - mBorderWidth - mBorderGap, Path.Direction.CW);
		mOutside.setFillType(Path.FillType.INVERSE_WINDING);
		canvas.drawPath(mOutside, mClearPaint);
		canvas.restoreToCount(layer);
		if (mBorderWidth > 0) {
			mBorderPaint.setColor(mBorderColor);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
		}
	}
}
