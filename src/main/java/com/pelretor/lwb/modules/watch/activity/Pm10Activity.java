/*
 * Supplies PM10-specific display values to the shared watch screen: a level text, a background
 * color, a large status drawable, and a small icon and whole-number text for each list row. All
 * mappings share the bands [0,35), [35,75), [75,115), [115,150), [150,250) and a final catch-all,
 * the same bands PMActivity's icons use. Unlike NoiseActivity, the last band is an else branch, so
 * a negative reading lands in level 6 rather than in no band. The title comes from the extra that
 * launchMe writes.
 */
package com.pelretor.lwb.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.watch.Device;

public class Pm10Activity extends BaseWatchActivity {
    private static final String INTENT_TITLE = "title";

    @Override
    protected String getShowValue(Device currentDevice) {
        // No unit label is shown for this device.
        return "";
    }

    @Override
    protected String getShowValueDetail(Device currentDevice) {
        Float floatValue = (float) currentDevice.getCurrentValue();
        int stringId = 0;
        if (floatValue != null) {
            // Each band includes its lower bound, so exactly 35 reads as level 2; for example, 120
            // falls in [115,150) and gives the level 4 text.
            if (floatValue >= 0 && floatValue < 35) {
                stringId = R.string.text_lv1;
            } else if (floatValue >= 35 && floatValue < 75) {
                stringId = R.string.text_lv2;
            } else if (floatValue >= 75 && floatValue < 115) {
                stringId = R.string.text_lv3;
            } else if (floatValue >= 115 && floatValue < 150) {
                stringId = R.string.text_lv4;
            } else if (floatValue >= 150 && floatValue < 250) {
                stringId = R.string.text_lv5;
            } else {
                // Reached for 250 and above, and also for negative readings and NaN, since they
                // fail every earlier test.
                stringId = R.string.text_lv6;
            }
        }
        return stringId == 0 ? "" : getResources().getString(stringId);
    }

    @Override
    protected int getCircleBGResource(Device currentDevice) {
        Float floatValue = (float) currentDevice.getCurrentValue();
        int colorId = 0;
        if (floatValue != null) {
            // Same bands as the text above; the chain ends in level_6, so any reading that reaches
            // it gets a level color.
            colorId = floatValue >= 0 && floatValue < 35 ? R.color.level_1 : floatValue >= 35 && floatValue < 75 ? R.color.level_2 : floatValue >= 75 && floatValue < 115 ? R.color.level_3 : floatValue >= 115 && floatValue < 150 ? R.color.level_4 : floatValue >= 150 && floatValue < 250 ? R.color.level_5 : R.color.level_6;
        }
        return colorId == 0 ? R.color.level_0 : colorId;
    }

    @Override
    protected String getDeviceType() {
        return "PM10";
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
        // Returns 0 only for a null value; for example, 80 gives pm_big75.
        return value != null ? value >= 0 && value < 35 ? R.drawable.pm_big0 : value >= 35 && value < 75 ? R.drawable.pm_big35 : value >= 75 && value < 115 ? R.drawable.pm_big75 : value >= 115 && value < 150 ? R.drawable.pm_big115 : value >= 150 && value < 250 ? R.drawable.pm_big150 : R.drawable.pm_big250 : 0;
    }

    @Override
    protected void setRecyclerViewImageStatus(ImageView ivStatus, Float floatValue) {
        if (floatValue != null) {
            // Made visible again on every call, since a null value for an earlier row may have
            // hidden it.
            ivStatus.setVisibility(View.VISIBLE);
            if (floatValue >= 0 && floatValue < 35) {
                ivStatus.setImageResource(R.drawable.pm0);
            } else if (floatValue >= 35 && floatValue < 75) {
                ivStatus.setImageResource(R.drawable.pm35);
            } else if (floatValue >= 75 && floatValue < 115) {
                ivStatus.setImageResource(R.drawable.pm75);
            } else if (floatValue >= 115 && floatValue < 150) {
                ivStatus.setImageResource(R.drawable.pm115);
            } else if (floatValue >= 150 && floatValue < 250) {
                ivStatus.setImageResource(R.drawable.pm150);
            } else {
                ivStatus.setImageResource(R.drawable.pm250);
            }
        } else {
            // INVISIBLE keeps the icon's space in the row.
            ivStatus.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setRecyclerViewTextValue(TextView tvValue, Float floatValue) {
        if (floatValue == null) {
            tvValue.setText("");
        } else {
            // Rounds half up to a whole number in the default locale, so 74.5 shows as "75".
            tvValue.setText(String.format("%.0f", floatValue));
        }
    }

    public static void launchMe(Activity act, String title) {
        Intent intent = new Intent(act, Pm10Activity.class);
        // The title stored here is what getWatchTitle later returns.
        intent.putExtra(INTENT_TITLE, title);
        act.startActivity(intent);
    }

}
