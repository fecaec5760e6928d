/*
 * Fills the seven @BindView fields of an AutoUpdateView with views looked up by id under source.
 * unbind sets them back to null.
 */
package com.solriza.yinzipu.views.customview.popup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.RoundProgressBar;

public class AutoUpdateView_ViewBinding<T extends AutoUpdateView> implements Unbinder {
    protected T target;

    public AutoUpdateView_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", RoundProgressBar.class);
        target.progress_text = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progress_text'", TextView.class);
        target.button_cancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'button_cancel'", TextView.class);
        target.cancel_button = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancel_button'", LinearLayout.class);
        // line_view is declared as View, so no type check is made.
        target.line_view = Utils.findRequiredView(source, R.id.line_view, "field 'line_view'");
        target.content_ll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'content_ll'", LinearLayout.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once: target is nulled at the end, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.progressBar = null;
        target.progress_text = null;
        target.button_cancel = null;
        target.cancel_button = null;
        target.line_view = null;
        target.content_ll = null;
        target.message = null;

        this.target = null;
    }
}
