/*
 * Lists the user's material purchase records of one MaterialType and filters them locally by name
 * as the user types. getData fetches the records once and keeps those whose type equals the one
 * from the intent in mAll, then copies them into mFilter, the list the adapter shows. Tapping a
 * row opens PurchaseActivity with that record and the warehouse id from the intent. The activity
 * is registered on EventBus from initView until doInDestroy, and any PurchaseEvent closes it.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleTextWatcher;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.DataResult;
import com.pelretor.lwb.bean.ne.warehouse.MaterialPerchase;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult;
import com.pelretor.lwb.modules.materiel.adapter.SelectPurchaseAdapter;
import com.pelretor.lwb.modules.materiel.event.PurchaseEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择材料采购记录
 */
public class SelectPurchaseActivity extends BaseActivity {
    private static final String INTENT_TYPE = "type";
    /**
     * Not used by this screen itself. It is only passed on to PurchaseActivity when a row is
     * tapped.
     */
    private static final String INTENT_WAREHOUSE_ID = "warehouse_id";

    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.rv_search)
    RecyclerView mRvSearch;

    SelectPurchaseAdapter mAdapter;


    MaterialType mType;

    @BindView(R.id.iv_delete)
    ImageView mIvDelete;

    /**
     * mAll holds every record of the chosen type. mFilter is the subset shown now, and it is the
     * same list object the adapter receives in setNewData.
     */
    List<MaterialPerchase> mAll = new ArrayList<>();
    List<MaterialPerchase> mFilter = new ArrayList<>();


    @Override
    protected void initView() {
        // Paired with the unregister in doInDestroy so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
        mType = (MaterialType) getIntent().getSerializableExtra(INTENT_TYPE);
        mAdapter = new SelectPurchaseAdapter();
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvSearch.setAdapter(mAdapter);


        mEtSearch.setHint(String.format("请输入%s名称", mType.getName()));

        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mIvDelete.setVisibility(View.VISIBLE);
                } else {
                    mIvDelete.setVisibility(View.GONE);
                }


                // mFilter is rebuilt in place, so the adapter, which holds this same list, needs
                // only notifyDataSetChanged. The match is a case-sensitive substring test, so
                // empty text keeps every record. Typing steel keeps rebar steel but not Steel.
                mFilter.clear();
                for (MaterialPerchase materialPerchase : mAll) {
                    if (materialPerchase.getMaterialName().contains(mEtSearch.getText().toString())) {
                        mFilter.add(materialPerchase);
                    }
                }
                mAdapter.notifyDataSetChanged();

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PurchaseActivity.launchMe(getActivity(), mAdapter.getItem(position), getIntent().getStringExtra(INTENT_WAREHOUSE_ID));
            }
        });
        getData();
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs for every PurchaseEvent posted, whatever it carries.
     */
    public void onEvent(PurchaseEvent purchaseEvent) {
        finish();
    }

    private void getData() {
        // The query combines the stored token, the current project id and the company id from the
        // stored user info.
        String url = "https://backend.example/appSvc" + String.format("/gwn/s/materialPerchase/getByUser?token=%s&projectId=%s&companyId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog()) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response.getCode() == 1) {
                    List<MaterialPerchase> materialPerchaseList = response.getData().getMaterialPerchaseList();
                    for (MaterialPerchase materialPerchase : materialPerchaseList) {
                        // Only records whose type equals the MaterialType from the intent are
                        // kept.
                        if (materialPerchase.getMaterialType().equals(mType)) {
                            mAll.add(materialPerchase);
                        }
                    }
                    // mFilter starts with every kept record, and is then handed to the adapter as
                    // its data list.
                    mFilter.addAll(mAll);
                    mAdapter.setNewData(mFilter);
                }
            }
        });
    }


    @OnClick(R.id.iv_delete)
    void delete() {
        mEtSearch.setText("");
    }


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_purchase;
    }


    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    /**
     * Uses request code 0. The warehouse id is stored only so it can be handed on to
     * PurchaseActivity.
     */
    public static void launchMe(Activity activity, MaterialType materialType, String warehouseId) {
        Intent intent = new Intent(activity, SelectPurchaseActivity.class);
        intent.putExtra(INTENT_TYPE, materialType);
        intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
        activity.startActivityForResult(intent, 0);
    }

}
