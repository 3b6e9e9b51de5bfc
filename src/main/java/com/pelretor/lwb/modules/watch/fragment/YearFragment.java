/*
 * Shows a year of monthly readings as a twelve-slot grid, plus a line chart for one selected
 * month. newInstance stores the device, the month list and a water/electricity type in the
 * arguments. initView fills twelve month slots from that list, flags the highest and lowest, and
 * wires item clicks to getLineChartData. It also calls getLineChartData once for the current
 * month. Each response with code 1 updates the header reading, the adapter's month, the chart
 * helper and the plotted series together, and records the month in mLastMonth.
 */
package com.pelretor.lwb.modules.watch.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.app.AppPreferenceCenter;
import com.pelretor.lwb.bean.ne.statics.DataStaticsInfo;
import com.pelretor.lwb.bean.ne.watch.Device;
import com.pelretor.lwb.modules.watch.adapter.ConsumeYearAdapter;
import com.pelretor.lwb.modules.watch.chart.LineChartHelper;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.Tint;

import java.util.ArrayList;
import java.util.List;

public class YearFragment extends BaseFragment {
    @BindView(R.id.tv_current_value)
    TextView mTvCurrentValue;

    @BindView(R.id.rv_year)
    RecyclerView mRvYear;

    @BindView(R.id.iv_logo)
    ImageView mIvLogo;

    private final static String ARGS_INFOS = "infos";

    private final static String ARGS_TYPE = "type";

    private final static String ARGS_DEVICE = "device";

    @BindView(R.id.line_chart)
    LineChart mLineChart;

    LineChartHelper mLineChartHelper;

    ConsumeYearAdapter mAdapter;

    Device mDevice;

    //水电类型
    String mType;

    /**
     * Supplies the token and project id sent with each request.
     */
    AppPreferenceCenter mCenter;

    /**
     * Month last loaded with code 1; it starts at 0, so the first request always goes out.
     */
    int mLastMonth;

    @Override
    protected void initView() {

        String equipTypeText = "";
        if (getArguments().getInt(ARGS_TYPE) == 0) {
            equipTypeText = getString(R.string.text_water_unit);
            mType = getString(R.string.text_water_type);
            mIvLogo.setImageDrawable(Tint.tintDrawable(getActivity().getResources().getDrawable(R.drawable.watch_water),
                    getActivity().getResources().getColor(R.color.lwb_blue_light)));
        } else {
            equipTypeText = getString(R.string.text_ele_unit);
            mType = getString(R.string.text_ele_type);
            mIvLogo.setImageDrawable(Tint.tintDrawable(getActivity().getResources().getDrawable(R.drawable.watch_flash),
                    getActivity().getResources().getColor(R.color.lwb_blue_light)));
        }

        mDevice = (Device) getArguments().getSerializable(ARGS_DEVICE);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        mAdapter = new ConsumeYearAdapter(equipTypeText);
        mRvYear.setAdapter(mAdapter);
        mRvYear.setLayoutManager(new GridLayoutManager(getActivity(), 6));

        List<DataStaticsInfo> infos = (List<DataStaticsInfo>) getArguments().getSerializable(ARGS_INFOS);

        List<DataStaticsInfo> data = new ArrayList<>();


        // Months 1 to 12 as strings; the loop below gives each slot the value of the first info
        // whose arg is exactly equal, and slots without a match are left as built.
        for (int i = 1; i <= 12; i++) {
            data.add(new DataStaticsInfo(String.valueOf(i)));
        }


        for (DataStaticsInfo item1 : data) {
            for (DataStaticsInfo item2 : infos) {
                if (item1.getArg().equals(item2.getArg())) {
                    item1.setValue(item2.getFloatValue());
                    break;
                }
            }
        }

        //最大值
        setMax(data);

        //最小值
        setMin(data);

        mAdapter.setNewData(data);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Grid positions 0 to 11 map to months 1 to 12, which relies on the adapter
                // holding exactly the twelve slots built above.
                int month = position + 1;
                getLineChartData(month);
            }
        });

        // Created before the first request so the response callback can use it.
        mLineChartHelper = new LineChartHelper(mLineChart);

        getLineChartData(DateUtils.getCurrentMonth());
    }

    private void getLineChartData(final int month) {

        // Choosing the month already shown sends nothing, while a month whose request did not
        // return code 1 can be requested again because mLastMonth was left unchanged.
        if (mLastMonth != month) {
            String url = "https://api.example/lwbaoproSvc/gwn/s/deviceData/searchStaticInfo";
            // staticType 2 requests the chosen month of the current year; the day is always
            // today's, and a null device id is sent as an empty string.
            String params = String.format("?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d&deviceId=%s",
                    mCenter.getUserTokenFromSharePre(),
                    mCenter.getProjectId(),
                    mType,
                    2,
                    DateUtils.getCurrentYear(),
                    month,
                    DateUtils.getCurrentDay(),
                    mDevice.getId() == null ? "" : mDevice.getId());

            OkHttpClientManager.postAsyn(url + params, "{}", new BaseResultCallback<HttpResult>() {
                @Override
                public void onResponse(HttpResult response) {
                    if (response.getCode() == 1) {

                        // Existing values are cleared first so the previous month's points do not
                        // remain under the new series.
                        if (mLineChart.getData() != null) {
                            mLineChart.clearValues();
                        }

                        mAdapter.setMonth(month);
                        mLineChartHelper.setLineChartCount(month);
                        // Recorded only here, after a response with code 1, which keeps the guard
                        // above from skipping a month that never loaded.
                        mLastMonth = month;

                        // Header value is shown with one decimal place, e.g. 12.34 as "12.3".
                        mTvCurrentValue.setText(String.format("%.01f", response.getStaticsProjectReading()));

                        mLineChartHelper.setLineChartData(response.getDataStaticsInfoList(), mDevice.getDeviceName(), 0);
                    }
                }
            });
        }
    }


    /**
     * Flags at most one slot as the minimum: -1 means no value seen yet until the first non-null
     * value seeds it, and with <= the last of equal minima wins, so [4, null, 2, 2] flags index 3;
     * if no slot has a value, nothing is flagged.
     */
    private void setMin(List<DataStaticsInfo> infos) {

        if (infos.size() > 1) {
            int index = 0;
            float valueY = -1f;
            for (int i = 0; i < infos.size(); i++) {

                DataStaticsInfo info = infos.get(i);

                if (valueY == -1f && info.getFloatValue() != null) {
                    valueY = info.getFloatValue();
                }

                if (info.getFloatValue() != null && info.getFloatValue() <= valueY) {
                    valueY = info.getFloatValue();
                    index = i;
                }
            }

            DataStaticsInfo info = infos.get(index);

            if (info.getFloatValue() != null) {
                info.setMin(true);
            }
        }
    }

    /**
     * Flags at most one slot as the maximum, starting from 0 with >=, so the last of equal maxima
     * wins ([1, 3, 3] flags index 2); if every value is negative, index stays 0 and that slot is
     * flagged only when it has a value.
     */
    private void setMax(List<DataStaticsInfo> infos) {

        if (infos.size() > 1) {
            int index = 0;
            float valuMax = 0f;
            for (int i = 0; i < infos.size(); i++) {

                DataStaticsInfo info = infos.get(i);

                if (info.getFloatValue() != null && info.getFloatValue() >= valuMax) {
                    valuMax = info.getFloatValue();
                    index = i;
                }
            }

            DataStaticsInfo info = infos.get(index);

            if (info.getFloatValue() != null) {
                info.setMax(true);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_year;
    }

    public static YearFragment newInstance(Device device, List<DataStaticsInfo> infos, int type) {

        Bundle bundle = new Bundle();
        // The cast requires infos to be an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putSerializable(ARGS_INFOS, (ArrayList) infos);
        bundle.putInt(ARGS_TYPE, type);
        bundle.putSerializable(ARGS_DEVICE, device);

        YearFragment fragment = new YearFragment();
        fragment.setArguments(bundle);

        return fragment;
    }
}
