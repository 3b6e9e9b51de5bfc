/*
 * Shows one image full screen in a zoomable PhotoView, loaded through Glide while a progress
 * dialog is up. When a list of URLs comes with the intent, horizontal swipes move through that
 * list and wrap around at both ends. A caller uses launchMe to put the path, and optionally the
 * list, into the intent. onCreate reads them and finds the index of the starting path in the list.
 * It then installs the swipe listener, shows the dialog and loads the path. The touch callbacks
 * share mImages, mCurrentImage and the saved coordinates across events.
 */
package com.pelretor.lwb.modules.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelretor.lwb.R;
import com.pelretor.util.StatusBarUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import uk.co.senab.photoview.PhotoView;

import cyrarex.android.utilities.ExceptionUtil;

public class PhotoActivity extends Activity implements View.OnClickListener {
    /**
     * Intent extra key for the starting image path; the list of URLs travels under the literal key
     * "urls".
     */
    private static final String PHOTO_PATH = "path";

    private ProgressDialog mDialog;
    private PhotoView mPhotoView;
    /**
     * Index into mImages of the image on screen; it stays -1 until onCreate finds the starting
     * path in the list.
     */
    private int mCurrentImage = -1;

    private String[] mImages = new String[]{};

    /**
     * mPosX/mPosY hold the press point and mCurPosX/mCurPosY the latest point, kept between touch
     * events so ACTION_UP can measure the swipe.
     */
    private float mPosX, mPosY, mCurPosX, mCurPosY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#FFFFFF"));
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; // 屏幕宽度（像素）
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("加载中...");
        mPhotoView = (PhotoView) findViewById(R.id.iv_photo);
        String path = getIntent().getExtras().getString(PHOTO_PATH);
        mImages = getIntent().getStringArrayExtra("urls");
        if (mImages != null) {
            // The loop has no break, so if the path occurs more than once the last match sets the
            // index.
            for (int i = 0; i < mImages.length; i++) {
                if (path.equals(mImages[i])) {
                    mCurrentImage = i;
                }
            }
            // The listener is installed only when a list was passed; with a one-entry list it
            // still consumes touches but changes nothing.
            mPhotoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mImages.length > 1) {
                        switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:// 当屏幕检测到第一个触点按下之后触发
                            mPosX = event.getX();
                            mPosY = event.getY();
                            // Starting the current point at the press point makes a tap without
                            // movement measure zero, so the index stays put.
                            mCurPosX = mPosX;
                            mCurPosY = mPosY;
                            break;
                        case MotionEvent.ACTION_MOVE:// 当触点在屏幕上移动时触发
                            mCurPosX = event.getX();
                            mCurPosY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:// 当屏幕上的最后一个触点也松开时触发
                            // A rightward swipe goes back one image: press at x=100 and release at
                            // x=140 give +40, above 25, so the index drops, and from 0 it wraps to
                            // the last entry; a 20 px move changes nothing.
                            if (mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > 25)) {
                                if (mCurrentImage == 0) {
                                    mCurrentImage = mImages.length - 1;
                                } else {
                                    mCurrentImage--;
                                }
                            } else if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 25)) {
                                // A leftward swipe goes forward: press at 200 and release at 150
                                // give -50, and from the last index the next one is 0.
                                if (mCurrentImage == mImages.length - 1) {
                                    mCurrentImage = 0;
                                } else {
                                    mCurrentImage++;
                                }
                            }
                            break;
                        }
                        // This runs after every event the listener receives, including down and
                        // move, so the current image is reloaded each time.
                        loadImage(mImages[mCurrentImage]);
                    }
                    return true;
                }
            });
        } else {
            mPhotoView.setOnTouchListener(null);
        }
        // The dialog is shown once before the first load, and loadImage's callbacks dismiss it.
        mDialog.show();
        loadImage(path);
    }

    /**
     * 加载图片
     */
    private void loadImage(String path) {
        // Both callbacks dismiss the dialog and return false, so Glide continues with its default
        // handling of the result.
        Glide.with(this).load(path).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> glideDrawableTarget, boolean b) {
                mDialog.dismiss();
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> glideDrawableTarget, boolean b, boolean b1) {
                mDialog.dismiss();
                return false;
            }
        }).into(mPhotoView);
    }


    /**
     * Opens the viewer with no list, so swiping is off; a null requestCode becomes the fixed
     * default 33503, and fromActivity is asserted non-null.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, String path) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, PhotoActivity.class);
        intent.putExtra(PHOTO_PATH, path);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33503 : requestCode.intValue());
    }


    /**
     * Same as the other launchMe but also passes the list; onCreate looks up path in urls to set
     * the starting swipe index.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, String path, String[] urls) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, PhotoActivity.class);
        intent.putExtra(PHOTO_PATH, path);
        intent.putExtra("urls", urls);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33503 : requestCode.intValue());
    }

    /**
     * Closes the viewer only for the back view's id; other ids fall through the switch untouched.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picview_iv_back:
                finish();
                break;
        }
    }
}
