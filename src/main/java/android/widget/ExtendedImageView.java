/*
 * Shows an image fetched by URL through the application's image cache, switching between a default
 * drawable, an animated waiting drawable and the loaded bitmap. setImageRemoteUrl records the URL
 * under lockShowingImage, starts a new session token and asks the cache for a bitmap. A direct hit
 * is shown at once. Otherwise the waiting drawable is shown until the feeder callback passes the
 * bitmap to loadImage, which moves to the UI thread and drops any result whose URL no longer
 * matches. Optional progress viewers are told of start, success, failure or cancellation on the UI
 * thread.
 */
package android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import cyrarex.android.R;
import cyrarex.android.app.extend.ExtendedApplicationWithCenters;
import cyrarex.android.imagecaching.CacheType;
import cyrarex.android.imagecaching.ImageFeederBase;
import cyrarex.android.tasks.IProgressViewer;
import cyrarex.android.tasks.ProgressResultType;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.StringUtil;
import cyrarex.android.utilities.ThreadUtil;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;
import cyrarex.android.utilities.misc.ITokenProvider;
import cyrarex.android.utilities.misc.TokenRunnableBase;

public class ExtendedImageView extends ImageView implements ITokenProvider
{
	/**
	 * The waiting animation's alpha, from 0 to 1, is multiplied by this to give the drawable
	 * level, so alpha 0.25 becomes level 7500.
	 */
	private static final int MAX_LEVEL = 30000;
	/**
	 * Minimum gap in milliseconds between the delayed invalidates that onDraw posts while the
	 * waiting animation runs.
	 */
	private static final int ANIMATION_RESOLUTION = 100;
	private static final String FORMAT_IMAGE_DESCRIPTION = "ImageUrl:%s,DrawableKind:%s.";

	/**
	 * Names which drawable is current; setDrawableKind maps each kind to its field.
	 */
	public enum DrawableKind
	{
		DEFAULT, WAITING, BITMAP
	};

	public interface IFailedRetrieveImageCallback
	{
		public void onFailedRetrieveImage(ExtendedImageView view, String url);
	}

	/**
	 * Passed to progress viewers so a result can be matched to its view and URL.
	 */
	public class ImageViewTaskResult implements IProgressViewer.IProgressResultExtraInfo
	{
		String url;
		ExtendedImageView view;

		public ImageViewTaskResult(ExtendedImageView view, String url)
		{
			this.url = url;
			this.view = view;
		}

		public ExtendedImageView getView()
		{
			return view;
		}

		public String getUrl()
		{
			return url;
		}

	}

	// waiting drawable animation.
	private boolean mShouldStartAnimationDrawable;
	/**
	 * Length in milliseconds of one alpha cycle, read from attributes with a default of 4000.
	 */
	private int mWaitingDrawableDuration;
	/**
	 * Repeat mode given to the alpha animation, with Animation.RESTART as the default.
	 */
	private int mWaitingDrawableBehavior;
	private Interpolator mInterpolator;
	private Transformation mWaitingDrawableTransformation;
	private AlphaAnimation mWaitingDrawableAnimation;

	// others drawable and behavior.
	private Drawable mDefaultDrawable;
	private Drawable mWaitingDrawable;
	private Drawable mCurrentDrawable;
	private BitmapDrawable mBitmapDrawable;
	/**
	 * When true, which is the attribute default, WAITING is shown as the default drawable and no
	 * waiting animation starts.
	 */
	private boolean mOnlyDefault;
	/**
	 * Uptime of the last delayed invalidate posted by onDraw, used to throttle redraws.
	 */
	private long mLastDrawTime;
	private DrawableKind mDrawableKind;
	/**
	 * Set by startDrawAnimation; onDraw starts the image's Animatable on the next draw and then
	 * clears it.
	 */
	private boolean mShouldStartSrcAnimationDrawable;

	// others behavior.
	private String viewingUrl;
	/**
	 * Guards the URL, progress viewer, drawables and failure callback, which the caller's thread
	 * and the image cache's feeder callback both touch.
	 */
	private Object lockShowingImage = new Object();
	private IProgressViewer currentProgressViewer;
	private IFailedRetrieveImageCallback failedRetrieveImageCallback;
	/**
	 * getToken returns this object, and newSession replaces it with a fresh one.
	 */
	private Object token;

	/**
	 * This constructor skips extractAttrs and initView, so the drawables stay null and
	 * mOnlyDefault is false until set.
	 */
	public ExtendedImageView(Context context)
	{
		super(context);
	}

	public ExtendedImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		extractAttrs(context, attrs, 0);
		initView();
	}

	public ExtendedImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		extractAttrs(context, attrs, defStyle);
		initView();
	}

	protected void extractAttrs(Context context, AttributeSet attrs, int defStyle)
	{
		// defStyle is passed as both the default style attribute and the default style resource.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.Widget_ExtendedImageView, defStyle, defStyle);
		try
		{
			mDefaultDrawable = typedArray
					.getDrawable(R.styleable.Widget_ExtendedImageView_defaultDrawable);
			mWaitingDrawable = typedArray
					.getDrawable(R.styleable.Widget_ExtendedImageView_waitingDrawable);
			mOnlyDefault = typedArray.getBoolean(R.styleable.Widget_ExtendedImageView_defaultOnly,
					true);
			mWaitingDrawableDuration = typedArray.getInteger(
					R.styleable.Widget_ExtendedImageView_waitingDrawableDuration, 4000);
			mWaitingDrawableBehavior = typedArray.getInteger(
					R.styleable.Widget_ExtendedImageView_waitingDrawableBehavior,
					Animation.RESTART);
		}
		finally
		{
			// Recycling in finally returns the typed array even if reading an attribute throws.
			typedArray.recycle();
		}
	}

	protected void initView()
	{
		if (mWaitingDrawable != null)
		{
			// Layer drawables are rebuilt layer by layer; the callback lets the drawable ask this
			// view to redraw.
			mWaitingDrawable = tileify(mWaitingDrawable);
			mWaitingDrawable.setCallback(this);
		}
	}

	public final Drawable getDefaultDrawable()
	{
		synchronized (lockShowingImage)
		{
			return mDefaultDrawable;
		}
	}

	public final void setDefaultDrawable(Drawable defaultDrawable)
	{
		synchronized (lockShowingImage)
		{
			mDefaultDrawable = defaultDrawable;
		}
	}

	public final Drawable getWaitingDrawable()
	{
		synchronized (lockShowingImage)
		{
			return mWaitingDrawable;
		}
	}

	public final void setWaitingDrawable(Drawable waitingDrawable)
	{
		synchronized (lockShowingImage)
		{
			// Unlike initView, this stores the drawable as given, without tileify or setCallback.
			mWaitingDrawable = waitingDrawable;
		}
	}

	public final IFailedRetrieveImageCallback getFailedRetrieveImageCallback()
	{
		synchronized (lockShowingImage)
		{
			return failedRetrieveImageCallback;
		}
	}

	public final void setFailedRetrieveImageCallback(
			IFailedRetrieveImageCallback failedRetrieveImageCallback)
	{
		synchronized (lockShowingImage)
		{
			this.failedRetrieveImageCallback = failedRetrieveImageCallback;
		}
	}

	@Override
	public void setVisibility(int visibility)
	{
		// Only a real change is handled; the waiting animation stops when hidden and restarts when
		// shown, and only while the kind is WAITING.
		if (getVisibility() != visibility)
		{
			super.setVisibility(visibility);
			if (mDrawableKind == DrawableKind.WAITING)
			{
				if (visibility == INVISIBLE || visibility == GONE)
					stopAnimation();
				else if (visibility == VISIBLE)
					startAnimation();
			}
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas)
	{
		// skip drawing a recycled bitmap
		if (mCurrentDrawable instanceof BitmapDrawable
				&& ((BitmapDrawable) mCurrentDrawable).getBitmap().isRecycled())
			return;
		super.onDraw(canvas);

		// The pending start of the image's Animatable runs inside a draw pass, and clearing the
		// flag keeps it to one start.
		if (mShouldStartSrcAnimationDrawable && this.getDrawable() instanceof Animatable)
		{
			((Animatable) this.getDrawable()).start();
			mShouldStartSrcAnimationDrawable = false;
		}

		Rect r = new Rect();
		getLocalVisibleRect(r);

		Drawable d = mCurrentDrawable;
		// The extra drawable is painted over the image only for the WAITING kind.
		if (d == null || mDrawableKind != DrawableKind.WAITING)
			return;

		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());

		long time = getDrawingTime();

		if (mWaitingDrawableAnimation != null)
		{
			mWaitingDrawableAnimation.getTransformation(time, mWaitingDrawableTransformation);
			final float scale = mWaitingDrawableTransformation.getAlpha();
			// The alpha becomes the level, so a drawable that changes with its level animates.
			d.setLevel((int) (scale * MAX_LEVEL));

			// Throttle: a frame 50 ms after the last post posts nothing, while one 100 ms after
			// posts an invalidate 100 ms ahead, which keeps frames coming.
			if ((SystemClock.uptimeMillis() - mLastDrawTime) >= ANIMATION_RESOLUTION)
			{
				mLastDrawTime = SystemClock.uptimeMillis();
				postInvalidateDelayed(ANIMATION_RESOLUTION);
			}
		}

		d.draw(canvas);
		canvas.restore();

		// An Animatable waiting drawable is started once, after its first draw, when
		// startAnimation has set the flag.
		if (mShouldStartAnimationDrawable && d != null && d instanceof Animatable)
		{
			((Animatable) d).start();
			mShouldStartAnimationDrawable = false;
		}
	}

	private String getImageDescription()
	{
		return StringUtil.formatInvariant(FORMAT_IMAGE_DESCRIPTION, viewingUrl, mDrawableKind);
	}

	/**
	 * mDrawableKind is written only when entering WAITING with mOnlyDefault false, or when leaving
	 * WAITING. So it shows whether the waiting state is active, and the animation starts or stops
	 * only on those changes.
	 */
	private void setDrawableKind(DrawableKind drawableKind)
	{
		if (mDrawableKind == DrawableKind.WAITING && mDrawableKind != drawableKind)
		{
			stopAnimation();
			mDrawableKind = drawableKind;
		}

		switch (drawableKind)
		{
		case DEFAULT:
			mCurrentDrawable = mDefaultDrawable;
			break;
		case WAITING:
			// With mOnlyDefault true, WAITING leaves mCurrentDrawable unchanged.
			if (!mOnlyDefault)
			{
				mCurrentDrawable = mWaitingDrawable;
				if (mDrawableKind != DrawableKind.WAITING)
				{
					startAnimation();
					mDrawableKind = drawableKind;
				}
			}
			break;
		case BITMAP:
			mCurrentDrawable = mBitmapDrawable;
			break;
		}

		// A null bitmap or waiting drawable falls back to the default drawable.
		if (mCurrentDrawable == null)
			mCurrentDrawable = mDefaultDrawable;
	}

	@SuppressWarnings("unused")
	public String getImageRemoteUrl()
	{
		synchronized (lockShowingImage)
		{
			return viewingUrl;
		}
	}

	public void setImageRemoteUrl(String url, Integer baseAllowedEdge, IAutoDisposeHost host)
	{
		this.setImageRemoteUrl(url, baseAllowedEdge, host, null);
	}

	public void setImageRemoteUrl(String url, Integer baseAllowedEdge, IAutoDisposeHost host,
			CacheType type)
	{
		this.setImageRemoteUrl(url, baseAllowedEdge, host, type, null, false);
	}

	@SuppressWarnings("unused")
	public void setImageRemoteUrl(final String url, Integer baseAllowedEdge, IAutoDisposeHost host,
			CacheType type, final IProgressViewer progressViewer, boolean forceRetrieve)
	{
		// A host is required only when a URL is loaded; a null URL just resets the view to the
		// default.
		if (url != null)
		{
			ExceptionUtil.assertArgumentNotNull(host, "host");
		}

		synchronized (lockShowingImage)
		{
			// Work is done for a null URL, a forced retrieve or a new URL; for the same URL only
			// the host is registered with the cache.
			if (url == null || forceRetrieve || !TextUtils.equals(url, viewingUrl))
			{
				// The previous viewer is told CANCEL with the old URL, on the UI thread, before
				// its URL is replaced.
				if (currentProgressViewer != null)
				{
					final IProgressViewer oldViewer = currentProgressViewer;
					final String oldUrl = viewingUrl;
					ThreadUtil.runOnUiThread(this.getContext(), new Runnable()
					{
						public void run()
						{
							oldViewer.executionCompleted(ExtendedImageView.this.getContext(),
									ProgressResultType.CANCEL, new ImageViewTaskResult(
											ExtendedImageView.this, oldUrl));
						}
					});
				}
				this.newSession();
				viewingUrl = url;
				currentProgressViewer = progressViewer;
				DrawableKind drawableKind = DrawableKind.DEFAULT;
				if (url != null)
				{
					// The feeder may be called off the UI thread. It notifies the viewer only if
					// its URL is still shown, but always calls loadImage, which drops stale URLs
					// itself.
					ImageFeederBase feeder = new ImageFeederBase()
					{
						@Override
						public void feed(final String url, final Bitmap bm)
						{
							synchronized (lockShowingImage)
							{
								if (progressViewer != null && url.equals(viewingUrl))
								{
									ThreadUtil.runOnUiThread(ExtendedImageView.this.getContext(),
											new Runnable()
											{
												public void run()
												{
													progressViewer
															.executionCompleted(
																	ExtendedImageView.this.getContext(),
																	bm != null ? ProgressResultType.SUCCESS
																			: ProgressResultType.FAILED,
																	new ImageViewTaskResult(
																			ExtendedImageView.this,
																			url));
												}
											});
									ExtendedImageView.this.newSession();
								}
							}
							ExtendedImageView.this.loadImage(url, bm);
						}
					};
					// The cache returns a bitmap, and through feeder.isDirectlyReturned it tells
					// whether that bitmap was available at once.
					Bitmap bm = ExtendedApplicationWithCenters
							.getInstance()
							.getCenters()
							.getStorageCenter()
							.getImageCache()
							.obtainBitmapByUrl(host, url, baseAllowedEdge, type, feeder,
									forceRetrieve);
					if (feeder.isDirectlyReturned())
					{
						// On a direct hit, SUCCESS is posted and drawableKind becomes null, so no
						// waiting drawable is set over the loaded bitmap.
						directPostComplete(
								this.getContext(),
								progressViewer,
								ProgressResultType.SUCCESS,
								new ImageViewTaskResult(ExtendedImageView.this,
										url));
						loadImage(url, bm);
						drawableKind = null;
					}
					else
					{
						if (progressViewer != null)
						{
							// Polls every 200 ms on the global handler so the viewer hears
							// startingExecution once the download reports a size.
							LoadingProgressRunnable loadingProgressRunnable = new LoadingProgressRunnable(
									this,
									url,
									feeder,
									200,
									progressViewer,
									ExtendedApplicationWithCenters.getInstance()
											.getCenters()
											.getGlobalOperationCenter()
											.getLooperprovider()
											.getHandler());
							loadingProgressRunnable.start();
						}
						drawableKind = DrawableKind.WAITING;
					}
				}
				// WAITING with mOnlyDefault becomes DEFAULT, and a null URL leaves DEFAULT.
				if (drawableKind != null)
					setDrawable(drawableKind == DrawableKind.WAITING && mOnlyDefault ? DrawableKind.DEFAULT : drawableKind);
			}
			else
			{
				// same url: only register the host with the image cache
				ExtendedApplicationWithCenters.getInstance().getCenters().getStorageCenter()
						.getImageCache().registerHost(host, url);
			}
		}
	}

	/**
	 * Completion goes first through the global handler, as a TokenRunnableBase with this view as
	 * token provider, and then to the UI thread; with no viewer nothing is posted.
	 */
	private void directPostComplete(final Context context,
			final IProgressViewer progressViewer,
			final ProgressResultType resultType,
			final IProgressViewer.IProgressResultExtraInfo resultExtraInfo)
	{
		if (progressViewer == null)
			return;

		Handler handler = ExtendedApplicationWithCenters.getInstance().getCenters()
				.getGlobalOperationCenter().getLooperprovider()
				.getHandler();
		handler.post(new TokenRunnableBase<Void>(this, new Void[0])
		{
			@Override
			protected void doRun()
			{
				ThreadUtil.runOnUiThread(ExtendedImageView.this.getContext(), new Runnable()
				{
					@Override
					public void run()
					{
						progressViewer.executionCompleted(context, resultType, resultExtraInfo);
					}
				});
			}
		});
	}

	/**
	 * Reposts itself every intervel ms. The first time the feeder reports a retrieved size, it
	 * tells the viewer startingExecution once, on the UI thread.
	 */
	private class LoadingProgressRunnable extends TokenRunnableBase<Void>
	{
		private ImageFeederBase feeder;
		private int intervel;
		private IProgressViewer progressViewer;
		private String url;
		private Handler handler;
		boolean isStarted = false;

		public LoadingProgressRunnable(ITokenProvider tokenProvider, String url,
				ImageFeederBase feeder, int intervel,
				IProgressViewer progressViewer, Handler handler)
		{
			super(tokenProvider, new Void[0]);
			ExceptionUtil.assertArgumentNotNull(progressViewer, "progress_viewer");
			this.feeder = feeder;
			this.intervel = intervel;
			this.progressViewer = progressViewer;
			this.url = url;
			// With no handler given, a new Handler is bound to the constructing thread's looper.
			this.handler = (handler == null ? new Handler() : handler);
		}

		@Override
		protected void doRun()
		{
			if (feeder.getHasRetrievedSize() != null)
			{
				if (!isStarted)
				{
					LogStub.log(new LogEntry(300, this, "start..%s", url));
					ThreadUtil.runOnUiThread(ExtendedImageView.this.getContext(), new Runnable()
					{
						public void run()
						{
							progressViewer.startingExecution(ExtendedImageView.this.getContext());
						}
					});
					isStarted = true;
				}
			}
			// The repost happens on every run, whether or not the start has been reported.
			handler.postDelayed(this, intervel);
		}

		protected void start()
		{
			handler.post(this);
		}
	}

	private void loadImage(final String url, final Bitmap bm)
	{
		ThreadUtil.runOnUiThread(this.getContext(), new Runnable()
		{
			public void run()
			{
				doLoadImage(url, bm);
			}
		});
	}

	/**
	 * Runs on the UI thread under the lock. A null bitmap shows DEFAULT and then calls the failure
	 * callback; a bitmap is wrapped with this context's resources and shown as BITMAP.
	 */
	private void doLoadImage(final String url, final Bitmap bm)
	{
		synchronized (lockShowingImage)
		{
			// If the view moved from URL A to URL B, a late result for A is ignored here.
			if (TextUtils.equals(viewingUrl, url))
			{
				DrawableKind drawableKind = null;
				boolean failed = false;
				if (bm == null)
				{
					drawableKind = DrawableKind.DEFAULT;
					failed = true;
				}
				else
				{
					mBitmapDrawable = new BitmapDrawable(this.getContext().getResources(), bm);
					drawableKind = DrawableKind.BITMAP;
				}
				if (drawableKind != null)
					setDrawable(drawableKind);
				if (failed && this.failedRetrieveImageCallback != null)
				{
					this.failedRetrieveImageCallback.onFailedRetrieveImage(ExtendedImageView.this,
							url);
				}
			}
		}
	}

	/**
	 * Sets the current drawable for the kind first, then hands that drawable to ImageView.
	 */
	private void setDrawable(DrawableKind drawableKind)
	{
		this.setDrawableKind(drawableKind);
		this.setImageDrawable(mCurrentDrawable);
	}

	private Drawable tileify(Drawable drawable)
	{
		Drawable result;
		// Layers are tileified one by one and repacked with their original ids, so lookups by
		// layer id still work.
		if (drawable instanceof LayerDrawable)
		{
			LayerDrawable background = (LayerDrawable) drawable;
			final int N = background.getNumberOfLayers();
			Drawable[] outDrawables = new Drawable[N];

			for (int i = 0; i < N; i++)
			{
				outDrawables[i] = tileify(background.getDrawable(i));
			}

			LayerDrawable layerDrawable = new LayerDrawable(outDrawables);
			result = layerDrawable;
			for (int i = 0; i < N; i++)
			{
				layerDrawable.setId(i, background.getId(i));
			}
		}
		else
		{
			result = drawable;
		}
		return result;
	}

	public void rotationImage()
	{
		Matrix matrix = new Matrix();
		matrix.setRotate(90f, 120f, 130f);
	}

	/**
	 * An Animatable waiting drawable is only flagged, and onDraw starts it. Otherwise an endless
	 * alpha animation from 0 to 1 is built, starts on its first frame and is kicked off by
	 * postInvalidate. Nothing happens while the view is not visible.
	 */
	void startAnimation()
	{
		int visibility = getVisibility();
		if (visibility != VISIBLE)
			return;
		if (mWaitingDrawable instanceof Animatable)
		{
			mShouldStartAnimationDrawable = true;
			mWaitingDrawableAnimation = null;
		}
		else
		{
			if (mInterpolator == null)
				mInterpolator = new LinearInterpolator();
			mWaitingDrawableTransformation = new Transformation();
			mWaitingDrawableAnimation = new AlphaAnimation(0.0f, 1.0f);
			mWaitingDrawableAnimation.setRepeatMode(mWaitingDrawableBehavior);
			mWaitingDrawableAnimation.setRepeatCount(Animation.INFINITE);
			mWaitingDrawableAnimation.setDuration(mWaitingDrawableDuration);
			mWaitingDrawableAnimation.setInterpolator(mInterpolator);
			mWaitingDrawableAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
			postInvalidate();
		}
	}

	/**
	 * Dropping the animation and transformation makes onDraw stop setting levels and posting
	 * redraws.
	 */
	void stopAnimation()
	{
		mWaitingDrawableAnimation = null;
		mWaitingDrawableTransformation = null;
		if (mCurrentDrawable instanceof Animatable)
		{
			((Animatable) mCurrentDrawable).stop();
			mShouldStartAnimationDrawable = false;
		}
	}

	/**
	 * Only flags the start; onDraw starts the Animatable image on the next draw while the view is
	 * visible.
	 */
	public void startDrawAnimation()
	{
		int visibility = getVisibility();
		if (visibility != VISIBLE)
			return;
		if (this.getDrawable() instanceof Animatable)
		{
			mShouldStartSrcAnimationDrawable = true;
		}
	}

	public void stopDrawAnimation()
	{
		if (this.getDrawable() instanceof Animatable)
		{
			((Animatable) this.getDrawable()).stop();
			mShouldStartSrcAnimationDrawable = false;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Sizes are read before super.onMeasure, so a change in measured size resets the image
		// matrix.
		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (w != getMeasuredWidth() || h != getMeasuredHeight())
		{
			this.getImageMatrix().reset();
		}
	}

	@Override
	public synchronized Object getToken()
	{
		return token;
	}

	/**
	 * Called when the URL changes and after the feeder notifies a viewer, so getToken then returns
	 * a new object.
	 */
	private synchronized void newSession()
	{
		token = new Object();
	}

}
