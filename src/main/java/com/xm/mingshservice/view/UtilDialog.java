/*
 * Holds a lazily created single instance that builds and shows a centered tip dialog with cancel
 * and confirm buttons plus two links, each opening a WebViewActivity on a fixed page. The dialog
 * currently built is kept in selectDialog. dismiss() closes it and also clears the singleton, so
 * the next getInstance() returns a fresh object.
 */
package com.xm.mingshservice.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldavel.baselibs.WebViewActivity;
import com.raldavel.baselibs.utils.DialogUtils;
import com.xm.mingshservice.R;

import java.util.Timer;

public class UtilDialog {
    private static UtilDialog dialogUtils;

    public interface ISelectListener {
        public void onSelected(String strPath, String resultPath, int position);
    }

    /**
     * Each showCommonDialog2 call overwrites this reference; dismiss() only acts on the dialog it
     * points to at that moment.
     */
    protected Dialog selectDialog;

    protected ISelectListener selectListener;
    protected final int timeLimit = 60;
    protected int second;
    protected int minute;
    protected int hour;
    protected Timer timer;
    protected TextView tv_netprogress_time;

    private UtilDialog() {
    }

    /**
     * The outer null check skips locking once an instance exists. The inner check stops two
     * threads that both passed the outer check from each creating one.
     */
    public static UtilDialog getInstance() {
        if (dialogUtils == null) {
            synchronized (UtilDialog.class) {
                if (dialogUtils == null) {
                    dialogUtils = new UtilDialog();
                }
            }
        }
        return dialogUtils;
    }

    public void setSelectListener(ISelectListener listener) {
        selectListener = listener;
    }

    /**
     * Clearing dialogUtils as well as selectDialog means code still holding this instance keeps
     * working, but getInstance() will build a new one.
     */
    public void dismiss() {
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
        }
        dialogUtils = null;
        selectDialog = null;
    }

    public interface IdialogCallback {
        public void onSure(Object obj);

        public void onCancle(Object obj);
    }
    public interface IMapCallback {
        public void onCancle(Object obj);

        public void onTengXunMap(Object obj);

        public void onBaiduMap(Object obj);

        public void onGaodeMap(Object obj);
    }

    public interface IPhotoCallback {
        public void onPhoto(Object obj);

        public void onCancle(Object obj);

        public void onCamera(Object obj);
    }

    /**
     * An img of -1 keeps the layout's own image, an empty title keeps the layout's title text, and
     * an empty msg hides the description. The callback type comes from DialogUtils, not from the
     * interfaces declared above.
     */
    public void showCommonDialog2(final Activity ac, String title, String msg, int img, final DialogUtils.IdialogCallback callback) {
        selectDialog = new Dialog(ac, R.style.myDialogStyle);
        Window window = selectDialog.getWindow();
        // Features must be requested before setContentView below, or the window throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = ac.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dg_tip_xieyi, null, false);

        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tv_des = (TextView) dialogView.findViewById(R.id.tv_des);
        ImageView iv_img = (ImageView) dialogView.findViewById(R.id.iv_img);
        if (img != -1) {
            iv_img.setImageResource(img);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            tv_des.setText(msg);
        } else {
            tv_des.setVisibility(View.GONE);
        }
        TextView tv_cancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                // The dialog is closed and the singleton cleared before the callback runs. A null
                // callback just closes the dialog.
                dismiss();
                if (callback != null) {
                    callback.onCancle(null);
                }
            }
        });

        TextView tv_ensure = (TextView) dialogView.findViewById(R.id.tv_ensure);
        tv_ensure.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onSure(null);
                }
            }
        });
        dialogView.findViewById(R.id.tv_xieyi).setOnClickListener(new View.OnClickListener() {//协议
            @Override
            public void onClick(View v) {
                // The link clicks do not dismiss the dialog, so it is still there when the user
                // returns from the web page.
                Intent intent = new Intent(ac, WebViewActivity.class);
                intent.putExtra("url","https://www.app.example/html/agreement.html");
                ac.startActivity(intent);
            }
        });
        dialogView.findViewById(R.id.tv_pravicy).setOnClickListener(new View.OnClickListener() {//隐私
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ac, WebViewActivity.class);
                intent.putExtra("url","https://www.app.example/html/sh/privacy.html");
                ac.startActivity(intent);
            }
        });

        selectDialog.setContentView(dialogView);
        window.setGravity(Gravity.CENTER);
        // Outside touches no longer close the dialog, but a back press can still cancel it by
        // default. In that case neither callback fires and dismiss() is never called.
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.show();
    }


}
