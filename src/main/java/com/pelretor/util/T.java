package com.pelretor.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelretor.lwb.R;
import com.pelretor.lwb.app.AppApplication;

/**
 * Toasts. One short toast is shown at a time: a new message replaces the one on screen. Calls
 * from other threads are posted to the main thread.
 */
public class T {

    private static Toast sToast;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showShort(final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    showShort(msg);
                }
            });
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(AppApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }

    /**
     * Shows the bonus earned by a sign or a confirmation; nothing when there is none.
     */
    @SuppressLint("DefaultLocale")
    public static void showBonusToast(double bonusAmount, Activity activity) {
        if (bonusAmount <= 0) {
            return;
        }
        View view = activity.getLayoutInflater().inflate(R.layout.toast_bonus, null);
        ((TextView) view.findViewById(R.id.tv_bonus)).setText(String.format("获得奖励金 +%.2f元", bonusAmount));
        Toast toast = new Toast(activity);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
