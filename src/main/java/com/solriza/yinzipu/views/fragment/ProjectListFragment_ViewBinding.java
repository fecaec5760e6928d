/*
 * Binds ProjectListFragment's refresh view and RecyclerView from the inflated layout into its
 * public fields. unbind clears both, and a second unbind throws IllegalStateException because the
 * target is already null.
 */
package com.solriza.yinzipu.views.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.MRefreshView;

public class ProjectListFragment_ViewBinding<T extends ProjectListFragment> implements Unbinder {
	protected T target;

	@UiThread
	public ProjectListFragment_ViewBinding(T target, View source) {
		this.target = target;
		// Fails with the quoted description if the id is missing or the view is not an
		// MRefreshView.
		target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", MRefreshView.class);
		target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.xRefreshView = null;
		target.rv = null;
		this.target = null;
	}
}
