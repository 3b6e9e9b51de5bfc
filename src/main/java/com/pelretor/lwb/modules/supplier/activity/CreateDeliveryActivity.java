/*
 * Builds a new supplier delivery note for one material order and posts it to the server. Entries
 * are added or edited in AddSupplierItemActivity and come back as AddSupplierItemEvent through
 * EventBus. onEvent and the delete dialog keep the line amounts in mOrder in step with the list:
 * they lower a line by each entry drawn from it and raise it again on edit or delete. save
 * validates the header fields and sends the JSON from getJson with the user token. On a success
 * code it posts CreateDeliveryEvent and stores the contact fields to prefill the next note.
 */
package com.pelretor.lwb.modules.supplier.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.materiel.MaterialOrder;
import com.pelretor.lwb.bean.ne.materiel.SupplierDeliveryItem;
import com.pelretor.lwb.bean.ne.materiel.SupplierDelivery;
import com.pelretor.lwb.modules.supplier.adapter.SupplierItemAdapter;
import com.pelretor.lwb.modules.supplier.event.AddSupplierItemEvent;
import com.pelretor.lwb.modules.supplier.event.CreateDeliveryEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.Arith;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

/**
 * 供应商——新建送货单
 */
public class CreateDeliveryActivity extends BaseActivity {
    private static final String INTENT_MATERIAL_ORDER = "material_order";
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_order_code)
    TextView mTvOrderCode;
    @BindView(R.id.et_delivery_code)
    EditText mEtDeliveryCode;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.et_tel)
    EditText mEtTel;
    @BindView(R.id.et_supplier)
    EditText mEtSupplier;
    @BindView(R.id.et_supplier_tel)
    EditText mEtSupplierTel;
    @BindView(R.id.tv_product_list)
    TextView mTvProductList;
    @BindView(R.id.rv_product)
    RecyclerView mRvProduct;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    /**
     * Holds the delivery entries shown on screen; its data list becomes the item list sent to the
     * server.
     */
    SupplierItemAdapter mAdapter;
    /**
     * The order from the intent; its line amounts change in place as entries are added, edited and
     * removed, and it is passed to AddSupplierItemActivity on each launch.
     */
    MaterialOrder mOrder;
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mOrder = (MaterialOrder) getIntent().getSerializableExtra(INTENT_MATERIAL_ORDER);
        mAdapter = new SupplierItemAdapter();
        mRvProduct.setAdapter(mAdapter);
        mRvProduct.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only btn_change opens the editor; a click on any other child of an entry is
                // taken as a delete request.
                if (view.getId() == R.id.btn_change) {
                    AddSupplierItemActivity.launchMe(getActivity(), mAdapter.getItem(position), mOrder, position, AddSupplierItemActivity.TYPE_EDIT);
                } else {
                    showDeleteDialog(position);
                }
            }
        });
        mTvCompanyName.setText(mOrder.getConstructionCompanyName());
        mTvOrderCode.setText(mOrder.getOrderCode());
        // The address comes from the current project; the contact fields below reuse what the last
        // successful save stored.
        mEtAddress.setText(getCenter().getProjectInfo().getAddress());

        mEtSupplierTel.setText(getCenter().getSupplierTel());
        mEtSupplier.setText(getCenter().getSupplierPerson());
        // The company phone is looked up by the company name set just above, so this has to run
        // after mTvCompanyName is filled.
        mEtTel.setText(getCenter().getCompanyTel(mTvCompanyName.getText().toString()));
    }

    private void showDeleteDialog(final int position) {
        new AlertDialog.Builder(this)
                .setMessage("是否确认删除?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each order line matching the deleted entry's selected line gets back the
                        // entry's amount, which onEvent took from it. Removal comes last so position
                        // still points at the entry during the loop.
                        for (SupplierDeliveryItem orderItem : mOrder.getItemList()) {
                            SupplierDeliveryItem selectOrderItem = mAdapter.getItem(position).getSelectOrderItem();
                            if (orderItem.getId().equals(selectOrderItem.getId())) {
                                orderItem.setAmount(Arith.add(orderItem.getAmount(), mAdapter.getItem(position).getAmount()));
                            }
                        }
                        mAdapter.remove(position);
                        // The count label is refreshed only where the list size changes: here and
                        // when an entry is added.
                        mTvProductList.setText(String.format("货物清单（%d）", mAdapter.getData().size()));
                    }
                }).show();
    }

    /**
     * 添加
     */
    @OnClick(R.id.tv_add)
    void addProduct() {
        // No entry and position 0, since add mode reads neither.
        AddSupplierItemActivity.launchMe(getActivity(), null, mOrder, 0, AddSupplierItemActivity.TYPE_ADD);
    }


    @SuppressLint("DefaultLocale")
    public void onEvent(AddSupplierItemEvent event) {
        // Example: a line with 10 left gets an entry of 4, leaving 6; editing that entry to 5 adds
        // 4 back to reach 10, then subtracts 5, leaving 5.
        for (SupplierDeliveryItem orderItem : mOrder.getItemList()) {
            // An edit first gives the replaced entry's amount back to that entry's line. The
            // matching order line then loses the entered amount.
            if (event.isEdit() && orderItem.getId().equals(mAdapter.getItem(event.getPosition()).getSelectOrderItem().getId())) {
                orderItem.setAmount(Arith.add(orderItem.getAmount(), mAdapter.getItem(event.getPosition()).getAmount()));
            }
            if (orderItem.getId().equals(event.getItem().getSelectOrderItem().getId())) {
                orderItem.setAmount(Arith.sub(orderItem.getAmount(), event.getItem().getAmount()));
            }
        }
        // An edit replaces the entry at the same position, so the list size and its label stay
        // unchanged.
        if (event.isEdit()) {
            mAdapter.setData(event.getPosition(), event.getItem());
        } else {
            mAdapter.addData(event.getItem());
            mTvProductList.setText(String.format("货物清单（%d）", mAdapter.getData().size()));
        }
    }

    @OnClick(R.id.btn_save)
    void save() {
        // Checks stop at the first empty field, and at least one entry is required before anything
        // is sent.
        if (TextUtils.isEmpty(mEtAddress.getText().toString())) {
            T.showShort("请输入送货地址");
        } else if (TextUtils.isEmpty(mEtDeliveryCode.getText().toString())) {
            T.showShort("请输入送货单号");
        } else if (TextUtils.isEmpty(mEtTel.getText().toString())) {
            T.showShort("请输入联系电话");
        } else if (TextUtils.isEmpty(mEtSupplier.getText().toString())) {
            T.showShort("请输入供应商联系人");
        } else if (TextUtils.isEmpty(mEtSupplierTel.getText().toString())) {
            T.showShort("请输入供应商联系电话");
        } else if (mAdapter.getData().size() == 0) {
            T.showShort("请添加至少一个货物");
        } else {
            // The user token goes in the query string; the body is the JSON built by getJson.
            OkHttpClientManager.postAsyn("https://delivery.example/lwbaoproSvc/gwn/s/supplierDelivery?token=" + getCenter().getUserTokenFromSharePre(),
                    getJson(), new BaseResultCallback<HttpResult>(getProgressDialog()) {
                        @Override
                        public void onResponse(HttpResult response) {
                            // Only code 1 counts as success; any other code leaves the screen
                            // open.
                            if (response.getCode() == 1) {
                                EventBus.getDefault().post(new CreateDeliveryEvent());
                                T.showShort("送货单新建成功");
                                // Stored so initView can prefill these fields next time; the
                                // company phone is stored under the company name.
                                getCenter().setSupplierPerson(mEtSupplier.getText().toString());
                                getCenter().setSupplierTel(mEtSupplierTel.getText().toString());
                                getCenter().setCompanyTel(mTvCompanyName.getText().toString(), mEtTel.getText().toString());
                                finish();
                            }
                        }
                    });
        }
    }

    private String getJson() {
        // Org and construction company come from the order, the project id from getCenter(), and
        // the rest from the form; the status starts as NEW.
        SupplierDelivery delivery = new SupplierDelivery();
        delivery.setProjectId(getCenter().getProjectId());
        delivery.setOrgId(mOrder.getOrgId());
        delivery.setOrgName(mOrder.getOrgName());
        delivery.setDeliveryCode(mEtDeliveryCode.getText().toString());
        delivery.setOrderId(mOrder.getId());
        delivery.setOrderCode(mOrder.getOrderCode());
        delivery.setAddress(mEtAddress.getText().toString());
        delivery.setConstructionCompanyId(mOrder.getConstructionCompanyId());
        delivery.setConstructionCompanyName(mOrder.getConstructionCompanyName());
        delivery.setTel(mEtTel.getText().toString());
        delivery.setItemList(mAdapter.getData());
        delivery.setStatus(SupplierDelivery.Status.NEW);

        delivery.setSupplierPeople(mEtSupplier.getText().toString());
        delivery.setSupplierTel(mEtSupplierTel.getText().toString());
        return GsonUtil.toJson(delivery);
    }

    @Override
    protected void doInDestroy() {
        // Unregisters the EventBus subscriber added in initView.
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_create_delivery;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_create_delivery;
    }

    /**
     * order must not be null, because initView reads its company name and order code straight
     * away.
     */
    public static void launchMe(Activity activity, MaterialOrder order) {
        Intent intent = new Intent(activity, CreateDeliveryActivity.class);
        intent.putExtra(INTENT_MATERIAL_ORDER, order);
        activity.startActivity(intent);
    }

}
