/*
 * A TextView whose extra drawing and size handling are delegated to a JagViewHelper created in the
 * constructor. Each size change and draw is forwarded to the helper after the TextView's own
 * handling. The semicircle accessors read or write the helper's values.
 */
package com.solriza.yinzipu.views.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solriza.yinzipu.utils.ScreenUtils;

public class JagView extends TextView {
    private JagViewHelper helper;

    public JagView(Context context) {
        // The chained constructors all end in the three-argument one, so the helper exists before
        // any size or draw callback.
        this(context, null);
    }

    public JagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JagView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.helper = new JagViewHelper(this, context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        helper.onSizeChanged(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        helper.onDraw(canvas);
        // These values are set after helper.onDraw, so the current frame uses what the helper
        // already held and the new values apply from the next draw. They also overwrite, on every
        // draw, anything set through the public setters.
        setSemicircleLeft(true);

        setSemicircleRadius(ScreenUtils.dp2px(getContext(), 3.0F));
        setSemicircleGap(ScreenUtils.dp2px(getContext(), 0.0F));
    }

    /**
     * 半圆的间隔
     * @return
     */
    public float getSemicircleGap() {
        return helper.getSemicircleGap();
    }

    public void setSemicircleGap(float semicircleGap) {
        helper.setSemicircleGap(semicircleGap);
    }

    /**
     * 半圆的半径
     * @return
     */
    public float getSemicircleRadius(){
        return helper.getSemicircleRadius();
    }

    public void setSemicircleRadius(float semicircleRadius) {
        helper.setSemicircleRadius(semicircleRadius);
    }

    /**
     * 半圆是否显示在左侧
     * @return
     */
    public boolean isSemicircleLeft() {
        return helper.isSemicircleLeft();
    }

    public void setSemicircleLeft(boolean semicircleLeft) {
        helper.setSemicircleLeft(semicircleLeft);
    }
}
