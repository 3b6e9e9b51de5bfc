/*
 * Shows one person's recharge history. launchMe packs a name, a total amount and a list of
 * UserPayRecharge records into the Intent, and initView and the title factory read them back by
 * the same keys. The list feeds a WalletRechargeAdapter in a vertical RecyclerView, the amount is
 * shown as a running total, and the name becomes the custom header title.
 */
package com.pelretor.lwb.modules.wallet.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.wallet.UserPayRecharge;
import com.pelretor.lwb.modules.wallet.adapter.WalletRechargeAdapter;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 为某人充值详情
 */

public class PersonRechargeActivity extends BaseActivity {
    /**
     * Intent extra keys shared by launchMe, which writes them, and by initView and createTitle,
     * which read them; renaming a key on only one side breaks the lookup.
     */
    private static final String INTENT_NAME = "name";
    private static final String INTENT_RECHARGE_LIST = "recharge_list";
    private static final String INTENT_AMOUNT = "amount";

    @BindView(R.id.rv_wallet) RecyclerView mRvWallet;
    @BindView(R.id.tv_money) TextView mTvMoney;

    WalletRechargeAdapter mAdapter;

    @SuppressLint("DefaultLocale")
    @Override
    protected void initView() {
        mAdapter = new WalletRechargeAdapter();
        mRvWallet.setAdapter(mAdapter);
        mRvWallet.setLayoutManager(new LinearLayoutManager(this));
        // The amount defaults to 0 when the extra is absent, and %.02f rounds to two decimals, so
        // 1234.5 is shown as 累计充值1234.50元.
        mTvMoney.setText(String.format("累计充值%.02f元", getIntent().getDoubleExtra(INTENT_AMOUNT, 0)));

        // This cast is unchecked; the object is the ArrayList that launchMe stored as a
        // Serializable extra.
        List<UserPayRecharge> list = (List<UserPayRecharge>) getIntent().getSerializableExtra(INTENT_RECHARGE_LIST);
        mAdapter.setNewData(list);
    }

    /********************************** something about ui ********************************************/
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_person_recharge;
    }

    public static void launchMe(Activity from, String name, double amount, List<UserPayRecharge> list) {
        Intent intent = new Intent(from, PersonRechargeActivity.class);
        intent.putExtra(INTENT_NAME, name);
        // The cast to ArrayList makes putExtra pick the Serializable overload, so the list passed
        // in must be an ArrayList at runtime or this line throws ClassCastException.
        intent.putExtra(INTENT_RECHARGE_LIST, (ArrayList)list);
        intent.putExtra(INTENT_AMOUNT, amount);
        from.startActivity(intent);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo(){
            @Override
            public View createTitle(FrameLayout container) {
                TextView ret = (TextView) getInflater().inflate(R.layout.part_pattern_header_title, container, false);
                // The title text comes from the name extra rather than from a string resource, so
                // the header shows the person's name.
                ret.setText(getIntent().getStringExtra(INTENT_NAME));
                ret.setTextColor(getResources().getColor(R.color.white));
                return ret;
            }
        };
    }
}
