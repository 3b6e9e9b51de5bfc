/*
 * Shows a worker's site-entry status and three prerequisites (personal info, labour contract,
 * safety education). It either submits the logged-in user's own entry application or lets someone
 * approve another worker's. initView fixes the mode once, by comparing the logged-in user's id
 * with the role passed in the arguments, and stores it in isApply; every later method branches on
 * that flag. In apply mode, onResume re-reads the stored user and re-runs the three checks, which
 * set the done/undone icons and the HasDone flags; the contract and safety checks are asynchronous
 * HTTP posts. Clicks either open DetailActivity for one prerequisite or show a dialog that posts
 * the apply or confirm request, and server replies are rendered through setStatus.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.project.ProjectContract;
import com.pelretor.lwb.bean.ne.project.ProjectContractType;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserType;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.modules.work.detail.DetailActivity;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.TypeUtil;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>
 * Description:进场申请
 * </P>
 */
public class ApplyFragment extends BaseFragment {

	/**
	 * Bundle key under which newInstance stores the role. initView, onClick, showConfirmDialog and
	 * doConfirm all read it back, so the fragment must be created through newInstance.
	 */
	private final static String ARGS_ROLE = "role";

	@BindView(R.id.iv_head)
	ImageView mIvHead;
	@BindView(R.id.tv_name)
	TextView mTvName;
	@BindView(R.id.tv_status)
	TextView mTvStatus;
	@BindView(R.id.iv_safe)
	ImageView mIvSafe;
	@BindView(R.id.iv_info)
	ImageView mIvInfo;
	@BindView(R.id.iv_contract)
	ImageView mIvContract;
	@BindView(R.id.bar)
	ProgressBar mBar;
	@BindView(R.id.btn_apply)
	Button mBtnApply;

	/**
	 * True when the passed role belongs to the logged-in user (self-application) and false when
	 * someone else's role is being reviewed; set once in initView.
	 */
	private boolean isApply;

	private UserProjectRole mProjectRole;

	private final static String TOP_TITLE = "进场申请";

	/**
	 * Titles passed to DetailActivity; their order matches the page index onClick passes with
	 * them: 0 for info, 1 for contract, 2 for safety.
	 */
	private final static String[] TITLES = { "个人信息", "劳务合同", "安全教育" };

	private User mUser;

	/**
	 * Results of the three prerequisite checks; in apply mode they are reset to false on each
	 * onResume, then set by checkInfo, checkContract and checkSafe.
	 */
	private boolean infoHasDone;
	private boolean contractHasDone;
	private boolean safeHasDone;

	@Override
	protected void initView() {
		mUser = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
		mProjectRole = (UserProjectRole) getArguments().getSerializable(ARGS_ROLE);

		// A role belonging to another user means review mode: the prerequisites are all shown as
		// met and the button approves instead of applying.
		if (!mUser.getId().equals(mProjectRole.getUserId()))// 人员管理
		{
			isApply = false;
			mBtnApply.setText("批准进场");

			UserProjectRole role = (UserProjectRole) getArguments().getSerializable(ARGS_ROLE);

			// Status, name and head picture come from the passed role, not the logged-in user,
			// because the page describes the worker under review.
			setStatus(role);
			mTvName.setText(role.getUserName());

			if (role.getUserHead() != null) {
				Picasso.with(getFragmentActivity()).load(role.getUserHead().getQiniuUrl()).into(mIvHead);
			}

			mIvSafe.setImageResource(R.drawable.done);
			mIvInfo.setImageResource(R.drawable.done);
			mIvContract.setImageResource(R.drawable.done);

		} else// 个人申请
		{
			// In apply mode the header, icons and status are filled in onResume instead, so they
			// refresh every time the fragment resumes.
			isApply = true;

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isApply) {
			// The user is re-read on every resume so that checkInfo and the request parameters
			// below use the latest stored profile.
			mUser = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();

			infoHasDone = false;
			safeHasDone = false;
			contractHasDone = false;

			mBtnApply.setText("申请进场");

			if (mUser.getHeadPic() != null) {
				Picasso.with(getFragmentActivity()).load(mUser.getHeadPic().getQiniuUrl()).into(mIvHead);
			}
			mTvName.setText(mUser.getName());

			// checkInfo finishes immediately, while checkContract and checkSafe post requests
			// whose callbacks update their icons and flags later. Until those replies arrive, the
			// two flags stay false.
			checkContract();
			checkInfo();
			checkSafe();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@OnClick({ R.id.btn_apply, R.id.rl_contract, R.id.rl_info, R.id.rl_safe })
	void onClick(View v) {
		UserProjectRole role = null;
		String userId = null;

		WorkData data = new WorkData();

		// The role and userId for DetailActivity come from the user's own profile in apply mode
		// and from the arguments in review mode. In apply mode the role can be null, which the
		// checks below allow for.
		if (isApply) {
			role = mUser.getUserRole();
			data.setUserProjectRole(role);
			userId = mUser.getId();
		} else {
			role = (UserProjectRole) getArguments().getSerializable(ARGS_ROLE);
			data.setUserProjectRole(role);
			userId = role.getUserId();
		}

		switch (v.getId()) {
			case R.id.rl_contract:
				// A null role or a LABOR user type selects the LABORLEADER_LABOR contract type,
				// otherwise LABORLEADER_BOTH. The same rule repeats for the other two rows, which
				// differ only in the page index.
				if (role == null || role.getUserType().equals(UserType.LABOR)) {
					DetailActivity.launchMe(getFragmentActivity(), null, 1, userId, true, data, TITLES,
								ProjectContractType.LABORLEADER_LABOR.toString(), false, TOP_TITLE);
				} else {
					DetailActivity.launchMe(getFragmentActivity(), null, 1, userId, true, data, TITLES,
								ProjectContractType.LABORLEADER_BOTH.toString(), false, TOP_TITLE);
				}
				break;
			case R.id.rl_info:
				if (role == null || role.getUserType().equals(UserType.LABOR)) {
					DetailActivity.launchMe(getFragmentActivity(), null, 0, userId, true, data, TITLES,
								ProjectContractType.LABORLEADER_LABOR.toString(), false, TOP_TITLE);
				} else {
					DetailActivity.launchMe(getFragmentActivity(), null, 0, userId, true, data, TITLES,
								ProjectContractType.LABORLEADER_BOTH.toString(), false, TOP_TITLE);
				}
				break;
			case R.id.rl_safe:
				if (role == null || role.getUserType().equals(UserType.LABOR)) {
					DetailActivity.launchMe(getFragmentActivity(), null, 2, userId, true, data, TITLES,
								ProjectContractType.LABORLEADER_LABOR.toString(), false, TOP_TITLE);
				} else {
					DetailActivity.launchMe(getFragmentActivity(), null, 2, userId, true, data, TITLES,
								ProjectContractType.LABORLEADER_BOTH.toString(), false, TOP_TITLE);
				}
				break;
			// One button serves both modes: it applies in self mode and approves in review mode,
			// each behind a confirmation dialog.
			case R.id.btn_apply:

				if (isApply) {
					showApplyDialog();
				} else {
					showConfirmDialog();
				}
				break;
		}
	}

	private void showApplyDialog() {
		// Only the positive button sends the request; the negative one just dismisses the dialog.
		new AlertDialog.Builder(getFragmentActivity()).setMessage("是否申请进场?").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				doApply();
			}
		}).show();
	}

	private void showConfirmDialog() {
		final UserProjectRole role = (UserProjectRole) getArguments().getSerializable(ARGS_ROLE);
		new AlertDialog.Builder(getFragmentActivity()).setMessage(String.format("是否批准%s进场?", role.getUserName())).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				doConfirm();
			}
		}).show();
	}

	/**
	 * Posts an empty JSON body; the stored token, current project id and the reviewed role's user
	 * id travel in the query string. A code of 1 replaces the displayed status with the returned
	 * role, while any other code shows nothing.
	 */
	private void doConfirm() {
		UserProjectRole role = (UserProjectRole) getArguments().getSerializable(ARGS_ROLE);
		String url = "https://api.service.example/lwbaoproSvc/gwn/s/enter/confirm" +
					String.format("?token=%s&projectId=%s&userId=%s",
								AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
								AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),
								role.getUserId());
		String json = "{}";
		OkHttpClientManager.postAsyn(url,
					json, new BaseResultCallback<HttpResult>(mBar) {

						@Override
						public void onError(Request request, Exception e) {
							T.showShort("批准失败，请重试");
						}

						@Override
						public void onResponse(HttpResult response) {

							if (response.getCode() == 1) {
								setStatus(response.getUserProjectRole());
								T.showShort("进场已批准");
							}
						}

					}, this);
	}

	/**
	 * 发送进场申请
	 */
	private void doApply() {
		// Works like doConfirm, but the query carries only the token and project id, with no user
		// id.
		String url = "https://api.service.example/lwbaoproSvc/gwn/s/enter/apply" +
					String.format("?token=%s&projectId=%s",
								AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
								AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId());
		String json = "{}";
		OkHttpClientManager.postAsyn(url,
					json, new BaseResultCallback<HttpResult>(mBar) {

						@Override
						public void onError(Request request, Exception e) {
							T.showShort("申请失败，请重试");
						}

						@Override
						public void onResponse(HttpResult response) {

							if (response.getCode() == 1) {
								setStatus(response.getUserProjectRole());
								T.showShort("申请已提交");
							}
						}

					}, this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_apply;
	}

	/**
	 * The role travels in the arguments bundle; initView calls methods on it, so a null role fails
	 * there.
	 */
	public static ApplyFragment newInstance(UserProjectRole role) {
		ApplyFragment applyFragment = new ApplyFragment();
		Bundle b = new Bundle();
		b.putSerializable(ARGS_ROLE, role);
		applyFragment.setArguments(b);
		return applyFragment;
	}

	/**
	 * Maps the role's status to the label text, its colour and the button's visibility. A null
	 * status sets only the not-entered label and leaves the colour and button as they were.
	 */
	protected void setStatus(UserProjectRole role) {
		if (role.getStatus() == null) {
			mTvStatus.setText("未进场");
		} else {
			switch (role.getStatus()) {
				case ENTER: {// 进场
					mTvStatus.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_green));
					// The enter time is read as epoch milliseconds and formatted as yyyy.MM.dd in
					// the device's default time zone, then appended to the label.
					mTvStatus.setText("已进场" + new SimpleDateFormat("yyyy.MM.dd").format(new Date(role.getEnterTime())));
					mBtnApply.setVisibility(View.GONE);
				}
					break;
				case ENTER_APPLY: {// 进场申请中
					mTvStatus.setText("进场申请中");
					mTvStatus.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_yellow));

					// A pending application hides the button from the applicant, who has already
					// applied, but shows it in review mode so the application can be approved.
					if (isApply) {
						mBtnApply.setVisibility(View.GONE);
					} else {
						mBtnApply.setVisibility(View.VISIBLE);
					}
				}
					break;
				case FINISH: { // 已尾款结清
					mTvStatus.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_yellow));
					mTvStatus.setText("已尾款结清");
					mBtnApply.setVisibility(View.GONE);
				}
					break;
				case LEAVE: { // 已退场
					mTvStatus.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_green));
					mTvStatus.setText("已退场" + new SimpleDateFormat("yyyy.MM.dd").format(new Date(role.getLeaveTime())));
					mBtnApply.setVisibility(View.GONE);
				}
					break;
				case LEAVE_APPLY: {// 退场申请中
					mTvStatus.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_yellow));
					mTvStatus.setText("退场申请中");
					mBtnApply.setVisibility(View.GONE);
				}
					break;
				// NEW resets only the text and colour; the button keeps whatever visibility it
				// had.
				case NEW:// 暂无进场
				{
					mTvStatus.setText("未进场");
					mTvStatus.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_gray));
				}
					break;
			}
		}

	}

	/**
	 * Looks up the user's contract for the current project: labor users search LABORLEADER_LABOR
	 * contracts and all others LABORLEADER_BOTH.
	 */
	private void checkContract() {
		String type = null;
		if (TypeUtil.isLabor(mUser)) {
			type = ProjectContractType.LABORLEADER_LABOR.toString();
		} else {
			type = ProjectContractType.LABORLEADER_BOTH.toString();
		}

		String url = "https://api.service.example/lwbaoproSvc/gwn/s/projectContract/searchByProject" +
					String.format("?token=%s&projectId=%s&type=%s&searchType=2&otherId=%s",
								AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
								AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),
								type, mUser.getId());

		String json = "{}";

		// Only onResponse is overridden here, so this callback never touches the flag or icon on a
		// failed request; the flag keeps the false set in onResume.
		OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>(mBar) {

			@Override
			public void onResponse(HttpResult result) {
				if (result.getCode() == 1 && result.getProjectContractList() != null
							&& result.getProjectContractList().size() > 0) {
					// Only the first contract is checked, and it counts as done only when both
					// confirm values equal 1; for example, owner 1 and other 0 gives undone.
					ProjectContract data = result.getProjectContractList().get(0);
					boolean ownerConfirm = data.getOwnerConfirm() == 1;
					boolean otherConfirm = data.getOtherConfirm() == 1;
					if (ownerConfirm && otherConfirm) {
						mIvContract.setImageResource(R.drawable.done);
						contractHasDone = true;
					} else {
						contractHasDone = false;
						mIvContract.setImageResource(R.drawable.undone);
					}
				} else {
					contractHasDone = false;
					mIvContract.setImageResource(R.drawable.undone);
				}
			}

		}, this);

	}

	private void checkSafe() {
		String url = "https://api.service.example/lwbaoproSvc/gwn/s/userProjectRole/searchByOwn" +
					String.format("?token=%s&projectId=%s",
								AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
								AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId());
		String json = "{}";
		// The reply also drives the status label, because it returns the user's own role in the
		// project.
		OkHttpClientManager.postAsyn(url,
					json, new BaseResultCallback<HttpResult>(mBar) {

						// Errors are ignored: the safety icon stays as it was and safeHasDone
						// keeps the false set in onResume.
						@Override
						public void onError(Request request, Exception e) {

						}

						@Override
						public void onResponse(HttpResult response) {
							if (response.getCode() == 1 && response.getUserProjectRoleList() != null && response.getUserProjectRoleList().size() > 0) {
								// Only the first returned role is used.
								UserProjectRole data = response.getUserProjectRoleList().get(0);
								setStatus(data);
								// status 4: safety education completed
								if (data.getThreeEducationStatus() == 4) {
									mIvSafe.setImageResource(R.drawable.done);
									safeHasDone = true;
								} else {
									mIvSafe.setImageResource(R.drawable.undone);
									safeHasDone = false;
								}
							} else {
								safeHasDone = false;
								mIvSafe.setImageResource(R.drawable.undone);
							}
						}

					}, this);

	}

	/**
	 * Runs synchronously on the stored profile. Name, gender, mobile, card id, both card pictures
	 * and the head picture must be non-empty and the birthday non-zero; any one missing marks the
	 * step undone.
	 */
	private void checkInfo() {
		if (TextUtils.isEmpty(mUser.getName()) || TextUtils.isEmpty(mUser.getGender()) || mUser.getBirthday() == 0 || TextUtils.isEmpty(mUser.getMobile()) || TextUtils.isEmpty(mUser.getCardId()) || TextUtils.isEmpty(mUser.getCardIdBackPicId()) || TextUtils.isEmpty(mUser.getCardIdFrontPicId()) || TextUtils.isEmpty(mUser.getHeadPicId())) {
			mIvInfo.setImageResource(R.drawable.undone);
			infoHasDone = false;
		} else {
			infoHasDone = true;
			mIvInfo.setImageResource(R.drawable.done);
		}
	}

	/**
	 * True only when all three checks passed. Because two of them finish asynchronously, it reads
	 * false after a resume until both replies have arrived.
	 */
	private boolean hasDone() {
		return contractHasDone && safeHasDone && infoHasDone;
	}
}
