/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.raldavel.baselibs.utils;

import android.widget.Toast;

import com.raldavel.baselibs.BaseAppLication;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(BaseAppLication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
