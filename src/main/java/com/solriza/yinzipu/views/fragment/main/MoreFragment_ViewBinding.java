/*
 * Connects MoreFragment's annotated fields to views in the inflated layout, and routes clicks on
 * seven of those views to the fragment's handler methods. The constructor looks up each id, checks
 * the view's type and stores it in the target's field. For every view that gets a listener, it
 * also keeps its own reference. unbind clears the fragment's fields, removes the listeners and
 * drops those references, and a second call throws.
 */
package com.solriza.yinzipu.views.fragment.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.IconFontView;

public class MoreFragment_ViewBinding<T extends MoreFragment> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * These private references let unbind remove listeners even after the fragment's own fields
     * have been set to null.
     */
    private View helpCenterView;

    private View facebackView;

    private View aboutYzpView;

    private View serviceHotlineView;

    private View imgIconView;

    private View recommendView;

    private View checkUpdateView;

    @UiThread
    public MoreFragment_ViewBinding(final T target, View view) {
        this.target = target;

        // findRequiredView throws if the id is absent from the layout; the description string
        // names the field and method in that error.
        View view1 = Utils.findRequiredView(view, R.id.help_center, "field 'help_center' and method 'helpCenter'");
        // castView fails with the same description if the found view is not a RelativeLayout.
        target.help_center = Utils
                .castView(view1, R.id.help_center, "field 'help_center'", RelativeLayout.class);
        helpCenterView = view1;
        // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
        // has handled the first, so a double tap runs helpCenter only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View button) {
                target.helpCenter();
            }
        });

        View view2 = Utils.findRequiredView(view, R.id.faceback, "field 'faceback' and method 'faceBack'");
        target.faceback = Utils.castView(view2, R.id.faceback, "field 'faceback'", RelativeLayout.class);
        facebackView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View button) {
                target.faceBack();
            }
        });

        // The listener stays attached when MoreFragment disables check_update; a disabled view
        // delivers no clicks, so updateClicked is then not reached.
        View view3 = Utils.findRequiredView(view, R.id.check_update, "field 'check_update' and method 'updateClicked'");
        target.check_update = Utils.castView(view3, R.id.check_update, "field 'check_update'", RelativeLayout.class);
        checkUpdateView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View button) {
                target.updateClicked();
            }
        });

        View view4 = Utils.findRequiredView(view, R.id.about_yzp, "field 'about_yzp' and method 'aboutYzp'");
        target.about_yzp = Utils.castView(view4, R.id.about_yzp, "field 'about_yzp'", RelativeLayout.class);
        aboutYzpView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View button) {
                target.aboutYzp();
            }
        });

        View view5 = Utils.findRequiredView(view, R.id.service_hotline, "field 'service_hotline' and method 'serviceHotline'");
        // service_hotline is a TextView, yet it gets the same click wiring as the layout rows.
        target.service_hotline = Utils.castView(view5, R.id.service_hotline, "field 'service_hotline'", TextView.class);
        serviceHotlineView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View button) {
                target.serviceHotline();
            }
        });

        View view6 = Utils.findRequiredView(view, R.id.img_icon, "field 'img_icon' and method 'imgIcon'");
        target.img_icon = Utils.castView(view6, R.id.img_icon, "field 'img_icon'", ImageView.class);
        imgIconView = view6;
        // Each tap that passes the debouncer reaches imgIcon, which counts taps with timed
        // threads; taps the debouncer drops are not counted.
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View button) {
                target.imgIcon();
            }
        });

        // apk_version, check_text and icon_nex have no click handler, so findRequiredViewAsType
        // finds and casts them in one step.
        target.apk_version = Utils.findRequiredViewAsType(view, R.id.apk_version, "field 'apk_version'", TextView.class);

        View view7 = Utils.findRequiredView(view, R.id.recommend, "field 'recommend' and method 'sharePopupWindow'");
        target.recommend = Utils.castView(view7, R.id.recommend, "field 'recommend'", RelativeLayout.class);
        recommendView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View button) {
                target.sharePopupWindow();
            }
        });

        target.check_text = Utils.findRequiredViewAsType(view, R.id.check_text, "field 'check_text'", TextView.class);

        target.icon_nex = Utils.findRequiredViewAsType(view, R.id.icon_nex, "field 'icon_nex'", IconFontView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Copying to a local and clearing this.target first means a second call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.help_center = null;
        target.faceback = null;
        target.check_update = null;
        target.about_yzp = null;
        target.service_hotline = null;
        target.img_icon = null;
        target.apk_version = null;
        target.recommend = null;
        target.check_text = null;
        target.icon_nex = null;

        // Removing the listeners drops the anonymous classes that hold the fragment, so the views
        // stop referencing it.
        helpCenterView.setOnClickListener(null);
        helpCenterView = null;
        facebackView.setOnClickListener(null);
        facebackView = null;
        aboutYzpView.setOnClickListener(null);
        aboutYzpView = null;
        serviceHotlineView.setOnClickListener(null);
        serviceHotlineView = null;
        imgIconView.setOnClickListener(null);
        imgIconView = null;
        recommendView.setOnClickListener(null);
        recommendView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
    }
}
