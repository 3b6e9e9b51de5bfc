/*
 * Edits a contract passed in through the intent. It fills the form and two photo pickers from the
 * contract, and lets the user pick a work type in a dialog, a work post in another activity, and
 * add or remove photos. On save, two background tasks upload only the newly added photos of each
 * picker, and whichever finishes second triggers the save. The save writes the form and photo
 * lists into the contract, posts it as JSON and returns the saved contract to the caller. Each
 * picker's paths begin with photos already on the server; a count and a parallel Pic list track
 * that prefix.
 */
package com.pelretor.lwb.modules.work;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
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

public class ContractEditActivity extends BaseActivity {

    /**
     * Extra key under which launchMeFromFragment stores the contract and initView reads it back.
     */
    private static final String INTENT_CONTRACT = "contract";

    /**
     * Values for flag, telling processPhoto which picker a newly chosen photo goes to.
     */
    private static final int FLAG_USERWORK = 1;
    private static final int FLAG_ADD = 2;

    /**
     * Labels for the work-type dialog; showSelectWorkTimeCountDialog maps index 0 to HOUR and
     * index 1 to PIECE.
     */
    private static final String[] WORK_TYPE = {"计时", "计件"};

    /**
     * Set by each picker's onAddClick; any value other than FLAG_USERWORK, including the initial
     * 0, sends the returned photo to the extra picker.
     */
    private int flag;
    /**
     * Each upload task sets its own flag on success and saves only if the other flag is already
     * set, so exactly the second one to finish calls updateContract; checkEmpty clears both before
     * starting.
     */
    private boolean hasUserWorkUploadDone = false;
    private boolean hasAddUploadDone = false;

    /**
     * Contract read from the intent; getContractJson edits this instance in place and serializes
     * it as the request body.
     */
    private ProjectContract mProjectContract;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.tv_jia)
    TextView mTvJia;
    @BindView(R.id.tv_yi)
    TextView mTvYi;
    @BindView(R.id.tv_sign_date)
    TextView mTvSignDate;
    @BindView(R.id.tv_work_post)
    TextView mTvWorkPost;
    @BindView(R.id.pic_use_work)
    PicSelectView mPicSelectUserWork;
    @BindView(R.id.pic_add)
    PicSelectView mPicSelectAdd;
    @BindView(R.id.tv_work_type)
    TextView mTvWorkType;
    /**
     * Kept apart from mTvWorkType's text and written into the contract at save time; stays null if
     * the contract had no work type and none was chosen.
     */
    private ProjectContractWorkType mCurrentWorkType;
    /**
     * Pic entries for the server-held prefix of mPicSelectUserWork's paths, in the same order, so
     * position i in the picker and in this list name the same photo; uploaded Pics are appended
     * before saving.
     */
    private List<Pic> mUserWorkPics = new ArrayList<>();
    /**
     * Same role as mUserWorkPics, for the prefix of mPicSelectAdd's paths.
     */
    private List<Pic> mAddPics = new ArrayList<>();
    // Number of leading photos that are already stored on the server
    private int addHtmlPhotoSize;
    /**
     * Same meaning as addHtmlPhotoSize, for mPicSelectUserWork.
     */
    private int userWorkHtmlPhotoSize;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // If the extra is absent this is null; the form then stays empty and initPhotos is not
        // run, so neither picker gets click listeners.
        mProjectContract=(ProjectContract)getIntent().getSerializableExtra(INTENT_CONTRACT);

        if (mProjectContract!=null){
            mCurrentWorkType=mProjectContract.getWorkType();
            if (mCurrentWorkType!=null){
                mTvWorkType.setText(mCurrentWorkType.getName());
            }
            // The contract's note is shown in the money field, and getContractJson writes that
            // field back into the note.
            mEtMoney.setText(mProjectContract.getNote());
            mTvJia.setText(mProjectContract.getOwnerName());
            mTvYi.setText(mProjectContract.getOtherName());
            mTvWorkPost.setText(mProjectContract.getWorkPost());
            // The creation time is shown as the sign date in yyyy-MM-dd form.
            mTvSignDate.setText(DateUtils.getDateFormat("yyyy-MM-dd",mProjectContract.getCreateTime()));
            initPhotos();
        }
    }

    /**
     * Loads each server list's qiniu URLs into its picker and copies its Pics into the matching
     * list, keeping positions aligned. It then records each picker's size as its server count and
     * installs add, view and delete listeners.
     */
    private void initPhotos() {
        if (mProjectContract.getAgreementExtraPicList() != null && mProjectContract.getAgreementExtraPicList().size() > 0) {
            List<String> paths=new ArrayList<>();
            for (Pic p: mProjectContract.getAgreementExtraPicList()) {
                paths.add(p.getQiniuUrl());
            }
            mPicSelectAdd.setPhotoPaths(paths);
            mAddPics.addAll(mProjectContract.getAgreementExtraPicList());
        }
        if (mProjectContract.getAgreementPicList() != null && mProjectContract.getAgreementPicList().size() > 0) {
            List<String> paths=new ArrayList<>();
            for (Pic p: mProjectContract.getAgreementPicList()) {
                paths.add(p.getQiniuUrl());
            }
            mPicSelectUserWork.setPhotoPaths(paths);
            mUserWorkPics.addAll(mProjectContract.getAgreementPicList());
        }

        // Counts are read back from the pickers after loading, e.g. 3 extra Pics and 2 agreement
        // Pics give addHtmlPhotoSize 3 and userWorkHtmlPhotoSize 2.
        addHtmlPhotoSize=mPicSelectAdd.getPhotoPaths().size();
        userWorkHtmlPhotoSize=mPicSelectUserWork.getPhotoPaths().size();
        mPicSelectUserWork.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onAddClick() {
                // flag records which picker asked, so processPhoto later adds the returned photo
                // here.
                mHelper.showSelectPicDialog();
                flag=FLAG_USERWORK;
            }

            @Override
            public void onPhotoClick(int position) {
                // The path is either a server URL from the prefix or a local file added since.
                PhotoActivity.launchMe(getActivity(), null, mPicSelectUserWork.getPhotoPaths().get(position));
            }

            @Override
            public void onPhotoLongClick(final int position) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("是否删除该图片?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A photo below the count is a server photo, so its Pic is dropped
                                // and the count shrinks to keep the prefix aligned; e.g. count 2
                                // with paths [s0,s1,l2], deleting 1 leaves [s0,l2], one Pic, count
                                // 1. A local photo only leaves the picker.
                                mPicSelectUserWork.removePhotoPath(position);
                                if(position<userWorkHtmlPhotoSize) {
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
                mHelper.showSelectPicDialog();
                flag = FLAG_ADD;
            }

            @Override
            public void onPhotoClick(int position) {
                PhotoActivity.launchMe(getActivity(), null, mPicSelectAdd.getPhotoPaths().get(position));
            }

            @Override
            public void onPhotoLongClick(final int position) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("是否删除该图片?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Same bookkeeping as the agreement picker: only positions below
                                // addHtmlPhotoSize also remove a Pic and shrink the count.
                                mPicSelectAdd.removePhotoPath(position);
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
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activity, requestCode, resultCode, data);
        // Only a non-null result for request code 33606 is used, copying its work_post extra into
        // the post field.
        if(data!=null) {
            switch (requestCode) {
                case 33606:
                    mTvWorkPost.setText(data.getStringExtra("work_post"));
                    break;
            }
        }
    }

    /**
     * Shows the chosen label and sets mCurrentWorkType: index 0 gives HOUR, any other index PIECE.
     */
    private void showSelectWorkTimeCountDialog() {
        new AlertDialog.Builder(getActivity())
                    .setItems(WORK_TYPE, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mTvWorkType.setText(WORK_TYPE[which]);
                            if(which==0){
                                mCurrentWorkType=ProjectContractWorkType.HOUR;
                            }else{
                                mCurrentWorkType=ProjectContractWorkType.PIECE;
                            }
                        }
                    })
                    .show();
    }

    private void showSelectWorkTypeDialog() {
        // Opens SelectWorkPostActivity to choose the work post, not the time/piece type.
        SelectWorkPostActivity.launchMe(getActivity(), null);
    }

    /**
     * Uploads the agreement picker's photos that are not yet on the server, with a progress mask,
     * and on success records them as server photos.
     */
    private class UpLoadUserWorkTask extends AppTaskBase<Void, List<Pic>> {
        protected UpLoadUserWorkTask() {
            super(getActivity(), new TaskProgressViewerByMask("正在加载..."));
        }

        @Override
        protected List<Pic> doExecute() throws Exception {
            List<Pic> pics=new ArrayList<>();
            List<String> path=new ArrayList<>();
            // Only upload photos added after the ones already on the server
            if(userWorkHtmlPhotoSize>0){
                // subList from the count to the end keeps only local photos: with count 2 and 3
                // paths, only index 2 is uploaded. A count of 0 takes the whole list.
                path=mPicSelectUserWork.getPhotoPaths().subList(userWorkHtmlPhotoSize, mPicSelectUserWork.getPhotoPaths().size());
            }else{
                path =mPicSelectUserWork.getPhotoPaths();
            }
            // With nothing new, no request is made and an empty list is returned, so onExecuteOk
            // still marks this side done.
            if(path.size()>0){
                pics=doUpLoad(path);
            }
            return pics;
        }

        @Override
        protected void onExecuteOk(List<Pic> result) {
            // New Pics go after the server prefix and the count grows by the same amount, so a
            // repeated save does not upload them again; e.g. count 2 plus 1 uploaded gives 3.
            hasUserWorkUploadDone=true;
            mUserWorkPics.addAll(result);
            userWorkHtmlPhotoSize+=result.size();
            if(hasAddUploadDone){
                updateContract();
            }
        }
    }

    /**
     * Same as UpLoadUserWorkTask, for the extra picker, its count and mAddPics.
     */
    private class UpLoadAddTask extends AppTaskBase<Void, List<Pic>> {
        protected UpLoadAddTask() {
            super(getActivity(), new TaskProgressViewerByMask("正在加载..."));
        }

        @Override
        protected List<Pic> doExecute() throws Exception {
            List<Pic> pics = new ArrayList<>();
            List<String> path=new ArrayList<>();
            if (addHtmlPhotoSize>0) {
                // e.g. addHtmlPhotoSize 1 with 3 paths uploads indexes 1 and 2.
                path=mPicSelectAdd.getPhotoPaths().subList(addHtmlPhotoSize, mPicSelectAdd.getPhotoPaths().size());
            }else{
                path =mPicSelectAdd.getPhotoPaths();
            }
            if(path.size()>0){
                pics=doUpLoad(path);
            }
            return pics;
        }

        @Override
        protected void onExecuteOk(List<Pic> result) {
            // Mirrors UpLoadUserWorkTask.onExecuteOk; saves only if the agreement upload has
            // already finished.
            hasAddUploadDone=true;
            mAddPics.addAll(result);
            addHtmlPhotoSize+=result.size();
            if(hasUserWorkUploadDone){
                updateContract();
            }
        }
    }

    /**
     * Uploads each path in turn as a multipart form with a description field and a file part,
     * turning each reply with code 1 into a Pic with resource id, URL and qiniu URL. The first
     * failure throws, so the caller gets no partial list.
     */
    private List<Pic> doUpLoad(List<String> paths) throws Exception{
        List<Pic> pics=new ArrayList<>();
        for (String p:paths){
            File file = new File(p);
            Map<String, String> textMap = new HashMap();
            Map<String, Object> paramMap = new HashMap();
            textMap.put("description", "{title:" + file.getName() + ",introduction:}");
            Map<String, Object> fileMap = new HashMap();
            paramMap.clear();
            paramMap.put("filepath", file.getAbsolutePath());
            paramMap.put("filename", file.getName());
            fileMap.put("file", paramMap);
            // The request URL carries the user token from preferences and mode=1.
            String ret = UploadUtil.formUpload("https://api.service.example/appSvc/gwn/s/resource?token=" + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre() + "&mode=1", textMap, fileMap);
            ResourceResult result = (ResourceResult) GsonUtil.fromJson(ret, ResourceResult.class);
            // A reply that does not parse or has any code other than 1 counts as a failed upload.
            if (result != null && result.getCode() == 1) {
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

    /**
     * Copies photo lists, work type, note and post into mProjectContract, marks the other party
     * confirmed at the current time, and resets owner confirmation to 0 with no time. Each call
     * rewrites the shared contract.
     */
    private String getContractJson(){
        if(mAddPics!=null){
            mProjectContract.setAgreementExtraPicList(mAddPics);
        }
        if(mUserWorkPics!=null){
            mProjectContract.setAgreementPicList(mUserWorkPics);
        }
        mProjectContract.setWorkType(mCurrentWorkType);
        mProjectContract.setOtherConfirm(1);
        mProjectContract.setOtherConfirmTime(System.currentTimeMillis());
        mProjectContract.setNote(mEtMoney.getText().toString());
        mProjectContract.setWorkPost(mTvWorkPost.getText().toString());
        mProjectContract.setOwnerConfirm(0);
        mProjectContract.setOwnerConfirmTime(null);
        // serializeNulls keeps null fields such as ownerConfirmTime in the JSON as explicit nulls
        // instead of omitting them.
        Gson gson=new GsonBuilder().serializeNulls().create();
        return gson.toJson(mProjectContract);
    }
    /**
     * Posts the contract asynchronously. On code 1 it returns the response's contract under "data"
     * with RESULT_OK and finishes; an error or any other code only shows a toast and leaves the
     * screen open.
     */
    private void updateContract(){
        // The logged JSON and the posted body come from two separate getContractJson calls, each
        // rewriting the contract from the form.
        Log.d("MapActivity",getContractJson());
        OkHttpClientManager.postAsyn("https://api.service.example/appSvc/gwn/s/projectContract/save?token="+AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                getContractJson(),new OkHttpClientManager.ResultCallback<HttpResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.d("MapActivity",e.toString());
                        T.showShort("保存失败");
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        if(response.getCode()==1) {
                            Behaviors.toastMessage(getApplicationContext(),"保存成功", null);
                            Intent data=new Intent();
                            data.putExtra("data",response.getProjectContract());
                            setResult(RESULT_OK,data);
                            finish();
                        }else{
                            T.showShort("保存失败");
                        }
                    }
                });
    }

    @Override
    public void getPhoto(String filePath) {
        processPhoto(filePath);
    }

    private void processPhoto(String filePath) {
        if (flag == FLAG_USERWORK) {
            mPicSelectUserWork.addPhotoPath(filePath);
        } else {
            mPicSelectAdd.addPhotoPath(filePath);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_work_post:
                showSelectWorkTypeDialog();
                break;

            case R.id.btn_save:
                // Saving goes through validation first; uploads and the save start only from
                // checkEmpty.
                checkEmpty();
                break;
            case R.id.rl_work_type:
                showSelectWorkTimeCountDialog();
                break;
        }
    }

    /**
     * Shows a toast for the first missing item in order: work type, post, note, an agreement
     * photo, an extra photo. Only when all are present does it clear both done flags and start
     * uploading.
     */
    private void checkEmpty() {
        if(TextUtils.isEmpty(mTvWorkType.getText().toString())){
            T.showShort("请选择工作类型");
        }else if(TextUtils.isEmpty(mTvWorkPost.getText().toString())){
            T.showShort("请选择技术工种");
        }else if(TextUtils.isEmpty(mEtMoney.getText().toString())){
            T.showShort("请填写合同内容");
        }else if(mPicSelectUserWork.getPhotoPaths().size()==0){
            T.showShort("请上传至少一张用工协议");
        }else if(mPicSelectAdd.getPhotoPaths().size()==0){
            T.showShort("请上传至少一张补充协议");
        }else{
            // Cleared so flags left from an earlier save cannot let one task call updateContract
            // before the other finishes.
            hasUserWorkUploadDone=false;
            hasAddUploadDone=false;
            // Both pickers are non-empty after the checks above, so both tasks start here and the
            // second to finish saves.
            if(mPicSelectAdd.getPhotoPaths().size() > 0 && mPicSelectUserWork.getPhotoPaths().size() > 0){
                new UpLoadUserWorkTask().execute();
                new UpLoadAddTask().execute();
            }else if(mPicSelectAdd.getPhotoPaths().size() > 0 && mPicSelectUserWork.getPhotoPaths().size() == 0){
                hasUserWorkUploadDone=true;
                new UpLoadAddTask().execute();
            }else if (mPicSelectAdd.getPhotoPaths().size() == 0 && mPicSelectUserWork.getPhotoPaths().size() > 0){
                hasAddUploadDone=true;
                new UpLoadUserWorkTask().execute();
            }else{
                updateContract();
            }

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

    /**
     * Starts the editor from a fragment so the result returns to it; a null request code becomes
     * 33605. The saved contract comes back under the "data" extra.
     */
    public static void launchMeFromFragment(Fragment fromFragment, Context from, Integer requestCode, ProjectContract p) {
        Intent intent = new Intent(from, ContractEditActivity.class);
        intent.putExtra(INTENT_CONTRACT, p);
        fromFragment.startActivityForResult(intent, requestCode == null ? 33605 : requestCode.intValue());
    }
}
