package com.pelretor.lwb.arcsoft.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleType;
import com.pelretor.lwb.bean.ne.work.UserSignExtInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 人脸识别: shows the camera preview and the people recognised so far. The face engine here is a
 * stand-in that recognises nobody, so the list stays empty and no result is sent back; callers
 * get a cancelled result when the user leaves. The launch extras tell a real engine what to do:
 * mode 0 compares one user before signing, 1 searches any face, and the sign map signs faces in.
 */
public class PreviewActivity extends Activity implements SurfaceHolder.Callback {

	private static final int REQUEST_CODE = 410000;

	private Camera mCamera;
	private TextView mTvTip;
	private List<UserProjectRole> mSignedRoles = new ArrayList<UserProjectRole>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		mTvTip = (TextView) findViewById(R.id.tv_face_tip);
		((SurfaceView) findViewById(R.id.surface_preview)).getHolder().addCallback(this);
		RecyclerView rvSigned = (RecyclerView) findViewById(R.id.rv_face_signed);
		rvSigned.setLayoutManager(new LinearLayoutManager(this));
		rvSigned.setAdapter(new FaceSignedAdapter(this, mSignedRoles));
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera = Camera.open();
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (IOException | RuntimeException e) {
			// Camera.open throws when there is no camera or no permission for it.
			mTvTip.setText("无法打开摄像头");
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	public static void launchMe(Activity activity) {
		launchMe(activity, 1);
	}

	public static void launchMe(Activity activity, int mode) {
		Intent intent = new Intent(activity, PreviewActivity.class);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public static void launchMe(Activity activity, String userId, int groupPosition, int childPosition, int mode) {
		Intent intent = new Intent(activity, PreviewActivity.class);
		intent.putExtra("mode", mode);
		intent.putExtra("userId", userId);
		intent.putExtra("groupPosition", groupPosition);
		intent.putExtra("childPosition", childPosition);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public static void launchMe(Activity activity, LinkedHashMap<UserProjectRoleType, List<UserSignExtInfo>> infos,
			boolean isToday) {
		Intent intent = new Intent(activity, PreviewActivity.class);
		intent.putExtra("infos", infos);
		intent.putExtra("isToday", isToday);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
