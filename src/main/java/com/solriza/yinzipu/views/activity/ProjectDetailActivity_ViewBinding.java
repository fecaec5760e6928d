/*
 * ButterKnife binding for ProjectDetailActivity. The constructor looks up fourteen views in source
 * and assigns them to the activity's fields, and fails if any of them is missing or has the wrong
 * type. Five of those views also get click listeners that call the activity's click methods.
 * unbind nulls every field and detaches those five listeners, so the views stop referring to the
 * activity.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.HybridView;
import com.solriza.yinzipu.views.customview.IconFontView;
import com.solriza.yinzipu.views.customview.MRefreshView;

public class ProjectDetailActivity_ViewBinding<T extends ProjectDetailActivity> implements Unbinder {
  protected T target;

  /**
   * safetyView and the other four View fields below are kept only so that unbind can remove their
   * click listeners.
   */
  private View safetyView;

  private View recordView;

  private View nextView;

  private View imgBackgroundView;

  private View iconRightView;

  @UiThread
  public ProjectDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", HybridView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.mrefreshview, "field 'mRefreshView'", MRefreshView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title_bar'", TextView.class);
    target.detail_fl = Utils.findRequiredViewAsType(source, R.id.detail_fl, "field 'detail_fl'", FrameLayout.class);
    target.detail_ll = Utils.findRequiredViewAsType(source, R.id.detail_ll, "field 'detail_ll'", LinearLayout.class);
    target.icon_safety = Utils.findRequiredViewAsType(source, R.id.icon_safety, "field 'icon_safety'", IconFontView.class);
    target.icon_investRecord = Utils.findRequiredViewAsType(source, R.id.icon_investrecord, "field 'icon_investRecord'", IconFontView.class);
    // Reused for each clickable view, so one lookup serves both the field assignment and the
    // listener registration.
    View view;
    view = Utils.findRequiredView(source, R.id.safety, "field 'safety' and method 'safetyClicked'");
    target.safety = Utils.castView(view, R.id.safety, "field 'safety'", RelativeLayout.class);
    safetyView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // debounced, so a fast double tap calls safetyClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.safetyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.record, "field 'record' and method 'recordClicked'");
    target.record = Utils.castView(view, R.id.record, "field 'record'", RelativeLayout.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'nextClicked'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", TextView.class);
    nextView = view;
    // Debounced the same way, so a fast double tap on btn_next opens the login, the unlock screen
    // or the popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClicked();
      }
    });
    target.invest_peoplenum = Utils.findRequiredViewAsType(source, R.id.invest_peoplenum, "field 'invest_peoplenum'", TextView.class);
    target.rl_background = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rl_background'", RelativeLayout.class);
    // The img_background view forwards its clicks to imgClicked.
    view = Utils.findRequiredView(source, R.id.img_background, "field 'img_background' and method 'imgClicked'");
    target.img_background = Utils.castView(view, R.id.img_background, "field 'img_background'", ImageView.class);
    imgBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgClicked();
      }
    });
    // The iconRight view is bound to the icon_share field, and its clicks go to iconRightClicked.
    view = Utils.findRequiredView(source, R.id.iconRight, "field 'icon_share' and method 'iconRightClicked'");
    target.icon_share = Utils.castView(view, R.id.iconRight, "field 'icon_share'", IconFontView.class);
    iconRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iconRightClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mRefreshView = null;
    target.title_bar = null;
    target.detail_fl = null;
    target.detail_ll = null;
    target.icon_safety = null;
    target.icon_investRecord = null;
    target.safety = null;
    target.record = null;
    target.btn_next = null;
    target.invest_peoplenum = null;
    target.rl_background = null;
    target.img_background = null;
    target.icon_share = null;

    // Clearing the listeners releases the references the anonymous classes hold to the target
    // activity.
    safetyView.setOnClickListener(null);
    safetyView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    imgBackgroundView.setOnClickListener(null);
    imgBackgroundView = null;
    iconRightView.setOnClickListener(null);
    iconRightView = null;
  }
}
