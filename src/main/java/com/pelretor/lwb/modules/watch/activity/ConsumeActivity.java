/*
 * Shows water or electricity consumption for the current project as a monthly line chart and a
 * yearly bar chart. The chart is either totalled over all devices or split by the devices the user
 * picked. initView registers with EventBus, sets the type and builds the chart helpers, and
 * initData requests the project-wide totals. The filter button opens DeviceListActivity; its
 * result either reloads the totals or starts two WatchTasks, whose WatchEvents arrive in onEvent.
 * Both paths refill mMonthInfos and mYearInfos, which the month and year tiles hand to
 * ConsumeDetailActivity.
 */
package com.pelretor.lwb.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.bean.ne.resource.Pic;
import com.pelretor.lwb.bean.ne.statics.DataStaticsInfo;
import com.pelretor.lwb.bean.ne.watch.Device;
import com.pelretor.lwb.modules.main.PhotoActivity;
import com.pelretor.lwb.modules.watch.bean.ConsumeData;
import com.pelretor.lwb.modules.watch.chart.BarChartHelper;
import com.pelretor.lwb.modules.watch.chart.LineChartHelper;
import com.pelretor.lwb.modules.watch.event.WatchEvent;
import com.pelretor.lwb.modules.watch.task.WatchTask;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.ImageLoader;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 用水量，用电量Activity
 */
public class ConsumeActivity extends BaseActivity {

    private static final String INTENT_TYPE = "type";
    private static final String INTENT_TITLE = "title";
    /**
     * TYPE_WATER and TYPE_ELE are the values of the "type" extra given to launchMe; any value
     * other than TYPE_WATER is treated as electricity.
     */
    public static final int TYPE_WATER = 0;
    public static final int TYPE_ELE = 1;
    /**
     * TYPE_LINE_BAR and TYPE_CHART_BAR are sent as staticType in requests and used as the
     * WatchTask and WatchEvent type, so monthly (line) data can be told apart from yearly (bar)
     * data.
     */
    public static final int TYPE_LINE_BAR = 2;
    public static final int TYPE_CHART_BAR = 3;
    @BindView(R.id.bar_chart)
    BarChart mBarChart;
    @BindView(R.id.line_chart)
    LineChart mLineChart;
    @BindView(R.id.tv_current_value)
    TextView mTvCurrentValue;
    @BindView(R.id.tv_project_all)
    TextView mTvProjectAll;
    @BindView(R.id.tv_month_all)
    TextView mTvMonthAll;
    @BindView(R.id.rl_pic)
    LinearLayout mRlPic;
    @BindView(R.id.tv_pic)
    TextView mTvPic;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.watch_iv_back)
    ImageView watch_iv_back;
    @BindView(R.id.manger_filter)
    ImageView manger_filter;

    /**
     * Yearly bar data keyed by device, in the order the series were added; after a totals load it
     * holds a single synthetic "全部" device.
     */
    LinkedHashMap<Device, List<DataStaticsInfo>> mYearInfos = new LinkedHashMap<>();
    /**
     * Monthly line data keyed by device, filled the same way as mYearInfos.
     */
    LinkedHashMap<Device, List<DataStaticsInfo>> mMonthInfos = new LinkedHashMap<>();

    /**
     * Localized type string from resources, sent as the type parameter of every request and passed
     * to DeviceListActivity.
     */
    private String mType;
    /**
     * Localized unit appended to the monthly and project totals.
     */
    private String mUnit;

    @Override
    protected void initView() {
        // Needed so onEvent receives WatchEvents; it is matched by the unregister call in
        // doInDestroy.
        EventBus.getDefault().register(this);
        tv_title.setText(getIntent().getStringExtra(INTENT_TITLE));
        Description des = new Description();
        des.setTextColor(Color.WHITE);
        mLineChart.setDescription(des);
        // Sets mType and mUnit, which every later request and total label reads.
        initType();
        mBarChartHelper = new BarChartHelper(mBarChart);
        mLineChartHelper = new LineChartHelper(mLineChart);
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        getAllChartData();
    }

    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        // Only an OK result reloads; if the picker is cancelled, the charts are left as they were.
        // Old values are cleared first so the previous series do not mix with the new ones.
        if (resultCode == Activity.RESULT_OK) {
            if (mBarChart.getData() != null) {
                mBarChart.clearValues();
            }
            if (mLineChart.getData() != null) {
                mLineChart.clearValues();
            }
            // DeviceListActivity returns no intent when "全部" was checked, so null data means
            // project totals; otherwise it carries the list of picked devices.
            if (data != null) {
                mSelects = (ArrayList<Device>) data.getSerializableExtra(DeviceListActivity.RESULT_DEVICE);
//                部分
                if (mSelects != null) {
                    getSelectChartData(mSelects);
                }
            } else {
                // A null selection makes the next device picker open with "全部" checked.
                mSelects = null;
                getAllChartData();
            }
        }
    }

    /**
     * 获取所选设备的图表数据
     *
     * @param mSelects
     */
    private void getSelectChartData(ArrayList<Device> mSelects) {
        // The monthly task shows the progress dialog and the yearly one does not; both report back
        // through WatchEvents handled in onEvent.
        new WatchTask(getActivity(), mSelects, mType, TYPE_LINE_BAR, getProgressDialog()).execute();
        new WatchTask(getActivity(), mSelects, mType, TYPE_CHART_BAR, null).execute();
    }

    /**
     * EventBus calls this for each WatchEvent. Events with null or empty infos are ignored, so the
     * charts keep their data. Infos and device list are read at the same index i, which is also
     * the series index. Example: with 3 devices the bar chart gets setBarChartData(infos[i],
     * name[i], i, 3) for i = 0, 1, 2.
     */
    public void onEvent(WatchEvent event) {

        if (event.getInfos() != null && event.getInfos().size() != 0) {
            // A TYPE_LINE_BAR event replaces the monthly data; any other type replaces the yearly
            // data.
            if (event.getType() == TYPE_LINE_BAR) {
                mMonthInfos.clear();
            } else {
                mYearInfos.clear();
            }
            for (int i = 0; i < event.getInfos().size(); i++) {
                if (event.getType() == TYPE_LINE_BAR) {
                    mLineChartHelper.setLineChartData(event.getInfos().get(i),
                            event.getDeviceList().get(i).getDeviceShowName(), i);
                    mMonthInfos.put(event.getDeviceList().get(i), event.getInfos().get(i));
                } else {
                    mBarChartHelper.setBarChartData(event.getInfos().get(i),
                            event.getDeviceList().get(i).getDeviceShowName(), i, event.getDeviceList().size());
                    mYearInfos.put(event.getDeviceList().get(i), event.getInfos().get(i));
                }
            }
        }
    }

    private void initType() {
        final Project project = getCenter().getProjectInfo();
        // A missing extra defaults to water.
        if (getIntent().getIntExtra(INTENT_TYPE, TYPE_WATER) == TYPE_WATER) {
            mType = getString(R.string.text_water_type);
            mUnit = getString(R.string.text_water_unit);
            // The layout picture row is hidden when the project has no water pictures; otherwise
            // only the first picture is loaded and opened full size on tap.
            if (project == null || project.getWaterPicList() == null || project.getWaterPicList().size() == 0) {
                mRlPic.setVisibility(View.GONE);
                mIvPic.setVisibility(View.GONE);
            } else {
                mTvPic.setText("临水布局图");
                mIvPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoActivity.launchMe(getActivity(), null, project.getWaterPicList().get(0).getQiniuUrl());
                    }
                });
                ImageLoader.loadNormal(getActivity(), project.getWaterPicList().get(0).getQiniuUrl(), mIvPic);
            }
        } else {
            mType = getString(R.string.text_ele_type);
            mUnit = getString(R.string.text_ele_unit);
            // Same as the water branch, using the project's electricity pictures.
            if (project == null || project.getElectricityPicList() == null || project.getElectricityPicList().size() == 0) {
                mRlPic.setVisibility(View.GONE);
            } else {
                mTvPic.setText("临电布局图");
                mIvPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoActivity.launchMe(getActivity(), null, project.getElectricityPicList().get(0).getQiniuUrl());
                    }
                });
                ImageLoader.loadNormal(getActivity(), project.getElectricityPicList().get(0).getQiniuUrl(), mIvPic);
            }
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_consume;
    }

    /**
     * type should be TYPE_WATER or TYPE_ELE; title is shown unchanged in the title bar.
     */
    public static void launchMe(Activity activity, int type, String title) {
        Intent intent = new Intent(activity, ConsumeActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_TITLE, title);
        activity.startActivity(intent);
    }

    /**
     * Devices picked last time, or null for all devices; passed to the picker so it can recheck
     * them.
     */
    ArrayList<Device> mSelects;
    BarChartHelper mBarChartHelper;
    LineChartHelper mLineChartHelper;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.watch_iv_back:
                finish();
                break;
            case R.id.manger_filter:
                // The picker is started for a result, which comes back in forResultOk.
                DeviceListActivity.launchMe(getActivity(), mType, mSelects);
                break;
        }
    }

    /**
     * 获取所有设备的图表数据，进行总计、设置所有设备的合计数据
     */
    private void getAllChartData() {
        // An empty deviceId asks for project-wide figures. Only code 1 updates the views. The
        // result is stored under a synthetic "全部" device, replacing any per-device data. With
        // "%.01f", a month value of 12.34 becomes "12.3" followed by the unit, a newline and the
        // label.
        getLineChartData("", new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    mMonthInfos.clear();
                    mMonthInfos.put(new Device("全部"), response.getDataStaticsInfoList());
                    mLineChartHelper.setLineChartData(response.getDataStaticsInfoList(), "全部", 0);
                    mTvMonthAll.setText(String.format("%.01f%s\n本月累计", response.getStaticsMonthValue(), mUnit));
                    mTvProjectAll.setText(String.format("%.01f%s\n项目累计", response.getStaticsProjectValue(), mUnit));
                    mTvCurrentValue.setText(String.valueOf(response.getStaticsProjectReading()));
                }
            }
        });
        getBarChartData("", new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    mYearInfos.clear();
                    mYearInfos.put(new Device("全部"), response.getDataStaticsInfoList());
                    // A single series, so its index is 0 and the group count is 1.
                    mBarChartHelper.setBarChartData(response.getDataStaticsInfoList(), "全部", 0, 1);
                }
            }
        });
    }

    /**
     * 根据参数形式，获取每月的折线图数据
     *
     * @param deviceId
     * @param callback
     */
    private void getLineChartData(String deviceId, BaseResultCallback callback) {
        // Monthly request: the token goes in the query with projectId, mType, staticType
        // TYPE_LINE_BAR and today's year, month and day. The body is an empty JSON object.
        String url = "https://service.example/gwn/s/deviceData/searchStaticInfo"
                + String.format("?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d&deviceId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), mType,
                TYPE_LINE_BAR, DateUtils.getCurrentYear(),
                DateUtils.getCurrentMonth(), DateUtils.getCurrentDay(), deviceId);
        String args = "{}";
        OkHttpClientManager.postAsyn(url, args, callback);
    }

    /**
     * 根据参数形式，获取年度柱状图数据
     *
     * @param deviceId
     * @param callback
     */
    private void getBarChartData(String deviceId, BaseResultCallback callback) {
        // Same request as getLineChartData except that staticType is TYPE_CHART_BAR, which asks
        // for yearly data.
        String url = "https://service.example/gwn/s/deviceData/searchStaticInfo"
                + String.format("?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d&deviceId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), mType,
                TYPE_CHART_BAR, DateUtils.getCurrentYear(),
                DateUtils.getCurrentMonth(), DateUtils.getCurrentDay(), deviceId);
        String args = "{}";
        OkHttpClientManager.postAsyn(url, args, callback);
    }


    @OnClick({R.id.rl_month, R.id.rl_year})
    void goToDetail(View view) {
        // The year tile sends the yearly map with isYear true and the month tile sends the monthly
        // map. Each map is sent as it stands at tap time, so it may be empty before the first
        // response arrives.
        if (view.getId() == R.id.rl_year) {
            ConsumeDetailActivity.launchMe(getActivity(), true, new ConsumeData(mYearInfos),
                    getIntent().getIntExtra(INTENT_TYPE, TYPE_WATER));
        } else {
            ConsumeDetailActivity.launchMe(getActivity(), false, new ConsumeData(mMonthInfos),
                    getIntent().getIntExtra(INTENT_TYPE, TYPE_WATER));
        }
    }
}
