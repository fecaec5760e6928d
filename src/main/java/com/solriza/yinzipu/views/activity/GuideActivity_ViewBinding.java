/*
 * Connects GuideActivity's pager, indicator and jump button to the layout. unbind clears the
 * fields and the single click listener, and throws if called twice.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.PageIndicatorView;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
    protected T target;

    private View jumpView;

    @UiThread
    public GuideActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        // The field name pageIndicatorView differs from the layout id indicator.
        target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'pageIndicatorView'", PageIndicatorView.class);
        // The jump button has no field. Only its click is bound, through a debouncing listener
        // that drops rapid repeat clicks.
        View view = Utils.findRequiredView(source, R.id.jump, "method 'startNewAct'");
        jumpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.startNewAct();
            }
        });
    }

    public void unbind() {
        T target = this.target;
        // A second unbind throws IllegalStateException rather than touching the already cleared
        // view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp = null;
        target.pageIndicatorView = null;
        jumpView.setOnClickListener(null);
        jumpView = null;
    }
}
