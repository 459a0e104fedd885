/*
 * Exercises VDialog's static helpers on a plain Activity with one shared TextView. The date picker
 * opens on the date stored as the view's yyyyMMdd tag, or on today if the tag is missing or not a
 * date. Confirming writes both the tag and the display text, and cancelling clears them. The
 * helpers below act on the most recently shown dialog and idle the main looper so that its button
 * handlers have run.
 */
package com.raldavel.baselibs.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Looper;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VDialogTest {
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    private final TextView tv = new TextView(act);
    private String got;
    /**
     * Records the string each picker reports, so the asserts can compare it with what was written
     * to the view.
     */
    private final VDialog.GetDatePickerResultListener l = r -> got = r;

    /**
     * The unchecked cast lets each caller take the latest dialog as the type it expects.
     */
    private static <T extends Dialog> T last() {
        return (T) ShadowDialog.getLatestDialog();
    }

    private static void ok() {
        ((AlertDialog) last()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void cancel() {
        last().cancel();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String opensOn() {
        VDialog.showDatePicker(tv, act);
        DatePickerDialog d = last();
        // The shadow reports the zero-based month, so a tag of "20240305" comes back as
        // "2024/2/5".
        return shadowOf(d).getYear() + "/" + shadowOf(d).getMonthOfYear() + "/" + shadowOf(d).getDayOfMonth();
    }

    @Test
    public void loadingDialogShowsOneAtATime() {
        VDialog.showLoading(act);
        Dialog first = last();
        // Showing a second loading dialog dismisses the first, so at most one is showing;
        // hideLoading then closes the current one.
        VDialog.getInstance().showLoadingDialog("b", act, true, true);
        Dialog second = last();
        assertEquals("b", ((TextView) second.findViewById(com.raldavel.baselibs.R.id.tv_tip)).getText());
        assertFalse(first.isShowing());
        VDialog.hideLoading();
        assertFalse(second.isShowing());
    }

    @Test
    public void datePickerOpensOnTagOrTodayAndWritesOrClearsIt() {
        Calendar c = Calendar.getInstance();
        String today = c.get(Calendar.YEAR) + "/" + c.get(Calendar.MONTH) + "/" + c.get(Calendar.DAY_OF_MONTH);
        assertEquals(today, opensOn());
        tv.setTag("2024ab05");
        // A tag that is not all digits, such as "2024ab05", falls back to today just as a missing
        // tag does.
        assertEquals(today, opensOn());
        tv.setTag("20240305");
        assertEquals("2024/2/5", opensOn());
        ((DatePickerDialog) last()).updateDate(2023, 0, 9);
        ok();
        assertEquals("20230109 2023年1月9日", tv.getTag() + " " + tv.getText());
        assertEquals("2023/0/9", opensOn());
        cancel();
        // Cancel sets both the tag and the text to empty strings, so the joined result is a single
        // space.
        assertEquals(" ", tv.getTag() + " " + tv.getText());
        // The 14-digit string is split into year, month, day, hour, minute and second, with the
        // month left as written: "20240305090507" gives 2024, 3, 5, 9, 5, 7.
        assertArrayEquals(new int[]{2024, 3, 5, 9, 5, 7}, VDialog.changeDateStringToIntArray("20240305090507"));
    }

    @Test
    public void listenerPickersReportTheirFormats() {
        VDialog.showDatePicker(tv, act, l);
        ((DatePickerDialog) last()).updateDate(2024, 2, 5);
        ok();
        assertEquals("20240305 2024年3月5日", got + " " + tv.getText());
        VDialog.showDatePicker(tv, act, l);
        cancel();
        // With a listener, cancel reports an empty string instead of leaving the previous value.
        assertEquals("", got);

        // This picker chains a date dialog and then a time dialog. Month 10 is November, and
        // seconds come out as 00, giving "2024-11-25 09:05:00" to the listener and "11-25 09:05"
        // to the view.
        VDialog.showDatePickerYMDHMS(tv, act, l);
        ((DatePickerDialog) last()).updateDate(2024, 10, 25);
        ok();
        ((TimePickerDialog) last()).updateTime(9, 5);
        ok();
        assertEquals("2024-11-25 09:05:00 11-25 09:05", got + " " + tv.getText());

        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 14);
        c.set(Calendar.MINUTE, 30);
        // The time dialog opens on the calendar's 14:30. OK appends HHmmss to the given date
        // string: "20240305" plus "143000".
        VDialog.showTimePickerDialog(act, "20240305", 0, tv, c, l);
        ok();
        assertEquals("20240305143000", got);
    }
}
