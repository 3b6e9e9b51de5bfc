package cyrarex.android.utilities;

import android.graphics.Paint;

public final class DrawingUtil
{
	/**
	 * Anti-aliased, with bitmap filtering, so scaled and filtered bitmaps draw smoothly.
	 */
	public static Paint createDefaultPaint()
	{
		return new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	private DrawingUtil()
	{
	}
}
