/*
 * Connects a MakeMoneyView to the views of its layout. The constructor looks up each required id
 * in source and stores it in the matching field of the target. It also attaches debounced click
 * handlers to the coupon row and the done button, which call giftLayoutClick and completeClick.
 * unbind reverses all of this and may run only once.
 */
package com.solriza.yinzipu.views.customview.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.CircleTitleBarView;

/**
 * MakeMoneyView的ViewBinding文件
 */
public class MakeMoneyView_ViewBinding<T extends MakeMoneyView> implements Unbinder {
    /**
     * Kept so unbind can clear its fields; set to null once unbound, which marks the bindings as
     * cleared.
     */
    protected T target;

    /**
     * One of the two views holding click listeners, kept so unbind can detach them.
     */
    private View giftLayoutView;

    private View completeView;

    /**
     * Each required lookup throws, naming the field or method, when its id is missing from source,
     * so the layout must contain every one of these ids.
     */
    @UiThread
    public MakeMoneyView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.inputParentView = Utils.findRequiredView(source, R.id.inputParentView, "field 'inputParentView'");
        target.inputView = Utils.findRequiredView(source, R.id.inputView, "field 'inputView'");
        target.giftParentView = Utils.findRequiredView(source, R.id.giftParentView, "field 'giftParentView'");
        target.giftView = Utils.findRequiredView(source, R.id.giftView, "field 'giftView'");
        target.tvResidueAmount = Utils.findRequiredViewAsType(source, R.id.tv_maximuminvest, "field 'tvResidueAmount'", TextView.class);
        target.tvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.tv_avaialbe, "field 'tvAvailableBalance'", TextView.class);
        target.input = Utils.findRequiredViewAsType(source, R.id.input_money, "field 'input'", EditText.class);
        target.keyboardTop = Utils.findRequiredView(source, R.id.top_key_layout, "field 'keyboardTop'");
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.useCoupon = Utils.findRequiredViewAsType(source, R.id.useCoupon, "field 'useCoupon'", TextView.class);
        target.redRefresh = Utils.findRequiredViewAsType(source, R.id.txt_red, "field 'redRefresh'", TextView.class);
        target.earning = Utils.findRequiredViewAsType(source, R.id.text_earnings, "field 'earning'", TextView.class);
        target.bar = Utils.findRequiredViewAsType(source, R.id.color_progressBar, "field 'bar'", CircleTitleBarView.class);
        target.moneyLayout = Utils.findRequiredView(source, R.id.ll_investmoney, "field 'moneyLayout'");
        target.touzi_image = Utils.findRequiredViewAsType(source, R.id.touzi_image, "field 'touzi_image'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.gift_layout, "method 'giftLayoutClick'");
        giftLayoutView = view;
        // The debouncing listener drops further clicks until the next frame, so a double tap
        // cannot start the slide twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.giftLayoutClick();
        }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'completeClick'");
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.completeClick();
        }
        });
    }

    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.inputParentView = null;
        target.inputView = null;
        target.giftParentView = null;
        target.giftView = null;
        target.tvResidueAmount = null;
        target.tvAvailableBalance = null;
        target.input = null;
        target.keyboardTop = null;
        target.rv = null;
        target.useCoupon = null;
        target.redRefresh = null;
        target.earning = null;
        target.bar = null;
        target.moneyLayout = null;
        target.touzi_image = null;

        // Removing the listeners drops their references to the target.
        giftLayoutView.setOnClickListener(null);
        giftLayoutView = null;
        completeView.setOnClickListener(null);
        completeView = null;

        this.target = null;
    }
}
