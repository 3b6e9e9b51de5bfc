package com.pelretor.util;

import android.content.Context;

/**
 * Year, month and day picker popup; the same as DatePickerPopHelper.
 */
public class PopBirthHelper extends DatePickerPopHelper {

    public PopBirthHelper(Context context) {
        super(context);
    }
}
