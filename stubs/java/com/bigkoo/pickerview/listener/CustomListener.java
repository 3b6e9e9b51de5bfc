package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView's custom layout hook (com.bigkoo.pickerview): gets the inflated
 * custom layout once, to wire its buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
