/*
 * Routes taps on the watch module's function grid to a detail screen chosen by the tapped item's
 * type. The adapter's item at the tapped position is cast to VillageFuncItem, and its type picks a
 * switch branch. Each branch first checks a feature flag on the project info held by the
 * AppPreferenceCenter passed in. Only when that flag allows it is the matching activity launched,
 * using the held Activity as its context and usually passing the item's name as a title.
 */
package com.pelretor.lwb.modules.watch.listener;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.app.AppPreferenceCenter;
import com.pelretor.lwb.bean.VillageFuncItem;
import com.pelretor.lwb.modules.spray.activity.SprayActivity;
import com.pelretor.lwb.modules.watch.activity.ConsumeActivity;
import com.pelretor.lwb.modules.watch.activity.NoiseActivity;
import com.pelretor.lwb.modules.watch.activity.Pm10Activity;
import com.pelretor.lwb.modules.watch.activity.Pm25Activity;
import com.pelretor.lwb.modules.watch.activity.WindActivity;
import com.pelretor.lwb.modules.work.activity.VideoListActivity;
import com.pelretor.util.AuthUtil;
import com.pelretor.util.T;

/**
 * Holds the launching Activity and the preference center for its whole lifetime. Both are read on
 * every click, so the project info is looked up fresh each time rather than cached.
 */
public class WatchAdapterClickListener implements BaseQuickAdapter.OnItemClickListener {
    private Activity activity;

    private AppPreferenceCenter mCenter;

    public WatchAdapterClickListener(Activity activity, AppPreferenceCenter center) {
        this.activity = activity;
        this.mCenter = center;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VillageFuncItem villageFuncItem = (VillageFuncItem) adapter.getItem(position);
        // A null type and any type with no case below both end in the same "under development,
        // stay tuned" toast, so the grid can show items that have no screen yet.
        if (villageFuncItem.getType() != null) {
            switch (villageFuncItem.getType()) {
                // When a case's flag is off, the tap does nothing at all: no screen and no
                // message, unlike the Spray case.
                case PM25:
                    if (mCenter.getProjectInfo().isEnablePM10()) {
                        Pm25Activity.launchMe(activity, villageFuncItem.getName());
                    }
                    break;
                case Dust:
                    if (mCenter.getProjectInfo().isEnablePM10()) {
                        Pm10Activity.launchMe(activity, villageFuncItem.getName());
                    }
                    break;
                // Water and electricity both open ConsumeActivity and differ only in the type
                // constant passed to it.
                case Water:
                    if (mCenter.getProjectInfo().isEnableWaterMonitor()) {
                        ConsumeActivity.launchMe(activity, ConsumeActivity.TYPE_WATER, villageFuncItem.getName());
                    }
                    break;
                case Electric:
                    if (mCenter.getProjectInfo().isEnableElectricityMonitor()) {
                        ConsumeActivity.launchMe(activity, ConsumeActivity.TYPE_ELE, villageFuncItem.getName());
                    }
                    break;
                // Only this case and Spray launch without passing the item name.
                case Monitor:
                    if (mCenter.getProjectInfo().isEnableMonitorSys()) {
                        VideoListActivity.launchMe(activity);
                    }
                    break;
                case Wind:
                    if (mCenter.getProjectInfo().isEnableWindMonitor()) {
                        WindActivity.launchMe(activity, villageFuncItem.getName());
                    }
                    break;
                case Noise:
                    if (mCenter.getProjectInfo().isEnableNoiseMonitor()) {
                        NoiseActivity.launchMe(activity, villageFuncItem.getName());
                    }
                    break;
                // Spray needs two checks: the project must enable the spray system, and AuthUtil
                // must allow the current user role. Failing either one shows the no-permission
                // toast instead.
                case Spray:
                    if (mCenter.getProjectInfo().isEnableSpraySys()
                            && AuthUtil.isSprayControlEnable(mCenter.getUserRole())) {
                        SprayActivity.launchMe(activity);
                    } else {
                        T.showShort("您暂时没有使用该功能的权限");
                    }
                    break;
                default:
                    T.showShort("开发中,敬请期待");
                    break;
            }
        } else {
            T.showShort("开发中,敬请期待");
        }
    }
}
