/*
 * Attaches PersonalFragment's three annotated view fields and sends clicks on the view with id
 * iconLeft to personClicked. No fragment field stores that view, so only this class holds it.
 * unbind clears the three fields, removes the listener and throws if run a second time.
 */
package com.solriza.yinzipu.views.fragment.main;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.CircleTitleBarView;
import com.solriza.yinzipu.views.customview.HybridView;
import com.solriza.yinzipu.views.customview.MRefreshView;

public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
    protected T target;

    private View iconLeftView;

    @UiThread
    public PersonalFragment_ViewBinding(final T target, View view) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(view, R.id.webview, "field 'webView'", HybridView.class);

        target.mRefreshView = Utils
                .findRequiredViewAsType(view, R.id.mrefreshview, "field 'mRefreshView'", MRefreshView.class);
        target.par = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'par'", CircleTitleBarView.class);

        // iconLeft is looked up only for its click, so the description names just the method in
        // the missing-view error.
        View view1 = Utils.findRequiredView(view, R.id.iconLeft, "method 'personClicked'");
        iconLeftView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View button) {
                target.personClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.mRefreshView = null;
        target.par = null;

        iconLeftView.setOnClickListener(null);
        iconLeftView = null;
    }
}
