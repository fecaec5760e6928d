/*
 * Binds MRefreshView's empty-view fields through ButterKnife. The constructor looks up each view
 * by id in source, assigns it to the target's fields and routes jump clicks through a debouncing
 * listener to jumpClick. unbind clears those fields and the listener, and a second call throws.
 */
package com.solriza.yinzipu.views.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;

public class MRefreshView_ViewBinding<T extends MRefreshView> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View jumpView;

  @UiThread
  public MRefreshView_ViewBinding(final T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'img'", IconFontView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'txt'", TextView.class);
    View view;
    // The required lookups throw when the id is missing from source, so view_empty must contain
    // all three views.
    view = Utils.findRequiredView(source, R.id.jump, "field 'jump' and method 'jumpClick'");
    target.jump = Utils.castView(view, R.id.jump, "field 'jump'", TextView.class);
    jumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.txt = null;
    target.jump = null;

    jumpView.setOnClickListener(null);
    jumpView = null;

    this.target = null;
  }
}
