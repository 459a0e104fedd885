/*
 * Tests DataTimePickUtils: transDateFormat's conversion between two of its patterns, and its
 * bottom-anchored pickers. submit() checks that the latest dialog sits at the bottom and that a
 * view with the hour label is present only when a time picker is expected, then presses the
 * confirm view. The listener stores the submitted Date for comparison.
 */
package com.raldavel.baselibs.utils;

import static com.raldavel.baselibs.utils.DataTimePickUtils.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DataTimePickUtilsTest {
    private Date got;
    private final OnTimeSelectListener l = (d, v) -> got = d;

    private static void submit(boolean hours) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(Gravity.BOTTOM, d.getWindow().getAttributes().gravity);
        ArrayList<View> v = new ArrayList<>();
        View w = d.getWindow().getDecorView();
        w.findViewsWithText(v, "时", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(hours, !v.isEmpty());
        // findViewsWithText appends to the same list, so the last entry comes from this second
        // search: the confirm view.
        w.findViewsWithText(v, "确定", View.FIND_VIEWS_WITH_TEXT);
        v.get(v.size() - 1).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void transDateFormatConvertsOrGivesEmpty() {
        // pattern4 to pattern3 turns "20240105" into "2024-01-05". Both empty and unparsable input
        // give "".
        assertEquals("2024-01-05", transDateFormat("20240105", pattern4, pattern3));
        assertEquals("", transDateFormat("", pattern4, pattern3));
        assertEquals("", transDateFormat("x", pattern4, pattern3));
    }

    @Test
    public void pickersHandTheSubmittedDateToTheListener() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar c = Calendar.getInstance();
        // clear() zeroes the milliseconds, so the submitted Date can equal c.getTime() exactly.
        c.clear();
        c.set(2024, 2, 5, 9, 5, 7);
        showTimePicker(act, c, l);
        submit(true);
        assertEquals(c.getTime(), got);
        showDatePicker(act, c, l);
        submit(false);
        assertEquals(c.getTime(), got);
        showDatePicker(act, l);
        submit(false);
        // Without a calendar, the picker starts at the current time, so the submitted date is
        // within 60000 ms of now.
        assertEquals(System.currentTimeMillis(), got.getTime(), 60000);
    }
}
