/*
 * Shows the user's bound bank card, or an add-card row when there is none. initData sets up the
 * toolbar and icons, asks UserSession to refresh user info and registers an RxBus handler. The
 * card views are filled only when that handler receives event 6004 carrying a card list, and the
 * first card is then stored in myCard. The click handlers open help, recharge, card binding or the
 * fund record screen; the fund record screen receives the memberBankID of the stored card.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.entity.MyCard;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.customview.IconFontView;

import java.util.List;

import rx.functions.Action1;

public class MyCardActivity extends BaseActivity {
    @BindView(R.id.mycard_rl)
    RelativeLayout mycard_rl;
    @BindView(R.id.real)
    LinearLayout real;
    @BindView(R.id.add_bank)
    RelativeLayout add_bank;
    @BindView(R.id.banktype)
    ImageView bankType;
    @BindView(R.id.cardname)
    TextView cardname;
    @BindView(R.id.mi_four)
    TextView mi_four;
    @BindView(R.id.mi_chongzhi)
    TextView mi_chongzhi;
    @BindView(R.id.mi_total)
    TextView mi_total;
    @BindView(R.id.mi_every)
    TextView mi_every;
    @BindView(R.id.mi_time)
    TextView mi_time;
    @BindView(R.id.icon_data)
    IconFontView icon_data;
    @BindView(R.id.icon_record)
    IconFontView icon_record;

    /**
     * Set only by the bus handler when a non-empty card list arrives; recordClicked reads it.
     */
    private MyCard myCard;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_my_card;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppUtils.setupToolbar(this, getToolbar(), "我的银行卡", true, "", "icon_help");
        icon_data.setIconType("icon_data");
        icon_record.setIconType("icon_record");
        // Nothing from this call is used directly; the screen is filled by the bus handler
        // registered next.
        UserSession.getInstance().refreshUserInfo();
        //RxBus监听
        RxBus.getInstance().register(this, new Action1() {
            @Override
            public void call(Object o) {
                onCardsLoaded((BusEvent) o);
            }

            public void onCardsLoaded(BusEvent event) {
                // Only id 6004 is handled; any other event passes through without changing the
                // views.
                switch (event.id) {
                    case 6004:
                        List<MyCard> cards = (List<MyCard>) event.data;
                        // Either check routes to the add-card row; the card panel real is made
                        // visible only in the other branch.
                        if (ObjectUtils.isEmpty(cards) || cards.size() <= 0) {
                            //没有绑定的银行卡
                            add_bank.setVisibility(View.VISIBLE);
                        } else {
                            // Only the first card is shown and kept; any further cards in the list
                            // are ignored.
                            myCard = cards.get(0);
                            real.setVisibility(View.VISIBLE);
                            cardname.setText(myCard.getBankName());
                            //截取后四位
                            String cardNO = myCard.getCardNO();
                            // Takes the last four characters; for example, a 16-character number
                            // gives the characters at indexes 12 to 15. A number shorter than four
                            // characters would throw here.
                            String lastFour = cardNO.substring(cardNO.length() - 4, cardNO.length());
                            mi_four.setText(lastFour);
                            // 银行图标
                            bankType.setImageResource(AppUtils.getBankIconRes(myCard.getBankID()));
                            // 银行卡背景
                            mycard_rl.setBackgroundResource(AppUtils.getBankTypeIcon(myCard.getBankID()));
                            // 每日限额
                            mi_total.setText(StringUtils.trimDecimal(myCard.getDayPayLimit()));
                            // 单笔限额
                            mi_every.setText(StringUtils.trimDecimal(myCard.getOncePayLimit()));
                            // 开通时间
                            mi_time.setText(StringUtils.formatDate(myCard.getValiateDate()));
                        }
                        break;
                }
            }
        });
    }

    //帮助页面
    @OnClick
    public void iconRightClicked() {
        // Opens the help article in WebViewActivity, passing its URL under the key
        // WebViewActivity_urlString.
        startActivity("WebViewActivity_urlString", AppConstants.WebUrls.articleDetail29Url(), WebViewActivity.class);
    }

    //充值页面
    @OnClick
    public void chongzhiClicked() {
        startActivity(RechargeActivity.class);
    }

    //跳到交易记录
    @OnClick
    public void recordClicked() {
        // Uses the card stored by the bus handler, so it depends on a non-empty card list having
        // arrived first.
        startActivity("memberBankID", myCard.getMemberBankID(), MyFundRecordActivity.class);
    }

    //绑定银行卡
    @OnClick
    public void addClicked() {
        startActivity(BindCardActivity.class);
    }

}
