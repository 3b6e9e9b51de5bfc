/*
 * Shows a message with a confirm button and an optional cancel button. Both buttons share one
 * click handler, which closes the dialog and then tells the listener whether confirm was pressed.
 */
package com.pelretor.lwb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelretor.lwb.R;

/**
 * 类名称：CommomDialog
 * 类描述：确认对话框。Either button dismisses the dialog and reports which one was pressed.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private String mContent;
    /**
     * Defaults to true, so the four-argument constructor shows both buttons.
     */
    private boolean mShowCancel = true;
    private OnCloseListener mListener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        mContent = content;
        mListener = listener;
    }

    /**
     * @param showCancel false leaves only the confirm button
     */
    public CommomDialog(Context context, int themeResId, String content, boolean showCancel, OnCloseListener listener) {
        // Chains first so content and listener are set, and only then overrides the flag.
        this(context, themeResId, content, listener);
        mShowCancel = showCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below can find the text and
        // buttons.
        setContentView(R.layout.dialog_commom);
        ((TextView) findViewById(R.id.tv_content)).setText(mContent);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        View cancel = findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(this);
        // The hidden cancel button keeps its listener but cannot be tapped while GONE.
        cancel.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes even when no listener is set.
        dismiss();
        if (mListener != null) {
            // Only tv_submit counts as confirm; a tap on tv_cancel reports false.
            mListener.onClick(this, v.getId() == R.id.tv_submit);
        }
    }

    /**
     * Receives the closed dialog and which button closed it.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
