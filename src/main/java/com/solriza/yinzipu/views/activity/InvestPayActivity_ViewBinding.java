/*
 * Wires InvestPayActivity's views from its layout. The constructor looks up the amount, earnings
 * and bonus texts and the option list by id into the activity's fields, and routes clicks on
 * btnPay to payClicked. unbind clears those fields and the listener, and it throws if called
 * twice.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;

public class InvestPayActivity_ViewBinding<T extends InvestPayActivity> implements Unbinder {
    protected T target;
    /**
     * Holds the pay button only so unbind can detach its listener.
     */
    private View viewBtnPay;

    @UiThread
    public InvestPayActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
        target.earnings = Utils.findRequiredViewAsType(source, R.id.earnings, "field 'earnings'", TextView.class);
        target.bonus = Utils.findRequiredViewAsType(source, R.id.bonus, "field 'bonus'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        View view;
        // The pay button is looked up only for its click listener; no activity field holds it.
        view = Utils.findRequiredView(source, R.id.btnPay, "method 'payClicked'");
        viewBtnPay = view;
        // Rapid repeat taps are dropped, so a quick double tap starts payClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pay = null;
        target.earnings = null;
        target.bonus = null;
        target.rv = null;

        // Detaches the listener so the button no longer calls back into the activity.
        viewBtnPay.setOnClickListener(null);
        viewBtnPay = null;
    }
}
