/*
 * Shows short or long toasts against the application object, so callers need no activity or
 * context of their own.
 */
package com.ixsavel.english.utils;

import android.widget.Toast;

import com.ixsavel.english.MainApplication;

/**
 * Toasts shown with the application context.
 */
public class ToastUtil {

    public static void toast(String text) {
        Toast.makeText(MainApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(String text) {
        Toast.makeText(MainApplication.getInstance(), text, Toast.LENGTH_LONG).show();
    }
}
