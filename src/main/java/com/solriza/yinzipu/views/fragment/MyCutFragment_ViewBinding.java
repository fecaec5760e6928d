/*
 * Binds MyCutFragment's refresh view and RecyclerView by id in the constructor, throwing
 * IllegalStateException if either is missing or of the wrong type. unbind nulls both fields and
 * the target and may run only once.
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

public class MyCutFragment_ViewBinding<T extends MyCutFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyCutFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'mRefreshView'", MRefreshView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshView = null;
    target.rv = null;

    this.target = null;
  }
}
