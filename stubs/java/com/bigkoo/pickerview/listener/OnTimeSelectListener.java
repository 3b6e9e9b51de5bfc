package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView's result listener (com.bigkoo.pickerview): receives the picked
 * date when TimePickerView.returnData is called.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
