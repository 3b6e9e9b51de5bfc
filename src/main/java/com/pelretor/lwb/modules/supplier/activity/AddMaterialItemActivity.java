/*
 * Screen for viewing, editing or adding one supplier delivery item, chosen by the type extra that
 * launchMe sets alongside the item and its list position. initView fills the fields from the
 * passed item for watch and edit, and in watch mode locks every input. initData fetches the
 * organisation's material suppliers, which the material dialog then offers. Picking a material
 * resets model, count and price and sets the unit and the count keyboard. save checks the fields,
 * builds a new item and posts it on the EventBus as an AddOrderItemEvent before closing.
 */
package com.pelretor.lwb.modules.supplier.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.materiel.SupplierDeliveryItem;
import com.pelretor.lwb.bean.ne.materiel.MaterialSupplier;
import com.pelretor.lwb.bean.ne.warehouse.UnitType;
import com.pelretor.lwb.modules.supplier.event.AddOrderItemEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AddMaterialItemActivity extends BaseActivity {
	private static final String INTENT_ORDER_ITEM = "item";
	private static final String INTENT_TYPE = "type";
	private static final String INTENT_POSITION = "position";
	/**
	 * Values for the type extra; a missing extra is read as TYPE_WATCH. TYPE_ADD gets no prefill
	 * in initView, so the form starts empty.
	 */
	public static final int TYPE_WATCH = 0;
	public static final int TYPE_EDIT = 1;
	public static final int TYPE_ADD = 2;

	@BindView(R.id.tv_unit)
	TextView mTvUnit;
	@BindView(R.id.tv_model)
	TextView mTvModel;
	@BindView(R.id.tv_material_name)
	TextView mTvMaterialName;
	@BindView(R.id.et_count)
	EditText mEtCount;
	@BindView(R.id.tv_type)
	TextView mTvType;
	@BindView(R.id.et_money)
	EditText mEtMoney;
	@BindView(R.id.et_note)
	EditText mEtNote;
	@BindView(R.id.btn_save)
	Button mBtnSave;
	@BindView(R.id.ll_model)
	LinearLayout mLlModel;
	@BindView(R.id.ll_material_name)
	LinearLayout mLlMaterialName;
	@BindView(R.id.iv_model)
	ImageView mIvModel;
	@BindView(R.id.iv_material_name)
	ImageView mIvMaterialName;
	/**
	 * Filled asynchronously by initData; stays null until a response with code 1 arrives.
	 */
	List<MaterialSupplier> mMaterialSupplierList;
	/**
	 * The material the form is built on: taken from the passed item in edit mode, otherwise set by
	 * the material dialog. save and setAmountInputType read it.
	 */
	MaterialSupplier mSelectMaterialSupplier;
	int mType;

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return new AppPatternLayoutInfo();
	}

	@SuppressLint("DefaultLocale")
	@Override
	protected void initView() {
		SupplierDeliveryItem item = (SupplierDeliveryItem) getIntent().getSerializableExtra(INTENT_ORDER_ITEM);
		// Watch and edit both require the item extra to be present.
		mType = getIntent().getIntExtra(INTENT_TYPE, TYPE_WATCH);
		if (mType == TYPE_EDIT || mType == TYPE_WATCH) {
			mTvMaterialName.setText(item.getName());
			mTvModel.setText(item.getModel());
			mTvType.setText(item.getTypeName());
			mTvUnit.setText(item.getUnit());
			mEtCount.setText(String.format("%s", item.getFormatAmount()));
			// Price is shown with two decimals, e.g. 12.5 becomes 12.50.
			mEtMoney.setText(String.format("%.02f", item.getPrice()));
			mEtNote.setText(item.getNote());
			if (mType == TYPE_EDIT) {
				mSelectMaterialSupplier = item.getMaterialSupplier();
				// Restores the whole-number or decimal keyboard that matches the item's unit type.
				setAmountInputType();
			} else {
				mBtnSave.setVisibility(View.GONE);
				mEtNote.setHint("");
				mEtNote.setEnabled(false);
				mEtMoney.setEnabled(false);
				mEtCount.setEnabled(false);
				mLlMaterialName.setClickable(false);
				mLlModel.setClickable(false);
				mIvMaterialName.setVisibility(View.GONE);
				mIvModel.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void initData() {
		OkHttpClientManager.postAsyn("https://backend.example/proSvc/gwn/s/materialSupplier/search?token=" + getCenter().getUserTokenFromSharePre(), String.format("{\"orgId\":\"%s\"}", getCenter().getUserInfoFromSharePre().getCompanyInfoId()), new BaseResultCallback<HttpResult>(getProgressDialog()) {
			@Override
			public void onResponse(HttpResult response) {
				// Any other code leaves the list null, and the material dialog then reports
				// nothing to choose.
				if (response.getCode() == 1) {
					mMaterialSupplierList = response.getMaterialSupplierList();
				}
			}
		});
	}

	@OnClick(R.id.ll_model)
	void selectModel() {
		// Models belong to a material, so one must be picked first.
		if (mSelectMaterialSupplier == null) {
			T.showShort("请先选择货物名称");
			return;
		}
		showModelDialog();
	}

	private void showModelDialog() {
		List<String> models = mSelectMaterialSupplier.getModelList();
		// An empty or missing model list opens no dialog and shows no message.
		if (models != null && models.size() != 0) {
			final String[] items = new String[models.size()];
			for (int i = 0; i < models.size(); i++) {
				items[i] = models.get(i);
			}
			new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mTvModel.setText(items[which]);
				}
			}).show();
		}
	}

	@OnClick(R.id.ll_material_name)
	void selectMaterial() {
		showMaterialDialog();

	}

	private void showMaterialDialog() {
		if (mMaterialSupplierList == null || mMaterialSupplierList.size() == 0) {
			T.showShort("暂无货物可选");
			return;
		}
		final String[] items = new String[mMaterialSupplierList.size()];
		for (int i = 0; i < mMaterialSupplierList.size(); i++) {
			items[i] = mMaterialSupplierList.get(i).getName();
		}
		new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Changing material clears model, count and price, since those were tied to the
				// previous material, and fills type and unit from the new one.
				mTvMaterialName.setText(items[which]);
				mSelectMaterialSupplier = mMaterialSupplierList.get(which);
				mTvModel.setText("");
				mTvType.setText(mSelectMaterialSupplier.getTypeName());
				mTvUnit.setText(mSelectMaterialSupplier.getUnit());
				mEtCount.setText("");
				setAmountInputType();
				mEtMoney.setText("");
			}
		}).show();
	}


	private void setAmountInputType() {
		// Units of type GE take whole numbers only; any other unit type also allows a decimal
		// point.
		if (UnitType.GE.equals(mSelectMaterialSupplier.getUnitType())) {
			mEtCount.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else {
			mEtCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
	}

	@OnClick(R.id.btn_save)
	void save() {
		if (TextUtils.isEmpty(mTvMaterialName.getText().toString())) {
			T.showShort("请选择货物名称");
			return;
		}
		if (TextUtils.isEmpty(mTvModel.getText().toString())) {
			T.showShort("请选择规格/型号");
			return;
		}
		// A lone "." passes the decimal keyboard, but Double.valueOf would throw on it, so it is
		// rejected here. The same check guards the optional price below.
		if (TextUtils.isEmpty(mEtCount.getText().toString()) || mEtCount.getText().toString().equals(".")) {
			T.showShort("请输入数量");
			return;
		}
		SupplierDeliveryItem item = new SupplierDeliveryItem();
		item.setName(mSelectMaterialSupplier.getName());
		item.setModel(mTvModel.getText().toString());
		item.setProjectId(getCenter().getProjectId());
		item.setAmount(Double.valueOf(mEtCount.getText().toString()));
		item.setNote(mEtNote.getText().toString());
		// Price stays unset when left blank.
		if (!TextUtils.isEmpty(mEtMoney.getText().toString()) && !".".equals(mEtMoney.getText().toString())) {
			item.setPrice(Double.valueOf(mEtMoney.getText().toString()));
		}
		item.setOrgId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
		item.setType(mSelectMaterialSupplier.getType());
		item.setUnit(mSelectMaterialSupplier.getUnit());
		item.setUnitType(mSelectMaterialSupplier.getUnitType());
		item.setMaterialSupplier(mSelectMaterialSupplier);
		// Edit posts the item with its original position and a true flag; add posts only the item.
		if (mType == TYPE_EDIT) {
			EventBus.getDefault().post(new AddOrderItemEvent(item, getIntent().getIntExtra(INTENT_POSITION, 0), true));
		} else {
			EventBus.getDefault().post(new AddOrderItemEvent(item));
		}
		T.showShort("添加成功");
		finish();
	}

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_add_material_item;
	}

	@Override
	public Integer getNameResId() {
		// The title is the detail title only in watch mode; edit and add share the add title.
		return getIntent().getIntExtra(INTENT_TYPE, TYPE_WATCH) == TYPE_WATCH ? R.string.title_material_item_detail : R.string.title_add_material_item;
	}

	/**
	 * Starts the screen with the item, its list position and the mode as extras. The position is
	 * used only when saving in edit mode.
	 */
	public static void launchMe(Activity self, SupplierDeliveryItem item, int position, int type) {
		Intent intent = new Intent(self, AddMaterialItemActivity.class);
		intent.putExtra(AddMaterialItemActivity.INTENT_ORDER_ITEM, item);
		intent.putExtra(AddMaterialItemActivity.INTENT_POSITION, position);
		intent.putExtra(AddMaterialItemActivity.INTENT_TYPE, type);
		self.startActivity(intent);
	}
}
