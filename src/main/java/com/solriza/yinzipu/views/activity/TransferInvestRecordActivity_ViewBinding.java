/*
 * Binds the required RecyclerView with id rv into the activity's field, and unbind clears both
 * that field and the activity reference. The constructor must run first, and a second unbind
 * throws IllegalStateException because the target is already null.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;

public class TransferInvestRecordActivity_ViewBinding<T extends TransferInvestRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TransferInvestRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;

    this.target = null;
  }
}
