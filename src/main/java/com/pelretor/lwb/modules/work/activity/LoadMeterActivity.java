/*
 * Lets the user record one load-weighing entry: company, plate number, gross weight, tare, goods,
 * waybill code and a note. Typing into gross or tare recomputes the net weight shown in mTvWeight,
 * and a popup under the company field lists remembered names that contain the typed text. Goods
 * come back from a separate picker screen through forResultOk. The right-hand "save" button
 * validates the fields, posts them as JSON, remembers a new company name on success and closes the
 * screen.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleTextWatcher;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.work.LoadMeterInfo;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DensityUtils;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class LoadMeterActivity extends BaseActivity {
    @BindView(R.id.tv_good_name)
    TextView mTvGoodName;
    @BindView(R.id.et_company_name)
    EditText mEtCompanyName;
    @BindView(R.id.et_car_num)
    EditText mEtCarNum;
    @BindView(R.id.et_gross_weight)
    EditText mEtGrossWeight;
    @BindView(R.id.et_tare)
    EditText mEtTare;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.et_waybillCode)
    EditText mEtWaybillCode;
    @BindView(R.id.et_mark)
    EditText mEtMark;
    /**
     * Dropdown under the company field; its content is mRvCompanys bound to mCompanyNameAdapter.
     */
    PopupWindow mPopWindow;
    RecyclerView mRvCompanys;
    CompanyNameAdapter mCompanyNameAdapter;
    /**
     * Every remembered company name; initCompanyNames replaces this with the list returned by
     * getCenter().
     */
    List<String> mCompanyNamesAll = new ArrayList<>();
    /**
     * The filtered names the popup shows; the text watcher clears and refills this same list in
     * place.
     */
    List<String> mCompanyNamesShow = new ArrayList<>();

    @Override
    protected void initView() {
        // Listeners are attached first but only use mPopWindow when a focus or text event arrives,
        // so the popup built two lines below already exists by then.
        setTextChanged();
        initCompanyNames();
        initPopupWindow();
    }

    private void initCompanyNames() {
        // Each name saved after a successful save is passed to addCompanyName, so the next visit
        // can suggest it.
        mCompanyNamesAll = getCenter().getCompanyNames();
        // This copies into the display list rather than sharing it, so filtering never removes
        // entries from the full list.
        mCompanyNamesShow.addAll(mCompanyNamesAll);
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_load_meter, null);
        mPopWindow = new PopupWindow(this);
        mRvCompanys = (RecyclerView) view.findViewById(R.id.rv_string);
        mRvCompanys.setLayoutManager(new LinearLayoutManager(this));
        mCompanyNameAdapter = new CompanyNameAdapter();
        mRvCompanys.setAdapter(mCompanyNameAdapter);
        // The adapter is handed mCompanyNamesShow itself; the text watcher only calls
        // notifyDataSetChanged after mutating it, so this instance must never be replaced.
        mCompanyNameAdapter.setNewData(mCompanyNamesShow);
        mPopWindow.setContentView(view);

        ViewTreeObserver vto = mEtCompanyName.getViewTreeObserver();
        // The field has no width until it is laid out, so the popup width is copied on the first
        // layout pass and the listener then removes itself to run only once.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mPopWindow.setWidth(mEtCompanyName.getWidth());
                mEtCompanyName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Fixed height of 150 dp, converted to pixels for the current screen density.
        mPopWindow.setHeight(DensityUtils.dp2px(getActivity(), 150));
        mCompanyNameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String str = mCompanyNameAdapter.getItem(position);
                // setText fires the company text watcher, which filters on the chosen name and may
                // reopen the popup, so the dismiss below must come after it.
                mEtCompanyName.setText(str);
                // Puts the cursor after the inserted name.
                mEtCompanyName.setSelection(str.length());
                mPopWindow.dismiss();
            }
        });
    }

    @OnClick(R.id.tv_good_name)
    void click() {
        // Passes the current goods so the picker can start from them; the chosen list arrives in
        // forResultOk.
        LoadMeterGoodActivity.launchMe(this, mGoodList);
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_load_meter;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_load_meter;
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, LoadMeterActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Extra key shared by setResultOk, which writes the goods list, and forResultOk, which reads
     * it.
     */
    private static final String RESULT_NAME = "result_name";
    ArrayList<String> mGoodList = new ArrayList<>();

    /**
     * Sets RESULT_OK on the given activity with the names under RESULT_NAME; it does not finish
     * that activity.
     */
    public static void setResultOk(Activity activity, ArrayList<String> names) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(RESULT_NAME, names);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activity, requestCode, resultCode, data);
        // With no data the previous goods list and label stay unchanged.
        if (data != null) {
            mGoodList = data.getStringArrayListExtra(RESULT_NAME);
            StringBuilder sbGoods = new StringBuilder();
            // Joins names with a full-width comma, e.g. ["a", "b", "c"] becomes "a，b，c"; an empty
            // list gives an empty label.
            for (int i = 0; i < mGoodList.size(); i++) {
                if (i == 0) {
                    sbGoods.append(mGoodList.get(i));
                } else {
                    sbGoods.append("，" + mGoodList.get(i));
                }
            }
            mTvGoodName.setText(sbGoods.toString());
        }
    }

    private void saveLoadMeter() {
        // A null result means validation failed and a toast was already shown, so nothing is
        // posted.
        String json = getLoadMeterJson();
        if (json != null) {
            // The user token from shared preferences is sent as a query parameter and the JSON as
            // the request body.
            OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/loadmeterInfo/save?token="
                    + getCenter().getUserTokenFromSharePre(),
                    json, new BaseResultCallback<HttpResult>() {
                        @Override
                        public void onResponse(HttpResult response) {
                            // Only code 1 counts as success; any other code leaves the screen open
                            // with its input intact.
                            if (response.getCode() == 1) {
                                T.showShort("保存成功");
                                // Adds the typed company name only if it is not already stored, so
                                // the suggestion list gets no duplicates.
                                if (!mCompanyNamesAll.contains(mEtCompanyName.getText().toString())) {
                                    getCenter().addCompanyName(mEtCompanyName.getText().toString());
                                }
                                finish();
                            }
                        }
                    });
        }
    }

    private String getLoadMeterJson() {
        String companyName = mEtCompanyName.getText().toString();
        String carNo = mEtCarNum.getText().toString();
        String tare = mEtTare.getText().toString();
        String grossWeight = mEtGrossWeight.getText().toString();
        // Checks run in a fixed order and stop at the first failure, so only one toast appears,
        // naming the first missing field: company, plate, tare, gross weight, then goods.
        if (TextUtils.isEmpty(companyName)) {
            T.showShort("请填写公司名称");
            return null;
        } else if (TextUtils.isEmpty(carNo)) {
            T.showShort("请填写车牌号");
            return null;
        } else if (TextUtils.isEmpty(tare)) {
            T.showShort("请填写皮重");
            return null;
        } else if (TextUtils.isEmpty(grossWeight)) {
            T.showShort("请填写毛重");
            return null;
        } else if (mGoodList.size() == 0) {
            T.showShort("请填写货物名称");
            return null;
        } else if (Double.valueOf(mTvWeight.getText().toString()) <= 0) {
            T.showShort("货重不得小于0");
            return null;
        }

        LoadMeterInfo loadMeterInfo = new LoadMeterInfo();
        loadMeterInfo.setCarNo(carNo);
        loadMeterInfo.setCompanyName(companyName);
        // The weights are parsed from the raw field text, and the weight sent is the value shown
        // in mTvWeight, not recomputed here.
        loadMeterInfo.setGrossWeight(Double.valueOf(grossWeight));
        loadMeterInfo.setTare(Double.valueOf(tare));
        loadMeterInfo.setWeight(Double.valueOf(mTvWeight.getText().toString()));
        // Waybill code and note are optional and are sent as typed, possibly empty.
        loadMeterInfo.setWaybillCode(mEtWaybillCode.getText().toString());
        // Role and project id come from the stored session, not from anything on this screen.
        loadMeterInfo.setRoleInfo(getCenter().getUserInfoFromSharePre().getUserRole());
        loadMeterInfo.setNote(mEtMark.getText().toString());
        loadMeterInfo.setProjectId(getCenter().getProjectId());
        loadMeterInfo.setGoodsList(mGoodList);
        return GsonUtil.toJson(loadMeterInfo);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout frameLayout) {
                TextView mTvRightNavi = new TextView(LoadMeterActivity.this.getActivity());
                mTvRightNavi.setText("保存");
                mTvRightNavi.setTextSize(16);
                mTvRightNavi.setTextColor(LoadMeterActivity.this.getResources().getColor(R.color.white));
                mTvRightNavi.setGravity(Gravity.CENTER);
                mTvRightNavi.setClickable(true);
                mTvRightNavi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveLoadMeter();
                    }
                });
                return mTvRightNavi;
            }
        };
    }

    private void setTextChanged() {
        mEtCompanyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Opens the suggestions only when focus arrives and there is something to list;
                // losing focus always closes them.
                if (hasFocus && mCompanyNamesShow.size() > 0) {
                    mPopWindow.showAsDropDown(mEtCompanyName);
                } else {
                    mPopWindow.dismiss();
                }
            }
        });
        mEtCompanyName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When no names are stored the watcher does nothing and the popup stays hidden.
                if (mCompanyNamesAll.size() != 0) {
                    mCompanyNamesShow.clear();
                    // Empty text restores every name; otherwise the match is a case-sensitive
                    // substring, e.g. names ["North Steel", "South Co"] and input "Steel" leave
                    // ["North Steel"].
                    if (TextUtils.isEmpty(s.toString())) {
                        mCompanyNamesShow.addAll(mCompanyNamesAll);
                    } else {
                        for (String name : mCompanyNamesAll) {
                            if (name.contains(s.toString())) {
                                mCompanyNamesShow.add(name);
                            }
                        }
                    }
                    // An empty match closes the popup rather than showing an empty list.
                    if (mCompanyNamesShow.size() == 0) {
                        mPopWindow.dismiss();
                    } else {
                        mCompanyNameAdapter.notifyDataSetChanged();
                        mPopWindow.showAsDropDown(mEtCompanyName);
                    }
                }
            }
        });
        mEtTare.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rejected input is cut back by its last character; setText fires this watcher
                // again with the shorter text, and the cursor is then moved to the end. E.g.
                // "12.345" fails isNumber and becomes "12.34".
                if (!isNumber(s.toString())) {
                    mEtTare.setText(s.toString().substring(0, s.toString().length() - 1));
                    mEtTare.setSelection(mEtTare.getText().toString().length());
                } else {
                    // Net weight is recomputed only when gross is also filled; clearing tare
                    // blanks the result, while an empty gross leaves mTvWeight as it was.
                    if (!TextUtils.isEmpty(mEtGrossWeight.getText().toString())) {
                        if (TextUtils.isEmpty(s.toString())) {
                            mTvWeight.setText("");
                        } else {
                            double grossWeight = Double.valueOf(mEtGrossWeight.getText().toString().trim()).doubleValue();
                            double tare = Double.valueOf(s.toString().trim()).doubleValue();
                            // Subtracting through BigDecimal built from the decimal strings avoids
                            // binary rounding: 0.3 - 0.1 as doubles gives 0.19999999999999998,
                            // here it gives 0.2.
                            BigDecimal b1 = new BigDecimal(Double.toString(grossWeight));
                            BigDecimal b2 = new BigDecimal(Double.toString(tare));
                            mTvWeight.setText(String.valueOf(b1.subtract(b2).doubleValue()));
                        }
                    }
                }

            }
        });
        mEtGrossWeight.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same trimming as the tare watcher, applied to the gross weight field.
                if (!isNumber(s.toString())) {
                    mEtGrossWeight.setText(s.toString().substring(0, s.toString().length() - 1));
                    mEtGrossWeight.setSelection(mEtGrossWeight.getText().toString().length());
                } else {
                    // Mirrors the tare case: needs tare filled, blanks the result when gross is
                    // cleared, and always computes gross minus tare.
                    if (!TextUtils.isEmpty(mEtTare.getText().toString())) {
                        if (TextUtils.isEmpty(s.toString())) {
                            mTvWeight.setText("");
                        } else {
                            double tare = Double.valueOf(mEtTare.getText().toString().trim()).doubleValue();
                            double grossWeight = Double.valueOf(s.toString().trim()).doubleValue();
                            BigDecimal b1 = new BigDecimal(Double.toString(grossWeight));
                            BigDecimal b2 = new BigDecimal(Double.toString(tare));
                            mTvWeight.setText(String.valueOf(b1.subtract(b2).doubleValue()));
                        }
                    }
                }

            }
        });
    }

    // Accepts input with at most two decimal places
    public boolean isNumber(String str) {
        // Only the dot rules are checked: text without a dot, including empty text, passes.
        if (!str.contains(".")) {
            return true;
        }
        // A lone "." or a second dot fails, e.g. "1.2.3".
        if (str.equals(".") || str.indexOf('.') != str.lastIndexOf('.')) {
            return false;
        }
        // A trailing dot such as "5." passes so the user can go on typing decimals.
        if (str.endsWith(".")) {
            return true;
        } else {
            // Only the text after the single dot is counted.
            String parts[] = str.split("\\.");
            // "5.25" passes with two decimals; "5.255" fails with three.
            return (parts[1].length() <= 2);
        }
    }

    /**
     * Binds each company name string into the tv_name view of one list row.
     */
    private class CompanyNameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public CompanyNameAdapter() {
            super(R.layout.recyclerview_item_company_name);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
        }
    }
}
