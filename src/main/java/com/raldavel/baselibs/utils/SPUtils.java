/*
 * Reads and writes strings and booleans in one private preferences file through a single instance,
 * looking the file up again on each call.
 */
package com.raldavel.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldavel.baselibs.BaseAppLication;

/**
 * SharedPreferences的存取，所有数据存在一个文件中
 */
public class SPUtils {

    private static final String FILE_NAME = "baselibs_sp";
    private static final SPUtils instance = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return instance;
    }

    /**
     * Needs BaseAppLication.onCreate to have run; before that getContext returns null and this
     * call throws NullPointerException.
     */
    private SharedPreferences sp() {
        return BaseAppLication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putBooloan(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public boolean getBooloan(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }
}
