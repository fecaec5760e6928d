/*
 * Binds SendCodeView's three views by id and routes clicks on the send label to sendCode through a
 * debouncing listener. unbind nulls the fields and removes that listener, and it throws if called
 * a second time.
 */
package com.solriza.yinzipu.views.customview.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.PasswordItemView;

public class SendCodeView_ViewBinding<T extends SendCodeView> implements Unbinder {
  protected T target;

  /**
   * Keeps the send label so unbind can detach its listener after the target's field is nulled.
   */
  private View view2131558894;

  @UiThread
  public SendCodeView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws, with a message naming the field.
    target.phoneTextview = Utils.findRequiredViewAsType(source, R.id.phone_textview, "field 'phoneTextview'", TextView.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.password_view, "field 'passwordView'", PasswordItemView.class);
    // One lookup followed by castView ensures the field and the listener use the same view.
    view = Utils.findRequiredView(source, R.id.send_textview, "field 'sendTextview' and method 'sendCode'");
    target.sendTextview = Utils.castView(view, R.id.send_textview, "field 'sendTextview'", TextView.class);
    view2131558894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so repeating the call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneTextview = null;
    target.passwordView = null;
    target.sendTextview = null;

    // The listener is removed through the kept view, because target.sendTextview is already null.
    view2131558894.setOnClickListener(null);
    view2131558894 = null;

    this.target = null;
  }
}
