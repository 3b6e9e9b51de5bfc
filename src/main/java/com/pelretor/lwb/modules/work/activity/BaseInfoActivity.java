/*
 * Lets the user edit a User passed in through the intent and save it to the server. initView fills
 * the form from that User. onClick opens pickers and photo selection, and keyOfPhotos records
 * which of five image slots the next getPhoto result lands in. On finish, checkEmpty validates the
 * form, then either submits directly or runs UpLoadTask, which stores each uploaded photo in mPics
 * before calling doSubmit. doSubmit saves the work post name first, and only then does updateUser
 * copy the form into mUser through getUserInfo and post it as JSON; success posts events and
 * closes the screen.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.resource.Pic;
import com.pelretor.lwb.bean.ne.resource.Resource;
import com.pelretor.lwb.bean.ne.resource.ResourceResult;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserEducation;
import com.pelretor.lwb.modules.work.event.WorkpostChangeEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.cyrarex.AppTaskBase;
import com.pelretor.lwb.cyrarex.TaskProgressViewerByMask;
import com.pelretor.util.EventManager;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.UploadUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.utilities.ExceptionUtil;

/**
 * Form screen built on BaseActivity, which supplies the layout hooks, result forwarding and the
 * photo helper whose chosen file arrives in getPhoto.
 */
@SuppressWarnings("deprecation")
public class BaseInfoActivity extends BaseActivity {

	/**
	 * Extra key under which launchMe stores the User and initView reads it back.
	 */
	private static final String INTENT_USER = "user";

	/**
	 * Choices for the gender dialog; the chosen label text itself is what getUserInfo saves as
	 * gender.
	 */
	private static final String[] SEXS = { "男", "女" };

	/**
	 * Parallel to EDUS: index i in one array pairs with index i in the other, and mWhich indexes
	 * both, so the two must keep the same order and length (nine each).
	 */
	private static final UserEducation[] EDUS_EMUN = { UserEducation.PRIMARY_SCHOOL,
			UserEducation.MIDDLE_SCHOOL, UserEducation.HIGH_SCHOOL, UserEducation.SPECIAL_SCHOOL,
			UserEducation.JUNIOR_COLLEGE, UserEducation.BACHELOR, UserEducation.MASTER,
			UserEducation.DOCTOR, UserEducation.POSTDOCTOR };

	/**
	 * Labels shown in the education dialog; getUserInfo saves EDUS[mWhich] as the education name.
	 */
	private static final String[] EDUS = { "小学", "初中", "高中", "中专", "大专", "本科", "硕士",
			"博士", "其他" };

	/**
	 * These view fields are assigned by BaseInfoActivity_ViewBinding and cleared again by its
	 * unbind.
	 */
	@BindView(R.id.et_bank_part)
	EditText mEtBankPart;
	@BindView(R.id.et_name)
	EditText mEtName;
	@BindView(R.id.tv_sex)
	TextView mTvSex;
	@BindView(R.id.tv_work)
	TextView mTvWork;
	@BindView(R.id.tv_birthday)
	TextView mTvBirthday;
	@BindView(R.id.tv_edu)
	TextView mTvEdu;
	@BindView(R.id.et_tel)
	EditText mEtTel;
	@BindView(R.id.et_address)
	EditText mEtAddress;
	@BindView(R.id.et_id_card)
	EditText mEtIdCard;
	@BindView(R.id.et_mark_card)
	EditText mEtMarkCard;
	@BindView(R.id.et_bank)
	EditText mEtBank;
	@BindView(R.id.iv_bank)
	ImageView mIvBank;
	@BindView(R.id.iv_id_card_front)
	ImageView mIvIdFront;
	@BindView(R.id.iv_id_card_back)
	ImageView mIvIdBack;
	@BindView(R.id.iv_id_card_take)
	ImageView mIvIdTake;
	@BindView(R.id.iv_head)
	ImageView mIvHead;

	/**
	 * Local file paths of newly picked photos, keyed by slot 0 to 4 in the order head, ID front,
	 * ID back, bank, ID held; any entry here makes checkEmpty start an upload.
	 */
	private SparseArray<String> mPhotoPaths;

	// 照片的上传结果集
	private SparseArray<Resource> mPics;

	/**
	 * Shared index into EDUS and EDUS_EMUN, or -1 when no education is known, in which case
	 * getUserInfo leaves the user's education unchanged.
	 */
	private int mWhich = -1;

	/**
	 * Slot of the last tapped photo view; setBitmapToImageView files the returned path under it,
	 * so it must be set before the picker opens.
	 */
	private int keyOfPhotos;

	/**
	 * The user being edited; getUserInfo writes the form values into this same object before
	 * serialising it.
	 */
	private User mUser;

	/**
	 * Shown by checkEmpty and dismissed by the failure callbacks or by updateUser's response.
	 */
	private ProgressDialog progressDialog;

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_baseinfo;
	}

	@Override
	public Integer getNameResId() {
		return R.string.title_baseinfo;
	}

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return new AppPatternLayoutInfo();
	}

	@Override
	protected void initView() {
		// Created before any submit can run so every later path can show and dismiss it.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("正在加载...");
		// Without this extra the form stays empty and checkEmpty stops at its null user check.
		mUser = (User) getIntent().getSerializableExtra(INTENT_USER);
		mPhotoPaths = new SparseArray<String>();
		mPics = new SparseArray<Resource>();
		if (mUser != null) {
			mEtName.setText(mUser.getName());
			mEtBankPart.setText(mUser.getAccountSubBank());
			mTvSex.setText(mUser.getGender());
			mTvWork.setText(mUser.getWorkPost());
			// A birthday of 0 counts as unset and leaves the field blank, so checkEmpty will ask
			// for a date.
			if (mUser.getBirthday() != 0) {
				mTvBirthday.setText(newDate(mUser.getBirthday()));
			} else {
				mTvBirthday.setText("");
			}
			if (mUser.getCultureLevelType() != null) {
				mTvEdu.setText(mUser.getCultureLevelName());
				// Restores mWhich from the stored type so saving without reopening the dialog
				// keeps the education; valueOf throws IllegalArgumentException for a string
				// matching no UserEducation constant.
				mWhich = Arrays.asList(EDUS_EMUN).indexOf(UserEducation.valueOf(mUser.getCultureLevelType()));
			}
			mEtAddress.setText(mUser.getHousehold());
			mEtTel.setText(mUser.getMobile());
			mEtIdCard.setText(mUser.getCardId());
			mEtMarkCard.setText(mUser.getSalaryAccount());
			mEtBank.setText(mUser.getAccountBank());
			// Existing pictures are only displayed, not put in mPhotoPaths, so they are not
			// uploaded again and meet the required-photo checks through the User itself.
			if (mUser.getHeadPic() != null) {
				Glide.with(this).load(mUser.getHeadPic().getQiniuUrl()).into(mIvHead);
			}
			if (mUser.getCardIdBackPic() != null) {
				Glide.with(this).load(mUser.getCardIdBackPic().getQiniuUrl()).into(mIvIdBack);
			}
			if (mUser.getCardIdFrontPic() != null) {
				Glide.with(this).load(mUser.getCardIdFrontPic().getQiniuUrl()).into(mIvIdFront);
			}
			if (mUser.getSalaryAccountPic() != null) {
				Glide.with(this).load(mUser.getSalaryAccountPic().getQiniuUrl()).into(mIvBank);
			}
			if (mUser.getCardIdHandlePic() != null) {
				Glide.with(this).load(mUser.getCardIdHandlePic().getQiniuUrl()).into(mIvIdTake);
			}
		}
	}

	@Override
	protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
		super.forResultOk(activity, requestCode, resultCode, data);
		if (data != null) {
			// Only request code 33606 is handled, copying the returned "work_post" extra into the
			// work post field.
			if (requestCode == 33606) {
				mTvWork.setText(data.getStringExtra("work_post"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_sex:
			showSelectDialog(SEXS, mTvSex);
			break;
		case R.id.rl_work_post:
			// The chosen post comes back through forResultOk.
			SelectWorkPostActivity.launchMe(getActivity(), null);
			break;
		case R.id.rl_birthday:
			datePickerClicked();
			break;
		case R.id.rl_edu:
			showSelectDialog(EDUS, mTvEdu);
			break;
		case R.id.iv_head:
			// Slot numbers set here must match mPhotoPaths, mPics, doUpLoad and
			// setBitmapToImageView.
			keyOfPhotos = 0;
			getPhotosHelper().showSelectPicDialog();
			break;
		case R.id.iv_id_card_front:
			keyOfPhotos = 1;
			getPhotosHelper().showSelectPicDialog();
			break;
		case R.id.iv_id_card_back:
			keyOfPhotos = 2;
			getPhotosHelper().showSelectPicDialog();
			break;
		case R.id.iv_bank:
			keyOfPhotos = 3;
			getPhotosHelper().showSelectPicDialog();
			break;
		case R.id.iv_id_card_take:
			keyOfPhotos = 4;
			getPhotosHelper().showSelectPicDialog();
			break;
		case R.id.btn_finish:
			checkEmpty();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks name, gender, birthday, phone and ID number in that order, toasts the first empty one
	 * and stops. Head, ID front and ID back photos are required, either already on the User or
	 * newly picked; bank and held-ID photos, work post, education and address are optional.
	 */
	private void checkEmpty() {
		if (TextUtils.isEmpty(mEtName.getText().toString())) {
			T.showShort("请填写姓名");
			return;
		}
		if (TextUtils.isEmpty(mTvSex.getText().toString())) {
			T.showShort("请选择性别");
			return;
		}
		if (TextUtils.isEmpty(mTvBirthday.getText().toString())) {
			T.showShort("请选择出生日期");
			return;
		}
		if (TextUtils.isEmpty(mEtTel.getText().toString())) {
			T.showShort("请填写联系电话");
			return;
		}
		if (TextUtils.isEmpty(mEtIdCard.getText().toString())) {
			T.showShort("请填写身份证号码");
			return;
		}
		if (mUser == null) {
			Behaviors.toastMessage(getActivity(), "暂无用户", null);
			return;
		}
		// 判断照片是否为空
		if (mUser.getHeadPic() == null) {
			if (mPhotoPaths.get(0) == null) {
				T.showShort("请上传头像");
				return;
			}
		}
		if (mUser.getCardIdFrontPic() == null) {
			if (mPhotoPaths.get(1) == null) {
				T.showShort("请上传身份证正面照");
				return;
			}
		}
		if (mUser.getCardIdBackPic() == null) {
			if (mPhotoPaths.get(2) == null) {
				T.showShort("请上传身份证反面照");
				return;
			}
		}
		progressDialog.show();
		// With no new photos, the upload is skipped. Otherwise UpLoadTask calls doSubmit after
		// uploading. The progress dialog is dismissed when the upload or a save request fails, or in
		// updateUser's callbacks.
		if (mPhotoPaths.size() == 0) {
			doSubmit();
		} else {
			new UpLoadTask().execute();
		}
	}

	/**
	 * Runs on UpLoadTask's background thread and blocks on each upload. Each picked photo is sent
	 * as a multipart form, the reply is parsed as ResourceResult, and the resource goes into mPics
	 * under the same slot, where getUserInfo reads it.
	 */
	private List<Resource> doUpLoad() throws Exception {
		List<Resource> pics = new ArrayList<Resource>();
		// Slots 0 to 4 match keyOfPhotos. An upload not returning code 1 fails the task, so nothing
		// is submitted.
		for (int i = 0; i < 5; i++) {
			if (!TextUtils.isEmpty(mPhotoPaths.get(i))) {
				// 将内容封装到Map中
				File file = new File(mPhotoPaths.get(i));
				Map<String, String> textMap = new HashMap<String, String>();
				Map<String, Object> paramMap = new HashMap<String, Object>();
				// The server is told the file name as title; introduction is sent empty.
				textMap.put("description", "{title:" + file.getName() + ",introduction:}");
				Map<String, Object> fileMap = new HashMap<String, Object>();
				paramMap.clear();
				paramMap.put("filepath", file.getAbsolutePath());
				paramMap.put("filename", file.getName());
				// Nests the path and name under the form field name "file" for UploadUtil.
				fileMap.put("file", paramMap);
				// The stored user token and mode=1 travel in the query string.
				String ret = UploadUtil.formUpload("https://app.service.example/svc/gwn/s/resource?token="
						+ AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre()
						+ "&mode=1", textMap, fileMap);
				ResourceResult result = GsonUtil.fromJson(ret, ResourceResult.class);
				if (result.getCode() == 1) {
					mPics.put(i, result.getResource());
				} else {
					throw new Exception("上传图片失败");
				}
			}
		}
		return pics;
	}

	/**
	 * First of two requests: saves the work post name on the user's project role, found by
	 * getUserRoleId. Only a reply code of 1 continues to updateUser, so a failure here leaves the
	 * profile itself unsaved.
	 */
	private void doSubmit() {
		if (mUser == null) {
			Behaviors.toastMessage(getActivity(), "暂无用户", null);
		} else {
			OkHttpClientManager.postAsyn("https://app.service.example/svc/"
					+ "gwn/s/userProjectRole/updateWorkPostName"
					+ String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(),
							mUser.getUserRoleId()),
					String.format("{\"workPostName\":\"%s\"}", mTvWork.getText().toString()),
					new BaseResultCallback<HttpResult>() {
						@Override
						public void onResponse(HttpResult response) {
							if (response.getCode() == 1) {
								updateUser();
							} else {
								progressDialog.dismiss();
								Behaviors.toastMessage(getActivity(), "修改失败", null);
							}
						}

						@Override
						public void onError(Request request, Exception e) {
							super.onError(request, e);
							// Dismissed after the base callback's own error handling.
							progressDialog.dismiss();
						}
					});
		}
	}

	/**
	 * Second request: posts the whole User JSON from getUserInfo, keyed by mUser.getId(). The
	 * progress dialog is dismissed on every outcome here.
	 */
	private void updateUser() {
		OkHttpClientManager.postAsyn("https://app.service.example/svc/"
				+ "gwn/s/user/update"
				+ String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(),
						mUser.getId()), getUserInfo(), new OkHttpClientManager.ResultCallback<HttpResult>() {
			@Override
			public void onError(Request request, Exception e) {
				progressDialog.dismiss();
				Behaviors.toastMessage(getActivity(), "修改失败", null);
			}

			@Override
			public void onResponse(HttpResult response) {
				progressDialog.dismiss();
				if (response.getCode() == 1) {
					// The cached user info is replaced only when the saved user is the logged-in
					// one, so editing another person's record leaves the cache alone.
					if (response.getUser().getId().equals(AppApplication.getInstance().getCenters()
							.getPreferenceCenter().getUserInfoFromSharePre().getId())) {
						AppApplication.getInstance().getCenters().getPreferenceCenter()
								.setUserInfoToSharePre(response.getUser());
					}
					// Two events: a general user-info change, and the new work post text for
					// WorkpostChangeEvent subscribers.
					EventBus.getDefault().post(new EventManager(EventManager.TYPE_CHANGE_USERINFO));
					Behaviors.toastMessage(getActivity(), "修改成功", null);
					EventBus.getDefault().post(new WorkpostChangeEvent(mTvWork.getText().toString()));
					finish();
				} else {
					Behaviors.toastMessage(getActivity(), "修改失败", null);
				}
			}
		});
	}

	/**
	 * Writes the form into mUser, which stays changed even if the request then fails, and returns
	 * it as Gson JSON.
	 */
	private String getUserInfo() {
		mUser.setName(mEtName.getText().toString());
		mUser.setGender(mTvSex.getText().toString());
		mUser.setWorkPost(mTvWork.getText().toString());
		mUser.setHousehold(mEtAddress.getText().toString());
		// The education name and type come from EDUS and EDUS_EMUN by mWhich (the stored
		// education or the dialog's choice), not from the mTvEdu text. With neither, none is set.
		if (mWhich >= 0) {
			mUser.setCultureLevelName(EDUS[mWhich]);
			mUser.setCultureLevelType(EDUS_EMUN[mWhich].name());
		}
		mUser.setMobile(mEtTel.getText().toString());
		mUser.setAccountSubBank(mEtBankPart.getText().toString());
		// For example "1990-05-07" becomes the millis of local midnight on that day; text that
		// does not parse leaves the previous birthday.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long millionSeconds;
		try {
			millionSeconds = sdf.parse(mTvBirthday.getText().toString()).getTime();
			mUser.setBirthday(millionSeconds);
		} catch (ParseException e) {
		}
		mUser.setCardId(mEtIdCard.getText().toString());
		mUser.setAccountBank(mEtBank.getText().toString());
		mUser.setSalaryAccount(mEtMarkCard.getText().toString());
		// 头像
		if (mPics.get(0) != null) {
			mUser.setHeadPic(mPics.get(0));
			// The Pic copies only the id and URL of the uploaded Resource.
			Pic pic = new Pic();
			pic.setResourceId(mPics.get(0).getId());
			pic.setQiniuUrl(mPics.get(0).getQiniuUrl());
			if (mUser.getUserRole() != null) {
				mUser.getUserRole().setUserHead(pic);
			}
			mUser.setHeadPicId(mPics.get(0).getId());
		}
		// 身份证正面
		if (mPics.get(1) != null) {
			mUser.setCardIdFrontPic(mPics.get(1));
			mUser.setCardIdFrontPicId(mPics.get(1).getId());
		}
		// 身份证反面
		if (mPics.get(2) != null) {
			mUser.setCardIdBackPic(mPics.get(2));
			mUser.setCardIdBackPicId(mPics.get(2).getId());
		}
		// 开户行
		if (mPics.get(3) != null) {
			mUser.setSalaryAccountPic(mPics.get(3));
			mUser.setSalaryAccountPicId(mPics.get(3).getId());
		}
		// 手持
		if (mPics.get(4) != null) {
			mUser.setCardIdHandlePic(mPics.get(4));
			mUser.setCardIdHandlePicId(mPics.get(4).getId());
		}
		return new Gson().toJson(mUser);
	}

	/**
	 * Runs doUpLoad in doExecute; onExecuteOk chains into doSubmit, while onExecuteFailed closes
	 * the activity's own progress dialog, which is separate from this task's mask viewer.
	 */
	private class UpLoadTask extends AppTaskBase<Void, List<Resource>> {

		protected UpLoadTask() {
			super(BaseInfoActivity.this.getActivity(), new TaskProgressViewerByMask("正在加载..."));
		}

		@Override
		protected List<Resource> doExecute() throws Exception {
			List<Resource> response = new ArrayList<Resource>();
			// 上传图片
			response = doUpLoad();
			return response;
		}

		@Override
		protected void onExecuteOk(List<Resource> result) {
			// 执行提交
			doSubmit();
		}

		@Override
		protected void onExecuteFailed() {
			progressDialog.dismiss();
		}
	}

	@Override
	public void getPhoto(String filePath) {
		setBitmapToImageView(filePath);
	}

	/**
	 * Records the path in the current slot, then previews it; slot 1 is loaded at 200 by 200.
	 */
	private void setBitmapToImageView(String path) {
		mPhotoPaths.put(keyOfPhotos, path);
		switch (keyOfPhotos) {
		case 0:
			Glide.with(this).load(path).into(mIvHead);
			break;
		case 1:
			Glide.with(this).load(path).override(200, 200).into(mIvIdFront);
			break;
		case 2:
			Glide.with(this).load(path).into(mIvIdBack);
			break;
		case 3:
			Glide.with(this).load(path).into(mIvBank);
			break;
		case 4:
			Glide.with(this).load(path).into(mIvIdTake);
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the picked label into tv. equals on arrays compares references, which matches because
	 * onClick passes the EDUS constant itself, so only the education dialog updates mWhich.
	 */
	private void showSelectDialog(final String[] strs, final TextView tv) {
		new AlertDialog.Builder(getActivity()).setItems(strs, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				tv.setText(strs[which]);
				if (strs.equals(EDUS)) {
					mWhich = which;
				}
				}
		}).show();
	}

	/**
	 * Seeds the picker from the birthday text or today's date, both yyyy-MM-dd read at fixed
	 * positions: "1990-05-07" gives year 1990, month 4 (zero-based), day 7.
	 */
	private void datePickerClicked() {
		String date = mTvBirthday.getText().toString();
		if (TextUtils.isEmpty(date)) {
			date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		}
		int year = Integer.valueOf(date.substring(0, 4));
		int month = Integer.valueOf(date.substring(5, 7)) - 1;
		int day = Integer.valueOf(date.substring(8, 10));
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// Zero-pads month and day to keep the fixed yyyy-MM-dd shape that the
						// string comparison below and the substring parsing above depend on.
						String monthstr = String.valueOf(monthOfYear + 1);
						String daystr = String.valueOf(dayOfMonth);
						if (monthOfYear + 1 < 10) {
							monthstr = "0" + monthstr;
						}
						if (dayOfMonth < 10) {
							daystr = "0" + daystr;
						}
						String dateTime = year + "-" + monthstr + "-" + daystr;
						String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
						// With both strings zero-padded yyyy-MM-dd, string order equals date
						// order, so a future date is replaced by today.
						if (dateTime.compareTo(date) > 0) {
							mTvBirthday.setText(date);
						} else {
							mTvBirthday.setText(year + "-" + monthstr + "-" + daystr);
						}
					}
				}, year, month, day);
		setDatePickerDividerColor(dialog.getDatePicker());
		dialog.show();
		dialogTitleLineColor(dialog, R.color.main_color);
	}

	/**
	 * Takes the spinner row from the first two nested LinearLayouts and, by reflection on
	 * NumberPicker's private mSelectionDivider field, recolours each spinner's divider; the casts
	 * assume that spinner layout, and reflection errors are only printed.
	 */
	private void setDatePickerDividerColor(DatePicker datePicker) {
		LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
		LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
		for (int i = 0; i < mSpinners.getChildCount(); i++) {
			NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
			java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
			for (java.lang.reflect.Field pf : pickerFields) {
				if (pf.getName().equals("mSelectionDivider")) {
					pf.setAccessible(true);
					try {
						pf.set(picker, new ColorDrawable(getResources().getColor(R.color.lwb_blue)));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					break;
				}
			}
		}
	}

	/**
	 * Finds the platform title divider by its resource name and colours it; if the dialog has no
	 * such view nothing changes. datePickerClicked calls it after show.
	 */
	private void dialogTitleLineColor(Dialog dialog, int color) {
		Context ctx = dialog.getContext();
		int divierId = ctx.getResources().getIdentifier("android:id/titleDivider", null, null);
		View divider = dialog.findViewById(divierId);
		if (divider != null) {
			divider.setBackgroundColor(getResources().getColor(color));
		}
	}

	/**
	 * Starts the screen for a result with the user in the extra; a null requestCode becomes 33605,
	 * and a null fromActivity is rejected.
	 */
	public static void launchMe(Activity fromActivity, Integer requestCode, User user) {
		ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
		final Intent intent = new Intent(fromActivity, BaseInfoActivity.class);
		intent.putExtra(INTENT_USER, user);
		fromActivity.startActivityForResult(intent, requestCode == null ? 33605
				: requestCode);
	}

	/**
	 * Formats epoch milliseconds as yyyy-MM-dd in the default time zone.
	 */
	private String newDate(long date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(date));
	}
}
