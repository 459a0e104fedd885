/**
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), dialog form only: a
 * title bar with the cancel and submit texts, then one NumberPicker column (with its label) per
 * field chosen by the type flags. Submit dismisses and reports the picked date; cancel dismisses.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {

    /** Calendar fields of the six columns: year, month, day, hour, minute, second. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Dialog dialog;
    private final LinearLayout contentContainer;
    /** The set date clamped to the range; gives the values of the hidden columns. */
    private final Calendar date;
    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(final PickerOptions options) {
        Context context = options.context;
        date = (Calendar) options.date.clone();
        if (date.before(options.startDate)) {
            date.setTimeInMillis(options.startDate.getTimeInMillis());
        } else if (date.after(options.endDate)) {
            date.setTimeInMillis(options.endDate.getTimeInMillis());
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        FrameLayout root = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        root.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(root);

        // 标题栏：取消 ... 确定
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(options.bgColorTitle);
        TextView cancel = titleText(context, options.textContentCancel, options.textColorCancel, options.textSizeTitle);
        TextView submit = titleText(context, options.textContentConfirm, options.textColorConfirm, options.textSizeTitle);
        titleBar.addView(cancel);
        titleBar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        titleBar.addView(submit);
        contentContainer.addView(titleBar);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            options.timeSelectListener.onTimeSelect(picked().getTime(), v);
        });

        // 选择列
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        contentContainer.addView(row);
        int[] min = {options.startDate.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] max = {options.endDate.get(Calendar.YEAR), 12, date.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            picker.setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            picker.setWrapSelectorWheel(options.cyclic);
            if (i < 2) {
                picker.setOnValueChangedListener((p, oldVal, newVal) -> updateDays());
            }
            pickers[i] = picker;
            row.addView(picker);
            TextView label = new TextView(context);
            label.setText(options.labels[i]);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent);
            row.addView(label);
        }
    }

    private static TextView titleText(Context context, String text, int color, int size) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** Value of column i as a Calendar field value (month 0-based). */
    private int value(int i) {
        return pickers[i] == null ? date.get(FIELDS[i]) : pickers[i].getValue() - (i == 1 ? 1 : 0);
    }

    /** Keeps the day column within the days of the picked year and month. */
    private void updateDays() {
        if (pickers[2] != null) {
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(value(0), value(1), 1);
            pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    private Calendar picked() {
        Calendar picked = (Calendar) date.clone();
        for (int i = 0; i < FIELDS.length; i++) {
            picked.set(FIELDS[i], value(i));
        }
        return picked;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The layout holding the picker content, a child of the dialog's FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public void show() {
        dialog.show();
    }
}
