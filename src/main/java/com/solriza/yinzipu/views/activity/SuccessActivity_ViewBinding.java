/*
 * Looks up seven required views under the source view and stores them in the activity's fields,
 * and wires a debounced click on btn_done that calls the activity's done(). The constructor must
 * run first; unbind then nulls every field, detaches the listener and drops the activity, so a
 * second unbind throws.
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

public class SuccessActivity_ViewBinding<T extends SuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View doneView;

  @UiThread
  public SuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.animImg = Utils.findRequiredViewAsType(source, R.id.anim_img, "field 'animImg'", ImageView.class);
    target.great = Utils.findRequiredViewAsType(source, R.id.tv_great, "field 'great'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.subMoney = Utils.findRequiredViewAsType(source, R.id.money_sub, "field 'subMoney'", TextView.class);
    // time_layout is stored as a plain View because no specific widget type is needed for it.
    view = Utils.findRequiredView(source, R.id.time_layout, "field 'timeLayout'");
    target.timeLayout = view;
    target.subTime = Utils.findRequiredViewAsType(source, R.id.time_sub, "field 'subTime'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'done'");
    doneView = view;
    // ButterKnife's debouncing listener drops a repeat tap that arrives before the previous one
    // has been handled, so done() is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.animImg = null;
    target.great = null;
    target.money = null;
    target.subMoney = null;
    target.timeLayout = null;
    target.subTime = null;
    target.time = null;

    doneView.setOnClickListener(null);
    doneView = null;

    this.target = null;
  }
}
