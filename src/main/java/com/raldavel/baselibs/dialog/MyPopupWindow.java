/*
 * PopupWindow that remembers the activity it was created with, so its owners can reach that
 * activity later.
 */
package com.raldavel.baselibs.dialog;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * 依附于一个Activity的PopupWindow
 */
public class MyPopupWindow extends PopupWindow {

    private final Activity attachActivity;

    public MyPopupWindow(Activity activity) {
        super(activity);
        this.attachActivity = activity;
    }

    public Activity getAttachActivity() {
        return attachActivity;
    }

    /**
     * The isShowing check makes closing an already hidden window do nothing.
     */
    public void closePopupWindow() {
        if (isShowing()) {
            dismiss();
        }
    }
}
