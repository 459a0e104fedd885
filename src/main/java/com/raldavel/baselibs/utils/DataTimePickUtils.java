/*
 * Converts date strings between patterns and shows a date or date-time wheel picker anchored to
 * the bottom of the screen. The pattern fields are plain format strings for transDateFormat. Both
 * transDateFormat overloads get their formatter from getSdf, which caches one ThreadLocal per
 * pattern in sdfMap so that each thread reuses its own SimpleDateFormat. showTimePicker and the
 * showDatePicker overloads differ only in which of six wheel columns they switch on before passing
 * to showBasicDataPicker.
 */
package com.raldavel.baselibs.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.raldavel.baselibs.BaseAppLication;
import com.raldavel.baselibs.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataTimePickUtils {

    /**
     * 时间格式1：<code>yyyy年MM月dd日</code>
     */
    public static String pattern0 = "yyyy年MM月dd日";

    public static String pattern13 = "yyyy.MM.dd";
    /**
     * 时间格式8：<code>yyyy/MM/dd</code>
     */
    public static String pattern8 = "yyyy/MM/dd";
    /**
     * 时间格式9：<code>yyyy/MM/dd HH:mm</code>
     */
    public static String pattern10 = "yyyy/MM/dd HH:mm";

    public static String pattern11 = "MM月dd日 HH:mm";
    /**
     * 时间格式2：<code>yyyy年MM月dd日 HH:mm:ss</code>
     */
    public static String pattern1 = "yyyy年MM月dd日 HH:mm:ss";
    /**
     * 时间格式3：<code>yyyyMMddHHmmssSSS</code>
     */
    public static String pattern2 = "yyyyMMddHHmmssSSS";
    /**
     * 时间格式4：<code>yyyy-MM-dd</code>
     */
    public static String pattern3 = "yyyy-MM-dd";
    /**
     * 时间格式5：<code>yyyyMMdd</code>
     */
    public static String pattern4 = "yyyyMMdd";
    /**
     * 时间格式6：<code>yyyy-MM-dd HH:mm:ss.SSS</code>
     */
    public static String pattern5 = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * 时间格式7：<code>yyyyMMddHHmmss</code>
     */
    public static String pattern6 = "yyyyMMddHHmmss";

    public static String pattern12 = "yyyy-MM-dd HH:mm:ss";
    /**
     * 时间格式：<code>yyyy年MM月dd日 HH时mm分ss秒</code>
     */
    public static String pattern7 = "yyyy年MM月dd日 HH时mm分ss秒";

    /**
     * Same text as pattern1, so both share one cached formatter entry in sdfMap.
     */
    public static String pattern9 = "yyyy年MM月dd日 HH:mm:ss";

    /**
     * Keyed by pattern text. The value is a ThreadLocal because SimpleDateFormat keeps mutable
     * state and cannot be shared between threads, so each thread lazily gets its own instance per
     * pattern. Entries are never removed.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> sdfMap = new ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>>();

    /**
     * 将一种格式的日期字符串转换成另一种格式的日期字符串
     *
     * @param sourceStr 原字符串
     * @param fromPart  原字符串转换的格式，例如：yyyyMMdd,yyyy-MM-dd等
     * @param toPart    要转换的格式，例如：yyyyMMdd,yyyy-MM-dd等
     * @return String 转换之后的字符串
     * @Title: transDateFormat
     */
    public static String transDateFormat(String sourceStr,
                                         String fromPart, String toPart) {

        // Empty string is also the result for null or empty input and for text that fromPart
        // cannot parse.
        String returnStr = "";

        if (TextUtils.isEmpty(sourceStr)) {
            return returnStr;
        }

        // Only ParseException is caught, so an invalid fromPart or toPart pattern throws
        // IllegalArgumentException out of this method instead of returning empty.
        SimpleDateFormat formatter = getSdf(fromPart);
        Date newDate;
        try {
            // The formatter is lenient by default, so out-of-range fields roll over: month 13 in a
            // yyyyMMdd string parses as January of the next year rather than failing.
            newDate = formatter.parse(sourceStr);
            formatter = getSdf(toPart);
            returnStr = formatter.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return returnStr;
    }

    /**
     * 将date格式化成pattern格式的字符串
     *
     * @return String 转换之后的字符串
     * @Title: transDateFormat
     */
    public static String transDateFormat(Date date, String pattern) {

        String returnStr = "";

        if (date == null) {
            return returnStr;
        }

        try {

            // getSdf is inside the try here, so an invalid pattern is caught with any other
            // exception and the method returns empty.
            returnStr = getSdf(pattern).format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnStr;
    }


    /**
     * <p>
     * 获取SimpleDateFormat
     * </p>
     *
     * @param pattern 日期格式
     * @return SimpleDateFormat对象
     */
    private static SimpleDateFormat getSdf(final String pattern) {
        // Lock-free first lookup: ConcurrentHashMap reads are thread-safe, so only a pattern that
        // is not yet cached enters the synchronized block.
        ThreadLocal<SimpleDateFormat> tl = sdfMap.get(pattern);

        // 此处的双重判断和同步是为了防止sdfMap这个单例被多次put重复的sdf
        if (tl == null) {
            // The object returned by BaseAppLication.getContext() is the lock, so every caller
            // synchronizes on that same instance.
            synchronized (BaseAppLication.getContext()) {
                // Checked again under the lock because another thread may have added the pattern
                // between the first check and taking the lock; otherwise a second ThreadLocal
                // could replace the first.
                tl = sdfMap.get(pattern);
                if (tl == null) {
                    // 只有Map中还没有这个pattern的sdf才会生成新的sdf并放入map
                    tl = new ThreadLocal<SimpleDateFormat>() {

                        @Override
                        protected SimpleDateFormat initialValue() {
                            return new SimpleDateFormat(pattern);
                        }
                    };
                    sdfMap.put(pattern, tl);
                }
            }
        }

        // The first get on a given thread calls initialValue and builds that thread's
        // SimpleDateFormat; later calls on the same thread return that same object.
        return tl.get();
    }

    /**
     * 显示时间选择器
     *
     * @param activity
     * @param mSelectedDate
     * @param callback
     */
    public static void showTimePicker(Activity activity, Calendar mSelectedDate, OnTimeSelectListener callback) {
        // All six flags true shows year, month, day, hour, minute and second wheels, in the order
        // of the setLabel call.
        showBasicDataPicker(activity, mSelectedDate, callback, new boolean[]{true, true, true, true, true, true});
    }

    /**
     * 显示日期选择器
     *
     * @param activity
     * @param callback
     */
    public static void showDatePicker(Activity activity, OnTimeSelectListener callback) {
        // Only the first three flags are true, so just the year, month and day wheels show; with a
        // null date the picker starts at the current time.
        showBasicDataPicker(activity, null, callback, new boolean[]{true, true, true, false, false, false});
    }

    /**
     * 显示日期选择器
     *
     * @param activity
     * @param mSelectedDate
     * @param callback
     */
    public static void showDatePicker(Activity activity, Calendar mSelectedDate, OnTimeSelectListener callback) {
        showBasicDataPicker(activity, mSelectedDate, callback, new boolean[]{true, true, true, false, false, false});
    }

    /**
     * 显示日期选择器
     *
     * @param activity
     * @param callback
     * @param typeList 日期显示项目，true显示，false不显示
     */
    private static void showBasicDataPicker(Activity activity, Calendar mSelectedDate, OnTimeSelectListener callback, boolean[] typeList) {

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 1 is February: the range runs from 1 February 2015 to
        // 1 February 2031, with the time fields kept from the current clock.
        startDate.set(2015, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2031, 1, 1);
        Calendar selectDate = Calendar.getInstance();

        TimePickerBuilder builder = new TimePickerBuilder(activity, callback)
                .setType(typeList)
                .isDialog(true)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(14)
                .setTitleSize(16)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setSubmitColor(activity.getResources().getColor(R.color.main_color))
                .setCancelColor(activity.getResources().getColor(R.color.main_color))
                .setTitleBgColor(activity.getResources().getColor(R.color.white))
                .setRangDate(startDate, endDate)
                .setDate(selectDate)
                .setLabel("年", "月", "日", "时", "分", "秒");
        // A non-null mSelectedDate replaces the current time given to setDate above, because the
        // later setDate wins.
        if (mSelectedDate != null) {
            builder.setDate(mSelectedDate);
        }

        TimePickerView pvTime = builder.build();
        Dialog mDialog = pvTime.getDialog();

        // isDialog(true) makes the picker build a Dialog; this check covers the case where none is
        // returned.
        if (mDialog != null) {

            // Full width, wrapped height, bottom gravity and zero side margins make the picker sit
            // as a sheet along the bottom edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // Set before pvTime.show() so the picker's first appearance already slides in at
                // the bottom.
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        pvTime.show();
    }
}
