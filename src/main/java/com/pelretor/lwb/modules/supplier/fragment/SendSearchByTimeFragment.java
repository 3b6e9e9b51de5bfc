/*
 * Lists supplier deliveries created between two chosen days, on tabbed pages built by a delivery
 * page adapter. The start and end text views hold "yyyy-MM-dd" strings. The date picker edits
 * them, and getData parses them back into epoch bounds for the request. The search button, the
 * first lazy display and delivery create and delete events all go through getData. Results are
 * filtered by the current project and the user's company id. EventBus registration on first
 * display is paired with unregistration in onDestroy.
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
import com.pelretor.lwb.modules.supplier.adapter.DeliveryPageAdapter;
import com.pelretor.lwb.modules.supplier.event.CreateDeliveryEvent;
import com.pelretor.lwb.modules.supplier.event.DeleteDeliveryEvent;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

public class SendSearchByTimeFragment extends BaseFragment {

    /**
     * Must match the "%d-%02d-%02d" shape written by the picker callback, because getData parses
     * the text views with this pattern.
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

    DeliveryPageAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_search_by_time;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Registered on first display, so delivery events refresh this screen only once it has
        // been shown.
        EventBus.getDefault().register(this);
        mTvTimeEnd.setText(DateUtils.getDateFormat(DATE_FORMAT, System.currentTimeMillis()));
        // default range: the last seven days
        mTvTimeStart.setText(DateUtils.getDateFormat(DATE_FORMAT, System.currentTimeMillis() - 604800000L));

        // Built with the child fragment manager because the pages are nested fragments.
        mAdapter = new DeliveryPageAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Keeps four pages on either side of the current one alive, so tab switches do not
        // recreate them.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setupWithViewPager(mViewPager);
        // Must come after the adapter is assigned, since the response callback writes into it.
        getData();
    }


    @OnClick(R.id.tv_time_start)
    void timeStart() {
        showDatePickerDialog(mTvTimeStart);

    }

    @OnClick(R.id.tv_time_end)
    void timeEnd() {
        showDatePickerDialog(mTvTimeEnd);

    }

    @OnClick(R.id.btn_search)
    void search() {
        getData();

    }


    private void showDatePickerDialog(final TextView textView) {
        // The dialog starts on the date currently shown, read back through the DateUtils parsers.
        String day = textView.getText().toString();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear counts from zero, hence the +1. Padding turns month index 10 and day
                // 7 into "11" and "07", keeping the text parseable with DATE_FORMAT.
                textView.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }

        }, DateUtils.getYearFromStr(day), DateUtils.getMonthFromStr(day), DateUtils.getDayFromStr(day));

        // The picker will not offer any date later than now.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @SuppressLint("DefaultLocale")
    private void getData() {
        // The start day becomes the beginning of that day and the end day the end of that day, so
        // a range of one single day still covers all of it. The body adds project, delFlag 0 and
        // the user's company id.
        OkHttpClientManager.postAsyn(String.format("https://service.example/proSvc/gwn/s/supplierDelivery/search" + "?token=%s&beginTime=%d&endTime=%d&sort=createTime-",
                getCenter().getUserTokenFromSharePre(),
                DateUtils.getDayStartFromStr(mTvTimeStart.getText().toString(), DATE_FORMAT),
                DateUtils.getDayEndFromStr(mTvTimeEnd.getText().toString(), DATE_FORMAT)),
                String.format("{\"projectId\":\"%s\",\"delFlag\":0,\"orgId\":\"%s\"}",
                        getCenter().getProjectId(),
                        getCenter().getUserInfoFromSharePre().getCompanyInfoId()),
                new BaseResultCallback<HttpResult>(getProgressDialog()) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Other codes leave the current list untouched.
                        if (response.getCode() == 1) {
                            mAdapter.setList(response.getSupplierDeliveryList());
                        }
                    }
                });
    }

    /**
     * Found by EventBus through the method name and event type. A new or removed delivery reruns
     * the search over the range currently shown.
     */
    public void onEvent(CreateDeliveryEvent event) {
        getData();
    }

    public void onEvent(DeleteDeliveryEvent event) {
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public static SendSearchByTimeFragment newInstance() {
        return new SendSearchByTimeFragment();
    }
}
