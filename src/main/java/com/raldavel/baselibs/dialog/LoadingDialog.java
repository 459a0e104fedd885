/*
 * Dialog built with a given theme, whose layout and cancelability are set after construction.
 */
package com.raldavel.baselibs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.raldavel.baselibs.R;

/**
 * 加载中的对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setDialogLayout(int layoutId) {
        setContentView(layoutId);
    }

    public void setDialogCanceable(boolean cancelable) {
        setCancelable(cancelable);
    }

    /**
     * Call only after setDialogLayout with a layout that has tv_tip; otherwise findViewById
     * returns null and this throws NullPointerException.
     */
    public void setTipContent(String tip) {
        ((TextView) findViewById(R.id.tv_tip)).setText(tip);
    }
}
