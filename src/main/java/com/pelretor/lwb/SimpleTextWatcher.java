package com.pelretor.lwb;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 只需重写 onTextChanged 的 TextWatcher
 */
public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
