/*
 * Connects MyAutoInvestActivity to its layout. It looks up four views from the source view and
 * assigns them to the activity's fields. Touches on the amount field go to retentionAmount, and
 * clicks on the deadline row go to deadline. unbind drops the field references and the stored
 * listener views, and may run only once.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;

public class MyAutoInvestActivity_ViewBinding<T extends MyAutoInvestActivity> implements Unbinder {
    protected T target;

    private View retentionAmountView;
    private View layoutDeadlineView;

    @UiThread
    public MyAutoInvestActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.retention_amount, "field 'retention_amount' and method 'retentionAmount'");
        target.retention_amount = Utils.castView(view, R.id.retention_amount, "field 'retention_amount'", EditText.class);
        retentionAmountView = view;
        retentionAmountView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // The activity method's return value becomes the touch result, so its false lets
                // the field's own touch handling run.
                return target.retentionAmount();
            }
        });

        target.keyboardTitle = Utils.findRequiredViewAsType(source, R.id.keyboardTitle, "field 'keyboardTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.layout_deadline, "field 'layout_deadline' and method 'deadline'");
        target.layout_deadline = Utils.castView(view, R.id.layout_deadline, "field 'layout_deadline'", RelativeLayout.class);
        layoutDeadlineView = view;
        // DebouncingOnClickListener filters rapid repeat clicks, which keeps a quick double tap on
        // the row from reaching deadline twice.
        layoutDeadlineView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deadline();
            }
        });

        target.txt_deadline = Utils.findRequiredViewAsType(source, R.id.txt_deadline, "field 'txt_deadline'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Clearing target marks the binding as spent; a second unbind throws instead of working on
        // fields that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.retention_amount = null;
        target.keyboardTitle = null;
        target.layout_deadline = null;
        target.txt_deadline = null;

        retentionAmountView.setOnClickListener(null);
        retentionAmountView = null;
        layoutDeadlineView.setOnClickListener(null);
        layoutDeadlineView = null;
    }
}
