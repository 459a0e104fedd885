/*
 * Robolectric tests of BaseActivity and BaseFragment lifecycles. Each hook appends a letter to the
 * static log, so one string shows which hooks ran and in what order. The tests also check EventBus
 * registration across create, restart and destroy, the AppManager stack, and the helpers that
 * start other screens.
 */
package com.raldavel.baselibs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.raldavel.baselibs.eventbus.EventMessage;
import com.raldavel.baselibs.utils.AppManager;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {
    /**
     * Trace of hook letters: V view, L listeners, E event, S sticky event, Z lazy load; reset at
     * the start of each test.
     */
    static String log;

    public static class A extends BaseActivity {
        protected int layoutId() { return R.layout.dg_delete; }
        /**
         * Logs V only if the layout is already set when initView runs.
         */
        protected void initView() { log += findViewById(R.id.tv_delete) != null ? "V" : "-"; }
        protected void setListenner() { log += "L"; }
        protected boolean isRegisterEventBus() { return true; }
        protected void receiveEvent(EventMessage m) { log += "E"; }
        protected void receiveStickyEvent(EventMessage m) { log += "S"; }
    }

    public static class F extends BaseFragment {
        protected int layoutId() { return R.layout.dg_delete; }
        protected void initView(View v) { log += "V"; }
        protected void lazyLoad() { log += "Z"; }
        protected boolean isRegisterEventBus() { return true; }
        protected void receiveEvent(EventMessage m) { log += "E"; }
    }

    /**
     * Pops the most recently started intent. An explicit intent gives its class name plus the "k"
     * extra, where a missing extra prints as null; an implicit one gives its action.
     */
    private static String next(Activity a) {
        android.content.Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent() == null ? i.getAction() : i.getComponent().getClassName() + i.getStringExtra("k");
    }

    private static void post() {
        EventBus.getDefault().post(new EventMessage());
    }

    @Test
    public void activityShowsLayoutGetsEventsOpensScreens() throws Exception {
        log = "";
        // Posted before the activity is built, so only a subscriber registered during setup
        // receives it.
        EventBus.getDefault().postSticky(new EventMessage());
        ActivityController<A> c = Robolectric.buildActivity(A.class).setup();
        EventBus.getDefault().removeAllStickyEvents();
        // Shows the order: initView, then setListenner, then the sticky event.
        assertEquals("VLS", log);
        post();
        assertTrue(log.contains("E"));
        A a = c.get();
        // The stack is private, so reflection reads it to check that the activity was added.
        Field f = AppManager.class.getDeclaredField("activityStack");
        f.setAccessible(true);
        List<?> stack = (List<?>) f.get(null);
        assertTrue(stack.contains(a));

        Bundle b = new Bundle();
        b.putString("k", "v");
        a.startActivity(A.class);
        a.turnToActivity(A.class, b);
        BaseActivity.setBackgroundAlpha(a, 0.5f);
        assertEquals(0.5f, a.getWindow().getAttributes().alpha, 0f);
        // Intents come back newest first, so the call with the bundle shows first.
        assertEquals(A.class.getName() + "v", next(a));
        assertEquals(A.class.getName() + "null", next(a));
        a.turnToActivityWithFinish(A.class);
        assertEquals(A.class.getName() + "null", next(a));
        assertTrue(a.isFinishing());

        // After destroy, a post reaches nothing and the stack no longer holds the activity.
        c.pause().stop().destroy();
        log = "";
        post();
        assertEquals("", log);
        assertFalse(stack.contains(a));
    }

    @Test
    public void restartedActivityStillGetsEvents() {
        ActivityController<A> c = Robolectric.buildActivity(A.class).setup();
        c.pause().stop().restart().start().resume();
        log = "";
        post();
        // One post reaches the plain and the sticky handler once each, so the registration
        // survives the restart and is not doubled.
        assertEquals("ES", log);
        c.pause().stop().destroy();
    }

    @Test
    public void fragmentKeepsItsViewLoadsWhenShownOpensScreens() {
        log = "";
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        F f = new F();
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View v = f.getView();
        // A second onCreateView returns the kept view detached from its parent, ready to be added
        // again.
        assertSame(v, f.onCreateView(act.getLayoutInflater(), null, null));
        assertNull(v.getParent());
        // Becoming visible triggers lazyLoad.
        f.setUserVisibleHint(true);
        post();
        f.startActivity(A.class);
        f.turnToActivity("x.A");
        f.openActivityByPath(WebViewActivity.class.getName());
        assertEquals(WebViewActivity.class.getName() + "null", next(act));
        assertEquals("x.A", next(act));
        assertEquals(A.class.getName() + "null", next(act));

        act.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        post();
        // V and Z each appear once, and removing the fragment stops further events.
        assertEquals("VZE", log);
    }
}
