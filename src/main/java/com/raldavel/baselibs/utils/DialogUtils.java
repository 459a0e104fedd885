/*
 * Shows modal dialogs on an Activity (a loading tip, a layout-only panel, confirm/cancel prompts,
 * a text input, a bottom delete sheet, and photo-source and map choosers) through one shared
 * instance that holds only the latest Dialog in selectDialog. Each show method builds a new Dialog
 * with the myDialogStyle theme, inflates its layout, wires any buttons so a tap first calls
 * dismiss() and then the matching callback, and shows it. dismiss() closes the current dialog and
 * clears both selectDialog and the singleton, so the next getInstance() returns a fresh object. A
 * Timer and Handler pair also keeps an hour:minute:second counter that is written into
 * tv_netprogress_time.
 */
package com.raldavel.baselibs.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavel.baselibs.R;
import com.raldavel.baselibs.dialog.VDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 操作dialog的工具类
 */
public class DialogUtils
{
    /**
     * Cleared by dismiss() and by the progress dialog's cancel listener, so any state stored on
     * the instance, such as the listener or the counter, is lost once a dialog closes.
     */
    private static DialogUtils dialogUtils = null;

    /**
     * Only the most recent dialog is referenced; a second show call overwrites it, and dismiss()
     * then closes only that newest one.
     */
    protected Dialog selectDialog;

    /**
     * Stored on the current instance only; because dismiss() drops the instance, it has to be set
     * again after each dialog closes.
     */
    protected ISelectListener selectListener;

    /**
     * minute and hour are carried forward by handleMessage; second is overwritten by each tick's
     * value.
     */
    protected int hour, minute, second;// 时,分,秒

    //限制设置的时间
    protected final int timeLimit = 60;

    private DialogUtils()
    {

    }

    /**
     * Lazily creates the instance. Because dismiss() nulls the field, this usually builds a new
     * object after each dialog has been closed.
     */
    public static DialogUtils getInstance()
    {
        if (null == dialogUtils)
        {
            synchronized (DialogUtils.class)
            {
                if (null == dialogUtils)
                {
                    dialogUtils = new DialogUtils();
                }
            }
        }
        return dialogUtils;
    }

    public void setSelectListener(ISelectListener selectListener)
    {
        this.selectListener = selectListener;
    }

    /**
     * 关闭弹窗
     */
    public void dismiss()
    {
        // The guard lets dismiss() be called with no dialog or with an already hidden one; the
        // references below are cleared either way.
        if (selectDialog != null && selectDialog.isShowing())
        {
            selectDialog.dismiss();
        }

        dialogUtils = null;

        selectDialog = null;
    }

    protected TextView tv_netprogress_time;

    /**
     * Replaced by beginTimer() and stopped by resetTime(); a cancelled Timer cannot be scheduled
     * again, so a fresh one is created for each start.
     */
    protected Timer timer;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this instance, so
     * ticks posted from the Timer's background thread are handled and drawn there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // 不断刷新UI界面
            super.handleMessage(msg);

            // msg.what carries the tick's seconds value, from 0 up to timeLimit (60).
            second = msg.what;

            String timeStr_minute = String.valueOf(minute);
            String timeStr_second = String.valueOf(second);
            String timeStr_hours = String.valueOf(hour);

            // Single digits are padded to two characters, for example 5 becomes "05", so the text
            // always reads HH:MM:SS.
            if (timeStr_second.length() == 1)
            {
                timeStr_second = "0" + timeStr_second;
            }

            if (timeStr_minute.length() == 1)
            {
                timeStr_minute = "0" + timeStr_minute;
            }

            if (timeStr_hours.length() == 1)
            {
                timeStr_hours = "0" + timeStr_hours;
            }

            // When the tick reaches 60, the seconds roll into the minutes and, at 60 minutes, into
            // the hours. For example, with hour=0, minute=59 and second=60, minute becomes 0, hour
            // becomes 1, and the text shows "01:00:00".
            if (second == timeLimit)
            {
                second = 0;
                minute++;

                if (minute == 60)
                {
                    minute = 0;
                    hour++;
                }

                // The strings were built before the carry, so the new minute and hour are built
                // again here.
                timeStr_minute = VDialog.getFullFormat(minute);

                timeStr_hours = VDialog.getFullFormat(hour);

                tv_netprogress_time.setText(timeStr_hours + ":" + timeStr_minute + ":"
                        + "00");
            } else
            {
                tv_netprogress_time.setText(timeStr_hours + ":" + timeStr_minute + ":"
                        + timeStr_second);
            }
        }

    };

    /**
     * 重置持续时间
     */
    public void resetTime()
    {
        // Zeroes the displayed counter fields and stops further ticks. A later beginTimer() counts
        // again from 00:00:00.
        hour = minute = second = 0;

        if (null != timer)
        {
            timer.cancel();
        }
    }

    private void beginTimer()
    {
        // Fires every 1000 ms with no initial delay.
        timer = new Timer();

        timer.schedule(new TimerTask()
        {
            // Trace: the ticks send 0, 1, … 60. When tick has gone past 60 it restarts, so the
            // next ticks send 1, 2, … 60. Each 60 triggers the carry in handleMessage, so the
            // display never shows ":60".
            int tick = 0;

            public void run()
            {
                Message message = new Message();

                if (tick <= timeLimit)
                {
                    tick++;

                    message.what = (tick - 1);
                } else
                {
                    tick = 1;
                    message.what = (tick++);
                }

                // Hands the value from the Timer thread to the Handler's thread, where the
                // TextView may be touched.
                handler.sendMessage(message);
            }

        }, 0, 1000);
    }

    /**
     * Shows the loading_tip layout, centred. cancelable decides whether the back key can close it.
     * A user cancel also drops the singleton and aborts the latest HttpUtils request.
     */
    public void showProgressDialog(Activity activity, String msg, boolean cancelable)
    {
        selectDialog = new Dialog(activity, R.style.myDialogStyle);

        Window window = selectDialog.getWindow();

        View view = activity.getLayoutInflater().inflate(R.layout.loading_tip, null, false);

        // An empty msg keeps the layout's own text.
        if (!TextUtils.isEmpty(msg))
        {
            ((TextView) view.findViewById(R.id.tv_tip)).setText(msg);
        }

        selectDialog.setContentView(view);

        selectDialog.setCancelable(cancelable);

        window.setGravity(Gravity.CENTER);

        if (!selectDialog.isShowing())
        {
            selectDialog.show();
        }

        // Cancel fires only on a later user action, so a listener attached after show() still
        // catches it. Dialog.dismiss() does not fire it, which means closing through dismiss()
        // leaves the request running.
        selectDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                dialogUtils = null;
                selectDialog = null;

                //不再连接
                HttpUtils.getInstance().cancle();
            }
        });

    }

    /**
     * Shows an arbitrary layout with no buttons wired. It closes on an outside touch, and no
     * callback is made.
     */
    public void showZjDescDialog(Activity activity, int layoutId)
    {
        selectDialog = new Dialog(activity, R.style.myDialogStyle);

        Window window = selectDialog.getWindow();
        // requestFeature must come before setContentView, or Android rejects it.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        View view = activity.getLayoutInflater().inflate(layoutId, null, false);


        selectDialog.setContentView(view);

        window.setGravity(Gravity.CENTER);

        selectDialog.setCanceledOnTouchOutside(true);

        selectDialog.show();
    }

    /**
     * Each empty string changes the dialog. An empty des or empty button label hides that view. An
     * empty title keeps the layout's own title text.
     */
    public void showCommonDialog2(final Activity activity, String title, String des, String leftText, final String rightText, final IdialogCallback callback)
    {
        selectDialog = new Dialog(activity, R.style.myDialogStyle);

        Window window = selectDialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);

        View view = activity.getLayoutInflater().inflate(R.layout.l_dialog_exit, null, false);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);


        if (!TextUtils.isEmpty(des))
        {
            tv_des.setText(des);
        } else
        {
            tv_des.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title))
        {
            tv_title.setText(title);
        }

        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);

        if (!TextUtils.isEmpty(leftText))
        {
            tv_cancle.setText(leftText);
        } else
        {
            tv_cancle.setVisibility(View.GONE);
        }

        tv_cancle.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                if (null != callback)
                {
                    // Every button callback in this class passes null. Only the input dialog
                    // passes data.
                    callback.onCancle(null);
                }
            }
        });

        TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);

        if (!TextUtils.isEmpty(rightText))
        {
            tv_ensure.setText(rightText);
        } else
        {
            tv_ensure.setVisibility(View.GONE);
        }

        tv_ensure.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                if (null != callback)
                {
                    callback.onSure(null);
                }
            }
        });

        selectDialog.setContentView(view);

        window.setGravity(Gravity.CENTER);

        // When a right-hand confirm button is shown, an outside touch cannot close the prompt.
        // Without one, an outside touch closes it. Closing that way calls neither callback method.
        if (!TextUtils.isEmpty(rightText))
        {
            selectDialog.setCanceledOnTouchOutside(false);
        } else
        {
            selectDialog.setCanceledOnTouchOutside(true);
        }


        selectDialog.show();
    }

    /**
     * Tip dialog with an optional image. A resId of -1 keeps the layout's image. Both buttons
     * always show, and an outside touch closes it without a callback.
     */
    public void showCommonDialog(final Activity activity, String title, String des, int resId, final IdialogCallback callback)
    {
        selectDialog = new Dialog(activity, R.style.myDialogStyle);

        Window window = selectDialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);

        View view = activity.getLayoutInflater().inflate(R.layout.dg_tip, null, false);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);

        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);

        if (resId != -1)
        {
            iv_img.setImageResource(resId);
        }

        if (!TextUtils.isEmpty(title))
        {
            tv_title.setText(title);
        }


        if (!TextUtils.isEmpty(des))
        {
            tv_des.setText(des);
        } else
        {
            tv_des.setVisibility(View.GONE);
        }

        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);

        tv_cancle.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                if (null != callback)
                {
                    callback.onCancle(null);
                }
            }
        });

        TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);

        tv_ensure.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                if (null != callback)
                {
                    callback.onSure(null);
                }
            }
        });

        selectDialog.setContentView(view);

        window.setGravity(Gravity.CENTER);

        selectDialog.setCanceledOnTouchOutside(true);

        selectDialog.show();
    }

    /**
     * Same as the int-resource showCommonDialog, except that an outside touch cannot close it, so
     * the user must pick a button.
     */
    public void showCommonDialog2(final Activity activity, String title, String des, int resId, final IdialogCallback callback)
    {
        selectDialog = new Dialog(activity, R.style.myDialogStyle);

        Window window = selectDialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);

        View view = activity.getLayoutInflater().inflate(R.layout.dg_tip, null, false);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);

        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);

        if (resId != -1)
        {
            iv_img.setImageResource(resId);
        }

        if (!TextUtils.isEmpty(title))
        {
            tv_title.setText(title);
        }

        if (!TextUtils.isEmpty(des))
        {
            tv_des.setText(des);
        } else
        {
            tv_des.setVisibility(View.GONE);
        }

        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);

        tv_cancle.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                if (null != callback)
                {
                    callback.onCancle(null);
                }
            }
        });

        TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);

        tv_ensure.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                if (null != callback)
                {
                    callback.onSure(null);
                }
            }
        });

        selectDialog.setContentView(view);

        window.setGravity(Gravity.CENTER);

        selectDialog.setCanceledOnTouchOutside(false);

        selectDialog.show();
    }


    /**
     * The OK button passes the typed text as a String to onSure, which is "" when nothing was
     * entered. An outside touch closes the dialog without a callback.
     */
    public void showInputDialog(Activity activity, final IdialogCallback callback)
    {
        selectDialog = new Dialog(activity, R.style.myDialogStyle);

        Window window = selectDialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);

        View view = activity.getLayoutInflater().inflate(R.layout.dg_input_text, null, false);

        final EditText edt_input = (EditText) view.findViewById(R.id.edt_input);

        TextView tv_ok = view.findViewById(R.id.tv_ok);

        tv_ok.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // edt_input is captured by the listener, so its text is still readable after the
                // dialog is dismissed.
                dismiss();

                if (null != callback)
                {
                    callback.onSure(edt_input.getText().toString());
                }
            }
        });

        selectDialog.setContentView(view);

        window.setGravity(Gravity.CENTER);

        selectDialog.setCanceledOnTouchOutside(true);

        selectDialog.show();
    }

    /**
     * Bottom-anchored sheet whose single delete button reports onSure(null).
     */
    public void showDeleteDialog(Activity activity, final IdialogCallback callback)
    {
        selectDialog = new Dialog(activity, R.style.myDialogStyle);

        Window window = selectDialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);

        View view = activity.getLayoutInflater().inflate(R.layout.dg_delete, null, false);


        TextView tv_del = view.findViewById(R.id.tv_delete);

        tv_del.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                if (null != callback)
                {
                    callback.onSure(null);
                }
            }
        });

        selectDialog.setContentView(view);

        window.setGravity(Gravity.BOTTOM);

        selectDialog.setCanceledOnTouchOutside(true);

        selectDialog.show();
    }

    /**
     * Bottom sheet with three choices. A tap on rl_content is reported the same way as the cancel
     * button.
     */
    public void showSelectPhoto(Activity activity, final IPhotoCallback callback)
    {
        selectDialog = new Dialog(activity, R.style.myDialogStyle);

        Window window = selectDialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);

        View view = activity.getLayoutInflater().inflate(R.layout.view_userhead, null, false);


        TextView tv_photo = (TextView) view.findViewById(R.id.btn_photo);
        TextView tv_camera = (TextView) view.findViewById(R.id.btn_camera);
        TextView tv_canle = (TextView) view.findViewById(R.id.btn_cancle);

        RelativeLayout rl_content = view.findViewById(R.id.rl_content);


        tv_camera.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                if (callback != null)
                {
                    callback.onCamera(null);
                }
            }
        });

        tv_photo.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                if (callback != null)
                {
                    callback.onPhoto(null);
                }
            }
        });

        tv_canle.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                if (callback != null)
                {
                    callback.onCancle(null);
                }
            }
        });

        rl_content.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                if (callback != null)
                {
                    callback.onCancle(null);
                }
            }
        });

        selectDialog.setContentView(view);

        window.setGravity(Gravity.BOTTOM);

        selectDialog.setCanceledOnTouchOutside(true);

        selectDialog.show();
    }

    /**
     * Bottom sheet with one button per map choice, each mapped to its own IMapCallback method.
     * Cancel and a tap on rl_content both report onCancle.
     */
    public void showSelectMap(Activity activity, final IMapCallback callback)
    {
        selectDialog = new Dialog(activity, R.style.myDialogStyle);

        Window window = selectDialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);

        View view = activity.getLayoutInflater().inflate(R.layout.view_map, null, false);


        TextView tv_baidu = (TextView) view.findViewById(R.id.btn_baidu);
        TextView tv_gaode = (TextView) view.findViewById(R.id.btn_gaode);
        TextView tv_canle = (TextView) view.findViewById(R.id.btn_cancle);
        TextView tv_tengxun = view.findViewById(R.id.btn_tengxun);

        RelativeLayout rl_content = view.findViewById(R.id.rl_content);



        tv_baidu.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                if (callback != null)
                {
                    callback.onBaiduMap(null);
                }
            }
        });

        tv_gaode.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                if (callback != null)
                {
                    callback.onGaodeMap(null);
                }
            }
        });

        tv_tengxun.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                if (callback != null)
                {
                    callback.onTengXunMap(null);
                }
            }
        });

        tv_canle.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                if (callback != null)
                {
                    callback.onCancle(null);
                }
            }
        });

        rl_content.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                if (callback != null)
                {
                    callback.onCancle(null);
                }
            }
        });

        selectDialog.setContentView(view);

        window.setGravity(Gravity.BOTTOM);

        selectDialog.setCanceledOnTouchOutside(true);

        selectDialog.show();
    }

    /**
     * Receivers for the chooser sheets; the shown callers always pass null as obj.
     */
    public interface IPhotoCallback
    {
        void onPhoto(Object obj);

        void onCamera(Object obj);

        void onCancle(Object obj);
    }

    public interface IMapCallback
    {
        void onBaiduMap(Object obj);

        void onGaodeMap(Object obj);

        void onTengXunMap(Object obj);

        void onCancle(Object obj);
    }

    public interface IdialogCallback
    {
        void onCancle(Object obj);

        void onSure(Object obj);
    }


    public interface ISelectListener
    {
        void onSelected(String servicetype, String servicename, int position);
    }

    private TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    };

}
