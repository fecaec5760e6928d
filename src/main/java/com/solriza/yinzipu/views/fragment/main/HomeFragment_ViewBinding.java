/*
 * Binds HomeFragment's four view fields, testWebView, banner, xfresh and xs, by id from the
 * inflated view. findRequiredViewAsType throws when an id is missing or the view has another type,
 * so the layout must contain all four. unbind nulls every field and the stored target, and a
 * repeated call returns early because target is already null.
 */
package com.solriza.yinzipu.views.fragment.main;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XScrollView;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.BannerView;
import com.solriza.yinzipu.views.customview.HybridView;
import com.solriza.yinzipu.views.customview.MRefreshView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HomeFragment_ViewBinding(T target, View source) {
        // The target is kept so unbind can later null the same fragment's fields.
        this.target = target;

        target.testWebView = Utils.findRequiredViewAsType(source, R.id.testWebview, "field 'testWebView'", HybridView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
        target.xfresh = Utils.findRequiredViewAsType(source, R.id.xfresh, "field 'xfresh'", MRefreshView.class);
        target.xs = Utils.findRequiredViewAsType(source, R.id.xs, "field 'xs'", XScrollView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            return;
        }
        target.testWebView = null;
        target.banner = null;
        target.xfresh = null;
        target.xs = null;
        this.target = null;
    }

}
