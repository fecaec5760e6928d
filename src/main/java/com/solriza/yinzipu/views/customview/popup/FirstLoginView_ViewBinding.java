/*
 * Binds the rl_layout and img fields of a FirstLoginView and routes clicks on img to
 * btnImageClick. unbind undoes both.
 */
package com.solriza.yinzipu.views.customview.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;

public class FirstLoginView_ViewBinding<T extends FirstLoginView> implements Unbinder {
    protected T target;

    private View imgClickView;

    public FirstLoginView_ViewBinding(final T target, View source) {
        this.target = target;

        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
        // img is looked up once and used both as the field and as the click source.
        View imgView = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'btnImageClick'");
        target.img = Utils.castView(imgView, R.id.img, "field 'img'", ImageView.class);
        // Kept so unbind can detach the listener after target.img has been nulled.
        imgClickView = imgView;
        // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on
        // a later pass of the main thread.
        imgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnImageClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlLayout = null;
        target.img = null;

        imgClickView.setOnClickListener(null);
        imgClickView = null;

        this.target = null;
    }
}
