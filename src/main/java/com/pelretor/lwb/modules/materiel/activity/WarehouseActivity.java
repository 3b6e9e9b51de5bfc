/*
 * Shows one warehouse, either a user's or, when no user id is passed, a company's, as a material
 * view and a person view in two fragments sharing one container. Each resume calls getData, which
 * loads the warehouse and then, once its id is known, the person data. In parallel, a request for
 * NEW transactions drives the red dots. A popup menu swaps the two fragments or opens the message
 * list, and the action buttons open buy, record and detail screens keyed by the loaded warehouse
 * id. When TypeUtil.isLaborLeaderUser holds, the title lets the user switch between their own and
 * the labor leader's warehouse, which reloads everything.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.DataResult;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTransaction;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.TransactionStatus;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult;
import com.pelretor.lwb.modules.materiel.fragment.MaterialFragment;
import com.pelretor.lwb.modules.materiel.fragment.PersonFragment;
import com.pelretor.util.AuthUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.TypeUtil;

import java.util.ArrayList;
import java.util.List;

public class WarehouseActivity extends SimpleActivity {

	/**
	 * Each two-entry array is shown as a dialog list. In the last three, position 0 maps to
	 * MaterialType.MATERIEL and 1 to TOOL; in WAREHOUSE_NAMES, 0 picks the user's own id and 1 the
	 * labor leader id.
	 */
	private static final String[] WAREHOUSE_NAMES = new String[]{"我的仓库", "班组长仓库"};
	private static final String[] USER_TYPE = new String[]{"物料采购", "机具采购"};
	private static final String[] COMPANY_TYPE = new String[]{"物料入库", "机具入库"};
	private static final String[] BUSINESS_TYPE = new String[]{"物料交易明细", "机具交易明细"};
	private static final String INTENT_USER_ID = "userId";
	private static final String INTENT_COMPANY_ID = "companyId";

	/**
	 * Static, so it holds the value set by whichever instance last ran initEventAndData;
	 * chooseWarehouse changes mUserId without recomputing it.
	 */
	public static String userOrCompany;

	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.iv_menu)
	ImageView mIvMenu;
	@BindView(R.id.tv_buy)
	TextView mTvBuy;
	@BindView(R.id.iv_arrow_down)
	ImageView mIvArrowDown;
	@BindView(R.id.line)
	View mLine;

	@BindView(R.id.red_point)
	View mRedPoint;

	/**
	 * Red dot inside the popup; it is assigned in createPopupWindow and must exist before the
	 * getMsgData callback sets its visibility.
	 */
	View mPopupRedPoint;

	PopupWindow mPopupWindow;

	String mUserId;
	String mCompanyId;
	/**
	 * Set only by the success callback of getWarehouse; until then the launch buttons and the
	 * message list pass null.
	 */
	String mWarehouseId;
	/**
	 * Gates both the down arrow and the warehouse chooser.
	 */
	boolean isShowArrow;

	MaterialFragment mMaterialFragment;
	PersonFragment mPersonFragment;

	/**
	 * Pending NEW transactions for the message screen; the list is replaced, never appended to, on
	 * each successful getMsgData.
	 */
	List<MaterialTransaction> mMaterialTransactionList = new ArrayList<MaterialTransaction>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_warehouse;
	}

	@Override
	protected void initEventAndData() {
		// Users without edit rights lose the buy button and its divider.
		if (!AuthUtil.isMaterialWarehouseEditEnable(getCenter().getUserRole())) {
			mTvBuy.setVisibility(View.GONE);
			mLine.setVisibility(View.GONE);
		}

		mUserId = getIntent().getStringExtra(INTENT_USER_ID);
		mCompanyId = getIntent().getStringExtra(INTENT_COMPANY_ID);
		// An empty user id means company mode; the same test later picks the dialog items and
		// target screen in goToBuyActivity.
		if (!TextUtils.isEmpty(mUserId)) {
			userOrCompany = "采购";
		} else {
			userOrCompany = "入库";
		}

		isShowArrow = TypeUtil.isLaborLeaderUser(getCenter().getUserInfoFromSharePre());
		mIvArrowDown.setVisibility(isShowArrow ? View.VISIBLE : View.GONE);

		// Fragments are looked up by tag first, so a recreated activity reuses the ones the
		// fragment manager restored instead of stacking new copies; both are created again if
		// either one is missing.
		mMaterialFragment = (MaterialFragment) getSupportFragmentManager().findFragmentByTag("material");
		mPersonFragment = (PersonFragment) getSupportFragmentManager().findFragmentByTag("person");
		mTvBuy.setText("物料" + userOrCompany);
		if (mMaterialFragment == null || mPersonFragment == null) {
			mMaterialFragment = MaterialFragment.newInstance();
			mPersonFragment = PersonFragment.newInstance();
			// Both go into the same container and neither is hidden, with the material fragment
			// added last; the first changeMode call then hides it.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_container, mPersonFragment, "person")
					.add(R.id.fl_container, mMaterialFragment, "material")
					.commit();
		}

		createPopupWindow();
	}

	private void createPopupWindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.popup_window_warehouse, null);
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setContentView(view);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// Together with the focusable and outside-touchable settings, the background drawable lets
		// a touch outside the popup close it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		mPopupRedPoint = view.findViewById(R.id.popup_red_point);

		TextView msg = (TextView) view.findViewById(R.id.tv_msg);
		TextView changeMode = (TextView) view.findViewById(R.id.tv_change_mode);

		changeMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMode();
				mPopupWindow.dismiss();
			}
		});

		msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MsgActivity.launchMe(getActivity(), mMaterialTransactionList, mWarehouseId);
				mPopupWindow.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloading on every resume refreshes the warehouse and the message dot each time the
		// screen returns to the front.
		getData();
	}

	private void getMsgData() {
		// Asks for transactions sent to mUserId, or to mCompanyId when mUserId is empty, with
		// status NEW, sorted on transactionTime.
		OkHttpClientManager.postAsyn(
				"https://www.service.example/proSvc/gwn/s/materialTransaction/search" + String.format("?token=%s&sort=transactionTime-", getCenter().getUserTokenFromSharePre()),
				String.format("{\"projectId\":\"%s\",\"toUserId\":\"%s\",\"status\":\"%s\"}", getCenter().getProjectId(), (TextUtils.isEmpty(mUserId) ? mCompanyId : mUserId), TransactionStatus.NEW.toString()),
				new BaseResultCallback<HttpResult>() {
					@Override
					public void onResponse(HttpResult response) {
						if (response.getCode() == 1) {
							// A non-empty list shows both red dots; an empty or failed response
							// hides them. On a failed response the previous list is kept, so the
							// message screen can still receive older entries.
							if (response.getMaterialTransactionList() != null && response.getMaterialTransactionList().size() > 0) {
								mMaterialTransactionList = response.getMaterialTransactionList();
								mRedPoint.setVisibility(View.VISIBLE);
								mPopupRedPoint.setVisibility(View.VISIBLE);
							} else {
								mMaterialTransactionList = new ArrayList<MaterialTransaction>();
								mRedPoint.setVisibility(View.GONE);
								mPopupRedPoint.setVisibility(View.GONE);
							}
						} else {
							mRedPoint.setVisibility(View.GONE);
							mPopupRedPoint.setVisibility(View.GONE);
						}
					}
				}
		);
	}

	private void getWarehouse() {
		OkHttpClientManager.postAsyn(
				"https://www.service.example/proSvc/gwn/s/warehouse/getByUser" + String.format("?token=%s&projectId=%s&userId=%s&companyId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), mUserId, mCompanyId),
				new BaseResultCallback<HttpResult>(getProgressDialog()) {
					@Override
					public void onResponse(HttpResult response) {
						if (response.getCode() == 1) {
							// The warehouse id must be stored before getPersonData puts it in its
							// query; starting that call from this callback keeps the order.
							mWarehouseId = response.getWarehouse().getId();
							mMaterialFragment.setData(mUserId, mCompanyId, response.getWarehouse());
							getPersonData();
						}
					}
				}
		);
	}

	private void getPersonData() {
		OkHttpClientManager.postAsyn(
				"https://www.service.example/proSvc/gwn/s/warehouse/getFromWarehouseInfo" + String.format("?token=%s&projectId=%s&warehouseId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), mWarehouseId),
				"{}",
				new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog()) {
					@Override
					public void onResponse(DataResult<WarehouseResult> response) {
						if (response.getCode() == 1) {
							mPersonFragment.setData(response.getData().getDataList(), mWarehouseId);
						}
					}
				}
		);
	}

	@OnClick(R.id.iv_back)
	void back() {
		finish();
	}

	@OnClick(R.id.tv_title)
	void chooseWarehouse() {
		// For users who are not labor leaders, tapping the title does nothing.
		if (isShowArrow) {
			new AlertDialog.Builder(this).setItems(WAREHOUSE_NAMES, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mTvTitle.setText(WAREHOUSE_NAMES[which]);
					// Index 0 selects the user's own warehouse and 1 the labor leader's;
					// mCompanyId is left as is, and both requests run again.
					if (which == 0) {
						mUserId = getCenter().getUserInfoFromSharePre().getId();
					} else {
						mUserId = getCenter().getUserInfoFromSharePre().getUserRole().getLaborLeaderId();
					}
					getData();
				}
			}).show();
		}
	}

	@OnClick(R.id.iv_menu)
	void menu() {
		mPopupWindow.showAsDropDown(mIvMenu);
	}

	private void changeMode() {
		// Toggles on the material fragment's hidden state; because both start shown, the first
		// call shows the person view and hides the material one.
		if (!mMaterialFragment.isHidden()) {
			getSupportFragmentManager().beginTransaction()
					.show(mPersonFragment)
					.hide(mMaterialFragment)
					.commit();
		} else {
			getSupportFragmentManager().beginTransaction()
					.show(mMaterialFragment)
					.hide(mPersonFragment)
					.commit();
		}
	}

	@OnClick({R.id.tv_buy, R.id.tv_record, R.id.tv_send_receive})
	void click(View view) {
		switch (view.getId()) {
			case R.id.tv_buy:
				goToBuyActivity();
				break;
			case R.id.tv_record:
				goToDeleteActivity();
				break;
			case R.id.tv_send_receive:
				goToDetailActivity();
				break;
			default:
				break;
		}
	}

	private void goToBuyActivity() {
		final String[] items;
		// User mode offers USER_TYPE and opens BuyActivity, while company mode offers COMPANY_TYPE
		// and opens SelectPurchaseActivity; each gets the chosen type and the loaded warehouse id.
		if (!TextUtils.isEmpty(mUserId)) {
			items = USER_TYPE;
		} else {
			items = COMPANY_TYPE;
		}

		new AlertDialog.Builder(getActivity()).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				MaterialType type;

				if (which == 0) {
					type = MaterialType.MATERIEL;
				} else {
					type = MaterialType.TOOL;
				}

				//true 采购  否则 入库
				if (!TextUtils.isEmpty(mUserId)) {
					BuyActivity.launchMe(getActivity(), mWarehouseId, type);
				} else {
					SelectPurchaseActivity.launchMe(getActivity(), type, mWarehouseId);
				}
			}
		}).show();
	}

	private void goToDeleteActivity() {
		DeleteListActivity.launchMe(this, mWarehouseId);
	}

	private void goToDetailActivity() {
		new AlertDialog.Builder(getActivity()).setItems(BUSINESS_TYPE, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Uses the same mapping as the buy dialog, 0 for MATERIEL and 1 for TOOL.
				WarehouseDetailActivity.launchMe(getActivity(), mWarehouseId, null, which == 0 ? MaterialType.MATERIEL : MaterialType.TOOL);
			}
		}).show();
	}

	/**
	 * The two requests run concurrently; only the warehouse-then-person chain depends on order.
	 */
	private void getData() {
		getWarehouse();
		getMsgData();
	}

	/**
	 * Either id may be null; an empty userId puts the screen in company mode.
	 */
	public static void launchMe(Activity activity, String userId, String companyId) {
		Intent intent = new Intent(activity, WarehouseActivity.class);
		intent.putExtra(INTENT_USER_ID, userId);
		intent.putExtra(INTENT_COMPANY_ID, companyId);
		activity.startActivity(intent);
	}
}
