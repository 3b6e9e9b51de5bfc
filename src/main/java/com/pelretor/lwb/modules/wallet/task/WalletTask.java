/*
 * Fetches yearly consumption statistics for a list of shops in the background and broadcasts them
 * as a StatisticsEvent. The constructor captures token, project id and user id from preferences.
 * onPreExecute shows the supplied dialog, doExecute makes one blocking request per shop, and
 * onExecuteOk or onExecuteFailed dismisses the dialog.
 */
package com.pelretor.lwb.modules.wallet.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.statics.DataStaticsInfo;
import com.pelretor.lwb.bean.ne.wallet.ShopInfo;
import com.pelretor.lwb.modules.wallet.event.StatisticsEvent;
import com.pelretor.lwb.cyrarex.AppTaskBase;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WalletTask extends AppTaskBase<Void, List<List<DataStaticsInfo>>> {

	String mUserToken;
	String mProjectId;
	String mUserId;

	List<ShopInfo> mShopInfos;
	int mYear;
	ProgressDialog mDialog;

	public WalletTask(Context context, List<ShopInfo> shopInfos, int year, ProgressDialog progressDialog) {
		super(context);

		mShopInfos = shopInfos;
		mYear = year;
		mDialog = progressDialog;

		mProjectId = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId();
		mUserToken = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre();
		mUserId = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mDialog.show();
	}

	@Override
	protected List<List<DataStaticsInfo>> doExecute() throws Exception {
		List<List<DataStaticsInfo>> statisticsInfos = new ArrayList<>();
		// Requests run one after another, and result i holds the statistics of shop i; any
		// exception ends the loop, and no partial list is returned.
		for (int i = 0; i < mShopInfos.size(); i++) {
			String url = "https://www.payservice.example/lwbaoproSvc/gwn/s/consumeData/searchStaticInfo";
			// A null shop id is sent as an empty shopId parameter; staticType=3 and type=CONSUME
			// are sent unchanged.
			url += String.format("?token=%s&projectId=%s&userId=%s&shopId=%s&staticType=3&type=CONSUME&year=%d", mUserToken, mProjectId, mUserId,
					mShopInfos.get(i).getShopId() == null ? "" : mShopInfos.get(i).getShopId(), mYear);

			Response response = OkHttpClientManager.getInstance().getPostDelegate().post(url, "{}");
			String json = response.body().string();
			HttpResult result = GsonUtil.fromJson(json, HttpResult.class);
			statisticsInfos.add(result.getDataStaticsInfoList());
		}

		return statisticsInfos;
	}

	@Override
	protected void onExecuteOk(List<List<DataStaticsInfo>> result) {
		// With no shops the list is empty, so no event is posted, but the dialog is still
		// dismissed.
		if (result == null || result.size() == 0) {
			mDialog.dismiss();
			return;
		}

		EventBus.getDefault().post(new StatisticsEvent(result));
		mDialog.dismiss();
	}

	@Override
	protected void onExecuteFailed() {
		super.onExecuteFailed();
		mDialog.dismiss();
	}
}
