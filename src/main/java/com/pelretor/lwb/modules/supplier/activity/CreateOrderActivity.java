/*
 * Lets a supplier user build a material order: pick a construction company from a list fetched at
 * start, enter an order number and a remark, add, edit or delete goods items, then post the order
 * as JSON. Items are added and edited in AddMaterialItemActivity, and they reach this screen
 * through an AddOrderItemEvent handled by onEvent, so the screen registers with EventBus in
 * initView and unregisters in doInDestroy. The company dialog exists only after the company
 * request succeeds, and mSelectCompany is set only from that dialog, which save relies on when it
 * builds the JSON. A successful save posts CreateOrderEvent and closes the screen.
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
import com.pelretor.lwb.bean.ne.materiel.ConstructionSupplierCompany;
import com.pelretor.lwb.bean.ne.materiel.MaterialOrder;
import com.pelretor.lwb.bean.ne.materiel.MaterialOrderStatus;
import com.pelretor.lwb.modules.supplier.adapter.OrderItemAdapter;
import com.pelretor.lwb.modules.supplier.event.AddOrderItemEvent;
import com.pelretor.lwb.modules.supplier.event.CreateOrderEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CreateOrderActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.et_order_num)
    EditText mEtOrderNum;
    @BindView(R.id.rv_product)
    RecyclerView mRvProduct;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_product_list)
    TextView mTvProductList;

    /**
     * Holds the order's goods items; save checks its data for emptiness, and the JSON sends the
     * same data as the item list.
     */
    OrderItemAdapter mAdapter;

    /**********************************
     * 公司的选择
     ****************************/
    List<ConstructionSupplierCompany> mCompanyList;
    /**
     * Stays null until the company request succeeds, so tapping the company row before then does
     * nothing.
     */
    AlertDialog mDialog;

    /**
     * Set only in the dialog click, at the same moment the company name text is filled.
     */
    ConstructionSupplierCompany mSelectCompany;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Registering before any item screen can open lets onEvent receive items that are added or
        // edited there.
        EventBus.getDefault().register(this);

        mAdapter = new OrderItemAdapter(true);
        mRvProduct.setAdapter(mAdapter);
        mRvProduct.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        // The token and the user's company id are read from stored session data and sent in the
        // query string; this request carries no body.
        String path = "https://api.materials.example/proSvc/gwn/s/constructionSupplierCompany/searchBySupplier"
                + String.format("?token=%s&supplierCompanyId=%s", getCenter().getUserTokenFromSharePre(), getCenter()
                        .getUserInfoFromSharePre().getCompanyInfoId());

        OkHttpClientManager.postAsyn(path, new BaseResultCallback<HttpResult>(getProgressDialog()) {
            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 is handled here; any other code leaves mCompanyList and mDialog
                // unset, so the company row stays inert.
                if (response.getCode() == 1) {
                    mCompanyList = response.getConstructionSupplierCompanyList();
                    createSelectDialog();
                }
            }
        });
    }

    @OnClick(R.id.iv_add_product)
    void addProduct() {
        // A null item at position 0 with TYPE_ADD opens a blank entry; the entry comes back to
        // this screen only through onEvent, since no activity result is read here.
        AddMaterialItemActivity.launchMe(getActivity(), null, 0, AddMaterialItemActivity.TYPE_ADD);
    }

    private void createSelectDialog() {
        if (mCompanyList != null) {
            // Names are copied in list order so the dialog's which index points back to the same
            // company: with a list of A and B, tapping the second row gives which = 1 and selects
            // B. An empty list still builds a dialog, just with no rows.
            String[] companyName = new String[mCompanyList.size()];
            for (int i = 0; i < mCompanyList.size(); i++) {
                companyName[i] = mCompanyList.get(i).getConstructionCompanyName();
            }

            mDialog = new AlertDialog.Builder(this).setItems(companyName, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSelectCompany = mCompanyList.get(which);
                    mTvCompanyName.setText(mSelectCompany.getConstructionCompanyName());
                }
            }).create();
        }
    }

    @OnClick(R.id.ll_company_name)
    void selectCompanyName() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @OnClick(R.id.btn_save)
    void save() {
        // The checks run in order and only the first failing one shows a message: order number,
        // then company name, then at least one item.
        if (TextUtils.isEmpty(mEtOrderNum.getText().toString())) {
            T.showShort("请输入订单号");
        } else if (TextUtils.isEmpty(mTvCompanyName.getText().toString())) {
            T.showShort("请选择公司名称");
        } else if (mAdapter.getData().size() == 0) {
            T.showShort("请添加至少一个货物");
        } else {
            String url = "https://api.materials.example/proSvc/gwn/s/materialOrder?token=" + getCenter().getUserTokenFromSharePre();
            // The JSON body is built from the current form state before the request is sent.
            OkHttpClientManager.postAsyn(url, getMaterialOrderJson(), new BaseResultCallback<HttpResult>(getProgressDialog()) {
                @Override
                public void onResponse(HttpResult response) {
                    if (response.getCode() == 1) {
                        T.showShort("提交成功");
                        // The event is posted before finish so that subscribers learn of the new
                        // order while this screen is closing.
                        EventBus.getDefault().post(new CreateOrderEvent());
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Fills a MaterialOrder from the form fields, the selected company, and the session's project
     * and company, with status NORMAL, then serializes it with GsonUtil. The item list is the
     * adapter's data at the moment of the call.
     */
    private String getMaterialOrderJson() {

        MaterialOrder mo = new MaterialOrder();
        mo.setOrderCode(mEtOrderNum.getText().toString());
        mo.setProjectId(getCenter().getProjectId());
        mo.setOrgId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        mo.setOrgName(getCenter().getUserInfoFromSharePre().getCompanyName());
        mo.setConstructionCompanyId(mSelectCompany.getConstructionCompanyId());
        mo.setConstructionCompanyName(mSelectCompany.getConstructionCompanyName());
        mo.setItemListAndPrice(mAdapter.getData());
        mo.setStatus(MaterialOrderStatus.NORMAL);
        mo.setNote(mEtRemark.getText().toString());
        
        return GsonUtil.toJson(mo);
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, CreateOrderActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_create_order;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_create_order;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.btn_change:
                // The tapped position is passed to the edit screen; onEvent later replaces the
                // item at event.getPosition().
                AddMaterialItemActivity.launchMe(getActivity(), mAdapter.getItem(position), position, AddMaterialItemActivity.TYPE_EDIT);
                break;

            case R.id.btn_delete:
                showDeleteDialog(position);
                break;

        }
    }

    /**
     * The position is captured when the dialog opens; confirming removes that index and rewrites
     * the header count, so three items become "货物清单（2）".
     */
    private void showDeleteDialog(final int position) {
        new AlertDialog.Builder(this).setMessage("是否确认删除?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAdapter.remove(position);
                        mTvProductList.setText(String.format("货物清单（%d）", mAdapter.getData().size()));
                    }
                })
                .show();
    }

    @SuppressLint("DefaultLocale")
    public void onEvent(AddOrderItemEvent event) {
        if (event.isEdit()) {
            mAdapter.setData(event.getPosition(), event.getItem());
        } else {
            mAdapter.addData(event.getItem());
            mTvProductList.setText(String.format("货物清单（%d）", mAdapter.getData().size()));
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the register call in initView so the bus stops delivering item events to this
        // screen once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
