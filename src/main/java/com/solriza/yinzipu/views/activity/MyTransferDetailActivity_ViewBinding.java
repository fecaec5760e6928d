/*
 * Binds sixteen views of a MyTransferDetailActivity layout into the activity's fields by id.
 * statusBg and tdTransferView are looked up as plain views. The others are cast to TextView,
 * Button or IconFontView, and a missing id or a wrong type throws with the field name in the
 * message. unbind() nulls every one of these fields and then the target, so it can run only once;
 * a second call throws IllegalStateException.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.IconFontView;

public class MyTransferDetailActivity_ViewBinding<T extends MyTransferDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyTransferDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // statusBg is only given a background color in the activity, so a lookup without a cast is
        // enough.
        target.statusBg = Utils.findRequiredView(source, R.id.td_status_view, "field 'statusBg'");
        target.statusIcon = Utils.findRequiredViewAsType(source,R.id.icon_img, "field 'statusIcon'",IconFontView.class);
        target.statusTitle = Utils.findRequiredViewAsType(source, R.id.td_status_title, "field 'statusTitle'", TextView.class);
        target.statusSubTitle = Utils.findRequiredViewAsType(source, R.id.td_status_subtitle, "field 'statusSubTitle'", TextView.class);
        target.tdAmount = Utils.findRequiredViewAsType(source, R.id.td_amount, "field 'tdAmount'", TextView.class);
        target.tdYearEarning = Utils.findRequiredViewAsType(source, R.id.td_year_earning, "field 'tdYearEarning'", TextView.class);
        target.tdDaysTitle = Utils.findRequiredViewAsType(source, R.id.td_days_title, "field 'tdDaysTitle'", TextView.class);
        target.tdDaysSubtitle = Utils.findRequiredViewAsType(source, R.id.td_days_subtitle, "field 'tdDaysSubtitle'", TextView.class);
        target.tdDays = Utils.findRequiredViewAsType(source, R.id.td_days, "field 'tdDays'", TextView.class);
        target.tdServiceFee = Utils.findRequiredViewAsType(source, R.id.td_service_fee, "field 'tdServiceFee'", TextView.class);
        target.tdServiceFeeSubtitle = Utils.findRequiredViewAsType(source, R.id.td_service_fee_subtitle, "field 'tdServiceFeeSubtitle'", TextView.class);
        target.tdExpectAmountTitle = Utils.findRequiredViewAsType(source, R.id.td_expect_amount_title, "field 'tdExpectAmountTitle'", TextView.class);
        target.tdExpectAmount = Utils.findRequiredViewAsType(source, R.id.td_expect_amount, "field 'tdExpectAmount'", TextView.class);
        // tdTransferView is only shown or hidden, so it too needs no cast.
        target.tdTransferView = Utils.findRequiredView(source, R.id.td_transfer_view, "field 'tdTransferView'");
        target.tdTransferBtn = Utils.findRequiredViewAsType(source, R.id.td_transfer_button, "field 'tdTransferBtn'", Button.class);
        target.tdNotice = Utils.findRequiredViewAsType(source, R.id.td_notice, "field 'tdNotice'", TextView.class);
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every field the constructor set, in the same set of sixteen, so the activity no
        // longer holds these views after unbinding.
        target.statusBg = null;
        target.statusIcon = null;
        target.statusTitle = null;
        target.statusSubTitle = null;
        target.tdAmount = null;
        target.tdYearEarning = null;
        target.tdDaysTitle = null;
        target.tdDaysSubtitle = null;
        target.tdDays = null;
        target.tdServiceFee = null;
        target.tdServiceFeeSubtitle = null;
        target.tdExpectAmountTitle = null;
        target.tdExpectAmount = null;
        target.tdTransferView = null;
        target.tdTransferBtn = null;
        target.tdNotice = null;

        // Cleared last so that the guard above rejects any later call.
        this.target = null;
    }
}
