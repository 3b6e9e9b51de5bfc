/*
 * Form for adding or editing one work-post certificate of the signed-in user; a position extra of
 * 0 or more edits that entry, and -1 adds one. Submitting runs checkViewEmpty, then uploadPic
 * uploads a newly picked photo (if any) and keeps the returned Resource. updateUser then writes
 * the form into mUser through getUserInfo and posts the whole user as JSON. On success the user is
 * saved to preferences, a change event is posted and the screen finishes with RESULT_OK. On
 * failure an appended entry is removed again, because mUser was changed before the request was
 * sent.
 */
package com.pelretor.lwb.modules.work;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

public class WorkPostActivity extends BaseActivity {
    private static final String INTENT_POSITION = "position";

    // views
    @BindView(R.id.et_work_name)              EditText  mEtWorkName;
    @BindView(R.id.et_work_id)                EditText  mEtWorkId;
    @BindView(R.id.et_work_depart)            EditText  mEtWorkDepart;
    @BindView(R.id.iv_pic_select)             ImageView mIvPicSelect;
    @BindView(R.id.tv_get_date)               TextView  mTvGetDate;
    @BindView(R.id.tv_pass_date)              TextView  mTvPassDate;
    @BindView(R.id.et_work_type)              EditText  mEtWorkType;

    // data
    private WorkPost                  mPost;
    /**
     * Set only by a successful upload; getWorkPost attaches it only when non-null, so an edit
     * without a new photo keeps the entry's existing picture.
     */
    private Resource                  mResource;
    private ProgressDialog            progressDialog;
    /**
     * Local path of the picked photo; empty means no new photo was chosen.
     */
    private String                    mPath;
    private User                      mUser;
    /**
     * Index into the user's work-post list when editing, or -1 when adding.
     */
    private int                       mPosition;   // 是用户修改,或添加
    private boolean                   mIsEdit;
    /**
     * Filled together by initData: mWorkPostStrs[i] is the post name of mWorkPosts.get(i). Both
     * stay null if the request fails or returns no posts.
     */
    private List<WorkPost>            mWorkPosts;
    private String[]                  mWorkPostStrs;

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pic_select:
                mHelper.showSelectPicDialog();
                break;
            case R.id.btn_add:
                checkViewEmpty();
                break;
            case R.id.rl_get:
                // The text placed in these views is later parsed as yyyy-MM-dd in getWorkPost.
                datePickerClicked(mTvGetDate);
                break;
            case R.id.rl_pass:
                datePickerClicked(mTvPassDate);
                break;
        }
    }

    @Override protected void initData() {
        // Sends an empty JSON object as the search body; onError is empty, so a failure leaves
        // both arrays null.
        OkHttpClientManager.postAsyn("http://service.example/svc/gwn/workPost/search", "{}", new OkHttpClientManager.ResultCallback<HttpResult>() {
            @Override public void onError(Request request, Exception e) {

            }

            @Override public void onResponse(HttpResult response) {
                // A code of 1 is treated as success here and in every other response handler in
                // this class.
                if (response.getCode() == 1) {
                    if (response.getWorkPostList() != null && response.getWorkPostList().size() > 0) {
                        mWorkPosts = response.getWorkPostList();
                        mWorkPostStrs = new String[response.getWorkPostList().size()];
                        for (int i = 0; i < response.getWorkPostList().size(); i++) {
                            mWorkPostStrs[i] = response.getWorkPostList().get(i).getPostName();
                        }
                    }
                }
            }
        });
    }

    /** 检查信息是否填写正确 */
    private void checkViewEmpty() {
        // Checks run in form order; the first empty field shows its toast and stops the submit.
        if (TextUtils.isEmpty(mEtWorkName.getText().toString())) {
            T.showShort("岗位（操作）证名称不能为空");
        } else if (TextUtils.isEmpty(mEtWorkId.getText().toString())) {
            T.showShort("证（编号）不能为空");
        } else if (TextUtils.isEmpty(mEtWorkType.getText().toString())) {
            T.showShort("操作类别不能为空");
        } else if (TextUtils.isEmpty(mEtWorkDepart.getText().toString())) {
            T.showShort("发证部门不能为空");
        } else if (TextUtils.isEmpty(mTvGetDate.getText().toString())) {
            T.showShort("请选择取（复）证日期");
        } else if (TextUtils.isEmpty(mTvPassDate.getText().toString())) {
            T.showShort("请选择到期日期");
        } else if (TextUtils.isEmpty(mPath) && !mIsEdit) {
            T.showShort("请上传岗位（操作）证照片");
        } else {
            // The dialog is shown before the async chain starts; each ending path below dismisses
            // it.
            progressDialog.show();
            uploadPic();
        }
    }

    private void uploadPic() {
        // No new photo means no upload, and mResource stays null, so the entry's picture is left
        // untouched.
        if (TextUtils.isEmpty(mPath)) {
            updateUser();
        } else {
            try {
                // Uploads the file as multipart field "file" and passes the stored token and mode
                // as query parameters.
                OkHttpClientManager.getUploadDelegate().postAsyn("https://service.example/svc/gwn/s/resource" + "?token=" +
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre() +
                        "&mode=1", "file", new File(mPath),
                        new OkHttpClientManager.ResultCallback<HttpResult>() {
                            @Override public void onError(Request request, Exception e) {
                                progressDialog.dismiss();
                                Behaviors.toastMessage(getActivity(), "网络或服务器出错", null);
                            }

                            @Override public void onResponse(HttpResult response) {
                                // The upload must succeed before the user update, so the new
                                // Resource is available when getUserInfo builds the entry.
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
                // Errors raised while starting the upload only close the dialog; no message is
                // shown.
                e.printStackTrace();
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 更新用户
     */
    protected void updateUser() {
        // Reached when no user was stored at initView, which also left the form in add mode.
        if (mUser == null) {
            progressDialog.dismiss();
            Behaviors.toastMessage(getActivity(), "暂无用户", null);
            return;
        }
        // getUserInfo is evaluated here, before the request, and already changes mUser's list; the
        // callbacks below undo that on failure.
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/user/update" +
                        String.format("?token=%s&id=%s",
                                AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                                mUser.getId()),
                getUserInfo(), new OkHttpClientManager.ResultCallback<HttpResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressDialog.dismiss();
                        // Removes the entry appended for this request so a retry does not add it
                        // twice.
                        rollbackAddedPost();
                        Behaviors.toastMessage(getActivity(), "网络或服务器出错", null);
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        progressDialog.dismiss();
                        if (response.getCode() == 1) {
                            // Persisting the changed user is what lets WorkListActivity's
                            // updateView show the change.
                            AppApplication.getInstance().getCenters().getPreferenceCenter().setUserInfoToSharePre(mUser);
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_CHANGE_USERINFO));
                            Behaviors.toastMessage(getActivity(), "修改成功", null);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // On a non-success code the dialog closes and the appended entry is
                            // removed, but the screen stays open without a message.
                            rollbackAddedPost();
                        }
                    }
                }
        );
    }

    /**
     * Only add mode is undone: getUserInfo appended the new entry at the end, so removing the last
     * element restores the earlier list.
     */
    private void rollbackAddedPost() {
        if (!mIsEdit) {
            List<UserWorkPost> list = mUser.getUserWorkPostList();
            list.remove(list.size() - 1);
        }
    }

    private String getUserInfo() {
        if (mIsEdit) {
            // Edit mode reuses the stored entry object, so fields the form does not set keep their
            // values; getWorkPost changes it in place.
            UserWorkPost workPost = getWorkPost(mUser.getUserWorkPostList().get(mPosition));
            mUser.getUserWorkPostList().set(mPosition, workPost);
        } else {
            List<UserWorkPost> list;
            // A user with no list gets a new one, and it is set on the user so rollbackAddedPost
            // can find it later.
            if (mUser.getUserWorkPostList() != null) {
                list = mUser.getUserWorkPostList();
            } else {
                list = new ArrayList<>();
            }
            list.add(getWorkPost(new UserWorkPost()));
            mUser.setUserWorkPostList(list);
        }

        // The whole user, including every work-post entry, is sent as the update body.
        return new Gson().toJson(mUser);
    }

    private UserWorkPost getWorkPost(UserWorkPost post) {
        // The user id comes from the user stored in preferences, not from mUser.
        post.setUserId(AppApplication.getInstance().getCenters().getPreferenceCenter()
                .getUserInfoFromSharePre().getId());
        post.setCertificateName(mEtWorkName.getText().toString());
        post.setCertificateCode(mEtWorkId.getText().toString());
        post.setCertificateDepartment(mEtWorkDepart.getText().toString());
        post.setWorkPostId(mEtWorkType.getText().toString());
        if (mResource != null) {
            post.setCertificatePic(mResource);
            post.setCertificatePicId(mResource.getId());
        }

        // The same pattern used to display the dates in initView, so dates shown there can be
        // parsed back; values are read as local midnight in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Parse errors are swallowed: if the first date fails, neither date changes, and if
            // only the second fails, the review date is set while the expiry keeps its previous
            // value.
            post.setCertificateReviewDate(sdf.parse(mTvGetDate.getText().toString()).getTime());
            post.setCertificateExpiredDate(sdf.parse(mTvPassDate.getText().toString()).getTime());
        } catch (Exception e) {

        }
        return post;
    }

    @Override protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override protected void initView() {
        // Created here because checkViewEmpty and every response callback use it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在加载...");

        // With no stored user, the form stays empty and mIsEdit stays false, so a submit ends at
        // updateUser's null check.
        mUser = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
        if (mUser != null) {
            mPosition = getIntent().getIntExtra(INTENT_POSITION, -1);
            // A position of 2 edits the third entry of the user's list; -1 (the add default) is
            // negative, so the form starts blank.
            mIsEdit = mPosition >= 0;
            if (mIsEdit) {
                UserWorkPost post = mUser.getUserWorkPostList().get(mPosition);
                mEtWorkName.setText(post.getCertificateName());
                mEtWorkId.setText(post.getCertificateCode());
                mEtWorkDepart.setText(post.getCertificateDepartment());
                mTvGetDate.setText(DateUtils.getDateFormat("yyyy-MM-dd", post.getCertificateReviewDate()));
                mTvPassDate.setText(DateUtils.getDateFormat("yyyy-MM-dd", post.getCertificateExpiredDate()));
                if (post.getCertificatePic() != null) {
                    // Shows the stored picture from its remote URL; a new pick in getPhoto
                    // replaces this preview.
                    Glide.with(getActivity()).load(post.getCertificatePic().getQiniuUrl()).into(mIvPicSelect);
                }
                mEtWorkType.setText(post.getWorkPostId());
                mPost = post.getWorkPost();
            }
        }

    }

    @Override public Integer getLayoutResId() {
        return R.layout.activity_work_post;
    }

    @Override public Integer getNameResId() {
        return R.string.title_work_post;
    }

    /**
     * Pass -1 to add a new entry or an index into the user's work-post list to edit it.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, int position) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, WorkPostActivity.class);
        intent.putExtra(INTENT_POSITION, position);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }

    /**
     * Only records and previews the picked file; the upload happens when the form is submitted.
     */
    @Override public void getPhoto(String path) {
        mPath = path;
        Glide.with(getActivity()).load(new File(path)).into(mIvPicSelect);
    }
}
