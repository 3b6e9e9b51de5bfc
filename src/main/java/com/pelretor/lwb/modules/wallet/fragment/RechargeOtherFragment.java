/*
 * Shows, for a chosen year, the recharge records fetched with the current user as rechargeUserId
 * and isLeaderPay 1, as a record list, as a per-person grid, and as a year total. initView
 * registers with EventBus, adds both child fragments to one container, builds the year dialog and
 * fetches data, and a checkbox swaps which child is visible. On a response code of 1,
 * getChargeData feeds the same list to both children and to setMoney. A new year from the dialog,
 * or a PaySuccessEvent of type 1, triggers a fresh fetch for mYear.
 */
package com.pelretor.lwb.modules.wallet.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.YearMonthPickerDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.app.AppPreferenceCenter;
import com.pelretor.lwb.bean.ne.wallet.UserPayRecharge;
import com.pelretor.lwb.modules.wallet.event.PaySuccessEvent;
import com.pelretor.util.Arith;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RechargeOtherFragment extends BaseFragment {

    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.tv_money_year)
    TextView mTvMoneyYear;
    @BindView(R.id.cb_change)
    CheckBox mCbChange;

    YearMonthPickerDialog mDatePickerDialog;

    /**
     * This year is sent in every request; it starts as the current year and is replaced by the
     * dialog's choice.
     */
    int mYear;

    AppPreferenceCenter mCenter;

    OtherMoneyFragment mMoneyFragment;
    OtherPersonFragment mPersonFragment;

    @Override
    @SuppressLint("DefaultLocale")
    protected void initView() {
        // Paired with unregister in onDestroy; onEvent receives PaySuccessEvent only while the
        // fragment is registered.
        EventBus.getDefault().register(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();

        mYear = DateUtils.getCurrentYear();
        mTvYear.setText(String.format("%d年", mYear));

        mMoneyFragment = OtherMoneyFragment.newInstance();
        mPersonFragment = OtherPersonFragment.newInstance();

        loadMultipleRootFragment(R.id.fl_container, 0, mMoneyFragment, mPersonFragment);

        // initDatePickerDialog reads mYear and must run before changeYear can show the dialog, so
        // it comes after mYear is set.
        initDatePickerDialog();
        getChargeData();

        mCbChange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the record list is shown and the person grid hidden; when
                // unchecked, the reverse.
                if (isChecked) {
                    showHideFragment(mMoneyFragment,mPersonFragment);
                } else {
                    showHideFragment(mPersonFragment,mMoneyFragment);
                }
            }
        });


    }

    @OnClick(R.id.tv_year)
    void changeYear(){

        mDatePickerDialog.show();

    }

    private void initDatePickerDialog() {
        // The dialog opens on mYear, month 1, day 1, themed with a light Holo dialog style without
        // an action bar.
        mDatePickerDialog = new YearMonthPickerDialog(
                new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    @SuppressLint("DefaultLocale")
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Only the year is used; the picked month and day are ignored.
                        mYear = year;
                        mTvYear.setText(String.format("%d年",mYear));

                        getChargeData();
                    }
                }, mYear, 1, 1, true);
        // Dates are limited to the range from the day parsed from the fixed start string up to
        // now, so future years cannot be picked.
        mDatePickerDialog.getDatePicker().setMinDate(DateUtils.getDayStartFromStr("20180101","yyyyMMdd"));
        mDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    @SuppressLint("DefaultLocale")
    protected void getChargeData() {
        // The token and the sort order go in the query string. The JSON body filters by project,
        // by the current user as rechargeUserId, by isLeaderPay 1 and by mYear, which %d writes as
        // an unquoted number.
        OkHttpClientManager.postAsyn("https://wallet.example/proSvc/gwn/s/userPayRecharge/search" + String.format("?token=%s&sort=time-",
                mCenter.getUserTokenFromSharePre()), String.format("{\"projectId\":\"%s\",\"rechargeUserId\":\"%s\",\"isLeaderPay\":1,\"year\":%d}",
                mCenter.getProjectId(), mCenter.getUserInfoFromSharePre().getId(), mYear),
                new BaseResultCallback<HttpResult>() {

                    @Override
                    public void onResponse(HttpResult response) {
                        // Only code 1 counts as success; any other response leaves the current
                        // lists and total unchanged.
                        if (response.getCode() == 1) {

                            // Both children get the same list object, and each child's setData
                            // ignores null lists and calls made before its view exists.
                            mMoneyFragment.setData(response.getUserPayRechargeList());
                            mPersonFragment.setData(response.getUserPayRechargeList());

                            setMoney(response.getUserPayRechargeList());
                        }

                    }

                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_other;
    }

    public static RechargeOtherFragment newInstance() {

        return new RechargeOtherFragment();
    }

    /**
     * Called through EventBus for every PaySuccessEvent; only type 1 triggers a refetch.
     */
    public void onEvent(PaySuccessEvent event) {
        if (event.getType() == 1) {
            getChargeData();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds up the amounts with Arith.add and shows the total with two decimals; a null list shows
     * 0.00, and amounts of 12 and 0.5 show "12.50".
     */
    public void setMoney(List<UserPayRecharge> rechargeList){
        double money = 0;
        if (rechargeList != null) {
            for (UserPayRecharge recharge : rechargeList) {
                money = Arith.add(money, recharge.getAmount());
            }
        }
        // The view may already be unbound when the asynchronous response arrives, so the text is
        // set only while the view exists.
        if (mTvMoneyYear != null) {
            mTvMoneyYear.setText(String.format("%.02f", money));
        }
    }
}
