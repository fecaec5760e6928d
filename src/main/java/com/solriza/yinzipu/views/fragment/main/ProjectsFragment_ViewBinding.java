/*
 * Assigns ProjectsFragment's seven bound fields from the layout, and attaches debounced click
 * listeners to the licai and attorn bars that call liCaiBarClick and attornBarClick. unbind clears
 * all seven fields and detaches both listeners. A second call throws IllegalStateException because
 * target is already null.
 */
package com.solriza.yinzipu.views.fragment.main;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.CircleTitleBarView;

public class ProjectsFragment_ViewBinding<T extends ProjectsFragment> implements Unbinder {
    protected T target;

    private View liCaiBarView;

    private View attornBarView;

    @UiThread
    public ProjectsFragment_ViewBinding(final T target, View view) {
        this.target = target;

        // titleBar, bar and empty are declared as plain View, so they need no type check and use
        // findRequiredView directly.
        target.titleBar = Utils.findRequiredView(view, R.id.title_bar, "field 'titleBar'");
        target.bar = Utils.findRequiredView(view, R.id.bar, "field 'bar'");
        target.par = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'par'", CircleTitleBarView.class);

        View view1 = Utils.findRequiredView(view, R.id.licai_bar, "field 'liCaiBar' and method 'liCaiBarClick'");
        target.liCaiBar = Utils.castView(view1, R.id.licai_bar, "field 'liCaiBar'", TextView.class);
        liCaiBarView = view1;
        // Both tab listeners share the debouncing, so a second tap arriving before the main thread
        // has handled the first is ignored.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View button) {
                target.liCaiBarClick();
            }
        });

        View view2 = Utils.findRequiredView(view, R.id.attorn_bar, "field 'attornBar' and method 'attornBarClick'");
        target.attornBar = Utils.castView(view2, R.id.attorn_bar, "field 'attornBar'", TextView.class);
        attornBarView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View button) {
                target.attornBarClick();
            }
        });

        target.vp = Utils.findRequiredViewAsType(view, R.id.vp, "field 'vp'", ViewPager.class);

        target.empty = Utils.findRequiredView(view, R.id.empty, "field 'empty'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.bar = null;
        target.par = null;
        target.liCaiBar = null;
        target.attornBar = null;
        target.vp = null;
        target.empty = null;

        // The kept view references let unbind remove the listeners after the fragment's fields are
        // nulled; otherwise the views would keep listeners that still reference the fragment.
        liCaiBarView.setOnClickListener(null);
        liCaiBarView = null;
        attornBarView.setOnClickListener(null);
        attornBarView = null;
    }
}
