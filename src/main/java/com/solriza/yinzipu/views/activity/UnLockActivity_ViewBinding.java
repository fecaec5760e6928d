/*
 * Connects UnLockActivity's annotated fields to the views of a layout and wires the close and
 * forget-password clicks to the activity's methods. The constructor finds each view by id, checks
 * its type and stores it in the target. Later, unbind detaches the two click listeners and drops
 * the references it kept.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.PatternLockView;

public class UnLockActivity_ViewBinding<T extends UnLockActivity> implements Unbinder {
    /**
     * Activity receiving the views; unbind sets it to null, which makes a second unbind call
     * return at once.
     */
    protected T target;

    /**
     * Kept only so that unbind can remove its listener later.
     */
    private View closeView;
    private View forgetPwdView;

    @UiThread
    public UnLockActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View v;
        // findRequiredView throws when the id is missing from source, and the description string
        // goes into that error message.
        v = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'close'");
        target.close = Utils.castView(v, R.id.close, "field 'close'", TextView.class);
        closeView = v;
        // The debouncing listener ignores rapid repeat clicks, so one tap calls close once.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.close();
            }
        });

        // The reset view is bound as a field but gets no click handler here.
        target.reset = Utils.findRequiredViewAsType(source, R.id.reset, "field 'reset'", TextView.class);
        target.patternLockView = Utils.findRequiredViewAsType(source, R.id.patterlockview, "field 'patternLockView'", PatternLockView.class);

        v = Utils.findRequiredView(source, R.id.forget_pwd, "field 'forget_pwd' and method 'forgetPassword'");
        target.forget_pwd = Utils.castView(v, R.id.forget_pwd, "field 'forget_pwd'", TextView.class);
        forgetPwdView = v;
        forgetPwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.forgetPassword();
            }
        });

        target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tvWarn, "field 'tvWarn'", TextView.class);
        target.iva = Utils.findRequiredViewAsType(source, R.id.iva, "field 'iva'", ImageView.class);
        target.ivb = Utils.findRequiredViewAsType(source, R.id.ivb, "field 'ivb'", ImageView.class);
        target.ivc = Utils.findRequiredViewAsType(source, R.id.ivc, "field 'ivc'", ImageView.class);
        target.ivd = Utils.findRequiredViewAsType(source, R.id.ivd, "field 'ivd'", ImageView.class);
        target.ive = Utils.findRequiredViewAsType(source, R.id.ive, "field 'ive'", ImageView.class);
        target.ivf = Utils.findRequiredViewAsType(source, R.id.ivf, "field 'ivf'", ImageView.class);
        target.ivg = Utils.findRequiredViewAsType(source, R.id.ivg, "field 'ivg'", ImageView.class);
        target.ivh = Utils.findRequiredViewAsType(source, R.id.ivh, "field 'ivh'", ImageView.class);
        target.ivi = Utils.findRequiredViewAsType(source, R.id.ivi, "field 'ivi'", ImageView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        // Only the listeners and stored view references are cleared; the view fields already set
        // on the target keep their values.
        closeView.setOnClickListener(null);
        closeView = null;
        forgetPwdView.setOnClickListener(null);
        forgetPwdView = null;
        target = null;
    }

}
