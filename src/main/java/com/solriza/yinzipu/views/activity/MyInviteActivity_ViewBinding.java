/*
 * Finds the activity's HybridView by id with a checked cast. unbind nulls it and throws on a
 * second call.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.HybridView;

public class MyInviteActivity_ViewBinding<T extends MyInviteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyInviteActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", HybridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's webView is null, and its null check skips the late load.
    target.webView = null;

    this.target = null;
  }
}
