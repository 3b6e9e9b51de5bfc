/*
 * Shows a swiping image carousel whose pages are loaded from URLs with Picasso. It loops by giving
 * the pager 100 pages that map back onto the URL list by modulo. A timer fires every five seconds
 * off the UI thread; its task advances mBannerPosition and posts this view's run() to the Activity
 * UI thread, which moves the pager. The inner adapter also listens for page selection, so swipes
 * update mBannerPosition, and its finishUpdate jumps the pager away from the first and last fake
 * page without animation. A touch listener pauses auto-advance while a finger is down.
 */
package android.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelretor.lwb.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerView extends LinearLayout implements Runnable {

	/**
	 * Page count reported when there are two or more URLs, so each URL repeats many times before
	 * either end is reached.
	 */
	private final int FAKE_BANNER_SIZE = 100;
	
	private List<String> mUrls = new ArrayList<>();
	
	private Context mContext;
	
	private ViewPager mBanner;
	
	private OnPageChangeListener mPageChangeListener;
	
	public BannerAdapter mBannerAdapter;

	/**
	 * @see BannerView#setOnBannerItemClickListener
	 */
	private OnBannerItemClickListener mListener;
	
	private Timer mTimer = new Timer();
	
	private int mBannerPosition = 0;
	
	/**
	 * Set while a finger is on the pager, so the timer task skips advancing.
	 */
	private boolean mIsUserTouched = false;
	
	public BannerView(Context context) {
		this(context, null);
	}

	public BannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView(context);
		mTimer.schedule(mTimerTask, 5000, 5000);
	}
	
	public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
		mListener = listener;
	}
	
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.mPageChangeListener = listener;
	}
	
	private void initView(Context context) {
		// Inflates with attachToRoot true, so findViewById below searches the inflated children.
		LayoutInflater.from(context).inflate(R.layout.banner_view, this, true);
		mBanner = (ViewPager) findViewById(R.id.view_pager);
		mBannerAdapter = new BannerAdapter(context);
		mBanner.setAdapter(mBannerAdapter);
		// The adapter is also the page change listener, so selected pages feed back into
		// mBannerPosition.
		mBanner.setOnPageChangeListener(mBannerAdapter);
		
		mBanner.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					mIsUserTouched = true;
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					mIsUserTouched = true;
					break;
				}
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL: {
					mIsUserTouched = false;
					break;
				}
				}
				// Returning false leaves the event unconsumed, so the ViewPager still handles the
				// swipe.
				return false;
			}
		});
	}
	
	/**
	 * The list is copied into mUrls; null or empty input leaves it empty, so getCount returns 0
	 * and nothing is shown.
	 */
	public void setUrls(List<String> urls) {
		if (mUrls.size() > 0)
			mUrls.clear();
		if (urls != null && urls.size() > 0) {
			mUrls.addAll(urls);
		}
		mBannerAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A cancelled Timer cannot schedule again, so a new one is created; the wrapper task is
		// needed because mTimerTask was already scheduled on the first timer and a TimerTask can
		// be scheduled only once.
		mTimer.cancel();
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mTimerTask.run();
			}
		}, 5000, 5000);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		mTimer.cancel();
		super.onDetachedFromWindow();
	}
	
	
	/**
	 * The context must be an Activity because of the cast below, and with one or no URL nothing
	 * advances. Example: position 98 becomes 99, and run() then jumps straight to mUrls.size() -
	 * 1.
	 */
	private TimerTask mTimerTask = new TimerTask() {
		@Override
		public void run() {
            if(!mIsUserTouched && mUrls.size() > 1) { 
            	++ mBannerPosition;
            	mBannerPosition %= FAKE_BANNER_SIZE;
            	((Activity) mContext).runOnUiThread(BannerView.this);
            }
		}
	};
	
	public class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
		
		private LayoutInflater mInflater;
		
		public BannerAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Zero URLs give 0 pages, one URL gives a single non-looping page, and more give
		 * FAKE_BANNER_SIZE pages.
		 */
		@Override
		public int getCount() {
			int count = 0;
			if (mUrls != null && mUrls.size() != 0)
				if (mUrls.size() == 1) {
					count = 1;
				} else {
					// 伪造数据
					count = FAKE_BANNER_SIZE;
				}
			return count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mInflater.inflate(R.layout.banner_item, container, false);
			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Maps the fake page onto a real URL, e.g. page 7 with 3 URLs shows URL 1; the click
			// listener reports this real index.
			final int pos = position % mUrls.size();
			// Empty URLs skip loading and leave the layout's own image in place.
			if (!TextUtils.isEmpty(mUrls.get(pos)))
				Picasso.with(mContext).load(mUrls.get(pos))
						.placeholder(R.drawable.no_banner)
						.error(R.drawable.no_banner)
						.into(imageView); 
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null)
						mListener.itemClick(pos);
				}
			});
			container.addView(view);

			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
		/**
		 * Runs after each pager update; the single-page case is left alone. Example with 3 URLs:
		 * reaching page 0 jumps without animation to page 3, which shows the same URL 0, so the
		 * user can keep swiping back.
		 */
		@Override
		public void finishUpdate(ViewGroup container) {
			int position;
			if (getCount() != 1) {
				position = mBanner.getCurrentItem();
				if (position == 0) {
					// 滚动到第一页时跳到位置 mUrls.size()
					position = mUrls.size();
					mBanner.setCurrentItem(position, false);
				} 
				else if (position == FAKE_BANNER_SIZE - 1) { 
					// 滚动到最后一页时跳到位置 mUrls.size() - 1
					position = mUrls.size() - 1;
					mBanner.setCurrentItem(position, false);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			if (mPageChangeListener != null)
				mPageChangeListener.onPageSelected(arg0);
			// Keeps the auto-advance counter in step with swipes, so the next tick moves on from
			// the page the user chose.
			mBannerPosition = arg0;
		}
	}
	
	public interface OnBannerItemClickListener {
		void itemClick(int index);
	}
	
	public interface OnPageChangeListener {
		void onPageSelected(int position);
	}

	/**
	 * Runs on the UI thread via runOnUiThread. The last fake page is not scrolled to but replaced
	 * by an instant jump back near the start; every other move is animated.
	 */
	@Override
	public void run() {
		if(mBannerPosition == FAKE_BANNER_SIZE - 1) {
			mBanner.setCurrentItem(mUrls.size() - 1, false);
		} else {
			mBanner.setCurrentItem(mBannerPosition);
		}
	}
}
