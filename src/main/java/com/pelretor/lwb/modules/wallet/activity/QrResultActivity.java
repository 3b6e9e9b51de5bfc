/*
 * Displays one text result handed over through the Intent: launchMe stores the string under the
 * result key, and initView copies it into the result TextView under a fixed title resource and the
 * default pattern layout.
 */
package com.pelretor.lwb.modules.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;

/**
 * 扫描二维码结果
 */

public class QrResultActivity extends BaseActivity {
    private static final String INTENT_RESULT = "result";

    @BindView(R.id.tv_result) TextView mTvResult;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // A missing extra yields null, which leaves the TextView showing empty text.
        mTvResult.setText(getIntent().getStringExtra(INTENT_RESULT));
    }

    /********************************** something about ui ********************************************/
    @Override
    public Integer getNameResId() {
        return R.string.title_qr_result;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_qr_result;
    }

    public static void launchMe(Activity from, String result){
        Intent intent = new Intent(from, QrResultActivity.class);
        intent.putExtra(INTENT_RESULT, result);
        from.startActivity(intent);
    }
}
