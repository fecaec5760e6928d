/*
 * Binds the tab layout and the pager of a MyTransferActivity layout into its fields. It also wires
 * the iconRight view to rightIconClick. That view is kept in a field so unbind() can remove its
 * listener. unbind() then nulls the fields and the target, and throws if called twice.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;

public class MyTransferActivity_ViewBinding<T extends MyTransferActivity> implements Unbinder {
    protected T target;
    private View iconRightView;

    @UiThread
    public MyTransferActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_lay, "field 'tabLayout'", TabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        iconRightView = Utils.findRequiredView(source, R.id.iconRight, "method 'rightIconClick'");
        // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a
        // quick double tap opens the help page once.
        iconRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.rightIconClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabLayout = null;
        target.vp = null;

        iconRightView.setOnClickListener(null);
        iconRightView = null;

        this.target = null;
    }
}
