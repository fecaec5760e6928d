/*
 * Shows an icon-font glyph when iconType is a key in IconFontManager's iconFontMap, and otherwise
 * shows iconType as plain text in theme colors. setView parses the map entry with Gson into
 * IconFont and copies its unicode, color, size and pressed color into fields. setData turns those
 * fields into text, typeface, size and color. onDraw calls setData on every draw, so the pressed
 * or normal color follows the view's current pressed state.
 */
package com.solriza.yinzipu.views.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.entity.IconFont;
import com.solriza.yinzipu.utils.IconFontManager;
import com.solriza.yinzipu.utils.StringUtils;

public class IconFontView extends TextView {

    /**
     * Passed straight to setTextColor in onDraw when isUpateTextColor is set, so it holds a color
     * value, and it overrides the icon color set by setData.
     */
    private int colorID;

    private String iconType;
    IconFont icon;
    private String code;
    private String color;
    private String text;
    private String secondColor;
    private int size;
    private boolean isUpateTextColor;


    public IconFontView(Context context) {
        super(context);
        init(context, null);
    }

    public IconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setColorID(int colorID) {
        this.colorID = colorID;
        setView();
    }

    /**
     * Overrides the icon color until the next setView, which copies the color from the icon entry
     * again.
     */
    public void setColor(String color) {
        this.color = color;
        setData();
    }
    public void setUpateTextColor(boolean isUpateTextColor) {
        this.isUpateTextColor = isUpateTextColor;
        setView();
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
        setView();
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setData();
        if (isUpateTextColor) {
            setTextColor(colorID);
        }
    }

    private void setView() {
        if (hasIcon()) {
            // The map entry's toString() is parsed again as JSON into an IconFont.
            icon = new Gson().fromJson(IconFontManager.getInstance().iconFontMap.get(iconType).toString(), IconFont.class);
            code = icon.getUnicode();
            color = icon.getColor();
            size = icon.getSize();
            secondColor = icon.getSecondColor();
            setData();
        }else {
            setText(iconType);
            if (isPressed()) {
                setTextColor(getResources().getColor(R.color.lightFontColor));
            } else {
                setTextColor(getResources().getColor(R.color.titleIconColor));
            }
        }

    }

    /**
     * 功能介绍：是不是有图标
     */
    private boolean hasIcon() {
        return StringUtils.isNotEmpty(iconType) && IconFontManager.getInstance().iconFontMap.containsKey(iconType);
    }

    private void setData() {
        if (hasIcon()) {
            if (StringUtils.isNotEmpty(code)) {
                //小写
                text = code.toLowerCase();
                //取下标2到5的四位，转换成Html特有的文本格式
                setText(Html.fromHtml(new StringBuffer("&#x").append(text.substring(2, 6)).append(";").toString()));
                setTypeface(IconFontManager.getInstance().iconTypeface);
                setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
                if (isPressed()) {
                    // When pressed with no secondColor, the current text color stays as it is.
                    if (StringUtils.isNotEmpty(secondColor)) {
                        setTextColor(Color.parseColor(secondColor));
                    }
                } else {
                    // The icon color must be a string that Color.parseColor accepts.
                    setTextColor(Color.parseColor(color));
                }
            }else {
                text="";
                setText(text);
            }
        }else {
            setText(iconType);
            if (isPressed()) {
                setTextColor(getResources().getColor(R.color.lightFontColor));
            } else {
                setTextColor(getResources().getColor(R.color.titleIconColor));
            }
        }

    }


    public void init(Context context, AttributeSet attrs) {
        // Skipped in the layout editor, where the icon map and typeface are not set up.
        if (!this.isInEditMode()) {
            //此处在编辑器下屏蔽执行
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconFontView);
            // Clickable defaults to true when the attribute is absent.
            boolean isClick = a.getBoolean(R.styleable.IconFontView_ifv0_clickable, true);
            iconType = a.getString(R.styleable.IconFontView_ifv1_iconType);
            setIconType(iconType);
            setClickable(isClick);
            a.recycle();
            //为了包含文字和图标
            setText(" ");
            setView();
        }

    }

}
