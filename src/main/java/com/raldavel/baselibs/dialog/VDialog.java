/*
 * Shows Android date and time pickers that write the choice into a TextView, and owns one shared
 * loading dialog. The first showDatePicker overload reads a compact yyyyMMdd string from the
 * TextView's tag through changeDateStringToIntArray and preselects it; DateSetListener then writes
 * a readable label to the text and a new compact string back to the tag, so the next call resumes
 * from it. The listener-based pickers report their result through GetDatePickerResultListener and
 * pass an empty string on cancel. The singleton keeps the current loading dialog in mLoadingDlg,
 * and cancelling that dialog also calls cancle() on the HttpUtils singleton.
 */
package com.raldavel.baselibs.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.raldavel.baselibs.BaseAppLication;
import com.raldavel.baselibs.R;
import com.raldavel.baselibs.utils.HttpUtils;
import com.raldavel.baselibs.utils.LogUtils;

import java.util.Calendar;

public class VDialog {
    /**
     * Screen pixel size, filled once by the constructor through getDeviceScreenSize.
     */
    private int deviceWidth = 0;
    private int deviceHeight = 0;
    /**
     * Popup released by closePw; it stays set when its attached activity is gone or finishing.
     */
    private MyPopupWindow pw;
    private static VDialog instance;

    /**
     * Reads the screen size from BaseAppLication's context, so that context must exist before the
     * first getInstance call.
     */
    public VDialog() {
        getDeviceScreenSize();
    }

    /**
     * The holder class is loaded on the first call, which builds the shared instance lazily. Since
     * the constructor is public, other instances can still be made, each with its own loading
     * dialog.
     */
    public static synchronized VDialog getInstance() {
        return SingleHolder.instance;
    }

    private static class SingleHolder {
        private static VDialog instance = new VDialog();
    }


    /**
     * Shows the shared loading dialog with the loading text from resources; both flags are true,
     * so the back key or a touch outside cancels it and so cancels pending HTTP requests.
     */
    public static void showLoading(Activity activity) {
        VDialog.getInstance().showLoadingDialog(activity.getResources().getString(R.string.loading), activity, true, true);
    }

    public static void hideLoading() {
        VDialog.getInstance().hideLoadingDialog();
    }

    /**
     * Pads to two digits, so 7 gives "07" and 12 gives "12".
     */
    public static String getFullFormat(int i) {
        return ((i > 9) ? ("" + i) : ("0" + i));
    }


    /**
     * The tag holds the last choice as yyyyMMdd. A null, "0" or empty tag, which the cancel
     * listener leaves behind, opens the picker on today.
     */
    public static void showDatePicker(TextView mTextView, Context context) {
        if (mTextView.getTag() != null) {
            String text = (String) mTextView.getTag();
            if ("0".equals(text) || TextUtils.isEmpty(text)) {
                showDatePicker(mTextView, context, 0, 0, 0);
            } else {
                try {
                    int[] date = changeDateStringToIntArray(text);
                    int year = date[0];
                    int month = date[1];
                    int day = date[2];
                    showDatePicker(mTextView, context, year, month, day);
                } catch (Exception e) {
                    showDatePicker(mTextView, context, 0, 0, 0);
                }
            }
        } else {
            showDatePicker(mTextView, context, 0, 0, 0);
        }
    }

    /**
     * Month is 1-based here and converted to the picker's 0-based index; passing all zeros selects
     * today.
     */
    public static void showDatePicker(TextView mTextView, Context context, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog;
        if (year == 0 && month == 0 && day == 0) {
            dialog = new DatePickerDialog(context, new DateSetListener(mTextView),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            dialog = new DatePickerDialog(context, new DateSetListener(mTextView),
                    year,
                    month - 1,
                    day);
        }

        // Cancelling clears both text and tag, so the next call opens on today.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mTextView.setText("");
                mTextView.setTag("");
            }
        });

        dialog.show();
    }


    /**
     * Writes a readable label to the text and the compact yyyyMMdd value to the tag. For example,
     * month index 2 and day 5 give tag year + "0305" and text year + "年3月5日".
     */
    static class DateSetListener implements DatePickerDialog.OnDateSetListener {

        TextView textView;

        DateSetListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            month = month + 1;
            textView.setTag(year + getFullFormat(month) + getFullFormat(dayOfMonth));
            textView.setText(year + "年" + month + "月" + dayOfMonth + "日");
        }
    }

    /**
     * Always opens on today, ignores the tag, and reports the compact yyyyMMdd string to the
     * listener, or "" on cancel.
     */
    public static void showDatePicker(TextView mTextView, Context context, final GetDatePickerResultListener listener) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                month += 1;
                mTextView.setText(year + "年" + month + "月" + dayOfMonth + "日");
                // Pads inline in the same way as getFullFormat.
                String dateCurrent = year + (month < 10 ? ("0" + month) : ("" + month)) + (dayOfMonth < 10 ? ("0" + dayOfMonth) : ("" + dayOfMonth));
                if (listener != null) {
                    listener.getDatePickerResult(dateCurrent);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mTextView.setText("");
                if (listener != null) {
                    listener.getDatePickerResult("");
                }
            }
        });

        dialog.show();
    }

    /**
     * Chains a date picker into a 24-hour time picker. The listener receives "yyyy-MM-dd HH:mm:00"
     * and the TextView shows only "MM-dd HH:mm".
     */
    public static void showDatePickerYMDHMS(TextView mTextView, Context context, GetDatePickerResultListener listener) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                month += 1;
                String monthString = "";
                if (month < 10) {
                    monthString = "0" + month;
                } else {
                    monthString = "" + month;
                }
                String dayString = "";
                if (dayOfMonth < 10) {
                    dayString = "0" + dayOfMonth;
                } else {
                    dayString = "" + dayOfMonth;
                }

                // Kept final so that the nested time listener can read the two strings after this
                // callback returns.
                final String dateCurrent = year + "-" + monthString + "-" + dayString;
                final String dateToShow = monthString + "-" + dayString;

                // The time picker opens only after a date is set. Its initial hour and minute come
                // from the Calendar taken when the date dialog was built. It has no cancel
                // listener, so cancelling it leaves the text and the listener untouched.
                TimePickerDialog dialog = new TimePickerDialog(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        Log.d("时间", "您选择了：" + hourOfDay + "时" + minute + "分");
                        String hourString = "";
                        if (hourOfDay < 10) {
                            hourString = "0" + hourOfDay;
                        } else {
                            hourString = "" + hourOfDay;
                        }
                        String minuteString = "";
                        if (minute < 10) {
                            minuteString = "0" + minute;
                        } else {
                            minuteString = "" + minute;
                        }

                        // Seconds are always "00", since the picker offers no seconds.
                        String selectedDateTime = dateCurrent + " " + hourString + ":" + minuteString + ":00";
                        String showDateTime = dateToShow + " " + hourString + ":" + minuteString;

                        mTextView.setText(showDateTime);
                        if (listener != null) {
                            listener.getDatePickerResult(selectedDateTime);
                        }
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                dialog.show();

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        // Only cancelling the date step clears the text and sends "" to the listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mTextView.setText("");
                if (listener != null) {
                    listener.getDatePickerResult("");
                }
            }
        });

        dialog.show();
    }

    /**
     * Appends HHmm00 straight onto date with no separator. With an 8-digit yyyyMMdd date, 9:30
     * gives a 14-digit string that changeDateStringToIntArray splits into six fields. The raw
     * string, not a formatted label, is written to tv.
     */
    public static void showTimePickerDialog(Context context, final String date, int theme, final TextView tv, Calendar calendar, final GetDatePickerResultListener listener) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, theme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Log.d("时间", "您选择了：" + hourOfDay + "时" + minute + "分");
                String hourString = "";
                if (hourOfDay < 10) {
                    hourString = "0" + hourOfDay;
                } else {
                    hourString = "" + hourOfDay;
                }
                String minuteString = "";
                if (minute < 10) {
                    minuteString = "0" + minute;
                } else {
                    minuteString = "" + minute;
                }

                String selectedDateTime = date + hourString + minuteString + "00";
                tv.setText(selectedDateTime);
                if (listener != null) {
                    listener.getDatePickerResult(selectedDateTime);
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    public interface GetDatePickerResultListener {
        public void getDatePickerResult(String result);
    }

    public interface OnDialogDismissListener {
        public void onDismiss();
    }


    /**
     * Returns null for strings shorter than 8 characters. Lengths 8 to 13 give {year, month, day},
     * and 14 or more give those plus hour, minute and second; characters beyond these are ignored.
     * A non-digit in a used slot makes parseInt throw NumberFormatException, and a null input
     * throws on length().
     */
    public static int[] changeDateStringToIntArray(String result) {
        int[] date = null;
        if (result.length() >= 8 && result.length() < 14) {
            date = new int[3];
            String year = result.substring(0, 4);
            String month = result.substring(4, 6);
            String day = result.substring(6, 8);

            date[0] = Integer.parseInt(year);
            date[1] = Integer.parseInt(month);
            date[2] = Integer.parseInt(day);
        }
        // The two length ranges do not overlap, so at most one branch fills the array.
        if (result.length() >= 14) {
            date = new int[6];
            String year = result.substring(0, 4);
            String month = result.substring(4, 6);
            String day = result.substring(6, 8);
            String hour = result.substring(8, 10);
            String minute = result.substring(10, 12);
            String second = result.substring(12, 14);

            date[0] = Integer.parseInt(year);
            date[1] = Integer.parseInt(month);
            date[2] = Integer.parseInt(day);
            date[3] = Integer.parseInt(hour);
            date[4] = Integer.parseInt(minute);
            date[5] = Integer.parseInt(second);
        }

        return date;
    }

    private void getDeviceScreenSize() {
        // Uses the application context rather than an activity, so it works when the singleton is
        // built before any activity exists.
        final WindowManager windowManager = (WindowManager) BaseAppLication.getContext().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        deviceWidth = displayMetrics.widthPixels;
        deviceHeight = displayMetrics.heightPixels;
    }

    /**
     * The one tracked loading dialog; showLoadingDialog replaces it and hideLoadingDialog clears
     * it.
     */
    private LoadingDialog mLoadingDlg = null;

    public void showLoadingDialog(String strMsg, Activity activity, boolean bCancelAble, boolean bCanceledOnTouchOuts) {
        // Dismisses any earlier dialog first, so a repeated show never leaves an untracked dialog
        // on screen.
        hideLoadingDialog();
        // A finishing activity cannot host a new dialog, so nothing is shown and mLoadingDlg stays
        // null after the hide above.
        if (null != activity && !activity.isFinishing()) {
            mLoadingDlg = new LoadingDialog(activity, R.style.showLoadingDialogStyle);
            mLoadingDlg.setDialogLayout(R.layout.loading_tip);
            mLoadingDlg.setDialogCanceable(bCancelAble);
            mLoadingDlg.setTipContent(strMsg);
            // When this is true, a touch outside counts as a cancel, so it also reaches the cancel
            // listener below.
            mLoadingDlg.setCanceledOnTouchOutside(bCanceledOnTouchOuts);
            if (null != mLoadingDlg && !mLoadingDlg.isShowing()) {
                mLoadingDlg.show();
            }
            // Runs only on cancel (back key or outside touch), not on hideLoadingDialog's dismiss,
            // so only user cancellation aborts requests through HttpUtils.
            mLoadingDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mLoadingDlg = null;
                    instance = null;
                    HttpUtils.getInstance().cancle();
                    LogUtils.e("dialog", "中断请求--------------------");
                }
            });
        }

    }

    /**
     * Safe to call repeatedly; with no dialog it does nothing, and it returns true in every case.
     */
    public boolean hideLoadingDialog() {
        if (null != mLoadingDlg) {
            mLoadingDlg.dismiss();
            mLoadingDlg = null;
            Log.i("VDialog", "hideLoadingDialog");
        }

        return true;
    }


    public void closePw() {
        if (pw != null) {
            Activity activity = pw.getAttachActivity();
            // Closes the popup only while its activity is still alive; otherwise pw keeps its
            // reference.
            if (null != activity && !activity.isFinishing()) {
                pw.closePopupWindow();
                pw = null;
            }
        }

    }

}
