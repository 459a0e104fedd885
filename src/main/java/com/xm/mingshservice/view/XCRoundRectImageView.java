/*
 * One Path is shared between onSizeChanged, which rebuilds it for the new size, and onDraw, which
 * clips the canvas to it. The corners are rounded only once the view has been sized before
 * drawing.
 */
package com.xm.mingshservice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角的ImageView：尺寸变化时生成圆角矩形，绘制前把画布裁剪成它（圆角半径10dp）。
 */
public class XCRoundRectImageView extends ImageView {

    private static final float RADIUS_DP = 10;

    private final Path path = new Path();

    public XCRoundRectImageView(Context context) {
        super(context);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Converts dp to pixels; for example, density 3.0 gives a 30px corner radius.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        // Reset first; without it each resize would add another rectangle to the same path.
        path.reset();
        path.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping before super.onDraw limits the image to the rounded rectangle; the background
        // is drawn earlier by View.draw and is not clipped.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
