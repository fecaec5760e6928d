/*
 * Binds TransferListFragment's xRefreshView and rv fields from the inflated view by id;
 * findRequiredViewAsType throws when either id is missing or has another view type. unbind nulls
 * both fields and the target, and a second unbind returns at once.
 */
package com.solriza.yinzipu.views.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.MRefreshView;

public class TransferListFragment_ViewBinding<T extends TransferListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TransferListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", MRefreshView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // target is null after the first unbind, so a repeated call leaves the fragment alone.
        T target = this.target;
        if (target == null) {
            return;
        }
        target.xRefreshView = null;
        target.rv = null;
        this.target = null;
    }

}
