/*
 * Lets the user pick a date range and a transaction type and hands them back to
 * WarehouseDetailActivity. launchMe passes the current start, end, type and origin flag, and
 * initView shows the dates as yyyy-MM-dd text and checks the matching radio button. Tapping either
 * date opens a picker that rewrites that text. The submit view in the top bar checks the range and
 * converts the texts back to day boundaries.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.T;

/**
 * 事务筛选
 *
 * @see WarehouseDetailActivity
 */
public class FilterActivity extends BaseActivity {

  /**
   * Order matters: the array index is the type value (0 all, 1 buy, 2 send, 3 receive), matching
   * INTENT_TYPE.
   */
  @BindViews({ R.id.rb_all, R.id.rb_buy, R.id.rb_send, R.id.rb_receive })
  RadioButton[] mRadioButtons;

  @BindView(R.id.tv_start) TextView mTvStart;
  @BindView(R.id.tv_end) TextView mTvEnd;

  private static final String INTENT_START_DATE = "start_date";
  private static final String INTENT_END_DATE = "end_date";
  /**
   * 过滤条件，0表示所有，1表示采购，2表示派发，3表示回库
   */
  private static final String INTENT_TYPE = "type";
  private static final String INTENT_IS_FROM_RS = "is_from_rs";

  private static final String DATE_FORMAT = "yyyy-MM-dd";

  @Override protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
    return new AppPatternLayoutInfo() {
      @Override public View createRightNavigation(FrameLayout parentView) {
        View v = View.inflate(getActivity(), R.layout.textview_right_top, null);
        ((TextView) v).setText("提交");
        v.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {

            // Plain string comparison gives date order because both texts are zero-padded
            // year-month-day. Equal days pass, so a one-day range is allowed.
            if (mTvStart.getText().toString().compareTo(mTvEnd.getText().toString()) <= 0) {
              int type = 0;
              // The index of the first checked button becomes the type; if none is checked, type
              // stays 0.
              for (int i = 0; i < mRadioButtons.length; i++) {
                if (mRadioButtons[i].isChecked()) {
                  type = i;
                  break;
                }
              }
              // The start text becomes the start of its day and the end text the end of its day,
              // so the whole last day is included.
              WarehouseDetailActivity.setResult(getActivity(),
                  DateUtils.getDayStartFromStr(mTvStart.getText().toString(), DATE_FORMAT),
                  DateUtils.getDayEndFromStr(mTvEnd.getText().toString(), DATE_FORMAT), type);
            } else {
              T.showShort("起始日期需小于或等于结束日期");
            }
          }
        });
        return v;
      }
    };
  }

  @Override protected void initView() {
    long start = getIntent().getLongExtra(INTENT_START_DATE, 0);
    long end = getIntent().getLongExtra(INTENT_END_DATE, 0);
    int type = getIntent().getIntExtra(INTENT_TYPE, 0);
    boolean isFromRs = getIntent().getBooleanExtra(INTENT_IS_FROM_RS, false);

    // When isFromRsListActivity is true, the buy option at index 1 is hidden; otherwise its label
    // is replaced by WarehouseActivity.userOrCompany.
    if (isFromRs) {
      mRadioButtons[1].setVisibility(View.GONE);
    } else {
      //用户名或企业名
      mRadioButtons[1].setText(WarehouseActivity.userOrCompany);
    }

    mTvStart.setText(DateUtils.getDateFormat(DATE_FORMAT, start));
    mTvEnd.setText(DateUtils.getDateFormat(DATE_FORMAT, end));
    // type comes from the intent and must be 0 to 3, or this index is out of range.
    mRadioButtons[type].setChecked(true);
  }

  @OnClick({ R.id.tv_start, R.id.tv_end }) void datePicker(View view) {
    if (view.getId() == R.id.tv_start) {
      showDatePickerDialog(mTvStart);
    } else {
      showDatePickerDialog(mTvEnd);
    }
  }

  private void showDatePickerDialog(final TextView textView) {
    String day = textView.getText().toString();
    final DatePickerDialog datePickerDialog = new DatePickerDialog(this,
        new DatePickerDialog.OnDateSetListener() {
          @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker months are 0-based, hence month + 1. For example, month 0 and day 5 give
            // text ending in -01-05, which matches DATE_FORMAT.
            textView.setText(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
          }
        }, DateUtils.getYearFromStr(day), DateUtils.getMonthFromStr(day),
        DateUtils.getDayFromStr(day));
    // Days after today cannot be chosen.
    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    datePickerDialog.show();
  }

  @Override public Integer getLayoutResId() {
    return R.layout.activity_filter;
  }

  @Override public Integer getNameResId() {
    return R.string.title_filter;
  }

  /**
   * 需要回调数据
   */
  public static void launchMe(Activity activity, long start, long end, int type,
      boolean isFromRsListActivity) {
    Intent intent = new Intent(activity, FilterActivity.class);
    intent.putExtra(INTENT_START_DATE, start);
    intent.putExtra(INTENT_END_DATE, end);
    intent.putExtra(INTENT_IS_FROM_RS, isFromRsListActivity);
    intent.putExtra(INTENT_TYPE, type);
    // Uses request code 0; the caller receives the filter through its activity result.
    activity.startActivityForResult(intent, 0);
  }
}
