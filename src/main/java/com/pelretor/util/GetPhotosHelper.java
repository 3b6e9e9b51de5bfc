/*
 * Gets a picture from the camera app or the gallery and reports a local file path to the listener.
 * Work starts from showSelectPicDialog or one of the two get methods, which launch an activity
 * through the hosting fragment or activity. The host must then pass its result into
 * handleActivityResult. That method picks the camera file or copies the gallery content into the
 * cache, optionally shrinks it, and then calls the listener. mCameraFile carries the capture
 * target from the launch to the result, so the same helper instance must handle both.
 */
package com.pelretor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 获取图片: takes a picture with the camera app or picks one from the gallery, and hands the
 * listener the path of a local copy. The result comes back through the activity or fragment
 * given, which must pass it to handleActivityResult. Unless told otherwise the picture is scaled
 * down to at most MAX_SIDE pixels a side and saved as JPEG first.
 */
public class GetPhotosHelper {

    /**
     * The request codes tell handleActivityResult which source answered, so they must not clash
     * with the host's own codes. Both fit in 16 bits, which the support Fragment requires.
     */
    private static final int REQUEST_CAMERA = 0x3A01;
    private static final int REQUEST_ALBUM = 0x3A02;
    private static final int MAX_SIDE = 1280;

    /**
     * Only one of mActivity and mFragment is set, depending on the constructor. getActivity and
     * startForResult prefer the fragment.
     */
    private Activity mActivity;
    private Fragment mFragment;
    private OnGetPhotoListener mListener;
    private boolean mNeedCompress = true;
    /**
     * This is set when the camera is launched and read when the result arrives. A helper created
     * afresh in between has null here, and the camera result is then ignored.
     */
    private File mCameraFile;

    public GetPhotosHelper(Activity activity) {
        mActivity = activity;
    }

    public GetPhotosHelper(Fragment fragment) {
        mFragment = fragment;
    }

    public void setOnGetPhotoListener(OnGetPhotoListener listener) {
        mListener = listener;
    }

    public void setNeedCompress(boolean needCompress) {
        mNeedCompress = needCompress;
    }

    /** 选择拍照或相册 */
    public void showSelectPicDialog() {
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            getImageFromCamera();
                        } else {
                            getImageFromAlbum();
                        }
                    }
                })
                .show();
    }

    public void getImageFromCamera() {
        // The camera writes the full picture to this file through EXTRA_OUTPUT. The timestamp
        // gives each capture its own name.
        mCameraFile = new File(getActivity().getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        startForResult(intent, REQUEST_CAMERA);
    }

    public void getImageFromAlbum() {
        startForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
    }

    /**
     * Results of other requests, and cancelled ones, are ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path;
        try {
            // A camera result is used in place, because the camera has already written the file.
            if (requestCode == REQUEST_CAMERA && mCameraFile != null) {
                path = mCameraFile.getPath();
            } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
                // Gallery content is copied into the private cache so that compress and the
                // listener get a plain file path.
                path = copy(data.getData());
            } else {
                return;
            }
            if (mNeedCompress) {
                path = compress(path);
            }
        } catch (IOException e) {
            Toast.makeText(getActivity(), "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mListener != null) {
            mListener.getPhoto(path);
        }
    }

    private Activity getActivity() {
        return mFragment != null ? mFragment.getActivity() : mActivity;
    }

    private void startForResult(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    private File newCacheFile(String prefix) {
        return new File(getActivity().getCacheDir(), prefix + System.currentTimeMillis() + ".jpg");
    }

    private String copy(Uri uri) throws IOException {
        File file = newCacheFile("album_");
        InputStream in = getActivity().getContentResolver().openInputStream(uri);
        // A null stream is treated like any other read failure.
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getPath();
    }

    private String compress(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the picture's size, without decoding its pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles until the longer side fits. For example, 4000x3000 gives 4000, then
        // 2000, then 1000, so the sample is 4 and the picture decodes to about 1000x750. If the
        // bounds could not be read, the loop does not run and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        File file = newCacheFile("compress_");
        OutputStream out = new FileOutputStream(file);
        try {
            // The picture is saved as JPEG at quality 80. recycle then frees the pixel memory,
            // even when writing fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return file.getPath();
    }

    public interface OnGetPhotoListener {
        void getPhoto(String path);
    }
}
