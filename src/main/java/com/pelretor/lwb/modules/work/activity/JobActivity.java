/*
 * Lets the user add a new vocational skill certificate to a User, or edit one at a given list
 * position, and saves the whole user back to the server. The caller starts it through launchMe
 * with the user and a position, and initView uses that position to choose between add and edit
 * mode, filling the form in edit mode. When the add button is pressed, the form is validated and
 * any newly picked photo is uploaded first. The Resource that the upload returns is attached
 * before updateUser posts the user as JSON. On success the changed user is returned to the caller
 * as the activity result, and a user-info-changed event is posted.
 */
package com.pelretor.lwb.modules.work.activity;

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
import com.pelretor.lwb.bean.ne.user.UserVocationalSkills;
import com.pelretor.lwb.bean.ne.user.VocationalSkills;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.EventManager;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * 添加职业技能
 */
public class JobActivity extends BaseActivity {

    @BindView(R.id.et_work_name)

    EditText mEtName;

    @BindView(R.id.et_work_id)

    EditText mEtId;

    @BindView(R.id.et_level)

    EditText mEtLevel;

    @BindView(R.id.iv_pic_select)

    ImageView mIvPicSelect;

    @BindView(R.id.et_skill)

    TextView mEtSkill;

    /**
     * The user being edited; getUserInfo changes its skill list in place before serialising and
     * sending it.
     */
    private User mUser;
    /**
     * Index into the user's skill list of the entry being edited; -1 when the screen is launched
     * without a position.
     */
    private int mPosition;
    /**
     * True when mPosition is 0 or more; edit mode skips the photo-required check and makes
     * getUserInfo overwrite the entry at mPosition.
     */
    private boolean mIsEdit;
    /**
     * Resource returned by the photo upload; getSkills replaces the certificate picture only when
     * this is non-null.
     */
    private Resource mResource;
    /**
     * Filled by initData from the server's skill list; mSkillStrs holds the skill names in the
     * same order.
     */
    private List<VocationalSkills> mSkillList;
    private VocationalSkills mSkills;
    private String[] mSkillStrs;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_job;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_job;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    private static final String INTENT_USER = "user";
    private static final String INTENT_POSITION = "position";

    /**
     * Starts this screen for a result. A position of 0 or more opens the entry at that index of
     * the user's skill list for editing, and a negative position adds a new one. A null
     * requestCode falls back to a fixed default code.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, int position, User user) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, JobActivity.class);
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_USER, user);
        fromActivity.startActivityForResult(intent,
                requestCode == null ? 33605 : requestCode.intValue());
    }

    @Override
    protected void initView() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在加载...");
        // Without a user the screen stays in add mode with an empty form, and saving then ends at
        // updateUser's missing-user message.
        mUser = (User) getIntent().getSerializableExtra(INTENT_USER);
        if (mUser != null) {
            mPosition = getIntent().getIntExtra(INTENT_POSITION, -1);
            mIsEdit = mPosition >= 0;
            if (mIsEdit) {
                // The position must be a valid index of the user's skill list; for example,
                // position 2 needs at least three entries.
                final UserVocationalSkills skills = mUser.getUserVocationalSkillsList().get(mPosition);
                mEtName.setText(skills.getCertificateName());
                mEtId.setText(skills.getCertificateCode());
                mEtLevel.setText(skills.getCertificateLevel());

                // A null picture leaves the image view as laid out; in edit mode a new photo is
                // not required.
                if (skills.getCertificatePic() != null) {
                    Glide.with(getActivity())
                            .load(skills.getCertificatePic().getQiniuUrl())
                            .into(mIvPicSelect);
                }

                mEtSkill.setText(skills.getVocationalSkillsId());
                mSkills = skills.getVocationalSkills();
            }
        }
    }

    @Override
    protected void initData() {
        // Fetches the list of vocational skills with an empty JSON filter; errors are ignored and
        // both arrays stay null.
        String url = "https://backend.example/lwbaoproSvc/gwn/vocationalSkills/search";
        String postBody = "{}";
        OkHttpClientManager.postAsyn(url, postBody, new OkHttpClientManager.ResultCallback<HttpResult>
                (

                ) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 with a non-empty list replaces mSkillList and mSkillStrs; for
                // example, three skills give a three-element name array.
                if (response.getCode() == 1 &&
                        response.getVocationalSkillsList() != null &&
                        response.getVocationalSkillsList().size() > 0) {
                    mSkillList = response.getVocationalSkillsList();
                    mSkillStrs = new String[response.getVocationalSkillsList().size()];
                    for (int i = 0; i < response.getVocationalSkillsList().size(); i++) {
                        mSkillStrs[i] = response.getVocationalSkillsList().get(i).getSkillName();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The add button starts validation and saving, and tapping the image opens the photo
        // picker, whose result arrives in getPhoto.
        switch (v.getId()) {
            case R.id.btn_add:
                checkViewEmpty();
                break;
            case R.id.iv_pic_select:
                getPhotosHelper().showSelectPicDialog();
                break;
        }
    }

    /**
     * 检查是否有空的显示框
     */
    private void checkViewEmpty() {
        // Checks run in form order and stop at the first empty field, so only one message is
        // shown. The photo is required only when adding; in edit mode the existing picture is
        // kept.
        if (TextUtils.isEmpty(mEtName.getText().toString())) {
            T.showShort("等级证名称不能为空");
        } else if (TextUtils.isEmpty(mEtId.getText().toString())) {
            T.showShort("等级证编号不能为空");
        } else if (TextUtils.isEmpty(mEtLevel.getText().toString())) {
            T.showShort("等级证等级不能为空");
        } else if (TextUtils.isEmpty(mPath) && !mIsEdit) {
            T.showShort("请上传等级证照片");
        } else if (TextUtils.isEmpty(mEtSkill.getText().toString())) {
            T.showShort("请选择职业技能");
        } else {
            // The dialog stays up across the upload and update calls; the failure paths and
            // updateUser's response dismiss it.
            progressDialog.show();
            uploadPic();
        }
    }

    private void uploadPic() {
        // With no newly picked photo there is nothing to upload, so the user is saved straight
        // away and mResource stays null.
        if (TextUtils.isEmpty(mPath)) {
            updateUser();
        } else {
            File file = new File(mPath);

            String url = "https://backend.example/lwbaoproSvc/gwn/s/resource";
            String token = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre();
            // The token and mode=1 go in the query string, and the file is sent as the multipart
            // part named file.
            String params = String.format("?token=%s&mode=1", token);
            try {
                OkHttpClientManager.getUploadDelegate().postAsyn(url + params, "file", file, new OkHttpClientManager.ResultCallback<HttpResult>(

                ) {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressDialog.dismiss();
                        Behaviors.toastMessage(getActivity(), "网络或服务器出错", null);
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        // Only code 1 continues to the save. The returned Resource must be stored
                        // first because getSkills reads it while building the JSON.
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
                progressDialog.dismiss();
                Behaviors.toastMessage(getActivity(), "网络或服务器出错", null);
            }
        }
    }

    /**
     * 保存修改数据
     */
    protected void updateUser() {
        // Needs the user passed at launch; without it nothing is sent.
        if (mUser == null) {
            Behaviors.toastMessage(getActivity(), "暂无用户", null);
            return;
        }
        String token = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre();
        String url = "https://backend.example/lwbaoproSvc/gwn/s/user/update";
        // The token and user id travel in the query. The body is the full user JSON from
        // getUserInfo, which also changes mUser.
        url += String.format("?token=%s&id=%s", token, mUser.getId());
        OkHttpClientManager.postAsyn(url, getUserInfo(), new OkHttpClientManager.ResultCallback<HttpResult>

                () {
            @Override
            public void onError(Request request, Exception e) {
                progressDialog.dismiss();
                Behaviors.toastMessage(getActivity(), "网络或服务器出错", null);
            }

            @Override
            public void onResponse(HttpResult response) {
                progressDialog.dismiss();
                if (response.getCode() == 1) {
                    // The stored login profile is overwritten only when the edited user is the
                    // logged-in one, matched by id.
                    if (AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId().equals(mUser.getId())) {
                        AppApplication.getInstance().getCenters().getPreferenceCenter().setUserInfoToSharePre(mUser);
                    }
                    // 刷新接口
                    EventBus.getDefault().post(new EventManager(EventManager.TYPE_CHANGE_USERINFO));
                    Behaviors.toastMessage(getActivity(), "修改成功", null);
                    // The updated user is handed back under the same extra key used at launch, so
                    // the caller can refresh its copy.
                    Intent intent = new Intent();
                    intent.putExtra(INTENT_USER, mUser);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // On failure the screen stays open; mUser already holds the new entry, so a
                    // retry sends it again.
                    Behaviors.toastMessage(getActivity(), "网络或服务器出错", null);
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    private String getUserInfo() {
        List<UserVocationalSkills> list;
        if (mIsEdit) {
            // Edit mode overwrites the existing entry in place, keeping any fields the form does
            // not set.
            UserVocationalSkills skills = mUser.getUserVocationalSkillsList().get(mPosition);
            skills = getSkills(skills);
            mUser.getUserVocationalSkillsList().set(mPosition, skills);
        } else {
            // A user with no skill list gets a new one, which is then attached to the user.
            if (mUser.getUserVocationalSkillsList() != null) {
                list = mUser.getUserVocationalSkillsList();
            } else {
                list = new ArrayList<>();
            }
            UserVocationalSkills skills = new UserVocationalSkills();
            skills = getSkills(skills);
            list.add(skills);
            mUser.setUserVocationalSkillsList(list);
            // Later attempts from this screen replace the entry just added.
            mPosition = list.size() - 1;
            mIsEdit = true;
        }

        // The whole user, including every skill entry, is serialised with Gson's default field
        // mapping.
        Gson gson = new Gson();
        return gson.toJson(mUser);
    }

    /**
     * Copies the form fields onto the given entry and returns that same object. The picture fields
     * change only when an upload produced mResource, and the skill id is taken from the text of
     * mEtSkill.
     */
    private UserVocationalSkills getSkills(UserVocationalSkills userVocationalSkills) {
        userVocationalSkills.setCertificateName(mEtName.getText().toString());
        userVocationalSkills.setCertificateCode(mEtId.getText().toString());
        userVocationalSkills.setCertificateLevel(mEtLevel.getText().toString());
        if (mResource != null) {
            userVocationalSkills.setCertificatePic(mResource);
            userVocationalSkills.setCertificatePicId(mResource.getId());
        }
        userVocationalSkills.setUserId(mUser.getId());
        userVocationalSkills.setVocationalSkillsId(mEtSkill.getText().toString());
        return userVocationalSkills;
    }


    /**
     * Created in initView and shown while saving.
     */
    private ProgressDialog progressDialog;


    /**
     * Path of the photo picked on this screen; it stays empty until getPhoto runs, and a non-empty
     * value is what makes an upload needed.
     */
    private String mPath;

    @Override
    public void getPhoto(String filePath) {
        // Storing the path makes uploadPic send the file on save, and the preview is loaded from
        // the local file.
        mPath = filePath;
        Glide.with(getActivity())
                .load(new File(filePath))
                .into(mIvPicSelect);
    }

}
