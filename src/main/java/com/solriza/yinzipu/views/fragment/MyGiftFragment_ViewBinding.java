/*
 * Links MyGiftFragment's two bound fields to views of its inflated layout and releases them again.
 * The constructor looks up xrefreshview and rv in source and fails if either is missing or has
 * another type. unbind nulls both fields and its target, so a second call throws
 * IllegalStateException.
 */
package com.solriza.yinzipu.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.MRefreshView;

public class MyGiftFragment_ViewBinding<T extends MyGiftFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyGiftFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'mRefreshView'", MRefreshView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshView = null;
    target.rv = null;

    this.target = null;
  }
}
