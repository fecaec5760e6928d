/*
 * A KeyboardView that repaints chosen keys after the stock drawing, based on a typeId set from
 * outside. Every frame it walks all keys. The done key gets a solid globalColor fill with its
 * label redrawn. The key whose code is 0 is either blanked in white or turned into another
 * character, depending on typeId, and type 4 also blanks the cancel key. Keys are changed in
 * place, so later draws and key events see the rewritten codes and labels.
 */
package com.solriza.yinzipu.views.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.util.AttributeSet;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.utils.ScreenUtil;

import java.util.List;

public class NumberKeyboardView extends KeyboardView {
    /**
     * 0 by default, which leaves code-0 keys as the base class draws them; values 1 to 4 select
     * the variants in onDraw. Setting it does not redraw, so it takes effect on the next onDraw.
     */
    private int typeId;

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NumberKeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A keyboard must be set before the first draw, since getKeys is called on the result
        // without a null check.
        Keyboard keyboard = getKeyboard();
        List<Keyboard.Key> keys = keyboard.getKeys();

        for (Keyboard.Key key : keys) {
            //自绘背景
            if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                // The solid fill covers the stock label, so the label
                // is redrawn in white. Text size is screen width / 15, e.g. 1080 gives 72.
                Drawable drawable = getContext().getResources().getDrawable(R.color.globalColor);
                drawable.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                drawable.draw(canvas);
                Paint paint = new Paint();
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(ScreenUtil.getInstance().screenWidth / 15.0F);
                paint.setColor(Color.WHITE);
                if (key.label != null) {
                    // Text is centred horizontally on the key; the 15 px added to the vertical
                    // centre moves the baseline down so the text sits near the middle.
                    canvas.drawText(key.label.toString(), (key.x + key.width / 2), (key.y + key.height / 2 + 15), paint);
                }
            }
            //修改点按键背景
            if (key.codes[0] == 0) {
                switch (typeId) {
                    case 1: {
                        Drawable drawable = App.getApp().getResources().getDrawable(R.color.homeWhite);
                        // The 1 px inset on each side leaves the key's edge from the stock drawing
                        // visible around the white fill.
                        drawable.setBounds(key.x + 1, key.y + 1, key.x + key.width - 1, key.y + key.height - 1);
                        drawable.draw(canvas);
                    }
                    break;
                    case 2: {
                        // Relabelling moves the code away from 0, so this branch runs only once
                        // per key. Setting the same keyboard again makes the view redraw its keys
                        // with the new label.
                        key.label = ".";
                        key.codes[0] = 46;
                        NumberKeyboardView.this.setKeyboard(getKeyboard());
                    }
                    break;
                    case 3: {
                        key.label = "X";
                        key.codes[0] = 88;
                        NumberKeyboardView.this.setKeyboard(getKeyboard());
                    }
                    break;
                }
            }

            // Type 4 is checked apart from the switch, which has no case for it.
            if (typeId == 4) {
                if (key.codes[0] == 0) {
                    Drawable drawable = App.getApp().getResources().getDrawable(R.color.homeWhite);
                    drawable.setBounds(key.x + 1, key.y + 1, key.x + key.width - 1, key.y + key.height - 1);
                    drawable.draw(canvas);
                }
                if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
                    // The cancel key's code is rewritten to 0, so on later
                    // frames the code-0 check above paints the blank.
                    key.codes[0] = 0;
                    Drawable drawable = App.getApp().getResources().getDrawable(R.color.homeWhite);
                    drawable.setBounds(key.x + 1, key.y + 1, key.x + key.width - 1, key.y + key.height - 1);
                    drawable.draw(canvas);
                }
            }
        }
    }
}
