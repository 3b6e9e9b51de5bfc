/*
 * Uploads local images one by one as multipart form posts and turns each JSON reply into a Pic
 * with its id, URLs and pixel size. Callers set a listener and call doExecute(List), which stores
 * the paths and starts the task. The task body skips remote paths and uploads the rest, and
 * onExecuteOk passes the list to the listener. A masking progress dialog stays up while the task
 * runs.
 */
package com.pelretor.lwb.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.resource.Pic;
import com.pelretor.lwb.bean.ne.resource.ResourceResult;
import com.pelretor.lwb.cyrarex.AppTaskBase;
import com.pelretor.lwb.cyrarex.TaskProgressViewerByMask;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadPicTask extends AppTaskBase<Void, List<Pic>> {

    private List<String> mPaths;
    private OnUploadListener mListener;

    public UploadPicTask(Context context){
        super(context,
                new TaskProgressViewerByMask("正在加载..."));
    }

    /**
     * Paths that begin with "http" (including https) count as already uploaded and are skipped.
     * For example, a remote URL plus "/sdcard/b.jpg" uploads only b.jpg.
     */
    @Override
    protected List<Pic> doExecute() throws Exception {
        List<String> uploadPaths = new ArrayList<>();
        for(String path: mPaths){
            if(!path.startsWith("http")){
                uploadPaths.add(path);
            }
        }
        return doUpLoad(uploadPaths);

    }
    /**
     * This is the entry point. It sets mPaths, which the task body iterates, before starting
     * execution.
     */
    public void doExecute(List<String> path){
        mPaths = path;
        execute();
    }

    /**
     * Called only on success; a null listener means the result is dropped.
     */
    @Override
    protected void onExecuteOk(List<Pic> result) {
        if(mListener !=null){
            mListener.uploadFinish(result);
        }
    }

    /**
     * Files are uploaded one after another in input order, and the user token is re-read for each
     * request. A reply whose code is not 1 drops that file without an error, so the list can be
     * shorter than the paths. An exception from the upload or the parse fails the whole task.
     */
    private List<Pic> doUpLoad(List<String> paths) throws Exception {
        List<Pic> pics = new ArrayList<>();
        for(String path: paths){
            String url = "https://www.upload-host.example/resourceSvc/gwn/s/resource?";
            String token = AppApplication.getInstance().getCenters()
                    .getPreferenceCenter().getUserTokenFromSharePre();
            url += "token=";
            url += token;
            url += "&mode=1";
            File file = new File(path);

            // 请求普通信息
            Map<String, String> textMap = new HashMap();
            Map<String, Object> paramMap = new HashMap();
            // The description is built by plain concatenation, so the file name goes in unescaped.
            textMap.put("description", "{title:" + file.getName() + ",introduction:}");

            // 请求文件域信息
            Map<String, Object> fileMap = new HashMap();
            paramMap.clear();
            paramMap.put("filepath", file.getAbsolutePath());
            paramMap.put("filename", file.getName());
            // The form field named "file" maps to the local path and name that UploadUtil reads.
            fileMap.put("file", paramMap);

            String ret = UploadUtil.formUpload(url, textMap, fileMap);

            ResourceResult result = GsonUtil.fromJson(ret, ResourceResult.class);
            if (result.getCode() == 1) {
                Pic pic = new Pic();
                pic.setResourceId(result.getResource().getId());
                pic.setNativeUrl(result.getResource().getUrl());
                pic.setQiniuUrl(result.getResource().getQiniuUrl());
                // The local file is decoded to record the width and height alongside the server's
                // ids.
                Bitmap bt=BitmapFactory.decodeFile(path);
                pic.setWidth(bt.getWidth());
                pic.setHeigth(bt.getHeight());
                pics.add(pic);
            }
        }
        return pics;
    }
    public interface OnUploadListener{

        void uploadFinish(List<Pic> pics);

    }

    public void setOnUploadListener(OnUploadListener listener){
        mListener = listener;
    }

}
