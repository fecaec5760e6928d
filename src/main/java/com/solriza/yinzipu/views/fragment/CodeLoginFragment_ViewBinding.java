/*
 * Connects CodeLoginFragment to its layout by filling six view fields and installing seven
 * listeners: five debounced click listeners and two touch listeners. Each listener calls the
 * fragment handler with the matching name. Views that carry listeners are held in private fields,
 * so unbind can remove exactly those listeners before it nulls the fragment's fields and the
 * target. unbind may be called only once.
 */
package com.solriza.yinzipu.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.IconFontView;

public class CodeLoginFragment_ViewBinding<T extends CodeLoginFragment> implements Unbinder {
  protected T target;

  private View obtainCodeView;

  private View txtUsernameView;

  private View txtPasswordView;

  private View loginButtonView;

  private View commonProblemView;

  private View forgetPassView;

  private View registerView;

  /**
   * If any of the ten ids is missing, findRequiredView throws IllegalStateException with the
   * quoted description.
   */
  @UiThread
  public CodeLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.icon_username = Utils.findRequiredViewAsType(source, R.id.icon_username, "field 'icon_username'", IconFontView.class);
    target.icon_password = Utils.findRequiredViewAsType(source, R.id.icon_password, "field 'icon_password'", IconFontView.class);
    target.icon_attention = Utils.findRequiredViewAsType(source, R.id.icon_attention, "field 'icon_attention'", IconFontView.class);
    View view;
    // obtainCode is both a field and a click source, so one lookup serves both roles and the
    // description names both.
    view = Utils.findRequiredView(source, R.id.obtainCode, "field 'obtainCode' and method 'codeClicked'");
    target.obtainCode = Utils.castView(view, R.id.obtainCode, "field 'obtainCode'", Button.class);
    obtainCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.codeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtUsername, "field 'txtUsername' and method 'usernameClicked'");
    target.txtUsername = Utils.castView(view, R.id.txtUsername, "field 'txtUsername'", EditText.class);
    txtUsernameView = view;
    // A plain OnTouchListener, not debounced. It fires for every MotionEvent of a gesture, so
    // usernameClicked re-attaches the keyboard on down, move and up alike, and its return value
    // decides whether the event is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.usernameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtPassword, "field 'txtPassword' and method 'passwordClicked'");
    target.txtPassword = Utils.castView(view, R.id.txtPassword, "field 'txtPassword'", EditText.class);
    txtPasswordView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.passwordClicked();
      }
    });
    // btnLogin, common_problem, forget_mypass and cus_regist are click-only and have no fragment
    // field.
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'doMobileLogin'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doMobileLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_problem, "method 'commonClicked'");
    commonProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_mypass, "method 'forgetPassClicked'");
    forgetPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPassClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cus_regist, "method 'registClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.registClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon_username = null;
    target.icon_password = null;
    target.icon_attention = null;
    target.obtainCode = null;
    target.txtUsername = null;
    target.txtPassword = null;

    obtainCodeView.setOnClickListener(null);
    obtainCodeView = null;
    // Touch listeners are cleared with setOnTouchListener, the same way they were set;
    // setOnClickListener(null) would leave them in place.
    txtUsernameView.setOnTouchListener(null);
    txtUsernameView = null;
    txtPasswordView.setOnTouchListener(null);
    txtPasswordView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    commonProblemView.setOnClickListener(null);
    commonProblemView = null;
    forgetPassView.setOnClickListener(null);
    forgetPassView = null;
    registerView.setOnClickListener(null);
    registerView = null;

    this.target = null;
  }
}
