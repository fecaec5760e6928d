/*
 * Wires HomeActivity's views from its inflated layout. The constructor looks up the pager, menu
 * grid, background layout and background image by id, stores them in the activity's fields and
 * routes image clicks to imgClicked. unbind undoes all of this and may run only once.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.MainViewPager;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can detach the click listener.
     */
    private View viewImgBackground;

    @UiThread
    public HomeActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", MainViewPager.class);
        target.menu = Utils.findRequiredViewAsType(source, R.id.main_menu, "field 'menu'", GridView.class);
        target.rl_background = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rl_background'", LinearLayout.class);
        View view;
        // A required lookup, so a layout without img_background fails here rather than leaving the
        // field null.
        view = Utils.findRequiredView(source, R.id.img_background, "field 'img_background' and method 'imgClicked'");
        target.img_background = Utils.castView(view, R.id.img_background, "field 'img_background'", ImageView.class);
        viewImgBackground = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap runs imgClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imgClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp = null;
        target.menu = null;
        target.rl_background = null;
        target.img_background = null;

        viewImgBackground.setOnClickListener(null);
        viewImgBackground = null;
    }
}
