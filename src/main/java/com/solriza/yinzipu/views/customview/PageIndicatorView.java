/*
 * Shows a centred horizontal row of dots marking which page of a carousel is current. Dot size and
 * margin come from XML attributes at construction. initIndicator builds one plain View per page
 * with the unselected background and marks the first one. setSelectedPage later swaps backgrounds
 * so only the dot at the given index uses the selected one. initIndicator must run before
 * setSelectedPage, because the dot list is created there.
 */
package com.solriza.yinzipu.views.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.solriza.yinzipu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：自定义轮播面板指示器类
 */
public class PageIndicatorView extends LinearLayout {
    private Context mContext = null;
    private int dotSize;
    private int margins;

    private int selectDotBg = R.drawable.circle_909090;
    private int unSelectDotBg = R.drawable.circle_efefef;
    /**
     * Null until initIndicator runs; it holds the dots in page order, so an index maps straight to
     * a page.
     */
    private List<View> indicatorViews = null;


    public PageIndicatorView(Context context) {
        super(context);
        init(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        initAttributes(context, attrs);
        mContext = context;
        //设置居中
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * The new background is not applied to existing dots here; the next initIndicator or
     * setSelectedPage call uses it.
     */
    public void setUnSelectDotBg(int unSelectDotBg) {
        this.unSelectDotBg = unSelectDotBg;
        refreshView();
    }

    public void setSelectDotBg(int selectDotBg) {
        this.selectDotBg = selectDotBg;
        refreshView();
    }

    public void refreshView() {
        invalidate();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = getTypedArray(context, attrs, R.styleable.PageIndicatorView);
        // If this returns, dotSize and margins stay 0, which gives dots with no size.
        if (a == null) {
            return;
        }
        try {
            // If unset, the dot size and margin fall back to the corner
            // and shadow radius dimens.
            dotSize = (int) a.getDimension(R.styleable.PageIndicatorView_piv0_dotSize, getResources().getDimension(R.dimen.default_corner_radius));
            margins = (int) a.getDimension(R.styleable.PageIndicatorView_piv1_dotMargin, getResources().getDimension(R.dimen.default_shadow_radius));
        } finally {
            a.recycle();
        }
    }

    private TypedArray getTypedArray(Context context, AttributeSet attrs, int[] attr) {
        return context.obtainStyledAttributes(attrs, attr, 0, 0);
    }

    public void initIndicator(int dotNum) {
        // Calling again with a new count drops the old dots first, so the row matches the latest
        // page count; a count of 0 leaves it empty.
        if (indicatorViews == null) {
            indicatorViews = new ArrayList<>();
        } else {
            indicatorViews.clear();
            removeAllViews();
        }

        // One params object is shared by all dots; each dot takes dotSize plus two margins across,
        // e.g. 10 and 5 give 20 px per dot.
        LayoutParams params = new LayoutParams(dotSize, dotSize);
        params.setMargins(margins, margins, margins, margins);

        for (int i = 0; i < dotNum; i++) {
            View view = new View(mContext);
            view.setBackgroundResource(unSelectDotBg);
            addView(view, params);
            indicatorViews.add(view);
        }
        if (indicatorViews.size() > 0) {
            indicatorViews.get(0).setBackgroundResource(selectDotBg);
        }
    }

    public void setSelectedPage(int position) {
        for (int i = 0; i < indicatorViews.size(); i++) {
            // A position outside the list leaves every dot unselected.
            if (i == position) {
                indicatorViews.get(i).setBackgroundResource(selectDotBg);
            } else {
                indicatorViews.get(i).setBackgroundResource(unSelectDotBg);
            }
        }
    }

}
