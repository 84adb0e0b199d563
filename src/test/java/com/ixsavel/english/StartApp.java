/*
 * Launches the app as the launcher would and prints the visible text of the first screen, then of
 * the dialog over it if one is showing. The launch intent and its activity class come from the
 * manifest through the package manager, so the printout follows whichever activity is marked as
 * the launcher.
 */
package com.ixsavel.english;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not one of the tests): Robolectric, the host, starts MainApplication
 * and the manifest's launcher activity, as a phone would, and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage answers null when no launcher activity is declared, and this
        // line then throws.
        Class<? extends Activity> first = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(first, launch).setup().get();
        System.out.println(app.getClass().getSimpleName() + " started " + first.getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
        // The latest dialog may already be dismissed, so it is printed only while it still shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("over it, a dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * Walks the view tree depth first; a view that is not VISIBLE is skipped along with all its
     * children, and only TextViews with text are printed, buttons included since Button extends
     * TextView.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
