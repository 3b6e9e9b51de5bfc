/*
 * Shows a wind reading on the shared watch screen under device type "WIND". The reading's
 * direction in degrees becomes one of eight compass labels, shown after "(m/s)". Its speed is
 * rounded to one decimal and sorted into levels 0 to 12, whose m/s ranges match the Beaufort
 * scale. These levels pick the detail text, the large status image and the list icon. The circle
 * colour uses six coarser bands, each joining two Beaufort levels.
 */
package com.pelretor.lwb.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.watch.Device;

public class WindActivity extends BaseWatchActivity {

    private static final String INTENT_TITLE = "title";

    /**
     * Starts this screen with the caller's title in the "title" extra, which getWatchTitle
     * returns.
     */
    public static void launchMe(Activity activity, String title) {
        Intent intent = new Intent(activity, WindActivity.class);
        intent.putExtra(INTENT_TITLE, title);
        activity.startActivity(intent);
    }


    @Override
    protected String getShowValue(Device bean) {

        double direction = bean.getDirection();

        String directionStr;

        // The four cardinal sectors are 22.5° wide and centred on 0, 90, 180 and 270, while the
        // diagonal sectors fill the 67.5° between them. So 45 gives northeast, 90 gives east, and
        // 350 or 5 gives north. Any value not caught earlier, such as 300, falls to the final else
        // and gives northwest.
        if (direction <= 11.25 || direction >= 348.76) {
            directionStr = "北风";
        } else if (direction > 11.25 && direction < 78.75) {
            directionStr = "东北风";
        } else if (direction >= 78.75 && direction <= 101.25) {
            directionStr = "东风";
        } else if (direction > 101.25 && direction < 168.76) {
            directionStr = "东南风";
        } else if (direction >= 168.76 && direction <= 191.25) {
            directionStr = "南风";
        } else if (direction > 191.25 && direction < 258.75) {
            directionStr = "西南风";
        } else if (direction >= 258.75 && direction <= 281.25) {
            directionStr = "西风";
        } else {
            directionStr = "西北风";
        }

        // The unit is placed in front of the direction, so 45° returns "(m/s)东北风".
        return "(m/s)"+directionStr;
    }

    @Override
    protected String getShowValueDetail(Device bean) {

        Double value = bean.getCurrentValue();

        int resId = 0;

        if (value != null) {
            // The bands leave gaps between one-decimal edges, such as 0.2 to 0.3, so the value
            // must first be rounded to one decimal. For example, 0.25 becomes 0.3 and gives lv1,
            // and 1.54 becomes 1.5 and also gives lv1. Unrounded, both would fall in a gap and
            // match no band.
            value = Math.round(value * 10) / 10d;

            if (value >= 0 && value <= 0.2) {
                resId = R.string.text_wind_lv0;
            } else if (value >= 0.3 && value <= 1.5) {
                resId = R.string.text_wind_lv1;
            } else if (value >= 1.6 && value <= 3.3) {
                resId = R.string.text_wind_lv2;
            } else if (value >= 3.4 && value <= 5.4) {
                resId = R.string.text_wind_lv3;
            } else if (value >= 5.5 && value <= 7.9) {
                resId = R.string.text_wind_lv4;
            } else if (value >= 8.0 && value <= 10.7) {
                resId = R.string.text_wind_lv5;
            } else if (value >= 10.8 && value <= 13.8) {
                resId = R.string.text_wind_lv6;
            } else if (value >= 13.9 && value <= 17.1) {
                resId = R.string.text_wind_lv7;
            } else if (value >= 17.2 && value <= 20.7) {
                resId = R.string.text_wind_lv8;
            } else if (value >= 20.8 && value <= 24.4) {
                resId = R.string.text_wind_lv9;
            } else if (value >= 24.5 && value <= 28.4) {
                resId = R.string.text_wind_lv10;
            } else if (value >= 28.5 && value <= 32.6) {
                resId = R.string.text_wind_lv11;
            } else if (value >= 32.7) {
                resId = R.string.text_wind_lv12;
            }
        }

        return resId == 0 ? "" : getResources().getString(resId);
    }

    @Override
    protected int getCircleBGResource(Device bean) {
        Double value = bean.getCurrentValue();
        int resId = 0;

        if (value != null) {
            value = Math.round(value * 10) / 10d;

            if (value >= 0 && value <= 3.3) {
                resId = R.color.level_1;
            } else if (value >= 3.4 && value <= 7.9) {
                resId = R.color.level_2;
            } else if (value >= 8.0 && value <= 13.8) {
                resId = R.color.level_3;
            } else if (value >= 13.9 && value <= 20.7) {
                resId = R.color.level_4;
            } else if (value >= 20.8 && value <= 28.4) {
                resId = R.color.level_5;
            } else if (value >= 28.5) {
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
        return "WIND";
    }

    @Override
    protected int getLogoResource() {
        return R.drawable.wind_logo;
    }

    @Override
    protected int getSampleResource() {
        return R.drawable.wind_sample;
    }

    @Override
    protected String getWatchTitle() {
        return getIntent().getStringExtra(INTENT_TITLE);
    }

    @Override
    protected int getStatusResource(Float floatValue) {

        if (floatValue != null) {
            Double value = Math.round(floatValue * 10) / 10d;

            if (value >= 0 && value <= 0.2) {
                return R.drawable.wind_level0;
            } else if (value >= 0.3 && value <= 1.5) {
                return R.drawable.wind_level1;
            } else if (value >= 1.6 && value <= 3.3) {
                return R.drawable.wind_level2;
            } else if (value >= 3.4 && value <= 5.4) {
                return R.drawable.wind_level3;
            } else if (value >= 5.5 && value <= 7.9) {
                return R.drawable.wind_level4;
            } else if (value >= 8.0 && value <= 10.7) {
                return R.drawable.wind_level5;
            } else if (value >= 10.8 && value <= 13.8) {
                return R.drawable.wind_level6;
            } else if (value >= 13.9 && value <= 17.1) {
                return R.drawable.wind_level7;
            } else if (value >= 17.2 && value <= 20.7) {
                return R.drawable.wind_level8;
            } else if (value >= 20.8 && value <= 24.4) {
                return R.drawable.wind_level9;
            } else if (value >= 24.5 && value <= 28.4) {
                return R.drawable.wind_level10;
            } else if (value >= 28.5 && value <= 32.6) {
                return R.drawable.wind_level11;
            } else if (value >= 32.7) {
                return R.drawable.wind_level12;
            }
        }

        return 0;
    }

    @Override
    protected void setRecyclerViewImageStatus(ImageView ivStatus, Float floatValue) {
        if (floatValue != null) {
            ivStatus.setVisibility(View.VISIBLE);
            Double value = Math.round(floatValue * 10) / 10d;
            if (value >= 0 && value <= 0.2) {
                ivStatus.setImageResource(R.drawable.wind_small0);
            } else if (value >= 0.3 && value <= 1.5) {
                ivStatus.setImageResource(R.drawable.wind_small1);
            } else if (value >= 1.6 && value <= 3.3) {
                ivStatus.setImageResource(R.drawable.wind_small2);
            } else if (value >= 3.4 && value <= 5.4) {
                ivStatus.setImageResource(R.drawable.wind_small3);
            } else if (value >= 5.5 && value <= 7.9) {
                ivStatus.setImageResource(R.drawable.wind_small4);
            } else if (value >= 8.0 && value <= 10.7) {
                ivStatus.setImageResource(R.drawable.wind_small5);
            } else if (value >= 10.8 && value <= 13.8) {
                ivStatus.setImageResource(R.drawable.wind_small6);
            } else if (value >= 13.9 && value <= 17.1) {
                ivStatus.setImageResource(R.drawable.wind_small7);
            } else if (value >= 17.2 && value <= 20.7) {
                ivStatus.setImageResource(R.drawable.wind_small8);
            } else if (value >= 20.8 && value <= 24.4) {
                ivStatus.setImageResource(R.drawable.wind_small9);
            } else if (value >= 24.5 && value <= 28.4) {
                ivStatus.setImageResource(R.drawable.wind_small10);
            } else if (value >= 28.5 && value <= 32.6) {
                ivStatus.setImageResource(R.drawable.wind_small11);
            } else if (value >= 32.7) {
                ivStatus.setImageResource(R.drawable.wind_small12);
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
            String format = "%.1f";
            tvValue.setText(String.format(format, floatValue));
        }
    }
}
