/*
 * Shows a bottom popup with three wheels for year, month and day, and reports the chosen date as
 * hyphen-joined text. The year, month and day fields start unset and are written only by the wheel
 * listeners, which strip the 年, 月 and 日 suffixes from list entries. The year and month listeners
 * also swap the day list to fit the chosen month, and the year listener swaps the month list; all
 * lists come from DatePackerUtil. The OK button dismisses the popup and, half a second later,
 * passes the joined fields to the OnClickOkListener, which has to be set before OK is pressed.
 */
package com.pelretor.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.pelretor.lwb.R;
import com.pelretor.lwb.view.dataview.LoopListener;
import com.pelretor.lwb.view.dataview.LoopView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerPopHelper {


    private PopupWindow pop;
    /**
     * Each holds only what its wheel listener has set; a wheel never scrolled leaves its field
     * null, and the OK string is built from these fields as they stand.
     */
    public String year, month, day; // 当前选中项
    public Date initDate, beginDate, endDate;
    private String initYear, initMonth, initDay;
    private String beginYear, beginMonth, beginDay;
    private String endYear, endMonth, endDay;
    private Context context;
    private List<String> listYear, listMonth, listDay;
    private View view;
    /**
     * Captured once at construction, and every comparison with the current year and month uses
     * this instant.
     */
    private Calendar c = Calendar.getInstance();
    private OnClickOkListener onClickOkListener;
    /**
     * Public so callers can reach the day wheel; hideDayList hides it.
     */
    public LoopView loopView3;


    public DatePickerPopHelper(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, because the popup window hosts it.
        view = inflater.inflate(R.layout.picker_birth, null);
        // The last argument makes the window focusable; initPop sets focusable again.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        initPop();
        // Both constructors load the same year, month and day lists; mark only chooses the switch
        // branch.
        initData(0);
        initView();
    }

    public DatePickerPopHelper(Context context, Date beginDate, Date endDate, Date initDate) {
        this.context = context;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.initDate = initDate;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.picker_birth, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        initPop();
        initData(1);
        initView();
    }

    public void hideDayList(){
        // Only hides the wheel; day keeps its last selected value and still appears in the OK
        // string.
        loopView3.setVisibility(View.GONE);
    }
    private void initPop() {
        pop.setAnimationStyle(android.R.style.Animation_InputMethod);
        pop.setFocusable(true);
        // Together with the non-null background drawable below, this lets a touch outside the
        // popup dismiss it.
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initData(int mark) {
        switch (mark) {
            case 0:
                listYear = DatePackerUtil.getBirthYearList();
                listMonth = DatePackerUtil.getTadayMonthList();
                listDay = DatePackerUtil.getTadayDay28List();
                break;
            case 1:
                listYear = DatePackerUtil.getBirthYearList();
                listMonth = DatePackerUtil.getTadayMonthList();
                listDay = DatePackerUtil.getTadayDay28List();
                break;
            default:
                break;
        }
    }

    private void initView() {
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnOk = (Button) view.findViewById(R.id.btnOK);
        final LoopView loopView1 = (LoopView) view.findViewById(R.id.loopView1);
        final LoopView loopView2 = (LoopView) view.findViewById(R.id.loopView2);
        loopView3 = (LoopView) view.findViewById(R.id.loopView3);
        loopView1.setList(listYear);
        loopView1.setNotLoop();
        loopView1.setCurrentItem(9);
        loopView2.setList(listMonth);
        loopView2.setNotLoop();
        // Calendar.MONTH counts from 0, so it is used as the index directly, while DAY_OF_MONTH
        // counts from 1 and needs the minus one: the 15th selects index 14.
        loopView2.setCurrentItem(c.get(Calendar.MONTH));
        loopView3.setList(listDay);
        loopView3.setNotLoop();
        loopView3.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);

        // 添加选择监听
        loopView1.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // 设置年，并按闰年调整二月天数

                String select_item = listYear.get(item);
                // Both branches strip the 年 suffix the same way; for example, 2024年 gives 2024.
                if (TextUtils.isEmpty(year)) {
                    year = select_item.replace("年", "");
                } else {
                    year = select_item.replace("年", "");
                }

                // With February chosen, the day list is swapped only when its length does not fit
                // the year. When isRunYear holds, a list that is not 29 entries becomes the
                // 29-entry one; otherwise a list that is not 28 entries becomes the 28-entry one.
                // In either case the day wheel returns to its first entry.
                if (!TextUtils.isEmpty(month) && month.equals("2")) {
                    if (DatePackerUtil.isRunYear(year) && listDay.size() != 29) {
                        listDay = DatePackerUtil.getBirthDay29List();
                        loopView3.setList(listDay);
                        loopView3.setCurrentItem(0);
                    } else if (!DatePackerUtil.isRunYear(year) && listDay.size() != 28) {
                        listDay = DatePackerUtil.getBirthDay28List();
                        loopView3.setList(listDay);
                        loopView3.setCurrentItem(0);
                    }
                }

                // 设置月
                if (year.equals(c.get(Calendar.YEAR) + "")) {
                    // The year is compared as text with the current year. A match loads
                    // getTadayMonthList; any other year loads the full month list and a day list
                    // sized for month.
                    listMonth = DatePackerUtil.getTadayMonthList();
                    loopView2.setList(listMonth);
                } else {
                    listMonth = DatePackerUtil.getBirthMonthList();
                    if ("2".equals(month)) {
                        // Here the day list is replaced according to month alone, with no size
                        // check and no reset of the day wheel's position; a month never chosen
                        // falls through to the 30-entry list.
                        listDay = DatePackerUtil.isRunYear(year) ? DatePackerUtil.getBirthDay29List() : DatePackerUtil.getBirthDay28List();
                    } else if ("1".equals(month) || "3".equals(month) || "5".equals(month) || "7".equals(month) ||
                            "8".equals(month) || "10".equals(month) || "12".equals(month)) {
                        listDay = DatePackerUtil.getBirthDay31List();
                    } else {
                        listDay = DatePackerUtil.getBirthDay30List();
                    }
                    loopView2.setList(listMonth);
                    loopView3.setList(listDay);
                }
            }
        });

        loopView2.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // 设置月，并调整天数

                String select_item = listMonth.get(item);
                // Strips the 月 suffix; for example, 12月 gives 12.
                if (TextUtils.isEmpty(month)) {
                    month = select_item.replace("月", "");
                } else {
                    month = select_item.replace("月", "");
                }

                // Calendar.MONTH is zero-based, so one is added before comparing: in March the
                // current month text is 3. The current year and month load getTadayDay28List
                // without resetting the day wheel.
                if ((c.get(Calendar.YEAR) + "").equals(year) && month.equals((c.get(Calendar.MONTH) + 1) + "")) {
                    listDay = DatePackerUtil.getTadayDay28List();
                    loopView3.setList(listDay);
                } else {
                    if (month.equals("2")) {
                        // While no year has been chosen, February leaves the day list unchanged.
                        if (!TextUtils.isEmpty(year) && DatePackerUtil.isRunYear(year) && listDay.size() != 29) {
                            listDay = DatePackerUtil.getBirthDay29List();
                            loopView3.setList(listDay);
                            loopView3.setCurrentItem(0);
                        } else if (!TextUtils.isEmpty(year) && !DatePackerUtil.isRunYear(year) && listDay.size() != 28) {
                            listDay = DatePackerUtil.getBirthDay28List();
                            loopView3.setList(listDay);
                            loopView3.setCurrentItem(0);
                        }
                    } else if (month.equals("1") || month.equals("3") || month.equals("5") || month.equals("7") ||
                            month.equals("8") || month.equals("10") || month.equals("12")) {
                        // A list is replaced only when its length is wrong, so moving between two
                        // 31-day months keeps the selected day; a replacement resets the wheel to
                        // its first entry.
                        if (listDay.size() != 31) {
                            listDay = DatePackerUtil.getBirthDay31List();
                            loopView3.setList(listDay);
                            loopView3.setCurrentItem(0);
                        }
                    } else if (month.equals("4") || month.equals("6") || month.equals("9") || month.equals("11")) {
                        if (listDay.size() != 30) {
                            listDay = DatePackerUtil.getBirthDay30List();
                            loopView3.setList(listDay);
                            loopView3.setCurrentItem(0);
                        }
                    }
                }
            }
        });

        loopView3.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // 设置天

                String select_item = listDay.get(item);
                if (TextUtils.isEmpty(day)) {
                    // Strips the 日 suffix; for example, 5日 gives 5.
                    day = select_item.replace("日", "");
                } else {
                    day = select_item.replace("日", "");
                }
            }
        });

        // 关闭弹窗
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the popup: the callback is not called, and the selected
                // fields stay as they are.
                pop.dismiss();
            }
        });
        // 回调接口
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                // The Handler is created on the thread handling the click. The callback runs 500
                // ms after the popup is dismissed and reads year, month and day at that moment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Joined with hyphens and no padding; for example, 2024, 3 and 5 give
                        // 2024-3-5.
                        onClickOkListener.onClickOk(year + "-" + month + "-" + day);
                    }
                }, 500);
            }
        });
    }

    public void show(View view) {
        // Anchored at the bottom of the window that holds the given view; the parameter shadows
        // the popup's own view field.
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        pop.setOnDismissListener(onDismissListener);
    }

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public interface OnClickOkListener {
        public void onClickOk(String date);
    }

}
