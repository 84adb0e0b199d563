/*
 * Handles callbacks from the Getui push SDK. A pass-through message is parsed from JSON into a
 * PushEntity and shown as a system notification whose tap opens MainSActivity or MainTActivity,
 * chosen by AppConfig.isGenderS. A tap on a notification that the SDK shows itself leads to the
 * same choice. The client id the SDK reports is saved in AppConfig.
 */
package com.ixsavel.english.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ixsavel.english.R;
import com.ixsavel.english.activity.MainSActivity;
import com.ixsavel.english.activity.MainTActivity;
import com.ixsavel.english.common.AppConfig;
import com.ixsavel.english.entity.PushEntity;

public class GetuiIntentService extends GTIntentService {
    private static final String TAG = "GetuiSdk";

    private static int cnt;

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    /**
     * 透传消息
     *
     * @param context
     * @param msg
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload != null) {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String content = new String(payload);
            Log.e(TAG, "receiver payload = " + content);

            try {
                Gson gson = new Gson();
                // Text that is not JSON throws here, and an empty payload makes fromJson return
                // null, so the next line throws; the catch below swallows both cases and no
                // notification is shown.
                PushEntity entity = gson.fromJson(content, PushEntity.class);
                sendNotification(context, entity.getTitle(), entity.getMsg());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid); // 客户端的cid
        AppConfig.getInstance().setClientId(clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    /**
     * 云推送命令返回值，包括regId 返回、redId 注销成功、regId自定义标签绑定 返回、regId绑定手机号码 返回
     *
     * @param context
     * @param cmdMessage
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    /**
     * 通知到达，只有个推通道下发的通知会回调此方法
     *
     * @param context
     * @param message
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
        Log.e(TAG,
                "onNotificationMessageArrived -> " +
                        "appid = " + message.getAppid() +
                        "\ntaskid = " + message.getTaskId() +
                        "\nmessageid = " + message.getMessageId() +
                        "\npkg = " + message.getPkgName() +
                        "\ncid = " + message.getClientId() +
                        "\ntitle = " + message.getTitle() +
                        "\ncontent = " + message.getContent());

    }

    /**
     * 通知点击，只有个推通道下发的通知会回调此方法
     *
     * @param context
     * @param message
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
        Log.e(TAG,
                "onNotificationMessageClicked -> " +
                        "appid = " + message.getAppid() +
                        "\ntaskid = " + message.getTaskId() +
                        "\nmessageid = " + message.getMessageId() +
                        "\npkg = " + message.getPkgName() +
                        "\ncid = " + message.getClientId() +
                        "\ntitle = " + message.getTitle() +
                        "\ncontent = " + message.getContent());
        Intent intent;
        // Every case where isGenderS is false opens MainTActivity.
        if (AppConfig.getInstance().isGenderS()) {
            intent = new Intent(context, MainSActivity.class);
        } else {
            intent = new Intent(context, MainTActivity.class);
        }
        // NEW_TASK is required to start an activity from a service context; CLEAR_TOP reuses an
        // existing instance of the target and finishes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Per-instance counter starting at 10000, one value per notification: the first notification
     * gets id 10000.
     */
    int notificationId = 10000;

    /**
     * Returns the current value, then increments it: 10000, 10001, and so on. A new service
     * instance starts again at 10000, and posting an id that is still shown replaces that
     * notification.
     */
    private int getNotificationId() {
        return notificationId++;
    }

    /**
     * 发送通知消息
     *
     * @param context
     * @param title
     * @param content
     */
    public void sendNotification(Context context, final String title, final String content) {
        // Uses the service itself as context; the context argument is used only for the badge call
        // at the end.
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent();
        if (AppConfig.getInstance().isGenderS()) {
            notificationIntent.setClass(this, MainSActivity.class);
        } else {
            notificationIntent.setClass(this, MainTActivity.class);
        }
        // Request code 1 with FLAG_UPDATE_CURRENT means notifications that target the same
        // activity share one PendingIntent, updated in place rather than duplicated.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;
        // Branches by API level. Levels 22 to 25 take this branch (for 22: 22 < 26 and 22 >= 22),
        // 16 to 21 take the next one, 26 and up take the channel branch, and below 16 the
        // notification stays null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            notification = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setContentText(content)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(contentIntent)
                    .build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Reached only for levels 16 to 21, since 22 already matched above; only this branch
            // sets the timestamp explicitly.
            notification = new Notification.Builder(this)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Every notification goes to one high-importance channel; creating it again changes
            // nothing the user has set.
            String channelId = "push";
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
            // These settings apply only when the channel is first created; changing them later
            // does not reach devices that already have the channel.
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // The first value is the delay before vibrating; after it, on and off times alternate
            // in milliseconds: 100 wait, 200 on, 300 off, and so on, 2800 ms in all.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            channel.setShowBadge(false);
            mNotificationManager.createNotificationChannel(channel);
            // The builder gets the same channel id, which a notification on API 26 and up needs in
            // order to be shown.
            notification = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setContentText(content)
                    .setContentIntent(contentIntent)
                    .setContentTitle(title)
                    .build();
        } else {
            notification = null;
        }
        // Within one service instance, a fresh id on each call makes notifications stack instead
        // of replacing one another.
        mNotificationManager.notify(getNotificationId(), notification);
        // Sets the badge to 1 on each notification rather than to a running count.
        PushManager.getInstance().setHwBadgeNum(context, 1);
    }
}
