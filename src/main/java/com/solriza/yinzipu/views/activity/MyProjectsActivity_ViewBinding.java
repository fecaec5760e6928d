/*
 * Binds five views of a MyProjectsActivity layout into the activity's fields, then clears them
 * again. The constructor looks up each view by id under the given root view and casts it, so the
 * activity can use the fields once this returns. unbind() nulls the same five fields and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;

public class MyProjectsActivity_ViewBinding<T extends MyProjectsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyProjectsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view has another type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_lay, "field 'tabLayout'", TabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.interestTotal = Utils.findRequiredViewAsType(source, R.id.InterestTotal, "field 'interestTotal'", TextView.class);
        target.waitingReceivedInterest = Utils.findRequiredViewAsType(source, R.id.WaitingReceivedInterest, "field 'waitingReceivedInterest'", TextView.class);
        target.investingAmountTotal = Utils.findRequiredViewAsType(source, R.id.InvestingAmountTotal, "field 'investingAmountTotal'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is nulled only at the end, so this check lets unbind run just once.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabLayout = null;
        target.vp = null;
        target.interestTotal = null;
        target.waitingReceivedInterest = null;
        target.investingAmountTotal = null;

        this.target = null;
    }
}
