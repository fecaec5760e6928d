/*
 * Binds InviteRecordActivity's refresh view and RecyclerView from the inflated layout and fails if
 * either id is missing. unbind clears both again; it works once, and a second call throws
 * IllegalStateException.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.MRefreshView;

public class InviteRecordActivity_ViewBinding<T extends InviteRecordActivity> implements Unbinder {
    protected T target;

    @UiThread
    public InviteRecordActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'mRefreshView'", MRefreshView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled right after this check, so a repeated unbind is caught here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshView = null;
        target.rv = null;
    }
}
