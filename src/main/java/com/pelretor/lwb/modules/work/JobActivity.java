/*
 * Adds a vocational certificate to the stored user, or edits an existing entry, and then saves the
 * whole user to the server. initView loads the user from preferences and, when the launch position
 * is zero or more, fills the form from that list entry. initData separately fetches the skill
 * catalogue. The add button runs checkViewEmpty, then uploadPic, which uploads a newly picked
 * photo first if there is one and then calls updateUser. updateUser sends the user as modified by
 * getUserInfo and getSkills; on code 1 it stores the user in preferences, posts a change event and
 * finishes with RESULT_OK.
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
 * @描述 添加资格证界面
 */
public class JobActivity extends BaseActivity {
  /**
   * Extra key for the list index to edit; launchMe always writes it.
   */
  private static final String INTENT_POSITION = "position";

  @BindView(R.id.et_work_name) EditText mEtName;
  @BindView(R.id.et_work_id) EditText mEtId;
  @BindView(R.id.et_level) EditText mEtLevel;
  @BindView(R.id.iv_pic_select) ImageView mIvPicSelect;
  @BindView(R.id.et_skill) TextView mEtSkill;

  /**
   * Local path of a newly picked photo, set in getPhoto; when it is empty, uploadPic skips the
   * upload.
   */
  private String mPath;
  private ProgressDialog progressDialog;
  private User mUser;
  /**
   * Resource returned by a successful photo upload; it stays null when nothing was uploaded in
   * this session.
   */
  private Resource mResource;
  private List<VocationalSkills> mSkillList;
  private String[] mSkillStrs;
  private VocationalSkills mSkills;
  /**
   * Index into the user's vocational skills list; it is -1 when the extra is missing, and any
   * negative value means add mode.
   */
  private int mPosition;
  private boolean mIsEdit;

  @Override protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
    return new AppPatternLayoutInfo();
  }

  @Override protected void initView() {
    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setMessage("正在加载...");

    mUser = AppApplication.getInstance()
        .getCenters()
        .getPreferenceCenter()
        .getUserInfoFromSharePre();

    if (mUser != null) {
      // Example: launchMe(activity, null, 2) gives mPosition 2 and edit mode, while -1 gives add
      // mode. The index is passed straight to get, so it must exist in the user's list.
      mPosition = getIntent().getIntExtra(INTENT_POSITION, -1);
      mIsEdit = mPosition >= 0;
      if (mIsEdit) {
        UserVocationalSkills skills = mUser.getUserVocationalSkillsList().get(mPosition);
        mEtName.setText(skills.getCertificateName());
        mEtId.setText(skills.getCertificateCode());
        mEtLevel.setText(skills.getCertificateLevel());
        // The stored picture loads only when the entry has one; picking a new photo replaces this
        // preview in getPhoto.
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

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_pic_select:
        mHelper.showSelectPicDialog();
        break;
      case R.id.btn_add:
        checkViewEmpty();
        break;
    }
  }

  @Override protected void initData() {
    // Fetches the skill catalogue with an empty JSON body. The error callback takes no action.
    OkHttpClientManager.postAsyn("http://www.labor-svc.example/lwbaoproSvc/gwn/vocationalSkills/search", "{}",
        new OkHttpClientManager.ResultCallback<HttpResult>() {

          @Override public void onError(Request request, Exception e) {

          }

          @Override public void onResponse(HttpResult response) {
            if (response.getCode() == 1
                && response.getVocationalSkillsList() != null
                && response.getVocationalSkillsList().size() > 0) {
              // The skill fields are filled only when the code is 1 and the list is non-empty;
              // otherwise they remain null.
              mSkillList = response.getVocationalSkillsList();
              // Names are copied in list order, so index i in mSkillStrs matches index i in
              // mSkillList.
              mSkillStrs = new String[response.getVocationalSkillsList().size()];
              for (int i = 0; i < response.getVocationalSkillsList()
                  .size(); i++) {
                mSkillStrs[i] = response.getVocationalSkillsList()
                    .get(i)
                    .getSkillName();
              }
            }
          }
        });
  }

  /**
   * Fields are checked in order, and only the first empty one produces a toast. The photo is
   * required only when adding. The progress dialog and the save chain start only after every check
   * passes.
   */
  private void checkViewEmpty() {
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
      progressDialog.show();
      uploadPic();
    }
  }

  private void uploadPic() {
    // No new photo: go straight to the user update, leaving mResource null so the entry keeps its
    // picture fields.
    if (TextUtils.isEmpty(mPath)) {
      updateUser();
    } else {
      try {
        // Uploads the file as the multipart field "file", with the stored token and mode=1 in the
        // query. Only response code 1 continues to updateUser; an error callback, another code or
        // a thrown exception dismisses the dialog and shows the same error toast.
        OkHttpClientManager.getUploadDelegate()
            .postAsyn("https://www.labor-svc.example/lwbaoproSvc/gwn/s/resource" + "?token=" + AppApplication.getInstance()
                    .getCenters()
                    .getPreferenceCenter()
                    .getUserTokenFromSharePre() + "&mode=1", "file", new File(mPath),
                new OkHttpClientManager.ResultCallback<HttpResult>() {
                  @Override public void onError(Request request, Exception e) {
                    progressDialog.dismiss();
                    Behaviors.toastMessage(getActivity(), "网络或服务器出错", null);
                  }

                  @Override public void onResponse(HttpResult response) {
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

  protected void updateUser() {
    if (mUser == null) {
      Behaviors.toastMessage(getActivity(), "暂无用户", null);
      return;
    }

    // getUserInfo runs while this call is being built, so mUser is already changed in memory
    // before the request goes out.
    OkHttpClientManager.postAsyn("https://www.labor-svc.example/lwbaoproSvc/gwn/s/user/update" + String.format("?token=%s&id=%s",
            AppApplication.getInstance()
                .getCenters()
                .getPreferenceCenter()
                .getUserTokenFromSharePre(), mUser.getId()), getUserInfo(),
        new OkHttpClientManager.ResultCallback<HttpResult>() {
          @Override public void onError(Request request, Exception e) {
            progressDialog.dismiss();
            Behaviors.toastMessage(getActivity(), "网络或服务器出错", null);
          }

          @Override public void onResponse(HttpResult response) {
            // The dialog closes on any response; a code other than 1 leaves the screen open and
            // shows no message.
            progressDialog.dismiss();
            if (response.getCode() == 1) {
              // Persists the same mUser object that was serialized, then the event tells
              // subscribers that the user info changed.
              AppApplication.getInstance()
                  .getCenters()
                  .getPreferenceCenter()
                  .setUserInfoToSharePre(mUser);
              EventBus.getDefault().post(new EventManager(EventManager.TYPE_CHANGE_USERINFO));
              Behaviors.toastMessage(getActivity(), "修改成功", null);
              setResult(RESULT_OK);
              finish();
            }
          }
        });
  }

  /**
   * Builds the body by changing mUser in place and serializing the whole user with Gson. In edit
   * mode, the entry at mPosition is overwritten and set back at the same index. In add mode, a new
   * entry is appended, and the list is created if the user has none.
   */
  private String getUserInfo() {
    List<UserVocationalSkills> list;
    if (mIsEdit) {
      UserVocationalSkills skills =
          getSkills(mUser.getUserVocationalSkillsList().get(mPosition));
      list = mUser.getUserVocationalSkillsList();
      list.set(mPosition, skills);
    } else {
      if (mUser.getUserVocationalSkillsList() != null) {
        list = mUser.getUserVocationalSkillsList();
      } else {
        list = new ArrayList<>();
      }
      UserVocationalSkills userVocationalSkills = new UserVocationalSkills();
      list.add(getSkills(userVocationalSkills));
      mUser.setUserVocationalSkillsList(list);
    }

    return new Gson().toJson(mUser);
  }

  /**
   * Copies the form text into the given entry and returns that same object. The picture fields
   * change only when mResource is set.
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

  @Override public Integer getLayoutResId() {
    return R.layout.activity_job;
  }

  @Override public Integer getNameResId() {
    return R.string.title_job;
  }

  /**
   * 启动当前Activity实例
   */
  public static void launchMe(final Activity fromActivity, final Integer requestCode,
      int position) {
    ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
    final Intent intent = new Intent(fromActivity, JobActivity.class);
    intent.putExtra(INTENT_POSITION, position);
    // A null requestCode falls back to a fixed default request code.
    fromActivity.startActivityForResult(intent, (null == requestCode) ? 33605
        : requestCode.intValue());
  }

  /**
   * Stores the picked path for uploadPic and shows the file as a preview straight away.
   */
  @Override public void getPhoto(String filePath) {
    mPath = filePath;
    Glide.with(getActivity()).load(new File(filePath)).into(mIvPicSelect);
  }
}
