/*
 * Shows material orders created within a chosen date range, spread over tabbed pages by an order
 * pager adapter. Two text views hold the start and end dates as "yyyy-MM-dd" strings. Tapping
 * either one opens a date picker that writes the chosen date back in the same pattern. The search
 * button, the first lazy display and the order create and delete events on the EventBus all lead
 * to getData. getData posts the range to the order search service and passes the returned list to
 * the adapter. EventBus delivery starts on first lazy display and stops in onDestroy.
 */
package com.pelretor.lwb.modules.supplier.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.modules.supplier.adapter.OrderPagerAdapter;
import com.pelretor.lwb.modules.supplier.event.CreateOrderEvent;
import com.pelretor.lwb.modules.supplier.event.DeleteOrderEvent;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

public class OrderSearchByTimeFragment extends BaseFragment{

    /**
     * Used both for the default dates written on first display and for parsing in getData. The
     * picker callback writes the same shape, so all three must stay in step.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    @BindView(R.id.tv_time_start)
    TextView mTvTimeStart;

    @BindView(R.id.tv_time_end)
    TextView mTvTimeEnd;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    OrderPagerAdapter mOrderPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_search_by_time;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Registration happens here, not in initView, so create and delete events reach this
        // fragment only after it has been shown once.
        EventBus.getDefault().register(this);
        mTvTimeEnd.setText(DateUtils.getDateFormat(DATE_FORMAT,System.currentTimeMillis()));
        // default range: the last seven days
        mTvTimeStart.setText(DateUtils.getDateFormat(DATE_FORMAT,System.currentTimeMillis()- 604800000L));

        // Uses the child fragment manager because the pages are fragments nested inside this one.
        mOrderPagerAdapter = new OrderPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mOrderPagerAdapter);
        // Keeps two pages on either side of the current one alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);


        // Runs after the adapter is built, because the response callback writes straight into it.
        getData();
    }


    @OnClick(R.id.tv_time_start)
    void timeStart(){
        showDatePickerDialog(mTvTimeStart);

    }

    @OnClick(R.id.tv_time_end)
    void timeEnd(){
        showDatePickerDialog(mTvTimeEnd);

    }

    @OnClick(R.id.btn_search)
    void search(){
        getData();

    }


    private void showDatePickerDialog(final TextView textView) {
        // The picker opens on the date the text view currently shows, parsed back into year, month
        // and day by the DateUtils helpers.
        String day = textView.getText().toString();
        DatePickerDialog datePickerDialog=new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1. Zero padding turns month index 2
                // and day 5 into "03" and "05", which matches DATE_FORMAT so getData can parse the
                // text again.
                textView.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }

        },DateUtils.getYearFromStr(day), DateUtils.getMonthFromStr(day), DateUtils.getDayFromStr(day));

        // Dates after the current moment cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @SuppressLint("DefaultLocale")
    private void getData() {
        // The start text is widened to the beginning of its day and the end text to the end of its
        // day, so both chosen days are included in full. The body limits results to the current
        // project with delFlag 0.
        OkHttpClientManager.postAsyn(String.format("https://service.example/proSvc/gwn/s/materialOrder/search" + "?token=%s&beginTime=%d&endTime=%d&sort=createTime-",
                getCenter().getUserTokenFromSharePre(),DateUtils.getDayStartFromStr(mTvTimeStart.getText().toString(),DATE_FORMAT),
                DateUtils.getDayEndFromStr(mTvTimeEnd.getText().toString(),"yyyy-MM-dd")),
                String.format("{\"projectId\":\"%s\",\"delFlag\":0}",
                getCenter().getProjectId()),
                new BaseResultCallback<HttpResult>(getProgressDialog()) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Any other code leaves the pages showing their previous list.
                        if (response.getCode() == 1) {
                            mOrderPagerAdapter.setList(response.getMaterialOrderList());
                        }
                    }
                });
    }

    /**
     * EventBus finds these handlers by method name and parameter type. Creating or deleting an
     * order reruns the search with the range currently on screen.
     */
    public void onEvent(CreateOrderEvent event) {
        getData();
    }

    public void onEvent(DeleteOrderEvent event) {
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static OrderSearchByTimeFragment newInstance() {
        return new OrderSearchByTimeFragment();
    }


}
