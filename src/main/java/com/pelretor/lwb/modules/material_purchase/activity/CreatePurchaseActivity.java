/*
 * Records a further purchase against an existing purchase entry. launchMe passes the entry and the
 * amount already bought; initView fills the form and shows the remaining amount in the hint.
 * submit validates the count and asks for confirmation, and purchase posts the amount to the
 * server. On success the entry's running total is raised locally, and two EventBus events tell
 * other screens before the activity closes. Start it through launchMe, since initView and the
 * title both read the purchase extra without a null check.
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
import com.pelretor.lwb.bean.ne.warehouse.MaterialPerchase;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.UnitType;
import com.pelretor.lwb.modules.material_purchase.event.PurchaseAlarmEvent;
import com.pelretor.lwb.modules.material_purchase.event.UpdateEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.widget.EditTextWithX;
import com.pelretor.util.Arith;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class CreatePurchaseActivity extends BaseActivity {
    private static final String INTENT_PURCHASE="purchase";
    @BindView(R.id.etx_name)
    EditTextWithX mEtxName;
    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;
    @BindView(R.id.etx_unit)
    EditTextWithX mEtxUnit;
    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;

    /**
     * Read from the Intent in initView; on a successful post, purchase() raises its total in place
     * and then sends it inside PurchaseAlarmEvent.
     */
    MaterialPerchase mPurchase;

    @Override
    protected void initView() {
        mPurchase=(MaterialPerchase) getIntent().getSerializableExtra(INTENT_PURCHASE);

        mEtxName.setValue(mPurchase.getMaterialName());
        mEtxUnit.setValue(mPurchase.getMaterialUnit());

        // The GE unit type gets whole-number input and every other unit gets decimal input.
        // CreatePurchaseCategoryActivity applies the same mapping.
        if(UnitType.GE.equals(mPurchase.getUnitType())){
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_INT);
        }else {
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_FLOAT);
        }
        // The hint shows the budget minus the amount already bought, computed with Arith.sub, and
        // the total extra defaults to 0 when absent. For example, a budget of 100 with 30 already
        // bought gives 70, formatted by getFormatAmount.
        mEtxCount.setHint(String.format("请输入数量（剩余采购量为%s）",mPurchase.getFormatAmount(Arith.sub(mPurchase.getMaterialBudgetAmount(),getIntent().getDoubleExtra(INTENT_TOTAL_PURCHASE,0)))));
    }

    @OnClick(R.id.btn_submit)
    void submit(){
        // A true result from checkNumIsRight stops here with a toast, before any dialog appears.
        if(mEtxCount.checkNumIsRight()){
            T.showShort("请输入正确数量");
            return;
        }

        // The confirmation shows the type name, material name, typed amount and unit; only the
        // positive button goes on to purchase().
        new AlertDialog.Builder(this)
                .setMessage(String.format("采购%s：%s  %s%s",mPurchase.getMaterialType().getName(),mPurchase.getMaterialName(),mEtxCount.getValue(),mPurchase.getMaterialUnit()))
                .setNegativeButton("取消",null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        purchase();
                    }
                })
                .show();
    }

    @SuppressLint("DefaultLocale")
    private void purchase(){
        // Amount and time travel in the query string, and only the note goes in the body. %f gives
        // six decimals with a decimal point, so 2.5 becomes 2.500000.
        String url="https://api.service.example/svc/gwn/s/materialPerchaseHistory/add"+
                String.format(Locale.US, "?token=%s&id=%s&amount=%f&perchaseTime=%d",
                        getCenter().getUserTokenFromSharePre(),
                        mPurchase.getId(),
                        Double.valueOf(mEtxCount.getValue()),
                        System.currentTimeMillis());
        // The note JSON is the request body. The callback treats code 1 as success and -88 as over
        // budget, and shows any other code in the error toast.
        OkHttpClientManager.postAsyn(url, getNoteJson(), new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult response) {
                if(response.getCode()==1){
                    T.showShort("提交成功");
                    // The local total rises by the same amount that was just posted, so
                    // PurchaseAlarmEvent carries the updated figure; for example, 30 plus an input
                    // of 2.5 gives 32.5.
                    mPurchase.setTotalPerchaseAmount(Arith.add(mPurchase.getTotalPerchaseAmount(),Double.valueOf(mEtxCount.getValue())));
                    EventBus.getDefault().post(new PurchaseAlarmEvent(mPurchase));
                    // UpdateEvent carries no data; it only signals that something changed.
                    EventBus.getDefault().post(new UpdateEvent());
                    finish();
                }else if(response.getCode()==-88){
                    T.showShort("采购量超过预算量");
                }else {
                    T.showShort("服务器错误"+response.getCode());
                }
            }
        });
    }

    /**
     * Wraps the note in a Note object so that Gson writes it as a JSON object with a single note
     * field.
     */
    private String getNoteJson(){
        Note note=new Note();
        note.note=mEtxNote.getValue();
        return GsonUtil.toJson(note);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_create_purchase;
    }

    /**
     * Both extras are needed: the purchase fills the form and the title, and the total already
     * bought feeds the remaining-amount hint.
     */
    public static void launchMe(Activity activity,MaterialPerchase purchase,double totalPurchase){
        Intent intent=new Intent(activity,CreatePurchaseActivity.class);
        intent.putExtra(INTENT_TOTAL_PURCHASE,totalPurchase);
        intent.putExtra(INTENT_PURCHASE,purchase);
        activity.startActivity(intent);
    }

    /**
     * Used only as the shape of the request body in getNoteJson.
     */
    class Note{
        String note;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createTitle(FrameLayout layout) {
                TextView ret = (TextView) View.inflate(getActivity(), R.layout.part_pattern_header_title,null);
                // Reads the purchase straight from the Intent, so the title does not depend on
                // mPurchase having been assigned in initView.
                MaterialPerchase purchase=(MaterialPerchase) getIntent().getSerializableExtra(INTENT_PURCHASE);
                // MATERIEL gets the materials title and every other type gets the tools title.
                if(purchase.getMaterialType().equals(MaterialType.MATERIEL)){
                    ret.setText("采购物料");
                }else {
                    ret.setText("采购机具");
                }
                return ret;
            }
        };
    }

    /**
     * Key for the already-purchased amount, written by launchMe and read in initView.
     */
    private static final String INTENT_TOTAL_PURCHASE="total_purchase";
}
