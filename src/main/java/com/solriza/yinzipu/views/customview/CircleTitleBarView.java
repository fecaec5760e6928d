/*
 * Draws a three-quarter circle in the theme colour and turns it by STEP_ANGLE degrees every
 * FRAME_DELAY ms, by asking for the next draw from within onDraw itself, so the spin runs only
 * while the view is visible and being drawn.
 */
package com.solriza.yinzipu.views.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solriza.yinzipu.R;

/**
 * 标题栏旁的加载圈. An arc that turns while the view is visible; screens show it while a request
 * runs.
 */
public class CircleTitleBarView extends View {
    //每帧转过的角度和帧间隔
    private static final int STEP_ANGLE = 30;
    /**
     * 30 degrees every 80 ms is one full turn in 960 ms.
     */
    private static final long FRAME_DELAY = 80;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcRectF = new RectF();
    private int startAngle = 0;

    public CircleTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        mPaint.setColor(getResources().getColor(R.color.globalColor));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is pulled in by half the stroke, which is centred on its path, so the arc is
        // not clipped at the edges.
        float inset = mPaint.getStrokeWidth() / 2;
        arcRectF.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(arcRectF, startAngle, 270, false, mPaint);
        // The next frame is asked for only while shown, so a hidden indicator costs nothing.
        if (getVisibility() == VISIBLE) {
            // Wraps at 360: from 330 the next start is 0.
            startAngle = (startAngle + STEP_ANGLE) % 360;
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
