/*
 * Binds mRefreshView and rv by id as required views of the given types, so Butter Knife throws if
 * either is missing or of the wrong type. unbind clears both fields and the target; a second call
 * throws IllegalStateException.
 */
package com.solriza.yinzipu.views.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.MRefreshView;

public class SignRecordActivity_ViewBinding<T extends SignRecordActivity> implements Unbinder {
  protected T target;

  public SignRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'mRefreshView'", MRefreshView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshView = null;
    target.rv = null;

    this.target = null;
  }
}
