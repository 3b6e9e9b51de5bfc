package cyrarex.android.utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import cyrarex.android.utilities.misc.FloatMatrix;

/**
 * apply effect on an image (a bitmap instance)
 * 
 */
public final class ImageEffectUtil
{
	/**
	 * transforms a single pixel value into another pixel value
	 */
	public static interface IPixelTransformer
	{
		int transformPixel(int pixel);
	}

	/**
	 * every transformer need to implement the internal single abstract method
	 * transformByARGB, the steps to use it as below: 0.input the origin pixel
	 * via transformPixel 1.extract the channel values(alpha/red/green/blue)
	 * and store to inner fields 2.assign value to these inner
	 * channel variables 3.packing these derived values (or the origin
	 * channel values where none was assigned) to a pixel value, and returns
	 * to caller at last
	 * 
	 */
	public static abstract class PixelTransformerBase implements IPixelTransformer
	{
		protected PixelTransformerBase()
		{
		}

		/**
		 * The per-pixel state lives in instance fields, so one instance must not transform pixels
		 * on two threads at once.
		 */
		protected int origin;
		protected int oa;
		protected int or;
		protected int og;
		protected int ob;
		protected Integer transformed;
		protected Integer ta;
		protected Integer tr;
		protected Integer tg;
		protected Integer tb;

		@Override
		public final int transformPixel(int pixel)
		{
			initializeOrigin(pixel);
			transformByARGB();
			// A subclass that sets transformed overrides every ta/tr/tg/tb. Channels left null
			// keep their original value, and assigned values should be in 0..255.
			checkBuildResult();
			return transformed;
		}

		private void initializeOrigin(int pixel)
		{
			origin = pixel;
			oa = Color.alpha(pixel);
			or = Color.red(pixel);
			og = Color.green(pixel);
			ob = Color.blue(pixel);
			transformed = null;
			ta = null;
			tr = null;
			tg = null;
			tb = null;
		}

		private void checkBuildResult()
		{
			if (transformed == null)
			{
				transformed = Color.argb(ta == null ? oa : ta.intValue(), tr == null ? or : tr.intValue(),
						tg == null ? og : tg.intValue(), tb == null ? ob : tb.intValue());
			}
		}

		/**
		 * extract specified channels from inner field oa/or/og/ob, set these
		 * derived values to ta/tr/tg/tb respectively
		 */
		protected abstract void transformByARGB();
	}

	public final static Bitmap makeMonochromeEffect(Bitmap bm)
	{
		return toGrayBitmap(bm);
	}

	public final static Bitmap makeBrownEffect(Bitmap bm)
	{
		return toBrownBitmap(bm);
	}

	public final static Bitmap transformPixels(Bitmap bm, IPixelTransformer pixelTransformer)
	{
		ExceptionUtil.assertArgumentNotNull(bm, "bm");
		ExceptionUtil.assertArgumentNotNull(pixelTransformer, "pixelTransformer");
		Bitmap ret = obtainTargetBitmap(bm);
		int w = bm.getWidth();
		int h = bm.getHeight();
		int p;
		// Column-major pixel-by-pixel copy. When bm is mutable, the target is bm itself and the
		// pixels are rewritten in place.
		for (int i = 0; i < w; i++)
		{
			for (int j = 0; j < h; j++)
			{
				p = bm.getPixel(i, j);
				p = pixelTransformer.transformPixel(p);
				ret.setPixel(i, j, p);
			}
		}
		return ret;
	}

	/**
	 * make the bitmap to be grey
	 */
	private static Bitmap toGrayBitmap(Bitmap bm)
	{
		Bitmap ret = obtainTargetBitmap(bm);
		if (ret != null)
		{
			Canvas c = new Canvas(ret);
			Paint p = getColorMatrixPaint(COLOR_MATRIX_VALUES_GRAY.exportValues());
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			c.drawBitmap(bm, new Matrix(), p);
		}
		return ret;
	}

	private static Bitmap toBrownBitmap(Bitmap bm)
	{
		Bitmap ret = obtainTargetBitmap(bm);
		if (ret != null)
		{
			Canvas c = new Canvas(ret);
			Paint p = getColorMatrixPaint(COLOR_MATRIX_VALUES_BROWN.exportValues());
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			c.drawBitmap(bm, new Matrix(), p);
		}
		return ret;
	}

	private static Bitmap obtainTargetBitmap(Bitmap bm)
	{
		Bitmap ret = bm;
		if (bm != null)
		{
			// A mutable bitmap is reused, so the effect alters the caller's bitmap. An immutable
			// one gets a blank bitmap of the same size and config.
			if (!bm.isMutable())
			{
				ret = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
			}
		}
		return ret;
	}

	private static Paint getColorMatrixPaint(float[] values)
	{
		Paint ret = DrawingUtil.createDefaultPaint();
		ColorFilter cf = buildColorMatrixFilter(values);
		ret.setColorFilter(cf);
		return ret;
	}

	public static ColorFilter buildColorMatrixFilter(float[] values)
	{
		ColorMatrix cm = new ColorMatrix(values);
		ColorMatrixColorFilter ret = new ColorMatrixColorFilter(cm);
		return ret;
	}

	public final static ColorFilter buildOriginColorFilter()
	{
		ColorFilter ret = buildColorMatrixFilter(COLOR_MATRIX_VALUES_ORIGIN.exportValues());
		return ret;
	}

	public final static ColorFilter buildGrayColorFilter()
	{
		ColorFilter ret = buildColorMatrixFilter(COLOR_MATRIX_VALUES_GRAY.exportValues());
		return ret;
	}

	/**
	 * A ColorMatrix takes 20 values as 4 rows (R, G, B, A) of 5 columns, where the fifth column is
	 * an additive offset. These rows are the identity.
	 */
	private final static FloatMatrix COLOR_MATRIX_VALUES_ORIGIN = new FloatMatrix(4, 5, true, new float[]
	{ 1, 0, 0, 0, 0 }, new float[]
	{ 0, 1, 0, 0, 0 }, new float[]
	{ 0, 0, 1, 0, 0 }, new float[]
	{ 0, 0, 0, 1, 0 });

	/**
	 * Luma weights summing to 1, so white stays 255 in every channel and alpha is kept.
	 */
	private final static FloatMatrix COLOR_MATRIX_VALUES_GRAY = new FloatMatrix(4, 5, true, new float[]
	{ 0.299f, 0.587f, 0.114f, 0, 0 }, new float[]
	{ 0.299f, 0.587f, 0.114f, 0, 0 }, new float[]
	{ 0.299f, 0.587f, 0.114f, 0, 0 }, new float[]
	{ 0, 0, 0, 1, 0 });

	/**
	 * Gray plus fixed offsets with results clamped to 0..255. For example, a gray level of 100
	 * becomes R 148, G 118, B 100.
	 */
	private final static FloatMatrix COLOR_MATRIX_VALUES_BROWN = new FloatMatrix(4, 5, true, new float[]
	{ 0.299f, 0.587f, 0.114f, 0, 48 }, new float[]
	{ 0.299f, 0.587f, 0.114f, 0, 18 }, new float[]
	{ 0.299f, 0.587f, 0.114f, 0, 0 }, new float[]
	{ 0, 0, 0, 1, 0 });

	private ImageEffectUtil()
	{
	}
}
