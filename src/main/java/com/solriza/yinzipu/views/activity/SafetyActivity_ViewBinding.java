/*
 * Binds SafetyActivity's four view fields by id with type-checked lookups, and sets no listeners.
 * unbind nulls those fields and the target so the activity no longer holds the views through this
 * binding.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.IconFontView;
import com.solriza.yinzipu.views.customview.PageIndicatorView;

public class SafetyActivity_ViewBinding<T extends SafetyActivity> implements Unbinder {
  /**
   * Non-null until unbind. A null value marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public SafetyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the id is absent from the layout or the view is not of the stated class. The
    // description string names the field in that message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.iconBack = Utils.findRequiredViewAsType(source, R.id.iconBack, "field 'iconBack'", IconFontView.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'pageIndicatorView'", PageIndicatorView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.toolbar_title = null;
    target.iconBack = null;
    target.pageIndicatorView = null;

    // Clearing target makes later unbind calls hit the guard above.
    this.target = null;
  }
}
