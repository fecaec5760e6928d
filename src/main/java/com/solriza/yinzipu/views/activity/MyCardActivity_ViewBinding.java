/*
 * Connects MyCardActivity to its layout. The constructor looks up twelve views by id and assigns
 * them to the activity's fields. It also routes clicks on four views to the activity's handlers:
 * add_bank to addClicked, mi_chongzhi to chongzhiClicked, iconRight to iconRightClicked and
 * mi_record1 to recordClicked. The last two have no field on the activity and are kept only to
 * hold their listeners. unbind clears all twelve fields, detaches the four listeners and can run
 * only once.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.IconFontView;

public class MyCardActivity_ViewBinding<T extends MyCardActivity> implements Unbinder {
    protected T target;

    /**
     * Views that carry click listeners are kept here so unbind can detach them after the activity
     * fields are nulled.
     */
    private View addBankView;
    private View miChongzhiView;
    private View iconRightView;
    private View miRecord1View;

    @UiThread
    public MyCardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView fails with the given description when the layout has no such id;
        // castView then checks the view's type before it is stored in the field.
        View view = Utils.findRequiredView(source, R.id.add_bank, "field 'add_bank' and method 'addClicked'");
        target.add_bank = Utils.castView(view, R.id.add_bank, "field 'add_bank'", RelativeLayout.class);
        addBankView = view;
        addBankView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addClicked();
            }
        });

        target.mycard_rl = Utils.findRequiredViewAsType(source, R.id.mycard_rl, "field 'mycard_rl'", RelativeLayout.class);
        target.real = Utils.findRequiredViewAsType(source, R.id.real, "field 'real'", LinearLayout.class);
        target.icon_data = Utils.findRequiredViewAsType(source, R.id.icon_data, "field 'icon_data'", IconFontView.class);
        target.icon_record = Utils.findRequiredViewAsType(source, R.id.icon_record, "field 'icon_record'", IconFontView.class);
        // The layout id banktype feeds the differently cased field bankType.
        target.bankType = Utils.findRequiredViewAsType(source, R.id.banktype, "field 'bankType'", ImageView.class);
        target.cardname = Utils.findRequiredViewAsType(source, R.id.cardname, "field 'cardname'", TextView.class);
        target.mi_four = Utils.findRequiredViewAsType(source, R.id.mi_four, "field 'mi_four'", TextView.class);

        view = Utils.findRequiredView(source, R.id.mi_chongzhi, "field 'mi_chongzhi' and method 'chongzhiClicked'");
        target.mi_chongzhi = Utils.castView(view, R.id.mi_chongzhi, "field 'mi_chongzhi'", TextView.class);
        miChongzhiView = view;
        miChongzhiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chongzhiClicked();
            }
        });

        target.mi_total = Utils.findRequiredViewAsType(source, R.id.mi_total, "field 'mi_total'", TextView.class);
        target.mi_every = Utils.findRequiredViewAsType(source, R.id.mi_every, "field 'mi_every'", TextView.class);
        target.mi_time = Utils.findRequiredViewAsType(source, R.id.mi_time, "field 'mi_time'", TextView.class);

        // iconRight gets no activity field; only its click is routed, to iconRightClicked, which
        // opens the help page.
        view = Utils.findRequiredView(source, R.id.iconRight, "method 'iconRightClicked'");
        iconRightView = view;
        iconRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iconRightClicked();
            }
        });

        // Likewise, mi_record1 is bound only for its click, which leads to recordClicked and the
        // fund record screen.
        view = Utils.findRequiredView(source, R.id.mi_record1, "method 'recordClicked'");
        miRecord1View = view;
        miRecord1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.recordClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Clearing target first makes a repeated unbind throw rather than run on state that is
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.add_bank = null;
        target.mycard_rl = null;
        target.real = null;
        target.icon_data = null;
        target.icon_record = null;
        target.bankType = null;
        target.cardname = null;
        target.mi_four = null;
        target.mi_chongzhi = null;
        target.mi_total = null;
        target.mi_every = null;
        target.mi_time = null;

        // Listeners are removed so the views no longer call back into the activity once the
        // binding is released.
        addBankView.setOnClickListener(null);
        addBankView = null;
        miChongzhiView.setOnClickListener(null);
        miChongzhiView = null;
        iconRightView.setOnClickListener(null);
        iconRightView = null;
        miRecord1View.setOnClickListener(null);
        miRecord1View = null;
    }
}
