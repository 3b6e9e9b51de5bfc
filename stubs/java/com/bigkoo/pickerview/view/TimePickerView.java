/*
 * The dialog is built in the constructor, so the builder's layoutRes and CustomListener must be
 * set before build(); only the year wheel follows the range dates.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), written from this app's
 * calls: a dialog showing the custom layout over one NumberPicker per shown field, starting at the
 * builder's date. {@link #returnData()} hands the picked date, kept within the range, to the
 * OnTimeSelectListener.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final TimePickerBuilder mBuilder;
    private final Dialog mDialog;
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];

    public TimePickerView(TimePickerBuilder builder) {
        mBuilder = builder;
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false));
        builder.customListener.customLayout(root.getChildAt(0));
        LinearLayout row = new LinearLayout(builder.context);
        root.addView(row);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!builder.type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(builder.context);
            wheel.setMinValue(i == 0 && builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : MIN[i]);
            wheel.setMaxValue(i == 0 && builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : MAX[i]);
            wheel.setValue(builder.date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            final String label = builder.labels[i] == null ? "" : builder.labels[i];
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + label;
                }
            });
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mWheels[i] = wheel;
        }
        mDialog = new Dialog(builder.context);
        mDialog.setContentView(root);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Sends the wheels' date to the listener; the view argument is null.
     */
    public void returnData() {
        Calendar picked = (Calendar) mBuilder.date.clone();
        // The day is first set to 1 so that changing the month cannot roll over; a picked 31 in
        // February is then cut to 28 or 29.
        picked.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (mWheels[i] != null && FIELDS[i] != Calendar.DAY_OF_MONTH) {
                picked.set(FIELDS[i], mWheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        int day = mWheels[2] != null ? mWheels[2].getValue() : mBuilder.date.get(Calendar.DAY_OF_MONTH);
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (mBuilder.startDate != null && picked.before(mBuilder.startDate)) {
            picked = mBuilder.startDate;
        } else if (mBuilder.endDate != null && picked.after(mBuilder.endDate)) {
            picked = mBuilder.endDate;
        }
        mBuilder.listener.onTimeSelect(picked.getTime(), null);
    }
}
