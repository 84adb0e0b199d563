/*
 * Keeps a static handle to the running Application. It starts the push SDK and registers
 * GetuiIntentService only when the current process name equals the package name, which marks the
 * app's main process.
 */
package com.ixsavel.english;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.igexin.sdk.PushManager;
import com.ixsavel.english.push.GetuiIntentService;

public class MainApplication extends Application {

    private static MainApplication _instance;

    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;

        // Application.onCreate runs in every process of the app, so secondary processes skip push
        // setup. If the process name is not found (null), the comparison is false and push is not
        // initialized either.
        boolean mainProcess = getApplicationInfo().packageName.equals(MainApplication.getCurProcessName(this.getApplicationContext()));
        if (mainProcess) {
            PushManager.getInstance().initialize(this);
            PushManager.getInstance().registerPushIntentService(this, GetuiIntentService.class);
        }
    }

    public static MainApplication getInstance() {
        return _instance;
    }

    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for the entry whose pid matches this process and returns its
        // name, or null when none matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}
