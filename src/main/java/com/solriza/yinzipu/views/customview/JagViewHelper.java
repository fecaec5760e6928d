/*
 * Paints a vertical column of filled circles centred on x = 0 of a host view, so half of each
 * circle lies left of the view's edge and that edge looks notched. It has no layout or drawing
 * hooks of its own, so its owner passes in the styled attributes and forwards onSizeChanged and
 * onDraw. calculate turns the height into a circle count and leftover pixels, and the setters
 * rerun it and redraw.
 */
package com.solriza.yinzipu.views.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;

public class JagViewHelper {

    private static final int DEFAULT_SEMICIRCLE_RADIUS = 4;
    private static final int DEFAULT_SEMICIRCLE_GAP = 4;
    private static final int DEFAULT_SEMICIRCLE_COLOR = Color.WHITE;
    private float semicircleGap = DEFAULT_SEMICIRCLE_GAP;
    private float semicircleRadius = DEFAULT_SEMICIRCLE_RADIUS;
    private int semicircleColor = DEFAULT_SEMICIRCLE_COLOR;
    private boolean isSemicircleLeft = false;
    private boolean isSemicircleRight = false;
    private int remindSemicircleY;
    private int semicircleNumY;
    private int viewHeight;
    private Paint semicirclePaint;

    private View view;
    private Context context;


    public JagViewHelper(View view, Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        this.view = view;
        // Reads the CouponView styleable with defStyleAttr and no default style resource. Sizes
        // come back in pixels, with 4 dp defaults converted through dp2Px, and the array is
        // recycled before init.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CouponView, defStyleAttr, 0);
        semicircleRadius = typedArray.getDimensionPixelSize(R.styleable.CouponView_cv0_semicircleRadius, dp2Px(DEFAULT_SEMICIRCLE_RADIUS));
        semicircleGap = typedArray.getDimensionPixelSize(R.styleable.CouponView_cv1_semicircleGap, dp2Px(DEFAULT_SEMICIRCLE_GAP));
        semicircleColor = typedArray.getColor(R.styleable.CouponView_cv2_semicircleColor, DEFAULT_SEMICIRCLE_COLOR);
        isSemicircleLeft = typedArray.getBoolean(R.styleable.CouponView_cv3_isSemicircleLeft, isSemicircleLeft);
        typedArray.recycle();
        init();
    }

    private void init() {
        semicirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        semicirclePaint.setDither(true);
        semicirclePaint.setColor(App.app.getResources().getColor(R.color.backgroundColor));
        semicirclePaint.setStyle(Paint.Style.FILL);
    }

    public void onSizeChanged(int width, int height) {
        viewHeight = height;
        calculate();
    }

    /**
     * The pitch is one diameter plus one gap, and one extra gap is taken off first. Example:
     * height 100, radius 8 and gap 8 give a pitch of 24, then (100 - 8) / 24 = 3 circles and (100
     * - 8) % 24 = 20 px left over. With no side enabled, the earlier values stay, and they are 0
     * at first.
     */
    private void calculate() {
        if (isSemicircleLeft || isSemicircleRight) {
            remindSemicircleY = (int) ((viewHeight - semicircleGap) % (semicircleRadius * 2 + semicircleGap));
            semicircleNumY = (int) ((viewHeight - semicircleGap) / (semicircleRadius * 2 + semicircleGap));
        }
    }

    public void onDraw(Canvas canvas) {
        if (isSemicircleLeft) {
            for (int i = 0; i < semicircleNumY; i++) {
                // The centre y is gap + radius + leftover / 2 + pitch * i. For the example, 8 + 8
                // + 10 gives 26, 50 and 74, which leaves 18 px above the first circle and 18 px
                // below the last.
                canvas.drawCircle(0, semicircleGap + semicircleRadius + remindSemicircleY / 2 + (semicircleGap + semicircleRadius * 2) * i, semicircleRadius, semicirclePaint);
            }
        }
    }

    /**
     * Rounds to the nearest value for positive input: 3 dp at density 1.5 is 4.5 + 0.5, which
     * truncates to 5 px.
     */
    private int dp2Px(float dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    private int px2Dp(float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 上下两个半圆之间的间隔
     */
    public float getSemicircleGap() {
        return px2Dp(semicircleGap);
    }

    public void setSemicircleGap(float semicircleGap) {
        // Takes pixels, the unit onDraw uses, while the getter reports whole dp. An equal value
        // skips the work; otherwise calculate runs before invalidate, so the redraw sees the new
        // count.
        if (this.semicircleGap != semicircleGap) {
            this.semicircleGap = semicircleGap;
            calculate();
            view.invalidate();
        }
    }

    /**
     * 半圆的半径
     */
    public float getSemicircleRadius() {
        return px2Dp(semicircleRadius);
    }

    public void setSemicircleRadius(float semicircleRadius) {
        if (this.semicircleRadius != semicircleRadius) {
            this.semicircleRadius = semicircleRadius;
            calculate();
            view.invalidate();
        }
    }

    /**
     * 是否在左侧显示半圆
     */
    public boolean isSemicircleLeft() {
        return isSemicircleLeft;
    }

    public void setSemicircleLeft(boolean semicircleLeft) {
        if (isSemicircleLeft != semicircleLeft) {
            isSemicircleLeft = semicircleLeft;
            calculate();
            view.invalidate();
        }
    }
}
