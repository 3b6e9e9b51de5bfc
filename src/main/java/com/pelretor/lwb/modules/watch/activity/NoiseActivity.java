/*
 * Maps a noise device's current reading to display values for the shared watch screen: a unit
 * label, a level text, a background color, a large status drawable, and a small icon and rounded
 * number for each list row. Every mapping uses the same six bands, [0,20], (20,40], (40,60],
 * (60,70], (70,90] and above 90. A change to one band boundary must therefore be made in all five
 * methods to keep text, color and icons in step. The title comes from the launching intent, which
 * launchMe builds.
 */
package com.pelretor.lwb.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.watch.Device;

public class NoiseActivity extends BaseWatchActivity {
    /**
     * Extra key shared by launchMe, which writes the title, and getWatchTitle, which reads it
     * back.
     */
    private static final String INTENT_TITLE = "title";

    @Override
    protected String getShowValue(Device currentDevice) {
        // Fixed unit label, whatever the device reading.
        return "(db)";
    }

    @Override
    protected String getShowValueDetail(Device currentDevice) {
        // The reading is narrowed to float and boxed before the band checks.
        Float floatVaule = (float) currentDevice.getCurrentValue();
        int stringId = 0;
        if (floatVaule != null) {
            // Each band includes its upper bound, so exactly 20 gives level 1 and 20.5 gives level
            // 2; for example, 65 falls in (60,70] and picks the level 4 text.
            if (floatVaule >= 0 && floatVaule <= 20) {
                stringId = R.string.text_noise_lv1;
            } else if (floatVaule > 20 && floatVaule <= 40) {
                stringId = R.string.text_noise_lv2;
            } else if (floatVaule > 40 && floatVaule <= 60) {
                stringId = R.string.text_noise_lv3;
            } else if (floatVaule > 60 && floatVaule <= 70) {
                stringId = R.string.text_noise_lv4;
            } else if (floatVaule > 70 && floatVaule <= 90) {
                stringId = R.string.text_noise_lv5;
            } else if (floatVaule > 90) {
                stringId = R.string.text_noise_lv6;
            }
        }
        // A reading below zero matches no band, so stringId stays 0 and the method returns an
        // empty string without a resource lookup.
        return stringId == 0 ? "" : getResources().getString(stringId);
    }

    @Override
    protected int getCircleBGResource(Device currentDevice) {
        Float floatVaule = (float) currentDevice.getCurrentValue();
        int colorId = 0;
        if (null != floatVaule) {
            if (floatVaule >= 0 && floatVaule <= 20) {
                colorId = R.color.level_1;
            } else if (floatVaule > 20 && floatVaule <= 40) {
                colorId = R.color.level_2;
            } else if (floatVaule > 40 && floatVaule <= 60) {
                colorId = R.color.level_3;
            } else if (floatVaule > 60 && floatVaule <= 70) {
                colorId = R.color.level_4;
            } else if (floatVaule > 70 && floatVaule <= 90) {
                colorId = R.color.level_5;
            } else if (floatVaule > 90) {
                colorId = R.color.level_6;
            }
        }
        // A negative reading falls through every band and gets the neutral level_0 color; 95 gets
        // level_6.
        return colorId == 0 ? R.color.level_0 : colorId;
    }

    @Override
    protected String getDeviceType() {
        // Device-type key handed to the base class; Pm10Activity returns "PM10" in the same slot.
        return "NOISE";
    }

    @Override
    protected int getLogoResource() {
        return R.drawable.noise_logo;
    }

    @Override
    protected int getSampleResource() {
        return R.drawable.noise_sample;
    }

    @Override
    protected String getWatchTitle() {
        // Null when the activity was started without the title extra.
        return getIntent().getStringExtra(INTENT_TITLE);
    }


    @Override
    protected int getStatusResource(Float value) {
        if (value != null) {
            if (value >= 0 && value <= 20) {
                return R.drawable.noise_level0;
            } else if (value > 20 && value <= 40) {
                return R.drawable.noise_level1;
            } else if (value > 40 && value <= 60) {
                return R.drawable.noise_level2;
            } else if (value > 60 && value <= 70) {
                return R.drawable.noise_level3;
            } else if (value > 70 && value <= 90) {
                return R.drawable.noise_level4;
            } else if (value > 90) {
                return R.drawable.noise_level5;
            }
        }
        // 0 means no drawable and is returned for a null or negative value; 100 would give
        // noise_level5.
        return 0;
    }

    @Override
    protected void setRecyclerViewImageStatus(ImageView ivStatus, Float floatValue) {
        if (floatValue != null) {
            // Visibility is set again on every call because a row may have been hidden for an
            // earlier null value.
            ivStatus.setVisibility(View.VISIBLE);
            // Same bands as the large status icon, but with the small drawable set used in list
            // rows.
            if (floatValue >= 0 && floatValue <= 20) {
                ivStatus.setImageResource(R.drawable.noise_small0);
            } else if (floatValue > 20 && floatValue <= 40) {
                ivStatus.setImageResource(R.drawable.noise_small1);
            } else if (floatValue > 40 && floatValue <= 60) {
                ivStatus.setImageResource(R.drawable.noise_small2);
            } else if (floatValue > 60 && floatValue <= 70) {
                ivStatus.setImageResource(R.drawable.noise_small3);
            } else if (floatValue > 70 && floatValue <= 90) {
                ivStatus.setImageResource(R.drawable.noise_small4);
            } else if (floatValue > 90) {
                ivStatus.setImageResource(R.drawable.noise_small5);
            }

        } else {
            // INVISIBLE keeps the icon's space in the row layout, unlike GONE.
            ivStatus.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    protected void setRecyclerViewTextValue(TextView tvValue, Float floatValue) {
        if (floatValue == null) {
            tvValue.setText("");
        } else {
            // Rounds to a whole number in the default locale, so 42.5 shows as "43".
            tvValue.setText(String.format("%.0f", floatValue));
        }
    }

    public static void launchMe(Activity act, String title) {
        Intent intent = new Intent(act, NoiseActivity.class);
        // The title stored here is what getWatchTitle later returns.
        intent.putExtra(INTENT_TITLE, title);
        act.startActivity(intent);
    }

}
