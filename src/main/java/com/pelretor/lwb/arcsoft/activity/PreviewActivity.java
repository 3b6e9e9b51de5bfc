/*
 * Shows a camera preview, turns people's head photos into face features, and matches each preview
 * frame against them. onCreate activates and initializes the engine, then registers people from
 * the sign map or from the project list fetched by loadRoles. Each download that yields a face
 * appends to mRoles and mFeatures in step. onPreviewFrame extracts the frame's face, picks the
 * best match at or above the threshold, then signs the person in, returns a result or opens them.
 * mSigning blocks frame handling while a sign request is pending, and the camera lives only as
 * long as the preview surface.
 */
package com.pelretor.lwb.arcsoft.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.arcsoft.face.ErrorInfo;
import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceInfo;
import com.arcsoft.face.FaceSimilar;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.app.AppPreferenceCenter;
import com.pelretor.lwb.arcsoft.common.Constants;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleType;
import com.pelretor.lwb.bean.ne.work.UserSignExtInfo;
import com.pelretor.lwb.bean.ne.work.UserSignType;
import com.pelretor.lwb.modules.work.activity.PersonActivity;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 人脸识别: shows the camera preview and finds the face it sees among people registered from their
 * head photos. The people are the project's (s/userProjectRole/searchByKeyword, no keyword) or the
 * team of the sign map. What happens to the person found depends on the launch: mode 1 (the
 * workbench tile) opens them in PersonActivity; mode 2 (PersonActivity) hands them back with result
 * code 410000 under "roleinfo"; mode 0 (a sign row of SignListActivity) compares one user and, on a
 * match, hands back RESULT_OK with userId, roleinfo, the row's positions and fromCode 1 for signing;
 * with the sign map each team member seen is signed in (s/userSign) and listed, and the result is
 * 410001 with "faces_sign" "1" once one is. First of all the engine is activated with the app's ArcFace
 * keys; when that is refused the screen says so and registers, compares and signs nothing.
 */
public class PreviewActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * This value serves as the request code for every launchMe and also as the result code when a
	 * person is handed back in MODE_SEARCH_BACK.
	 */
	private static final int REQUEST_CODE = 410000;
	private static final int MODE_COMPARE = 0;
	private static final int MODE_SEARCH = 1;
	private static final int MODE_SEARCH_BACK = 2;
	/** 相似度不低于此值即为同一人 */
	private static final float SIMILAR_THRESHOLD = 0.8f;

	private Camera mCamera;
	private FaceEngine mFaceEngine = new FaceEngine();
	/**
	 * True only when activation was accepted and init returned MOK; while it is false, every
	 * preview frame is dropped.
	 */
	private boolean mEngineReady;
	private TextView mTvTip;
	private FaceSignedAdapter mSignedAdapter;
	/**
	 * People signed on this screen, newest first. The adapter shares this list, so it is changed
	 * in place and then notified.
	 */
	private List<UserProjectRole> mSignedRoles = new ArrayList<UserProjectRole>();
	/** 已注册的人员，与 mFeatures 一一对应 */
	private List<UserProjectRole> mRoles = new ArrayList<UserProjectRole>();
	private List<FaceFeature> mFeatures = new ArrayList<FaceFeature>();
	private int mMode;
	private String mUserId;
	/**
	 * Non-null only for the sign-map launch; in that case every match is signed in, whatever mMode
	 * holds.
	 */
	private Map<UserProjectRoleType, List<UserSignExtInfo>> mInfos;
	/** 签到请求进行中，期间不处理新的画面 */
	private boolean mSigning;
	private AppPreferenceCenter mCenter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		mTvTip = (TextView) findViewById(R.id.tv_face_tip);
		int activeCode = mFaceEngine.active(this, Constants.APP_ID, Constants.SDK_KEY);
		// Activation counts as done whether it succeeds now or had already succeeded before.
		boolean active = activeCode == ErrorInfo.MOK || activeCode == ErrorInfo.MERR_ASF_ALREADY_ACTIVATED;
		((SurfaceView) findViewById(R.id.surface_preview)).getHolder().addCallback(this);
		RecyclerView rvSigned = (RecyclerView) findViewById(R.id.rv_face_signed);
		rvSigned.setLayoutManager(new LinearLayoutManager(this));
		mSignedAdapter = new FaceSignedAdapter(this, mSignedRoles);
		rvSigned.setAdapter(mSignedAdapter);

		mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
		// Defaults to MODE_SEARCH when the launch sets no mode, as the sign-map launch does.
		mMode = getIntent().getIntExtra("mode", MODE_SEARCH);
		mUserId = getIntent().getStringExtra("userId");
		mInfos = (Map<UserProjectRoleType, List<UserSignExtInfo>>) getIntent().getSerializableExtra("infos");
		// Because of &&, init is attempted only after an accepted activation.
		mEngineReady = active && mFaceEngine.init(this, FaceEngine.ASF_DETECT_MODE_IMAGE, FaceEngine.ASF_OP_0_HIGHER_EXT,
				16, 1, FaceEngine.ASF_FACE_DETECT | FaceEngine.ASF_FACE_RECOGNITION) == ErrorInfo.MOK;
		// On either failure nothing is registered, so mFeatures stays empty and frames are ignored
		// as well.
		if (!active) {
			mTvTip.setText("人脸识别引擎激活失败，code=" + activeCode);
		} else if (!mEngineReady) {
			mTvTip.setText("人脸识别引擎初始化失败");
		} else if (mInfos != null) {
			// With the sign map, every listed member's role is registered directly and no list is
			// fetched.
			for (List<UserSignExtInfo> infos : mInfos.values()) {
				for (UserSignExtInfo info : infos) {
					register(info.getRoleInfo());
				}
			}
		} else {
			loadRoles();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mFaceEngine.unInit();
	}

	/** 项目人员（比对模式只取该用户），逐个注册头像 */
	private void loadRoles() {
		// The empty keyword asks for the whole project list; the token and project id come from
		// the preference center.
		String url = "https://service.example/svc/gwn/s/userProjectRole/searchByKeyword"
				+ String.format("?token=%s&projectId=%s&keyword=", mCenter.getUserTokenFromSharePre(), mCenter.getProjectId());
		OkHttpClientManager.postAsyn(url, "", new BaseResultCallback<HttpResult>() {
			@Override
			public void onResponse(HttpResult response) {
				if (response.getCode() == 1 && response.getUserProjectRoleList() != null) {
					for (UserProjectRole role : response.getUserProjectRoleList()) {
						// In MODE_COMPARE only the user given at launch is registered, so a frame
						// can match no one else.
						if (mMode != MODE_COMPARE || role.getUserId().equals(mUserId)) {
							register(role);
						}
					}
				}
			}
		});
	}

	/** 下载头像并提取人脸特征；没有头像或头像中没有人脸的人员不参与识别 */
	private void register(final UserProjectRole role) {
		// A person without a head photo URL is skipped silently and never becomes matchable.
		if (role == null || TextUtils.isEmpty(role.getUserHeadUrl())) {
			return;
		}
		OkHttpClientManager.getDownloadDelegate().downloadAsyn(role.getUserHeadUrl(), getCacheDir().getPath(),
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
					}

					@Override
					public void onResponse(String path) {
						// An undecodable file or a photo with no face leaves the person out of
						// both lists; download errors are ignored.
						Bitmap head = BitmapFactory.decodeFile(path);
						if (head == null) {
							return;
						}
						byte[] bgr = toBgr24(head);
						FaceFeature feature = extract(bgr, head.getWidth(), head.getHeight(), FaceEngine.CP_PAF_BGR24);
						if (feature != null) {
							mRoles.add(role);
							mFeatures.add(feature);
						}
					}
				});
	}

	/**
	 * Packs ARGB pixels into three bytes each, in blue, green, red order, dropping alpha. For
	 * example, 0xFF102030 becomes 0x30, 0x20, 0x10, and a 100x100 bitmap gives 30000 bytes.
	 */
	private static byte[] toBgr24(Bitmap bitmap) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		byte[] bgr = new byte[pixels.length * 3];
		for (int i = 0; i < pixels.length; i++) {
			// Each cast keeps the low 8 bits, so the shifts of 0, 8 and 16 select blue, green and
			// red.
			bgr[3 * i] = (byte) pixels[i];
			bgr[3 * i + 1] = (byte) (pixels[i] >> 8);
			bgr[3 * i + 2] = (byte) (pixels[i] >> 16);
		}
		return bgr;
	}

	/** 第一张人脸的特征，没有人脸时为 null */
	private FaceFeature extract(byte[] data, int width, int height, int format) {
		List<FaceInfo> faces = new ArrayList<FaceInfo>();
		// A detection error and an image without faces both yield null; when several faces are
		// found, only the first listed one is used.
		if (mFaceEngine.detectFaces(data, width, height, format, faces) != ErrorInfo.MOK || faces.isEmpty()) {
			return null;
		}
		FaceFeature feature = new FaceFeature();
		return mFaceEngine.extractFaceFeature(data, width, height, format, faces.get(0), feature) == ErrorInfo.MOK
				? feature : null;
	}

	@Override
	public void onPreviewFrame(byte[] nv21, Camera camera) {
		// Frames are dropped while the engine is not ready, while a sign request is pending, or
		// before any photo has been registered.
		if (!mEngineReady || mSigning || mFeatures.isEmpty()) {
			return;
		}
		// The frame size comes from the camera parameters, and the bytes are treated as NV21, the
		// preview's default format.
		Camera.Size size = camera.getParameters().getPreviewSize();
		FaceFeature feature = extract(nv21, size.width, size.height, FaceEngine.CP_PAF_NV21);
		if (feature == null) {
			return;
		}
		UserProjectRole found = null;
		// Because best starts at the threshold, only scores of 0.8 or more can match, and >= lets
		// a later equal score win. Scores of 0.7, 0.85 and 0.9 pick the third person; scores of
		// 0.85 and 0.85 pick the second.
		float best = SIMILAR_THRESHOLD;
		for (int i = 0; i < mFeatures.size(); i++) {
			FaceSimilar similar = new FaceSimilar();
			if (mFaceEngine.compareFaceFeature(feature, mFeatures.get(i), similar) == ErrorInfo.MOK
					&& similar.getScore() >= best) {
				best = similar.getScore();
				found = mRoles.get(i);
			}
		}
		if (found == null) {
			mTvTip.setText("未识别到项目人员");
		} else if (mInfos != null) {
			sign(found);
		} else if (mMode == MODE_COMPARE) {
			// Copying the launch extras sends back userId, both row positions and mode together
			// with the matched role.
			Intent data = new Intent().putExtras(getIntent());
			data.putExtra("roleinfo", found);
			data.putExtra("fromCode", 1);
			setResult(RESULT_OK, data);
			finish();
		} else if (mMode == MODE_SEARCH_BACK) {
			// The result code here is REQUEST_CODE itself, not RESULT_OK.
			setResult(REQUEST_CODE, new Intent().putExtra("roleinfo", found));
			finish();
		} else {
			PersonActivity.launchMe(this, found);
			finish();
		}
	}

	/** 签到识别出的人员，成功后列入已考勤 */
	private void sign(final UserProjectRole role) {
		// A person already signed on this screen, matched by userId, only gets a tip; no second
		// request is sent.
		for (UserProjectRole signed : mSignedRoles) {
			if (signed.getUserId().equals(role.getUserId())) {
				mTvTip.setText(String.format("%s已考勤", role.getUserName()));
				return;
			}
		}
		// Set before the request so that frames arriving meanwhile return early; it is cleared
		// once onAfter runs.
		mSigning = true;
		// When isToday is false, the sign time is moved back 86400000 ms. For example,
		// 1000000000000 becomes 999913600000.
		final long signTime = getIntent().getBooleanExtra("isToday", true) ? System.currentTimeMillis()
				: System.currentTimeMillis() - 86400000L;
		// Locale.US keeps a dot as the decimal separator in longitude and latitude whatever the
		// device locale is.
		String url = "https://api.example/lwbaoproSvc/gwn/s/userSign"
				+ String.format(Locale.US, "?token=%s&projectId=%s&type=%s&longitude=%f&latitude=%f&userId=%s&signTime=%d",
						mCenter.getUserTokenFromSharePre(), mCenter.getProjectId(), UserSignType.START_WORK.toString(),
						mCenter.getLongitudeFromSharePre(), mCenter.getLatitudeFromSharePre(), role.getUserId(), signTime);
		OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>() {
			@Override
			public void onResponse(HttpResult result) {
				if (result.getCode() == 1) {
					// FaceSignedAdapter shows this time beside the name.
					role.setAcountUpdateTime(signTime);
					// New entries go to the top, and the result is set on each success, so the
					// caller sees 410001 once anyone has signed.
					mSignedRoles.add(0, role);
					mSignedAdapter.notifyDataSetChanged();
					mTvTip.setText(String.format("%s考勤成功", role.getUserName()));
					setResult(410001, new Intent().putExtra("faces_sign", "1"));
				} else if (result.getCode() == -11) {
					mTvTip.setText("定位信息错误，请稍后再试");
				} else {
					mTvTip.setText("服务器错误，code=" + result.getCode());
				}
			}

			@Override
			public void onAfter() {
				super.onAfter();
				mSigning = false;
			}
		});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Any failure from open, display or start is caught below and only shown as a tip;
			// mCamera may then stay null.
			mCamera = Camera.open();
			mCamera.setPreviewDisplay(holder);
			mCamera.setPreviewCallback(this);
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
			// The callback is cleared before stop and release, so no frame arrives for a released
			// camera; mCamera is nulled so the next surface opens a fresh one.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * The plain launch hands the found person back using MODE_SEARCH_BACK.
	 */
	public static void launchMe(Activity activity) {
		launchMe(activity, MODE_SEARCH_BACK);
	}

	public static void launchMe(Activity activity, int mode) {
		Intent intent = new Intent(activity, PreviewActivity.class);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * The row positions ride in the extras only so that the compare result can copy them back.
	 */
	public static void launchMe(Activity activity, String userId, int groupPosition, int childPosition, int mode) {
		Intent intent = new Intent(activity, PreviewActivity.class);
		intent.putExtra("mode", mode);
		intent.putExtra("userId", userId);
		intent.putExtra("groupPosition", groupPosition);
		intent.putExtra("childPosition", childPosition);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * This launch sets no mode; the presence of infos alone chooses signing.
	 */
	public static void launchMe(Activity activity, LinkedHashMap<UserProjectRoleType, List<UserSignExtInfo>> infos,
			boolean isToday) {
		Intent intent = new Intent(activity, PreviewActivity.class);
		intent.putExtra("infos", infos);
		intent.putExtra("isToday", isToday);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
