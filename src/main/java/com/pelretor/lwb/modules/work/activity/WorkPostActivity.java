/*
 * Drives a screen that adds or edits one work-post certificate entry in a user's list of
 * UserWorkPost records, then saves the whole user to the server. launchMe passes the user and a
 * list position; initView treats a non-negative position as edit mode and fills the form from that
 * entry. On the add button, checkViewEmpty validates the form and shows a progress dialog, and
 * uploadPic uploads a newly picked photo first when there is one. updateUser then posts the user
 * JSON built by getUserInfo and getWorkPost, and on success returns the updated user to the caller
 * and finishes. initData separately fetches the list of work posts into mWorkPosts and
 * mWorkPostStrs.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.resource.Resource;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserWorkPost;
import com.pelretor.lwb.bean.ne.user.WorkPost;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.EventManager;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * Description: 岗位证
 */
public class WorkPostActivity extends BaseActivity {

    /**
     * Extra key for the Serializable User, used both in the launch intent and in the result intent
     * that updateUser returns.
     */
    private static final String INTENT_USER = "user";

    /**
     * Extra key for the index into the user's work-post list; initView reads it with a default of
     * -1, which means add mode.
     */
    private static final String INTENT_POSITION = "position";

    @BindView(R.id.et_work_name)
    EditText mEtWorkName;

    @BindView(R.id.et_work_id)
    EditText mEtWorkId;

    @BindView(R.id.et_work_type)
    EditText mEtWorkType;

    @BindView(R.id.et_work_depart)
    EditText mEtWorkDepart;

    @BindView(R.id.tv_get_date)
    TextView mTvGetDate;

    @BindView(R.id.tv_pass_date)
    TextView mTvPassDate;

    @BindView(R.id.iv_pic_select)
    ImageView mIvPicSelect;

    /**
     * User whose work-post list is edited; when it is null, updateUser stops and shows a message
     * instead of sending.
     */
    private User mUser;

    /**
     * Index of the entry being edited; after an add, getUserInfo moves it to the appended entry's
     * index.
     */
    private int mPosition;

    /**
     * True while an existing entry is edited, which makes the photo optional in checkViewEmpty;
     * getUserInfo also sets it after appending.
     */
    private boolean mIsEdit;

    /**
     * Filled by initData only when the search returns code 1 and a non-empty list, and stays null
     * otherwise.
     */
    private List<WorkPost> mWorkPosts;

    /**
     * Parallel to mWorkPosts: element i holds the post name of mWorkPosts.get(i).
     */
    private String[] mWorkPostStrs;

    /**
     * Local path of a newly picked photo; while it is empty, uploadPic skips the upload and goes
     * straight to updateUser.
     */
    private String mPath;

    /**
     * Resource returned by the photo upload; while it is null, getWorkPost leaves the entry's
     * picture fields as they are, so an edit keeps its old picture.
     */
    private Resource mResource;

    /**
     * Created in initView; shown when submission starts and dismissed on every failure branch and
     * on any update response.
     */
    private ProgressDialog progressDialog;

    private WorkPost mPost;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pic_select:
                getPhotosHelper().showSelectPicDialog();
                break;
            case R.id.btn_add:
                checkViewEmpty();
                break;
            case R.id.rl_get:
                datePickerClicked(mTvGetDate);
                break;
            case R.id.rl_pass:
                datePickerClicked(mTvPassDate);
                break;
        }
    }

    /**
     * Opens a date picker seeded from the text view's current date, or from today when the text is
     * empty, and writes the chosen date back as yyyy-MM-dd.
     */
    @Override
    protected void datePickerClicked(final TextView textView) {
        String currentTime = textView.getText().toString();
        if (TextUtils.isEmpty(currentTime)) {
            String time = "yyyy-MM-dd";
            SimpleDateFormat format = new SimpleDateFormat(time);
            currentTime = format.format(new Date());
        }
        // The fixed substring positions need text in exactly yyyy-MM-dd form, which both this
        // picker and initView produce.
        int year = Integer.valueOf(currentTime.substring(0, 4));
        // DatePickerDialog months are zero-based, so a month text of 03 becomes index 2.
        int month = Integer.valueOf(currentTime.substring(5, 7)) - 1;
        int day = Integer.valueOf(currentTime.substring(8, 10));
        DatePickerDialog dialog =
                new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int selectYear,
                                                  int monthOfYear, int dayOfMonth) {
                                String time = "yyyy-MM-dd";
                                // The listener gets a zero-based month, so 1 is added back before
                                // formatting.
                                String selectMonth = String.valueOf(monthOfYear + 1);
                                String selectDay = String.valueOf(dayOfMonth);

                                // Zero-padding keeps the text in yyyy-MM-dd form: month index 2
                                // becomes "03" and day 5 becomes "05", which this method's
                                // substring parse and getWorkPost's date parse both rely on.
                                if (monthOfYear + 1 < 10) {
                                    selectMonth = "0" + selectMonth;
                                }

                                if (dayOfMonth < 10) {
                                    selectDay = "0" + selectDay;
                                }

                                String selectTime = selectYear + "-"
                                        + selectMonth + "-" + selectDay;

                                SimpleDateFormat format = new SimpleDateFormat(time);
                                String todayTime = format.format(new Date());

                                textView.setText(selectYear + "-"
                                        + selectMonth + "-" + selectDay);
                            }
                        }, year, month, day);

        dialog.show();
    }

    @Override
    protected void initData() {
        // Requests all work posts with an empty JSON body; a failed request leaves both work-post
        // fields unchanged.
        final String url = "https://app-service.example/appSvc/gwn/workPost/search";
        OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<HttpResult>() {

            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1 && response.getWorkPostList() != null && response.getWorkPostList().size() > 0) {
                    mWorkPosts = response.getWorkPostList();
                    mWorkPostStrs = new String[response.getWorkPostList().size()];
                    for (int i = 0; i < response.getWorkPostList().size(); i++) {
                        mWorkPostStrs[i] = response.getWorkPostList().get(i).getPostName();
                    }
                }
            }
        });
    }

    /**
     * 像服务器添加岗位
     */
    private void checkViewEmpty() {
        // Checks run in form order, and the first empty field stops submission with a toast naming
        // it.
        if (TextUtils.isEmpty(mEtWorkName.getText().toString())) {
            T.showShort("岗位（操作）证名称不能为空");
            return;
        }

        if (TextUtils.isEmpty(mEtWorkId.getText().toString())) {
            T.showShort("证（编号）不能为空");
            return;
        }

        if (TextUtils.isEmpty(mEtWorkType.getText().toString())) {
            T.showShort("操作类别不能为空");
            return;
        }

        if (TextUtils.isEmpty(mEtWorkDepart.getText().toString())) {
            T.showShort("发证部门不能为空");
            return;
        }

        if (TextUtils.isEmpty(mTvGetDate.getText().toString())) {
            T.showShort("请选择取（复）证日期");
            return;
        }

        if (TextUtils.isEmpty(mTvPassDate.getText().toString())) {
            T.showShort("请选择到期日期");
            return;
        }

        // A photo is required only when adding, because an edited entry can keep its existing
        // picture.
        if (TextUtils.isEmpty(mPath) && mIsEdit == false) {
            T.showShort("请上传岗位（操作）证照片");
            return;
        }
        // The dialog is shown before the asynchronous upload and update chain, and each later
        // branch of that chain dismisses it.
        progressDialog.show();
        uploadPic();

    }

    /**
     * 上传岗位证照片
     */
    private void uploadPic() {
        if (TextUtils.isEmpty(mPath)) {
            updateUser();
        } else {
            try {
                // Uploads the file as a multipart field named "file", with the stored user token
                // and mode=1 in the query string.
                OkHttpClientManager.getUploadDelegate().postAsyn(
                        "https://app-service.example/appSvc/gwn/s/resource" +
                                "?token=" + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre() + "&mode=1", "file", new File(mPath),
                        new OkHttpClientManager.ResultCallback<HttpResult>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                progressDialog.dismiss();
                                Behaviors.toastMessage(getActivity(), "网络或服务器出错", null);
                            }

                            @Override
                            public void onResponse(HttpResult response) {
                                // On code 1 the returned resource is stored before updateUser
                                // runs, so getWorkPost can attach it to the entry.
                                if (response.getCode() == 1) {
                                    mResource = response.getResource();
                                    updateUser();
                                } else {
                                    progressDialog.dismiss();
                                    Behaviors.toastMessage(getActivity(), "网络或服务器出错", null);
                                }
                            }
                        }, null);
            } catch (IOException e) {
                e.printStackTrace();
                progressDialog.dismiss();
                Behaviors.toastMessage(getActivity(), "网络或服务器出错", null);
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
                Behaviors.toastMessage(getActivity(), "网络或服务器出错", null);
            }
        }

    }

    /**
     * 上传user完善信息
     */
    protected void updateUser() {
        if (mUser == null) {
            progressDialog.dismiss();
            Behaviors.toastMessage(getActivity(), "暂无用户", null);
        } else {
            // The stored token and the edited user's id travel as query parameters, and the user
            // JSON goes in the body.
            String url = "https://app-service.example/appSvc/gwn/s/user/update"
                    + String.format("?token=%s&id=%s", AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(), mUser.getId());

            // getUserInfo changes mUser in place before it is serialized, so the local user
            // already holds the new entry when the response arrives.
            OkHttpClientManager.postAsyn(url, getUserInfo(), new OkHttpClientManager.ResultCallback<HttpResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    progressDialog.dismiss();
                    Behaviors.toastMessage(getActivity(), "网络或服务器出错", null);
                }

                @Override
                public void onResponse(HttpResult response) {
                    // On a code other than 1 the dialog closes and the screen stays open with a
                    // message.
                    progressDialog.dismiss();
                    if (response.getCode() == 1) {
                        // The stored profile is overwritten only when the edited user has the same
                        // id as the stored one.
                        if (AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId().equals(mUser.getId())) {
                            AppApplication.getInstance().getCenters().getPreferenceCenter().setUserInfoToSharePre(mUser);
                        }
                        // Tells event subscribers that user info changed, then hands the updated
                        // user back to the caller as RESULT_OK.
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_CHANGE_USERINFO));
                        Behaviors.toastMessage(getActivity(), "修改成功", null);
                        Intent i = new Intent();
                        i.putExtra(INTENT_USER, mUser);
                        setResult(RESULT_OK, i);
                        finish();
                    } else {
                        Behaviors.toastMessage(getActivity(), "网络或服务器出错", null);
                    }
                }
            });
        }
    }

    /**
     * 生成包含岗位信息的用户JSON
     */
    private String getUserInfo() {
        // Edit mode updates the existing entry object through getWorkPost and puts it back at
        // mPosition.
        if (mIsEdit) {
            UserWorkPost userWorkPost = getWorkPost(mUser.getUserWorkPostList().get(mPosition));
            mUser.getUserWorkPostList().set(mPosition, userWorkPost);
        } else {
            // Add mode reuses the user's list, or creates one when it is null, and appends a new
            // entry.
            List<UserWorkPost> list;
            if (mUser.getUserWorkPostList() != null) {
                list = mUser.getUserWorkPostList();
            } else {
                list = new ArrayList<>();
            }

            list.add(getWorkPost(new UserWorkPost()));
            mUser.setUserWorkPostList(list);
            // Pointing mPosition at the new entry and switching to edit mode means a retry after a
            // failed update overwrites that entry instead of appending another; with two entries
            // already present, the new one lands at index 2.
            mPosition = list.size() - 1;
            mIsEdit = true;
        }
        return new Gson().toJson(mUser);
    }

    /**
     * Copies the form into the given entry and returns that same object; the work-type field's
     * text goes into the work-post id.
     */
    private UserWorkPost getWorkPost(UserWorkPost userWorkPost) {
        // The user id comes from mUser, the user whose entry is edited.
        userWorkPost.setUserId(mUser.getId());
        userWorkPost.setCertificateName(mEtWorkName.getText().toString());
        userWorkPost.setCertificateCode(mEtWorkId.getText().toString());
        userWorkPost.setCertificateDepartment(mEtWorkDepart.getText().toString());
        userWorkPost.setWorkPostId(mEtWorkType.getText().toString());
        if (mResource != null) {
            userWorkPost.setCertificatePic(mResource);
            userWorkPost.setCertificatePicId(mResource.getId());
        }
        // Both dates are parsed to midnight epoch milliseconds in the device's default time zone;
        // if the first parse throws, the second date is not set.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            userWorkPost.setCertificateReviewDate(sdf.parse(mTvGetDate.getText().toString()).getTime());
            userWorkPost.setCertificateExpiredDate(sdf.parse(mTvPassDate.getText().toString()).getTime());
        } catch (Exception e) {
        }
        return userWorkPost;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // The dialog is built here, before any click can start a submission that uses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在加载...");

        mUser = (User) getIntent().getSerializableExtra(INTENT_USER);
        if (mUser != null) {
            mPosition = getIntent().getIntExtra(INTENT_POSITION, -1);
            // A missing position extra yields -1, which selects add mode with an empty form.
            mIsEdit = mPosition >= 0 ? true : false;
            if (mIsEdit) {
                // Prefilling assumes the user's work-post list holds an entry at mPosition.
                UserWorkPost userWorkPost = mUser.getUserWorkPostList().get(mPosition);
                mEtWorkName.setText(userWorkPost.getCertificateName());
                mEtWorkId.setText(userWorkPost.getCertificateCode());
                mEtWorkDepart.setText(userWorkPost.getCertificateDepartment());
                // Dates are shown in the same yyyy-MM-dd form that datePickerClicked and
                // getWorkPost parse.
                mTvGetDate.setText(DateUtils.getDateFormat("yyyy-MM-dd", userWorkPost.getCertificateReviewDate()));
                mTvPassDate.setText(DateUtils.getDateFormat("yyyy-MM-dd", userWorkPost.getCertificateExpiredDate()));
                if (userWorkPost.getCertificatePic() != null) {
                    Glide.with(getActivity()).load(userWorkPost.getCertificatePic().getQiniuUrl()).into(mIvPicSelect);
                }
                mEtWorkType.setText(userWorkPost.getWorkPostId());
                mPost = userWorkPost.getWorkPost();
            }
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_work_post;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_work_post;
    }


    /**
     * Starts this screen for a result; pass -1 as position to add an entry or a list index to edit
     * one, and a null requestCode falls back to a fixed default code.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, int position, User user) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        final Intent intent = new Intent(fromActivity, WorkPostActivity.class);
        intent.putExtra(INTENT_USER, user);
        intent.putExtra(INTENT_POSITION, position);

        fromActivity.startActivityForResult(intent, requestCode == null ? 0x8345 : requestCode);
    }

    /**
     * Keeps the picked file's path for uploadPic and previews the image in the picture view.
     */
    @Override
    public void getPhoto(String filePath) {
        mPath = filePath;
        Glide.with(getActivity()).load(new File(mPath)).into(mIvPicSelect);
    }
}
