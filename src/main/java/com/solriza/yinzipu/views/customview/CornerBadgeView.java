/*
 * Draws a filled right triangle for a corner badge and can add a label, rotated 45 degrees, to a
 * given RelativeLayout. Only the four-argument constructor sets the fill color and size, and both
 * the triangle and the label box come from that same width and height. The other constructors
 * leave the size at zero, so the path they draw has no area. The static converARGBColor turns
 * short or long hex strings into the "#RRGGBB" or "#AARRGGBB" forms that Color.parseColor accepts.
 */
package com.solriza.yinzipu.views.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CornerBadgeView extends View {

    /**
     * Defaults to a fully transparent color string, which onDraw parses on every draw, so any new
     * value must be a string that Color.parseColor accepts.
     */
    String _fillColor = "#00000000";
    /**
     * Badge size in pixels, used both for the triangle and for sizing the added label; stays 0
     * unless the four-argument constructor runs.
     */
    float _width, _height;
    public CornerBadgeView(Context context) {
        super(context);

    }


    public CornerBadgeView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }



    public CornerBadgeView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }
    public CornerBadgeView(Context context, String fillColor, int w, int h) {
        super(context);
        _fillColor = fillColor;
        _width = w;
        _height = h;
    }

    /**
     * Adds the label to the parent p, not to this view, so the caller places the badge and the
     * label side by side in the same RelativeLayout.
     */
    public void addTextView(String color, String title, RelativeLayout p) {
        final TextView v = new RotateTextView(getContext());
        v.setBackgroundColor(Color.TRANSPARENT);
        v.setText(title);
        v.setTextColor(Color.parseColor(color));
        v.setGravity(Gravity.CENTER_HORIZONTAL);
        // The label box is 15 px smaller than the badge in each direction, e.g. a 60 x 60 badge
        // gives a 45 x 45 label, offset 10 px down and 8 px right.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)_width - 15, (int)_height - 15);
        lp.topMargin = 10;
        lp.leftMargin = 8;
        lp.rightMargin = 5;
        lp.bottomMargin = 0;
        p.addView(v, lp);
    }

    /**
     * Newer badge style: the label is as large as the badge, its text is 12sp, and only an 8 px
     * right margin is set.
     */
    public void addTextViewNew(String color, String title, RelativeLayout p) {
        // 新的带角标样式
        final TextView v = new RotateTextViewNew(getContext());
        v.setBackgroundColor(Color.TRANSPARENT);
        v.setText(title);
        v.setTextSize(12);
        v.setTextColor(Color.parseColor(color));
        v.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(_width), (int)(_height));
        lp.topMargin = 0;
        lp.leftMargin = 0;
        lp.rightMargin = 8;
        lp.bottomMargin = 0;
        p.addView(v, lp);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(_fillColor));
        paint.setStyle(Paint.Style.FILL);
        // The path goes from the top-left to the top-right to the bottom-right corner, so the
        // filled half lies above the diagonal, in the top-right corner.
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(_width, 0);
        path.lineTo(_width, _height);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Uppercases the input and strips '#'. Six or eight digits are kept as they are, and three or
     * four digits have each digit doubled, e.g. "#f0a" gives "#FF00AA" and "8f0a" gives
     * "#88FF00AA". Any other length gives "#000000".
     */
    public static String converARGBColor(String ocolor) {
        String color = ocolor.toUpperCase().replace("#", "");
        if (color.length() == 6 || color.length() == 8) {
            color = "#" + color;
        } else {
            String nc = "";
            if (color.length() == 3) {
                nc += color.substring(0, 1) + color.substring(0, 1);
                nc += color.substring(1, 2) + color.substring(1, 2);
                // For a three-digit input, substring(2) is just the last digit.
                nc += color.substring(2) + color.substring(2);
            } else if (color.length() == 4) {
                nc += color.substring(0, 1) + color.substring(0, 1);
                nc += color.substring(1, 2) + color.substring(1, 2);
                nc += color.substring(2, 3) + color.substring(2, 3);
                nc += color.substring(3) + color.substring(3);
            } else {
                nc = "000000";

            }
            color = nc;
            color = "#" + color;
        }
        return color;
    }
    /**
     * Rotates the canvas 45 degrees about the view's center before the text draws, so the text
     * runs along the badge diagonal.
     */
    private class RotateTextView extends TextView{
        public RotateTextView(Context context) {
            super(context);
        }
        public RotateTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
        public RotateTextView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.rotate(45, getMeasuredWidth()/2, getMeasuredHeight()/2);
            super.onDraw(canvas);
        }
    }
    /**
     * 新的带角标样式
     */
    private class RotateTextViewNew extends TextView{
        public RotateTextViewNew(Context context) {
            super(context);
        }
        public RotateTextViewNew(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
        public RotateTextViewNew(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The pivot sits at one third of the width instead of the center, so the rotated text
            // sits further left than in RotateTextView.
            canvas.rotate(45, getMeasuredWidth()/3, getMeasuredHeight()/2);
            super.onDraw(canvas);
        }
    }
}
