/*
 * Shows one project contract fetched from the server and decides which confirm status and actions
 * the signed-in user sees. initData posts the search, and setView keeps the first contract in
 * mProjectContract, then branches on the user's role: labor manager, other party, owner, labor
 * leader of the owner company, company manager of the other party, or anyone else. Each branch
 * ends in updateView or updateViewByManager, which fill the text fields, set the status label and
 * load both photo lists. Tapping "点击确认" runs confirmContract, and the change button opens the
 * editor, whose returned contract is redrawn in onActivityResultNestedCompat.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.PicSelectView;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.project.ProjectContract;
import com.pelretor.lwb.bean.ne.resource.Pic;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.modules.main.PhotoActivity;
import com.pelretor.lwb.modules.work.activity.ContractEditActivity;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.TypeUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ContractDetailFragment extends BaseFragment {

	/**
	 * Extra key under which onActivityResultNestedCompat reads the edited contract back.
	 */
	private static final String INTENT_DATA = "data";
	/**
	 * Argument keys written by newInstance; initData sends KEY_ID as otherId and KEY_TYPE as type,
	 * and getUserById also reads KEY_ID.
	 */
	private static final String KEY_ID = "id";
	private static final String KEY_TYPE = "type";

	@BindView(R.id.btn_change)
	Button mBtnChange;
	@BindView(R.id.pic_use_work)
	PicSelectView mPicUseWork;
	@BindView(R.id.pic_add)
	PicSelectView mPicAdd;

	@BindView(R.id.tv_work_type)
	TextView mTvWorkType;
	@BindView(R.id.tv_work_post)
	TextView mTvWorkPost;
	@BindView(R.id.tv_money)
	TextView mTvMoney;
	@BindView(R.id.tv_jia)
	TextView mTvJia;
	@BindView(R.id.tv_yi)
	TextView mTvYi;
	@BindView(R.id.tv_status)
	TextView mTvStatus;
	@BindView(R.id.tv_sign_date)
	TextView mTvSignDate;

	/**
	 * Signed-in user from preferences, loaded in initView; every role check in setView and
	 * onActivityResultNestedCompat compares against it.
	 */
	private User mUser;
	/**
	 * Contract on screen: null until a search succeeds, then replaced by the editor result or the
	 * confirm response. The view and status methods all read it.
	 */
	private ProjectContract mProjectContract;

	public static ContractDetailFragment newInstance(String id, String contractType) {
		ContractDetailFragment fragment = new ContractDetailFragment();

		Bundle bundle = new Bundle();
		bundle.putString(KEY_ID, id);
		bundle.putString(KEY_TYPE, contractType);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	protected void initView() {
		mUser = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
		mPicUseWork.needAdd(false);
		mPicAdd.needAdd(false);
		// set listener
		mPicUseWork.setOnPhotoClickListener(new SimplePhotoClickListener() {
			@Override
			public void onPhotoClick(int position) {
				// Opens the viewer at the tapped path and hands over all of this view's paths as
				// an array; position indexes getPhotoPaths, which initPhotos fills.
				PhotoActivity.launchMe(getFragmentActivity(), null, mPicUseWork.getPhotoPaths().get(position),
						mPicUseWork.getPhotoPaths().toArray(new String[mPicUseWork.getPhotoPaths().size()]));
			}
		});

		mPicAdd.setOnPhotoClickListener(new SimplePhotoClickListener() {
			@Override
			public void onPhotoClick(int position) {
				PhotoActivity.launchMe(getFragmentActivity(), null, mPicAdd.getPhotoPaths().get(position),
						mPicAdd.getPhotoPaths().toArray(new String[mPicAdd.getPhotoPaths().size()]));
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_contract_detail;
	}

	@Override
	protected void initData() {
		// searchType is fixed at 2, while token and project id come from preferences and the other
		// two values from the arguments.
		String requestUrl = "https://www.service.example/proSvc/gwn/s/projectContract/searchByProject"
				+ String.format("?token=%s&projectId=%s&type=%s&searchType=2&otherId=%s",
						AppApplication.getInstance().getCenters().getPreferenceCenter()
								.getUserTokenFromSharePre(),
						AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),
						getArguments().getString(KEY_TYPE), getArguments().getString(KEY_ID));

		OkHttpClientManager.postAsyn(requestUrl, "{}", new OkHttpClientManager.ResultCallback<HttpResult>() {

			@Override
			public void onError(Request request, Exception e) {
				T.showShort("加载失败");
			}

			@Override
			public void onResponse(HttpResult httpResult) {
				// A code other than 1 or an empty list is ignored without a message, leaving the
				// fields blank; only transport errors show "加载失败".
				if (httpResult.getCode() == 1 && httpResult.getProjectContractList() != null
						&& httpResult.getProjectContractList().size() > 0) {
					// 登陆的时候需要考虑不同角色的登录
					setView(httpResult);
				}
			}
		}, this);

	}

	/**
	 * Looks up the user whose id is the KEY_ID argument and draws the contract in manager mode
	 * when that user, or that user's company, is the other party; with no match nothing is drawn.
	 */
	private void getUserById() {
		String requesturl = "https://www.service.example/proSvc/gwn/s/user/search"
				+ "?token="
				+ AppApplication.getInstance().getCenters().getPreferenceCenter()
						.getUserTokenFromSharePre();
		String body = String.format("{\"id\":\"%s\"}", getArguments().getString(KEY_ID));

		OkHttpClientManager.postAsyn(requesturl, body, new BaseResultCallback<HttpResult>() {

			@Override
			public void onResponse(HttpResult response) {
				if (response.getCode() == 1 && response.getUserList() != null
						&& response.getUserList().size() > 0) {
					User user = response.getUserList().get(0);
					// setView assigns mProjectContract before sending this request, so it is set
					// when the callback runs.
					if (mProjectContract.getOtherId().equals(user.getId())) {
						updateViewByManager();
					} else if (user.getCompanyInfo() != null
							&& mProjectContract.getOtherId().equals(user.getCompanyInfo().getId())) {
						updateViewByManager();
					}
				}
			}
		});
	}

	/**
	 * The first matching role wins. For example, a user whose id equals both otherId and ownerId
	 * takes the other-party branch and never gets the owner's status.
	 */
	private void setView(HttpResult httpResult) {

		mProjectContract = httpResult.getProjectContractList().get(0);

		// 先判断userprojectinfo.getStatus.Step>1,第二步开始则没有改变按钮
		if (mProjectContract.getUserProjectRole() != null
				&& mProjectContract.getUserProjectRole().getStatus().getStep() > 1) {
			mBtnChange.setVisibility(View.GONE);
		}

		// The labor-manager branch shows the change button even after the step check above hid it.
		// It fills nothing here: drawing waits for getUserById's callback.
		if (TypeUtil.isLaborManager(mUser)) {
			mBtnChange.setVisibility(View.VISIBLE);
			getUserById();
		} else if (mUser.getId().equals(mProjectContract.getOtherId())) {
			// user == 乙方
			updateView(false);

		} else if (mUser.getId().equals(mProjectContract.getOwnerId())) {
			// user == 甲方
			setOwnerStatus();
			// The owner's status is set first, and passing true makes updateView keep it instead
			// of deriving its own.
			updateView(true);

		} else if (mUser.getProjectLaborLeaderInfo() != null
				&& mProjectContract.getOwnerId().equals(mUser.getProjectLaborLeaderInfo().getLaborCompanyId())) {
			// user = 劳务班组长
			setOwnerStatus();
			updateView(true);

		} else if (mUser.getCompanyInfo() != null
				&& mProjectContract.getOtherId().equals(mUser.getCompanyInfo().getId())) {
			// user = 劳务公司经理

			updateView(false);
		} else {
			// 上面的人都不是
			mBtnChange.setVisibility(View.GONE);
			// 判断是等待AB哪一方确认还是双方确认
			if (mProjectContract.getOwnerConfirm() == 1 && mProjectContract.getOtherConfirm() == 1) {
				// Worked cases: owner 1 and other 1 gives "双方已确认"; other 0 gives "本人未确认"; owner 0
				// and other 1 gives "等待上级确认".
				setStatusBoth();
			} else {
				if (mProjectContract.getOtherConfirm() == 0) {
					setOtherSure();
				} else {
					setWaitSure();
				}
			}
			// true keeps the status chosen just above.
			updateView(true);
		}
	}

	/** 本人未确认 */
	private void setOtherSure() {
		mTvStatus.setText("本人未确认");
		mTvStatus.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_gray));
		mTvStatus.setBackgroundColor(getFragmentActivityResource().getColor(R.color.white));
	}

	/** 双方已经确认 */
	private void setStatusBoth() {
		mTvStatus.setText("双方已确认");
		mTvStatus.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_green));
		mTvStatus.setBackgroundColor(getFragmentActivityResource().getColor(R.color.white));
	}

	/** 显示"点击确认" */
	private void setSure() {
		mTvStatus.setText("点击确认");
		mTvStatus.setTextColor(getFragmentActivityResource().getColor(R.color.white));
		mTvStatus.setBackground(getFragmentActivityResource().getDrawable(R.drawable.shape_blue_light_corner3dp));
	}

	/** 甲方未确认，乙方确认 */
	private void setWaitSure() {
		mTvStatus.setText("等待上级确认");
		mTvStatus.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_blue_light));
		mTvStatus.setBackgroundColor(getFragmentActivityResource().getColor(R.color.white));
	}

	@Override
	public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
		super.onActivityResultNestedCompat(requestCode, resultCode, data);
		// The editor returns the updated contract under "data". For the owner, or the labor leader
		// whose company is the owner, the status follows the owner's own flag; otherwise redrawing
		// with false derives it from both confirm flags.
		if (data != null && data.getSerializableExtra(INTENT_DATA) != null) {
			// Replaces the shown contract wholesale with the edited copy before the role check
			// below.
			mProjectContract = (ProjectContract) data.getSerializableExtra(INTENT_DATA);
			// update one time ContractDetailFragment
			if (mUser.getId().equals(mProjectContract.getOwnerId())
					|| (mUser.getProjectLaborLeaderInfo() != null
							&& mProjectContract.getOwnerId().equals(mUser.getProjectLaborLeaderInfo().getLaborCompanyId()))) {
				setOwnerStatus();
				updateView(true);
			} else {
				updateView(false);
			}
		}
	}

	/**
	 * The status as the owner's side sees it: both confirmed, "点击确认" when the owner has not
	 * confirmed yet, or else waiting for the other party.
	 */
	private void setOwnerStatus() {
		// Worked cases: (owner 1, other 1) both confirmed; (owner 0, any) tap to confirm; (owner
		// 1, other 0) "本人未确认".
		if (mProjectContract.getOwnerConfirm() == 1 && mProjectContract.getOtherConfirm() == 1) {
			setStatusBoth();
		} else if (mProjectContract.getOwnerConfirm() == 0) {
			setSure();
			// "点击确认"，点击后，调用接口，改变状态
			mTvStatus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmContract();
				}
			});
		} else {
			setOtherSure();
		}
	}

	/**
	 * hasSet true means the caller already set the status label; false derives it from both flags
	 * as the other party sees it, where other flag 0 makes the label a "点击确认" tap target.
	 */
	private void updateView(boolean hasSet) {
		if (mProjectContract != null) {
			mTvJia.setText(mProjectContract.getOwnerName());
			mTvYi.setText(mProjectContract.getOtherName());
			mTvWorkPost.setText(mProjectContract.getWorkPost());
			mTvMoney.setText(mProjectContract.getNote());
			if (mProjectContract.getWorkType() != null) {
				mTvWorkType.setText(mProjectContract.getWorkType().getName());
			}
			// The date shown as the sign date is the contract's update time, formatted as
			// yyyy-MM-dd.
			mTvSignDate.setText(DateUtils.getDateFormat("yyyy-MM-dd", mProjectContract.getUpdateTime()));
			if (hasSet == false) {
				if (mProjectContract.getOwnerConfirm() == 1 && mProjectContract.getOtherConfirm() == 1) {
					setStatusBoth();
				} else {
					if (mProjectContract.getOtherConfirm() == 0) {
						setSure();
						// "点击确认"，点击后，调用接口，改变状态
						mTvStatus.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								confirmContract();
							}
						});
					} else {
						setWaitSure();
					}
				}
			}
			// Photos load last, inside the null guard that initPhotos relies on.
			initPhotos();
		}
	}

	/**
	 * Fills the same fields as updateView, but the status is only shown, never made clickable:
	 * both confirmed, other party not confirmed, or waiting.
	 */
	private void updateViewByManager() {
		if (mProjectContract != null) {
			mTvJia.setText(mProjectContract.getOwnerName());
			mTvYi.setText(mProjectContract.getOtherName());
			mTvWorkPost.setText(mProjectContract.getWorkPost());
			mTvMoney.setText(mProjectContract.getNote());
			if (mProjectContract.getWorkType() != null) {
				mTvWorkType.setText(mProjectContract.getWorkType().getName());
			}
			mTvSignDate.setText(DateUtils.getDateFormat("yyyy-MM-dd", mProjectContract.getUpdateTime()));
			if (mProjectContract.getOwnerConfirm() == 1 && mProjectContract.getOtherConfirm() == 1) {
				setStatusBoth();
			} else {
				if (mProjectContract.getOtherConfirm() == 0) {
					setOtherSure();
				} else {
					setWaitSure();
				}
			}
			initPhotos();
		}
	}

	/**
	 * Turns each Pic into its URL string. A null list leaves that view's earlier paths in place:
	 * extra pictures go to mPicAdd, agreement pictures to mPicUseWork.
	 */
	private void initPhotos() {
		if (mProjectContract.getAgreementExtraPicList() != null) {
			List<String> pl = new ArrayList<String>();
			for (Pic pics : mProjectContract.getAgreementExtraPicList()) {
				pl.add(pics.getQiniuUrl());
			}
			mPicAdd.setPhotoPaths(pl);
		}

		if (mProjectContract.getAgreementPicList() != null) {
			List<String> pl = new ArrayList<String>();
			for (Pic pics : mProjectContract.getAgreementPicList()) {
				pl.add(pics.getQiniuUrl());
			}
			mPicUseWork.setPhotoPaths(pl);
		}
	}

	protected void confirmContract() {
		// The confirm request sends only the token and the contract id, with an empty JSON body.
		String requestUrl = "https://www.service.example/proSvc/gwn/s/projectContract/confirm"
				+ String.format("?token=%s&id=%s", AppApplication.getInstance().getCenters()
						.getPreferenceCenter().getUserTokenFromSharePre(), mProjectContract.getId());

		OkHttpClientManager.postAsyn(requestUrl, "{}", new OkHttpClientManager.ResultCallback<HttpResult>() {
			@Override
			public void onError(Request request, Exception e) {
				T.showShort("确认失败");
			}

			@Override
			public void onResponse(HttpResult httpResult) {
				if (httpResult.getCode() == 1) {
					// The returned contract replaces the local one, and only the status label is
					// redrawn; the text fields and photos keep their earlier values.
					mProjectContract = httpResult.getProjectContract();
					// Uses the same three-way mapping as updateViewByManager, so after a confirm
					// the label is no longer a prompt, though any listener set earlier is still
					// attached.
					if (mProjectContract.getOwnerConfirm() == 1 && mProjectContract.getOtherConfirm() == 1) {
						setStatusBoth();
					} else if (mProjectContract.getOtherConfirm() == 0) {
						setOtherSure();
					} else {
						setWaitSure();
					}
				} else {
					// A reply with a code other than 1 shows the same "确认失败" message as a
					// transport error.
					T.showShort("确认失败");
				}
			}
		}, this);
	}

	@OnClick({ R.id.btn_change })
	void click(View v) {
		switch (v.getId()) {
		case R.id.btn_change:
			// Opens the editor with the current contract; while the first search has not yet
			// succeeded that contract is still null.
			ContractEditActivity.launchMeFromFragment(this, getFragmentActivity(), null, mProjectContract);
			break;

		default:
			break;
		}
	}
}
