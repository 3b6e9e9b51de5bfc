/*
 * Shows a PM2.5 reading on the shared watch screen, supplying its device type "PM2_5", its title,
 * its images and its level mappings to BaseWatchActivity. The detail text, circle colour, large
 * status image and list icon all bucket the reading into the same six bands, split at 35, 75, 115,
 * 150 and 250. The title arrives as an intent extra that launchMe sets and getWatchTitle reads.
 */
package com.pelretor.lwb.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.watch.Device;

public class Pm25Activity extends BaseWatchActivity {

    private static final String INTENT_TITLE = "title";

    /**
     * Starts this screen with the caller's title in the "title" extra. getWatchTitle reads it
     * back, and it is null if the extra is absent.
     */
    public static void launchMe(Activity activity, String title) {
        Intent intent = new Intent(activity, Pm25Activity.class);
        intent.putExtra(INTENT_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected String getShowValue(Device bean) {
        return "";
    }

    @Override
    protected String getShowValueDetail(Device bean) {

        Float value = (float) bean.getCurrentValue();

        int resId = 0;

        if (value != null) {
            if (value >= 0 && value < 35) {
                resId = R.string.text_lv1;
            } else if (value >= 35 && value < 75) {
                resId = R.string.text_lv2;
            } else if (value >= 75 && value < 115) {
                resId = R.string.text_lv3;
            } else if (value >= 115 && value < 150) {
                resId = R.string.text_lv4;
            } else if (value >= 150 && value < 250) {
                resId = R.string.text_lv5;
            } else {
                resId = R.string.text_lv6;
            }
        }

        // A zero id means no band was chosen, and it returns an empty string without any resource
        // lookup.
        return resId == 0 ? "" : getResources().getString(resId);
    }

    @Override
    protected int getCircleBGResource(Device bean) {
        Float value = (float) bean.getCurrentValue();
        int resId = 0;

        if (value != null) {
            if (value >= 0 && value < 35) {
                resId = R.color.level_1;
            } else if (value >= 35 && value < 75) {
                resId = R.color.level_2;
            } else if (value >= 75 && value < 115) {
                resId = R.color.level_3;
            } else if (value >= 115 && value < 150) {
                resId = R.color.level_4;
            } else if (value >= 150 && value < 250) {
                resId = R.color.level_5;
            } else {
                resId = R.color.level_6;
            }
        }

        if (resId == 0) {
            resId = R.color.level_0;
        }

        return resId;
    }

    @Override
    protected String getDeviceType() {
        return "PM2_5";
    }

    @Override
    protected int getLogoResource() {
        return R.drawable.pm_logo;
    }

    @Override
    protected int getSampleResource() {
        return R.drawable.pm_sample;
    }

    @Override
    protected String getWatchTitle() {
        return getIntent().getStringExtra(INTENT_TITLE);
    }

    @Override
    protected int getStatusResource(Float value) {
        if (value != null) {
            if (value >= 0 && value < 35f) {
                return R.drawable.pm_big0;
            } else if (value >= 35 && value < 75) {
                return R.drawable.pm_big35;
            } else if (value >= 75 && value < 115) {
                return R.drawable.pm_big75;
            } else if (value >= 115 && value < 150) {
                return R.drawable.pm_big115;
            } else if (value >= 150 && value < 250) {
                return R.drawable.pm_big150;
            } else {
                return R.drawable.pm_big250;
            }
        }

        return 0;
    }

    @Override
    protected void setRecyclerViewImageStatus(ImageView ivStatus, Float value) {
        if (value != null) {
            ivStatus.setVisibility(View.VISIBLE);
            if (value >= 0 && value < 35) {
                ivStatus.setImageResource(R.drawable.pm0);
            } else if (value >= 35 && value < 75) {
                ivStatus.setImageResource(R.drawable.pm35);
            } else if (value >= 75 && value < 115) {
                ivStatus.setImageResource(R.drawable.pm75);
            } else if (value >= 115 && value < 150) {
                ivStatus.setImageResource(R.drawable.pm115);
            } else if (value >= 150 && value < 250) {
                ivStatus.setImageResource(R.drawable.pm150);
            } else {
                ivStatus.setImageResource(R.drawable.pm250);
            }
        } else {
            ivStatus.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setRecyclerViewTextValue(TextView tvValue, Float floatValue) {
        if (floatValue == null) {
            tvValue.setText("");
        } else {
            String format = "%.0f";
            tvValue.setText(String.format(format, floatValue));
        }
    }
}
