/*
 * Shows one education course's detail and lets the user sign it, optionally attaching photos.
 * initView reads the intent extras: a sign record, a course, or a sub-category string, each with a
 * user id. initData then picks one of three paths: a passed course uses the regular layout, a
 * passed sign record supplies its course and shows as signed, and otherwise the first course for
 * the sub-category is fetched and shown as unsigned. Tapping agree uploads any selected photos
 * through a task, then posts the sign request with the returned picture list. mCourse, mSign and
 * mUserId are shared by the view setters, the permission check and the sign request.
 */
package com.pelretor.lwb.modules.work.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.resource.Pic;
import com.pelretor.lwb.bean.ne.resource.ResourceResult;
import com.pelretor.lwb.bean.ne.user.Course;
import com.pelretor.lwb.bean.ne.user.CourseSign;
import com.pelretor.lwb.modules.main.PhotoActivity;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.cyrarex.AppTaskBase;
import com.pelretor.lwb.cyrarex.TaskProgressViewerByMask;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.TypeUtil;
import com.pelretor.util.UploadUtil;
import com.squareup.okhttp.Request;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyrarex.android.utilities.ExceptionUtil;

public class EduDetailActivity extends BaseActivity {
    private static final String INTENT_SIGN = "sign";
    private static final String INTENT_COURSE = "course";
    private static final String INTENT_LEVEL = "level";
    private static final String INTENT_USER_ID = "user_id";
    /**
     * initData passes FLAG_DONE to initThreeView when the screen starts from a sign record, and
     * getCourseData passes FLAG_UNDONE. The view setters compare their flag with the literal 1, so
     * only FLAG_DONE gives the signed state.
     */
    private static final int FLAG_DONE = 1;
    protected static final int FLAG_UNDONE = 2;
    @BindView(R.id.tv_edu)
    TextView mTvEdu;
    @BindView(R.id.iv_edu)
    ImageView mIvEdu;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.pic_edu)
    PicSelectView mPicEdu;
    @BindView(R.id.pic_select)
    PicSelectView mPicSelect;
    @BindView(R.id.btn_agree)
    Button mBtnAgree;
    private CourseSign mSign;
    private Course mCourse;
    @BindView(R.id.scroll)
    ScrollView mScroll;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    /**
     * The user whose signing is shown. hasPower compares it with the logged-in user, and doAgree
     * sends it as userId only when the logged-in user is a labor manager.
     */
    private String mUserId;
    @BindView(R.id.rl_upload)
    RelativeLayout mRlUpload;

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    /**
     * Used when a Course was passed directly. Unlike initThreeView it also fills the date and the
     * sign count, and the signed state comes from the course's own getUserSignFlag.
     */
    private void initRegularView() {
        if (mCourse != null) {
            mTvDate.setVisibility(View.VISIBLE);
            // getCreateTime goes into Date(long), so it is read as epoch milliseconds and
            // formatted in the device's default time zone.
            mTvDate.setText(new SimpleDateFormat("yyyy.MM.dd").format(new Date(mCourse.getCreateTime())));
            mTvCount.setVisibility(View.VISIBLE);
            mTvEdu.setText(mCourse.getCourseware().getTitle());
            // The count sits inside bold, coloured font tags, and Html.fromHtml turns that markup
            // into styled text.
            mTvCount.setText(Html.fromHtml("已有<font color='#ff9f35'><b>" + mCourse.getSignCnt() + "人</b></font>签到"));
            setView();
            setRegularSignView(mCourse.getUserSignFlag());
        }
    }

    /**
     * The title comes from the sub-category name rather than the courseware, and the signed state
     * comes from the caller's flag, not from the course.
     */
    protected void initThreeView(int flag) {
        if (mCourse != null) {
            mTvEdu.setText(mCourse.getSubCategory().getName());
            setView();
            setThreeSignView(flag);
        }
    }

    /**
     * Shared by both display paths. It needs mCourse to be non-null, which both callers check. It
     * fills the introduction and the courseware pictures, then wires the click handlers of both
     * picture views.
     */
    private void setView() {
        if (mCourse.getCourseware() != null) {
            mTvIntroduce.setText(mCourse.getCourseware().getContent());
            if (mCourse.getCourseware().getPics() != null) {
                // Only each Pic's remote URL is kept, because PicSelectView works with path
                // strings.
                List<String> paths = new ArrayList();
                for (Pic p : mCourse.getCourseware().getPics()) {
                    paths.add(p.getQiniuUrl());
                }
                mPicEdu.setPhotoPaths(paths);
            }
        }
        // Scrolls back to the top after the content changes, so the page opens at the title.
        mScroll.smoothScrollTo(0, 0);
        mPicEdu.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // Opens the viewer at the tapped picture and passes every path as an array, so the
                // viewer can move through all of them.
                PhotoActivity.launchMe(getActivity(), null, mPicEdu.getPhotoPaths().get(position),
                        mPicEdu.getPhotoPaths().toArray(new String[mPicEdu.getPhotoPaths().size()]));
            }
        });
        mPicSelect.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                PhotoActivity.launchMe(getActivity(), null, mPicSelect.getPhotoPaths().get(position),
                        mPicSelect.getPhotoPaths().toArray(new String[mPicSelect.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(int position) {
                // Deletion is offered only while the course's own sign flag is 0; once signed, the
                // picture list is fixed.
                if (mCourse.getUserSignFlag() == 0) {
                    new AlertDialog.Builder(getActivity()).setMessage("是否删除该图片?").setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPicSelect.removePhotoPath(position);
                                }
                            }).show();
                }
            }

            @Override
            public void onAddClick() {
                // Runtime permission checks apply only from API 23. If the camera is not yet
                // granted, the request is sent with code 5 and the picker is not shown, so the
                // user must tap add again after granting.
                if (Build.VERSION.SDK_INT >= 23) {
                    int cameraPermission = ContextCompat.checkSelfPermission(EduDetailActivity.this,
                            Manifest.permission.CAMERA);
                    if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(EduDetailActivity.this, new String[]{Manifest.permission.CAMERA}, 5);
                    }else {
                        getPhotosHelper().showSelectPicDialog();
                    }
                }else {
                    getPhotosHelper().showSelectPicDialog();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // Code 5 matches the camera request in onAddClick. Only a denial is reported, and a grant
        // does not open the picker. The length check covers an interrupted request, which returns
        // empty results. Other codes go to the superclass.
        switch (requestCode) {
        /**相机*/
            case 5:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    T.showShort("相机权限禁用了,请务必开启相机权");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }
    /**
     * A flag of 1 means signed: the agree button is hidden, adding is turned off, and the course's
     * stored pictures are shown, or the upload area is hidden if there are none. Any other value
     * shows the unsigned icon, and the upload area is hidden only for users without permission.
     */
    private void setRegularSignView(int flag) {
        if (flag == 1) {
            mIvEdu.setImageResource(R.drawable.icon_signed);
            mBtnAgree.setVisibility(View.GONE);
            mPicSelect.needAdd(false);
            if (mCourse != null && mCourse.getPicList() != null && mCourse.getPicList().size() > 0) {
                List<String> paths = new ArrayList();
                for (Pic p : mCourse.getPicList()) {
                    paths.add(p.getQiniuUrl());
                }
                mPicSelect.setPhotoPaths(paths);
            }else {
                mRlUpload.setVisibility(View.GONE);
            }
        }else {
            mIvEdu.setImageResource(R.drawable.icon_unsigned);
            mBtnAgree.setText("我同意");
            if (!hasPower()) {
                mRlUpload.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rules as setRegularSignView, except that signed pictures come from the sign record in
     * mSign rather than from the course.
     */
    private void setThreeSignView(int flag) {
        if (flag == 1) {
            mIvEdu.setImageResource(R.drawable.icon_signed);
            mBtnAgree.setVisibility(View.GONE);
            mPicSelect.needAdd(false);
            if (mSign != null && mSign.getPicList() != null && mSign.getPicList().size() > 0) {
                List<String> paths = new ArrayList();
                for (Pic p : mSign.getPicList()) {
                    paths.add(p.getQiniuUrl());
                }
                mPicSelect.setPhotoPaths(paths);
            }else {
                mRlUpload.setVisibility(View.GONE);
            }
        }else {
            mIvEdu.setImageResource(R.drawable.icon_unsigned);
            mBtnAgree.setText("我同意");
            if (!hasPower()) {
                mRlUpload.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A course extra takes precedence over a sign record, and the network fetch is used only when
     * neither was passed. The fields read here are set from the intent in initView.
     */
    @Override
    protected void initData() {
        if (mCourse != null) {
            initRegularView();
        }else if (mSign != null) {
            mCourse = mSign.getCourseInfo();
            initThreeView(FLAG_DONE);
        }else {
            getCourseData();
        }
    }

    /**
     * Sends the token, project id and sub-category as query parameters with an empty JSON body.
     * Only a reply with code 1 and a non-empty list changes the screen, and only its first course
     * is shown, as unsigned. Any other reply leaves the screen unfilled, and a network error shows
     * a toast.
     */
    private void getCourseData() {
        final String url = "https://api.example/lwbaoproSvc/gwn/s/course/searchByProject"
                + String.format("?token=%s&projectId=%s&category=EDUCATION_THREE&subCategory=%s",
                AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),
                getIntent().getStringExtra(INTENT_LEVEL));
        OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<HttpResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.d("tagg", e.toString());
                T.showShort("加载失败");
            }

            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    if (response.getCourseList() != null && response.getCourseList().size() > 0) {
                        mCourse = response.getCourseList().get(0);
                        initThreeView(FLAG_UNDONE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_agree:
                // Disabled at once so repeated taps cannot send a second sign. A failed upload
                // or the doAgree callbacks re-enable it.
                if (mCourse != null) {
                    mBtnAgree.setEnabled(false);
                    uploadPhotos();
                }
                break;

            default:
                break;
        }
    }

    /**
     * With pictures selected, they are uploaded first; with none, signing goes ahead at once with
     * a null list, which doAgree sends as an empty body.
     */
    private void uploadPhotos() {
        if (mPicSelect.getPhotoPaths().size() > 0) {
            new UpLoadTask().execute();
        }else {
            doAgree(null);
        }
    }

    /**
     * The body is {"picList":[...]} when uploaded pictures exist, otherwise "{}". userId stays
     * empty unless the logged-in user is a labor manager, who signs on behalf of mUserId.
     */
    private void doAgree(List<Pic> result) {
        String json = "{}";
        if (result != null) {
            json = String.format("{\"picList\":%s}", GsonUtil.toJson(result));
        }
        String userId = "";
        if (TypeUtil.isLaborManager(AppApplication.getInstance().getCenters().getPreferenceCenter()
                .getUserInfoFromSharePre())) {
            userId = mUserId;
        }
        final String url = "https://api.example/lwbaoproSvc/gwn/s/course/sign"
                + String.format("?token=%s&id=%s&userId=%s",
                AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                mCourse.getId(), userId);
        OkHttpClientManager.postAsyn(url, json, new OkHttpClientManager.ResultCallback<HttpResult>() {
            @Override
            public void onError(Request request, Exception e) {
                mBtnAgree.setEnabled(true);
            }

            @Override
            public void onResponse(HttpResult response) {
                // The button is re-enabled first, so any code other than 1 lets the user retry. On
                // success it is hidden and disabled again.
                mBtnAgree.setEnabled(true);
                if (response.getCode() == 1) {
                    mIvEdu.setImageResource(R.drawable.icon_signed);
                    mBtnAgree.setVisibility(View.GONE);
                    mPicSelect.needAdd(false);
                    mBtnAgree.setEnabled(false);
                    // When no pictures were sent there is nothing to show, so the upload area is
                    // removed.
                    if (result == null) {
                        mRlUpload.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Users who are neither the target user nor a labor manager get a read-only screen, with no
     * agree button and no adding of pictures. The courseware picture view never allows adding.
     */
    @Override
    protected void initView() {
        mSign = (CourseSign) getIntent().getSerializableExtra(INTENT_SIGN);
        mCourse = (Course) getIntent().getSerializableExtra(INTENT_COURSE);
        mUserId = getIntent().getStringExtra(INTENT_USER_ID);
        if (!hasPower()) {
            mBtnAgree.setVisibility(View.GONE);
            mPicSelect.needAdd(false);
        }
        mPicEdu.needAdd(false);
    }

    /**
     * True when the logged-in user's id equals mUserId, or when that user is a labor manager. A
     * null mUserId simply fails the first test.
     */
    private boolean hasPower() {
        return getCenter().getUserInfoFromSharePre().getId().equals(mUserId)
                || TypeUtil.isLaborManager(getCenter().getUserInfoFromSharePre());
    }

    /**
     * Receives a chosen picture's path and appends it to the list that uploadPhotos sends when
     * agree is tapped.
     */
    @Override
    public void getPhoto(String filePath) {
        mPicSelect.addPhotoPath(filePath);
    }

    /**
     * Each overload puts a different extra (sign record, course or sub-category) next to the user
     * id, and that extra decides which path initData takes. A null requestCode falls back to a
     * fixed default code.
     */
    public static void launchMe(@NonNull Activity fromActivity, @Nullable Integer requestCode,
                                @NonNull CourseSign sign , @NonNull String userId) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, EduDetailActivity.class);
        intent.putExtra(INTENT_SIGN, sign);
        intent.putExtra(INTENT_USER_ID, userId);
        fromActivity.startActivityForResult(intent,
                requestCode == null ? 33605
                        : requestCode.intValue());
    }

    public static void launchMe(@NonNull Activity fromActivity, @Nullable Integer requestCode,
                                @NonNull Course course,@NonNull String userId) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, EduDetailActivity.class);
        intent.putExtra(INTENT_COURSE, course);
        intent.putExtra(INTENT_USER_ID, userId);
        fromActivity.startActivityForResult(intent,
                requestCode == null ? 33605
                        : requestCode.intValue());
    }
    public static void launchMe(@NonNull Activity fromActivity, @Nullable Integer requestCode,
                                @NonNull String subCategory,@NonNull String userId) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, EduDetailActivity.class);
        intent.putExtra(INTENT_LEVEL, subCategory);
        intent.putExtra(INTENT_USER_ID, userId);
        fromActivity.startActivityForResult(intent,
                requestCode == null ? 33605
                        : requestCode.intValue());
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_edu_detail;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_edu_detail;
    }

    /**
     * Runs doUpLoad through AppTaskBase while showing a mask progress viewer, and hands the result
     * to onExecuteOk. A thrown exception ends in onExecuteFailed, which re-enables the button.
     */
    private class UpLoadTask extends AppTaskBase<Void, List<Pic>> {

        protected UpLoadTask() {
            super(getActivity(), new TaskProgressViewerByMask("正在加载..."));
        }

        @Override
        protected List<Pic> doExecute() throws Exception {
            return doUpLoad(mPicSelect.getPhotoPaths());
        }

        @Override
        protected void onExecuteOk(List<Pic> result) {
            // doUpLoad skips files whose reply code is not 1, so a shorter result means some
            // upload failed. For example, 3 paths giving 2 Pics re-enables the button, shows a
            // toast and does not sign.
            if (result.size() < mPicSelect.getPhotoPaths().size()) {
                mBtnAgree.setEnabled(true);
                T.showShort("图片上传失败");
                return;
            }
            doAgree(result);
        }

        @Override
        protected void onExecuteFailed() {
            mBtnAgree.setEnabled(true);
        }

    }

    /**
     * Uploads the paths one at a time as multipart forms, each with a description text field and a
     * file part. For every reply with code 1 it collects a Pic holding the resource id, native URL
     * and remote URL, in the order of the paths. Failed replies are skipped, but an exception from
     * the upload or the parsing stops the loop and propagates to the task.
     */
    private List<Pic> doUpLoad(List<String> paths) throws Exception {
        List<Pic> pics = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            Map<String, String> textMap = new HashMap<String, String>();
            Map<String, Object> paramMap = new HashMap<String, Object>();
            textMap.put("description", "{title:" + file.getName() + ",introduction:}");
            Map<String, Object> fileMap = new HashMap<String, Object>();
            paramMap.clear();
            paramMap.put("filepath", file.getAbsolutePath());
            paramMap.put("filename", file.getName());
            fileMap.put("file", paramMap);
            String ret = UploadUtil.formUpload("https://api.example/lwbaoproSvc/gwn/s/resource?token="
                    + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre()
                    + "&mode=1", textMap, fileMap);
            ResourceResult result = GsonUtil.fromJson(ret, ResourceResult.class);
            if (result.getCode() == 1) {
                Pic pic = new Pic();
                pic.setResourceId(result.getResource().getId());
                pic.setNativeUrl(result.getResource().getUrl());
                pic.setQiniuUrl(result.getResource().getQiniuUrl());
                pics.add(pic);
            }
        }
        return pics;
    }

}
