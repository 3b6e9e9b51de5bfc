/*
 * Shows one delivery entry of a supplier's delivery list in one of three modes taken from the
 * launching intent: read-only viewing, editing an existing entry, or adding a new one. The order
 * line an entry draws from is picked in ItemListActivity. It comes back as an EventBus
 * SelectItemEvent, which fills the fields and sets the amount keyboard. Saving checks the input
 * against that line's amount, builds a new SupplierDeliveryItem and posts it as an
 * AddSupplierItemEvent for the list screen to add or replace. The activity registers with EventBus
 * in initView and unregisters in doInDestroy, so events only reach it while it is alive.
 */
package com.pelretor.lwb.modules.supplier.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.pelretor.lwb.bean.ne.materiel.MaterialOrder;
import com.pelretor.lwb.bean.ne.materiel.SupplierDeliveryItem;
import com.pelretor.lwb.bean.ne.warehouse.UnitType;
import com.pelretor.lwb.modules.supplier.event.AddSupplierItemEvent;
import com.pelretor.lwb.modules.supplier.event.SelectItemEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

/**
 * 供应商——供货清单 ——货物清单——修改/查看/添加
 */
public class AddSupplierItemActivity extends BaseActivity {
    /**
     * Intent extra keys written by launchMe and read back in initView, getNameResId and save; a
     * renamed key has to change on both sides.
     */
    private static final String INTENT_SUPPLIER_ITEM = "item";
    private static final String INTENT_ORDER = "order";
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_POSITION = "position";
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.ll_material_name)
    LinearLayout mLlMaterialName;
    @BindView(R.id.et_count)
    EditText mEtCount;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.et_note)
    EditText mEtNote;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.tv_model)
    TextView mTvModel;
    @BindView(R.id.tv_material_name)
    TextView mTvMaterialName;
    @BindView(R.id.ll_now)
    LinearLayout mLlNow;
    @BindView(R.id.tv_count_now)
    TextView mTvCountNow;
    @BindView(R.id.iv_name_more)
    ImageView mIvNameMore;
    @BindView(R.id.line_now)
    View mLineNow;
    /**
     * The order whose lines can be picked; it is handed on to ItemListActivity, and its id is
     * copied into every saved entry.
     */
    MaterialOrder mOrder;
    /**
     * The entry passed in for watch or edit; launchMe callers may pass null for add, so it is only
     * read in the other two modes.
     */
    SupplierDeliveryItem mDeliveryItem;
    /**
     * 查看
     */
    public static final int TYPE_WATCH = 0;
    /**
     * 修改
     */
    public static final int TYPE_EDIT = 1;
    /**
     * 添加
     */
    public static final int TYPE_ADD = 2;
    /**
     * One of TYPE_WATCH, TYPE_EDIT or TYPE_ADD; falls back to TYPE_WATCH when the extra is
     * missing.
     */
    int mCurrentType;

    /**
     * The order line the entry draws from: restored from the edited entry in initView, or replaced
     * by each SelectItemEvent. Save checks the entered amount against it and copies name, type,
     * unit and unit type from it.
     */
    SupplierDeliveryItem mSelectOrderItem;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_add_supplier_item;
    }

    @Override
    public Integer getNameResId() {
        // Edit and add share one title; only watch mode gets the detail title.
        int type = getIntent().getIntExtra(INTENT_TYPE, TYPE_WATCH);
        return type == TYPE_WATCH ? R.string.title_material_item_detail : R.string.title_add_material_item;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mOrder = (MaterialOrder) getIntent().getSerializableExtra(INTENT_ORDER);
        mDeliveryItem = (SupplierDeliveryItem) getIntent().getSerializableExtra(INTENT_SUPPLIER_ITEM);
        mCurrentType = getIntent().getIntExtra(INTENT_TYPE, TYPE_WATCH);
        // In add mode nothing is prefilled; the fields stay empty until a SelectItemEvent arrives.
        if (mCurrentType == TYPE_EDIT || mCurrentType == TYPE_WATCH) {
            mTvMaterialName.setText(mDeliveryItem.getName());
            mTvModel.setText(mDeliveryItem.getModel());
            mTvType.setText(mDeliveryItem.getTypeName());
            mTvUnit.setText(mDeliveryItem.getUnit());
            mEtCount.setText(String.format("%s", mDeliveryItem.getFormatAmount()));
            mEtNote.setText(mDeliveryItem.getNote());
            // Watch mode locks both inputs and stops the name row from opening the picker. It also
            // hides the picker arrow, the save button and the current-amount row, so the entry can
            // only be read.
            if (mCurrentType == TYPE_WATCH) {
                mEtCount.setEnabled(false);
                mEtNote.setEnabled(false);
                mIvNameMore.setVisibility(View.GONE);
                mLlMaterialName.setClickable(false);
                mBtnSave.setVisibility(View.GONE);
                mLlNow.setVisibility(View.GONE);
                mEtNote.setHint("");
                mLineNow.setVisibility(View.GONE);
            } else {
                // Edit mode restores the entry's order line, so the amount check, the keyboard
                // type and the current-amount label all use it.
                mSelectOrderItem = mDeliveryItem.getSelectOrderItem();
                setAmountInputType();
                mTvCountNow.setText(String.format("%s", mSelectOrderItem.getFormatAmount()));
            }
        }
    }

    @OnClick(R.id.ll_material_name)
    void selectMaterial() {
        showMaterialDialog();
    }

    private void showMaterialDialog() {
        ItemListActivity.launchMe(getActivity(), mOrder);
    }

    /**
     * 保存
     */
    @OnClick(R.id.btn_save)
    void save() {
        // Checks run in screen order and stop at the first failure, so only one message is shown
        // per tap.
        if (TextUtils.isEmpty(mTvMaterialName.getText().toString())) {
            T.showShort("请选择货物名称");
        } else if (TextUtils.isEmpty(mTvModel.getText().toString())) {
            T.showShort("请选择规格/型号");
        } else if (TextUtils.isEmpty(mEtCount.getText().toString()) || mEtCount.getText().toString().equals(".")) {
            T.showShort("请输入数量");
        } else if (Double.valueOf(mEtCount.getText().toString()) > mSelectOrderItem.getAmount()) {
            T.showShort("输入数量不得大于当前货物数量");
        } else {
            // A fresh object is built in both add and edit modes; an edit replaces the list entry
            // at the launching position rather than changing the old object.
            SupplierDeliveryItem item = new SupplierDeliveryItem();
            item.setOrderId(mOrder.getId());
            item.setName(mSelectOrderItem.getName());
            item.setModel(mTvModel.getText().toString());
            item.setProjectId(getCenter().getProjectId());
            item.setAmount(Double.valueOf(mEtCount.getText().toString()));
            item.setNote(mEtNote.getText().toString());
            item.setOrgId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
            item.setType(mSelectOrderItem.getType());
            item.setUnit(mSelectOrderItem.getUnit());
            item.setUnitType(mSelectOrderItem.getUnitType());
            item.setSelectOrderItem(mSelectOrderItem);
            // Position is only sent for edits; the receiving screen uses it to find the entry
            // being replaced and to give back that entry's amount.
            if (mCurrentType == TYPE_EDIT) {
                EventBus.getDefault().post(new AddSupplierItemEvent(item, getIntent().getIntExtra(INTENT_POSITION, 0), true));
            } else {
                EventBus.getDefault().post(new AddSupplierItemEvent(item));
            }
            T.showShort("添加成功");
            finish();
        }
    }

    @SuppressLint("DefaultLocale")
    public void onEvent(SelectItemEvent event) {
        mSelectOrderItem = event.getItem();
        mTvMaterialName.setText(mSelectOrderItem.getName());
        mTvCountNow.setText(String.format("%s", mSelectOrderItem.getFormatAmount()));
        mTvModel.setText(mSelectOrderItem.getModel());
        mTvType.setText(mSelectOrderItem.getTypeName());
        mTvUnit.setText(mSelectOrderItem.getUnit());
        mEtCount.setText("");
        setAmountInputType();
    }

    /**
     * Lines whose unit type is UnitType.GE get a whole-number keyboard; every other unit type also
     * allows a decimal point.
     */
    private void setAmountInputType() {
        if (UnitType.GE.equals(mSelectOrderItem.getUnitType())) {
            mEtCount.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            mEtCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * deliveryItem may be null for TYPE_ADD. Position matters only for TYPE_EDIT, where save sends
     * it back with the edited entry.
     */
    public static void launchMe(Activity activity, SupplierDeliveryItem deliveryItem, MaterialOrder order, int position, int type) {
        Intent intent = new Intent(activity, AddSupplierItemActivity.class);
        intent.putExtra(INTENT_SUPPLIER_ITEM, deliveryItem);
        intent.putExtra(INTENT_ORDER, order);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_POSITION, position);
        activity.startActivity(intent);
    }
}
