/*
 * Measures two custom layouts directly, without attaching them to a window. JueRecycleView must
 * grow to fit every row. SquareRelativeLayout must take its height from its width.
 */
package com.xm.mingshservice.view;

import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void jueRecycleViewLaysOutAllRows() {
        JueRecycleView list = new JueRecycleView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(context);
                // Each row is fixed at 200x50.
                row.setLayoutParams(new RecyclerView.LayoutParams(200, 50));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        // Though the height spec is exactly 120, the list measures 300, six rows of 50. It also
        // creates a child for every row, not only those fitting in 120.
        list.measure(makeMeasureSpec(200, EXACTLY), makeMeasureSpec(120, EXACTLY));
        assertEquals(300, list.getMeasuredHeight());
        assertEquals(6, list.getChildCount());
    }

    @Test
    public void squareRelativeLayoutIsAsTallAsWide() {
        SquareRelativeLayout layout = new SquareRelativeLayout(context);
        // The width is at most 200 and the height exactly 80, yet the height comes out 200: the
        // width limit sets both sides.
        layout.measure(makeMeasureSpec(200, AT_MOST), makeMeasureSpec(80, EXACTLY));
        assertEquals(200, layout.getMeasuredHeight());
    }
}
