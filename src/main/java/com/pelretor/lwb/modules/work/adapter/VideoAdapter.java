/*
 * Binds a list of EZCameraInfo cameras to rows that each show a cached cover image and a play
 * button, and runs a single EZPlayer live preview for the row that was tapped. A tap hides that
 * row's cover and button, shows its surface and progress bar, and calls play(). play() takes a
 * snapshot of any running player and releases it before creating a new player on the tapped row's
 * surface. Shared fields track the playing row's views and position, mHandler reacts to playback
 * success or failure, and surfaceDestroyed releases the player and restores the row.
 */
package com.pelretor.lwb.modules.work.adapter;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.util.ImageLoader;
import com.pelretor.util.T;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoAdapter extends BaseQuickAdapter<EZCameraInfo, BaseViewHolder> implements SurfaceHolder.Callback {
    /**
     * Only one player exists for all rows; play, surfaceDestroyed and cleanEzPlayer each stop and
     * release it before replacing or dropping it.
     */
    private EZPlayer mEZPlayer;
    //当前播放位置
    private int mPlayPosition;
    /**
     * Views of the row that last started playing; the click handler uses them to restore that row
     * before taking over the new one.
     */
    private ImageView mCurrentPlayImage;
    private ImageView mPicImage;
    private ProgressBar mCurrentBar;
    private SurfaceView mPlaySurface;
    // 实时预览
    private SurfaceHolder mRealPlaySh;
    /**
     * Folder searched for cover JPEGs when rows are bound and when playback fails.
     */
    private File mCache;

    public VideoAdapter(File cache) {
        super(R.layout.recyclerview_item_video_list);
        mCache = cache;
    }

    /**
     * Stops and releases the player without touching any row views or the surface callback.
     */
    public void cleanEzPlayer() {
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
            mEZPlayer.release();
            mEZPlayer = null;
        }
    }

    /**
     * @param position 播放位置
     */
    private void play(EZCameraInfo cameraInfo, SurfaceView view, int position) {
        // mPlayPosition still holds the previously played row here, because the click handler
        // updates it only after this call, so the snapshot is saved under the previous camera's
        // file name.
        Log.d("tagg", "play");
        if (mEZPlayer != null) {
            Bitmap bitmap = mEZPlayer.capturePicture();
            saveImage(bitmap);
            // When a different row was playing, that row is rebound through convert.
            if (mPlayPosition != position) {
                //上一次没有停止就开启了这次的
                notifyItemChanged(mPlayPosition);//刷新，销毁上一个的播放
            }
            mEZPlayer.stopRealPlay();
            mEZPlayer.release();
        }
        // The old holder's callback is removed so that a later destruction of that surface cannot
        // release the new player.
        if (mRealPlaySh != null) {
            mRealPlaySh.removeCallback(this);
        }
        mEZPlayer = EZOpenSDK.getInstance().createPlayer(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo());
        if (mEZPlayer != null) {
            // Registering the callback lets surfaceCreated reattach the player when the surface is
            // recreated, and lets surfaceDestroyed stop it.
            mRealPlaySh = view.getHolder();
            mRealPlaySh.addCallback(this);
            mEZPlayer.setSurfaceHold(mRealPlaySh);
            //播放回调
            mEZPlayer.setHandler(mHandler);
            mEZPlayer.startRealPlay();
        }
    }

    /**
     * The cover file name is the device serial followed by the camera number and ".jpg", so serial
     * "ABC" with camera 1 gives "ABC1.jpg". When that file is absent, bg_video is shown instead.
     */
    @Override
    protected void convert(BaseViewHolder helper, EZCameraInfo item) {
        helper.setText(R.id.tv_name, item.getCameraName());
        final ImageView bg = helper.getView(R.id.iv_bg);
        final ImageView play = helper.getView(R.id.iv_play);
        final SurfaceView surfaceView = helper.getView(R.id.surface_view);
        File file = new File(mCache, item.getDeviceSerial()+ item.getCameraNo()+".jpg");
        if (file.exists()){
            ImageLoader.loadNormal(mContext, file, bg);
        }else {
            ImageLoader.loadNormal(mContext, R.drawable.bg_video, bg);
        }
        helper.addOnClickListener(R.id.iv_full_screen);
        // The position is read when the row is tapped, not when it is bound, so it stays correct
        // after rows shift.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surfaceView.setVisibility(View.VISIBLE);
                play.setVisibility(View.GONE);
                bg.setVisibility(View.GONE);
                play(item, surfaceView, helper.getLayoutPosition());
                // The previous row's bar and surface are hidden and its button and cover shown
                // again; the identity checks skip this when the same row is tapped twice.
                if (mCurrentBar != null) {
                    mCurrentBar.setVisibility(View.GONE);
                }
                if (mPlaySurface != null && mPlaySurface != surfaceView) {
                    mPlaySurface.setVisibility(View.GONE);
                }
                if (mCurrentPlayImage != null && play != mCurrentPlayImage) {
                    mCurrentPlayImage.setVisibility(View.VISIBLE);
                }
                if (mPicImage != null && bg != mPicImage) {
                    mPicImage.setVisibility(View.VISIBLE);
                }
                // The shared fields switch to this row last, so the handler and surfaceDestroyed
                // act on the new row.
                mCurrentBar = helper.getView(R.id.progress);
                mCurrentBar.setVisibility(View.VISIBLE);
                mCurrentPlayImage = play;
                mPicImage = bg;
                mPlaySurface = surfaceView;
                mPlayPosition = helper.getLayoutPosition();
            }
        });

    }

    //handler接收
    private Handler mHandler = new Handler() {
        // Relies on the click handler having set the shared row fields before any message arrives;
        // the failure case also uses mPlayPosition to find the cover file.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 102: // 播放成功
                    if (mCurrentBar != null) {
                        mCurrentBar.setVisibility(View.GONE);
                    }
                    Log.d("tagg", "success");
                    break;
                case 103: // 播放失败
                    if (mCurrentBar != null) {
                        mCurrentBar.setVisibility(View.GONE);
                    }
                    mPlaySurface.setVisibility(View.GONE);
                    // The cover is shown again only when a cached snapshot exists for this camera;
                    // otherwise it stays hidden.
                    File file = new File(mCache, getItem(mPlayPosition).getDeviceSerial()
                            + getItem(mPlayPosition).getCameraNo()+".jpg");
                    if (file.exists()) {
                        mPicImage.setVisibility(View.VISIBLE);//显示封面
                    } else {
                        mPicImage.setVisibility(View.GONE);//隐藏封面
                    }
                    mCurrentPlayImage.setVisibility(View.VISIBLE);
                    T.showShort("加载失败！");
                    break;
                default:
                    break;
            }
        }
    };

    //surface 的生命周期
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("tagg", "surfaceCreated");

        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Runs for the surface registered in play(); it releases the player and returns that row to
     * its idle look with the button and cover showing.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("tagg", "des");
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(null);
            mEZPlayer.stopRealPlay();
            mEZPlayer.release();
            mEZPlayer = null;
        }
        if (mRealPlaySh != null) {
            mRealPlaySh.removeCallback(this);
        }
        if (mCurrentPlayImage != null) {
            mCurrentPlayImage.setVisibility(View.VISIBLE);//显示播放按钮
        }
        if (mPicImage != null) {
            mPicImage.setVisibility(View.VISIBLE);//显示封面

        }
        if (mPlaySurface != null) {
            mPlaySurface.setVisibility(View.GONE);
        }
        if (mCurrentBar != null) {
            mCurrentBar.setVisibility(View.GONE);
        }
    }

    /**
     * 将图片存到本地
     */
    public void saveImage(Bitmap bmp) {
        // A null bitmap from a failed capture is skipped.
        if (bmp == null)
            return;
        // The JPEG (quality 80) is written to an ez_cache folder in external storage and named
        // from mPlayPosition, so the call must happen before mPlayPosition changes. Errors are
        // only printed.
        File appDir = new File(Environment.getExternalStorageDirectory(), "ez_cache");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        //由当前播放位置决定名字
        String fileName = getData().get(mPlayPosition).getDeviceSerial()
                + getData().get(mPlayPosition).getCameraNo() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
