/*
 * Draws a round progress indicator: an outline circle, a translucent filled sector that starts at
 * the top and grows clockwise in proportion to mValue/mMaxValue, and an outlined sector edge while
 * the value is below the maximum. setCompleteValue clamps the requested value and either applies
 * it at once or animates towards it. Both paths go through updateCompleteValue, which stores
 * mValue and invalidates so onDraw repaints. Both constructors call init, which creates the paint
 * and arc rectangle that onDraw relies on.
 */
package com.solriza.yinzipu.views.customview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solriza.yinzipu.R;

public class ProjectCircleProgressView extends View {
    //画笔
    private Paint mPaint = null;
    //进行中颜色
    private int mIngColor = getResources().getColor(R.color.globalColor);
    //完成颜色
    private int mFinishColor = getResources().getColor(R.color.lightFontColor);
    //完成值
    private int mValue = 100;
    //最大值
    private int mMaxValue = 100;
    //线宽
    private int mLineWidth = 2;
    //矩形区域
    private RectF arcRectF = null;
    //动画
    private ValueAnimator mAnimator = null;
    //构造方法
    public ProjectCircleProgressView(Context context) {
        super(context);
        init();
    }

    public ProjectCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(mLineWidth);
        arcRectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //扇形边框的进度值，完成状态下为0
        int strokeValue = 0;
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.STROKE);
        int centerX = getWidth()/2;
        int centerY = getHeight()/2;
        // The stroke is centred on the path, so subtracting the line width keeps it inside the
        // view; a 100x80 view gives centre (50,40) and radius 38.
        int radius = Math.min(centerX, centerY)-mLineWidth;
        // A value equal to mMaxValue counts as finished and switches both colours.
        boolean isIngState = (mValue < mMaxValue && mValue >= 0);
        int completeValue = mValue;
        canvas.save();
        //画背景圆:进行中的是模块颜色，否则是浅灰色
        mPaint.setColor(isIngState ? mIngColor : mFinishColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // Moving the origin to the centre lets the circle and the arc rectangle be described
        // symmetrically around (0,0).
        canvas.translate(centerX,centerY);
        canvas.drawCircle(0, 0, radius, mPaint);
        arcRectF.set(-radius,-radius,radius,radius);
        //画填充扇形:进行中的是半透明模块颜色,否则是半透明浅灰色
        if (isIngState){
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(getResources().getColor(R.color.globalColor));
            mPaint.setAlpha(50);
            // The sweep is scaled to degrees from -90, the top; mValue 25 of 100 sweeps 90 degrees
            // clockwise.
            canvas.drawArc(arcRectF, -90, completeValue*360.0F/mMaxValue, true, mPaint);
            strokeValue = completeValue;
        }else{
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(getResources().getColor(R.color.lightFontColor));
            mPaint.setAlpha(23);
            // Because updateCompleteValue clamps mValue to 0..mMaxValue, this branch only runs at
            // mMaxValue, so the grey fill covers the whole circle.
            canvas.drawArc(arcRectF, -90, completeValue*360.0F/mMaxValue, true, mPaint);
        }
        //扇形边框:进行中的是模块颜色，完成时不画
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(isIngState ? mIngColor : mFinishColor);
        // strokeValue is still 0 in the finished state, so the sweep here is 0 degrees.
        canvas.drawArc(arcRectF, -90, strokeValue*360.0F/mMaxValue, true, mPaint);
        canvas.restore();
    }

    /**
     *  设置进度
     * @param progress 百分比
     * @param withAnim 是否有动画
     */
    public void setCompleteValue(int progress,boolean withAnim){
        // Clamps to 0..mMaxValue, so 150 becomes 100 and -5 becomes 0.
        int completeValue = Math.max(Math.min(mMaxValue,progress),0);
        if (withAnim){
            if (mAnimator != null){
                mAnimator.cancel();
            }
            // With a single value, the animator starts from 0, so each animation regrows from
            // empty rather than from the current mValue.
            mAnimator = ValueAnimator.ofInt(completeValue);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    updateCompleteValue((Integer) animation.getAnimatedValue());
                }
            });
            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Sets the exact target when the animation ends.
                    updateCompleteValue(completeValue);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Duration scales with the target, so 50 of 100 takes 250 ms and 0 takes 0 ms.
            mAnimator.setDuration(500 * completeValue / mMaxValue);
            mAnimator.start();
        }else {
            // The raw progress is passed on because updateCompleteValue clamps it anyway.
            updateCompleteValue(progress);
        }
    }

    /**
     * 更新完成进度
     * @param completeValue 完成值
     */
    private void updateCompleteValue(int completeValue){
        mValue = Math.max(Math.min(mMaxValue,completeValue),0);
        invalidate();
    }
}
