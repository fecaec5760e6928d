/*
 * Attaches WebViewActivity's annotated fields to the views of its layout and routes three clicks:
 * the left icon to close, the refresh button to doRefresh and the right icon to showShare. The
 * constructor locates each view by id and type-checks it. Later, unbind removes the three click
 * listeners and the references kept for them.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.IconFontView;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
    /**
     * Cleared by unbind, so a repeated unbind returns early.
     */
    protected T target;
    private View leftView;
    private View refreshView;
    /**
     * Holds the right-icon view, which is bound for its click only and has no field on the target.
     */
    private View shareView;

    @UiThread
    public WebViewActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View v;
        // findRequiredViewAsType throws when the id is absent or the view has a different type,
        // and the quoted description names the field in that error.
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);

        // The back icon is bound without a click handler here; the activity attaches its own
        // listener in initData.
        target.backButton = Utils.findRequiredViewAsType(source, R.id.iconBack, "field 'backButton'", IconFontView.class);

        v = Utils.findRequiredView(source, R.id.iconLeft, "field 'leftButton' and method 'close'");
        target.leftButton = Utils.castView(v, R.id.iconLeft, "field 'leftButton'", IconFontView.class);
        leftView = v;
        // Debouncing drops rapid repeat clicks, so one tap closes the screen once.
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.close();
            }
        });

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.loadProgressBar, "field 'progressBar'", ProgressBar.class);

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);

        target.infoView = Utils.findRequiredViewAsType(source, R.id.infoView, "field 'infoView'", RelativeLayout.class);

        target.statusIcon = Utils.findRequiredViewAsType(source, R.id.statusIcon, "field 'statusIcon'", IconFontView.class);

        target.descText = Utils.findRequiredViewAsType(source, R.id.descText, "field 'descText'", TextView.class);

        target.errorCodeText = Utils.findRequiredViewAsType(source, R.id.errorCodeText, "field 'errorCodeText'", TextView.class);

        v = Utils.findRequiredView(source, R.id.refreshButton, "field 'refreshButton' and method 'doRefresh'");
        target.refreshButton = Utils.castView(v, R.id.refreshButton, "field 'refreshButton'", TextView.class);
        refreshView = v;
        // A refresh tap reloads the activity's last requested URL through doRefresh.
        refreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doRefresh();
            }
        });

        v = Utils.findRequiredView(source, R.id.iconRight, "method 'showShare'");
        shareView = v;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showShare();
            }
        });

    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        // Only the listeners and stored view references are cleared; the fields already set on the
        // target keep their views.
        leftView.setOnClickListener(null);
        leftView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        target = null;
    }

}
