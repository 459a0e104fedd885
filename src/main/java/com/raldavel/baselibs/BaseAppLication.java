/*
 * Keeps the application context in a static field during onCreate, so getContext returns null
 * until the app has been created, and installs the Android log adapter for Logger.
 */
package com.raldavel.baselibs;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 应用的Application，提供全局的Context
 */
public class BaseAppLication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static Context getContext() {
        return context;
    }
}
