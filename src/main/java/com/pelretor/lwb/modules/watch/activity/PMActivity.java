/*
 * Shows particulate readings for one type, PM2.5 or PM10, chosen by an intent extra: a horizontal
 * strip of 24 hourly cells, a large status image for the latest hour and a line chart of daily
 * values across the current month. initView reads the extras into mType and mTitle, fills the
 * adapter with empty hour placeholders and configures the chart. initData then sends two
 * asynchronous requests whose queries differ only in staticType: 1 for today's hours and 2 for
 * this month's days. The hourly response fills the strip and status image, and the daily one goes
 * to setChartData. Both callbacks act only when the result code is 1.
 */
package com.pelretor.lwb.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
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
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

public class PMActivity extends BaseActivity {

    /**
     * Query value for the request type; it stays null when the intent type is neither TYPE_PM25
     * nor TYPE_PM10, and the query then carries "null".
     */
    String mType;

    String mTitle;

    private static final String INTENT_TYPE = "type";
    private static final String INTENT_TITLE = "title";

    /**
     * Public values that callers pass to launchMe to pick the measured type.
     */
    public static final int TYPE_PM25 = 1;
    public static final int TYPE_PM10 = 2;

    @BindView(R.id.rv_values)
    RecyclerView mRvValues;
    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.tv_value)
    TextView mTvValue;
    @BindView(R.id.line_chart)
    LineChart mLineChart;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Created in initView; the hourly callback in initData replaces its data, so initView must run
     * before a response arrives.
     */
    ValueAdapter mValueAdapter;

    @Override
    protected void initView() {
        // Must run first: it sets mTitle, used just below, and mType, used by the queries in
        // initData.
        initTypeData();

        mValueAdapter = new ValueAdapter();
        mRvValues.setAdapter(mValueAdapter);
        // A single-row grid laid out horizontally, so the 24 hour cells scroll sideways.
        mRvValues.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        // Shows 24 empty hour cells until the hourly response arrives.
        mValueAdapter.setNewData(getEmptyData());

        mTvTitle.setText(mTitle);

        initLineChart();
    }

    private void initTypeData() {
        int type = getIntent().getIntExtra(INTENT_TYPE, 0);
        mTitle = getIntent().getStringExtra(INTENT_TITLE);
        if (type == TYPE_PM25) {
            mType = "PM2_5";
        } else if (type == TYPE_PM10) {
            mType = "PM10";
        }
    }

    private void initLineChart() {
        mLineChart.setDrawGridBackground(false);
        mLineChart.getDescription().setEnabled(false);

        // disable touch gestures
        mLineChart.setTouchEnabled(false);

        // disable scaling and dragging
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);

        mLineChart.setPinchZoom(true);
        XAxis xAxis = mLineChart.getXAxis();
        // Forces one label per day of the current month, for example 31 labels for a 31-day month,
        // across the axis range set below.
        xAxis.setLabelCount(DateUtils.getCurrentMonthLastDay(), true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // X values are day numbers, so the axis runs from day 1 to the last day of this month.
        xAxis.setAxisMinimum(1);
        xAxis.setAxisMaximum(DateUtils.getCurrentMonthLastDay());
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // The scale is fixed at 0 to 5 by default; setChartData resets the maximum once any value
        // exceeds 5.
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(5);
        // Six labels over 0 to 5 give one label per integer, and the formatter below prints each
        // as a whole number.
        leftAxis.setLabelCount(6, false);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format("%.0f", value);
            }
        });
        leftAxis.setDrawZeroLine(false);

        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);

        // Only the left axis carries values.
        mLineChart.getAxisRight().setEnabled(false);

        // hide the legend
        Legend l = mLineChart.getLegend();
        l.setEnabled(false);
    }

    @Override
    protected void initData() {
        // hourly values of the current day
        OkHttpClientManager.postAsyn("https://api.watch-service.example/lwbaoproSvc/gwn/s/deviceData/searchStaticInfo" + String.format("?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), mType, 1, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), DateUtils.getCurrentDay()),
                "{}",
                new BaseResultCallback<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Any other result code is ignored, leaving the placeholders and status
                        // image as they were.
                        if (response.getCode() == 1) {
                            if (response.getDataStaticsInfoList() != null && response.getDataStaticsInfoList().size() > 0) {

                                // Merges the response into the 24 hour slots by their arg, so
                                // hours the server left out stay as empty cells.
                                mValueAdapter.setNewData(getAllInfoDatas(response.getDataStaticsInfoList()));

                                // The status image follows the last item of the raw response, not
                                // the merged list; a null value there leaves the image unchanged.
                                DataStaticsInfo data = response.getDataStaticsInfoList().get(response.getDataStaticsInfoList().size() - 1);

                                // The last item's arg is parsed as the hour index, so "14" scrolls
                                // to the fifteenth cell.
                                mRvValues.scrollToPosition(getLastPosition(response.getDataStaticsInfoList()));
                                if (data.getFloatValue() != null) {
                                    // Each band includes its lower bound and excludes its upper,
                                    // so 35 gives pm_big35; anything not matched earlier, whether
                                    // 250 and up or below zero, gets pm_big250.
                                    if (data.getFloatValue() >= 0 && data.getFloatValue() < 35) {
                                        mIvStatus.setImageResource(R.drawable.pm_big0);
                                    } else if (data.getFloatValue() >= 35 && data.getFloatValue() < 75) {
                                        mIvStatus.setImageResource(R.drawable.pm_big35);
                                    } else if (data.getFloatValue() >= 75 && data.getFloatValue() < 115) {
                                        mIvStatus.setImageResource(R.drawable.pm_big75);
                                    } else if (data.getFloatValue() >= 115 && data.getFloatValue() < 150) {
                                        mIvStatus.setImageResource(R.drawable.pm_big115);
                                    } else if (data.getFloatValue() >= 150 && data.getFloatValue() < 250) {
                                        mIvStatus.setImageResource(R.drawable.pm_big150);
                                    } else {
                                        mIvStatus.setImageResource(R.drawable.pm_big250);
                                    }

                                }
                            }
                        }
                    }
                });
        // daily values of the current month for the chart
        OkHttpClientManager.postAsyn("https://api.watch-service.example/lwbaoproSvc/gwn/s/deviceData/searchStaticInfo" + String.format("?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), mType, 2, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), DateUtils.getCurrentDay()),
                "{}",
                new BaseResultCallback<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            // The list is passed on unchecked, so the whole dataset is replaced on
                            // each success that carries a list.
                            setChartData(response.getDataStaticsInfoList());

                        }
                    }
                });
    }

    private int getLastPosition(List<DataStaticsInfo> dataStaticsInfoList) {
        // The caller has already checked that the list is not empty; a non-numeric arg throws
        // NumberFormatException.
        DataStaticsInfo data = dataStaticsInfoList.get(dataStaticsInfoList.size() - 1);
        return Integer.parseInt(data.getArg());
    }

    public void setChartData(List<DataStaticsInfo> chartData) {

        ArrayList<Entry> values = new ArrayList<>();

        // A null list returns before the chart is touched, so the chart keeps whatever it last
        // showed.
        if (chartData == null) {
            return;
        }

        for (int i = 0; i < chartData.size(); i++) {

            DataStaticsInfo info = chartData.get(i);
            // Days without a value are skipped, which leaves gaps in the line instead of zero
            // points.
            if (info.getFloatValue() == null) {
                continue;
            }
            // arg is the day of the month and becomes the x value; a non-numeric arg throws
            // NumberFormatException.
            values.add(new Entry(Integer.parseInt(info.getArg()), info.getFloatValue()));
            // Any value above the fixed maximum of 5 switches the left axis to automatic scaling,
            // and later calls with small values do not restore the fixed maximum.
            if(info.getFloatValue()>5){
                mLineChart.getAxisLeft().resetAxisMaximum();
            }
        }

        LineDataSet set1;

        // On later calls the first dataset is reused, so its styling is kept and only the points
        // change.
        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            // The data is notified first so it recomputes its bounds, then the chart is notified
            // so it recomputes its axes from them.
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "DataSet 1");

            set1.setDrawIcons(false);

            // blue lines and points
            set1.setColor(Color.rgb(65, 177, 251));
            set1.setCircleColor(Color.rgb(65, 177, 251));

            // line thickness and point size
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);

            set1.setDrawCircleHole(true);

            // text size of values
            set1.setValueTextSize(0f);

            // set the filled area
            set1.setDrawFilled(true);
            // These form settings apply to the legend entry.
            set1.setFormLineWidth(1f);
            set1.setForm(Legend.LegendForm.LINE);
            set1.setFormSize(15.f);
            set1.setFillColor(Color.rgb(211,237,254));

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            mLineChart.setData(data);
            // Requests a redraw with the new data.
            mLineChart.invalidate();
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_pm;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {

            @Override
            public View createTitle(FrameLayout titlesParent) {
                TextView textView = new TextView(getActivity());
                // Reads the same title extra as mTitle.
                textView.setText(getIntent().getStringExtra(INTENT_TITLE));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(18);
                textView.setTextColor(Color.BLACK);
                return textView;
            }
        };
    }

    /**
     * type should be TYPE_PM25 or TYPE_PM10; any other value leaves mType null.
     */
    public static void launchMe(Activity act, int type, String title) {
        Intent intent = new Intent(act, PMActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_TITLE, title);
        act.startActivity(intent);
    }


    /**
     * Binds one hourly cell: an icon chosen by the same bands as the large status image, hidden
     * when the hour has no value.
     */
    class ValueAdapter extends BaseQuickAdapter<DataStaticsInfo, BaseViewHolder> {

        public ValueAdapter() {
            // Starts with no data; initView supplies the placeholders.
            super(R.layout.recyclerview_item_pm, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, DataStaticsInfo item) {
            if (item.getFloatValue() != null) {
                // Visibility is set on every bind because a recycled row may have been hidden for
                // an earlier item.
                helper.setVisible(R.id.iv_status, true);
                if (item.getFloatValue() >= 0 && item.getFloatValue() < 35) {
                    helper.setImageResource(R.id.iv_status, R.drawable.pm0);
                } else if (item.getFloatValue() >= 35 && item.getFloatValue() < 75) {
                    helper.setImageResource(R.id.iv_status, R.drawable.pm35);
                } else if (item.getFloatValue() >= 75 && item.getFloatValue() < 115) {
                    helper.setImageResource(R.id.iv_status, R.drawable.pm75);
                } else if (item.getFloatValue() >= 115 && item.getFloatValue() < 150) {
                    helper.setImageResource(R.id.iv_status, R.drawable.pm115);
                } else if (item.getFloatValue() >= 150 && item.getFloatValue() < 250) {
                    helper.setImageResource(R.id.iv_status, R.drawable.pm150);
                } else {
                    helper.setImageResource(R.id.iv_status, R.drawable.pm250);
                }
            } else {
                helper.setVisible(R.id.iv_status, false);
            }
        }
    }

    /**
     * Returns a new list of 24 items keyed "0" to "23", one per hour, each built from the hour
     * string alone, so merged values never carry over into later placeholders.
     */
    public List<DataStaticsInfo> getEmptyData() {
        List<DataStaticsInfo> infos = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            infos.add(new DataStaticsInfo(String.valueOf(i)));
        }
        return infos;
    }

    /**
     * 补全数据
     */
    private List<DataStaticsInfo> getAllInfoDatas(List<DataStaticsInfo> dataStaticsInfoList) {
        // Starts from fresh placeholders and copies values in by matching arg, so response items
        // whose arg lies outside "0" to "23" are dropped.
        List<DataStaticsInfo> infos = getEmptyData();
        for (DataStaticsInfo info : infos) {
            for (DataStaticsInfo i : dataStaticsInfoList) {
                // Only the first response item for a given hour is used; a later duplicate is
                // ignored even when the first had no value.
                if (info.getArg().equals(i.getArg())) {
                    // A null value leaves the placeholder empty.
                    if (i.getFloatValue() != null) {
                        info.setValue(i.getFloatValue());
                    }
                    break;
                }
            }

        }
        return infos;
    }

}
