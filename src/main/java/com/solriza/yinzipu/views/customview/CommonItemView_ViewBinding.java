/*
 * Connects CommonItemView's three @BindView fields to views in its inflated layout, and later
 * clears them. The constructor looks up top_line, bottom_line and content_view in source and
 * throws, naming the field, when an id is missing. unbind nulls those fields and then its own
 * target.
 */
package com.solriza.yinzipu.views.customview;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;

public class CommonItemView_ViewBinding<T extends CommonItemView> implements Unbinder {
  protected T target;

  public CommonItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topLine = null;
    target.bottomLine = null;
    target.contentView = null;

    this.target = null;
  }
}
