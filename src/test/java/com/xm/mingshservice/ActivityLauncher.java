/*
 * Launches the activity whose class name is given by the "activity" system property, or
 * SplashActivity if none is set, and idles the main looper so that startup work has run. It then
 * prints the text of every visible TextView on the screen and in each dialog still showing, in
 * depth-first view order, as a plain-text dump of what a user would see.
 */
package com.xm.mingshservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm.mingshservice.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Not matched by surefire's name patterns; run through RunActivityMain. Prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLauncher {
    @Test
    public void launch() throws Exception {
        String name = System.getProperty("activity", SplashActivity.class.getName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== screen " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
    }

    private static void printTexts(View v) {
        // An invisible view hides its whole subtree, so the check sits before recursing into
        // children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}
