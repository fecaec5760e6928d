/*
 * Runs the withdrawal screen, which moves money to the user's first bound bank card. initData
 * fills in labels and the withdrawable balance from UserSession and sets up a number keyboard that
 * takes 10 to 1,000,000. It then asks UserSession to refresh and subscribes to RxBus event 6004,
 * which delivers the card list and sets currentCard. btnClicked, reached from the button or the
 * keyboard's OK key, strips commas from the amount and checks it against the card list and
 * balance. It then calls ApiClient.withdraw and, on a result, opens SuccessActivity and finishes.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.entity.MyCard;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.DialogHelper;
import com.solriza.yinzipu.utils.IconFontManager;
import com.solriza.yinzipu.utils.NumberKeyboardManager;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.utils.ToastUtils;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.customview.IconFontView;

import java.util.List;

import rx.functions.Action1;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity {
    @BindView(R.id.icon_arrow1)
    IconFontView icon_arrow1;
    @BindView(R.id.icon_arrow2)
    IconFontView icon_arrow2;
    @BindView(R.id.rl_bank_status)
    RelativeLayout rl_bank_status;
    @BindView(R.id.add_bank)
    RelativeLayout add_bank;
    @BindView(R.id.bankname)
    TextView bankname;
    @BindView(R.id.bankcode)
    TextView bankcode;
    @BindView(R.id.txtmoney)
    EditText txtmoney;
    @BindView(R.id.payment_date)
    LinearLayout payment_date;
    @BindView(R.id.caniswash_limit)
    TextView caniswash_limit;
    @BindView(R.id.data_time)
    TextView data_time;
    @BindView(R.id.bank_state)
    TextView bank_state;
    @BindView(R.id.state_limit)
    TextView state_limit;
    @BindView(R.id.bankimg)
    ImageView bankimg;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.rl_editmoney)
    RelativeLayout rl_editmoney;
    @BindView(R.id.present_time)
    RelativeLayout present_time;
    /**
     * Created in initData, so it is null until then; amountClicked and the keyboard OK callback
     * both assume initData has already run.
     */
    NumberKeyboardManager amountInput = null;
    /**
     * Stays null until event 6004 arrives; btnClicked and the event handler treat null and empty
     * alike as "no card bound".
     */
    List<MyCard> bankCards;
    /**
     * Set only in the non-empty branch of the 6004 handler, in the same step as bankCards, so
     * btnClicked only reaches currentCard when a card is there.
     */
    private MyCard currentCard;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_recharge_withdraw;
    }

    @Override
    public void initData(@NonNull Bundle bundle) {
        super.initData(bundle);
        AppUtils.setupToolbar(this, getToolbar(), "提现", true, "", "icon_help");
        icon_arrow1.setIconType("icon_arrow1");
        icon_arrow2.setIconType("icon_arrow1");
        payment_date.setVisibility(View.VISIBLE);
        // Reads the balance through UserSession's user and finance objects, so a logged-in user
        // must already be loaded; the number is cast to float before formatting and shown with a
        // coloured unit suffix.
        caniswash_limit.setText(StringUtils.buildSuffixColorHtml("可提现金额", StringUtils.formatDecimal(2, (float) UserSession.getInstance().getUser().getFinace().getCanWithdrawAmount()), "元", "#ff503f", false));
        bank_state.setText("提现金额");
        txtmoney.setHint("请输入提现金额");
        state_limit.setText("单笔限额1,000,000元，不限次数");
        amountInput = new NumberKeyboardManager(getView(), this, 2);
        amountInput.setTitle("请输入提现金额");
        // These bounds match the limit text shown in state_limit; the keyboard enforces them while
        // btnClicked separately checks the upper bound against the balance.
        amountInput.setMaxValue(1000000);
        amountInput.setMinValue(10);
        amountInput.setHighlightView(rl_editmoney);
        // Grouped formatting puts commas into txtmoney, which is why btnClicked strips them before
        // parsing.
        amountInput.setFormatNumbers(true);
        // The keyboard's OK key runs the same validation and request as the on-screen button.
        amountInput.setOkListener(new NumberKeyboardManager.OkClickListener() {
            @Override
            public void onOkClick() {
                btnClicked();
            }
        });
        UserSession.getInstance().refreshUserInfo();
        /**
         * 查询绑定银行卡
         */
        RxBus.getInstance().register(this, new Action1<BusEvent>() {

            @Override
            public void call(BusEvent event) {
                // The layout is revealed on event 6004 whether or not cards came back, so the user
                // sees either the add-card row or the first card's details.
                switch (event.id) {
                    case 6004:
                        bankCards = (List<MyCard>) event.data;
                        ll_layout.setVisibility(View.VISIBLE);
                        if (ObjectUtils.isEmpty(bankCards) || bankCards.size() <= 0) {
                            add_bank.setVisibility(View.VISIBLE);
                        } else {
                            currentCard = bankCards.get(0);
                            rl_bank_status.setVisibility(View.VISIBLE);
                            bankname.setText(currentCard.getBankName());
                            String card = currentCard.getCardNO();
                            // Keeps only the last four characters, e.g. "6222020200001234" becomes
                            // "1234".
                            card = card.substring(card.length() - 4, card.length());
                            bankcode.setText("尾号" + card);
                            data_time.setText(currentCard.getFundsToTime());
                            bankimg.setImageResource(AppUtils.getBankIconRes(currentCard.getBankID()));
                        }

                        break;
                }

            }
        });
    }

    /**
     * Each touch on the amount field attaches the custom keyboard; returning false leaves the
     * touch unconsumed so the EditText still handles it normally.
     */
    @OnTouch
    public boolean amountClicked() {
        amountInput.attachEditText(txtmoney);
        return false;
    }

    @OnClick
    public void iconRightClicked() {
        startActivity("WebViewActivity_urlString", AppConstants.WebUrls.articleDetail13Url(), WebViewActivity.class);
    }

    @OnClick
    public void btnClicked() {
        // Commas come from the keyboard's number formatting, e.g. "1,500.50" becomes "1500.50" and
        // parses to 1500.5.
        String amount = txtmoney.getText().toString().replaceAll(",", "");
        if (ObjectUtils.isEmpty(bankCards) || bankCards.size() <= 0) {
            ToastUtils.showToast("请先绑卡");
        } else {
            if (amount.equals("")) {
                ToastUtils.showToast("请输入金额");
            } else if (Double.parseDouble(amount) > UserSession.getInstance().getUser().getFinace().getCanWithdrawAmount()) {
                ToastUtils.showToast("可提现金额不足");
            } else {
                // The parsed amount is sent together with the card's member bank ID; the success
                // steps run only inside the Action1 that ResultSubscriber invokes with the result.
                ApiClient.getInstance().withdraw(Double.parseDouble(amount), currentCard.getMemberBankID(), new ResultSubscriber(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        // A new thread waits 100 ms, then opens SuccessActivity with an enter
                        // animation and closes this screen so Back does not return to it.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                    // Passes the raw field text, commas included, plus the unit,
                                    // rather than the parsed number; tag 6 is handed to
                                    // SuccessActivity unchanged.
                                    startActivity("amount", txtmoney.getText().toString()+"元", "tag", 6, SuccessActivity.class);
                                    overridePendingTransition(R.anim.act_success_enter_anim, R.anim.success_open_act_anim);
                                    finish();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    }
                }));
            }


        }
    }

    @OnClick
    public void presentTime() {
        // Carriage returns in the explanation text are turned into newlines so the dialog shows
        // line breaks; the empty listener means the button only dismisses.
        DialogHelper.getInstance(this).showSingleButtonDialogWithGravity("PAMENT_DATE", IconFontManager.getInstance().getString("提现到账说明").replaceAll("\r", "\n"), "我知道了",Gravity.LEFT, new DialogHelper.SelectListener() {
            @Override
            public void onSelected(Object selectedValue) {

            }
        });
    }

    @OnClick
    public void addBank() {
        // The card shown here changes only when another 6004 event arrives; nothing in this class
        // reloads it on return.
        startActivity(BindCardActivity.class);
    }
}
