/*
 * Abstract base for activities whose layout has a header, supplying an app-specific layout
 * description to the framework base it extends. The constructor registers listeners on the
 * framework's lifecycle and result events, and these forward to overridable hooks. After the
 * layout is applied, one listener tints the system bars white, binds views, fetches the preference
 * center, and calls doInCreate. It then creates the shared progress dialog and calls initView and
 * then initData, in that order. Activity results always reach handleResult first, and by default
 * an OK result goes on to a lazily created photo helper.
 */
package com.pelretor.lwb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.app.AppPreferenceCenter;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.GetPhotosHelper;
import com.pelretor.util.StatusBarUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import cyrarex.android.activities.baseclasses.NormalActivityBase;
import cyrarex.android.activities.extenders.ActivityBundleEventListenerBase;
import cyrarex.android.activities.extenders.ActivityCommonEventListenerBase;
import cyrarex.android.activities.extenders.ActivityResultHandlerListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.StateEventArgs;

/**
 * <p/>
 * 布局包含头部的activity使用
 */
public abstract class BaseActivity extends NormalActivityBase<AppPatternLayoutInfo> implements View.OnClickListener, GetPhotosHelper.OnGetPhotoListener {
    /**
     * Shared progress dialog, created in the post-layout listener; it is null until then, so both
     * getProgressDialog overloads may only be called after the layout is applied.
     */
    private ProgressDialog mDialog;
    /**
     * Created on first use by getPhotosHelper, which registers this activity as its listener so
     * picked photos arrive in getPhoto.
     */
    private GetPhotosHelper mHelper;

    @Override
    public AppPatternLayoutInfo createPatternLayoutInfo() {
        // Delegates to the subclass, so every concrete activity must describe its own layout.
        return getAppPatternLayoutInfo();
    }

    protected abstract AppPatternLayoutInfo getAppPatternLayoutInfo();

    /**
     * Set in the post-layout listener from the application-wide centers; getCenter returns null
     * before that.
     */
    private AppPreferenceCenter mPCenter;

    protected AppPreferenceCenter getCenter() {
        return mPCenter;
    }

    /**
     * Hooks are attached here instead of overriding lifecycle methods, so subclasses get them just
     * by extending this class.
     */
    public BaseActivity() {
        forPostApplyLayout().add(this, new ActivityBundleEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, StateEventArgs<Bundle> args) {

                // The bars are tinted before views are bound, using white for both the tint
                // manager and the status-bar color and mode.
                SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setNavigationBarTintEnabled(true);
                tintManager.setTintColor(Color.parseColor("#FFFFFF"));
                StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
                StatusBarUtil.setStatusBarMode(getActivity(), true, R.color.white);

                // This runs after the layout is applied, so the views that ButterKnife binds
                // already exist.
                ButterKnife.bind(getActivity());
                /**获取偏好中心*/
                mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
                // doInCreate runs before the progress dialog exists and before initView, so a
                // subclass must not call getProgressDialog from doInCreate.
                doInCreate(getIncomingInstanceState());
                mDialog = new ProgressDialog(getActivity());
                mDialog.setMessage("加载中...");
                // initView always runs before initData, so data loading can rely on views that are
                // already set up.
                initView();
                initData();
            }
        });

        forResume().add(this, new ActivityCommonEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, EventArgs args) {
                doInResume();
            }
        });

        forPause().add(this, new ActivityCommonEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, EventArgs args) {
                doInPause();
            }
        });

        forDestroy().add(this, new ActivityCommonEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, EventArgs args) {
                doInDestroy();
            }
        });

        // Every result first goes through handleResult and is then routed by code; codes other
        // than OK and CANCELED reach only handleResult.
        registerResultHandler(this, new ActivityResultHandlerListenerBase(null, null) {

            @Override
            protected void handleActivityResult(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
                handleResult(activity, requestCode, resultCode, data);
                if (resultCode == Activity.RESULT_OK) {
                    forResultOk(activity, requestCode, resultCode, data);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    forResultCancel(activity, requestCode, resultCode, data);
                }
            }
        });
    }

    /**
     * 对返回结果值进行统一处理
     */
    protected void handleResult(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * 获取图片处理帮助类
     */
    protected GetPhotosHelper getPhotosHelper() {
        // The helper is built once and reused, so later calls return the same instance with the
        // same listener.
        if (mHelper == null) {
            mHelper = new GetPhotosHelper(getActivity());
            mHelper.setOnGetPhotoListener(this);
        }
        return mHelper;
    }

    protected void forResultCancel(IActivityExtender activity, int requestCode, int resultCode, Intent data) {

    }


    protected void doInCreate(Bundle incomingInstanceState) {
    }


    protected void doInDestroy() {
    }

    protected void doInPause() {
    }

    protected void doInResume() {
    }


    protected abstract void initView();


    /**
     * By default an OK result goes to the photo helper, which creates the helper if needed; a
     * subclass that overrides this without calling super stops photo results from arriving.
     */
    protected void forResultOk(IActivityExtender activity, int requestCode,
                               int resultCode, Intent data) {
        getPhotosHelper().handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重写嵌入代码
     */
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * The dialog is shared, so this resets it to cancelable each time; calling
     * getProgressDialog(false) and then this one leaves it cancelable.
     */
    public ProgressDialog getProgressDialog() {
        mDialog.setCancelable(true);
        return mDialog;
    }

    public ProgressDialog getProgressDialog(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return mDialog;
    }


    /**
     * Callback from GetPhotosHelper with the picked photo path; it does nothing unless a subclass
     * overrides it.
     */
    @Override
    public void getPhoto(String path) {
    }

    /**
     * 日期滚轮
     */
    protected void datePickerClicked(final TextView tv) {
        // The view text must be empty or start with a yyyy-MM-dd date; substring takes characters
        // 0-3 as the year, 5-6 as the month and 8-9 as the day, and empty text falls back to
        // today.
        String date = tv.getText().toString();
        if (TextUtils.isEmpty(date)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            date = format.format(new Date());
        }
        int year = Integer.valueOf(date.substring(0, 4));
        // DatePickerDialog months are zero-based, so a month text of "07" becomes 6.
        int month = Integer.valueOf(date.substring(5, 7)) - 1;
        int day = Integer.valueOf(date.substring(8, 10));
        DatePickerDialog dialog;
        dialog = new DatePickerDialog(getActivity(),
                AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String dateTime;
                // Month and day are zero-padded to two digits, so the yyyy-MM-dd strings built
                // here compare by string order the same way they compare by date.
                String month = String.valueOf(monthOfYear + 1);
                String day = String.valueOf(dayOfMonth);
                if (monthOfYear + 1 < 10) {
                    month = "0" + month;
                }
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                }
                dateTime = year + "-" + month + "-" + day;
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String date = format.format(new Date());
                // 不允许选择今天之后的日期
                if (dateTime.compareTo(date) > 0) {
                    // A picked date later than today is replaced with today's date.
                    tv.setText(date);
                } else {
                    tv.setText(year + "-"
                            + month
                            + "-" + day);
                }
            }
        }, year, month, day);
        dialog.show();
    }

    /**
     * 分割线颜色
     */
    private void setDatePickerDividerColor(DatePicker datePicker) {
        // Divider changing:

        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);

        // 获取 mSpinners
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        // This assumes the DatePicker's first child is a layout whose first child holds only
        // NumberPicker spinners; any other hierarchy makes the casts throw ClassCastException.
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);

            // The private divider field is found by name through reflection, and the search stops
            // at the first match for each picker; failures while setting it are only printed.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(getResources().getColor(R.color.lwb_blue)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }


    /**
     * 设置AlertDialog title线颜色
     */
    private void dialogTitleLineColor(Dialog dialog, int color) {
        Context context = dialog.getContext();
        // The title divider id is looked up by name in the android package, so the dialog must
        // contain that view before its color is set.
        int divierId = context.getResources().getIdentifier(
                "android:id/titleDivider", null, null);
        View divider = dialog.findViewById(divierId);
        divider.setBackgroundColor(this.getResources().getColor(color));
    }
}
