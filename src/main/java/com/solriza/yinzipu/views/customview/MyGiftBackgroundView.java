/*
 * LinearLayout that paints two circles centred on its left and right edges; each lies half outside
 * the view, so only a semicircle of each shows.
 */
package com.solriza.yinzipu.views.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 礼券卡片背景. A semicircle notch at the middle of the left and of the right edge, in the colour
 * given to setCircleColor; that colour should be the one behind the card, so the notches look cut
 * out.
 */
public class MyGiftBackgroundView extends LinearLayout {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyGiftBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A LinearLayout skips onDraw unless told otherwise.
        setWillNotDraw(false);
        // White until setCircleColor is called.
        mPaint.setColor(0xffffffff);
    }

    public void setCircleColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn over the background and under the children; the radius is a tenth of the height.
        float radius = getHeight() / 10f;
        // Centred on x = 0, so the outer half falls outside the view and is clipped; a 100 px tall
        // card gets a 10 px radius.
        canvas.drawCircle(0, getHeight() / 2f, radius, mPaint);
        canvas.drawCircle(getWidth(), getHeight() / 2f, radius, mPaint);
    }
}
