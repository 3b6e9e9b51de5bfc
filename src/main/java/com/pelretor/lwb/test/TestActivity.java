/*
 * Test screen whose button posts a local notification that reopens this same activity. A second
 * view, bound through TestActivity_ViewBinding, only writes a debug log line when clicked.
 */
package com.pelretor.lwb.test;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.OnClick;

import com.pelretor.lwb.R;

public class TestActivity extends AppCompatActivity {

    Button button;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        button = (Button) findViewById(R.id.notification_main_column);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noti();
            }
        });
    }

    /**
     * This is wired by TestActivity_ViewBinding, not by onCreate; the binding calls it for clicks
     * on that view.
     */
    @OnClick(R.id.rl)
    void click() {
        Log.d("tagg", "???");
    }

    public static void launchMe(Activity fromActivity) {

    }

    private void noti() {
        String data = "test";
        Intent updateIntent = new Intent(TestActivity.this, TestActivity.class);
        // CLEAR_TOP means that if this activity is already in the task, the activities above it
        // are removed when the notification is tapped.
        updateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        createNotification(this, updateIntent, data);
    }

    private void createNotification(Context context, Intent intent, String msg) {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on each tap and
        // refreshes its extras instead of creating new ones.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        //构建一个Notification
        Notification noti = new NotificationCompat.Builder(context)
                .setContentTitle("劳务宝")
                .setContentText(msg)
                .setSmallIcon(R.drawable.logo72)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.logo72))
                .setContentIntent(pIntent) //设置内容intent
                .setTicker("劳务宝") //设置提示信息
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH)
                .build();
        noti.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notiManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        notiManager.notify(1, noti);
    }

}
