/*
 * Lets the user choose which devices of one type to chart. initData loads the project's devices,
 * puts a synthetic "全部" entry at position 0, and checks either the devices passed in or "全部". Item
 * clicks keep "全部" and the single devices exclusive of each other and cap single picks at 10
 * through checkedCount. The commit button finishes with RESULT_OK: with no data when "全部" is
 * checked, or with RESULT_DEVICE listing the checked devices.
 */
package com.pelretor.lwb.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.watch.Device;
import com.pelretor.lwb.modules.watch.adapter.DeviceListAdapter;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表Activity
 */
public class DeviceListActivity extends BaseActivity {

    private static final String INTENT_TYPE = "type";
    private static final String INTENT_SELECT = "select";

    /**
     * Holds an ArrayList<Device> of the checked devices, never including "全部".
     */
    public static final String RESULT_DEVICE = "result_device";
    @BindView(R.id.rv_devices)
    RecyclerView mRvDevices;
    DeviceListAdapter mAdapter;

    @Override
    protected void initView() {
        mAdapter = new DeviceListAdapter();

        mRvDevices.setLayoutManager(new LinearLayoutManager(this));
        mRvDevices.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
//                点击全部的时候
                if (position == 0) {
                    // Unchecking "全部" leaves every item unchecked.
                    if (mAdapter.getItem(0).isChecked()) {
                        // 如果全部在选中状态，那么重置为未选中
                        mAdapter.getItem(0).setChecked(false);
                        mAdapter.notifyItemChanged(position);
                    } else {
                        // Checking "全部" unchecks all others and resets the count. Example: with 3
                        // devices picked, a tap on "全部" leaves only position 0 checked and
                        // checkedCount at 0.
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (i == 0) {
                                mAdapter.getItem(i).setChecked(true);
                            } else {
                                mAdapter.getItem(i).setChecked(false);
                            }
                        }
                        checkedCount = 0;
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The cap only blocks new checks: at 10 checked, tapping a checked device is
                    // still allowed and drops the count to 9.
                    if (checkedCount == 10 && !mAdapter.getItem(position).isChecked()) {
                        T.showShort("最多可选10个设备进行查看");
                    } else {
                        if (mAdapter.getItem(0).isChecked()) {
                            // 如果全部在选中状态，那么去掉全部
                            mAdapter.getItem(0).setChecked(false);
                            mAdapter.notifyItemChanged(0);
                        }
                        // 判断当前位置的checked状态
                        if (mAdapter.getItem(position).isChecked()) {
                            // 当前位置在选中状态，去掉选中状态，数量减少1
                            checkedCount--;
                        } else {
                            // 当前位置在非选中状态，设置选中状态，数量增加1
                            checkedCount++;
                        }
                        // The count was changed above from the state before this flip.
                        mAdapter.getItem(position).setChecked(!mAdapter.getItem(position).isChecked());
                        mAdapter.notifyItemChanged(position);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The token goes in the query and the projectId and type in the JSON body; type is the
        // string ConsumeActivity passed in.
        String url = "https://service.example/gwn/s/device/search"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        String args = String.format("{\"projectId\":\"%s\",\"type\":\"%s\"}",
                getCenter().getProjectId(), getIntent().getStringExtra(INTENT_TYPE));
        OkHttpClientManager.postAsyn(url, args, new BaseResultCallback<HttpResult>() {

            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    if (response.getDeviceList() != null) {
                        // 将全部Device插入数组开头
                        response.getDeviceList().add(0, new Device("全部"));
                        // Prior picks are matched to the fresh list by id; each match is checked
                        // and counted, so the 10-device cap also covers them.
                        ArrayList<Device> deviceList = (ArrayList<Device>) getIntent().getSerializableExtra(INTENT_SELECT);
                        if (deviceList != null && deviceList.size() > 0) {
                            for (Device select : deviceList) {
                                for (Device device : response.getDeviceList()) {
                                    if (select.getId().equals(device.getId())) {
                                        checkedCount++;
                                        // 设置checked状态
                                        device.setChecked(true);
                                    }
                                }
                            }
                        } else {
//                                默认是全部选中
                            response.getDeviceList().get(0).setChecked(true);
                        }
                        // The list is replaced only when the response has code 1 and a non-null
                        // device list.
                        mAdapter.setNewData(response.getDeviceList());
                    }
                }
            }
        });
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.manger_filter_commit:
                // Index 0 is scanned first, so a checked "全部" ends the screen at once with
                // RESULT_OK and no intent, which ConsumeActivity treats as "show totals". If
                // nothing is checked, an empty list is returned.
                List<Device> deviceList = mAdapter.getData();
                ArrayList<Device> deviceSelects = new ArrayList<>();
                for (int i = 0; i < deviceList.size(); i++) {
                    if (deviceList.get(i).isChecked()) {
                        if (i != 0) {
                            deviceSelects.add(deviceList.get(i));
                        } else {
                            setResult(Activity.RESULT_OK);
                            finish();
                            return;
                        }
                    }
                }

                Intent intent = new Intent();
                intent.putExtra(RESULT_DEVICE, deviceSelects);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.watch_iv_back:
                finish();
                break;
        }
    }

    /**
     * Number of checked devices other than "全部", compared against the 10-device cap.
     */
    int checkedCount;

    @Override
    public Integer getNameResId() {
        return R.string.title_device_list;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_device_list;
    }

    public static void launchMe(Activity activity, String type, ArrayList<Device> devices) {
        Intent intent = new Intent(activity, DeviceListActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_SELECT, devices);
        // Request code 0; the caller gets the outcome as an activity result.
        activity.startActivityForResult(intent, 0);
    }
}
