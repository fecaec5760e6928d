/*
 * Finds the ImageView by id in the inflated layout and stores it into SafetyFragment's img field.
 * unbind clears that field and the target, and throws IllegalStateException if called a second
 * time.
 */
package com.solriza.yinzipu.views.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;

public class SafetyFragment_ViewBinding<T extends SafetyFragment> implements Unbinder {
	protected T target;

	@UiThread
	public SafetyFragment_ViewBinding(T target, View source) {
		this.target = target;
		// Fails with the quoted description if the layout has no such ImageView.
		target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.img = null;
		this.target = null;
	}
}
