package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * Stand-in for the Getui push SDK's entry point. Once both initialize() and
 * registerPushIntentService() were called, it starts the registered service with this install's
 * client id (32 random hex chars, kept in its own SharedPreferences "gt_push_stub"). There is no
 * push connection: messages reach the service only through start Intents (see GTIntentService).
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Class<? extends GTIntentService> serviceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        deliverClientId();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        this.serviceClass = serviceClass;
        deliverClientId();
    }

    /** Badges are not shown by the stand-in. */
    public void setHwBadgeNum(Context context, int num) {
    }

    private void deliverClientId() {
        if (context == null || serviceClass == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("gt_push_stub", Context.MODE_PRIVATE);
        String clientId = prefs.getString("client_id", null);
        if (clientId == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            clientId = hex.toString();
            prefs.edit().putString("client_id", clientId).apply();
        }
        context.startService(new Intent(context, serviceClass).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }
}
