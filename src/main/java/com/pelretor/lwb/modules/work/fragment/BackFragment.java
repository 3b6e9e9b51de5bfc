/*
 * Shows one worker's project role and drives the leave-the-project steps for it: applying to
 * leave, submitting a settlement, the worker confirming it, and the construction company approving
 * the leave. setStatus reads the role's status and sets the status text, the button label and the
 * mode held in clickType; for the two leave statuses it first fetches the stored settlement from
 * the server. doBack opens the confirm dialog for the current mode, and each dialog starts a
 * server post. Successful replies replace mUserProjectRole or mUserProjectSettlement and redraw
 * the screen, so the next button press runs in the new mode.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.project.ProjectEvaluation;
import com.pelretor.lwb.bean.ne.project.ProjectEvaluationType;
import com.pelretor.lwb.bean.ne.resource.Pic;
import com.pelretor.lwb.bean.ne.resource.ResourceResult;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleStatus;
import com.pelretor.lwb.bean.ne.user.UserProjectSettlement;
import com.pelretor.lwb.bean.ne.user.UserType;
import com.pelretor.lwb.modules.main.PhotoActivity;
import com.pelretor.lwb.modules.work.activity.BackListActivity;
import com.pelretor.lwb.cyrarex.AppTaskBase;
import com.pelretor.lwb.cyrarex.TaskProgressViewerByMask;
import com.pelretor.util.Arith;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.TypeUtil;
import com.pelretor.util.UploadUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be created through newInstance, because initView reads the role from the arguments bundle
 * and would fail without it.
 */
public class BackFragment extends BaseFragment {

	/**
	 * Evaluation form kinds passed to EvaluationFragment and compared with its getEvaType; leader
	 * kinds need four scores, the labor kind needs three.
	 */
	private static final int FRAGMENT_TYPE_LABOR_TOP_LEADER = 3;
	private static final int FRAGMENT_TYPE_LABOR_LEADER = 4;
	private static final int FRAGMENT_TYPE_LABOR = 5;

	// 申请退场
	private static final int TYPE_APPLY_BACK = 100;
	// 提交
	private static final int TYPE_SETTLEMENT_SUBMIT = 101;
	// 确认
	private static final int TYPE_SETTLEMENT_CONFIRM = 102;
	// 确认退场
	private static final int TYPE_REVIEW_BACK = 103;

	/**
	 * Bundle key shared by newInstance, which writes the role, and initView, which reads it.
	 */
	private static final String ARGS_ROLE = "role";

	/**
	 * The role being shown, which is not always the logged-in user's own; it is replaced by the
	 * role returned from applyBack and confirmBack.
	 */
	private UserProjectRole mUserProjectRole;

	private static final boolean IS_INVISIBLE = true;
	@BindView(R.id.bar)
	ProgressBar mBar;
	@BindView(R.id.iv_head)
	ImageView mIvHead;
	@BindView(R.id.tv_name)
	TextView mTvName;
	@BindView(R.id.btn_back)
	Button mBtnBack;
	@BindView(R.id.tv_status)
	TextView mTvStatus;
	@BindView(R.id.btn_list)
	Button mBtnList;
	@BindView(R.id.ll_edit)
	LinearLayout mLlEdit;
	@BindView(R.id.et_other_pay)
	EditText mEtOtherPay;
	@BindView(R.id.tv_platform_pay)
	TextView mTvPlatformPay;
	@BindView(R.id.et_over_pay)
	EditText mEtOverPay;
	@BindView(R.id.tv_unpay)
	TextView mTvUnpay;
	@BindView(R.id.iv_wage)
	ImageView mIvWage;
	@BindView(R.id.et_remark)
	EditText mEtRemark;
	@BindView(R.id.rl_after_back)
	RelativeLayout mRlAfterBack;
	@BindView(R.id.tv_platform_pay_after)
	TextView mTvPlatformPayAfter;
	@BindView(R.id.tv_unpay_after)
	TextView mTvUnpayAfter;

	/**
	 * Stays null until a settlement lookup or submit returns one; clickPic and settlementConfirm
	 * read it.
	 */
	private UserProjectSettlement mUserProjectSettlement;

	/**
	 * Null until addEvaFragment runs, which happens only on the review path in setLeaveApply.
	 */
	private EvaluationFragment mEvaluationFragment;

	/**
	 * Local path of the picked settlement photo, set in getPhoto and read by checkEdit and
	 * doUpLoad.
	 */
	private String mPhotoPath;

	/**
	 * Starts at 0, which matches no case in doBack, so the button does nothing until setStatus or
	 * a settlement reply assigns one of the TYPE_ values.
	 */
	private int clickType;

	/**
	 * While set, the settlement edit area stays hidden, checkEdit skips its field checks and
	 * getSettlementJson sends only user and project ids.
	 */
	private boolean isInvisible = IS_INVISIBLE;

	/**
	 * When set, submitting a settlement also needs a finished evaluation, which is posted after
	 * the settlement succeeds.
	 */
	private boolean isNeedReview = false;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_back;
	}

	@Override
	protected void initView() {
		// Restores the role that newInstance put in the arguments.
		mUserProjectRole = (UserProjectRole) getArguments().getSerializable(ARGS_ROLE);
		if (mUserProjectRole != null) {
			mTvName.setText(mUserProjectRole.getUserName());
			// The list button appears only when the shown role is a labor leader and belongs to
			// the logged-in user.
			if (mUserProjectRole.getUserType().equals(UserType.LABORLEADER)
					&& mUserProjectRole.getUserId().equals(AppApplication.getInstance().getCenters()
							.getPreferenceCenter().getUserInfoFromSharePre().getId())) {
				mBtnList.setVisibility(View.VISIBLE);
			}
			// This text is parsed back as the total received amount in getSettlementJson, so it
			// must stay numeric.
			mTvPlatformPay.setText("" + mUserProjectRole.getTotalReceiveSalary());
			if (mUserProjectRole.getUserHead() != null)
				Picasso.with(getFragmentActivity()).load(mUserProjectRole.getUserHead().getQiniuUrl()).into(mIvHead);

			// Called only when a role exists; setStatus dereferences mUserProjectRole without a
			// check.
			setStatus();
		}
	}

	@OnClick(R.id.btn_list)
	void goToList() {
		// Opens the list screen with a null extra.
		BackListActivity.launchMe(getFragmentActivity(), null);
	}

	@OnClick(R.id.btn_back)
	void doBack() {
		// One button serves all four actions; the mode last stored in clickType picks which dialog
		// opens.
		switch (clickType) {
		case TYPE_APPLY_BACK:
			showApplyBackDialog();
			break;
		case TYPE_SETTLEMENT_SUBMIT:
			showSettlementSubmitDialog();
			break;
		case TYPE_SETTLEMENT_CONFIRM:
			showSettlementConfirmDialog();
			break;
		case TYPE_REVIEW_BACK:
			showBackConfirmDialog();
			break;
		}
	}

	/**
	 * Each dialog runs its action only on the positive button; the negative button has no listener
	 * and just closes it.
	 */
	private void showApplyBackDialog() {
		new AlertDialog.Builder(getFragmentActivity()).setMessage("是否申请退场?").setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						applyBack();
					}
				}).show();
	}

	private void showSettlementSubmitDialog() {
		new AlertDialog.Builder(getFragmentActivity()).setMessage("是否提交?").setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						checkEdit();
					}
				}).show();
	}

	private void showSettlementConfirmDialog() {
		new AlertDialog.Builder(getFragmentActivity()).setMessage("是否确认?").setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						settlementConfirm();
					}
				}).show();
	}

	private void showBackConfirmDialog() {
		// Puts the shown worker's name into the approval prompt.
		new AlertDialog.Builder(getFragmentActivity()).setMessage(String.format("是否批准%s退场?", mUserProjectRole.getUserName()))
				.setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						confirmBack();
					}
				}).show();
	}

	/**
	 * Required fields are checked in order (other pay, settlement amount, photo), and the first
	 * empty one stops the submit with a message; all three checks apply only while isInvisible is
	 * off.
	 */
	private void checkEdit() {
		if (TextUtils.isEmpty(mEtOtherPay.getText().toString()) && !isInvisible) {
			T.showShort("请填写其他支付");
		} else if (TextUtils.isEmpty(mEtOverPay.getText().toString()) && !isInvisible) {
			T.showShort("请填写结算金额");
		} else if (TextUtils.isEmpty(mPhotoPath) && !isInvisible) {
			T.showShort("请上传照片");
		} else {
			// The score counts checked here match what getEvaJson reads: indices 0 to 3 for the
			// two leader kinds, 0 to 2 for the labor kind, so a missing score stops the submit.
			if (isNeedReview) {
				switch (mEvaluationFragment.getEvaType()) {
				case FRAGMENT_TYPE_LABOR_TOP_LEADER:
				case FRAGMENT_TYPE_LABOR_LEADER:
					for (int i = 0; i < 4; i++) {
						if (mEvaluationFragment.getScore(i) == null) {
							T.showShort("请先完成考评");
							return;
						}
					}
					break;
				case FRAGMENT_TYPE_LABOR:
					for (int i = 0; i < 3; i++) {
						if (mEvaluationFragment.getScore(i) == null) {
							T.showShort("请先完成考评");
							return;
						}
					}
					break;
				}
			}

			// Runs the photo upload off the main thread; the settlement is posted only from its
			// success callback.
			new UpLoadTask().execute();
		}
	}

	// 上传图片
	private class UpLoadTask extends AppTaskBase<Void, List<Pic>> {

		protected UpLoadTask() {
			// Shows a masking progress viewer while the task runs.
			super(getFragmentActivity(), new TaskProgressViewerByMask("正在加载..."));
		}

		@Override
		protected List<Pic> doExecute() throws Exception {
			List<Pic> pic = new ArrayList<Pic>();
			// Returns an empty list when no photo is set, and the settlement is submitted
			// without one. An upload code other than 1 throws, so nothing is submitted.
			return doUpLoad();
		}

		@Override
		protected void onExecuteOk(List<Pic> result) {
			// Receives an empty list or one uploaded picture and starts the settlement post, so
			// the upload always finishes first.
			settlementSubmit(result);
		}
	}

	/**
	 * Uploads the picked photo as a multipart form and turns the reply into at most one Pic; with
	 * no photo path it returns an empty list without any network call.
	 */
	private List<Pic> doUpLoad() throws Exception {
		List<Pic> pics = new ArrayList<Pic>();
		if (!TextUtils.isEmpty(mPhotoPath)) {
			File file = new File(mPhotoPath);
			Map<String, String> textMap = new HashMap<>();
			Map<String, Object> paramMap = new HashMap<>();
			// The description field is a text value built around the file's name.
			textMap.put("description", "{title:" + file.getName() + ",introduction:}");

			Map<String, Object> mapFile = new HashMap<>();
			paramMap.clear();
			paramMap.put("filepath", file.getAbsolutePath());
			paramMap.put("filename", file.getName());
			mapFile.put("file", paramMap);
			// The file entry is keyed "file" and holds the absolute path and name; the user token
			// goes in the query string.
			String ret = UploadUtil.formUpload(
					"https://api.service.example/lwbaoproSvc/gwn/s/resource"
							+ String.format("?token=%s&mode=%d", AppApplication.getInstance().getCenters()
									.getPreferenceCenter().getUserTokenFromSharePre(), 1),
					textMap, mapFile);
			ResourceResult result = GsonUtil.fromJson(ret, ResourceResult.class);
			// On code 1 the resource's URL and id become the single Pic that later goes into the
			// settlement JSON.
			if (result.getCode() == 1) {
				Pic pic = new Pic();
				pic.setQiniuUrl(result.getResource().getQiniuUrl());
				pic.setResourceId(result.getResource().getId());
				pics.add(pic);
			} else {
				throw new Exception("图片上传失败");
			}

		}
		return pics;
	}

	@OnClick(R.id.iv_wage)
	void clickPic() {
		// In submit mode the image picks a new photo; in every other mode it opens the first
		// stored settlement picture, if there is one.
		switch (clickType) {
		case TYPE_SETTLEMENT_SUBMIT:
			mHelper.showSelectPicDialog();
			break;
		default:
			if (mUserProjectSettlement != null && mUserProjectSettlement.getPics() != null
					&& mUserProjectSettlement.getPics().size() > 0)
				PhotoActivity.launchMe(getFragmentActivity(), null, mUserProjectSettlement.getPics().get(0).getQiniuUrl());
			break;
		}

	}

	private void settlementConfirm() {
		// clickType becomes the confirm mode only after mUserProjectSettlement has been filled, so
		// its id is available for this post.
		OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s/userProjectSettlement/comfirmByLabor"
				+ String.format("?token=%s&id=%s", AppApplication.getInstance().getCenters().getPreferenceCenter()
						.getUserTokenFromSharePre(), mUserProjectSettlement.getId()), "{}",
				new BaseResultCallback<HttpResult>(mBar) {

					@Override
					public void onResponse(HttpResult response) {
						// Only code 1 changes the screen: the button is hidden and the status
						// shows that the worker is waiting to leave.
						if (response.getCode() == 1) {
							mBtnBack.setVisibility(View.GONE);
							mTvStatus.setText("等待退场");
						}

					}

				});
	}

	private void settlementSubmit(List<Pic> pic) {
		// The body comes from getSettlementJson, which reads the edit fields only while
		// isInvisible is off.
		OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s/userProjectSettlement"
				+ String.format("?token=%s", AppApplication.getInstance().getCenters().getPreferenceCenter()
						.getUserTokenFromSharePre()), getSettlementJson(pic),
				new BaseResultCallback<HttpResult>(mBar) {

					@Override
					public void onResponse(HttpResult response) {
						if (response.getCode() == 1) {
							// Keeps the returned settlement before anything else, so later confirm
							// steps and the picture viewer can use it.
							mUserProjectSettlement = response.getUserProjectSettlement();
							// With review on, the evaluation is posted only after the settlement
							// succeeds; without it the flow ends here and the button is hidden.
							if (isNeedReview) {
                                                                 evaluationSubmit(response.getUserProjectSettlement());

							} else {
								mBtnBack.setVisibility(View.GONE);
							}
						}
					}

				});
	}

	protected void evaluationSubmit(UserProjectSettlement userProjectSettlement) {
		// The body is the evaluation JSON from getEvaJson; the parameter is not read.
		OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s/userProjectSettlement"
				+ String.format("?token=%s", AppApplication.getInstance().getCenters().getPreferenceCenter()
						.getUserTokenFromSharePre()), getEvaJson(),
				new BaseResultCallback<HttpResult>(mBar) {

					@Override
					public void onResponse(HttpResult response) {
						if (response.getCode() == 1) {
							// Redraws from the settlement in this reply, which locks the fields
							// and shows the unpaid amount.
							setSettlementView(response.getUserProjectSettlement());
							mBtnBack.setVisibility(View.GONE);
						}
					}

				});
	}

	/**
	 * Maps each score index to the field for the evaluation kind; for example, a labor form sends
	 * index 0 as business skills, 1 as security management and 2 as wage conduct, with no fourth
	 * score.
	 */
	private String getEvaJson() {
		ProjectEvaluation evaluation = new ProjectEvaluation();
		switch (mEvaluationFragment.getEvaType()) {
		case FRAGMENT_TYPE_LABOR_TOP_LEADER:
			evaluation.setType(ProjectEvaluationType.LABOR_LEADER);
			evaluation.setConstructionAbilityLaborLeader(mEvaluationFragment.getScore(0));
			evaluation.setSecurityManagerLaborLeader(mEvaluationFragment.getScore(1));
			evaluation.setCapitalAbilityLaborLeader(mEvaluationFragment.getScore(2));
			evaluation.setMaliciousWageLaborLeader(mEvaluationFragment.getScore(3));
			break;
		case FRAGMENT_TYPE_LABOR_LEADER:
			evaluation.setType(ProjectEvaluationType.LABOR_GROUP_LEADER);
			evaluation.setConstructionAbilityGroupLeader(mEvaluationFragment.getScore(0));
			evaluation.setSecurityManagerGroupLeader(mEvaluationFragment.getScore(1));
			evaluation.setCapitalAbilityGroupLeader(mEvaluationFragment.getScore(2));
			evaluation.setMaliciousWageGroupLeader(mEvaluationFragment.getScore(3));
			break;
		case FRAGMENT_TYPE_LABOR:
			evaluation.setType(ProjectEvaluationType.LABOR);
			evaluation.setBusinessSkills(mEvaluationFragment.getScore(0));
			evaluation.setSecurityManagerLabor(mEvaluationFragment.getScore(1));
			evaluation.setMaliciousWageGroupLabor(mEvaluationFragment.getScore(2));
			break;
		}
		// The evaluated person is the shown role's user, inside the project stored in preferences.
		evaluation.setObjectId(mUserProjectRole.getUserId());
		evaluation.setProjectId(
				AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId());
		return new Gson().toJson(evaluation);
	}

	/**
	 * Builds the settlement body from the shown role, the stored project id and, while isInvisible
	 * is off, the form values.
	 */
	private String getSettlementJson(List<Pic> pic) {
		UserProjectSettlement projectSettlement = new UserProjectSettlement();
		projectSettlement.setUserId(mUserProjectRole.getUserId());
		projectSettlement
				.setProjectId(AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId());
		if (!isInvisible) {
			projectSettlement.setPics(pic);
			// Double.parseDouble throws NumberFormatException on non-numeric text; checkEdit only
			// makes sure the fields are not empty.
			projectSettlement.setTotalPay(Double.parseDouble(mEtOverPay.getText().toString()));
			projectSettlement.setTotalReceive(Double.parseDouble(mTvPlatformPay.getText().toString()));
			projectSettlement.setOtherReceive(Double.parseDouble(mEtOtherPay.getText().toString()));
			projectSettlement.setNote(mEtRemark.getText().toString());
		}
		return new Gson().toJson(projectSettlement);
	}

	/**
	 * Posts the leave request for the shown user in the current project, with an empty JSON body.
	 */
	private void applyBack() {
		OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s/leave/apply" + String.format("?token=%s&projectId=%s&userId=%s",
				AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
				AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(), mUserProjectRole.getUserId()),
				"{}", new BaseResultCallback<HttpResult>(mBar) {

					@Override
					public void onResponse(HttpResult response) {
						if (response.getCode() == 1) {
							User user = AppApplication.getInstance().getCenters().getPreferenceCenter()
									.getUserInfoFromSharePre();
							// When the shown role is the logged-in user's own, the user saved in
							// preferences gets the new role, so both copies agree.
							if (user.getId().equals(mUserProjectRole.getUserId())) {
								user.setUserRole(response.getUserProjectRole());
								AppApplication.getInstance().getCenters().getPreferenceCenter()
										.setUserInfoToSharePre(user);
							}
							mUserProjectRole = response.getUserProjectRole();
							setStatus();
						} else if (response.getCode() == -78) {
							T.showShort("下级劳务工或班组长还没有退场");
						} else {
							T.showShort("" + response.getCode());
						}
					}

				});
	}

	/**
	 * Posts the approval of the shown user's leave; on code 1 the role in the reply replaces the
	 * local one.
	 */
	private void confirmBack() {
		OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s/leave/confirm"
				+ String.format("?token=%s&projectId=%s&userId=%s", AppApplication.getInstance().getCenters()
						.getPreferenceCenter().getUserTokenFromSharePre(),
						AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),
						mUserProjectRole.getUserId()),
				"{}", new BaseResultCallback<HttpResult>(mBar) {

					@Override
					public void onResponse(HttpResult response) {
						if (response.getCode() == 1) {
							// Redrawing from the returned role moves the screen to that role's new
							// status.
							mUserProjectRole = response.getUserProjectRole();
							setStatus();
							T.showShort("退场已批准");
						}
					}

				});
	}

	/**
	 * Picks the screen state from the role status; the two leave statuses are drawn later, from
	 * the settlement lookup reply.
	 */
	protected void setStatus() {
		// A null status is shown the same way as NEW, but only the text and button are changed.
		if (mUserProjectRole.getStatus() == null) {
			mTvStatus.setText("未进场");
			mBtnBack.setVisibility(View.GONE);
		} else {
			switch (mUserProjectRole.getStatus()) {
			case NEW:
				mTvStatus.setText("未进场");
				mTvStatus.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_gray));
				mBtnBack.setVisibility(View.GONE);
				mLlEdit.setVisibility(View.GONE);
				break;
			case ENTER_APPLY:
				mTvStatus.setText("进场申请中");
				mTvStatus.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_yellow));
				mBtnBack.setVisibility(View.GONE);
				mLlEdit.setVisibility(View.GONE);
				break;
			case ENTER:
				// Once entered, the button offers a leave application; what it says depends on who
				// is looking.
				clickType = TYPE_APPLY_BACK;
				mLlEdit.setVisibility(View.GONE);
				User user = AppApplication.getInstance().getCenters().getPreferenceCenter()
						.getUserInfoFromSharePre();
				// Own role gives the self-apply label; being the role's labor leader, or a user
				// accepted by TypeUtil.isLaborLeaderUser with the same labor leader id, gives the
				// apply-on-behalf label; anyone else gets no button.
				if (user.getId().equals(mUserProjectRole.getUserId())) {
					mBtnBack.setText("本人申请退场");
				} else if (user.getId().equals(mUserProjectRole.getLaborLeaderId())
						|| (TypeUtil.isLaborLeaderUser(user)
								&& user.getLaborLeaderId().equals(mUserProjectRole.getLaborLeaderId()))) {
					mBtnBack.setText("代申请退场");
				} else {
					mBtnBack.setVisibility(View.GONE);
				}
				mTvStatus.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_blue_light));
				// The enter time is read as epoch milliseconds and shown as year.month.day with
				// dots.
				mTvStatus
						.setText("已进场" + new SimpleDateFormat("yyyy.MM.dd").format(new Date(mUserProjectRole.getEnterTime())));
				break;
			case FINISH:
				mTvStatus.setText("已尾款结清");
				mTvStatus.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_yellow));
				mBtnBack.setVisibility(View.GONE);
				break;
			case LEAVE:
				// Both leave statuses need the stored settlement, so the view is finished in that
				// reply.
				initUserProjectSettlement(UserProjectRoleStatus.LEAVE);
				break;
			case LEAVE_APPLY:
				initUserProjectSettlement(UserProjectRoleStatus.LEAVE_APPLY);
				break;
			}
		}
	}

	/**
	 * Sends each leave status to its own settlement lookup and redraw.
	 */
	private void initUserProjectSettlement(UserProjectRoleStatus status) {
		switch (status) {
		case LEAVE_APPLY:
			setLeaveApply();
			break;
		case LEAVE:
			setLeave();
			break;
		}

	}

	/**
	 * Looks up the settlement of someone who has already left and shows the amounts after leaving;
	 * nothing changes unless the reply has code 1 and a settlement.
	 */
	private void setLeave() {
		OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s/userProjectSettlement/searchByUser"
				+ String.format("?token=%s&projectId=%s&userId=%s",
						AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
						AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),
						mUserProjectRole.getUserId()),
				"{}", new BaseResultCallback<HttpResult>(mBar) {

					@Override
					public void onResponse(HttpResult response) {
						// After this branch the button stays hidden, so no further action is
						// offered for someone who has left.
						if (response.getCode() == 1 && response.getUserProjectSettlement() != null) {
							mUserProjectSettlement = response.getUserProjectSettlement();
							setSettlementView(mUserProjectSettlement);
							mTvStatus.setText(
									"已退场" + new SimpleDateFormat("yyyy.MM.dd").format(new Date(mUserProjectRole.getLeaveTime())));
							mBtnBack.setVisibility(View.GONE);
							mTvStatus.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_blue_light));
							mRlAfterBack.setVisibility(View.VISIBLE);
							// Platform pay after leaving is total received salary minus the
							// settlement's total received; with Arith.sub as a difference, salary
							// 6000 and received 4000 show 2000.
							mTvPlatformPayAfter.setText(""
									+ Arith.sub(mUserProjectRole.getTotalReceiveSalary(), mUserProjectSettlement.getTotalReceive()));
							// The inner sum adds back the settlement's total received, leaving
							// totalPay minus (otherReceive plus total received salary); with pay
							// 10000, other 1000 and salary 6000 that gives 3000.
							double unpaidAfter = Arith.sub(mUserProjectSettlement.getTotalPay(),
									Arith.add(mUserProjectSettlement.getOtherReceive(),
											Arith.add(Arith.sub(mUserProjectRole.getTotalReceiveSalary(),
													mUserProjectSettlement.getTotalReceive()),
													mUserProjectSettlement.getTotalReceive())));
							mTvUnpayAfter.setText("" + unpaidAfter);
						}
					}

				},
				BackFragment.this);
	}

	/**
	 * Looks up the settlement during a leave application; whether one exists and who is viewing
	 * decide the button's mode.
	 */
	private void setLeaveApply() {
		OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s/userProjectSettlement/searchByUser"
				+ String.format("?token=%s&projectId=%s&userId=%s",
						AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
						AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),
						mUserProjectRole.getUserId()),
				"{}", new BaseResultCallback<HttpResult>(mBar) {

					@Override
					public void onResponse(HttpResult response) {
						if (response.getCode() == 1) {
							// With no settlement yet, the applicant only waits, and anyone else is
							// offered submit mode.
							if (response.getUserProjectSettlement() == null) {
								mTvStatus.setText("等待退场");
								mTvStatus.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_yellow));
								if (AppApplication.getInstance().getCenters().getPreferenceCenter()
										.getUserInfoFromSharePre().getId().equals(mUserProjectRole.getUserId())) {
									mBtnBack.setVisibility(View.GONE);
								} else {
									if (isInvisible) {
										mLlEdit.setVisibility(View.GONE);
									} else {
										mLlEdit.setVisibility(View.VISIBLE);
									}
									// Submit mode also lets clickPic pick a settlement photo.
									clickType = TYPE_SETTLEMENT_SUBMIT;
									mBtnBack.setText("提交");
									// With review on, only the role's labor leader can evaluate
									// and submit; others lose the button.
									if (isNeedReview) {
										if (AppApplication.getInstance().getCenters().getPreferenceCenter()
												.getUserInfoFromSharePre().getId()
												.equals(mUserProjectRole.getLaborLeaderId())) {

											// The form kind follows the role: a LABOR user gets
											// the three-score form, a role without a labor leader
											// gets the top-leader form, and a LABORLEADER gets the
											// group-leader form.
											if (mUserProjectRole.getUserType().equals(UserType.LABOR))
												addEvaFragment(FRAGMENT_TYPE_LABOR);
											else if (mUserProjectRole.getLaborLeaderId() == null)
												addEvaFragment(FRAGMENT_TYPE_LABOR_TOP_LEADER);
											else if (mUserProjectRole.getUserType().equals(UserType.LABORLEADER))
												addEvaFragment(FRAGMENT_TYPE_LABOR_LEADER);
										} else {
											mBtnBack.setVisibility(View.GONE);
										}
									}
								}
							} else {
								// Once a settlement exists, setSettlementView sets confirm mode;
								// the checks below may replace that mode or hide the button.
								mUserProjectSettlement = response.getUserProjectSettlement();
								setSettlementView(mUserProjectSettlement);
								// A user accepted by TypeUtil.isConstructionCompanyUser approves
								// the leave; the applicant can confirm only while laborConfirm is
								// 0 and the edit area is visible.
								if (TypeUtil.isConstructionCompanyUser(AppApplication.getInstance().getCenters()
										.getPreferenceCenter().getUserInfoFromSharePre())) {
									clickType = TYPE_REVIEW_BACK;
									mTvStatus.setText("退场申请中");
									mTvStatus.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_yellow));
									mBtnBack.setText("确认退场");
								} else if (AppApplication.getInstance().getCenters().getPreferenceCenter()
										.getUserInfoFromSharePre().getId().equals(mUserProjectRole.getUserId())) {
									if (response.getUserProjectSettlement().getLaborConfirm() == 0 && !isInvisible) {
										clickType = TYPE_SETTLEMENT_CONFIRM;
										mBtnBack.setText("确认");
									} else {
										mTvStatus.setText("退场申请中");
										mTvStatus.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_yellow));
										mBtnBack.setVisibility(View.GONE);
									}
								} else {
									mBtnBack.setVisibility(View.GONE);
								}
							}
						}
					}

				},
				BackFragment.this);
	}

	/**
	 * Calling this again replaces the earlier fragment in fl_evaluation, so mEvaluationFragment is
	 * always the one shown.
	 */
	protected void addEvaFragment(int type) {
		mEvaluationFragment = EvaluationFragment.newInstance(type);
		// The child manager keeps the form inside this fragment; replace swaps out any earlier
		// form in the same container.
		getChildFragmentManager().beginTransaction()
				.replace(R.id.fl_evaluation, mEvaluationFragment, EvaluationFragment.class.getName()).commit();
	}

	/**
	 * Fills the settlement form from a stored settlement, locks it and sets confirm mode.
	 */
	protected void setSettlementView(UserProjectSettlement projectSettlement) {

		if (isInvisible) {
			mLlEdit.setVisibility(View.GONE);
		} else {
			mLlEdit.setVisibility(View.VISIBLE);
		}
		clickType = TYPE_SETTLEMENT_CONFIRM;
		mTvStatus.setText("退场申请中");
		mTvStatus.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_yellow));
		mEtOtherPay.setText("" + projectSettlement.getOtherReceive());
		mEtOverPay.setText("" + projectSettlement.getTotalPay());
		mEtRemark.setText(projectSettlement.getNote());
		// Unpaid is totalPay minus (otherReceive plus totalReceive); with Arith as difference and
		// sum, 10000, 1000 and 4000 give 5000.
		mTvUnpay.setText("" + Arith.sub(projectSettlement.getTotalPay(),
				Arith.add(projectSettlement.getOtherReceive(), projectSettlement.getTotalReceive())));
		// A stored settlement is read-only here, so the three inputs are disabled.
		mEtOtherPay.setEnabled(false);
		mEtOverPay.setEnabled(false);
		mEtRemark.setEnabled(false);
		if (projectSettlement.getPics() != null && projectSettlement.getPics().size() > 0)
			Glide.with(getFragmentActivity()).load(projectSettlement.getPics().get(0).getQiniuUrl()).into(mIvWage);
	}

	/**
	 * Passes the role through the arguments bundle, which Android keeps if the fragment is
	 * recreated.
	 */
	public static BackFragment newInstance(UserProjectRole role) {
		BackFragment fragment = new BackFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(ARGS_ROLE, role);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void getPhoto(String filePath) {
		// Stores the path for checkEdit and doUpLoad and shows a preview at once.
		mPhotoPath = filePath;
		Glide.with(getFragmentActivity()).load(filePath).into(mIvWage);
	}
}
