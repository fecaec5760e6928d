/*
 * CompoundButton drawn wholly by its own onDraw, which does not call super, so no button drawable
 * or text is painted. The track colour and thumb side are read from isChecked on every draw, and
 * all sizes follow from the view's height.
 */
package com.solriza.yinzipu.views.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.solriza.yinzipu.R;

/**
 * 开关按钮. A rounded track with a round thumb; checked, the track takes the theme colour and the
 * thumb sits on the right. CompoundButton toggles the state on a tap.
 */
public class SwitchButton extends CompoundButton {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF trackRectF = new RectF();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a button style nothing makes the view clickable, and only a clickable
        // CompoundButton toggles on a tap.
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Redraws the track and thumb for the new state.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gives 48 x 28 dp.
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps 48 x 28 dp for wrap_content, takes an exact size as given, and caps at
        // an at-most limit; at density 2 that is 96 x 56 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Gap between thumb and track edge: a tenth of the height.
        float padding = height / 10;
        trackRectF.set(0, 0, getWidth(), height);
        mPaint.setColor(isChecked() ? getResources().getColor(R.color.globalColor) : getResources().getColor(R.color.lightFontColor));
        canvas.drawRoundRect(trackRectF, height / 2, height / 2, mPaint);
        // Example: height 56 gives padding 5.6 and thumb radius 22.4; the thumb centre is 28 from
        // the left, or from the right when checked, so the gap is 5.6 on every side.
        float thumbRadius = height / 2 - padding;
        float thumbX = isChecked() ? getWidth() - height / 2 : height / 2;
        mPaint.setColor(getResources().getColor(R.color.homeWhite));
        canvas.drawCircle(thumbX, height / 2, thumbRadius, mPaint);
    }
}
