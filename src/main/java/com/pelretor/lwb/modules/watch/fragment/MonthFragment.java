/*
 * Shows one month of daily readings as a six-column grid and fetches the current reading for the
 * header. newInstance stores the device, the day list and a water/electricity type in the
 * arguments. initView reads them, builds one slot per day of the current month, copies matching
 * values in and flags the highest and lowest. It then hands the list to the adapter and requests
 * the header value through getChartData. Type 0 selects the water unit, type string and icon; any
 * other type selects electricity.
 */
package com.pelretor.lwb.modules.watch.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.app.AppPreferenceCenter;
import com.pelretor.lwb.bean.ne.statics.DataStaticsInfo;
import com.pelretor.lwb.bean.ne.watch.Device;
import com.pelretor.lwb.modules.watch.adapter.ConsumeMonthAdapter;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.Tint;

import java.util.ArrayList;
import java.util.List;

public class MonthFragment extends BaseFragment {

    private final static String ARGS_INFOS = "infos";

    private final static String ARGS_TYPE = "type";

    private final static String ARGS_DEVICE = "device";

    @BindView(R.id.tv_current_value)
    TextView mTvCurrentValue;

    @BindView(R.id.rv_month)
    RecyclerView mRvMonth;

    ConsumeMonthAdapter mAdapter;

    @BindView(R.id.iv_logo)
    ImageView mIvLogo;

    Device mDevice;

    //水电类型
    String mType;

    /**
     * Supplies the token and project id sent with the request.
     */
    AppPreferenceCenter mCenter;


    @Override
    protected void initView() {

        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();

        mDevice = (Device) getArguments().getSerializable(ARGS_DEVICE);

        String equipTypeText = "";
        if (getArguments().getInt(ARGS_TYPE) == 0) {
            equipTypeText = getString(R.string.text_water_unit);
            mType = getString(R.string.text_water_type);
            mIvLogo.setImageDrawable(Tint.tintDrawable(getActivity().getResources().getDrawable(R.drawable.watch_water),
                    getActivity().getResources().getColor(R.color.lwb_blue_light)));
        } else {
            mType = getString(R.string.text_ele_type);
            equipTypeText = getString(R.string.text_ele_unit);
            mIvLogo.setImageDrawable(Tint.tintDrawable(getActivity().getResources().getDrawable(R.drawable.watch_flash),
                    getActivity().getResources().getColor(R.color.lwb_blue_light)));
        }

        mAdapter = new ConsumeMonthAdapter(equipTypeText);
        mRvMonth.setAdapter(mAdapter);
        mRvMonth.setLayoutManager(new GridLayoutManager(getActivity(), 6));

        List<DataStaticsInfo> infos = (List<DataStaticsInfo>) getArguments().getSerializable(ARGS_INFOS);

        List<DataStaticsInfo> data = new ArrayList<>();

        //使用当前月最后一天
        int currentMonthLastDay = DateUtils.getCurrentMonthLastDay();
        // Slots run from day 1 to the last day of the current month (30 for a 30-day month),
        // without checking which month the passed-in data covers.
        for (int i = 1; i <= currentMonthLastDay; i++) {
            data.add(new DataStaticsInfo(String.valueOf(i)));
        }


        // Matching uses exact string equality, so slot "5" takes the value of the first info whose
        // arg is "5", while an arg of "05" would not match; slots without a match are left as
        // built.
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

        // Runs after the grid is filled, so the header value arrives later and independently of
        // the list.
        getChartData();
    }

    //获取当前值
    private void getChartData() {
        String url = "https://api.example/lwbaoproSvc/gwn/s/deviceData/searchStaticInfo";
        // staticType 3 with today's year, month and day asks for the current reading; a null
        // device id is sent as an empty string.
        String params = String.format("?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d&deviceId=%s",
                mCenter.getUserTokenFromSharePre(),
                mCenter.getProjectId(),
                mType,
                3,
                DateUtils.getCurrentYear(),
                DateUtils.getCurrentMonth(),
                DateUtils.getCurrentDay(),
                mDevice.getId() == null ? "" : mDevice.getId());
        OkHttpClientManager.postAsyn(url + params, "{}", new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult response) {

                // Only code 1 updates the header, with one decimal place (12.34 shows as "12.3");
                // any other code leaves the previous text.
                if (response.getCode() == 1) {
                    mTvCurrentValue.setText(String.format("%.01f", response.getStaticsProjectReading()));
                }
            }
        });
    }


    /**
     * Flags at most one item as the minimum: -1 means no value seen yet until the first non-null
     * value seeds it, and because of <= the last of equal minima wins, so [null, 3, 1, 1] flags
     * index 3; lists of fewer than two items, or with no values, flag nothing.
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
     * Flags at most one item as the maximum, starting from 0 with >=, so the last of equal maxima
     * wins: [2, null, 5, 5] flags index 3; values below 0 never replace the start, so if all are
     * negative index stays 0 and the first item is flagged only when it has a value.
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
        return R.layout.fragment_month;
    }

    public static MonthFragment newInstance(Device device, List<DataStaticsInfo> infos, int type) {

        Bundle bundle = new Bundle();
        // The cast requires infos to be an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putSerializable(ARGS_INFOS, (ArrayList) infos);
        bundle.putInt(ARGS_TYPE, type);
        bundle.putSerializable(ARGS_DEVICE, device);

        MonthFragment fragment = new MonthFragment();
        fragment.setArguments(bundle);

        return fragment;
    }
}
