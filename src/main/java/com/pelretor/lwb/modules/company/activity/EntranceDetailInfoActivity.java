/*
 * Shows the entrance records of one team leader for one day. initView reads the display name and
 * the year, month and day from the launching intent, falling back to today when a date extra is
 * absent, and attaches an adapter to the list field. initData then posts a search that uses the
 * team leader id, the stored date and the session token and project id, and on success refills
 * that same list and notifies the adapter. initData reads the intent that initView stores, so
 * initView must run first.
 */
package com.pelretor.lwb.modules.company.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.EntranceDetail;
import com.pelretor.lwb.datareturn.ReturnEntrance;
import com.pelretor.lwb.modules.company.adapter.EntranceDetailInfoAdapter;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class EntranceDetailInfoActivity extends BaseActivity {

	@BindView(R.id.lv_infos_detail)
	ListView lv_infos_detail;
	@BindView(R.id.tv_title_name)
	TextView tv_title_name;

	/**
	 * Rows of the current day; a response clears and refills this instance in place, so it stays
	 * the one handed to the adapter in initView.
	 */
	private List<EntranceDetail> mEntranceDetail=new ArrayList<>();
	private Intent intent;
	private String name;
	private EntranceDetailInfoAdapter mDetailAdapter;
	private int mYear;
	private int mMonth;
	private int mDay;

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return null;
	}

	@Override
	protected void initView() {
		// Kept in a field because initData reads the team leader id from it later.
		intent=getIntent();
		name = intent.getStringExtra("name");
		// The year, month and day use the 1-based month that the statistics screen sends; each
		// falls back to the current date on its own when its extra is missing.
		mYear = intent.getIntExtra("mYear", DateUtils.getCurrentYear());
		mMonth = intent.getIntExtra("mMonth", DateUtils.getCurrentMonth());
		mDay = intent.getIntExtra("mDay", DateUtils.getCurrentDay());
		mDetailAdapter=new EntranceDetailInfoAdapter(mEntranceDetail, getApplicationContext());
		lv_infos_detail.setAdapter(mDetailAdapter);
		tv_title_name.setText(name);

	}

	@Override
	protected void initData() {
		// The team leader id comes from the "objectid" extra, which the statistics screen sets to
		// an empty string when its row has none; the request body is an empty JSON object.
		OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/entrance/searchByLaborleaderId"+ String.format("?token=%s&projectId=%s&laborLeaderId=%s&year=%d&month=%d&day=%d", getCenter().getUserTokenFromSharePre(),getCenter().getProjectId(),
				intent.getStringExtra("objectid"),mYear,mMonth,mDay),
				"{}", new OkHttpClientManager.ResultCallback<String>() {
					
					// Failures are ignored, so the list keeps whatever it showed before.
					@Override
					public void onError(Request request, Exception e) {
						
					}
					@Override
					public void onResponse(String response) {
						Gson gson=new Gson();
						ReturnEntrance result = gson.fromJson(response, ReturnEntrance.class);
						// Only code 1 counts as success; any other code leaves the rows unchanged.
						if (result.getCode()==1){
							// The clear runs before addAll so a repeated response replaces the
							// rows instead of appending to them.
							if(mEntranceDetail.size()>0){ mEntranceDetail.clear();}
							 mEntranceDetail.addAll(result.getData());
							 mDetailAdapter.notifyDataSetChanged();
						}
					}
				});
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The back control closes the screen, returning to whichever screen started it.
		case R.id.entrance_back:
			finish();
			break;
		}
	}

	@Override
	public Integer getNameResId() {
		return null;
	}

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_entrance_detail_info;
	}

	public String getTitleName() {
		return name;
	}
}
