/*
 * Binds RegisterActivity's views and handlers with Butter Knife support classes. The constructor
 * finds each required view by id in source and fills the activity's fields. It sends touches on
 * the phone, password and referrer fields, and clicks on the eye icon, agreement link and next
 * button, to the matching activity methods. The six views that carry listeners are also kept in
 * private fields so unbind can detach them. unbind clears the fields and listeners, and it can run
 * only once.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.IconFontView;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, and a repeat call then throws.
   */
  protected T target;

  /**
   * This field and the five below exist only so unbind can remove their listeners.
   */
  private View phoneView;

  private View passwordView;

  private View recommendView;

  private View attentionView;

  private View agreementView;

  private View nextView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recommend_layout = Utils.findRequiredViewAsType(source, R.id.recommend_layout, "field 'recommend_layout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.input_phonenum, "field 'input_phonenum' and method 'inputPhoneNumClicked'");
    target.input_phonenum = Utils.castView(view, R.id.input_phonenum, "field 'input_phonenum'", EditText.class);
    phoneView = view;
    // The touch result is whatever the handler returns; each of these handlers returns false, so
    // the field still handles the touch itself.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.inputPhoneNumClicked();
      }
    });
    // input_newpass is looked up once, then used both as a field and as the target of the touch
    // listener.
    view = Utils.findRequiredView(source, R.id.input_newpass, "field 'input_newpass' and method 'passwordClicked'");
    target.input_newpass = Utils.castView(view, R.id.input_newpass, "field 'input_newpass'", EditText.class);
    passwordView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.passwordClicked();
      }
    });
    // The id and the field use different spellings, and each one must match its own declaration.
    view = Utils.findRequiredView(source, R.id.input_recommonednum, "field 'input_recommendnum' and method 'inputRecommendNumClicked'");
    target.input_recommendnum = Utils.castView(view, R.id.input_recommonednum, "field 'input_recommendnum'", EditText.class);
    recommendView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.inputRecommendNumClicked();
      }
    });
    target.user_passnum = Utils.findRequiredViewAsType(source, R.id.user_passnum, "field 'user_passnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_attention, "field 'icon_attention' and method 'attentionClicked'");
    target.icon_attention = Utils.castView(view, R.id.icon_attention, "field 'icon_attention'", IconFontView.class);
    attentionView = view;
    // Debounced, so a rapid double tap toggles the password visibility only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.attentionClicked();
      }
    });
    target.userPhoneNum = Utils.findRequiredViewAsType(source, R.id.user_phonenum, "field 'userPhoneNum'", TextView.class);
    target.recommendPhoneNum = Utils.findRequiredViewAsType(source, R.id.recommend_phonenum, "field 'recommendPhoneNum'", TextView.class);
    // userAgreement is declared as a plain View, so no cast is needed, and the same reference gets
    // the click listener.
    view = target.userAgreement = Utils.findRequiredView(source, R.id.user_agreement, "field 'userAgreement' and method 'userAgreementClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userAgreementClick();
      }
    });
    // btn_next has no field; only its click goes to nextClicked, which the keyboard's OK key also
    // calls.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'nextClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recommend_layout = null;
    target.input_phonenum = null;
    target.input_newpass = null;
    target.input_recommendnum = null;
    target.user_passnum = null;
    target.icon_attention = null;
    target.userPhoneNum = null;
    target.recommendPhoneNum = null;
    target.userAgreement = null;

    // Each stored view has its listener removed, so no callback reaches the activity after
    // unbinding.
    phoneView.setOnTouchListener(null);
    phoneView = null;
    passwordView.setOnTouchListener(null);
    passwordView = null;
    recommendView.setOnTouchListener(null);
    recommendView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
