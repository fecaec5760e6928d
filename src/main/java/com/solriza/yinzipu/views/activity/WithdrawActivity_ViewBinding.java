/*
 * Connects WithdrawActivity's annotated fields and handler methods to the inflated layout. The
 * constructor looks up each ID in source, assigns the view to the matching target field and
 * attaches listeners that call back into the activity. It keeps a reference to every view that has
 * a listener so that unbind can detach it. unbind must be called at most once, after which all
 * fields and listeners are cleared. The required lookups throw if the layout lacks an ID, so the
 * layout and the activity's fields must stay in step.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.IconFontView;

public class WithdrawActivity_ViewBinding<T extends WithdrawActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  protected T target;

  /**
   * This and the other view fields below are kept only so unbind can remove the listeners set on
   * them.
   */
  private View viewAddBank;

  private View viewPresentTime;

  private View viewTxtmoney;

  private View viewIconRight;

  private View viewBtnNext;

  @UiThread
  public WithdrawActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.icon_arrow1 = Utils.findRequiredViewAsType(source, R.id.icon_arrow1, "field 'icon_arrow1'", IconFontView.class);
    target.icon_arrow2 = Utils.findRequiredViewAsType(source, R.id.icon_arrow2, "field 'icon_arrow2'", IconFontView.class);
    target.rl_bank_status = Utils.findRequiredViewAsType(source, R.id.rl_bank_status, "field 'rl_bank_status'", RelativeLayout.class);
    // The add-card row is both a field and a click target, so it is looked up once, then cast and
    // given a listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.add_bank, "field 'add_bank' and method 'addBank'");
    target.add_bank = Utils.castView(view, R.id.add_bank, "field 'add_bank'", RelativeLayout.class);
    viewAddBank = view;
    // The debouncing listener ignores a click that follows another before the main thread resets
    // it, so a quick double tap calls addBank once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBank();
      }
    });
    target.bankname = Utils.findRequiredViewAsType(source, R.id.bankname, "field 'bankname'", TextView.class);
    target.bankcode = Utils.findRequiredViewAsType(source, R.id.bankcode, "field 'bankcode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtmoney, "field 'txtmoney' and method 'amountClicked'");
    target.txtmoney = Utils.castView(view, R.id.txtmoney, "field 'txtmoney'", EditText.class);
    viewTxtmoney = view;
    // The touch listener is not debounced and returns amountClicked's result, which is false, so
    // the EditText still receives the touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.amountClicked();
      }
    });
    target.payment_date = Utils.findRequiredViewAsType(source, R.id.payment_date, "field 'payment_date'", LinearLayout.class);
    target.caniswash_limit = Utils.findRequiredViewAsType(source, R.id.caniswash_limit, "field 'caniswash_limit'", TextView.class);
    target.data_time = Utils.findRequiredViewAsType(source, R.id.data_time, "field 'data_time'", TextView.class);
    target.bank_state = Utils.findRequiredViewAsType(source, R.id.bank_state, "field 'bank_state'", TextView.class);
    target.state_limit = Utils.findRequiredViewAsType(source, R.id.state_limit, "field 'state_limit'", TextView.class);
    target.bankimg = Utils.findRequiredViewAsType(source, R.id.bankimg, "field 'bankimg'", ImageView.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    target.rl_editmoney = Utils.findRequiredViewAsType(source, R.id.rl_editmoney, "field 'rl_editmoney'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.present_time, "field 'present_time' and method 'presentTime'");
    target.present_time = Utils.castView(view, R.id.present_time, "field 'present_time'", RelativeLayout.class);
    viewPresentTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presentTime();
      }
    });
    // The help icon and the next button have no fields in the activity; only their views are
    // stored, for unbinding.
    view = Utils.findRequiredView(source, R.id.iconRight, "method 'iconRightClicked'");
    viewIconRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iconRightClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'btnClicked'");
    viewBtnNext = view;
    // Clicks reach btnClicked here; the number keyboard's OK key calls the same method directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of dereferencing the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon_arrow1 = null;
    target.icon_arrow2 = null;
    target.rl_bank_status = null;
    target.add_bank = null;
    target.bankname = null;
    target.bankcode = null;
    target.txtmoney = null;
    target.payment_date = null;
    target.caniswash_limit = null;
    target.data_time = null;
    target.bank_state = null;
    target.state_limit = null;
    target.bankimg = null;
    target.ll_layout = null;
    target.rl_editmoney = null;
    target.present_time = null;

    // The anonymous listeners hold the final target, so removing them stops the views from keeping
    // the activity reachable.
    viewAddBank.setOnClickListener(null);
    viewAddBank = null;
    viewTxtmoney.setOnTouchListener(null);
    viewTxtmoney = null;
    viewPresentTime.setOnClickListener(null);
    viewPresentTime = null;
    viewIconRight.setOnClickListener(null);
    viewIconRight = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;

    // Clearing the target last arms the check at the start of unbind for any repeated call.
    this.target = null;
  }
}
