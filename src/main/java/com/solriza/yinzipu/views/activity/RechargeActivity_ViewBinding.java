/*
 * Binds RechargeActivity's views and handlers with Butter Knife support classes. The constructor
 * looks up each view by id in source, stores it in the activity's field, and hooks clicks or
 * touches to the activity's methods: addBank, amountClicked, iconRightClicked and btnClicked.
 * Views that carry a listener are also kept in private fields, so unbind can remove those
 * listeners. unbind then sets every bound field to null and works once; a second call throws
 * IllegalStateException.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.CallSuper;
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

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeat call is detected.
   */
  protected T target;

  /**
   * This field and the three view fields below are kept only so unbind can remove their listeners.
   */
  private View iconRightView;

  private View txtmoneyView;

  private View addBankView;

  private View btnNextView;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type.
    target.icon_arrow1 = Utils.findRequiredViewAsType(source, R.id.icon_arrow1, "field 'icon_arrow1'", IconFontView.class);
    target.icon_arrow2 = Utils.findRequiredViewAsType(source, R.id.icon_arrow2, "field 'icon_arrow2'", IconFontView.class);
    target.rl_bank_status = Utils.findRequiredViewAsType(source, R.id.rl_bank_status, "field 'rl_bank_status'", RelativeLayout.class);
    View view;
    // add_bank is both a field and a click target, so it is looked up once, cast for the field,
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.add_bank, "field 'add_bank' and method 'addBank'");
    target.add_bank = Utils.castView(view, R.id.add_bank, "field 'add_bank'", RelativeLayout.class);
    addBankView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addBank();
      }
    });
    target.bankname = Utils.findRequiredViewAsType(source, R.id.bankname, "field 'bankname'", TextView.class);
    target.bankcode = Utils.findRequiredViewAsType(source, R.id.bankcode, "field 'bankcode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtmoney, "field 'txtmoney' and method 'amountClicked'");
    target.txtmoney = Utils.castView(view, R.id.txtmoney, "field 'txtmoney'", EditText.class);
    txtmoneyView = view;
    // The touch result comes from amountClicked. Its false lets the EditText handle the same
    // touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.amountClicked();
      }
    });
    target.bankimg = Utils.findRequiredViewAsType(source, R.id.bankimg, "field 'bankimg'", ImageView.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    target.rl_editmoney = Utils.findRequiredViewAsType(source, R.id.rl_editmoney, "field 'rl_editmoney'", RelativeLayout.class);
    // iconRight and btn_next have no field in the activity; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.iconRight, "method 'iconRightClicked'");
    iconRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iconRightClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'btnClicked'");
    btnNextView = view;
    // The same btnClicked is also called by the keyboard's OK key in RechargeActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon_arrow1 = null;
    target.icon_arrow2 = null;
    target.rl_bank_status = null;
    target.add_bank = null;
    target.bankname = null;
    target.bankcode = null;
    target.txtmoney = null;
    target.bankimg = null;
    target.ll_layout = null;
    target.rl_editmoney = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    addBankView.setOnClickListener(null);
    addBankView = null;
    txtmoneyView.setOnTouchListener(null);
    txtmoneyView = null;
    iconRightView.setOnClickListener(null);
    iconRightView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    // Clearing target makes any later unbind call throw.
    this.target = null;
  }
}
