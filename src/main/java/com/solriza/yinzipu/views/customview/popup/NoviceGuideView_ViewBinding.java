/*
 * Connects a NoviceGuideView to the views of its inflated layout. The constructor looks up each
 * required view by id, stores it in the target's fields and attaches debouncing click listeners
 * that call btnImageClick and btnUseClick. unbind reverses this by nulling the fields and
 * detaching both listeners, and it may be called only once.
 */
package com.solriza.yinzipu.views.customview.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;

public class NoviceGuideView_ViewBinding<T extends NoviceGuideView> implements Unbinder {
  protected T target;

  /**
   * These two fields keep the clickable views, so unbind can still remove their listeners after
   * the target's fields are nulled.
   */
  private View view2131558863;

  private View view2131558861;

  @UiThread
  public NoviceGuideView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type. Its
    // message names the field, which points to the one that failed.
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    target.rlGetCoupon = Utils.findRequiredViewAsType(source, R.id.rl_getcoupon, "field 'rlGetCoupon'", RelativeLayout.class);
    // The view is looked up once and then cast, so the same instance serves as the field and
    // carries the click listener.
    view = Utils.findRequiredView(source, R.id.btnImg, "field 'btnImage' and method 'btnImageClick'");
    target.btnImage = Utils.castView(view, R.id.btnImg, "field 'btnImage'", ImageView.class);
    view2131558863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUse, "field 'btnUse' and method 'btnUseClick'");
    target.btnUse = Utils.castView(view, R.id.btnUse, "field 'btnUse'", Button.class);
    view2131558861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUseClick();
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlLayout = null;
    target.rlGetCoupon = null;
    target.btnImage = null;
    target.btnUse = null;
    target.rv = null;

    // The listeners are removed through the kept views, because the target fields were nulled just
    // above.
    view2131558863.setOnClickListener(null);
    view2131558863 = null;
    view2131558861.setOnClickListener(null);
    view2131558861 = null;

    this.target = null;
  }
}
