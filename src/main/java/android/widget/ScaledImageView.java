/*
 * An image view that loads a remote image and sizes itself from an aspect ratio. The ratio comes
 * either from fixed XML attributes or from the dimensions of the ImageInfo it was given. The
 * setters store the ImageInfo and which side drives the scaling, start the remote load through the
 * superclass, and request a new layout. onMeasure first lets the superclass measure, then
 * overrides one side from the ratio.
 */
package android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pelretor.lwb.R;
import com.pelretor.lwb.data.ImageInfo;

import cyrarex.android.utilities.dispose.IAutoDisposeHost;

/**
 * accept {@link ImageInfo} as data source and set it on self.
 */
public class ScaledImageView extends ExtendedImageView {
	// region encapsulated fields

	private boolean imageByWidth;
	/**
	 * Its width and height supply the aspect ratio in onMeasure. It is null after
	 * setImage(String).
	 */
	private ImageInfo image;
	/**
	 * This holds width divided by height. A value of 0 or below, such as the default -1, turns it
	 * off.
	 */
	private float forceHeightByWidth;
	private float forceWidthByHeight;
	/**
	 * This is passed through to every setImageRemoteUrl call.
	 */
	private boolean forceRetrieve;

	// endregion

	// region ImageView Members

	// region constructions

	public ScaledImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScaledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScaledImageView(Context context) {
		super(context);
	}

	@Override
	protected void extractAttrs(Context context, AttributeSet attrs, int defStyle) {
		super.extractAttrs(context, attrs, defStyle);

		// defStyle is passed both as the default style attribute and as the default style
		// resource.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Widget_ScaledImageView, defStyle, defStyle);
		try {
			forceHeightByWidth = a.getFloat(R.styleable.Widget_ScaledImageView_forceHeightByWidth, -1);
			forceWidthByHeight = a.getFloat(R.styleable.Widget_ScaledImageView_forceWidthByHeight, -1);
			forceRetrieve = a.getBoolean(R.styleable.Widget_ScaledImageView_forceRetrieve, false);
		} finally {
			a.recycle();
		}
	}

	// endregion

	// region public methods

	public void setImageByWidth(ImageInfo imageInfo, IAutoDisposeHost ownerHost) {
		setImageInfo(imageInfo, true, ownerHost);
	}

	public void setImageByHeight(ImageInfo imageInfo, IAutoDisposeHost ownerHost) {
		setImageInfo(imageInfo, false, ownerHost);
	}

	public void setImage(String imageUrl, IAutoDisposeHost ownerHost) {
		// A plain URL clears the ImageInfo, so only the fixed ratios can change the measured size.
		this.image = null;
		this.imageByWidth = false;

		setImageRemoteUrl(imageUrl, null, ownerHost, null, null, forceRetrieve);
		requestLayout();
	}

	private void setImageInfo(ImageInfo imageInfo, boolean scaleByWidth, IAutoDisposeHost ownerHost) {
		this.image = imageInfo;
		this.imageByWidth = scaleByWidth;

		setImageRemoteUrl(imageInfo == null ? null : imageInfo.getUri(), null, ownerHost, null, null, forceRetrieve);
		// The measured size depends on the new image's dimensions, so a new layout pass is needed.
		requestLayout();
	}

	// endregion

	// region event processing

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Fixed ratios take priority over image dimensions. For example, width 300 with
		// forceHeightByWidth 1.5 gives height 200; height 200 with forceWidthByHeight 1.5 gives
		// width 300.
		if (forceHeightByWidth > 0)
			setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredWidth() / forceHeightByWidth));
		else if (forceWidthByHeight > 0)
			setMeasuredDimension(Math.round(getMeasuredHeight() * forceWidthByHeight), getMeasuredHeight());
		else if (image != null)
			if (imageByWidth) {
				// Integer arithmetic is used. For example, width 300 with a 1200x800 image gives
				// 300*800/1200 = 200. A zero width keeps the superclass size.
				if (image.getWidth() > 0)
					setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * image.getHeight() / image.getWidth());
			} else {
				if (image.getHeight() > 0)
					setMeasuredDimension(getMeasuredHeight() * image.getWidth() / image.getHeight(), getMeasuredHeight());
			}
	}

	// endregion

	// endregion
}
