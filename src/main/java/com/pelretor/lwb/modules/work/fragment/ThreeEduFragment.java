/*
 * Shows which of the three site-entry education levels a user has signed, keeps a photo of the
 * education card, and saves that photo with the record. initView works out whose record this is:
 * the signed-in user's own, read from preferences, or another user's, fetched by getUserById. That
 * choice decides isUser and whether save is shown. onResume fetches the three-level record and
 * updateView marks each signed level, enabling save only when all three are signed. Level taps
 * open EduDetailActivity in level order. Save runs UpLoadTask, which uploads a locally chosen
 * photo or reuses the stored one, then doSave posts it. mEducationThreeLevel, mPath, mUser and
 * isUser are shared by all these steps.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.resource.Pic;
import com.pelretor.lwb.bean.ne.resource.ResourceResult;
import com.pelretor.lwb.bean.ne.user.CoursewareSubCategory;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserEducationThreeLevel;
import com.pelretor.lwb.modules.main.PhotoActivity;
import com.pelretor.lwb.modules.work.activity.EduDetailActivity;
import com.pelretor.lwb.cyrarex.AppTaskBase;
import com.pelretor.lwb.cyrarex.TaskProgressViewerByMask;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.TypeUtil;
import com.pelretor.util.UploadUtil;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThreeEduFragment extends BaseFragment {

	/**
	 * Argument key for the id of the user whose record is shown; every request and every
	 * EduDetailActivity launch reads the id back from here.
	 */
	private static final String KEY_USER_ID = "user_id";

	@BindView(R.id.bar)
	ProgressBar mBar;
	@BindView(R.id.iv_first_edu)
	ImageView mIvFirstEdu;
	@BindView(R.id.iv_second_edu)
	ImageView mIvSecondEdu;
	@BindView(R.id.iv_third_edu)
	ImageView mIvThirdEdu;
	@BindView(R.id.btn_save)
	Button mBtnSave;
	@BindView(R.id.iv_pic_select)
	ImageView mIvPicSelect;

	/**
	 * Dialog items in showSelectPicDialog: index 0 picks from the album, 1 takes a camera photo, 2
	 * previews the current mPath.
	 */
	private static final String[] PHOTOS = new String[] {"相册", "照相", "查看"};

	/**
	 * Null until an onResume response returns a non-empty list; the click handlers test for null
	 * before use.
	 */
	private UserEducationThreeLevel mEducationThreeLevel;

	/**
	 * Either a remote URL copied from the record's first picture or a local file path set by
	 * getPhoto; UpLoadTask tells the two apart by whether the path contains "http".
	 */
	private String mPath;

	/**
	 * For another user's record this stays null until getUserById answers; save and the photo tap
	 * return early while it is null.
	 */
	private User mUser;

	/**
	 * Set false only when another user's record is viewed and the signed-in user fails
	 * TypeUtil.isLaborManager; false means a read-only view with no level-order prompts and photo
	 * taps that only preview.
	 */
	private boolean isUser = true;

	public static ThreeEduFragment newInstance(String id) {
		ThreeEduFragment fragment = new ThreeEduFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_USER_ID, id);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initView() {
		// Only updateView enables save, and only once all three levels are signed.
		mBtnSave.setEnabled(false);

		// Equal ids mean the signed-in user is viewing their own record, so the user comes from
		// preferences and no request is needed.
		if (getArguments().getString(KEY_USER_ID).equals(AppApplication.getInstance().getCenters()
				.getPreferenceCenter().getUserInfoFromSharePre().getId())) {
			mUser = AppApplication.getInstance().getCenters().getPreferenceCenter()
					.getUserInfoFromSharePre();

			// A step of 2 or more hides save; a step of 1 keeps it, and a missing role or status
			// counts as below 2.
			if (mUser.getUserRole() == null || mUser.getUserRole().getStatus() == null
					|| mUser.getUserRole().getStatus().getStep() < 2) {
				// do nothing
			} else {
				mBtnSave.setVisibility(View.GONE);
			}
		} else {
			getUserById();
		}
	}

	/**
	 * Asynchronous, so mUser stays null and isUser stays true until the response arrives.
	 */
	private void getUserById() {
		OkHttpClientManager
				.postAsyn(
						"https://www.workapp.example/appSvc/gwn/s/user/search?token="
								+ AppApplication.getInstance().getCenters().getPreferenceCenter()
										.getUserTokenFromSharePre(),
						String.format("{\"id\":\"%s\"}", getArguments().getString(KEY_USER_ID)),
						new BaseResultCallback<HttpResult>() {

							@Override
							public void onResponse(HttpResult response) {
								if (response.getCode() == 1) {
									if (response.getUserList() != null
											&& response.getUserList().size() > 0) {
										// Only the first user in the list is used.
										ThreeEduFragment.this.mUser = response.getUserList().get(0);

										if (!TypeUtil.isLaborManager(AppApplication.getInstance()
												.getCenters().getPreferenceCenter()
												.getUserInfoFromSharePre())) {
											mBtnSave.setVisibility(View.GONE);
											isUser = false;

										} else {
											if (mUser.getUserRole() == null
													|| mUser.getUserRole().getStatus() == null
													|| mUser.getUserRole().getStatus().getStep() < 2) {
												// do nothing
											} else {
												mBtnSave.setVisibility(View.GONE);
											}
										}
									}
								}
							}
						});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_three_edu;
	}

	@OnClick({ R.id.rl_first_edu, R.id.rl_second_edu, R.id.rl_third_edu })
	void enterEdu(View v) {
		// A visible bar means the onResume fetch is still running, so taps are ignored until the
		// level data is known.
		if (mBar.getVisibility() == View.VISIBLE) {
			return;
		}

		switch (v.getId()) {
		case R.id.rl_first_edu:
			// With no sign info, the subcategory name is passed so the detail screen starts a new
			// sign; otherwise the existing sign info is passed.
			if (mEducationThreeLevel == null
					|| mEducationThreeLevel.getFirstCourseSignInfo() == null) {
				EduDetailActivity.launchMe(getFragmentActivity(), null,
						CoursewareSubCategory.EDUCATION_THREE_FIRST.toString(),
						getArguments().getString(KEY_USER_ID));
			} else {
				EduDetailActivity.launchMe(getFragmentActivity(), null,
						mEducationThreeLevel.getFirstCourseSignInfo(),
						getArguments().getString(KEY_USER_ID));
			}

			break;

		case R.id.rl_second_edu:
			if (mEducationThreeLevel == null
					|| mEducationThreeLevel.getSecondCourseSignInfo() == null) {
				// Order is enforced only when isUser is true: with no first-level info, a tap on
				// the second level shows a prompt instead of opening it. Read-only viewers open it
				// regardless.
				if ((mEducationThreeLevel == null
						|| mEducationThreeLevel.getFirstCourseSignInfo() == null) && isUser) {
					T.showShort("请先完成进场一级教育");
				} else {
					EduDetailActivity.launchMe(getFragmentActivity(), null,
							CoursewareSubCategory.EDUCATION_THREE_SECOND.toString(),
							getArguments().getString(KEY_USER_ID));
				}

			} else {
				EduDetailActivity.launchMe(getFragmentActivity(), null,
						mEducationThreeLevel.getSecondCourseSignInfo(),
						getArguments().getString(KEY_USER_ID));
			}

			break;

		case R.id.rl_third_edu:
			if (mEducationThreeLevel == null
					|| mEducationThreeLevel.getThirdCourseSignInfo() == null) {
				// The prompt names the earliest missing level: the first when the record or its
				// first info is missing, otherwise the second.
				if ((mEducationThreeLevel == null
						|| mEducationThreeLevel.getSecondCourseSignInfo() == null) && isUser) {
					if (mEducationThreeLevel == null) {
						T.showShort("请先完成进场一级教育");
					} else {
						if (mEducationThreeLevel.getFirstCourseSignInfo() == null) {
							T.showShort("请先完成进场一级教育");
						} else {
							T.showShort("请先完成进场二级教育");
						}
					}

				} else {
					EduDetailActivity.launchMe(getFragmentActivity(), null,
							CoursewareSubCategory.EDUCATION_THREE_THIRD.toString(),
							getArguments().getString(KEY_USER_ID));
				}

			} else {
				EduDetailActivity.launchMe(getFragmentActivity(), null,
						mEducationThreeLevel.getThirdCourseSignInfo(),
						getArguments().getString(KEY_USER_ID));
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// Refetches on every resume, so a sign completed in EduDetailActivity shows when the user
		// returns.
		super.onResume();

		OkHttpClientManager
				.postAsyn(
						"https://www.workapp.example/appSvc/gwn/s/userEducationThreeLevel/searchByUser"
								+ String.format("?token=%s&projectId=%s&userId=%s",
										AppApplication.getInstance().getCenters()
												.getPreferenceCenter().getUserTokenFromSharePre(),
										AppApplication.getInstance().getCenters()
												.getPreferenceCenter().getProjectId(),
										getArguments().getString(KEY_USER_ID)),
						"{}", new BaseResultCallback<HttpResult>(mBar) {

							// Failures are ignored and the screen keeps its previous state.
							@Override
							public void onError(Request request, Exception e) {
							}

							@Override
							public void onResponse(HttpResult response) {
								if (response.getUserEducationThreeLevelList() != null
										&& response.getUserEducationThreeLevelList()
												.size() > 0) {
									ThreeEduFragment.this.mEducationThreeLevel = response
											.getUserEducationThreeLevelList().get(0);
									updateView();
								} else {
									// With no record, a read-only viewer has nothing to preview,
									// so the photo area is hidden.
									if (!isUser) {
										mIvPicSelect.setVisibility(View.GONE);
									}
								}

							}
						}, this);

	}

	/**
	 * Called only after mEducationThreeLevel is set. The view null checks cover a response
	 * arriving after unbind has cleared the fields.
	 */
	protected void updateView() {
		if (mEducationThreeLevel.getFirstCourseSignInfo() != null) {
			if (mIvFirstEdu != null) {
				mIvFirstEdu.setImageResource(R.drawable.icon_signed);
			}
		}

		if (mEducationThreeLevel.getSecondCourseSignInfo() != null) {
			if (mIvSecondEdu != null) {
				mIvSecondEdu.setImageResource(R.drawable.icon_signed);
			}
		}

		if (mEducationThreeLevel.getThirdCourseSignInfo() != null) {
			if (mIvThirdEdu != null) {
				mIvThirdEdu.setImageResource(R.drawable.icon_signed);
			}
		}

		if (mBtnSave != null) {
			if (mEducationThreeLevel.getThirdCourseSignInfo() != null
					&& mEducationThreeLevel.getSecondCourseSignInfo() != null
					&& mEducationThreeLevel.getFirstCourseSignInfo() != null) {
				mBtnSave.setEnabled(true);
			} else {
				mBtnSave.setEnabled(false);
			}
		}

		// hasSetPic limits this to the first load, so a later resume cannot overwrite a photo the
		// user picked locally through getPhoto.
		if (mEducationThreeLevel.getPics() != null && mEducationThreeLevel.getPics().size() > 0
				&& !hasSetPic) {
			hasSetPic = true;
			mPath = mEducationThreeLevel.getPics().get(0).getQiniuUrl();
			Glide.with(getFragmentActivity()).load(mEducationThreeLevel.getPics().get(0).getQiniuUrl())
					.into(mIvPicSelect);
		}

		// A read-only viewer with no photo gets no photo area at all.
		if (TextUtils.isEmpty(mPath) && !isUser) {
			mIvPicSelect.setVisibility(View.GONE);
		}
	}

	private boolean hasSetPic;

	@OnClick({ R.id.btn_save, R.id.iv_pic_select })
	void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			// Ignored until the user is known and all three levels are signed, which matches when
			// the button is enabled.
			if (mUser == null || mEducationThreeLevel.getThirdCourseSignInfo() == null
					|| mEducationThreeLevel.getSecondCourseSignInfo() == null
					|| mEducationThreeLevel.getFirstCourseSignInfo() == null) {
				return;
			}

			// Needs either a chosen photo in mPath or a picture already on the record.
			if (TextUtils.isEmpty(mPath) && (mEducationThreeLevel.getPics() == null
					|| mEducationThreeLevel.getPics().size() <= 0)) {
				T.showShort("请上传三级教育卡照片");
				return;
			}

			new UpLoadTask().execute();

			break;

		case R.id.iv_pic_select:
			if (!isUser) {
				PhotoActivity.launchMe(getFragmentActivity(), null, mPath);
			} else {
				if (mUser == null) {
					return;
				}

				// Own users at step 2 or more can only preview the photo; below that they get the
				// dialog to replace it.
				if (mUser.getUserRole() == null || mUser.getUserRole().getStatus() == null
						|| mUser.getUserRole().getStatus().getStep() < 2) {
					// do nothing
				} else {
					PhotoActivity.launchMe(getFragmentActivity(), null, mPath);
					return;
				}

				showSelectPicDialog();
			}

			break;

		default:
			break;
		}
	}

	protected void showSelectPicDialog() {
		new AlertDialog.Builder(getFragmentActivity())

		.setItems(PHOTOS, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					mHelper.getImageFromAlbum();
					break;

				case 1:
					mHelper.getImageFromCamera();
					break;

				case 2:
					if (TextUtils.isEmpty(mPath)) {
						T.showShort("暂无照片");
					} else {
						PhotoActivity.launchMe(getFragmentActivity(), null, mPath);
					}

					break;

				default:
					break;
				}

			}
		}).show();
	}

	/**
	 * doExecute runs in the background and its result is passed to onExecuteOk, which starts the
	 * save; a progress mask is shown meanwhile.
	 */
	private class UpLoadTask extends AppTaskBase<Void, Pic> {

		protected UpLoadTask() {
			super(getFragmentActivity(),

					new TaskProgressViewerByMask("正在加载..."));
		}

		@Override
		protected Pic doExecute() throws Exception {
			Pic result;
			if (TextUtils.isEmpty(mPath)) {
				// A null result makes getPicJson send an empty object, so the save goes out
				// without a picture.
				result = null;
			} else {
				// a remote path means the picture is already on the server
				if (mPath.contains("http")) {
					// Reuses the record's first picture instead of uploading it again.
					result = mEducationThreeLevel.getPics().get(0);
				} else {
					result = doUpLoad(mPath);
				}
			}

			return result;
		}

		@Override
		protected void onExecuteOk(Pic result) {
			doSave(result);
		}
	};

	/**
	 * Saves the record for mUser rather than the argument id; code 1 counts as success, and the
	 * outcome is shown only as a toast.
	 */
	private void doSave(Pic result) {
		OkHttpClientManager
				.postAsyn("https://www.workapp.example/appSvc/gwn/s/userEducationThreeLevel"
						+ String.format("?token=%s&projectId=%s&userId=%s",
								AppApplication.getInstance().getCenters().getPreferenceCenter()
										.getUserTokenFromSharePre(),
								AppApplication.getInstance().getCenters().getPreferenceCenter()
										.getProjectId(),
								mUser.getId()),
						getPicJson(result), new OkHttpClientManager.ResultCallback<HttpResult>() {

							@Override
							public void onError(Request request, Exception e) {
								T.showShort("保存失败");
							}

							@Override
							public void onResponse(HttpResult response) {
								if (response.getCode() == 1) {
									T.showShort("保存成功");
								} else {
									T.showShort("保存失败");
								}
							}
						}, this);
	}

	/**
	 * One Pic gives {"picList":[...]} with a one-element array; null gives "{}".
	 */
	private String getPicJson(Pic result) {
		String json;
		if (result != null) {
			List<Pic> pics = new ArrayList<Pic>();
			pics.add(result);
			json = String.format("{\"picList\":%s}", GsonUtil.toJson(pics));
		} else {
			json = "{}";
		}

		return json;
	}

	/**
	 * Uploads the file as multipart with mode=1. If the code is not 1, an exception is thrown and
	 * no Pic is passed on.
	 */
	private Pic doUpLoad(String path) throws Exception {
		Pic pic = new Pic();

		File file = new File(path);

		Map<String, String> textMap = new HashMap<String, String>();
		Map<String, Object> paramMap = new HashMap<String, Object>();

		// Built by string concatenation: a file named a.jpg gives {title:a.jpg,introduction:}.
		textMap.put("description", "{title:" + file.getName() + ",introduction:" + "}");

		Map<String, Object> fileMap = new HashMap<String, Object>();

		paramMap.clear();
		paramMap.put("filepath", file.getAbsolutePath());
		paramMap.put("filename", file.getName());
		fileMap.put("file", paramMap);

		String ret = UploadUtil.formUpload("https://www.workapp.example/appSvc/gwn/s/resource" + "?token="
				+ AppApplication.getInstance().getCenters().getPreferenceCenter()
						.getUserTokenFromSharePre()
				+ "&mode=1", textMap, fileMap);
		// The resource's id and both URLs become the Pic that doSave sends.
		ResourceResult result = GsonUtil.fromJson(ret, ResourceResult.class);

		if (result.getCode() == 1) {
			pic.setResourceId(result.getResource().getId());
			pic.setNativeUrl(result.getResource().getUrl());
			pic.setQiniuUrl(result.getResource().getQiniuUrl());
		} else {
			throw new Exception("upload code " + result.getCode());
		}

		return pic;
	}

	@Override
	public void getPhoto(String filePath) {
		mPath = filePath;
		Glide.with(getFragmentActivity()).load(new File(filePath)).into(mIvPicSelect);
	}
}
