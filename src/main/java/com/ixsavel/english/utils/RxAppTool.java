/*
 * Reads the installed app's version name from the package manager, and answers null when the
 * system cannot find this package.
 */
package com.ixsavel.english.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App package information.
 */
public class RxAppTool {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
