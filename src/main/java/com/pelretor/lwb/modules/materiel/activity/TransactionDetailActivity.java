/*
 * Shows one material transaction passed in through the intent and, depending on its transaction
 * type and the launch mode (watch, revoke or sign), reveals the matching fields and possibly an
 * action button. initView reads the extras, then setViewStatus picks labels and visibility before
 * setViewData fills in values. Signing optionally uploads the selected photos first and then posts
 * a confirm request, while revoking posts a cancel request. On response code 1 either path posts a
 * TransactionEvent with the caller's list position on EventBus and closes the screen.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.resource.Pic;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTransaction;
import com.pelretor.lwb.bean.ne.warehouse.TransactionType;
import com.pelretor.lwb.modules.main.PhotoActivity;
import com.pelretor.lwb.modules.materiel.event.TransactionEvent;
import com.pelretor.lwb.task.UploadPicTask;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.widget.EditTextWithX;
import com.pelretor.util.AuthUtil;
import com.pelretor.util.DateUtils;
import com.pelretor.util.GetPhotosHelper;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易详情
 * 
 */

public class TransactionDetailActivity extends BaseActivity
{

	/**
	 * Extra keys shared by both launchMe overloads and initView; the warehouse id is never cached
	 * in a field and is read from the intent each time it is needed.
	 */
	private static final String INTENT_TRANSACTION = "transaction";
	private static final String INTENT_POSITION = "position";
	private static final String INTENT_TYPE = "type";
	private static final String INTENT_WAREHOUSE_ID = "id";

	/**
	 * Launch modes read from the INTENT_TYPE extra; TYPE_SIGN and TYPE_REVOKE are also reused as
	 * the kind carried in the TransactionEvent posted after a successful request.
	 */
	public static final int TYPE_WATCH = 0;
	public static final int TYPE_REVOKE = 1;
	public static final int TYPE_SIGN = 2;

	@BindView(R.id.etx_name)
	EditTextWithX mEtxName;

	@BindView(R.id.etx_material)
	EditTextWithX mEtxMaterial;

	@BindView(R.id.etx_count)
	EditTextWithX mEtxCount;

	@BindView(R.id.etx_money)
	EditTextWithX mEtxMoney;

	@BindView(R.id.etx_note)
	EditTextWithX mEtxNote;

	@BindView(R.id.etx_receive_note)
	EditTextWithX mEtxReceiveNote;

	@BindView(R.id.etx_usage)
	EditTextWithX mEtxUsage;

	@BindView(R.id.etx_receive_note_small)
	EditTextWithX mEtxReceiveNoteSmall;

	@BindView(R.id.btn)
	Button mBtnSubmit;

	@BindView(R.id.pic_select)
	PicSelectView mPicSelect;

	/**
	 * Set once in initView; mPosition is the row index in the caller's list and is handed back in
	 * events, and mType falls back to TYPE_WATCH when the extra is absent.
	 */
	MaterialTransaction mTransaction;
	int mPosition;
	int mType;

	@Override
	public Integer getLayoutResId()
	{
		return R.layout.activity_transaction_detail;
	}

	/**
	 * Starts the screen for a result with request code 0 but without a warehouse id, so the later
	 * owner-warehouse comparisons run against a null extra and come out false.
	 */
	public static void launchMe(Activity activity, MaterialTransaction transaction, int position, int type)
	{
		Intent intent = new Intent(activity, TransactionDetailActivity.class);
		intent.putExtra(INTENT_TRANSACTION, transaction);
		intent.putExtra(INTENT_POSITION, position);
		intent.putExtra(INTENT_TYPE, type);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Same as the other overload plus the viewer's warehouse id, which decides whose name the name
	 * row shows and, for SEND, which label it gets.
	 */
	public static void launchMe(Activity activity, MaterialTransaction transaction, int position, int type,
			String warehouseId)
	{
		Intent intent = new Intent(activity, TransactionDetailActivity.class);
		intent.putExtra(INTENT_TRANSACTION, transaction);
		intent.putExtra(INTENT_POSITION, position);
		intent.putExtra(INTENT_TYPE, type);
		intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	protected void initView()
	{
		mTransaction = (MaterialTransaction) getIntent().getSerializableExtra(INTENT_TRANSACTION);
		mPosition = getIntent().getIntExtra(INTENT_POSITION, 0);
		mType = getIntent().getIntExtra(INTENT_TYPE, TYPE_WATCH);

		// Order matters: labels and visibility are set first, then values are written, and both
		// steps need mTransaction already read.
		setViewStatus();

		setViewData();
	}

	private void setViewStatus()
	{
		// Only SEND consults mType; WASTE and USE always take the revoke view whatever mode was
		// passed, and any other type keeps the layout defaults with no button.
		if(TransactionType.WASTE.equals(mTransaction.getType()))
		{
			mEtxName.setVisibility(View.GONE);
			mEtxMoney.setVisibility(View.GONE);

			setRevokeView();
		}else if(TransactionType.SEND.equals(mTransaction.getType()))
		{
			// When the viewer's warehouse owns the transaction the row is labelled as the
			// demanding side, otherwise as the source; setViewData picks the matching name for
			// each case.
			if(mTransaction.getOwnerWarehouseId().equals(getIntent().getStringExtra(INTENT_WAREHOUSE_ID)))
			{
				mEtxName.setKey("需求方");
			}else
			{
				mEtxName.setKey("来源");
			}

			// Any mType other than TYPE_REVOKE or TYPE_WATCH falls through to the sign view, not
			// only TYPE_SIGN.
			if(mType == TYPE_REVOKE)
			{
				setRevokeView();
			}else if(mType == TYPE_WATCH)
			{
				setWatchView();
				mEtxNote.setKey("发货人备注");
			}else
			{
				setSignView();
				mEtxNote.setKey("发货人备注");
			}
		}else if(TransactionType.ORDER.equals(mTransaction.getType()))
		{
			// ORDER hides the receive note and money and gets no action button; setViewData later
			// overwrites the name value for this type.
			mEtxReceiveNote.setVisibility(View.GONE);
			mEtxName.setKey("来源");
			mEtxMoney.setVisibility(View.GONE);
		}else if(TransactionType.USE.equals(mTransaction.getType()))
		{
			mEtxName.setVisibility(View.GONE);
			mEtxMoney.setVisibility(View.GONE);
			mEtxUsage.setVisibility(View.VISIBLE);
			setRevokeView();
		}
	}

	private void setSignView()
	{
		// The whole sign UI, submit button included, is set up only when the user's role allows
		// warehouse edits; otherwise the page stays read only.
		if(AuthUtil.isMaterialWarehouseEditEnable(getCenter().getUserRole()))
		{
			mEtxReceiveNote.setVisibility(View.VISIBLE);
			mPicSelect.setVisibility(View.VISIBLE);
			mPicSelect.setNumColumns(6);
			mPicSelect.setWaitUploadIconRes(R.drawable.log_add_photo);
			mPicSelect.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener()
			{

				@Override
				public void onPhotoLongClick(final int position)
				{
					// Long press asks before removing the photo at that index; the index is final
					// so the dialog callback can use it.
					new AlertDialog.Builder(getActivity()).setMessage("是否删除该图片?")
							.setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									mPicSelect.removePhotoPath(position);
								}
							}).show();
				}

				@Override
				public void onPhotoClick(int position)
				{
					PhotoActivity.launchMe(getActivity(), null, mPicSelect.getPhotoPaths().get(position));
				}

				@Override
				public void onAddClick()
				{
					getPhotosHelper().showSelectPicDialog();
				}
			});

			// Paths returned by the photo picker are appended to the grid, where uploadPhotos
			// later reads them.
			getPhotosHelper().setOnGetPhotoListener(new GetPhotosHelper.OnGetPhotoListener()
			{

				@Override
				public void getPhoto(String path)
				{
					mPicSelect.addPhotoPath(path);
				}
			});

			mBtnSubmit.setVisibility(View.VISIBLE);
			mBtnSubmit.setText("立即签收");
			mBtnSubmit.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Signing always goes through a confirmation dialog before any upload or
					// network call.
					showEnsureDialog();
				}
			});
		}
	}

	/**
	 * Read-only display: shows the compact receiver note instead of the editable one, and shows
	 * stored photos by URL with adding turned off.
	 */
	private void setWatchView()
	{
		mEtxReceiveNoteSmall.setVisibility(View.VISIBLE);
		mEtxReceiveNote.setVisibility(View.GONE);

		// A null or empty picture list hides the grid entirely.
		if(null != mTransaction.getPicList() && mTransaction.getPicList().size() > 0)
		{
			mPicSelect.setVisibility(View.VISIBLE);
			mPicSelect.setNumColumns(6);
			mPicSelect.needAdd(false);

			List<String> list = new ArrayList<String>();
			for(Pic pic : mTransaction.getPicList())
			{
				// URLs are collected in picture-list order, so a tapped index maps back to the
				// same picture.
				list.add(pic.getQiniuUrl());
			}

			mPicSelect.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener()
			{

				@Override
				public void onPhotoLongClick(int position)
				{
				}

				@Override
				public void onPhotoClick(int position)
				{
					PhotoActivity.launchMe(getActivity(), null, mPicSelect.getPhotoPaths().get(position));
				}

				@Override
				public void onAddClick()
				{
				}
			});
			mPicSelect.setPhotoPaths(list);
		}else
		{
			mPicSelect.setVisibility(View.GONE);
		}

	}

	/**
	 * 撤销状态view
	 */
	private void setRevokeView()
	{
		// The revoke button appears only for roles with edit rights, but the receive note is
		// hidden for every caller.
		if(AuthUtil.isMaterialWarehouseEditEnable(getCenter().getUserRole()))
		{
			mBtnSubmit.setVisibility(View.VISIBLE);
			mBtnSubmit.setText("立即撤销");
			mBtnSubmit.setBackgroundResource(R.color.n_yellow);
			mBtnSubmit.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					showRevokeDialog();
				}
			});
		}
		mEtxReceiveNote.setVisibility(View.GONE);
	}

	@SuppressLint("DefaultLocale")
	private void setViewData()
	{
		// The material type name serves as the row label and the material name as its value.
		mEtxMaterial.setKey(mTransaction.getMaterialTypeName());
		mEtxMaterial.setValue(mTransaction.getMaterialName());

		// A viewer that is not the owner warehouse, including when no warehouse id was passed,
		// sees the owner's user name; the owner sees the receiving user.
		if(!mTransaction.getOwnerWarehouseId().equals(getIntent().getStringExtra(INTENT_WAREHOUSE_ID)))
		{
			mEtxName.setValue(mTransaction.getOwnerUserName());
		}else
		{
			mEtxName.setValue(mTransaction.getToUserName());
		}

		// ORDER replaces that name with the material type name joined to
		// WarehouseActivity.userOrCompany, a static value read at display time.
		if(TransactionType.ORDER.equals(mTransaction.getType()))
		{
			mEtxName.setValue(mTransaction.getMaterialTypeName() + WarehouseActivity.userOrCompany);
		}

		mEtxCount.setValue(mTransaction.getFormatAmount());

		mEtxNote.setValue(mTransaction.getNote());

		// Cost is shown with two decimals, e.g. 12.5 becomes "12.50元"; the default locale decides
		// the decimal separator.
		mEtxMoney.setValue(String.format("%.02f元", mTransaction.getCost()));

		mEtxReceiveNoteSmall.setValue(mTransaction.getReceiverNote());

		mEtxUsage.setValue(mTransaction.getShowUsage());
	}

	private void showEnsureDialog()
	{

		new AlertDialog.Builder(this).setMessage("确认已收到对方的货品?").setPositiveButton("确定", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				uploadPhotos();
			}
		}).setNegativeButton("取消", null).show();
	}

	/**
	 * With at least one selected path the photos are uploaded asynchronously and confirm runs when
	 * uploadFinish fires; with none, confirm runs at once with a null list.
	 */
	private void uploadPhotos()
	{
		if(mPicSelect.getPhotoPaths().size() > 0)
		{
			UploadPicTask uploadPicTask = new UploadPicTask(this);
			uploadPicTask.setOnUploadListener(new UploadPicTask.OnUploadListener()
			{

				@Override
				public void uploadFinish(List<Pic> result)
				{
					confirm(result);
				}
			});
			uploadPicTask.doExecute(mPicSelect.getPhotoPaths());
		}else
		{
			confirm(null);
		}
	}

	private void confirm(final List<Pic> picList)
	{
		// Posts the receiver note and pictures as JSON, with token and transaction id in the
		// query. Only code 1 is acted on: a TYPE_SIGN event carrying the same pictures and note is
		// posted and the page finishes, while other codes leave it open with no message here.
		OkHttpClientManager.postAsyn(
				"https://service.example/proSvc/gwn/s" + "/materialTransaction/confirm"
						+ String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), mTransaction.getId()),
				getJson(picList), new BaseResultCallback<HttpResult>(getProgressDialog())
				{

					@Override
					public void onResponse(HttpResult response)
					{
						if(response.getCode() == 1)
						{
							TransactionEvent event = new TransactionEvent(mPosition, TYPE_SIGN);
							event.setPicList(picList);
							event.setNote(mEtxReceiveNote.getValue());
							EventBus.getDefault().post(event);
							finish();
						}
					}
				});
	}

	private String getJson(List<Pic> list)
	{
		// Wraps the picture list and the current receive-note text in a SignItem and serializes
		// it.
		SignItem item = new SignItem();
		item.picList = list;
		item.receiverNote = mEtxReceiveNote.getValue();
		return GsonUtil.toJson(item);
	}

	/**
	 * Request body shape; with Gson's default naming the field names become the JSON keys.
	 */
	private class SignItem
	{
		String receiverNote;
		List<Pic> picList;
	}

	/**
	 * 弹出是否撤销
	 */
	private void showRevokeDialog()
	{
		new AlertDialog.Builder(this).setMessage("是否撤销本条记录？").setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						cancel();
					}
				}).show();
	}

	private void cancel()
	{
		// The cancel request has no body, only token and id in the query; on code 1 it posts a
		// TYPE_REVOKE event for mPosition with no pictures or note and closes the page.
		OkHttpClientManager.postAsyn(
				"https://service.example/proSvc/gwn/s" + "/materialTransaction/cancel"
						+ String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), mTransaction.getId()),
				new BaseResultCallback<HttpResult>(getProgressDialog())
				{

					@Override
					public void onResponse(HttpResult response)
					{
						if(response.getCode() == 1)
						{
							EventBus.getDefault().post(new TransactionEvent(mPosition, TYPE_REVOKE));
							finish();
						}
					}
				});
	}

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo()
	{
		// The title shows the transaction time as yyyy-MM-dd HH:mm, read again from the intent
		// extra rather than from mTransaction, so it does not rely on that field being set.
		return new AppPatternLayoutInfo()
		{

			@Override
			public View createTitle(FrameLayout layout)
			{
				TextView tv = (TextView) View.inflate(getActivity(), R.layout.part_pattern_header_title, null);
				// header title

				MaterialTransaction transaction = (MaterialTransaction) getIntent()
						.getSerializableExtra(INTENT_TRANSACTION);
				tv.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm", transaction.getTransactionTime()));
				return tv;
			}
		};
	}
}
