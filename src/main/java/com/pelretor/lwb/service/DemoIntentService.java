/*
 * Receives callbacks from the push SDK and turns transmitted messages into effects inside the app.
 * Each transmitted message first posts a TYPE_MSG_UPDATE event on the default EventBus, and then
 * its payload is decoded. A JSON object whose type is 1 becomes a notification that opens
 * MainActivity, but only while the app is not in the foreground. A non-JSON payload always becomes
 * a notification showing its raw text. All notifications go through createNotification and share
 * one id, so each replaces the last. The other callbacks, including set-tag and feedback command
 * results, only write to the log.
 */
package com.pelretor.lwb.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.pelretor.lwb.R;
import com.pelretor.lwb.modules.home.MainActivity;
import com.pelretor.util.EventManager;
import com.pelretor.util.GsonUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DemoIntentService extends GTIntentService {

    private static final String TAG = "Tagggg";

    private static int cnt;

    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.d("tagg", "onReceiveMessageData....");
        msg.getAppid();
        msg.getTaskId();
        msg.getMessageId();
        byte[] payload = msg.getPayload();
        msg.getPkgName();
        msg.getClientId();

        // This is posted before the payload check, so subscribers hear of every message, even one
        // with a null payload.
        EventBus.getDefault().post(new EventManager(EventManager.TYPE_MSG_UPDATE));

        if (payload != null) {
            // The bytes are decoded with the platform default charset.
            String data = new String(payload);
            // A leading brace is the only test for JSON; anything else is shown as plain text.
            if (data.startsWith("{")) {
                // The payload is parsed once just to read the type value. The full PushData parse
                // follows only for type 1; other type values produce nothing beyond the event
                // already posted. Example: {"type":1,"msg":"hi"} yields a notification reading hi.
                Type type = (Type) GsonUtil.fromJson(data, Type.class);
                switch (type.type) {
                    case 1:
                        PushData pushData = new Gson().fromJson(data, PushData.class);
                        if (!isRunningForeground(getApplicationContext())) {
                            Intent intent = new Intent(context, MainActivity.class);
                            // NEW_TASK is needed because the activity is started from a service
                            // context; CLEAR_TASK makes MainActivity the root of a fresh task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                                    .FLAG_ACTIVITY_CLEAR_TASK);
                            createNotification(context, intent, pushData.msg, false);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                Intent intent;
                if (!isRunningForeground(getApplicationContext())) {
                    intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    // In the foreground the plain-text notification is still posted, but its
                    // Intent names no component.
                    intent = new Intent();
                }
                createNotification(context, intent, data, false);

            }
        }
    }

    /**
     * 采用NotificationManager方式来展示
     */
    private void createNotification(Context context, Intent intent, String text, boolean withTicker) {
        // Request code 0 with FLAG_UPDATE_CURRENT means a matching existing PendingIntent is
        // reused, with its extras replaced.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setContentTitle
                ("劳务宝").setContentText(text)
                .setSmallIcon(R.drawable.logo72).setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable
                        .logo72)).setContentIntent(pending);
        // Both calls in this class pass false, so they never apply the ticker, the notification
        // defaults or high priority.
        if (withTicker) {
            builder.setTicker("劳务宝").setDefaults(Notification.DEFAULT_ALL).setPriority(Notification
                    .PRIORITY_HIGH);
        }
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager manager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each new message replace the previous notification instead of
        // adding another.
        manager.notify(1, notification);
    }

    /**
     * Returns true only when a running process named after this package has IMPORTANCE_FOREGROUND;
     * a null context gives false.
     */
    private boolean isRunningForeground(Context context) {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName())
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
    }

    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);

        int action = cmdMessage.getAction();

        // The action code decides which message subclass to cast to; any other action is only
        // logged above.
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10006) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        String text = "设置标签失败, 未知异常";
        // The code string is parsed and then unboxed for the switch, so a non-numeric or null code
        // throws NumberFormatException. Numbers not listed keep the default unknown-error text,
        // and the chosen text is only logged.
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }

        Log.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        Log.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid +
                "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " +
                timestamp);
    }

    /**
     * Gson fills these fields by JSON key name; msg becomes the notification text.
     */
    public class PushData {

        String msg;
        String data;
    }

    /**
     * Holds only the type field, which is read to decide how a JSON payload is handled.
     */
    public class Type {

        int type;
    }

}
