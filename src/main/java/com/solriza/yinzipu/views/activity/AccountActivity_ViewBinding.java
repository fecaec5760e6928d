/*
 * Connects AccountActivity's annotated fields and handler methods to the views in its layout. The
 * constructor looks up each view by id and assigns it to the target. It then attaches listeners
 * that forward to resetPswClicked, onCheckedChanged, resetGesturePwd and outLogClicked. Views that
 * carry listeners are kept in fields so unbind can detach them. unbind clears the target fields
 * and the listeners and may be called only once.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.IconFontView;
import com.solriza.yinzipu.views.customview.SwitchButton;

public class AccountActivity_ViewBinding<T extends AccountActivity> implements Unbinder {
    /**
     * Null after unbind; the null check there uses this to detect a second call.
     */
    protected T target;

    private View resetPswView;
    private View gesturepwdSwitchView;
    private View resetGesturepwdView;
    private View outLogView;

    @UiThread
    public AccountActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView and its typed variant throw an exception quoting the description string
        // when the id is missing or has the wrong type, so the layout and the fields must stay in
        // step.
        target.icon_arrow1 = Utils.findRequiredViewAsType(source, R.id.icon_arrow1, "field 'icon_arrow1'", IconFontView.class);
        target.icon_arrow = Utils.findRequiredViewAsType(source, R.id.icon_arrow, "field 'icon_arrow'", IconFontView.class);
        View view = Utils.findRequiredView(source, R.id.reset_psw, "field 'reset_psw' and method 'resetPswClicked'");
        target.reset_psw = Utils.castView(view, R.id.reset_psw, "field 'reset_psw'", RelativeLayout.class);
        resetPswView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap opens
        // ResetPwdActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.resetPswClicked();
            }
        });
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.gesturepwd_switch, "field 'gesturepwd_switch' and method 'onCheckedChanged'");
        target.gesturepwd_switch = Utils.castView(view, R.id.gesturepwd_switch, "field 'gesturepwd_switch'", SwitchButton.class);
        gesturepwdSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_gesturepwd, "field 'reset_gesturepwd' and method 'resetGesturePwd'");
        target.reset_gesturepwd = Utils.castView(view, R.id.reset_gesturepwd, "field 'reset_gesturepwd'", RelativeLayout.class);
        resetGesturepwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.resetGesturePwd();
            }
        });
        // out_log has no field on the activity. Only its click is bound, so unbind touches just
        // the stored view.
        view = Utils.findRequiredView(source, R.id.out_log, "method 'outLogClicked'");
        outLogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.outLogClicked();
            }
        });
    }

    public void unbind() {
        T target = this.target;
        // A second unbind throws IllegalStateException instead of touching views the first call
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon_arrow1 = null;
        target.icon_arrow = null;
        target.reset_psw = null;
        target.phoneNumber = null;
        target.gesturepwd_switch = null;
        target.reset_gesturepwd = null;
        resetPswView.setOnClickListener(null);
        resetPswView = null;
        ((CompoundButton) this.gesturepwdSwitchView).setOnCheckedChangeListener(null);
        this.gesturepwdSwitchView = null;
        this.resetGesturepwdView.setOnClickListener(null);
        this.resetGesturepwdView = null;
        this.outLogView.setOnClickListener(null);
        this.outLogView = null;
    }
}
