/*
 * Binds the transfer-detail screen: it finds fourteen required views under the source view and
 * assigns them to the activity's fields. It then attaches debounced click listeners on five views,
 * each of which calls one handler method of the activity. The constructor must run before unbind;
 * unbind nulls the fields, removes each listener and drops the activity, and a second call throws
 * IllegalStateException.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.MRefreshView;

public class TransferDetailActivity_ViewBinding<T extends TransferDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The five views below are kept only so that unbind can detach their click listeners.
   */
  private View btnInvestView;

  private View recordLayoutView;

  private View projectIntroduceView;

  private View fundSecurityView;

  private View originalDetailView;

  @UiThread
  public TransferDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'mRefreshView'", MRefreshView.class);
    view = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.content = view;
    target.earn = Utils.findRequiredViewAsType(source, R.id.fd4_earn, "field 'earn'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.fd4_money, "field 'money'", TextView.class);
    // fd4_touz_money is both a field and a click target, so it is found once as a plain View and
    // then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.fd4_touz_money, "field 'btnInvest' and method 'btnInvestClick'");
    target.btnInvest = Utils.castView(view, R.id.fd4_touz_money, "field 'btnInvest'", TextView.class);
    btnInvestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnInvestClick();
      }
    });
    target.total = Utils.findRequiredViewAsType(source, R.id.fd4_totalmoney, "field 'total'", TextView.class);
    target.timeSub = Utils.findRequiredViewAsType(source, R.id.fd4_next, "field 'timeSub'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.fd4_time, "field 'time'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.fd4_day, "field 'day'", TextView.class);
    target.dayExtra = Utils.findRequiredViewAsType(source, R.id.fd4_timeextra, "field 'dayExtra'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fd4_ll, "field 'dayLayout'");
    target.dayLayout = view;
    target.record = Utils.findRequiredViewAsType(source, R.id.tex_record, "field 'record'", TextView.class);
    target.residualPeriod = Utils.findRequiredViewAsType(source, R.id.tex_warnTotal, "field 'residualPeriod'", TextView.class);
    target.timeExtra = Utils.findRequiredViewAsType(source, R.id.fd4_extra, "field 'timeExtra'", TextView.class);
    // The record click is taken on the record_layout view, while the handler reads its tag from
    // the separate tex_record TextView.
    view = Utils.findRequiredView(source, R.id.record_layout, "method 'recordLayoutClick'");
    recordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recordLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.proj_introduce, "method 'projectIntroduceClick'");
    projectIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.projectIntroduceClick();
      }
    });
    // The fund-security handler is wired to the fd4_projectmoney view.
    view = Utils.findRequiredView(source, R.id.fd4_projectmoney, "method 'fundSecurity'");
    fundSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fundSecurity();
      }
    });
    view = Utils.findRequiredView(source, R.id.fd4_detail, "method 'originalProjectDetail'");
    originalDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.originalProjectDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshView = null;
    target.content = null;
    target.earn = null;
    target.money = null;
    target.btnInvest = null;
    target.total = null;
    target.timeSub = null;
    target.time = null;
    target.day = null;
    target.dayExtra = null;
    target.dayLayout = null;
    target.record = null;
    target.residualPeriod = null;
    target.timeExtra = null;

    // Listeners are removed before the references are dropped, so no click can reach a cleared
    // activity.
    btnInvestView.setOnClickListener(null);
    btnInvestView = null;
    recordLayoutView.setOnClickListener(null);
    recordLayoutView = null;
    projectIntroduceView.setOnClickListener(null);
    projectIntroduceView = null;
    fundSecurityView.setOnClickListener(null);
    fundSecurityView = null;
    originalDetailView.setOnClickListener(null);
    originalDetailView = null;

    this.target = null;
  }
}
