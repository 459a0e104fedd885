/*
 * Covers the consent dialog shown on launch and the timed jump to the home web page. A launch
 * shows the dialog unless consent was saved. Agreeing hides it, stores isFrist as true, and after
 * 2 s WebContentActivity opens with the home page and the splash finishes. Refusing finishes the
 * splash and stores nothing, so the next launch asks again. The dialog's two links open
 * WebViewActivity with their URL and leave the dialog up.
 */
package com.xm.mingshservice.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.raldavel.baselibs.WebViewActivity;
import com.raldavel.baselibs.utils.SPUtils;
import com.xm.mingshservice.R;
import com.xm.mingshservice.home.WebContentActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String HOME = "https://www.app-vendor.example/shh5/#/pages/index/index";

    /**
     * Takes the activity through create, start and resume, so the dialog is already showing when
     * this returns.
     */
    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Clicks a view inside the dialog, then drains the main looper so work posted by the click
     * runs before asserting.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the splash's 2 s timer and checks it opened the home page and closed. */
    private static void assertOpensHomeAfter2s(SplashActivity splash) {
        // Nothing starts before the timer runs out. idleFor then advances the looper clock by
        // exactly 2 s, so a longer delay would fail here.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebContentActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The captured intent is used to build the web activity, so the URL its WebView loaded can
        // be read from the shadow.
        WebContentActivity web = Robolectric.buildActivity(WebContentActivity.class, intent).setup().get();
        WebView view = web.findViewById(com.raldavel.baselibs.R.id.web_view);
        assertEquals(HOME, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void agreeingOpensHomeAndIsRemembered() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("示例应用商家版用户协议及隐私政策", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_des)).getText().toString().startsWith("欢迎您使用示例应用商家版APP！"));
        click(dialog, R.id.tv_ensure);
        assertFalse(dialog.isShowing());
        // Consent is stored under the key isFrist, and the next launch reads it.
        assertTrue(SPUtils.getInstance().getBooloan("isFrist", false));
        assertOpensHomeAfter2s(splash);

        SplashActivity next = launch();
        // Only one dialog was shown across both launches: the stored consent skips it the second
        // time.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertOpensHomeAfter2s(next);
    }

    @Test
    public void refusingClosesAndAsksAgainNextLaunch() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.tv_cancle);
        assertTrue(splash.isFinishing());
        assertFalse(dialog.isShowing());
        // Refusing stores nothing, so the flag keeps its false default.
        assertFalse(SPUtils.getInstance().getBooloan("isFrist", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Nothing starts even after the 2 s have passed.
        assertNull(shadowOf(splash).getNextStartedActivity());

        launch();
        Dialog again = ShadowDialog.getLatestDialog();
        // A new dialog instance is shown, since nothing was remembered.
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void dialogLinksOpenTheirPagesAndDialogStays() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.tv_xieyi);
        // Each link starts WebViewActivity with its page in the url extra.
        assertLink(shadowOf(splash).getNextStartedActivity(), "https://www.app.example/html/agreement.html");
        click(dialog, R.id.tv_pravicy);
        assertLink(shadowOf(splash).getNextStartedActivity(), "https://www.app.example/html/sh/privacy.html");
        // Neither link dismisses the dialog or finishes the splash.
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());
    }

    private static void assertLink(Intent intent, String url) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }
}
