/*
 * RecyclerView that measures its full content height, so that a scrolling parent can scroll the
 * whole list.
 */
package com.xm.mingshservice.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class JueRecycleView extends RecyclerView {


    public JueRecycleView(@NonNull Context context) {
        super(context);
    }

    public JueRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JueRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST with a very large size lets every child be measured. The size is shifted right
        // by 2 because the top two bits of a MeasureSpec store the mode, and a larger size would
        // overwrite them.
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);

    }
}
