/*
 * Loads statistics for several devices in the background, one request per device, and hands all
 * results to subscribers through the default EventBus. The constructor reads the project id and
 * user token from the preference center once. onPreExecute shows the optional progress dialog and
 * doExecute fetches the data. Both onExecuteOk and onExecuteFailed dismiss the dialog; onExecuteOk
 * first posts a WatchEvent carrying the results, the device list and the statistic type.
 */
package com.pelretor.lwb.modules.watch.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.statics.DataStaticsInfo;
import com.pelretor.lwb.bean.ne.watch.Device;
import com.pelretor.lwb.modules.watch.event.WatchEvent;
import com.pelretor.lwb.cyrarex.AppTaskBase;
import com.pelretor.util.DateUtils;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WatchTask extends AppTaskBase<Void, List<List<DataStaticsInfo>>> {
    ProgressDialog mDialog;
    List<Device> mDeviceList;
    String mUserToken;
    String mProjectId;
    String mType;
    int mStaticType;

    public WatchTask(Context context, List<Device> list, String type, int staticType, ProgressDialog dialog) {
        super(context);
        this.mDeviceList = list;
        this.mDialog = dialog;
        this.mType = type;
        this.mStaticType = staticType;
        this.mProjectId = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId();
        this.mUserToken = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog may be null when the caller wants no progress UI, and each use of it checks
        // for that.
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    protected List<List<DataStaticsInfo>> doExecute() throws Exception {
        List<List<DataStaticsInfo>> infoList = new ArrayList<List<DataStaticsInfo>>();
        // Requests run one after another on the same thread. The outer list is built in device
        // order, so infoList.get(1) holds the entries for mDeviceList.get(1), which lets the
        // event's receiver pair them by index. An exception on any device leaves doExecute, so no
        // partial list is returned.
        for (int i = 0; i < mDeviceList.size(); i++) {

            // The query asks for today's figures: year, month and day come from DateUtils at the
            // moment each request's URL is built.
            String url = "https://api.service.example/lwbaoproSvc/gwn/s/deviceData/searchStaticInfo" + String.format("?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d&deviceId=%s", mUserToken,
                    mProjectId, mType, mStaticType, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), DateUtils.getCurrentDay(), mDeviceList.get(i).getId());
            // The body is an empty JSON object, and every parameter travels in the query string.
            Response response = OkHttpClientManager.getInstance().getPostDelegate().post(url, "{}");
            String json = response.body().string();
            HttpResult result = GsonUtil.fromJson(json, HttpResult.class);
            infoList.add(result.getDataStaticsInfoList());
        }
        return infoList;
    }

    @Override
    protected void onExecuteOk(List<List<DataStaticsInfo>> dataStaticsInfos) {
        WatchEvent event = new WatchEvent(dataStaticsInfos, mDeviceList, mStaticType);
        EventBus.getDefault().post(event);
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onExecuteFailed() {
        super.onExecuteFailed();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

}
