/*
 * Shows one person's labour-fee records in a list under a header with their name, avatar and
 * running totals, and lets some viewers sign, edit or delete records. initView reads the WorkData
 * argument, fills the header and sets the isLabor, isUser and isLaborManger flags, then
 * setTempSalary fills the totals, which must happen after those flags are set. initData loads the
 * list with filter 0, and the filter dialog reloads it with the chosen index. The adapter labels
 * each row as received or paid by comparing its user ids with the id argument. Its network
 * callbacks change the shared mTempSalary list and mStatic totals in place and then refresh the
 * list.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleStatic;
import com.pelretor.lwb.bean.ne.user.UserType;
import com.pelretor.lwb.bean.ne.work.TempSalary;
import com.pelretor.lwb.bean.ne.work.TempSalaryType;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.util.Arith;
import com.pelretor.util.DateUtils;
import com.pelretor.util.ImageLoader;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.TypeUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 工资详情
 */
public class TempSalaryDetailFragment extends BaseFragment {

	/**
	 * The value under this key is sent as userId when loading records, and each row's to/from user
	 * ids are compared with it.
	 */
	private static final String KEY_ID = "company_id";
	private static final String KEY_USER_TYPE = "user_type";
	private static final String KEY_IS_USER = "is_user";
	private static final String KEY_DATA = "data";
	private static final String KEY_TITLES = "titles";
	private static final String KEY_TOP_TITLE = "top_title";

	private static final String KEY_MONTH = "month";
	private static final String KEY_YEAR = "year";

	@BindView(R.id.lv_temp_salary)
	ListView mLvTempSalary;
	@BindView(R.id.iv_head)
	ImageView mIvHead;
	@BindView(R.id.tv_name)
	TextView mTvName;
	@BindView(R.id.tv_receive)
	TextView mTvReceive;
	@BindView(R.id.tv_grant)
	TextView mTvGrant;
	@BindView(R.id.tv_filter)
	TextView mTvFilter;
	@BindView(R.id.ll_filter)
	LinearLayout mLlFilter;

	/**
	 * Rows backing the adapter: replaced on each successful load and changed in place by the sign,
	 * edit and delete callbacks.
	 */
	private List<TempSalary> mTempSalary = new ArrayList<>();
	private TempSalaryAdapter mAdapter;

	/**
	 * True only when the shown role's user type is LABOR; it hides the paid total and the filter,
	 * and blocks edit/delete unless isLaborManger is set.
	 */
	private boolean isLabor;
	/**
	 * Taken from the signed-in user's stored info; when true, edit and delete are offered on
	 * unsigned paid rows whatever isLabor and isUser are.
	 */
	private boolean isLaborManger;
	/**
	 * True when the signed-in user is the person shown; lets them sign received rows and, if not
	 * labour, edit or delete paid ones.
	 */
	private boolean isUser;

	/**
	 * Totals carried in the WorkData, may be null; when present, edit and delete adjust its pay
	 * total locally instead of fetching it again.
	 */
	private UserProjectRoleStatic mStatic;
	/**
	 * The chosen index is sent as searchType, so position 0 (all) is what the first load requests.
	 */
	private static final String[] FILTER_TEXTS = new String[] { "全部", "收到", "发放" };
	private int mWhich;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_temp_salary_detail;
	}

	@Override
	protected void initView() {
		mAdapter = new TempSalaryAdapter();
		mLvTempSalary.setAdapter(mAdapter);
		// The cast result is used right away, so a missing data argument throws at getRoleStatic.
		WorkData data = (WorkData) getArguments().getSerializable(KEY_DATA);
		mStatic = data.getRoleStatic();
		isLaborManger = TypeUtil.isLaborLeaderUser(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre());
		// The role takes priority over the labour leader; if both are null the header keeps its
		// layout text and isLabor and isUser stay false.
		if (data.getUserProjectRole() != null) {
			mTvName.setText(data.getUserProjectRole().getUserName());
			ImageLoader.load(getFragmentActivity(), data.getUserProjectRoleHeaderUrl(), mIvHead);
			isLabor = data.getUserProjectRole().getUserType().equals(UserType.LABOR);
			isUser = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId().equals(data.getUserProjectRole().getUserId());
		} else if (data.getProjectLaborLeader() != null) {
			mTvName.setText(data.getProjectLaborLeader().getLaborLeader().getName());
			ImageLoader.load(getFragmentActivity(), data.getLaborLeaderHeaderUrl(), mIvHead);
			// A labour leader is never treated as labour, so the paid total and the filter stay
			// visible.
			isLabor = false;
			isUser = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId().equals(data.getProjectLaborLeader().getLaborLeaderId());
		}
		// In the leader branch this passes null, but setTempSalary only reads it when isLabor is
		// true, which only the role branch can set, so the argument is non-null whenever it is
		// used.
		setTempSalary(data.getUserProjectRole());
	}

	private void setTempSalary(UserProjectRole data) {
		// Labour only sees the received total, taken from mStatic when present and otherwise from
		// the role itself.
		if (isLabor) {
			mTvGrant.setVisibility(View.GONE);
			mLlFilter.setVisibility(View.GONE);
			if (mStatic == null) {
				mTvReceive.setText(String.format("累计收到劳务费：%.1f元", data.getTotalReceiveTempSalary()));
			} else {
				mTvReceive.setText(String.format("累计收到劳务费：%.1f元", mStatic.getTotalReceiveTempSalary()));
			}
		} else {
			// Other roles need both totals; without mStatic they are fetched from the server.
			if (mStatic != null) {
				mTvReceive.setText(String.format("累计收到劳务费：%.1f元", mStatic.getTotalReceiveTempSalary()));
				mTvGrant.setText(String.format("累计发放劳务费：%.1f元", mStatic.getTotalPayTempSalary()));
			} else {
				getStaticData();
			}
		}
	}

	private void getStaticData() {
		// Queries with the signed-in user's id as objectId and the LABORLEADER type, not the id of
		// the person shown.
		String url = "https://api.service.example/proSvc/gwn/s/userProjectRole/searchStaticInfo" + String.format("?token=%s&projectId=%s&objectId=%s&type=%s&staticType=1", AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
			AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),
			AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId(), UserType.LABORLEADER);
		String json = "{}";
		OkHttpClientManager.postAsyn(url, json, new OkHttpClientManager.ResultCallback<HttpResult>() {

			@Override
			public void onError(Request arg0, Exception e) {

			}

			@Override
			public void onResponse(HttpResult response) {
				// Only code 1 updates the labels; any other code leaves them unchanged.
				if (response.getCode() == 1) {
					mTvReceive.setText(String.format("累计收到劳务费：%.1f元", response.getTotalReceiveTempSalary()));
					mTvGrant.setText(String.format("累计发放劳务费：%.1f元", response.getTotalPayTempSalary()));
				}
			}
		});

	}

	@Override
	protected void initData() {
		getData(0);
	}

	private void getData(int type) {
		// The label changes before the request, so it shows the new choice even if the load fails.
		mTvFilter.setText(FILTER_TEXTS[type]);
		// userId is the id argument, type is fixed to LIVING_EXPENSES, and searchType is the
		// filter index, e.g. choosing the third entry sends searchType=2.
		String url = "https://api.service.example/proSvc/gwn/s/tempSalary/searchByUser" + String.format("?token=%s&projectId=%s&userId=%s&type=%s&searchType=%d", AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
				AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(), getArguments().getString(KEY_ID),TempSalaryType.LIVING_EXPENSES.toString(), type);
		String json = "{}";
		OkHttpClientManager.postAsyn(url, json, new OkHttpClientManager.ResultCallback<HttpResult>() {

			@Override
			public void onError(Request arg0, Exception e) {

			}

			@Override
			public void onResponse(HttpResult response) {
				if (response.getCode() == 1) {
					// Clearing before addAll replaces the old rows rather than appending to them.
					if (!mTempSalary.isEmpty()) {
						mTempSalary.clear();
					}
					mTempSalary.addAll(response.getTempSalaryList());
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@OnClick(R.id.tv_filter)
	void filter() {
		new AlertDialog.Builder(getFragmentActivity()).setItems(FILTER_TEXTS, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog item index maps directly onto FILTER_TEXTS and onto the searchType in
				// getData.
				getData(which);
				mWhich = which;
			}
		}).show();
	}

	private class TempSalaryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mTempSalary.size();
		}

		/**
		 * getItem and getItemId return placeholders; getView reads rows straight from mTempSalary
		 * instead.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			final TempSalary salary = mTempSalary.get(position);
			// The row is inflated once and its views are cached in the tag; later calls reuse
			// them, so each branch below has to reset anything an earlier row may have changed.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getFragmentActivity(), R.layout.listview_item_temp_salary_detail, null);
				holder.date = (TextView) convertView.findViewById(R.id.tv_date);
				holder.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.money = (TextView) convertView.findViewById(R.id.tv_money);
				holder.status = (TextView) convertView.findViewById(R.id.tv_status);
				holder.edit = (ImageView) convertView.findViewById(R.id.iv_edit);
				holder.delete = (ImageView) convertView.findViewById(R.id.iv_delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.date.setText(DateUtils.getDateFormat("yyyy年MM月dd日", salary.getCreateTime()));
			// Rows whose receiver is the id argument count as received, rows whose sender is the
			// id count as paid, and a row matching neither only gets its date set.
			if (getArguments().getString(KEY_ID).equals(salary.getToUserId())) {// 收到
				// Received rows never offer edit or delete, and the payee name is hidden.
				holder.delete.setVisibility(View.GONE);
				holder.edit.setVisibility(View.GONE);
				holder.name.setVisibility(View.GONE);
				holder.money.setText(String.format("收到金额:%.1f元", salary.getSalaryAmount()));
				// Three states: already signed, unsigned with the viewer as the person (a sign
				// button), or unsigned for anyone else; each one sets or clears the click listener
				// because views are recycled.
				if (salary.getToUserIsReceived() == 1) {
					holder.status.setText("已签收");
					holder.status.setTextColor(getFragmentActivityResource().getColor(R.color.green));
					holder.status.setBackgroundResource(R.color.white);
					holder.status.setOnClickListener(null);
				} else if (isUser) {
					holder.status.setText("确定签收");
					holder.status.setTextColor(getFragmentActivityResource().getColor(R.color.white));
					holder.status.setBackgroundResource(R.drawable.shape_blue_light_corner3dp);
					holder.status.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							new AlertDialog.Builder(getFragmentActivity()).setMessage("是否确认签收").setNegativeButton("取消", null).setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									signTempSalary(salary.getId());
								}
							}).show();
						}
					});
				} else {
					holder.status.setText("未签收");
					holder.status.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_blue_light));
					holder.status.setBackgroundResource(R.color.white);
					holder.status.setOnClickListener(null);
				}
			} else if (getArguments().getString(KEY_ID).equals(salary.getFromUserId())) {// 发放
				// Made visible again because a recycled received row may have hidden it.
				holder.name.setVisibility(View.VISIBLE);
				holder.name.setText(String.format("收款人:%s", salary.getToUserRoleName()));
				holder.money.setText(String.format("发放金额:%.1f元", salary.getSalaryAmount()));
				// A signed paid row can no longer be edited or deleted.
				if (salary.getToUserIsReceived() == 1) {
					holder.status.setText("已签收");
					holder.status.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_green));
					holder.status.setBackgroundResource(R.color.white);
					holder.status.setOnClickListener(null);
					holder.delete.setVisibility(View.GONE);
					holder.edit.setVisibility(View.GONE);
				} else {
					holder.status.setText("未签收");
					holder.status.setTextColor(getFragmentActivityResource().getColor(R.color.lwb_blue_light));
					holder.status.setBackgroundResource(R.color.white);
					holder.status.setOnClickListener(null);
					// Edit and delete are shown when the viewer is the non-labour person shown, or
					// is a labour leader user.
					if ((!isLabor && isUser) || isLaborManger) {
						holder.delete.setVisibility(View.VISIBLE);
						holder.edit.setVisibility(View.VISIBLE);
						holder.delete.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								new AlertDialog.Builder(getFragmentActivity()).setMessage("是否确认删除").setNegativeButton("取消", null).setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										deleteTempSalary(salary.getId());
									}
								}).show();
							}
						});
						holder.edit.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								View view = View.inflate(getFragmentActivity(), R.layout.edittext, null);
								final EditText et = (EditText) view.findViewById(R.id.et);
								et.setHint("请输入劳务费金额");
								new AlertDialog.Builder(getFragmentActivity()).setView(view).setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Only digit strings pass: "150" is sent, while "150.5" or
										// "-3" only shows a message; the dialog closes either way,
										// since the positive button dismisses it.
										if (TextUtils.isEmpty(et.getText().toString())) {
											Behaviors.toastMessage(getFragmentActivity(), "请输入金额", null);
										} else if (!et.getText().toString().matches("[0-9]+")) {
											Behaviors.toastMessage(getFragmentActivity(), "请输入纯数字", null);
										} else {
											editTempSalary(salary.getId(), et.getText().toString());
										}
									}
								}).setNegativeButton("取消", null).show();
							}
						});
					} else {
						holder.delete.setVisibility(View.GONE);
						holder.edit.setVisibility(View.GONE);
					}
				}
			}
			return convertView;
		}

		/**
		 * Sends the new amount as text; on success it updates the matching row and keeps the pay
		 * total consistent by subtracting the old amount and adding the new one, e.g. total 500,
		 * old 100, new 150 gives 400 and then 550.
		 */
		private void editTempSalary(final String id, final String money) {

			String url = "https://api.service.example/proSvc/gwn/s/tempSalary/update" + String.format("?token=%s&id=%s&amt=%s", AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(), id, money);
			String json = "{}";

			OkHttpClientManager.postAsyn(url, json, new OkHttpClientManager.ResultCallback<HttpResult>() {

				@Override
				public void onError(Request arg0, Exception arg1) {
					Log.d("tagg", arg1.toString());
				}

				@Override
				public void onResponse(HttpResult arg0) {
					if (arg0.getCode() == 1) {
						for (TempSalary temp : mTempSalary) {
							// Only the first row with this id is changed.
							if (temp.getId().equals(id)) {
								if (mStatic != null) {
									mStatic.setTotalPayTempSalary(Arith.sub(mStatic.getTotalPayTempSalary(), temp.getSalaryAmount()));
								}
								// The string was checked as digits only, so it parses as a whole
								// number.
								temp.setSalaryAmount(Double.valueOf(money));
								if (mStatic != null) {
									mStatic.setTotalPayTempSalary(Arith.add(mStatic.getTotalPayTempSalary(), temp.getSalaryAmount()));
									mTvGrant.setText(String.format("累计发放劳务费：%.1f元", mStatic.getTotalPayTempSalary()));
								}
								break;
							}
						}
						mAdapter.notifyDataSetChanged();
					}
				}
			});

		}

		/**
		 * On success it subtracts the row's amount from the pay total when mStatic exists, then
		 * removes the row from the list.
		 */
		private void deleteTempSalary(final String id) {
			String url = "https://api.service.example/proSvc/gwn/s/tempSalary/del" + String.format("?token=%s&id=%s", AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(), id);
			String json = "{}";
			OkHttpClientManager.postAsyn(url, json, new OkHttpClientManager.ResultCallback<HttpResult>() {

				@Override
				public void onError(Request arg0, Exception arg1) {
					Log.d("tagg", arg1.toString());
				}

				@Override
				public void onResponse(HttpResult arg0) {
					if (arg0.getCode() == 1) {
						for (TempSalary temp : mTempSalary) {
							if (temp.getId().equals(id)) {
								if (mStatic != null) {
									mStatic.setTotalPayTempSalary(Arith.sub(mStatic.getTotalPayTempSalary(), temp.getSalaryAmount()));
									mTvGrant.setText(String.format("累计发放劳务费：%.1f元", mStatic.getTotalPayTempSalary()));
								}
								// Removing while iterating works only because the loop breaks
								// right after; continuing the for-each after a remove could throw
								// ConcurrentModificationException.
								mTempSalary.remove(temp);
								break;
							}
						}
						mAdapter.notifyDataSetChanged();
					}
				}
			});
		}

		class ViewHolder {
			TextView date;
			TextView name;
			TextView money;
			TextView status;
			ImageView edit;
			ImageView delete;
		}

		/**
		 * Marks the row as received locally on success; the totals are not changed.
		 */
		protected void signTempSalary(final String id) {

			String url = "https://api.service.example/proSvc/gwn/s/tempSalary/receive" + String.format("?token=%s&id=%s", AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(), id);

			OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<HttpResult>() {

				@Override
				public void onError(Request arg0, Exception arg1) {
					Log.d("tagg", arg1.toString());
				}

				@Override
				public void onResponse(HttpResult arg0) {
					if (arg0.getCode() == 1) {
						for (TempSalary temp : mTempSalary) {
							if (temp.getId().equals(id)) {
								// Setting 1 makes getView draw the signed state without loading
								// the list again.
								temp.setToUserIsReceived(1);
								break;
							}
						}
						mAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	/**
	 * The id becomes the KEY_ID argument used both for the record query and for labelling rows;
	 * work is stored as the Serializable that initView reads back.
	 */
	public static TempSalaryDetailFragment newInstance(String id, UserType type, WorkData work, boolean isUser, String[] titles, String topTitle) {
		TempSalaryDetailFragment tempSalaryDetailFragment = new TempSalaryDetailFragment();
		Bundle args = new Bundle();
		args.putString(KEY_ID, id);
		args.putSerializable(KEY_USER_TYPE, type);
		args.putBoolean(KEY_IS_USER, isUser);
		args.putSerializable(KEY_DATA, work);
		args.putStringArray(KEY_TITLES, titles);
		args.putString(KEY_TOP_TITLE, topTitle);
		tempSalaryDetailFragment.setArguments(args);
		return tempSalaryDetailFragment;
	}

}
