/*
 * Read-only view of one saved load-weighing entry. launchMe puts a LoadMeterInfo into the intent
 * as a Serializable extra, and initView reads it back and fills one text view per field. The time
 * is shown in "yyyy-MM-dd HH:mm" format.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.work.LoadMeterInfo;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;

public class LoadMeterDetailActivity extends BaseActivity {
    /**
     * Extra key shared by launchMe, which writes the entry, and initView, which reads it.
     */
    private static final String INTENT_INFO = "info";
    @BindView(R.id.tv_good)
    TextView mTvGood;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_car_num)
    TextView mTvCarNum;
    @BindView(R.id.tv_gross_weight)
    TextView mTvGrossWeight;
    @BindView(R.id.tv_tare)
    TextView mTvTare;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_waybillcode)
    TextView mTvWayBillCode;
    @BindView(R.id.tv_mark)
    TextView mTvMark;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The extra must be present, so the screen has to be opened through launchMe; a null info
        // would fail on the next line.
        LoadMeterInfo info = (LoadMeterInfo) intent.getSerializableExtra(INTENT_INFO);
        // Goods are shown as one string built by the entry itself.
        mTvGood.setText(info.getGoodListNames());
        mTvCompanyName.setText(info.getCompanyName());
        mTvCarNum.setText(info.getCarNo());
        // Numbers are shown through String.valueOf, so 12 appears as "12.0".
        mTvGrossWeight.setText(String.valueOf(info.getGrossWeight()));
        mTvTare.setText(String.valueOf(info.getTare()));
        mTvWeight.setText(String.valueOf(info.getWeight()));
        mTvWayBillCode.setText(info.getWaybillCode());
        mTvMark.setText(info.getNote());
        mTvTime.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm", info.getTime()));
    }

    public static void launchMe(Activity activity, LoadMeterInfo info) {
        Intent intent = new Intent(activity, LoadMeterDetailActivity.class);
        intent.putExtra(INTENT_INFO, info);
        activity.startActivity(intent);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // A plain layout info with no override, so unlike the entry screen this one adds no save
        // button.
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_load_meter_detail;
    }

    @Override
    public Integer getNameResId() {
        // Reuses the title of the entry screen.
        return R.string.title_load_meter;
    }
}
