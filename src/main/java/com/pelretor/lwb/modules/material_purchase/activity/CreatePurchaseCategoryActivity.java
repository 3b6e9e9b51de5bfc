/*
 * Creates a new purchase entry from a chosen budget category and a material name. categorySelect
 * opens a picker whose MaterialBudget comes back in forResultOk. nameSelect leads to a
 * SelectMaterialEvent, received while the activity is registered with EventBus between initView
 * and doInDestroy. submit validates and confirms, then either posts the purchase directly or, for
 * a name with no existing Material, creates that material first and posts the purchase from its
 * success callback. mBudget supplies the type, unit and budget id to both requests.
 */
package com.pelretor.lwb.modules.material_purchase.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.warehouse.Material;
import com.pelretor.lwb.bean.ne.warehouse.MaterialBudget;
import com.pelretor.lwb.bean.ne.warehouse.MaterialPerchase;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.UnitType;
import com.pelretor.lwb.modules.material_purchase.event.SelectMaterialEvent;
import com.pelretor.lwb.modules.material_purchase.event.UpdateEvent;
import com.pelretor.lwb.modules.materiel.activity.SelectMaterialActivity;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.widget.EditTextWithX;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

import cyrarex.android.activities.extenders.IActivityExtender;

public class CreatePurchaseCategoryActivity extends BaseActivity {
    /**
     * Intent keys: the warehouse id and the type come from launchMe, and the budget comes from
     * setResult.
     */
    private static final String INTENT_WAREHOUSE_ID="id";
    private static final String INTENT_TYPE="type";
    private static final String INTENT_BUDGET="budget";
    @BindView(R.id.etx_name)
    EditTextWithX mEtxName;
    @BindView(R.id.etx_category)
    EditTextWithX mEtxCategory;
    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;
    @BindView(R.id.etx_unit)
    EditTextWithX mEtxUnit;
    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;

    /**
     * Set only in forResultOk, which also fills mEtxCategory; submit checks that field before it
     * reads mBudget.
     */
    MaterialBudget mBudget;
    /**
     * Non-null when a listed material was chosen or has just been created; null means a typed name
     * that must be created before the purchase is posted.
     */
    Material mMaterial;

    String mMaterialName;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @SuppressLint("SetTextI18n")
            @Override
            public View createTitle(FrameLayout layout) {
                // The title is inflated against layout without being attached, so it takes its
                // layout parameters from that FrameLayout.
                TextView tv = (TextView)getInflater().inflate(R.layout.part_pattern_header_title, layout, false);
                MaterialType type=(MaterialType)getIntent().getSerializableExtra(INTENT_TYPE);
                tv.setText(String.format("采购%s",type.getName()));
                return tv;
            }
        };
    }

    @Override
    protected void initView() {
        // This registration must be matched by the unregister in doInDestroy, so that events stop
        // reaching the activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each posted SelectMaterialEvent. A null material means the event
     * carries only a typed name, which is also kept in mMaterialName; otherwise the material
     * supplies its own name. Each event overwrites mMaterial, so a later typed name clears an
     * earlier pick.
     */
    public void onEvent(SelectMaterialEvent event){
        mMaterial=event.getMaterial();
        if(mMaterial==null){
            mEtxName.setValue(event.getName());
            mMaterialName=event.getName();
        }else {
            mEtxName.setValue(mMaterial.getName());
        }
    }

    @OnClick(R.id.etx_name)
    void nameSelect(){
        // Both pickers receive the same type from the launch Intent.
        SelectMaterialActivity.launchMe(getActivity(),(MaterialType) getIntent().getSerializableExtra(INTENT_TYPE));
    }

    @OnClick(R.id.etx_category)
    void categorySelect(){
        SelectCategoryActivity.launchMe(getActivity(),(MaterialType) getIntent().getSerializableExtra(INTENT_TYPE));
    }

    @OnClick(R.id.btn_submit)
    void submit(){
        // Checks run in the order category, name, count. The first failure shows its toast and
        // returns, so mBudget below is read only after a category is set.
        if(mEtxCategory.checkValueIsNull()){
            T.showShort("请选择类型");
            return;
        }
        if(mEtxName.checkValueIsNull()){
            T.showShort("请输入名称");
            return;
        }
        if(mEtxCount.checkNumIsRight()){
            T.showShort("请输入正确数量");
            return;
        }

        new AlertDialog.Builder(this)
                .setMessage(String.format("采购%s：%s  %s%s",mBudget.getMaterialType().getName(),mBudget.getMaterialName(),mEtxCount.getValue(),mBudget.getMaterialUnit()))
                .setNegativeButton("取消",null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // a typed-in name that wasn't picked from the list is created as a material first
                        if(mMaterial==null){
                            createMaterial();
                        }else {
                            submitPurchase();
                        }
                    }
                })
                .show();
    }


    private void submitPurchase(){
        // Only the token travels in the query string, and all purchase fields go in the JSON body
        // from getJson. Besides -88 for over budget, code -84 reports that the item already
        // exists.
        String url="https://api.service.example/svc/gwn/s/materialPerchase/add"+
                String.format("?token=%s",
                        getCenter().getUserTokenFromSharePre());

        OkHttpClientManager.postAsyn(url, getJson(), new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult response) {
                if(response.getCode()==1){
                    T.showShort("提交成功");
                    EventBus.getDefault().post(new UpdateEvent());
                    finish();
                }else if(response.getCode()==-88){
                    T.showShort("采购量超过预算量");
                }else if(response.getCode()==-84){
                    T.showShort("该物品已存在");
                }else  {
                    T.showShort("服务器错误"+response.getCode());
                }
            }
        });
    }

    private void createMaterial(){
        // mMaterial is cleared before the request, so after a failure the next confirm creates the
        // material again instead of going straight to submitPurchase.
        mMaterial=new Material();
        mMaterial.setName(mEtxName.getValue());
        mMaterial.setProjectId(getCenter().getProjectId());
        mMaterial.setType(mBudget.getMaterialType());
        mMaterial.setUnitType(mBudget.getUnitType());
        mMaterial.setUnit(mBudget.getMaterialUnit());
        String url="https://api.service.example/svc/gwn/s/material"+
                "?token="+
                        getCenter().getUserTokenFromSharePre();
        // The JSON is built before mMaterial is cleared, so the request still carries the fields
        // set above.
        String json=GsonUtil.toJson(mMaterial);
        mMaterial=null;
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult response) {
                if(response.getCode()==1){
                    // The server's material replaces the null, so a later confirm goes straight to
                    // submitPurchase; the purchase is then posted immediately.
                    mMaterial=response.getMaterial();
                    submitPurchase();
                }else {
                    T.showShort("提交失败，错误"+response.getCode());
                }
            }
        });
    }

    /**
     * Builds the purchase from the form fields and mBudget. The total purchase amount is the typed
     * count (input 12.5 gives 12.5), and createTime is the current epoch milliseconds.
     */
    private String getJson(){
        MaterialPerchase purchase=new MaterialPerchase();
        purchase.setProjectId(getCenter().getProjectId());
        purchase.setWarehouseId(getIntent().getStringExtra(INTENT_WAREHOUSE_ID));
        purchase.setMaterialName(mEtxName.getValue());
        purchase.setCategory(mEtxCategory.getValue());
        purchase.setMaterialType(mBudget.getMaterialType());
        purchase.setUnitType(mBudget.getUnitType());
        purchase.setMaterialUnit(mBudget.getMaterialUnit());
        purchase.setMaterialBudgetId(mBudget.getId());
        purchase.setNote(mEtxNote.getValue());
        purchase.setCreateTime(System.currentTimeMillis());
        purchase.setTotalPerchaseAmount(Double.valueOf(mEtxCount.getValue()));
        return GsonUtil.toJson(purchase);
    }

    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activity, requestCode, resultCode, data);
        // A null data Intent leaves the previous category, unit and hint unchanged.
        if(data!=null){
            // INTENT_BUDGET is the key setResult writes.
            mBudget=(MaterialBudget) data.getSerializableExtra(INTENT_BUDGET);
            mEtxCategory.setValue(mBudget.getMaterialName());
            // Uses the same unit-to-input-type mapping as CreatePurchaseActivity: GE gets whole
            // numbers, everything else gets decimals.
            if(UnitType.GE.equals(mBudget.getUnitType())){
                mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_INT);
            }else {
                mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_FLOAT);
            }
            mEtxUnit.setValue(mBudget.getMaterialUnit());
            // The remaining amount comes from the budget itself, unlike CreatePurchaseActivity,
            // which subtracts a total passed in the Intent.
            mEtxCount.setHint(String.format("请输入数量（剩余采购量为%s）",mBudget.getFormatRestPurchaseAmount()));
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_create_purchase_category;
    }

    /**
     * The warehouse id ends up in the purchase built by getJson, and the type drives the title and
     * both pickers.
     */
    public static void launchMe(Activity activity, MaterialType type,String warehouseId){
        Intent intent=new Intent(activity,CreatePurchaseCategoryActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ID,warehouseId);
        intent.putExtra(INTENT_TYPE,type);
        activity.startActivity(intent);
    }

    /**
     * Lets another activity return a budget to this one: it stores the budget under INTENT_BUDGET,
     * sets RESULT_OK and finishes the calling activity.
     */
    public static void setResult(Activity activity,MaterialBudget budget){
        Intent intent=new Intent();
        intent.putExtra(INTENT_BUDGET,budget);
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }
}
