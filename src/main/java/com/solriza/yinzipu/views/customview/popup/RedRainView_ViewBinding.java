/*
 * Connects a RedRainView to its inflated layout. It fills seven fields by id, sends activate_one
 * clicks to btnImageClick and view_click clicks to btnImageClickTwo, both through debounced
 * listeners. unbind nulls the fields and detaches both listeners, and it can run only once.
 */
package com.solriza.yinzipu.views.customview.popup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.AnimateLayout;

public class RedRainView_ViewBinding<T extends RedRainView> implements Unbinder {
    protected T target;

    private View activateOneClickView;
    private View viewClickView;

    public RedRainView_ViewBinding(final T target, View source) {
        this.target = target;

        target.red_rain = Utils.findRequiredViewAsType(source, R.id.red_rain, "field 'red_rain'", FrameLayout.class);
        // activate_one is found once as a View, then cast to ImageView for the field and reused as
        // the click source.
        View imgView = Utils.findRequiredView(source, R.id.activate_one, "field 'activate_one' and method 'btnImageClick'");
        target.activate_one = Utils.castView(imgView, R.id.activate_one, "field 'activate_one'", ImageView.class);
        // Held so unbind can remove the listener after the field is cleared.
        activateOneClickView = imgView;
        imgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnImageClick();
            }
        });
        // activate_two is declared as View in RedRainView, so no cast is made.
        target.activate_two = Utils.findRequiredView(source, R.id.activate_two, "field 'activate_two'");
        target.count_down = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'count_down'", TextView.class);
        target.animate_layout = Utils.findRequiredViewAsType(source, R.id.animate_layout, "field 'animate_layout'", AnimateLayout.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);

        // view_click has no field and is reached only for its click. viewClickView keeps the sole
        // reference to it for unbind.
        View viewClick = Utils.findRequiredView(source, R.id.view_click, "method 'btnImageClickTwo'");
        viewClickView = viewClick;
        viewClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnImageClickTwo();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.red_rain = null;
        target.activate_one = null;
        target.activate_two = null;
        target.count_down = null;
        target.animate_layout = null;
        target.tv = null;
        target.bg = null;

        // Listeners are removed through the saved views, since the fields are already null by this
        // point.
        activateOneClickView.setOnClickListener(null);
        activateOneClickView = null;
        viewClickView.setOnClickListener(null);
        viewClickView = null;

        this.target = null;
    }
}
