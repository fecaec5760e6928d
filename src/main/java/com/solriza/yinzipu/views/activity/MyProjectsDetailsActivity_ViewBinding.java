/*
 * Binds the list and the refresh view of a MyProjectsDetailsActivity layout into the activity's
 * fields. A lookup fails if a view is missing or has the wrong type. unbind() nulls both fields
 * and drops the target, so a second call throws IllegalStateException.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.MRefreshView;

public class MyProjectsDetailsActivity_ViewBinding<T extends MyProjectsDetailsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyProjectsDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'mRefreshView'", MRefreshView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared last, which limits unbind to one call.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rv = null;
        target.mRefreshView = null;

        this.target = null;
    }
}
