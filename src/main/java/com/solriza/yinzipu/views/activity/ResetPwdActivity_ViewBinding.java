/*
 * Binds ResetPwdActivity's views and events. The constructor finds each required view by id,
 * stores it in the activity's fields, and forwards clicks and touches to the activity's handler
 * methods. Each listened-to view is also kept in this binding so unbind can detach its listener
 * and drop every reference.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.IconFontView;

public class ResetPwdActivity_ViewBinding<T extends ResetPwdActivity> implements Unbinder {
  /**
   * Stays non-null until unbind. A null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * This field and the three after it hold the views that carry listeners, so unbind can remove
   * them.
   */
  private View attentionView;

  private View newPassView;

  private View phonenumView;

  private View nextView;

  @UiThread
  public ResetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the failure message if the id is missing from the layout.
    // The view is then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.icon_attention, "field 'icon_attention' and method 'attentionClicked'");
    target.icon_attention = Utils.castView(view, R.id.icon_attention, "field 'icon_attention'", IconFontView.class);
    attentionView = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks before calling
    // attentionClicked.
    attentionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.attentionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.input_newpass, "field 'input_newpass' and method 'newPassClicked'");
    target.input_newpass = Utils.castView(view, R.id.input_newpass, "field 'input_newpass'", EditText.class);
    newPassView = view;
    // Returns the activity's result, which is false, so the EditText still handles the touch
    // itself.
    newPassView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return target.newPassClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.input_phonenum, "field 'input_phonenum' and method 'phonenumClicked'");
    target.input_phonenum = Utils.castView(view, R.id.input_phonenum, "field 'input_phonenum'", EditText.class);
    phonenumView = view;
    phonenumView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return target.phonenumClicked();
      }
    });
    // The next button has no field in the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'nextClicked'");
    nextView = view;
    nextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.nextClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon_attention = null;
    target.input_newpass = null;
    target.input_phonenum = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // into the activity.
    attentionView.setOnClickListener(null);
    attentionView = null;
    newPassView.setOnTouchListener(null);
    newPassView = null;
    phonenumView.setOnTouchListener(null);
    phonenumView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
