/*
 * Runs the recharge screen, which takes an amount and pays it from the first bound bank card. The
 * card list comes in on an RxBus event with id 6004 and decides whether the screen shows the card
 * row or the add-bank row. The amount is typed on a NumberKeyboardManager keyboard, and both its
 * OK key and the confirm button lead to btnClicked. btnClicked calls ApiClient.sendPaySms, and on
 * success opens the returned message as a URL in WebViewActivity, started for a result. When that
 * result comes back with the success code, onActivityResult opens SuccessActivity with the amount
 * kept in amountText and closes this screen.
 */
package com.solriza.yinzipu.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.entity.MyCard;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.NumberKeyboardManager;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.utils.ToastUtils;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.customview.IconFontView;

import java.util.List;

import rx.functions.Action1;

public class RechargeActivity extends BaseActivity {

    /**
     * The view fields are filled by RechargeActivity_ViewBinding and set to null again by its
     * unbind.
     */
    @BindView(R.id.add_bank) RelativeLayout add_bank;
    @BindView(R.id.icon_arrow1) IconFontView icon_arrow1;
    @BindView(R.id.icon_arrow2) IconFontView icon_arrow2;
    @BindView(R.id.rl_bank_status) RelativeLayout rl_bank_status;//银行卡状态打开
    @BindView(R.id.bankname) TextView bankname;
    @BindView(R.id.bankcode) TextView bankcode;
    @BindView(R.id.txtmoney) EditText txtmoney;
    @BindView(R.id.bankimg) ImageView bankimg;
    @BindView(R.id.ll_layout) LinearLayout ll_layout;
    @BindView(R.id.rl_editmoney) RelativeLayout rl_editmoney;
    /**
     * Amount text with commas removed, saved by btnClicked and read again in onActivityResult, so
     * the success screen shows the amount from the last confirm on this instance.
     */
    private String amountText;
    /**
     * Stays null until event 6004 arrives; until then btnClicked stops at the "bind a card first"
     * toast.
     */
    private List<MyCard> cards;
    /**
     * Always the first entry of cards; the pay request is sent only when it is set.
     */
    private MyCard selectedCard;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_recharge_withdraw;
    }

    /**
     * Built in initData; amountClicked attaches it to the amount field on each touch.
     */
    private NumberKeyboardManager inputDialog = null;


    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //view初始化
        AppUtils.setupToolbar(this, getToolbar(), "充值", true, "", "icon_help");
        icon_arrow1.setIconType("icon_arrow1");

        // Numeric input type for the amount field; the digits themselves come through the custom
        // keyboard attached in amountClicked.
        txtmoney.setInputType(InputType.TYPE_CLASS_NUMBER);

        inputDialog = new NumberKeyboardManager(getView(), this, 1);
        inputDialog.setTitle("请输入充值金额");
        // The keyboard caps the amount at 50000 and floors it at 10; btnClicked checks the floor
        // of 10 again on the parsed value.
        inputDialog.setMaxValue(50000);
        inputDialog.setMinValue(10);
        inputDialog.setHighlightView(rl_editmoney);
        inputDialog.setFormatNumbers(true);
        inputDialog.setOkListener(new NumberKeyboardManager.OkClickListener() {

            @Override
            public void onOkClick() {
                btnClicked();
            }
        });

        // Refreshes the session's user info when the screen opens.
        UserSession.getInstance().refreshUserInfo();

        // Registers this activity on the bus; only event id 6004 is handled, and its data is cast
        // unchecked to a card list.
        RxBus.getInstance()
                .register(this, new Action1<BusEvent>() {
                    @Override
                    public void call(BusEvent event) {
                        switch (event.id) {
                            case 6004: {
                                //Busevent传过来一个cards
                                cards = (List<MyCard>) event.data;
                                // The outer layout is shown in both branches; only one of the two
                                // inner rows becomes visible.
                                ll_layout.setVisibility(View.VISIBLE);
                                // A null or empty list shows the add-bank row, and selectedCard
                                // stays null.
                                if (ObjectUtils.isEmpty(cards) || cards.size() <= 0) {
                                    add_bank.setVisibility(View.VISIBLE);
                                } else {
                                    // Only the first card is used, and no choice between cards is
                                    // offered.
                                    selectedCard  = cards.get(0);
                                    rl_bank_status.setVisibility(View.VISIBLE);
                                    bankname.setText(selectedCard.getBankName());
                                    String cardNo = selectedCard.getCardNO();
                                    // Keeps the last four characters, so a number ending in 1234
                                    // shows 尾号1234; it needs at least four characters or substring
                                    // throws.
                                    String lastFour = cardNo.substring(cardNo.length()-4,cardNo.length());
                                    bankcode.setText("尾号" +lastFour);
                                    // Looks up the bank's icon from the card's bank ID.
                                    bankimg.setImageResource(AppUtils.getBankIconRes(selectedCard.getBankID()));
                                }
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Attaches the keyboard to the amount field and gives that field focus.
     */
    @OnTouch
    public boolean amountClicked() {
        inputDialog.attachEditText(txtmoney);
        txtmoney.setFocusable(true);
        txtmoney.setFocusableInTouchMode(true);
        txtmoney.requestFocus();
        return false;
    }

    /**
     * Bound to the toolbar's right icon, which initData sets to "icon_help"; opens a fixed article
     * URL in WebViewActivity.
     */
    @OnClick
    public void iconRightClicked() {
        startActivity("WebViewActivity_urlString", AppConstants.WebUrls.articleDetail12Url(),
                WebViewActivity.class);
    }

    /**
     * The checks run in order: no cards, empty text, then a value below 10; "9.5" shows 10元起充,
     * while "1,000" is cleaned to "1000" and sent.
     */
    @OnClick
    public void btnClicked() {
        amountText = txtmoney.getText().toString().replaceAll(",", "");

        if (ObjectUtils.isEmpty(cards) || cards.size() < 0) {
            ToastUtils.showToast("请先绑卡");
        } else if (!StringUtils.isNotEmpty(amountText)) {
            ToastUtils.showToast("10元起充");
        } else if (Double.parseDouble(amountText) < 10) {
            ToastUtils.showToast("10元起充");
        } else if (StringUtils.isNotEmpty(amountText) && selectedCard != null) {
            // Sends the pay request for the chosen card's member bank ID and the parsed amount.
            ApiClient.getInstance()
                    .sendPaySms(selectedCard.getMemberBankID(), Double.parseDouble(amountText),
                            "", -1, -1,
                            new ResultSubscriber(new Action1<Result>() {
                                @Override
                                public void call(final Result result) {
                                    // On success, a new thread waits 100 ms and then starts
                                    // WebViewActivity for a result. It passes result.getMsg() as
                                    // the URL, with going back and sharing both turned off.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(100);
                                                startActivity("WebViewActivity_urlString",
                                                        result.getMsg(),
                                                        "goBackable", false,
                                                        "shareable", false,
                                                        AppConstants.ACTION_REQUEST_CODE,
                                                        WebViewActivity.class);
                                                // Replaces the default transition with the success
                                                // enter and open animations.
                                                RechargeActivity.this.overridePendingTransition(R.anim.act_success_enter_anim,
                                                        R.anim.success_open_act_anim);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                }
                            }));
        }
    }

    /**
     * Acts only when the web page returns with AppConstants.ACTION_RESULT_SUCCESS_CODE for the
     * request sent in btnClicked. An amountText of "1000" reaches SuccessActivity as "1000元" with
     * tag 5, and then this screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == AppConstants.ACTION_REQUEST_CODE && resultCode == AppConstants.ACTION_RESULT_SUCCESS_CODE){
            startActivity("amount",amountText+ "元", "tag"
                    , 5, SuccessActivity.class);
            onBackKeyClick(0);
        }
    }

    /**
     * Bound to the add-bank row, which is visible only when no card was received.
     */
    @OnClick
    public void addBank() {
        startActivity(BindCardActivity.class);
    }

}
