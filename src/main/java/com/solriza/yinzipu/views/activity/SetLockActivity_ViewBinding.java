/*
 * Binds SetLockActivity's views. close and reset are both fields and click targets, each
 * forwarding to the method of the same name. The pattern view, the warning and forget-password
 * texts and the nine preview images are plain field lookups. unbind nulls every field, removes the
 * two click listeners and clears the target.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.PatternLockView;

public class SetLockActivity_ViewBinding<T extends SetLockActivity> implements Unbinder {
  /**
   * Non-null until unbind. A null value means the bindings are cleared.
   */
  protected T target;

  /**
   * This field and the next keep the clickable views so unbind can detach their listeners.
   */
  private View closeView;

  private View resetView;

  @UiThread
  public SetLockActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string appears in the failure message if the id is missing. The view is then
    // cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'close'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", TextView.class);
    closeView = view;
    // Butter Knife's debouncing listener filters rapid repeat taps before calling close. The reset
    // button is wired the same way below.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "field 'reset' and method 'reset'");
    target.reset = Utils.castView(view, R.id.reset, "field 'reset'", TextView.class);
    resetView = view;
    resetView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.reset();
      }
    });
    // These lookups set fields only. The pattern view's callbacks are attached by the activity
    // itself in initData.
    target.patternLockView = Utils.findRequiredViewAsType(source, R.id.patterlockview, "field 'patternLockView'", PatternLockView.class);
    target.forget_pwd = Utils.findRequiredViewAsType(source, R.id.forget_pwd, "field 'forget_pwd'", TextView.class);
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tvWarn, "field 'tvWarn'", TextView.class);
    // iva to ivi are bound here as nine separate fields. The activity's initViews puts them in a
    // list, where list position equals pattern point index.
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

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.close = null;
    target.reset = null;
    target.patternLockView = null;
    target.forget_pwd = null;
    target.tvWarn = null;
    target.iva = null;
    target.ivb = null;
    target.ivc = null;
    target.ivd = null;
    target.ive = null;
    target.ivf = null;
    target.ivg = null;
    target.ivh = null;
    target.ivi = null;

    // Only these two views carry listeners, so only they are detached before their references are
    // dropped.
    closeView.setOnClickListener(null);
    closeView = null;
    resetView.setOnClickListener(null);
    resetView = null;

    // Clearing target makes any further unbind call hit the guard.
    this.target = null;
  }
}
