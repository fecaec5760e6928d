/*
 * Shows one claim transfer passed in the 'transferDetailData' extra and lets the user start or
 * cancel it. initData stores the static instance and calls bindDetail, which picks texts, colors
 * and visibility by transfer status: 0 awaiting transfer, 1 in transfer, 2 transferred.
 * tdTransferBtnClick confirms through dialogs and sends createTransfer or cancelTransfer; a reply
 * whose message contains the success text leads to showSuccess. The activity finishes itself in
 * onStop, and MyTransferActivity can also finish it through the static instance.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.entity.MyTransfer;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.DialogHelper;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.views.customview.IconFontView;

import rx.functions.Action1;

public class MyTransferDetailActivity extends BaseActivity {

    @BindView(R.id.td_status_title)
    TextView statusTitle;
    @BindView(R.id.td_status_subtitle)
    TextView statusSubTitle;
    @BindView(R.id.td_amount)
    TextView tdAmount;
    @BindView(R.id.td_year_earning)
    TextView tdYearEarning;
    @BindView(R.id.td_days_title)
    TextView tdDaysTitle;
    @BindView(R.id.td_days_subtitle)
    TextView tdDaysSubtitle;
    @BindView(R.id.td_days)
    TextView tdDays;
    @BindView(R.id.td_service_fee)
    TextView tdServiceFee;
    @BindView(R.id.td_service_fee_subtitle)
    TextView tdServiceFeeSubtitle;
    @BindView(R.id.td_expect_amount_title)
    TextView tdExpectAmountTitle;
    @BindView(R.id.td_expect_amount)
    TextView tdExpectAmount;
    @BindView(R.id.td_transfer_view)
    View tdTransferView;
    @BindView(R.id.td_transfer_button)
    Button tdTransferBtn;
    @BindView(R.id.td_notice)
    TextView tdNotice;
    @BindView(R.id.icon_img)
    IconFontView statusIcon;
    @BindView(R.id.td_status_view)
    public View statusBg;
    /**
     * Set in initData and cleared in onStop and onDestroy. MyTransferActivity reads it to finish
     * this screen, and showSuccess checks it before finishing.
     */
    public static MyTransferDetailActivity instance;
    /**
     * Read once from the intent and used by bindDetail and the click handler. If the extra is
     * absent, bindDetail throws on its first call on it.
     */
    private MyTransfer transfer;


    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_my_transfer_detail;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        instance = this;
        AppUtils.setupToolbar(this, getToolbar(), "债权转让详情", true, "", "");

        transfer = getIntent().getParcelableExtra("transferDetailData");
        bindDetail();
    }

    private void bindDetail() {
        int transferStatus = transfer.getTransferOfClaimStatusID();

        // The fee is a percentage of the amount: serviceFee / 100 * amount. For example, 2 and
        // 10000 give 200, so the expected arrival shows 9800.00. A fee of zero or less leaves the
        // fee at 0 and shows the service fee subtitle instead.
        float fee = 0;
        if (transfer.getServiceFee() > 0) fee = (float) transfer.getServiceFee() / 100 * transfer.getAmount();

        tdAmount.setText(StringUtils.trimDecimal(transfer.getAmount()) + "元");
        tdYearEarning.setText(StringUtils.formatNumber(transfer.getYearEarnings()));
        tdServiceFee.setText(StringUtils.formatDecimal(2, fee) + "元");
        tdExpectAmount.setText(StringUtils.formatDecimal(2, transfer.getAmount() - fee) + "元");
        tdServiceFeeSubtitle.setVisibility(transfer.getServiceFee() <= 0 ? View.VISIBLE : View.GONE);

        // Status 2 is the finished transfer. The titles switch to actual arrival and transfer
        // time, the subtitle shows the time taken, and the days field shows the finish date
        // instead of the remaining days.
        tdExpectAmountTitle.setText(transferStatus == 2 ? "实际到账" : "预计到账");
        tdDaysTitle.setText(transferStatus == 2 ? "转让时间" : "投资期限");
        tdDaysSubtitle.setText(transferStatus == 2 ? "用时" + transfer.getWastTime() : "");
        tdDaysSubtitle.setVisibility(transferStatus == 2 ? View.VISIBLE : View.GONE);
        tdDays.setText(transferStatus == 2 ? StringUtils.formatDate(transfer.getFinishTime()) : "共剩余 " + transfer.getRemainingTotalDays() + " 天");

        statusBg.setBackgroundColor(transferStatus == 2 ? getResources().getColor(R.color.blueColor)
                : getResources().getColor(R.color.globalColor));
        statusIcon.setIconType(transferStatus == 2 ? "icon_done" : "icon_time");
        // The button area and the notice show only for statuses other than 2. Case 2 below leaves
        // the button as the layout defines it.
        tdTransferView.setVisibility(transferStatus == 2 ? View.GONE : View.VISIBLE);
        tdNotice.setVisibility(transferStatus == 2 ? View.GONE : View.VISIBLE);

        //按转让状态设置标题和按钮
        switch (transferStatus) {
            case 0:
                statusTitle.setText("待转让");
                statusSubTitle.setText("还款时间：" + StringUtils.formatDate(transfer.getExpectBorrowingEndTime()) + "(剩余" + transfer.getRemainingTotalDays() + "天)");
                tdTransferBtn.setBackgroundResource(R.drawable.button_rounded_stroke_red);
                tdTransferBtn.setTextColor(getResources().getColor(R.color.globalColor));
                tdTransferBtn.setText("确认转让");
                break;
            case 1:
                statusTitle.setText("转让中");
                statusSubTitle.setText("到期时间：" + StringUtils.formatDate(transfer.getInvalidationTime()) + "(剩余" + transfer.getCurrentRemainingDays() + "天)");
                tdTransferBtn.setBackgroundResource(R.drawable.button_rounded_stroke);
                tdTransferBtn.setTextColor(getResources().getColor(R.color.fontColor));
                tdTransferBtn.setText("撤销转让");
                break;
            case 2:
                statusTitle.setText("转让成功");
                statusSubTitle.setText("资金已转入账户余额");
                break;
        }
    }

    /**
     * Acts on the current status. For 0, it warns that this period's earnings go to the buyer,
     * then asks for a password and calls createTransfer with the investment id. For 1, it asks to
     * confirm and calls cancelTransfer with the transfer number. Other statuses do nothing. A
     * failed request runs an empty callback and leaves the screen as it is. Only a reply message
     * containing 成功 opens the success page, with tag 2 for a transfer and 3 for a cancel.
     */
    public void tdTransferBtnClick(View view) {
        switch (transfer.getTransferOfClaimStatusID()) {
            case 0:
                DialogHelper.getInstance(this).showDoubleButtonDialog("icon_warning", "转让成功后本期收益归对方所有，请谨慎考虑", "取消", "确定转让", new DialogHelper.ConfirmListener() {
                    @Override
                    public void confirm(Object object) {
                        DialogHelper.getInstance(MyTransferDetailActivity.this).showInputDialog("icon_warning", "为了保护您的资金安全", new DialogHelper.ConfirmListener() {
                            @Override
                            public void confirm(Object password) {
                                // The password dialog's confirm value is cast to String and sent
                                // with the request.
                                ApiClient.getInstance().createTransfer(transfer.getCrowdFundingInvestmentID(), (String) password, new ResultSubscriber(new Action1<Result>() {
                                    @Override
                                    public void call(Result result) {
                                        if (result.getMsg().contains("成功")) showSuccess(2);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                }));
                            }

                            @Override
                            public void cancel(Object o) {

                            }
                        });
                    }

                    @Override
                    public void cancel(Object o) {
                    }
                });
                break;
            case 1:
                DialogHelper.getInstance(this).showDoubleButtonDialog("icon_warning", "确定撤销转让吗？", "取消", "确定", new DialogHelper.ConfirmListener() {
                    @Override
                    public void confirm(Object object) {
                        ApiClient.getInstance().cancelTransfer(transfer.getTransferOfClaimNo(),new ResultSubscriber(new Action1<Result>() {
                            @Override
                            public void call(Result result) {
                                if (result.getMsg().contains("成功")) showSuccess(3);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }));
                    }

                    @Override
                    public void cancel(Object object) {
                    }
                });
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means that leaving for any other screen, including the success page,
        // closes this one.
        finish();
        instance = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * After a 100 ms delay, opens SuccessActivity with a custom animation. It passes the amount to
     * two decimals plus the yuan suffix and the tag transferType (2 for transfer, 3 for cancel).
     * It then finishes this activity only if instance is still set, since onStop and onDestroy
     * clear it.
     */
    public void showSuccess(final int transferType) {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                startActivity("amount", StringUtils.formatDecimal(2, transfer.getAmount()) + "元", "tag", transferType, SuccessActivity.class);
                overridePendingTransition(R.anim.act_success_enter_anim, R.anim.success_open_act_anim);
                if (MyTransferDetailActivity.instance != null) finish();
            }
        }, 100);
    }
}
