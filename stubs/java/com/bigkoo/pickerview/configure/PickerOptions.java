/**
 * Stand-in for Android-PickerView's PickerOptions (com.bigkoo.pickerview): the values
 * TimePickerBuilder collects and TimePickerView is built from.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    /** year, month, day, hour, minute, second: true shows that column */
    public boolean[] type;
    public String textContentCancel;
    public String textContentConfirm;
    public int textSizeContent;
    public int textSizeTitle;
    public boolean cancelable;
    public boolean cyclic;
    public int textColorConfirm;
    public int textColorCancel;
    public int bgColorTitle;
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;
    /** labels of year, month, day, hour, minute, second */
    public String[] labels;
}
