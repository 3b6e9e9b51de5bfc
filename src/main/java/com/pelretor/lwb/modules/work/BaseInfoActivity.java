/*
 * Lets the signed-in user edit and submit a basic profile: name, gender, work post, birthday,
 * education, household, phone, ID number, bank details and five photos. initView fills the form
 * from the user cached in preferences. onClick sends taps to pickers, to the work-post screen or
 * to the photo chooser, and keyOfPhotos records which of five photo slots the next picked image
 * fills. On finish, checkEmpty validates the form, then either submits directly or first runs
 * UpLoadTask, which uploads each newly picked photo and keeps the returned resources in mPics.
 * doSubmit copies the form and the new resources into mUser and posts it as JSON; on success it
 * re-caches the user, broadcasts a change event and closes.
 */
package com.pelretor.lwb.modules.work;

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
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.resource.Pic;
import com.pelretor.lwb.bean.ne.resource.Resource;
import com.pelretor.lwb.bean.ne.resource.ResourceResult;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserEducation;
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
import java.lang.reflect.Field;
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
 * 基本资料
 */
public class BaseInfoActivity extends BaseActivity {

    /**
     * Returns a default layout info; no pattern options are customised here.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_baseinfo;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_baseinfo;
    }

    /**
     * Labels offered by the gender picker; the chosen label text itself is what getUserInfo stores
     * as the gender.
     */
    private static final String[] SEXS = new String[]{"男", "女"};
    /**
     * Education values in picker order; index i here matches index i in EDUS, so a picker position
     * maps back to the enum value.
     */
    private final static UserEducation[] EDUS_EMUN = new UserEducation[]{UserEducation.PRIMARY_SCHOOL,
            UserEducation.MIDDLE_SCHOOL, UserEducation.HIGH_SCHOOL, UserEducation.SPECIAL_SCHOOL,
            UserEducation.JUNIOR_COLLEGE, UserEducation.BACHELOR, UserEducation.MASTER, UserEducation.DOCTOR,
            UserEducation.POSTDOCTOR};
    /**
     * Display names for the education picker, built from EDUS_EMUN in the same order; both arrays
     * must be kept in step when a level is added.
     */
    private static final String[] EDUS = new String[]{UserEducation.PRIMARY_SCHOOL.getName(),
            UserEducation.MIDDLE_SCHOOL.getName(), UserEducation.HIGH_SCHOOL.getName(), UserEducation.SPECIAL_SCHOOL.getName(),
            UserEducation.JUNIOR_COLLEGE.getName(), UserEducation.BACHELOR.getName(), UserEducation.MASTER.getName(),
            UserEducation.DOCTOR.getName(), UserEducation.POSTDOCTOR.getName()};

    @BindView(R.id.iv_head)
    ImageView mIvHead;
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

    @BindView(R.id.et_address)
    EditText mEtAddress;

    @BindView(R.id.et_tel)
    EditText mEtTel;

    @BindView(R.id.iv_id_card_front)
    ImageView mIvIdFront;

    @BindView(R.id.iv_id_card_back)
    ImageView mIvIdBack;

    @BindView(R.id.iv_id_card_take)
    ImageView mIvIdTake;

    @BindView(R.id.iv_bank)
    ImageView mIvBank;
    @BindView(R.id.et_bank_part)
    EditText mEtBankPart;

    @BindView(R.id.et_id_card)
    EditText mEtIdCard;

    @BindView(R.id.et_mark_card)
    EditText mEtMarkCard;

    @BindView(R.id.et_bank)
    EditText mEtBank;

    /**
     * User loaded from preferences in initView; getUserInfo edits this same object in place before
     * serialising it, and a null value blocks submission.
     */
    private User mUser;
    /**
     * Local file paths of newly picked photos, keyed by slot: 0 head, 1 ID front, 2 ID back, 3
     * bank card, 4 the iv_id_card_take image. When it is empty there is nothing to upload.
     */
    private SparseArray<String> mPhotoPaths;
    /**
     * Slot that the next getPhoto result is stored under; onClick sets it before the chooser
     * opens.
     */
    private int keyOfPhotos;
    /**
     * Server resources returned by uploads, keyed by the same slots as mPhotoPaths.
     */
    private SparseArray<Resource> mPics;
    /**
     * Index into EDUS_EMUN of the chosen education, or -1 when none is known; getUserInfo
     * overwrites the education only when it is 0 or more.
     */
    private int mWhich = -1;
    /**
     * Shown when submission starts and dismissed on upload failure or when the update request
     * answers.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void initView() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在加载...");
        // Can be null when nothing is cached; the form then stays blank and submission is refused.
        mUser = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
        mPhotoPaths = new SparseArray<String>();
        mPics = new SparseArray<Resource>();
        if (mUser != null) {
            mEtName.setText(mUser.getName());//姓名
            mEtBankPart.setText(mUser.getAccountSubBank());//开户支行
            mTvSex.setText(mUser.getGender());//性别
            mTvWork.setText(mUser.getWorkPost());//工作岗位
            // A value of 0 counts as no birthday, so the field stays empty and checkEmpty asks for
            // one.
            if (mUser.getBirthday() != 0L) {//出生日期
                mTvBirthday.setText(newDate(mUser.getBirthday()));
            } else {
                mTvBirthday.setText("");
            }
            if (mUser.getEducation() != null) {//文化程度
                mTvEdu.setText(mUser.getEducation().getName());
                // Reverse lookup, so that submitting without reopening the picker still writes the
                // same education value.
                int eduIndex = Arrays.asList(EDUS_EMUN).indexOf(mUser.getEducation());
                if (eduIndex >= 0) {
                    mWhich = eduIndex;
                }
            }
            mEtAddress.setText(mUser.getHousehold());//户籍所在地
            mEtTel.setText(mUser.getMobile());//联系电话
            mEtIdCard.setText(mUser.getCardId());//身份证号码
            mEtMarkCard.setText(mUser.getSalaryAccount());//借记卡
            mEtBank.setText(mUser.getAccountBank());//开户银行

            // Existing server images are only displayed and are not put in mPhotoPaths, so they
            // are not re-uploaded, yet they still satisfy the photo checks in checkEmpty.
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
        // Only the work-post text comes back from a result; other request codes are ignored.
        if (null != data) {
            if (requestCode == 33606) {
                mTvWork.setText(data.getStringExtra("work_post"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                // Slot numbers here must match the cases in setBitmapToImageView and the mPics
                // indices read by getUserInfo.
                keyOfPhotos = 0;
                mHelper.showSelectPicDialog();
                break;
            case R.id.rl_sex:
                showSelectDialog(SEXS, mTvSex);
                break;
            case R.id.rl_work_post:
                SelectWorkPostActivity.launchMe(getActivity(), null);
                break;
            case R.id.rl_birthday:
                datePickerClicked();
                break;
            case R.id.rl_edu:
                showSelectDialog(EDUS, mTvEdu);
                break;
            case R.id.iv_id_card_front:
                keyOfPhotos = 1;
                mHelper.showSelectPicDialog();
                break;
            case R.id.iv_id_card_back:
                keyOfPhotos = 2;
                mHelper.showSelectPicDialog();
                break;
            case R.id.iv_id_card_take:
                // Slot 4 is the only photo that checkEmpty does not require.
                keyOfPhotos = 4;
                mHelper.showSelectPicDialog();
                break;
            case R.id.iv_bank:
                keyOfPhotos = 3;
                mHelper.showSelectPicDialog();
                break;
            case R.id.btn_finish:
                checkEmpty();

                break;
            default:
                break;
        }
    }

    /**
     * Checks fields in order and toasts only the first one that is missing. A photo passes if the
     * user already has one on the server or if a new local path exists for its slot.
     */
    private void checkEmpty() {
        if (TextUtils.isEmpty(mEtName.getText().toString())) {
            T.showShort("请填写姓名");
        } else if (TextUtils.isEmpty(mTvSex.getText().toString())) {
            T.showShort("请选择性别");
        } else if (TextUtils.isEmpty(mTvWork.getText().toString())) {
            T.showShort("请选择岗位");
        } else if (TextUtils.isEmpty(mTvBirthday.getText().toString())) {
            T.showShort("请选择出生日期");
        } else if (TextUtils.isEmpty(mTvEdu.getText().toString())) {
            T.showShort("请选择文化程度");
        } else if (TextUtils.isEmpty(mEtTel.getText().toString())) {
            T.showShort("请填写联系电话");
        } else if (TextUtils.isEmpty(mEtAddress.getText().toString())) {
            T.showShort("请填写户籍所在地");
        } else if (TextUtils.isEmpty(mEtIdCard.getText().toString())) {
            T.showShort("请填写身份证号码");
        } else if (TextUtils.isEmpty(mEtMarkCard.getText().toString())) {
            T.showShort("请填写借记卡卡号");
        } else if (TextUtils.isEmpty(mEtBank.getText().toString())) {
            T.showShort("请填写开户银行");
        } else if (TextUtils.isEmpty(mEtBankPart.getText().toString())) {
            T.showShort("请填写开户银行支行");
        } else if (mUser == null) {
            Behaviors.toastMessage(getActivity(), "暂无用户", null);
        } else if (mUser.getHeadPic() == null && mPhotoPaths.get(0) == null) {
            T.showShort("请上传头像");
        } else if (mUser.getCardIdFrontPic() == null && mPhotoPaths.get(1) == null) {
            T.showShort("请上传身份证正面照");
        } else if (mUser.getCardIdBackPic() == null && mPhotoPaths.get(2) == null) {
            T.showShort("请上传身份证反面照");
        } else if (mUser.getSalaryAccountPic() == null && mPhotoPaths.get(3) == null) {
            T.showShort("请上传银行卡照片");
        } else {
            // The dialog stays up across the upload and the request; UpLoadTask dismisses it on
            // failure and the doSubmit callbacks dismiss it otherwise.
            progressDialog.show();
            // With no newly picked photos there is nothing to upload, so the update goes out at
            // once; otherwise it waits until UpLoadTask finishes.
            if (mPhotoPaths.size() == 0) {
                doSubmit();
            } else {
                new UpLoadTask().execute();
            }

        }
    }

    /**
     * Runs doUpLoad in the background behind its own progress mask and calls doSubmit only when
     * every upload has succeeded.
     */
    private class UpLoadTask extends AppTaskBase<Void, List<Resource>> {
        protected UpLoadTask() {
            super(getActivity(), new TaskProgressViewerByMask("正在加载..."));
        }

        @Override
        protected List<Resource> doExecute() throws Exception {
            List<Resource> pics = new ArrayList<Resource>();
            // On any upload failure the progress dialog is closed here and the exception is
            // rethrown, so the task base sees the failure and doSubmit is not reached.
            try {
                return doUpLoad();
            } catch (Exception e) {
                progressDialog.dismiss();
                throw e;
            }
        }

        @Override
        protected void onExecuteOk(List<Resource> result) {
            doSubmit();
        }
    }

    /**
     * Uploads each slot from 0 to 4 that has a local path, one request after another, as a
     * multipart form with a description text field and the file under the key "file"; the session
     * token goes in the query.
     */
    private List<Resource> doUpLoad() throws Exception {
        List<Resource> pics = new ArrayList<Resource>();
        for (int i = 0; i < 5; i++) {
            if (!TextUtils.isEmpty(mPhotoPaths.get(i))) {
                File file = new File(mPhotoPaths.get(i));
                Map<String, String> textMap = new HashMap<String, String>();
                Map<String, Object> paramMap = new HashMap<String, Object>();
                textMap.put("description", "{title:" + file.getName() + ",introduction:}");
                Map<String, Object> fileMap = new HashMap<String, Object>();
                paramMap.clear();
                paramMap.put("filepath", file.getAbsolutePath());
                paramMap.put("filename", file.getName());
                fileMap.put("file", paramMap);
                String ret = UploadUtil.formUpload("https://service.example/appSvc/gwn/s/resource" + "?token="
                        + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre() + "&mode=1", textMap, fileMap);
                // A code of 1 means success, and the returned resource is stored in mPics at the
                // photo's slot. Any other code stops the remaining uploads with an exception,
                // while resources already stored stay in mPics.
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
     * Posts the JSON from getUserInfo to the update endpoint with the token and the user id in the
     * query; the callbacks carry out the UI updates.
     */
    private void doSubmit() {
        if (mUser == null) {
            Behaviors.toastMessage(getActivity(), "暂无用户", null);
        } else {
            OkHttpClientManager.postAsyn("https://service.example/appSvc/gwn/s/user/update" + String.format("?token=%s&id=%s",
                    AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                    mUser.getId()), getUserInfo(), new OkHttpClientManager.ResultCallback<HttpResult>() {

                @Override
                public void onError(Request request, Exception e) {
                    progressDialog.dismiss();
                    Behaviors.toastMessage(getActivity(), "修改失败", null);
                }

                @Override
                public void onResponse(HttpResult result) {
                    progressDialog.dismiss();
                    // On code 1 the returned user replaces the cached one, and the change event
                    // lets other screens refresh before this screen closes.
                    if (result.getCode() == 1) {
                        AppApplication.getInstance().getCenters().getPreferenceCenter()
                                .setUserInfoToSharePre(result.getUser());
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_CHANGE_USERINFO));
                        Behaviors.toastMessage(getActivity(), "修改成功", null);
                        finish();
                    } else {
                        Behaviors.toastMessage(getActivity(), "修改失败", null);
                    }
                }
            });
        }
    }

    /**
     * Writes the form into mUser and its user role, then returns mUser as JSON; it requires
     * getUserRole() to be non-null. Values are taken as displayed text, so gender and work post
     * are stored as their labels.
     */
    private String getUserInfo() {
        mUser.getUserRole().setUserName(mEtName.getText().toString());
        mUser.getUserRole().setUserMobile(mEtTel.getText().toString());
        mUser.getUserRole().setWorkPostName(mTvWork.getText().toString());
        mUser.setName(mEtName.getText().toString());
        mUser.setGender(mTvSex.getText().toString());
        mUser.setWorkPost(mTvWork.getText().toString());
        mUser.setHousehold(mEtAddress.getText().toString());
        if (mWhich >= 0) {
            mUser.setEducation(EDUS_EMUN[mWhich]);
        }
        mUser.setMobile(mEtTel.getText().toString());
        mUser.setAccountSubBank(mEtBankPart.getText().toString());
        // The birthday text is in the yyyy-MM-dd form that newDate and the date picker produce; if
        // it cannot be parsed, the previous birthday value is kept.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long millionSeconds = sdf.parse(mTvBirthday.getText().toString()).getTime();//毫秒
            mUser.setBirthday(millionSeconds);
        } catch (ParseException e) {
        }

        mUser.setCardId(mEtIdCard.getText().toString());
        mUser.setAccountBank(mEtBank.getText().toString());
        mUser.setSalaryAccount(mEtMarkCard.getText().toString());
        // Only slots uploaded in this session replace pictures. For the head, the user picture and
        // the role's head picture are both set from the same resource.
        if (mPics.get(0) != null) {
            mUser.setHeadPic(mPics.get(0));
            Pic pic = new Pic();
            pic.setResourceId(mPics.get(0).getId());
            pic.setQiniuUrl(mPics.get(0).getQiniuUrl());
            mUser.getUserRole().setUserHead(pic);
            mUser.setHeadPicId(mPics.get(0).getId());
        }
        if (mPics.get(1) != null) {
            mUser.setCardIdFrontPic(mPics.get(1));
            mUser.setCardIdFrontPicId(mPics.get(1).getId());

        }
        if (mPics.get(2) != null) {
            mUser.setCardIdBackPic(mPics.get(2));
            mUser.setCardIdBackPicId(mPics.get(2).getId());
        }
        if (mPics.get(3) != null) {
            mUser.setSalaryAccountPic(mPics.get(3));
            mUser.setSalaryAccountPicId(mPics.get(3).getId());

        }
        if (mPics.get(4) != null) {
            mUser.setCardIdHandlePic(mPics.get(4));
            mUser.setCardIdHandlePicId(mPics.get(4).getId());
        }
        return new Gson().toJson(mUser);

    }


    @Override
    public void getPhoto(String filePath) {
        setBitmapToImageView(filePath);
    }

    /**
     * Records the path under the current slot, replacing any earlier pick for that slot, and shows
     * a preview; the ID front preview is loaded at 200 by 200.
     */
    private void setBitmapToImageView(String path) {
        mPhotoPaths.put(keyOfPhotos, path);
        switch (keyOfPhotos) {
            case 0:
                Glide.with(this).load(path).into(mIvHead);

                break;
            case 1:
                Glide.with(this).load(path).override(200,200).into(mIvIdFront);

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
     * Shows a list dialog and puts the chosen label into tv.
     */
    private void showSelectDialog(final String[] strs, final TextView tv) {
        new AlertDialog.Builder(getActivity()).
                setItems(strs, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv.setText(strs[which]);
                        // equals on arrays compares references, so this holds only when the EDUS
                        // array itself was passed, that is, for the education picker.
                        if (strs.equals(EDUS)) {
                            mWhich = which;
                        }

                    }
                }).show();
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone.
     */
    private String newDate(long date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(date));
    }

    /**
     * Opens the picker at the date in the field, or at today if the field is empty; the substring
     * positions assume the yyyy-MM-dd layout.
     */
    private void datePickerClicked() {
        String date = mTvBirthday.getText().toString();
        if (TextUtils.isEmpty(date)) {
            date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }
        int year = Integer.valueOf(date.substring(0, 4));
        int month = Integer.valueOf(date.substring(5, 7)) - 1;//选择器那里是从0到11月，所以要减一
        int day = Integer.valueOf(date.substring(8, 10));
        DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                AlertDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Pads month and day to two digits so the text matches yyyy-MM-dd; for
                        // example, monthOfYear 2 and dayOfMonth 5 become 03 and 05.
                        String mm = String.valueOf(monthOfYear + 1);
                        String dd = String.valueOf(dayOfMonth);
                        if (monthOfYear + 1 < 10) {
                            mm = "0" + mm;
                        }
                        if (dayOfMonth < 10) {
                            dd = "0" + dayOfMonth;
                        }
                        String dateTime = year + "-" + mm + "-" + dd;
                        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        // Both strings are zero-padded yyyy-MM-dd, so string order equals date
                        // order; a date in the future is replaced by today.
                        if (dateTime.compareTo(date) > 0) {
                            mTvBirthday.setText(date);
                        } else {
                            mTvBirthday.setText(year + "-" + mm + "-" + dd);
                        }
                    }
                },
                year, month, day);
        setDatePickerDividerColor(dialog.getDatePicker());
        dialog.show();

        dialogTitleLineColor(dialog, R.color.main_color);

    }

    /**
     * Walks the picker's view tree and uses reflection on NumberPicker's mSelectionDivider field
     * to recolour each spinner's divider. It expects the first child of the first child to hold
     * the NumberPickers.
     */
    private void setDatePickerDividerColor(DatePicker datePicker) {
        // Divider changing:

        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        // 获取 mSpinners
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                // Stops scanning fields once the divider has been set for this picker; errors are
                // only logged and the default divider stays.
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        // 设置分割线的颜色值
                        pf.set(picker, new ColorDrawable(getResources()
                                .getColor(R.color.lwb_blue)));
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
     * Looks up the platform title divider by resource name and recolours it; the dialog must
     * already be shown so that its views exist.
     */
    private void dialogTitleLineColor(Dialog dialog, int color) {
        Context context = dialog.getContext();
        int divierId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(divierId);
        divider.setBackgroundColor(getResources().getColor(color));
    }


    /**
     * Starts this screen for a result; a null requestCode falls back to 33605.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, BaseInfoActivity.class);
        fromActivity.startActivityForResult(
                intent,
                requestCode == null ? 33605 : requestCode);
    }
}
