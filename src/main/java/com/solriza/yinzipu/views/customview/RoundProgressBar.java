/*
 * On every draw it paints a background ring, a progress arc on the same circle and a centred
 * percentage, with one Paint whose style and colour are switched between the steps. setProgress
 * clamps the value and asks for a redraw.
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
 * 圆形进度条. A grey ring with the progress arc drawn clockwise from 12 o'clock and the percentage
 * in the middle.
 */
public class RoundProgressBar extends View {
    private Paint mPaint;
    private RectF arcRectF = new RectF();
    //进度 0-100
    private int progress = 0;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float density = getResources().getDisplayMetrics().density;
        // Ring and arc stroke is 4 dp; the text is 14 dp.
        mPaint.setStrokeWidth(density * 4);
        mPaint.setTextSize(density * 14);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The stroke is centred on the circle, so half of it is taken off to keep it in the view.
        float radius = Math.min(centerX, centerY) - mPaint.getStrokeWidth() / 2;
        mPaint.setStyle(Paint.Style.STROKE);
        // Colours are looked up on every draw.
        mPaint.setColor(getResources().getColor(R.color.backgroundColor));
        canvas.drawCircle(centerX, centerY, radius, mPaint);
        mPaint.setColor(getResources().getColor(R.color.globalColor));
        arcRectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Example: 25 gives a sweep of 90 degrees from -90, 12 o'clock, to 0, 3 o'clock; 100
        // closes the ring.
        canvas.drawArc(arcRectF, -90, progress * 360f / 100, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.fontColor));
        // ascent is negative and descent positive, so taking half their sum from centerY puts the
        // middle of the text on the centre line.
        canvas.drawText(progress + "%", centerX, centerY - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }

    /**
     * 设置进度（百分比）. Values outside 0-100 are drawn as the nearer bound.
     */
    public void setProgress(int progress) {
        // E.g. 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }
}
