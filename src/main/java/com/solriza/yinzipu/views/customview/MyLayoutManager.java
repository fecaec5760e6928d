/*
 * Sizes a coupon list and the panel that holds it from the number of coupons, not from measured
 * rows. Auto-measure is turned off so this class's onMeasure runs. That method reads the coupon
 * count from ProjectsFragment.instance and gives each row the height of R.dimen.p200. It sets the
 * list's measured size and writes a width and height into rl_getcoupon's RelativeLayout params.
 * The panel height is the list height plus img's measured height plus R.dimen.p60, capped at 78%
 * of the screen height read at construction.
 */
package com.solriza.yinzipu.views.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.utils.ScreenUtil;
import com.solriza.yinzipu.views.fragment.main.ProjectsFragment;

public class MyLayoutManager extends LinearLayoutManager {
    private Context context;
    private View img, rl_getcoupon;
    private int mWidthPix, mHeightPix;
    private int length;
    private RelativeLayout.LayoutParams layoutParams;


    public MyLayoutManager(Context context, int orientation, boolean reverseLayout, View img, View rl_getcoupon) {
        super(context, orientation, reverseLayout);
        this.context = context;
        this.img = img;
        this.rl_getcoupon = rl_getcoupon;
        mWidthPix = (int) ScreenUtil.getInstance().screenWidth;
        mHeightPix = (int) ScreenUtil.getInstance().screenHeight;
    }

    // Auto-measure is off so RecyclerView calls the onMeasure below instead of measuring the
    // children itself (LinearLayoutManager answers this itself; setAutoMeasureEnabled no longer counts).
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    /**
     * Example with a 1920 px tall screen, p200 = 200, img 300 and p60 = 60: five coupons give
     * 1360, below 1497.6, so the list is 1000 and the panel 1360. Seven coupons give 1760, so the
     * list becomes 1137 and the panel 1497. With no items the stock measurement runs and the panel
     * is left untouched.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        if (getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        } else {
            View view = recycler.getViewForPosition(0);
            // The cast needs rl_getcoupon to sit inside a RelativeLayout; its width becomes 85% of
            // the screen, e.g. 918 on a 1080 px wide screen.
            layoutParams = (RelativeLayout.LayoutParams) rl_getcoupon.getLayoutParams();
            layoutParams.width = (int) (mWidthPix * 0.85);
            if (view != null) {
                measureChild(view, widthSpec, heightSpec);
                int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                // Row height comes from this dimen, not from the child measured above.
                int measuredHeight = (int) context.getResources().getDimension(R.dimen.p200);

                // ProjectsFragment.instance and its coupons list must exist by the time the list
                // is measured.
                length = ProjectsFragment.instance.coupons.size();
                int fullHeight = (int) (length * measuredHeight + img.getMeasuredHeight() + context.getResources().getDimension(R.dimen.p60));
                // One or two coupons still reserve two rows of height.
                if (length <= 2) {
                    setMeasuredDimension(measuredWidth, measuredHeight * 2);
                    layoutParams.height = (int) (measuredHeight * 2 + img.getMeasuredHeight() + context.getResources().getDimension(R.dimen.p60));
                    rl_getcoupon.setLayoutParams(layoutParams);
                } else if (fullHeight < (0.78 * mHeightPix)) {
                    setMeasuredDimension(measuredWidth, length * measuredHeight);
                    layoutParams.height = (int) (length * measuredHeight + img.getMeasuredHeight() + context.getResources().getDimension(R.dimen.p60));
                    rl_getcoupon.setLayoutParams(layoutParams);
                } else {
                    // 高度上限为屏幕高度的 78%
                    setMeasuredDimension(measuredWidth, (int) (0.78 * mHeightPix - img.getMeasuredHeight() - context.getResources().getDimension(R.dimen.p60)));
                    layoutParams.height = (int) (mHeightPix * 0.78);
                    rl_getcoupon.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
