/*
 * Shows one education course's courseware and lets the viewer sign it by agreeing, optionally with
 * uploaded photos. initData picks the course source: a passed Course, the course inside a passed
 * CourseSign, or the first course fetched for a subcategory. Each source leads to a signed or
 * unsigned layout. Pressing agree disables the button. uploadPhotos then either runs UpLoadTask,
 * which uploads every selected photo and passes the resulting Pic list to doAgree, or calls
 * doAgree directly. doAgree posts the sign request and switches the screen to its signed state.
 * mCourse and mSign are the shared state that every view method reads.
 */
package com.pelretor.lwb.modules.work;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Toast;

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
    private static final String INTENT_IS_USER = "is_user";
    private static final String INTENT_LEVEL = "level";
    protected static final int FLAG_UNDONE = 2;

    @BindView(R.id.iv_edu)
    ImageView mIvEdu;

    @BindView(R.id.tv_edu)
    TextView mTvEdu;

    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;

    @BindView(R.id.pic_edu)
    PicSelectView mPicEdu;

    @BindView(R.id.pic_select)
    PicSelectView mPicSelect;

    @BindView(R.id.btn_agree)
    Button mBtnAgree;

    @BindView(R.id.tv_date)
    TextView mTvDate;

    @BindView(R.id.tv_count)
    TextView mTvCount;

    @BindView(R.id.rl_upload)
    RelativeLayout mRlUpload;

    @BindView(R.id.scroll)
    ScrollView mScroll;

    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_edu_detail;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_edu_detail;
    }

    @Override
    protected void initView() {

        // Non-user viewers lose the agree button and the add slot; every launchMe overload writes
        // this extra, so the default of true only applies to intents built elsewhere.
        if (!getIntent().getBooleanExtra(INTENT_IS_USER, true)) {
            mBtnAgree.setVisibility(View.GONE);
            mPicSelect.needAdd(false);
        }

        // The courseware gallery is always read-only; only mPicSelect can ever accept new photos.
        mPicEdu.needAdd(false);
    }

    /**
     * Reads getCourseware().getTitle() without a null check, so a Course shown this way must carry
     * courseware; getBeginTime is treated as epoch milliseconds and formatted in the device's
     * default zone.
     */
    private void initRegularView() {
        if (mCourse != null) {
            mTvDate.setVisibility(View.VISIBLE);
            mTvDate.setText(new SimpleDateFormat("yyyy.MM.dd").format(new Date(mCourse.getBeginTime())));
            mTvCount.setVisibility(View.VISIBLE);
            mTvEdu.setText(mCourse.getCourseware().getTitle());
            // A sign count of 5 renders as 已有5人签到, with the number and unit in bold orange.
            mTvCount.setText(Html.fromHtml("已有<font color='#ff9f35'><b>" + mCourse.getSignCnt() + "人</b></font>签到"));

            setView();
            // The signed state comes from the course's own flag, where 1 means signed.
            setRegularSignView(mCourse.getUserSignFlag());
        }
    }

    /**
     * flag is 1 for a course taken from a CourseSign and 2 for a fetched course; any value other
     * than 1 shows the unsigned layout.
     */
    protected void initThreeView(int flag) {
        if (mCourse != null) {
            mTvEdu.setText(mCourse.getSubCategory().getName());

            setView();
            setThreeSignView(flag);
        }
    }

    /**
     * Fills the shared content and gallery and installs the tap handlers for both galleries;
     * callers must have set mCourse, because the long-press handler reads it.
     */
    private void setView() {
        if (mCourse.getCourseware() != null) {
            mTvIntroduce.setText(mCourse.getCourseware().getContent());
            if (mCourse.getCourseware().getPics() != null) {
                List<String> paths = new ArrayList<>();
                for (Pic p : mCourse.getCourseware().getPics()) {
                    paths.add(p.getQiniuUrl());
                }
                mPicEdu.setPhotoPaths(paths);
            }
        }

        // Scrolls back to the top after the content is set.
        mScroll.smoothScrollTo(0, 0);

        mPicEdu.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                PhotoActivity.launchMe(getActivity(), null, mPicEdu.getPhotoPaths().get(position));
            }
        });

        mPicSelect.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                PhotoActivity.launchMe(getActivity(), null, mPicSelect.getPhotoPaths().get(position));
            }

            @Override
            public void onPhotoLongClick(final int position) {
                // Deletion is offered only while the course's sign flag is 0, and removal only
                // changes the local selection; nothing is sent to the server.
                if (mCourse.getUserSignFlag() == 0) {
                    new AlertDialog.Builder(getActivity()).setMessage("是否删除该图片?").setNegativeButton("取消", null).setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPicSelect.removePhotoPath(position);
                        }
                    }).show();
                }
            }

            @Override
            public void onAddClick() {
                // getPhoto below appends a delivered file path to mPicSelect.
                mHelper.showSelectPicDialog();
            }
        });
    }

    /**
     * Flag 1 locks the selection and shows the course's stored pictures, or hides the upload area
     * if there are none; any other flag shows the unsigned icon and keeps the upload area only for
     * user viewers.
     */
    private void setRegularSignView(int flag) {
        if (flag == 1) {
            mIvEdu.setImageResource(R.drawable.icon_signed);
            mBtnAgree.setVisibility(View.GONE);
            mPicSelect.needAdd(false);

            if (mCourse != null && mCourse.getPicList() != null && mCourse.getPicList().size() > 0) {
                List<String> paths = new ArrayList<>();
                for (Pic p : mCourse.getPicList()) {
                    paths.add(p.getQiniuUrl());
                }
                mPicSelect.setPhotoPaths(paths);
            } else {
                mRlUpload.setVisibility(View.GONE);
            }
        } else {
            mIvEdu.setImageResource(R.drawable.icon_unsigned);
            mBtnAgree.setText("我同意");

            if (!getIntent().getBooleanExtra(INTENT_IS_USER, false)) {
                mRlUpload.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same as setRegularSignView, except that the stored pictures come from mSign rather than
     * mCourse.
     */
    private void setThreeSignView(int flag) {
        if (flag == 1) {
            mIvEdu.setImageResource(R.drawable.icon_signed);
            mBtnAgree.setVisibility(View.GONE);
            mPicSelect.needAdd(false);

            if (mSign != null && mSign.getPicList() != null && mSign.getPicList().size() > 0) {
                List<String> paths = new ArrayList<>();
                for (Pic p : mSign.getPicList()) {
                    paths.add(p.getQiniuUrl());
                }
                mPicSelect.setPhotoPaths(paths);
            } else {
                mRlUpload.setVisibility(View.GONE);
            }
        } else {
            mIvEdu.setImageResource(R.drawable.icon_unsigned);
            mBtnAgree.setText("我同意");

            if (!getIntent().getBooleanExtra(INTENT_IS_USER, false)) {
                mRlUpload.setVisibility(View.GONE);
            }
        }
    }

    /**
     * mSign comes only from the intent, while mCourse can come from the intent, from mSign's
     * course info or from getCourseData's response.
     */
    private CourseSign mSign;
    private Course mCourse;

    @Override
    protected void initData() {
        // getSerializableExtra returns null for an absent extra, which is how the branch below
        // tells the three launch forms apart.
        mSign = (CourseSign) getIntent().getSerializableExtra(INTENT_SIGN);
        mCourse = (Course) getIntent().getSerializableExtra(INTENT_COURSE);

        // Precedence: an explicit Course, then a CourseSign, which is always shown as signed, then
        // a network fetch.
        if (mCourse != null) {
            initRegularView();
        } else if (mSign != null) {
            mCourse = mSign.getCourseInfo();
            initThreeView(1);
        } else {
            getCourseData();
        }
    }

    /**
     * Fixes the category to EDUCATION_THREE and uses the INTENT_LEVEL extra as the subcategory.
     * Only the first returned course is shown; an error, another code or an empty list leaves
     * mCourse null, so the agree button does nothing.
     */
    private void getCourseData() {
        OkHttpClientManager.postAsyn(
                "https://api.example/svc/gwn/s/course/searchByProject"
                        + String.format("?token=%s&projectId=%s&category=EDUCATION_THREE&subCategory=%s",
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),
                        getIntent().getStringExtra(INTENT_LEVEL)),
                "{}",
                new OkHttpClientManager.ResultCallback<HttpResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.d("tagg", e.toString());
                        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            if (response.getCourseList() != null && response.getCourseList().size() > 0) {
                                mCourse = response.getCourseList().get(0);
                                initThreeView(2);
                            }
                        }
                    }
                });
    }

    /**
     * The button is disabled before work starts to block repeat submissions; each path through the
     * upload and the sign request sets it enabled again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_agree:
            // With no course loaded the click is ignored and the button stays enabled.
            if (mCourse != null) {
                mBtnAgree.setEnabled(false);
                uploadPhotos();
            }
            break;
        }
    }

    /**
     * An empty selection skips the upload task, and doAgree(null) then sends an empty JSON body.
     */
    private void uploadPhotos() {
        if (mPicSelect.getPhotoPaths().size() > 0) {
            new UpLoadTask().execute();
        } else {
            doAgree(null);
        }
    }

    /**
     * With one uploaded picture the body becomes {"picList":[...]}, holding that Pic serialized by
     * Gson; null gives "{}".
     */
    private void doAgree(List<Pic> result) {
        String json;
        if (result != null) {
            json = String.format("{\"picList\":%s}", GsonUtil.toJson(result));
        } else {
            json = "{}";
        }

        OkHttpClientManager.postAsyn(
                "https://api.example/svc/gwn/s/course/sign"
                        + String.format("?token=%s&id=%s",
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                        mCourse.getId()),
                json, new OkHttpClientManager.ResultCallback<HttpResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        mBtnAgree.setEnabled(true);
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        // Re-enabled first so that a reply with a code other than 1 leaves the
                        // button usable for a retry.
                        mBtnAgree.setEnabled(true);
                        if (response.getCode() == 1) {
                            mIvEdu.setImageResource(R.drawable.icon_signed);
                            mBtnAgree.setVisibility(View.GONE);
                            mPicSelect.needAdd(false);
                            mBtnAgree.setEnabled(false);
                            // With no pictures sent there is nothing to show, so the upload area
                            // is hidden; with pictures it keeps showing the selection.
                            if (result == null) {
                                mRlUpload.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    public void getPhoto(String filePath) {
        // Appends to the signing selection, which uploadPhotos later reads in full.
        mPicSelect.addPhotoPath(filePath);
    }

    /**
     * Passing a CourseSign makes initData show that sign's course as already signed; a null
     * requestCode falls back to 33605.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, CourseSign sign, boolean isUser) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, EduDetailActivity.class);
        intent.putExtra(INTENT_SIGN, sign);
        intent.putExtra(INTENT_IS_USER, isUser);

        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }

    /**
     * Passing a Course makes initData use the course's own sign flag.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, Course course, boolean isUser) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, EduDetailActivity.class);
        intent.putExtra(INTENT_COURSE, course);
        intent.putExtra(INTENT_IS_USER, isUser);

        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }

    /**
     * Passing only a subcategory makes initData fetch the first matching course and show it as
     * unsigned.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, String subCategory, boolean isUser) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, EduDetailActivity.class);
        intent.putExtra(INTENT_LEVEL, subCategory);
        intent.putExtra(INTENT_IS_USER, isUser);

        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }

    /**
     * Runs doUpLoad on the current selection behind a masking progress view and decides from the
     * outcome whether signing continues.
     */
    private class UpLoadTask extends AppTaskBase<Void, List<Pic>> {
        protected UpLoadTask() {
            super(getActivity(), new TaskProgressViewerByMask("正在加载..."));
        }

        @Override
        protected List<Pic> doExecute() throws Exception {
            List<Pic> pics = new ArrayList<>();

            return doUpLoad(mPicSelect.getPhotoPaths());
        }

        @Override
        protected void onExecuteOk(List<Pic> result) {
            // doUpLoad skips files whose upload code is not 1, so a short result means partial
            // failure: with 3 selected and 2 uploaded, 2 < 3 triggers the toast and the sign
            // request is never sent.
            if (result.size() < mPicSelect.getPhotoPaths().size()) {
                mBtnAgree.setEnabled(true);
                Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
                return;
            }
            doAgree(result);
        }

        @Override
        protected void onExecuteFailed() {
            // Re-enables the button so the user can retry after the task fails.
            mBtnAgree.setEnabled(true);
        }
    }

    /**
     * Success code expected in each resource upload response.
     */
    private static final int FLAG_DONE = 1;

    /**
     * Uploads paths one by one as multipart forms to the resource endpoint. It returns a Pic for
     * each upload with code 1, keeping input order and skipping failures. An exception from
     * formUpload or from parsing aborts the remaining files and leaves the method.
     */
    private List<Pic> doUpLoad(List<String> paths) throws Exception {
        List<Pic> pics = new ArrayList<>();

        for (String path : paths) {
            File file = new File(path);
            Map<String, String> textMap = new HashMap<String, String>();
            Map<String, Object> paramMap = new HashMap<String, Object>();
            // For photo.jpg the description becomes {title:photo.jpg,introduction:}.
            textMap.put("description", "{title:" + file.getName() + ",introduction:}");
            Map<String, Object> fileMap = new HashMap<String, Object>();
            paramMap.clear();
            paramMap.put("filepath", file.getAbsolutePath());
            paramMap.put("filename", file.getName());
            // The file part goes under the key "file", described by its absolute path and its
            // name.
            fileMap.put("file", paramMap);

            String ret = UploadUtil.formUpload(
                    "https://api.example/svc/gwn/s/resource"
                            + "?token="
                            + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre()
                            + "&mode=1", textMap, fileMap);

            ResourceResult result = GsonUtil.fromJson(ret, ResourceResult.class);
            // Resource id, local URL and getQiniuUrl are copied from the response; getQiniuUrl is
            // the field the galleries display.
            if (result.getCode() == FLAG_DONE) {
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
