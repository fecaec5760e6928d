/*
 * An EditText that hides its own rendering under a white fill and draws four boxes, with each
 * typed character shown in its box. onTextChanged stores the current text and its length, then
 * requests a redraw. onDraw lays out the boxes from the view width and places the characters by
 * their index. When the text length becomes exactly four, the registered OnInputFinishListener
 * receives the full text.
 */
package com.solriza.yinzipu.views.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasswordItemView extends EditText {

    /**
     * All three constants feed the layout in onDraw; PWD_LENGTH also sets how many characters
     * trigger the listener.
     */
    private final int PWD_SPACING = 5;// 密码间隔 (/分辨率)
    private final int PWD_SIZE = 5;// 密码大小 (/分辨率)
    private final int PWD_LENGTH = 4;// 密码长度 默认四位密码

    private Rect mRect;
    private Paint mPwdPaint;
    private Paint mRectPaint;

    private int mWidth;
    private int mHeight;
    /**
     * Updated together with inputText in onTextChanged and read by onDraw.
     */
    private int mInputLength;

    private String inputText;

    private Context mContext;

    public PasswordItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mPwdPaint = new Paint();
        mPwdPaint.setColor(Color.BLACK);
        mPwdPaint.setTextSize(80);
        mPwdPaint.setStyle(Paint.Style.FILL);
        mPwdPaint.setAntiAlias(true);

        mRectPaint = new Paint();
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setColor(Color.LTGRAY);
        mRectPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = this.getWidth();
        mHeight = this.getHeight();

        Paint pp = new Paint();
        pp.setColor(Color.WHITE);

        // The white rectangle covers the text and cursor the EditText just drew, so only the boxes
        // and characters drawn below show.
        canvas.drawRect(0, 0, mWidth, mHeight, pp);

        // Box width splits the width minus the three gaps, e.g. a 400 px view gives (400 - 15) / 4
        // = 96, with boxes starting at 0, 101, 202 and 303.
        int rectWidth = (mWidth - (PWD_LENGTH - 1) * PWD_SPACING) / PWD_LENGTH;

        int left = 0;
        for (int i = 0; i < PWD_LENGTH; i++) {

            left = i * (rectWidth + PWD_SPACING);
            // PWD_SIZE / 5 * 2 is integer math giving 2, so boxes are inset 2 px from top and
            // bottom.
            mRect = new Rect(left, PWD_SIZE / 5 * 2, left + rectWidth, mHeight - PWD_SIZE / 5 * 2);
            canvas.drawRect(mRect, mRectPaint);
        }
        // Each branch draws every typed character at rectWidth / 2 - 16 inside its box and at
        // height / 2 + 23, e.g. x = 32, 133, 234, 335 for the 400 px case. Text longer than four
        // matches no branch, so only the empty boxes show. Characters are drawn as typed, not
        // masked.
        for (int i = 0; i < mInputLength; i++) {
            int center = rectWidth / 2 + i * (rectWidth + PWD_SPACING);
            int py = mHeight / 2 + 15;

            if (mInputLength == 1) {
                canvas.drawText(inputText, center - 16, py + 8, mPwdPaint);
            }
            if (mInputLength == 2) {
                canvas.drawText(inputText.substring(0, 1), 0 * (rectWidth + PWD_SPACING) + rectWidth / 2 - 16, py + 8, mPwdPaint);
                canvas.drawText(inputText.substring(1, 2), 1 * (rectWidth + PWD_SPACING) + rectWidth / 2 - 16, py + 8, mPwdPaint);
            }
            if (mInputLength == 3) {
                canvas.drawText(inputText.substring(0, 1), 0 * (rectWidth + PWD_SPACING) + rectWidth / 2 - 16, py + 8, mPwdPaint);
                canvas.drawText(inputText.substring(1, 2), 1 * (rectWidth + PWD_SPACING) + rectWidth / 2 - 16, py + 8, mPwdPaint);
                canvas.drawText(inputText.substring(2, 3), 2 * (rectWidth + PWD_SPACING) + rectWidth / 2 - 16, py + 8, mPwdPaint);
            } else if (mInputLength == 4) { // 输入完成
                canvas.drawText(inputText.substring(0, 1), 0 * (rectWidth + PWD_SPACING) + rectWidth / 2 - 16, py + 8, mPwdPaint);
                canvas.drawText(inputText.substring(1, 2), 1 * (rectWidth + PWD_SPACING) + rectWidth / 2 - 16, py + 8, mPwdPaint);
                canvas.drawText(inputText.substring(2, 3), 2 * (rectWidth + PWD_SPACING) + rectWidth / 2 - 16, py + 8, mPwdPaint);
                canvas.drawText(inputText.substring(3, 4), 3 * (rectWidth + PWD_SPACING) + rectWidth / 2 - 16, py + 8, mPwdPaint);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        mInputLength = text.toString().length();
        inputText = text.toString();
        invalidate();// 重绘View
        // The check is for exact equality, so it fires on each change that leaves four characters,
        // such as replacing the whole text with another four.
        if (mInputLength == PWD_LENGTH) {// 输入长度准备等于设定的输入长度，开始回调
            if (null != mOnInputFinishListener) {
                mOnInputFinishListener.onInputFinish(text.toString());
            }
        }
    }




    private OnInputFinishListener mOnInputFinishListener;// 监听输入完成的事件接口

    // 监听输入完成的事件接口
    public interface OnInputFinishListener {
        public void onInputFinish(String psw);
    }

    // 设置输入完成事件的监听器方法
    public void setOnInputFinishListener(OnInputFinishListener listener) {
        mOnInputFinishListener =listener;
    }
}
