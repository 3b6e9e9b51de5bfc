/*
 * Edits a ProjectContract passed in through the intent and saves it back to the server. The form
 * is filled from the contract, and the user picks a work type from a dialog and a work post
 * through another activity. The user also manages two photo pickers, one for agreement photos and
 * one for extra photos. On save the fields are validated, and upload tasks send only the local
 * photos that are not yet on the server, turning each upload into a Pic record. Once both sides
 * report done, the contract is posted as JSON and the saved copy is returned as the activity
 * result. Shared state ties these steps together: flag picks the picker that receives the next
 * photo, the two size counters mark how many leading picker entries are already on the server, and
 * the two done flags decide which task completion starts the save.
 */
package com.pelretor.lwb.modules.work.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.PicSelectView;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.project.ProjectContract;
import com.pelretor.lwb.bean.ne.project.ProjectContractWorkType;
import com.pelretor.lwb.bean.ne.resource.Pic;
import com.pelretor.lwb.bean.ne.resource.ResourceResult;
import com.pelretor.lwb.modules.main.PhotoActivity;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.cyrarex.AppTaskBase;
import com.pelretor.lwb.cyrarex.TaskProgressViewerByMask;
import com.pelretor.util.DateUtils;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.UploadUtil;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyrarex.android.activities.extenders.IActivityExtender;

@SuppressWarnings("unused")
public class ContractEditActivity extends BaseActivity {
    /**
     * Extra key that launchMeFromFragment writes the contract under and initView reads it from.
     */
    private static final String INTENT_CONTRACT = "contract";
    /**
     * Values of flag that processPhoto uses to choose a picker: FLAG_USERWORK sends a photo to
     * mPicSelectUserWork, and any other value, including the initial 0, sends it to mPicSelectAdd.
     */
    private static final int FLAG_USERWORK = 1;
    private static final int FLAG_ADD = 2;
    /**
     * Key of the result extra that holds the saved contract returned by the server.
     */
    private static final String INTENT_DATA = "data";
    @BindView(R.id.tv_work_type)
    TextView mTvWorkType;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.tv_work_post)
    TextView mTvWorkPost;
    @BindView(R.id.tv_sign_date)
    TextView mTvSignDate;
    @BindView(R.id.pic_use_work)
    PicSelectView mPicSelectUserWork;
    @BindView(R.id.pic_add)
    PicSelectView mPicSelectAdd;
    @BindView(R.id.tv_jia)
    TextView mTvJia;
    @BindView(R.id.tv_yi)
    TextView mTvYi;

    /**
     * Order matters: in showSelectWorkTimeCountDialog index 0 maps to ProjectContractWorkType.HOUR
     * and any other index maps to PIECE.
     */
    private static final String[] WORK_TYPE = {"计时", "计件"};
    /**
     * Contract under edit; getContractJson writes the form state straight into this object, so
     * saving needs it to have been set from the intent.
     */
    private ProjectContract mProjectContract;
    private int flag;
    /**
     * Number of leading entries in mPicSelectAdd that already exist on the server. Entries at or
     * after this index are local files still to upload; for example, with 2 server photos plus 1
     * new one the picker holds 3 entries, the counter is 2, and the upload covers subList(2, 3).
     */
    private int addHtmlPhotoSize;
    /**
     * Same as addHtmlPhotoSize, for mPicSelectUserWork.
     */
    private int userWorkHtmlPhotoSize;
    /**
     * Server Pic records kept index-aligned with the first userWorkHtmlPhotoSize entries of
     * mPicSelectUserWork; they are sent as the agreement picture list.
     */
    private List<Pic> mUserWorkPics = new ArrayList<>();
    /**
     * Server Pic records kept index-aligned with the first addHtmlPhotoSize entries of
     * mPicSelectAdd; they are sent as the extra picture list.
     */
    private List<Pic> mAddPics = new ArrayList<>();
    /**
     * Set by the upload tasks, or preset in checkEmpty when a side has nothing to upload;
     * whichever task finishes second sees both flags true and calls updateContract.
     */
    private boolean hasAddUploadDone;
    private boolean hasUserWorkUploadDone;
    /**
     * Work type to be saved; it starts as the contract's value and is replaced by the dialog
     * choice.
     */
    private ProjectContractWorkType mCurrentWorkType;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        mProjectContract = (ProjectContract) getIntent().getSerializableExtra(INTENT_CONTRACT);
        if (mProjectContract != null) {
            mCurrentWorkType = mProjectContract.getWorkType();
            // Without a type in the contract the label stays empty, and checkEmpty then blocks
            // saving until one is chosen.
            if (mCurrentWorkType != null)
                mTvWorkType.setText(mCurrentWorkType.getName());
            // The contract's note is edited in mEtMoney, and getContractJson writes that text back
            // as the note.
            mEtMoney.setText(mProjectContract.getNote());
            mTvJia.setText(mProjectContract.getOwnerName());
            mTvYi.setText(mProjectContract.getOtherName());
            mTvWorkPost.setText(mProjectContract.getWorkPost());
            // The sign date shown is the creation time formatted as yyyy-MM-dd; it is display only
            // and is not written back.
            mTvSignDate.setText(DateUtils.getDateFormat("yyyy-MM-dd", mProjectContract.getCreateTime()));
            initPhotos();
        }
    }

    private void initPhotos() {
        // Server photos are shown by their qiniu URL, and their Pic records are added in the same
        // order so a picker index also indexes the record list.
        if (mProjectContract.getAgreementExtraPicList() != null && mProjectContract.getAgreementExtraPicList().size() > 0) {
            List<String> paths = new ArrayList<>();
            for (Pic pic : mProjectContract.getAgreementExtraPicList()) {
                paths.add(pic.getQiniuUrl());
            }
            mPicSelectAdd.setPhotoPaths(paths);
            mAddPics.addAll(mProjectContract.getAgreementExtraPicList());
        }
        if (mProjectContract.getAgreementPicList() != null && mProjectContract.getAgreementPicList().size() > 0) {
            List<String> paths = new ArrayList<>();
            for (Pic pic : mProjectContract.getAgreementPicList()) {
                paths.add(pic.getQiniuUrl());
            }
            mPicSelectUserWork.setPhotoPaths(paths);
            mUserWorkPics.addAll(mProjectContract.getAgreementPicList());
        }
        // Read after setPhotoPaths, so each counter equals the number of server photos loaded, or
        // 0 when there were none.
        addHtmlPhotoSize = mPicSelectAdd.getPhotoPaths().size();
        userWorkHtmlPhotoSize = mPicSelectUserWork.getPhotoPaths().size();

        mPicSelectUserWork.setOnPhotoClickListener(new SimplePhotoClickListener() {

            @Override
            public void onAddClick() {
                // From API 23 the camera permission is granted at runtime. If it is missing, flag
                // is set before the request so that the dialog opened in
                // onRequestPermissionsResult feeds this picker; the return skips the trailing
                // assignment.
                if (Build.VERSION.SDK_INT >= 23) {
                    // 获取相机使用权限
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(ContractEditActivity.this, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        flag = FLAG_USERWORK;
                        // Request code 5 is the one matched in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(ContractEditActivity.this, new String[]{Manifest.permission.CAMERA}, 5);
                        return;
                    } else {
                        getPhotosHelper().showSelectPicDialog();
                    }
                } else {
                    getPhotosHelper().showSelectPicDialog();
                }
                flag = FLAG_USERWORK;
            }

            @Override
            public void onPhotoClick(int position) {
                // Opens the viewer at the tapped path and passes every path of this picker so the
                // others can be browsed.
                PhotoActivity.launchMe(getActivity(), null, mPicSelectUserWork.getPhotoPaths().get(position),
                        mPicSelectUserWork.getPhotoPaths().toArray(new String[mPicSelectUserWork.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(final int position) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("是否删除该图片?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only entries below the counter have a Pic record, so removing
                                // one shrinks the counter and the record list together to keep
                                // them aligned. For example, with counter 2, deleting index 0
                                // makes the counter 1 and drops the first Pic, while deleting
                                // index 2 changes only the picker.
                                mPicSelectUserWork.removePhotoPath(position);
                                if (position < userWorkHtmlPhotoSize) {
                                    userWorkHtmlPhotoSize--;
                                    mUserWorkPics.remove(position);
                                }
                            }
                        }).show();
            }
        });
        mPicSelectAdd.setOnPhotoClickListener(new SimplePhotoClickListener() {

            @Override
            public void onAddClick() {
                if (Build.VERSION.SDK_INT >= 23) {
                    // 获取相机使用权限
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(ContractEditActivity.this, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        // Same permission flow as the agreement picker, routing the photo to
                        // mPicSelectAdd.
                        flag = FLAG_ADD;
                        ActivityCompat.requestPermissions(ContractEditActivity.this, new String[]{Manifest.permission.CAMERA}, 5);
                        return;
                    } else {
                        getPhotosHelper().showSelectPicDialog();
                    }
                } else {
                    getPhotosHelper().showSelectPicDialog();
                }
                flag = FLAG_ADD;
            }

            @Override
            public void onPhotoClick(int position) {
                PhotoActivity.launchMe(getActivity(), null, mPicSelectAdd.getPhotoPaths().get(position),
                        mPicSelectAdd.getPhotoPaths().toArray(new String[mPicSelectAdd.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(final int position) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("是否删除该图片?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPicSelectAdd.removePhotoPath(position);
                                // Same alignment rule as the agreement picker, applied to
                                // addHtmlPhotoSize and mAddPics.
                                if (position < addHtmlPhotoSize) {
                                    addHtmlPhotoSize--;
                                    mAddPics.remove(position);
                                }
                            }
                        }).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 5:
                // On grant the select dialog opens; the target picker was already fixed by flag in
                // onAddClick.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPhotosHelper().showSelectPicDialog();
                } else {
                    T.showShort("相机权限禁用了,请务必开启相机权");
                }
                break;
            default:
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activity, requestCode, resultCode, data);
        // Only request code 33606 with non-null data updates the work post label, using the
        // work_post extra.
        if (data != null && requestCode == 33606) {
            mTvWorkPost.setText(data.getStringExtra("work_post"));
        }
    }

    private void showSelectWorkTimeCountDialog() {

        new AlertDialog.Builder(getActivity())
                .setItems(WORK_TYPE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The label shows the chosen text, and mCurrentWorkType is what gets
                        // saved.
                        mTvWorkType.setText(WORK_TYPE[which]);
                        if (which == 0) {
                            mCurrentWorkType = ProjectContractWorkType.HOUR;
                        } else {
                            mCurrentWorkType = ProjectContractWorkType.PIECE;
                        }
                    }
                })
                .show();

    }

    private void showSelectWorkTypeDialog() {
        // The chosen post comes back through forResultOk.
        SelectWorkPostActivity.launchMe(getActivity(), null);
    }

    @Override
    public void getPhoto(String filePath) {
        processPhoto(filePath);
    }

    private void processPhoto(String filePath) {
        // Any flag other than FLAG_USERWORK, including 0 before any add click, routes the photo to
        // mPicSelectAdd.
        if (flag == FLAG_USERWORK) {
            mPicSelectUserWork.addPhotoPath(filePath);
        } else {
            mPicSelectAdd.addPhotoPath(filePath);
        }
    }

    /**
     * Files are uploaded one at a time. A file whose response code is not 1 raises an exception.
     * An exception stops the loop and propagates out of the
     * task.
     */
    private List<Pic> doUpLoad(List<String> filePaths) throws Exception {
        // Results follow the order of filePaths. When one file fails, the Pics already built are
        // lost along with the thrown exception.
        List<Pic> pics = new ArrayList<>();
        for (String path : filePaths) {
            File file = new File(path);
            Map<String, String> textMap = new HashMap<>();
            Map<String, Object> paramMap = new HashMap<>();
            // Text part of the form carrying the file name as the description.
            textMap.put("description", "{title:" + file.getName() + ",introduction:}");

            Map<String, Object> fileMap = new HashMap<>();
            paramMap.clear();
            paramMap.put("filepath", file.getAbsolutePath());
            paramMap.put("filename", file.getName());
            fileMap.put("file", paramMap);

            // Multipart form post with the user token and mode=1; the response body is parsed
            // right after, so this call returns the server reply as a string.
            String ret = UploadUtil.formUpload("https://api.service.example/appSvc/gwn/s/resource?token=" + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre() + "&mode=1", textMap, fileMap);

            ResourceResult result = GsonUtil.fromJson(ret, ResourceResult.class);
            // Code 1 yields a Pic holding the resource id, native url and qiniu url; any other
            // code aborts the whole batch.
            if (result.getCode() == 1) {
                Pic pic = new Pic();
                pic.setResourceId(result.getResource().getId());
                pic.setNativeUrl(result.getResource().getUrl());
                pic.setQiniuUrl(result.getResource().getQiniuUrl());
                pics.add(pic);
            } else {
                throw new Exception("图片上传失败");
            }
        }
        return pics;
    }

    @Override
    public void onClick(View view) {
        // Ids other than these three are ignored.
        switch (view.getId()) {
            case R.id.rl_work_type:
                showSelectWorkTimeCountDialog();
                break;
            case R.id.rl_work_post:
                showSelectWorkTypeDialog();
                break;
            case R.id.btn_save:
                checkEmpty();
                break;
        }
    }

    /**
     * Checks run in this order: work type label, work post label, note text, then at least one
     * agreement photo. The first empty one shows its toast and stops the save.
     */
    private void checkEmpty() {
        if (!TextUtils.isEmpty(mTvWorkType.getText().toString())) {
            if (!TextUtils.isEmpty(mTvWorkPost.getText().toString())) {
                if (!TextUtils.isEmpty(mEtMoney.getText().toString())) {
                    if (mPicSelectUserWork.getPhotoPaths().size() != 0) {
                        // Both done flags are reset before starting. A side with no photos is
                        // marked done up front, so the single running task's completion starts the
                        // save. For example, with 3 agreement photos and 0 extra photos,
                        // hasAddUploadDone is set to true, only UpLoadUserWorkTask runs, and its
                        // onExecuteOk calls updateContract.
                        hasUserWorkUploadDone = false;
                        hasAddUploadDone = false;
                        if ((mPicSelectAdd.getPhotoPaths().size() > 0) && (mPicSelectUserWork.getPhotoPaths().size() > 0)) {
                            // Both tasks run independently, and the one whose onExecuteOk runs
                            // second performs the save.
                            new UpLoadUserWorkTask().execute();
                            new UpLoadAddTask().execute();
                        } else if ((mPicSelectAdd.getPhotoPaths().size() > 0) && (mPicSelectUserWork.getPhotoPaths().size() == 0)) {
                            hasUserWorkUploadDone = true;
                            new UpLoadAddTask().execute();
                        } else if ((mPicSelectAdd.getPhotoPaths().size() == 0) && (mPicSelectUserWork.getPhotoPaths().size() > 0)) {
                            hasAddUploadDone = true;
                            new UpLoadUserWorkTask().execute();
                        } else {
                            updateContract();
                        }
                    } else {
                        T.showShort("请上传至少一张用工协议");
                    }
                } else {
                    T.showShort("请填写合同内容");
                }
            } else {
                T.showShort("请选择技术工种");
            }
        } else {
            T.showShort("请选择工作类型");
        }
    }

    private void updateContract() {
        Log.d("MapActivity", getContractJson());
        // Posts the contract JSON with the user token; getContractJson is called twice, once to
        // log and once to send, and both calls write the same form state.
        OkHttpClientManager.postAsyn("https://api.service.example/appSvc/gwn/s/projectContract/save"
                        + "?token="
                        + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre()
                , getContractJson(), new OkHttpClientManager.ResultCallback<HttpResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.d("MapActivity", e.toString());
                        T.showShort("保存失败");
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        // Code 1 means saved: the returned contract goes back under INTENT_DATA
                        // with RESULT_OK and the activity finishes; other codes and errors only
                        // show a toast.
                        if (response.getCode() == 1) {
                            Behaviors.toastMessage(getApplicationContext(), "保存成功", null);
                            Intent data = new Intent();
                            data.putExtra(INTENT_DATA, response.getProjectContract());
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            T.showShort("保存失败");
                        }
                    }
                });
    }

    /**
     * Copies the form state into mProjectContract before serializing. The other party is marked
     * confirmed with the current time, while the owner confirmation is reset to 0 with a null
     * time. serializeNulls makes null fields such as ownerConfirmTime appear as explicit nulls in
     * the JSON.
     */
    private String getContractJson() {
        if (mAddPics != null)
            mProjectContract.setAgreementExtraPicList(mAddPics);
        if (mUserWorkPics != null)
            mProjectContract.setAgreementPicList(mUserWorkPics);
        mProjectContract.setWorkType(mCurrentWorkType);
        mProjectContract.setOtherConfirm(1);
        mProjectContract.setOtherConfirmTime(System.currentTimeMillis());
        mProjectContract.setNote(mEtMoney.getText().toString());
        mProjectContract.setWorkPost(mTvWorkPost.getText().toString());
        mProjectContract.setOwnerConfirm(0);
        mProjectContract.setOwnerConfirmTime(null);
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        return gson.toJson(mProjectContract);
    }

    /**
     * Uploads only the agreement picker entries past userWorkHtmlPhotoSize and appends their Pics
     * to mUserWorkPics.
     */
    private class UpLoadUserWorkTask extends AppTaskBase<Void, List<Pic>> {

        protected UpLoadUserWorkTask() {
            super(ContractEditActivity.this.getActivity(), new TaskProgressViewerByMask("正在加载..."));
        }

        @Override
        protected List<Pic> doExecute() throws Exception {
            List<Pic> pics = new ArrayList<>();
            List<String> paths = new ArrayList<>();
            if (userWorkHtmlPhotoSize > 0) {
                // subList from the counter to the end selects just the local files. When every
                // entry is already on the server the list is empty and nothing is uploaded.
                paths = mPicSelectUserWork.getPhotoPaths().subList(userWorkHtmlPhotoSize, mPicSelectUserWork.getPhotoPaths().size());
            } else {
                paths = mPicSelectUserWork.getPhotoPaths();
            }
            if (paths.size() > 0) {
                pics = doUpLoad(paths);
            }
            return pics;
        }

        @Override
        protected void onExecuteOk(List<Pic> result) {
            hasUserWorkUploadDone = true;
            mUserWorkPics.addAll(result);
            // After a successful upload every picker entry has a record, so the counter moves to
            // the full size, matching mUserWorkPics.
            userWorkHtmlPhotoSize = mPicSelectUserWork.getPhotoPaths().size();
            // Saves only if the extra-photo side is already done; otherwise UpLoadAddTask will
            // save when it finishes.
            if (hasAddUploadDone)
                updateContract();
        }
    }

    /**
     * Mirror of UpLoadUserWorkTask for mPicSelectAdd, addHtmlPhotoSize and mAddPics.
     */
    private class UpLoadAddTask extends AppTaskBase<Void, List<Pic>> {

        protected UpLoadAddTask() {
            super(ContractEditActivity.this.getActivity(), new TaskProgressViewerByMask("正在加载..."));
        }

        @Override
        protected List<Pic> doExecute() throws Exception {
            List<Pic> pics = new ArrayList<>();
            List<String> paths = new ArrayList<>();
            if (addHtmlPhotoSize > 0) {
                paths = mPicSelectAdd.getPhotoPaths().subList(addHtmlPhotoSize, mPicSelectAdd.getPhotoPaths().size());
            } else {
                paths = mPicSelectAdd.getPhotoPaths();
            }
            if (paths.size() > 0) {
                pics = doUpLoad(paths);
            }
            return pics;
        }

        @Override
        protected void onExecuteOk(List<Pic> result) {
            hasAddUploadDone = true;
            mAddPics.addAll(result);
            // The counter moves to the full size so later deletes and uploads treat all current
            // entries as server photos.
            addHtmlPhotoSize = mPicSelectAdd.getPhotoPaths().size();
            if (hasUserWorkUploadDone)
                updateContract();
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_contract_edit;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_contract_edit;
    }

    @SuppressWarnings("SameParameterValue")
    public static void launchMeFromFragment(Fragment fragment, Context context, Integer requestCode, ProjectContract contract) {
        Intent intent = new Intent(context, ContractEditActivity.class);
        intent.putExtra(INTENT_CONTRACT, contract);
        fragment.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }
}
