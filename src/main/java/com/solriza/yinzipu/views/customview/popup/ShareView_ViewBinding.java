/*
 * Wires a ShareView to its inflated layout. The constructor looks up views and stores them in
 * eleven of the target's fields, then gives eleven views click listeners that all forward the
 * clicked View to the target's single shareButtonsClicked handler. Each view that gets a listener
 * is also held in a private field here, so unbind can detach exactly those listeners later. unbind
 * nulls the target's fields, clears every listener and drops the target; it may run only once, and
 * a second call throws.
 */
package com.solriza.yinzipu.views.customview.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;

/**
 * T lets one binding serve ShareView subclasses, since the code touches only fields and the
 * handler that ShareView declares.
 */
public class ShareView_ViewBinding<T extends ShareView> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign that it already
   * ran.
   */
  protected T target;

  /**
   * Kept apart from target.qrView because unbind nulls that field before it removes the listener
   * from this view.
   */
  private View qrViewRef;

  private View wxtimeButtonView;

  private View wxfriendButtonView;

  private View weiboButtonView;

  private View qqButtonView;

  private View copyButtonView;

  private View reloadButtonView;

  private View browserButtonView;

  private View qrcodeButtonView;

  private View hideQrButtonView;

  private View cancelButtonView;

  @UiThread
  public ShareView_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the class, so title_textView must be a TextView or a
    // subclass of it.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'titleTextView'", TextView.class);
    target.wxtimeView = Utils.findRequiredView(source, R.id.wxtime_view, "field 'wxtimeView'");
    target.wxfriendView = Utils.findRequiredView(source, R.id.wxfriend_view, "field 'wxfriendView'");
    target.weiboView = Utils.findRequiredView(source, R.id.weibo_view, "field 'weiboView'");
    target.qqView = Utils.findRequiredView(source, R.id.qq_view, "field 'qqView'");
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.copyView = Utils.findRequiredView(source, R.id.copy_view, "field 'copyView'");
    target.reloadView = Utils.findRequiredView(source, R.id.reload_view, "field 'reloadView'");
    target.browserView = Utils.findRequiredView(source, R.id.browser_view, "field 'browserView'");
    target.qrcodeView = Utils.findRequiredView(source, R.id.qrcode_view, "field 'qrcodeView'");
    View view;
    // qr_view is both a bound field and a click source. It is looked up once, with a description
    // naming both roles; the field gets a LinearLayout cast, while the uncast View receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.qr_view, "field 'qrView' and method 'shareButtonsClicked'");
    target.qrView = Utils.castView(view, R.id.qr_view, "field 'qrView'", LinearLayout.class);
    qrViewRef = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat taps, so a fast double tap
    // yields one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every button reaches the same handler, so shareButtonsClicked has to tell the buttons
        // apart from v alone.
        target.shareButtonsClicked(v);
      }
    });
    // The remaining buttons are only click sources and have no target field, so no cast is needed;
    // each is stored for unbind.
    view = Utils.findRequiredView(source, R.id.wxtime_button, "method 'shareButtonsClicked'");
    wxtimeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareButtonsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxfriend_button, "method 'shareButtonsClicked'");
    wxfriendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareButtonsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_button, "method 'shareButtonsClicked'");
    weiboButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareButtonsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_button, "method 'shareButtonsClicked'");
    qqButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareButtonsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_button, "method 'shareButtonsClicked'");
    copyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareButtonsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reload_button, "method 'shareButtonsClicked'");
    reloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareButtonsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_button, "method 'shareButtonsClicked'");
    browserButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareButtonsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_button, "method 'shareButtonsClicked'");
    qrcodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareButtonsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_qr_button, "method 'shareButtonsClicked'");
    hideQrButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareButtonsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'shareButtonsClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareButtonsClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and the clearing steps act on one reference.
    T target = this.target;
    // unbind is one-shot: after it succeeds, target is null and any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields lets the ShareView drop its references to the view tree it was bound
    // to.
    target.titleTextView = null;
    target.wxtimeView = null;
    target.wxfriendView = null;
    target.weiboView = null;
    target.qqView = null;
    target.lineView = null;
    target.copyView = null;
    target.reloadView = null;
    target.browserView = null;
    target.qrcodeView = null;
    target.qrView = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the ShareView reachable.
    qrViewRef.setOnClickListener(null);
    qrViewRef = null;
    wxtimeButtonView.setOnClickListener(null);
    wxtimeButtonView = null;
    wxfriendButtonView.setOnClickListener(null);
    wxfriendButtonView = null;
    weiboButtonView.setOnClickListener(null);
    weiboButtonView = null;
    qqButtonView.setOnClickListener(null);
    qqButtonView = null;
    copyButtonView.setOnClickListener(null);
    copyButtonView = null;
    reloadButtonView.setOnClickListener(null);
    reloadButtonView = null;
    browserButtonView.setOnClickListener(null);
    browserButtonView = null;
    qrcodeButtonView.setOnClickListener(null);
    qrcodeButtonView = null;
    hideQrButtonView.setOnClickListener(null);
    hideQrButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;

    // Cleared last, so an exception in the steps above leaves target set.
    this.target = null;
  }
}
