/*
 * Lists finished USE transactions for one material in one warehouse and lets the user revoke or
 * edit each one. initView reads the WarehouseItem extra and wires the adapter, and initData then
 * searches the server and fills it. A tap on a row's revoke view confirms and posts a cancel, any
 * other child click opens an amount dialog that posts an edit, and a plain row tap opens the
 * detail page in watch mode. Both update paths change the row in place on success instead of
 * reloading the list.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTransaction;
import com.pelretor.lwb.bean.ne.warehouse.TransactionType;
import com.pelretor.lwb.bean.ne.warehouse.UnitType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseItem;
import com.pelretor.lwb.modules.materiel.adapter.TransactionRecordAdapter;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

/**
 * 使用记录页面
 * 
 *
 */
public class TransactionRecordActivity extends BaseActivity
{
	private static final String INTENT_WAREHOUSE_ITEM = "warehouse_item";
	private static final String INTENT_TRANSACTION_TYPE = "type";

	TransactionRecordAdapter mAdapter;

	@BindView(R.id.tv_count)
	TextView mTvCount;

	@BindView(R.id.rv_record)
	RecyclerView mRvRecord;

	/**
	 * Set in initView; its unit type, warehouse id and material name drive the amount input and
	 * the search query.
	 */
	WarehouseItem mItem;

	public static void launchMe(Activity activity, WarehouseItem item)
	{
		Intent intent = new Intent(activity, TransactionRecordActivity.class);
		intent.putExtra(INTENT_WAREHOUSE_ITEM, item);
		activity.startActivity(intent);
	}

	@Override
	public Integer getNameResId()
	{
		return R.string.title_use_record;
	}

	@Override
	public Integer getLayoutResId()
	{
		return R.layout.activity_transaction_record;
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void initView()
	{
		mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_WAREHOUSE_ITEM);

		mAdapter = new TransactionRecordAdapter();
		mRvRecord.setLayoutManager(new LinearLayoutManager(this));

		mAdapter.bindToRecyclerView(mRvRecord);
		// The empty layout is shown while the adapter holds no rows, including before the search
		// returns.
		mAdapter.setEmptyView(R.layout.empty_view);
		mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
		{

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
			{
				// Any registered child view other than tv_revoke opens the edit dialog.
				if(view.getId() == R.id.tv_revoke)
				{
					showRevokeDialog(position);
				}else
				{
					showChangeDialog(position);
				}
			}
		});

		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
		{

			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position)
			{
				// Passes the row position for the detail page to report back; no warehouse id is
				// given, so that page treats the viewer as not the owner.
				TransactionDetailActivity.launchMe(getActivity(), mAdapter.getItem(position), position,
						TransactionDetailActivity.TYPE_WATCH);
			}
		});
	}

	/**
	 * 弹出是否撤销
	 */
	private void showRevokeDialog(final int position)
	{
		new AlertDialog.Builder(this).setMessage("是否撤销本条记录？").setPositiveButton("确定", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				revoke(position);
			}
		}).setNegativeButton("取消", null).show();
	}

	private void revoke(final int position)
	{
		// The position captured when the dialog opened is reused in the callback; code 1 removes
		// that row, while -86 and any other code show their own failure toasts and leave the list
		// unchanged.
		OkHttpClientManager.postAsyn("https://service.example/proSvc/gwn/s" + "/materialTransaction/cancel"
				+ String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(),
						mAdapter.getItem(position).getId()),
				new BaseResultCallback<HttpResult>(getProgressDialog())
				{

					@Override
					public void onResponse(HttpResult response)
					{
						if(response.getCode() == 1)
						{
							mAdapter.remove(position);
							T.showShort("撤销成功");
						}else if(response.getCode() == -86)
						{
							T.showShort("撤销失败,超过已有库存量");
						}else
						{
							T.showShort("撤销失败");
						}
					}
				});
	}

	private void showChangeDialog(final int position)
	{
		View view = View.inflate(getActivity(), R.layout.dialog_material, null);
		((TextView) view.findViewById(R.id.tv_title)).setText("修改");
		final EditText count = (EditText) view.findViewById(R.id.et_count);
		// GE units accept whole numbers only; other units also allow a decimal point.
		if(UnitType.GE.equals(mItem.getUnitType()))
		{
			count.setInputType(InputType.TYPE_CLASS_NUMBER);
		}else
		{
			count.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		new AlertDialog.Builder(this).setView(view).setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						submit(count.getText().toString(), position);
					}
				}).show();
	}

	@SuppressLint("DefaultLocale")
	private void submit(final String count, final int position)
	{
		// Rejects empty input, a lone dot, and values at or below zero, e.g. "0" shows the prompt
		// while "2.5" passes and is sent as amount=2.5.
		if(!TextUtils.isEmpty(count) && !".".equals(count.trim()) && !(Double.valueOf(count) <= 0.0))
		{
			OkHttpClientManager.postAsyn("https://service.example/proSvc/gwn/s" + "/materialTransaction/editByOrder"
					+ String.format("?token=%s&id=%s&amount=%s", getCenter().getUserTokenFromSharePre(),
							mAdapter.getItem(position).getId(), Double.valueOf(count)),
					new BaseResultCallback<HttpResult>(getProgressDialog())
					{

						@SuppressLint("SetTextI18n")
						@Override
						public void onResponse(HttpResult response)
						{
							if(response.getCode() == 1)
							{
								T.showShort("修改成功");
								MaterialTransaction transaction = mAdapter.getItem(position);
								// On success the local row gets the same parsed amount and only
								// that row is redrawn.
								transaction.setAmount(Double.valueOf(count));
								mAdapter.notifyItemChanged(position);
							}else
							{
								// The server's error code is appended to the failure toast.
								T.showShort("修改失败，错误" + response.getCode());
							}
						}
					});
		}else
		{
			T.showShort("请输入数量");
		}
	}

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo()
	{
		return new AppPatternLayoutInfo();
	}

	@Override
	protected void initData()
	{
		// Searches with sort=transactionTime- and a JSON filter on project, USE type, the item's
		// warehouse, its material name and FINISH status; the name is escaped because the JSON is
		// built by string formatting.
		OkHttpClientManager.postAsyn("https://service.example/proSvc/gwn/s" + "/materialTransaction/search"
				+ String.format("?token=%s&sort=transactionTime-", getCenter().getUserTokenFromSharePre()),
				String.format(
						"{\"projectId\":\"%s\",\"type\":\"%s\",\"ownerWarehouseId\":\"%s\",\"materialName\":\"%s\",\"status\":\"FINISH\"}",
						getCenter().getProjectId(), TransactionType.USE.toString(), mItem.getWarehouseId(),
						GsonUtil.escape(mItem.getMaterialName())),
				new BaseResultCallback<HttpResult>(getProgressDialog())
				{

					@Override
					public void onResponse(HttpResult response)
					{
						if(response.getCode() == 1)
						{
							// Only code 1 replaces the adapter data; any other code keeps the
							// current list.
							mAdapter.setNewData(response.getMaterialTransactionList());
						}
					}
				});
	}

}
