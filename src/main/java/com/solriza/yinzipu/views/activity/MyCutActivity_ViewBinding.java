/*
 * Connects MyCutActivity to its layout by looking up five views by id and assigning them to the
 * activity's fields, with no listeners. unbind nulls those fields and can run only once.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;

public class MyCutActivity_ViewBinding<T extends MyCutActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyCutActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Ids and field names differ here; for example, tab_lay feeds tabLayout and tv_committed
        // feeds committed.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_lay, "field 'tabLayout'", TabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.committed = Utils.findRequiredViewAsType(source, R.id.tv_committed, "field 'committed'", TextView.class);
        target.waiting = Utils.findRequiredViewAsType(source, R.id.tv_waiting, "field 'waiting'", TextView.class);
        target.total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'total'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.vp = null;
        target.committed = null;
        target.waiting = null;
        target.total = null;
    }
}
