/*
 * Forces a RelativeLayout to be square, with its height taken from its width. onMeasure records
 * the parent-given size, then hands RelativeLayout an EXACTLY spec of that width for both
 * dimensions, so the children are laid out in a square.
 */
package com.xm.mingshservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形相对布局
 */
public class SquareRelativeLayout  extends RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // getDefaultSize with 0 returns the spec size for EXACTLY or AT_MOST, but 0 under
        // UNSPECIFIED, so inside an unbounded parent the layout measures 0 by 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthsize = getMeasuredWidth();
        //高度和宽度一样
        widthMeasureSpec = heightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthsize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
