/*
 * Wires LoginActivity's pager and tab layout from the layout. Clicks on the iconLeft view go to
 * iconLeftClicked through a debouncing listener. The clicked view is kept so unbind can detach its
 * listener; unbind clears everything once and throws if called again.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;
    private View iconLeftView;

    @UiThread
    public LoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.loginViewPager = Utils.findRequiredViewAsType(source, R.id.loginViewPager, "field 'loginViewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_lay, "field 'tabLayout'", TabLayout.class);

        View view;
        // The @OnClick on iconLeftClicked names no id; this lookup is what ties the method to
        // R.id.iconLeft.
        view = Utils.findRequiredView(source, R.id.iconLeft, "method 'iconLeftClicked'");
        iconLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iconLeftClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginViewPager = null;
        target.tabLayout = null;

        // Removing the listener drops the anonymous listener's reference to target.
        iconLeftView.setOnClickListener(null);
        iconLeftView = null;
    }
}
