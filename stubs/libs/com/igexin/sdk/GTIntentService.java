package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the Getui push SDK's event service. onStartCommand hands the start Intent's extras
 * to the callbacks on the main thread:
 * EXTRA_CLIENT_ID (String) goes to onReceiveClientId, EXTRA_TRANSMIT_MESSAGE (a Serializable
 * GTTransmitMessage) to onReceiveMessageData, EXTRA_NOTIFICATION_MESSAGE (a Serializable
 * GTNotificationMessage) to onNotificationMessageClicked when EXTRA_NOTIFICATION_CLICKED is true,
 * otherwise to onNotificationMessageArrived.
 */
public abstract class GTIntentService extends Service {
    public static final String EXTRA_CLIENT_ID = "gt_client_id";
    public static final String EXTRA_TRANSMIT_MESSAGE = "gt_transmit_message";
    public static final String EXTRA_NOTIFICATION_MESSAGE = "gt_notification_message";
    public static final String EXTRA_NOTIFICATION_CLICKED = "gt_notification_clicked";

    /**
     * This stub's onStartCommand never calls onReceiveServicePid, onReceiveOnlineState or
     * onReceiveCommandResult, while the Getui SDK calls them on its own push-service events.
     */
    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
            if (clientId != null) {
                onReceiveClientId(this, clientId);
            }
            GTTransmitMessage transmit = (GTTransmitMessage) intent.getSerializableExtra(EXTRA_TRANSMIT_MESSAGE);
            if (transmit != null) {
                onReceiveMessageData(this, transmit);
            }
            GTNotificationMessage notification = (GTNotificationMessage) intent.getSerializableExtra(EXTRA_NOTIFICATION_MESSAGE);
            if (notification != null) {
                if (intent.getBooleanExtra(EXTRA_NOTIFICATION_CLICKED, false)) {
                    onNotificationMessageClicked(this, notification);
                } else {
                    onNotificationMessageArrived(this, notification);
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
