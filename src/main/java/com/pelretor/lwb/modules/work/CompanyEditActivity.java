/*
 * Lets the user edit the company profile stored with the cached user. initView fills the form from
 * that Organization, and the finish button either submits directly or first uploads newly picked
 * license and certification photos. Photo picks are tracked in two slot-indexed arrays, slot 0 for
 * the license and slot 1 for the certification: mPhotoPaths holds local file paths and mPics holds
 * the Resource each upload returns. UpLoadTask runs doUpLoad in the background and then calls
 * doSubmit. doSubmit serializes the edited Organization to JSON, posts it, and on a success code
 * saves the returned organization, broadcasts a change event and closes the screen.
 */
package com.pelretor.lwb.modules.work;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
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
import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.resource.Resource;
import com.pelretor.lwb.bean.ne.resource.ResourceResult;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.cyrarex.AppTaskBase;
import com.pelretor.lwb.cyrarex.TaskProgressViewerByMask;
import com.pelretor.util.DateUtils;
import com.pelretor.util.EventManager;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.UploadUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * The bound view fields below are filled by CompanyEditActivity_ViewBinding, so they are null
 * until binding has run and again after unbind.
 */
public class CompanyEditActivity extends BaseActivity {
    @BindView(R.id.et_type)
    TextView mEtType;
    @BindView(R.id.tv_post_date)
    TextView mTvPostDate;
    @BindView(R.id.tv_build_date)
    TextView mTvBuildDate;
    @BindView(R.id.et_range)
    EditText mEtRange;
    @BindView(R.id.et_login)
    EditText mEtLogin;
    @BindView(R.id.et_man_law)
    EditText mEtManLaw;
    @BindView(R.id.et_man_contact)
    EditText mEtManContact;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.et_card_id)
    EditText mEtCardId;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.iv_license)
    ImageView mIvLicense;
    @BindView(R.id.iv_certification)
    ImageView mIvCertification;
    @BindView(R.id.et_tel)
    EditText mEtTel;

    /**
     * Signed-in user read from preferences in initView; its company info is both the source of the
     * form and the object that getOrgInfo edits before submit.
     */
    private User mUser;

    /**
     * Local paths of photos picked on this screen, keyed by slot (0 license, 1 certification); any
     * entry here makes the finish button upload before submitting.
     */
    private SparseArray<String> mPhotoPaths;

    /**
     * Uploaded Resources keyed by the same slots as mPhotoPaths; doUpLoad fills it and getOrgInfo
     * reads it to attach picture objects and ids.
     */
    private SparseArray<Resource> mPics;

    /**
     * Slot chosen by the last image tap, 0 or 1; setBitmapToImageView stores the next picked path
     * under this key.
     */
    private int keyOfPhotos;

    /**
     * Opens the editor for a result; a null requestCode falls back to 33605, so a caller passing
     * null must match on 33605 when the result comes back.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, CompanyEditActivity.class);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        mPhotoPaths = new SparseArray<>();
        mPics = new SparseArray<>();

        // Precondition: a user with company info must already be cached, since both are
        // dereferenced here without null checks.
        mUser = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
        Organization organization = mUser.getCompanyInfo();
        mEtType.setText(organization.getCompanyType());
        mEtRange.setText(organization.getBusinessScope());
        mEtLogin.setText(organization.getRegistrationAuthority());
        mEtCardId.setText(organization.getCompanyLicCode());
        // A zero timestamp means no date is set, so the text view keeps its layout default.
        if (organization.getRegisterDate() != 0) {
            mTvBuildDate.setText(DateUtils.getDateFormat("yyyy-MM-dd", organization.getRegisterDate()));
        }
        if (organization.getIssueDate() != 0) {
            mTvPostDate.setText(DateUtils.getDateFormat("yyyy-MM-dd", organization.getIssueDate()));
        }
        // Capital is a boxed number; null leaves the field empty rather than showing the text
        // null.
        if (organization.getRegisteredCapital() != null)
            mEtMoney.setText(String.valueOf(organization.getRegisteredCapital()));
        mEtAddress.setText(organization.getAddress());
        mEtTel.setText(organization.getTel());
        mEtManContact.setText(organization.getContactPeople());
        mEtManLaw.setText(organization.getRepresentative());

        // Existing pictures load from their remote URL; a photo picked later replaces the preview
        // through setBitmapToImageView.
        if (null != organization.getLicensePic())
            Glide.with(this).load(organization.getLicensePic().getQiniuUrl()).into(mIvLicense);
        if (null != organization.getCertificationPic())
            Glide.with(this).load(organization.getCertificationPic().getQiniuUrl()).into(mIvCertification);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_post_date:
                datePickerClicked(mTvPostDate);
                break;
            case R.id.rl_build_date:
                datePickerClicked(mTvBuildDate);
                break;
            // Uploading is needed only when a photo was picked; otherwise the picture fields
            // already on the organization are submitted unchanged.
            case R.id.btn_finish:
                if (mPhotoPaths.size() > 0)
                    new UpLoadTask().execute();
                else
                    doSubmit();
                break;
            case R.id.iv_license:
                // Slot 0 marks the license image as the target of the pick dialog's result.
                keyOfPhotos = 0;
                mHelper.showSelectPicDialog();
                break;
            case R.id.iv_certification:
                keyOfPhotos = 1;
                mHelper.showSelectPicDialog();
                break;
        }
    }

    /**
     * Uploads each picked photo in slot order, 0 then 1, skipping empty slots, and stores each
     * returned Resource in mPics under its slot; results reach getOrgInfo through mPics, not
     * through the returned list. A response code other than 1 throws, which stops any later slot
     * from uploading while earlier results stay in mPics.
     */
    private List<Resource> doUpLoad() throws Exception {
        List<Resource> pics = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            if (TextUtils.isEmpty(mPhotoPaths.get(i)))
                continue;
            File file = new File(mPhotoPaths.get(i));
            // 上传文件
            Map<String, String> textMap = new HashMap<String, String>();
            Map<String, Object> paramMap = new HashMap<String, Object>();
            // The description part is JSON-like text that carries the file name as its title.
            textMap.put("description", "{title:" + file.getName() + ",introduction:}");
            Map<String, Object> fileMap = new HashMap<String, Object>();

            paramMap.clear();
            paramMap.put("filepath", file.getAbsolutePath());
            paramMap.put("filename", file.getName());
            // The file part is described by a nested map under the form field name file, giving
            // the absolute path to read and the name to send.
            fileMap.put("file", paramMap);
            // The call returns the response body for parsing, so it blocks and must run off the UI
            // thread, as UpLoadTask arranges; the session token travels in the query string.
            String ret = UploadUtil.formUpload("https://app.example/svc/gwn/s/resource?token=" + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre() + "&mode=1", textMap,
                    fileMap);
            ResourceResult result = GsonUtil.fromJson(ret, ResourceResult.class);
            if (result.getCode() == 1)
                mPics.put(i, result.getResource()); // 返回pic
            else
                throw new Exception("上传图片失败");
        }
        return pics;
    }

    /**
     * Builds the JSON body first and stops quietly when getOrgInfo rejects the input, which has
     * already shown a toast; the post itself is asynchronous and is handled in the callback.
     */
    private void doSubmit() {
        String orgInfo = getOrgInfo();
        if (orgInfo == null)
            return;
        OkHttpClientManager.postAsyn("https://app.example/svc/gwn/s/organization" + String.format("?token=%s", AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre()), orgInfo, new OkHttpClientManager.ResultCallback<HttpResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network or parse failure only shows a toast; the form stays open, so the user
                // can tap finish again.
                Behaviors.toastMessage(getActivity(), "修改失败", null);
            }

            @Override
            public void onResponse(HttpResult response) {
                // Only a success code of 1 saves the server's organization into the cached user,
                // posts TYPE_CHANGE_COMPANY on EventBus for subscribers and closes the screen;
                // preferences are written before the event so listeners read the updated user.
                if (response.getCode() == 1) {
                    mUser.setCompanyInfo(response.getOrganization());
                    AppApplication.getInstance().getCenters().getPreferenceCenter().setUserInfoToSharePre(mUser);
                    EventBus.getDefault().post(new EventManager(EventManager.TYPE_CHANGE_COMPANY));
                    Behaviors.toastMessage(getActivity(), "修改成功", null);
                    finish();
                }
            }
        });
    }

    /**
     * Copies the form values into the user's Organization and returns it as JSON, or returns null
     * when the capital text is not a number. Worked case: capital text 12.5 is stored as 12.5, an
     * empty field keeps the previous capital, and abc shows a toast and returns null.
     */
    private String getOrgInfo() {
        Organization organization = mUser.getCompanyInfo();
        organization.setCompanyType(mEtType.getText().toString());
        organization.setAddress(mEtAddress.getText().toString());
        organization.setBusinessScope(mEtRange.getText().toString());
        organization.setCompanyLicCode(mEtCardId.getText().toString());
        organization.setContactPeople(mEtManContact.getText().toString());
        organization.setTel(mEtTel.getText().toString());

        organization.setRegistrationAuthority(mEtLogin.getText().toString());
        if (!TextUtils.isEmpty(mEtMoney.getText().toString())) {
            try {
                organization.setRegisteredCapital(Double.valueOf(mEtMoney.getText().toString()));
            } catch (NumberFormatException e) {
                Behaviors.toastMessage(getActivity(), "注册资本格式不正确", null);
                return null;
            }
        }
        organization.setRepresentative(mEtManLaw.getText().toString());

        // Dates are parsed with the same yyyy-MM-dd pattern that initView uses for display, giving
        // midnight in the device time zone as epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long issueSeconds = sdf.parse(mTvPostDate.getText().toString()).getTime();
            organization.setIssueDate(issueSeconds);
        } catch (ParseException e) {
        }
        try {
            long registerSeconds = sdf.parse(mTvBuildDate.getText().toString()).getTime();
            organization.setRegisterDate(registerSeconds);
        } catch (ParseException e) {
        }

        // Picture fields change only for slots uploaded on this screen; both the Resource and its
        // id are set, so the JSON carries both.
        if (null != mPics.get(0)) {
            organization.setLicensePic(mPics.get(0));
            organization.setLicensePicId(mPics.get(0).getId());
        }

        if (mPics.get(1) != null) {
            organization.setCertificationPic(mPics.get(1));
            organization.setCertificationPicId(mPics.get(1).getId());
        }

        // Gson writes the organization's non-transient fields, including the nested picture
        // objects.
        return new Gson().toJson(organization);
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_company;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_company_edit;
    }

    /**
     * Receives a picked photo's file path and routes it to the slot chosen by the last image tap.
     */
    @Override
    public void getPhoto(String filePath) {
        setBitmapToImageView(filePath);
    }

    /**
     * Stores the path under the current slot and previews the local file in the matching image; a
     * repeat pick for the same slot overwrites the earlier path.
     */
    private void setBitmapToImageView(String path) {
        mPhotoPaths.put(keyOfPhotos, path);
        switch (keyOfPhotos) {
            case 0:
                Glide.with(this).load(path).into(mIvLicense);
                break;
            case 1:
                Glide.with(this).load(path).into(mIvCertification);
                break;
        }
    }

    /**
     * Runs doUpLoad in the background behind a masking progress view; onExecuteOk then calls
     * doSubmit, which reads the Resources that doUpLoad left in mPics, so the list result goes
     * unused.
     */
    private class UpLoadTask extends AppTaskBase<Void, List<Resource>> {

        protected UpLoadTask() {
            super(getActivity(), new TaskProgressViewerByMask("正在加载..."));
        }

        @Override
        protected List<Resource> doExecute() throws Exception {
            List<Resource> pics = new ArrayList<>();
            return doUpLoad();
        }

        @Override
        protected void onExecuteOk(List<Resource> result) {
            doSubmit();
        }
    }

}
