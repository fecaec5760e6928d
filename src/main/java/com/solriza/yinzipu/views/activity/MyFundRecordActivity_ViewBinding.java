/*
 * Connects MyFundRecordActivity to its inflated layout. The constructor finds each required view
 * in source by id, stores it in the activity's public fields, and attaches debounced click
 * listeners that call the activity's filter, backdrop and right-icon handlers. It also keeps the
 * clickable views in its own fields so unbind can remove those listeners later. unbind clears
 * every field it set, and it may run only once per binding.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.MRefreshView;

public class MyFundRecordActivity_ViewBinding<T extends MyFundRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove each listener; these are the same objects stored in the
   * activity's fields.
   */
  private View viewText11;

  private View viewText12;

  private View viewText13;

  private View viewText21;

  private View viewText22;

  private View viewText23;

  private View viewText31;

  private View viewText32;

  private View viewFilterBg;

  private View viewIconRight;

  @UiThread
  public MyFundRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message if the id is missing from source, so
    // a missing view fails here rather than later.
    view = Utils.findRequiredView(source, R.id.text_1_1, "field 'text_1_1' and method 'filterAllClick'");
    // The cast is checked against TextView, so a different widget type under this id fails at bind
    // time.
    target.text_1_1 = Utils.castView(view, R.id.text_1_1, "field 'text_1_1'", TextView.class);
    viewText11 = view;
    // The debouncing listener suppresses repeat taps that arrive in quick succession, so a fast
    // double tap runs filterAllClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_1_2, "field 'text_1_2' and method 'filterCZClick'");
    target.text_1_2 = Utils.castView(view, R.id.text_1_2, "field 'text_1_2'", TextView.class);
    viewText12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterCZClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_1_3, "field 'text_1_3' and method 'filterTXClick'");
    target.text_1_3 = Utils.castView(view, R.id.text_1_3, "field 'text_1_3'", TextView.class);
    viewText13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterTXClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_2_1, "field 'text_2_1' and method 'filterTZClick'");
    target.text_2_1 = Utils.castView(view, R.id.text_2_1, "field 'text_2_1'", TextView.class);
    viewText21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterTZClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_2_2, "field 'text_2_2' and method 'filterTZSYClick'");
    target.text_2_2 = Utils.castView(view, R.id.text_2_2, "field 'text_2_2'", TextView.class);
    viewText22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterTZSYClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_2_3, "field 'text_2_3' and method 'filterTZBJClick'");
    target.text_2_3 = Utils.castView(view, R.id.text_2_3, "field 'text_2_3'", TextView.class);
    viewText23 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterTZBJClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_3_1, "field 'text_3_1' and method 'filterHBSYClick'");
    target.text_3_1 = Utils.castView(view, R.id.text_3_1, "field 'text_3_1'", TextView.class);
    viewText31 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterHBSYClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_3_2, "field 'text_3_2' and method 'filterTXSYClick'");
    target.text_3_2 = Utils.castView(view, R.id.text_3_2, "field 'text_3_2'", TextView.class);
    viewText32 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterTXSYClick();
      }
    });
    // These views have no click handler, so each is found and cast in one call and is not kept for
    // unbind.
    target.availableBalance = Utils.findRequiredViewAsType(source, R.id.available_balance, "field 'availableBalance'", TextView.class);
    target.waitingReceivedInterest = Utils.findRequiredViewAsType(source, R.id.waiting_received_interest, "field 'waitingReceivedInterest'", TextView.class);
    target.investingAmountTotal = Utils.findRequiredViewAsType(source, R.id.investing_amount_total, "field 'investingAmountTotal'", TextView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", MRefreshView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Stored as a plain View with no cast, because the activity declares these fields as View.
    target.filterContent = Utils.findRequiredView(source, R.id.filter_content, "field 'filterContent'");
    // The backdrop is both a field and a click target, so it is stored twice: in the activity and
    // in viewFilterBg for unbind.
    view = Utils.findRequiredView(source, R.id.filter_bg, "field 'filterBg' and method 'filterBgClick'");
    target.filterBg = view;
    viewFilterBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterBgClick();
      }
    });
    target.filter = Utils.findRequiredView(source, R.id.filter, "field 'filter'");
    target.pb = Utils.findRequiredView(source, R.id.progressBar, "field 'pb'");
    target.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
    // The right toolbar icon gets only a click handler and no activity field, so the lookup
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.iconRight, "method 'rightIconClick'");
    viewIconRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightIconClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of failing later on the nulled
    // listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields drops its references to the layout. Activity code that
    // runs after this sees null views.
    target.text_1_1 = null;
    target.text_1_2 = null;
    target.text_1_3 = null;
    target.text_2_1 = null;
    target.text_2_2 = null;
    target.text_2_3 = null;
    target.text_3_1 = null;
    target.text_3_2 = null;
    target.availableBalance = null;
    target.waitingReceivedInterest = null;
    target.investingAmountTotal = null;
    target.mRefreshView = null;
    target.rv = null;
    target.filterContent = null;
    target.filterBg = null;
    target.filter = null;
    target.pb = null;
    target.title = null;

    // Listeners are removed before the references are dropped, so a late tap can no longer reach
    // the activity.
    viewText11.setOnClickListener(null);
    viewText11 = null;
    viewText12.setOnClickListener(null);
    viewText12 = null;
    viewText13.setOnClickListener(null);
    viewText13 = null;
    viewText21.setOnClickListener(null);
    viewText21 = null;
    viewText22.setOnClickListener(null);
    viewText22 = null;
    viewText23.setOnClickListener(null);
    viewText23 = null;
    viewText31.setOnClickListener(null);
    viewText31 = null;
    viewText32.setOnClickListener(null);
    viewText32 = null;
    viewFilterBg.setOnClickListener(null);
    viewFilterBg = null;
    viewIconRight.setOnClickListener(null);
    viewIconRight = null;

    // Clearing target last is what makes a repeated unbind throw at the check above.
    this.target = null;
  }
}
