/*
 * An abstract screen that shows one device type's current reading, a sideways strip of 24 values
 * and a month-long line chart; subclasses supply the device type, title, unit text, circle colour
 * and per-cell formatting. initView installs an adapter that hands each cell to the subclass
 * hooks, seeds it with 24 empty slots and sets up a fixed, non-interactive chart. initData then
 * sends three independent asynchronous requests. The device search fills the value text and circle
 * colour. The statistics call with staticType 2 draws the chart, and the one with staticType 1
 * fills the strip. Their callbacks rely on mValueAdapter and circle_view having been set in
 * initView.
 */
package com.pelretor.lwb.modules.watch.activity;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.statics.DataStaticsInfo;
import com.pelretor.lwb.bean.ne.watch.Device;
import com.pelretor.lwb.modules.watch.adapter.BaseValueAdapter;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.view.CirqueView;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：图表页面通用化
 */
public abstract class BaseWatchActivity extends BaseActivity {

    /**
     * Both endpoints take the user token as a query parameter. The device search sends its filter
     * as a JSON body, while the statistics call puts every filter in the query and posts an empty
     * JSON object.
     */
    private static final String DEVICE_DETAIL_URL = "https://api.example/lwbaoproSvc/gwn/s/device/search";
    private static final String DATA_STATISS_URL = "https://api.example/lwbaoproSvc/gwn/s/deviceData/searchStaticInfo";

    private AppPatternLayoutInfo appPatternLayoutInfo;
    /**
     * Not annotation-bound like the fields below: initView looks it up by id, and the
     * device-search callback recolours it.
     */
    private CirqueView circle_view;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_value)
    TextView mTvValue;
    @BindView(R.id.tv_value_detail)
    TextView mTvValueDetail;
    @BindView(R.id.line_chart)
    LineChart mLineChart;
    @BindView(R.id.watch_iv_back)
    ImageView watch_iv_back;
    @BindView(R.id.rv_values)
    RecyclerView mRvValues;

    /**
     * Created in initView; its list starts as getEmptyData() and is later replaced by the merged
     * result of getAllInfoDatas.
     */
    BaseValueAdapter mValueAdapter;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_base_watch_new;
    }


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    protected void initView() {

        circle_view = (CirqueView) findViewById(R.id.circle_view);
        mTvTitle.setText(getWatchTitle());

        // The anonymous adapter forwards every cell's text and status icon to the subclass hooks,
        // so value formatting and thresholds live in each subclass.
        mValueAdapter = new BaseValueAdapter() {
            @Override
            protected void setValueText(TextView tvValue, Float value) {
                setRecyclerViewTextValue(tvValue, value);
            }

            @Override
            protected void setImageStatus(ImageView ivStatus, Float value) {
                setRecyclerViewImageStatus(ivStatus, value);
            }
        };
        mRvValues.setAdapter(mValueAdapter);
        // A grid with span count 1 in horizontal orientation lays the cells out in one row that
        // scrolls sideways.
        mRvValues.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        // Seeding with 24 empty slots keeps the strip populated; if the staticType 1 request fails
        // or returns nothing, these placeholders stay.
        mValueAdapter.setNewData(getEmptyData());
        initLineChart();
    }

    private void initLineChart() {
        mLineChart.setDrawGridBackground(false);
        Description description = mLineChart.getDescription();
        description.setEnabled(false);
        mLineChart.setTouchEnabled(false);
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mLineChart.setPinchZoom(true);

        XAxis xAxis = mLineChart.getXAxis();
        // One label per day of the current month, evenly forced; a 30-day month gives 30 labels
        // across an axis running from 1 to 30, matching the day numbers used as x values in
        // setChartData.
        xAxis.setLabelCount(DateUtils.getCurrentMonthLastDay(), true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(1);
        xAxis.setAxisMaximum(DateUtils.getCurrentMonthLastDay());
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        // The left axis starts fixed at 0 to 5 with six labels, one per whole number; setChartData
        // lifts the maximum when any value exceeds 5.
        leftAxis.setAxisMinimum(0F);
        leftAxis.setAxisMaximum(5f);
        leftAxis.setLabelCount(6, false);
        // Labels are printed with no decimals, for example 2.0 becomes "2".
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format("%.0f", value);
            }
        });
        leftAxis.setDrawZeroLine(false);

        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);

        mLineChart.getAxisRight().setEnabled(false);
        Legend l = mLineChart.getLegend();
        l.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.watch_iv_back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        OkHttpClientManager.postAsyn(DEVICE_DETAIL_URL + String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                String.format("{\"projectId\":\"%s\",\"type\":\"%s\"}", getCenter().getProjectId(), getDeviceType()),
                new BaseResultCallback<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Requires code 1 and at least one device; only the first device in the
                        // list is shown.
                        if (response.getCode() == 1 && response.getDeviceList() != null && response.getDeviceList().size() >= 1) {
                            Device mDevice = response.getDeviceList().get(0);
                            // Rounds the reading to one decimal: 23.46 times 10 is 234.6, which
                            // rounds to 235 and divides back to 23.5. That number goes in big
                            // font, followed by the subclass's unit text, and Html.fromHtml
                            // renders the markup.
                            mTvValue.setText(Html.fromHtml("<font><big>" +
                                    (double) Math.round(mDevice.getCurrentValue() * 10.0) / 10 +
                                    "</big></font>" +
                                    getShowValue(response.getDeviceList().get(0))));
                            mTvValueDetail.setText(getShowValueDetail(mDevice));
                            // getCircleBGResource returns a colour resource id, which is resolved
                            // here to an actual colour.
                            circle_view.setCirqueBGColor(getResources().getColor(getCircleBGResource(mDevice)));
                        }
                    }
                });

        // staticType 2 with today's year, month and day; a non-empty result becomes the chart's
        // points.
        OkHttpClientManager.postAsyn(DATA_STATISS_URL +
                        String.format("?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d", getCenter().getUserTokenFromSharePre(),
                                getCenter().getProjectId(),
                                getDeviceType(), 2,
                                DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), DateUtils.getCurrentDay()),
                "{}",
                new BaseResultCallback<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1 && response.getDataStaticsInfoList() != null && response.getDataStaticsInfoList().size() > 0) {
                            setChartData(response.getDataStaticsInfoList());
                        } else {
                            //设置暂无数据
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mLineChart.setNoDataText("暂无数据");
                                    mLineChart.setNoDataTextColor(Color.WHITE);
                                    mLineChart.invalidate();
                                }
                            }, 100);
                        }
                    }
                });

        // staticType 1 with the same date fields; a non-empty result is merged into the 24 slots,
        // and the strip scrolls to the last returned slot.
        OkHttpClientManager.postAsyn(DATA_STATISS_URL +
                        String.format("?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d", getCenter().getUserTokenFromSharePre(),
                                getCenter().getProjectId(),
                                getDeviceType(), 1,
                                DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), DateUtils.getCurrentDay()),
                "{}",
                new BaseResultCallback<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1 && response.getDataStaticsInfoList() != null && response.getDataStaticsInfoList().size() > 0) {
                            mValueAdapter.setNewData(getAllInfoDatas(response.getDataStaticsInfoList()));
                            DataStaticsInfo mStaticsInfo = response.getDataStaticsInfoList().get(response.getDataStaticsInfoList().size() - 1);
                            // getLastPosition turns the last entry's arg into an adapter index; a
                            // last arg of "14" scrolls to the fifteenth cell, since slot i carries
                            // arg "i".
                            mRvValues.scrollToPosition(getLastPosition(response.getDataStaticsInfoList()));
                        }
                    }
                });
    }

    /**
     * Builds fresh slots and, for each one, copies the value of the first response entry with an
     * equal arg when that value is non-null. Response entries whose arg is not "0" to "23" are
     * ignored, and later duplicates are skipped by the break. Slots without a match keep their
     * initial state.
     */
    private List<DataStaticsInfo> getAllInfoDatas(List<DataStaticsInfo> dataStaticsInfoList) {
        List<DataStaticsInfo> infos = getEmptyData();
        for (DataStaticsInfo info : infos) {
            for (DataStaticsInfo i : dataStaticsInfoList) {
                if (info.getArg().equals(i.getArg())) {
                    if (i.getFloatValue() != null) {
                        info.setValue(i.getFloatValue());
                    }
                    break;
                }
            }
        }
        return infos;
    }

    /**
     * Each call returns a new list of 24 items whose args are "0" to "23" in order, so list index
     * and arg always agree.
     */
    public List<DataStaticsInfo> getEmptyData() {
        List<DataStaticsInfo> infos = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            infos.add(new DataStaticsInfo(String.valueOf(i)));
        }
        return infos;
    }

    /**
     * Integer.parseInt throws NumberFormatException when the last arg is not a number.
     */
    private int getLastPosition(List<DataStaticsInfo> dataStaticsInfoList) {
        return Integer.parseInt(dataStaticsInfoList.get(dataStaticsInfoList.size() - 1).getArg());
    }

    /**
     * Adds one point per entry with a non-null value, using the parsed arg as x and the value as
     * y; entries with null values add no point.
     */
    private void setChartData(List<DataStaticsInfo> chartData) {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < chartData.size(); i++) {
            DataStaticsInfo info = chartData.get(i);
            if (info.getFloatValue() == null) {
                continue;
            }
            values.add(new Entry(Integer.parseInt(info.getArg()), info.getFloatValue()));
            // A value above 5, such as 7.2, releases the fixed maximum so the axis scales to the
            // data.
            if (info.getFloatValue() > 5f) {
                mLineChart.getAxisLeft().resetAxisMaximum();
            }
        }

        // If a dataset already exists, only its values are swapped and both data and chart are
        // notified. On the first call a styled dataset is created instead.
        if (mLineChart.getData() != null &&
                ((LineData) mLineChart.getData()).getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) ((LineData) mLineChart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            ((LineData) mLineChart.getData()).notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "DataSet 1");
            set1.setDrawIcons(false);
            set1.setColor(Color.rgb(65, 177, 251));
            set1.setCircleColor(Color.rgb(65, 177, 251));
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            // A text size of 0 hides the value labels on each point.
            set1.setValueTextSize(0f);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setForm(Legend.LegendForm.LINE);
            set1.setFormSize(15.f);
            set1.setFillColor(Color.rgb(211, 237, 254));

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            mLineChart.setData(data);
            mLineChart.invalidate();

        }
    }


    /**
     * Text shown in the title view by initView.
     */
    protected abstract String getWatchTitle();

    /**
     * 设置设备列表中文本数据
     */
    protected abstract void setRecyclerViewTextValue(TextView tvValue, Float value);

    /**
     * 设置设备列表中图标数据
     */
    protected abstract void setRecyclerViewImageStatus(ImageView ivStatus, Float value);


    /**
     * 获取采样的背景资源
     */
    protected abstract int getSampleResource();

    /**
     * 获取状态背景
     */
    protected abstract int getStatusResource(Float floatTwoDigitVaue);

    /**
     * 获取背景图标
     */
    protected abstract int getLogoResource();

    /**
     * 获取设备类型
     */
    protected abstract String getDeviceType();

    /**
     * 获取显示单位
     */
    protected abstract String getShowValue(Device device);

    /**
     * 获取显示细节文本
     */
    protected abstract String getShowValueDetail(Device device);

    /**
     * 获取当前圈的颜色状态
     */
    protected abstract int getCircleBGResource(Device device);
}
