/*
 * Process-wide registry of live activities, held in a static stack behind one shared instance.
 * addActivity pushes an activity; finishActivity only removes the reference and ignores null. If
 * an activity was added twice, each finishActivity call drops one entry.
 */
package com.raldavel.baselibs.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 存活的Activity的栈
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 移出栈
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }
}
