package com.pelretor.lwb.modules.companybusiness.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pelretor.lwb.R;

/**
 * @Description: 企业经营-人员管理
 */
public class StaffMangerActivity extends Activity{
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates the staff management layout; no views are bound or filled here.
        setContentView(R.layout.activity_staff_manger);

    }
}
