/*
 * Collects a new material budget entry (name, quantity, unit, an optional stock alarm and a note)
 * and posts it to a remote service. initView reads the material type from the launching intent. It
 * also wires listeners that keep mUnit, mCount and mProgress in step and redraw the alarm label
 * through changeAlarmText. Tapping the name opens a material picker whose answer arrives as an
 * event and is applied in forResultOk, which stores any picked material in mMaterial. submit
 * validates the form and asks for confirmation. submitAfterEnsure then either creates the material
 * first and chains to createBudget on success, or posts the budget directly when mMaterial is
 * already set.
 */
package com.pelretor.lwb.modules.material_budget.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleTextWatcher;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.warehouse.Material;
import com.pelretor.lwb.bean.ne.warehouse.MaterialBudget;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.UnitType;
import com.pelretor.lwb.modules.material_purchase.event.SelectMaterialEvent;
import com.pelretor.lwb.modules.materiel.activity.SelectMaterialActivity;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.widget.EditTextWithX;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import java.util.List;

import de.greenrobot.event.EventBus;

import cyrarex.android.activities.extenders.IActivityExtender;

public class CreateBudgetActivity extends BaseActivity {

    /**
     * INTENT_TYPE and INTENT_WAREHOUSE_ID are filled by launchMe, while RESULT_MATERIAL and
     * RESULT_NAME only travel in the Intent that onEvent builds for forResultOk.
     */
    private static final String INTENT_TYPE = "type";
    private static final String RESULT_MATERIAL = "result_material";
    private static final String RESULT_NAME = "result_name";
    private static final String INTENT_WAREHOUSE_ID = "id";

    @BindView(R.id.tv_unit_select)
    TextView mTvUnitSelect;

    @BindView(R.id.rl_unit)
    RelativeLayout mRlUnit;

    @BindView(R.id.btn_revoke)
    Button mBtnRevoke;

    @BindView(R.id.etx_name)
    EditTextWithX mEtxName;

    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;

    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;

    @BindView(R.id.etx_unit)
    EditTextWithX mEtxUnit;

    @BindView(R.id.ll_alarm)
    LinearLayout mLlAlarm;

    @BindView(R.id.cb_stock)
    CheckBox mCbStock;

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    @BindView(R.id.tv_alarm)
    TextView mTvAlarm;

    /**
     * Unit choices offered by unitSelect; dialog item positions follow this list's order.
     */
    List<UnitType> mUnitTypes;
    /**
     * Currently chosen unit type; it starts as UnitType.GE and decides both the count input mode
     * and where the submitted unit text comes from.
     */
    UnitType mSelectType;
    MaterialType mMaterialType;

    /**
     * Unit suffix shown in the alarm label; set by the unit picker, the free-text unit field,
     * revoke and a picked material.
     */
    String mUnit = "";
    /**
     * Alarm threshold quantity, meaning the entered count scaled by mProgress percent;
     * getAlarmCount recomputes it whenever the count or the slider changes.
     */
    double mCount=0D;
    /**
     * Slider position in percent, from 0 to 100 once initView sets the maximum.
     */
    int mProgress=0;
    /**
     * Material the budget is for; it is null until one is picked or created on the server, and it
     * is reset to null while a create request is in flight.
     */
    Material mMaterial;

    @Override public Integer getLayoutResId() {
        return R.layout.activity_create_budget;
    }

    @Override protected void initView() {
        // The type extra must be present, because its name is used right away for the hint and
        // later in validation and the request body.
        mMaterialType = (MaterialType) getIntent().getSerializableExtra(INTENT_TYPE);
        mUnitTypes = UnitType.getUnitTypeList();
        mSelectType = UnitType.GE;
        mEtxName.setHint(String.format("请输入%s名称", mMaterialType.getName()));
        // SelectMaterialActivity answers with a SelectMaterialEvent; onEvent hands it to forResultOk.
        EventBus.getDefault().register(this);

        // Caps the slider at 100 so progress reads directly as a percentage in getAlarmCount and
        // getJson.
        mSeekBar.setMax(100);

        mCbStock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("DefaultLocale")
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking only changes the label; mProgress and the slider keep their values,
                // and getJson ignores them while the box is unchecked.
                mLlAlarm.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    changeAlarmText();
                } else {
                    mTvAlarm.setText("关闭");
                }
            }
        });

        mEtxUnit.addTextWatcher(new SimpleTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the label uses this; the unit actually submitted is read from mEtxUnit or
                // mSelectType in submit and submitAfterEnsure.
                mUnit=s.toString();
                changeAlarmText();
            }
        });
        mEtxCount.addTextWatcher(new SimpleTextWatcher() {
            @SuppressLint("DefaultLocale") @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Count edits and slider moves both recompute the threshold, so the label never
                // shows a stale quantity.
                mCount = getAlarmCount();
                changeAlarmText();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("DefaultLocale") @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgress = progress;
                mCount = getAlarmCount();
                changeAlarmText();
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @OnClick(R.id.tv_unit_select) void unitSelect() {
        // Dialog item i maps back to mUnitTypes.get(i), so names must stay in list order.
        final String[] names = new String[mUnitTypes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mUnitTypes.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // Choosing OTHER swaps the picker for the free-text unit row, which revoke swaps
                // back; any other choice shows its name and becomes the label unit.
                if (mUnitTypes.get(which).equals(UnitType.OTHER)) {
                    mTvUnitSelect.setVisibility(View.GONE);
                    mRlUnit.setVisibility(View.VISIBLE);
                } else {
                    mTvUnitSelect.setText(names[which]);
                    mUnit=names[which];
                    changeAlarmText();
                }
                mSelectType = mUnitTypes.get(which);
                // GE is limited to whole numbers, and every other unit allows decimals.
                if (UnitType.GE.equals(mSelectType)) {
                    mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_INT);
                } else {
                    mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_FLOAT);
                }
            }
        }).show();
    }

    /**
     * Refreshes only while the alarm is enabled. Example: mProgress 25, mCount 5.0 and mUnit "kg"
     * give "25% (5.00kg)".
     */
    @SuppressLint("DefaultLocale") private void changeAlarmText() {
        if (mCbStock.isChecked()) {
            mTvAlarm.setText(String.format("%d%% (%.02f%s)",mProgress,mCount,mUnit));
        }
    }

    /**
     * An empty field or a lone "." counts as 0, so partial input while typing does not reach
     * Double.valueOf. Example: count "20" at 25% gives 20 * 25 / 100 = 5.0.
     */
    private double getAlarmCount() {
        return (TextUtils.isEmpty(mEtxCount.getValue()) ||
                mEtxCount.getValue().equals(".")) ? 0D
                : Double.valueOf(mEtxCount.getValue())*mProgress/100;
    }

    @OnClick(R.id.btn_submit) void submit() {
        // Checks run in order and stop at the first failure: name, then quantity, then a typed
        // unit only when the unit type is OTHER.
        if (mEtxName.checkValueIsNull()) {
            T.showShort(String.format("请输入%s名称", mMaterialType.getName()));
        }else if (mEtxCount.checkNumIsRight()) {
            T.showShort("请输入数量");
        }else if (UnitType.OTHER.equals(mSelectType) && mEtxUnit.checkValueIsNull()) {
            T.showShort("请输入单位");
        } else {
            // Unit for the confirmation text: the typed text for OTHER, otherwise the unit type's
            // own name.
            String unit;
            if (mSelectType.equals(UnitType.OTHER)) {
                unit = mEtxUnit.getValue();
            }else {
                unit = mSelectType.getName();
            }
            new AlertDialog.Builder(this)
                    .setMessage(String.format("新增预算：%s  %s%s",mEtxName.getValue(),mEtxCount.getValue(),unit))
                    .setNegativeButton("取消",null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            // Nothing is sent until the user confirms the dialog.
                            submitAfterEnsure();
                        }
                    }).show();
        }
    }

    private void submitAfterEnsure() {
        // With no picked material, a new Material is built from the form and must be created on
        // the server before the budget; the material returned in the response then replaces it.
        if (mMaterial == null) {
            mMaterial = new Material();
            mMaterial.setName(mEtxName.getValue());
            mMaterial.setProjectId(getCenter().getProjectId());
            mMaterial.setType(mMaterialType);
            mMaterial.setUnitType(mSelectType);
            if (UnitType.OTHER.equals(mSelectType)) {
                mMaterial.setUnit(mEtxUnit.getValue());
            }else {
                mMaterial.setUnit(mSelectType.getName());
            }
            createMaterial();
        } else {
            createBudget();
        }
    }

    private void createMaterial() {
        String json = GsonUtil.toJson(mMaterial);
        // Cleared after serialising, so a failed create leaves mMaterial null and the next
        // confirmation rebuilds and re-sends the material instead of budgeting one the server did
        // not accept.
        mMaterial = null;
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/material?token="
                        + getCenter().getUserTokenFromSharePre(),
                json,new BaseResultCallback<HttpResult>() {
                    @Override public void onResponse(HttpResult response) {
                        // Code 1 means success. getJson reads name, unit and unit type from the
                        // returned material, so createBudget must wait for this callback.
                        if (response.getCode() == 1) {
                            mMaterial = response.getMaterial();
                            createBudget();
                        } else {
                            T.showShort("提交失败，错误" + response.getCode());
                        }
                    }
                });
    }

    private void createBudget() {
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/materialBudget/add?token="
                + getCenter().getUserTokenFromSharePre(), getJson(),
                new BaseResultCallback<HttpResult>(getProgressDialog()) {
                    @Override public void onResponse(HttpResult response) {
                        // Success closes the screen, -84 gets its own message, and any other code
                        // is shown with its number.
                        if (response.getCode() == 1) {
                            T.showShort("提交成功");
                            finish();
                        } else if (response.getCode() == -84) {
                            T.showShort("该物资预算信息已存在");
                        } else {
                            T.showShort("提交失败，错误" + response.getCode());
                        }
                    }
                });
    }

    private String getJson() {
        MaterialBudget budget=new MaterialBudget();
        // Both the amount and the reminder threshold come from the count field's text. The
        // threshold is the progress percent of that amount (for example, 40% of 50 is 20.0), and
        // it is set only when the alarm box is checked.
        budget.setAmount(Double.valueOf(mEtxCount.getValue()));

        // The reminder flag is sent as 1 or 0 rather than as a boolean.
        budget.setEnableReminding(mCbStock.isChecked() ? 1 : 0);
        if (mCbStock.isChecked()) {
            budget.setAmountReminding(mSeekBar.getProgress()*Double.valueOf(mEtxCount.getValue())/100);
        }
        // Name, unit and unit type come from mMaterial rather than from the form fields, so
        // mMaterial must be non-null by this point.
        budget.setMaterialName(mMaterial.getName());
        budget.setMaterialType(mMaterialType);
        budget.setMaterialUnit(mMaterial.getUnit());
        budget.setUnitType(mMaterial.getUnitType());
        budget.setProjectId(getCenter().getProjectId());
        budget.setNote(mEtxNote.getValue());
        // Warehouse id exactly as passed to launchMe.
        budget.setWarehouseId(getIntent().getStringExtra(INTENT_WAREHOUSE_ID));
        return GsonUtil.toJson(budget);
    }

    /**
     * EventBus delivers SelectMaterialEvent to this method by its onEvent name; the event is
     * repackaged as a result Intent so picker answers are handled in forResultOk.
     */
    public void onEvent(SelectMaterialEvent event) {
        forResultOk(null, 0, RESULT_OK, new Intent().putExtra(RESULT_MATERIAL, event.getMaterial()).putExtra(RESULT_NAME, event.getName()));
    }

    /**
     * Unregisters to match the register call in initView.
     */
    @Override protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Undoes choosing OTHER: hides the free-text unit row, restores the picker, and resets to GE
     * with integer-only count input.
     */
    @OnClick(R.id.btn_revoke) void revoke() {
        mRlUnit.setVisibility(View.GONE);
        mTvUnitSelect.setVisibility(View.VISIBLE);
        mSelectType = UnitType.GE;
        mTvUnitSelect.setText(mSelectType.getName());
        mUnit = mSelectType.getName();
        mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_INT);
        changeAlarmText();
    }

    /**
     * A click on the name field opens the picker.
     */
    @OnClick(R.id.etx_name) void goToSelectMaterialActivity() {
        SelectMaterialActivity.launchMe(this,mMaterialType);
    }

    /**
     * Both extras are read back later: the type in initView and in the title, the id in getJson.
     */
    public static void launchMe(Activity activity, MaterialType type,String id) {
        Intent intent = new Intent(activity, CreateBudgetActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_WAREHOUSE_ID,id);
        activity.startActivity(intent);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override public View createTitle(FrameLayout parent) {
                TextView textView= (TextView) View.inflate(getActivity(),R.layout.part_pattern_header_title,null);
                // The title depends on whether the launching type is MaterialType.TOOL.
                if (MaterialType.TOOL.equals(getIntent().getSerializableExtra(INTENT_TYPE))) {
                    textView.setText("新增机具");
                }else {
                    textView.setText("新增物料");
                }

                return textView;
            }
        };
    }

    /**
     * A null material in data means the user entered a new name without picking a stored material.
     * In that case the name is copied, unit choice and revoke stay available, and submit will
     * create the material. A picked material instead fixes the name and unit type, disables the
     * unit picker and shows its unit.
     */
    @Override protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activity, requestCode, resultCode, data);
        if (data != null) {
            Material material = (Material) data.getSerializableExtra(RESULT_MATERIAL);
            String name = data.getStringExtra(RESULT_NAME);
            mMaterial=material;
            mEtxUnit.setMode(mMaterial == null ? 1 : 4);
            // The unit field is cleared on every result so text from an earlier choice does not
            // linger.
            mEtxUnit.setValue("");
            mBtnRevoke.setVisibility(material == null ? View.VISIBLE : View.GONE);
            mTvUnitSelect.setEnabled(material == null);
            if (material == null) {
                mEtxName.setValue(name);
            }else {
                mEtxName.setValue(material.getName());
                mSelectType=material.getUnitType();
                if (UnitType.OTHER.equals(material.getUnitType())) {
                    mRlUnit.setVisibility(View.VISIBLE);
                    mTvUnitSelect.setVisibility(View.GONE);
                    mEtxUnit.setValue(material.getUnit());
                }else {
                    mTvUnitSelect.setVisibility(View.VISIBLE);
                    mTvUnitSelect.setText(material.getUnit());
                    mRlUnit.setVisibility(View.GONE);
                }
                // Count input mode follows the material's unit type, the same way unitSelect sets
                // it.
                if (UnitType.GE.equals(mSelectType)) {
                    mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_INT);
                } else {
                    mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_FLOAT);
                }
                mUnit=material.getUnit();
                changeAlarmText();
            }
        }
    }
}
