/*
 * Walks one member's money through a bound card: the card screen, a recharge paid on the bank's
 * web page, the fund records, and two withdrawals, checking after each step the available balance
 * the session reports. The bank page is driven by hand. The order is completed on the test server,
 * the page's WebViewClient is given the link the page would follow, and the result code the page
 * ends with is passed to RechargeActivity. The balance goes 1000, then 700, then 150700, and ends
 * at 10699.99.
 */
package com.solriza.yinzipu.personal;

import static com.solriza.yinzipu.StartApp.await;
import static com.solriza.yinzipu.StartApp.server;
import static com.solriza.yinzipu.StartApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.entity.MyCard;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.MyCardActivity;
import com.solriza.yinzipu.views.activity.MyFundRecordActivity;
import com.solriza.yinzipu.views.activity.RechargeActivity;
import com.solriza.yinzipu.views.activity.SuccessActivity;
import com.solriza.yinzipu.views.activity.WebViewActivity;
import com.solriza.yinzipu.views.activity.WithdrawActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 33, 35, 36, 37: the card, a recharge paid at the bank's page, the fund records, a withdrawal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CardRechargeWithdrawTest {
    private static final String PHONE = "13900000001";

    @Test
    @SuppressWarnings("unchecked")
    public void rechargeRaisesAndWithdrawLowersTheBalance() throws Exception {
        Personal.signedIn(PHONE);
        Personal.bindCard(PHONE);

        MyCardActivity card = Personal.open("我的银行卡", MyCardActivity.class);
        await(() -> Personal.shown(card.findViewById(R.id.real)));
        String texts = visibleTexts(card.getWindow().getDecorView());
        // The visible texts are used as the failure message, so a failure shows what the card
        // screen actually had on it.
        assertTrue(texts, texts.contains("工商银行") && texts.contains("1234") && texts.contains("50000"));
        card.findViewById(R.id.iconRight).performClick();
        assertEquals(AppConstants.WebUrls.articleDetail29Url(), Personal.started(WebViewActivity.class).getStringExtra("WebViewActivity_urlString"));

        card.findViewById(R.id.mi_chongzhi).performClick();
        RechargeActivity recharge = Personal.go(RechargeActivity.class);
        await(() -> Personal.shown(recharge.findViewById(R.id.rl_bank_status)));
        // The trailing newline submits the typed amount.
        Personal.type(recharge, recharge.findViewById(R.id.txtmoney), "1000\n");
        Intent pay = Personal.started(WebViewActivity.class);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pay).setup().get();
        WebView web = page.webView;
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/pay/"));
        // The order is completed on the server before the page reports that it has finished, so
        // the balance refresh that follows sees the money.
        assertTrue(server().completeOrder(server().lastOrderId(PHONE)));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Personal.pageLink(shadowOf(web).getLastLoadedUrl()));
        // The page ends with result code 10000 once the client has seen the link.
        assertEquals(10000, shadowOf(page).getResultCode());
        // Robolectric does not pass results between activities built separately, so the test hands
        // the page's result to the recharge screen itself.
        shadowOf(recharge).receiveResult(pay, shadowOf(page).getResultCode(), null);
        SuccessActivity done = Personal.go(SuccessActivity.class);
        // The success screen carries tag 5 for a recharge and tag 6 for a withdrawal.
        assertEquals(5, done.getIntent().getIntExtra("tag", 0));
        await(() -> UserSession.getInstance().getUser().getFinace().getAvailableBalance() == 1000);
        // The card screen's record row opens the fund records, and the recharge must show there as
        // a success.
        card.findViewById(R.id.mi_record1).performClick();
        MyFundRecordActivity cardRecords = Personal.go(MyFundRecordActivity.class);
        await(() -> visibleTexts(cardRecords.findViewById(R.id.rv)).contains("充值(成功)"));

        MyFundRecordActivity records = Personal.open("资金记录", MyFundRecordActivity.class);
        // This tab filter also lists the recharge, with its amount formatted as 1,000.00.
        records.findViewById(R.id.text_1_2).performClick();
        await(() -> visibleTexts(records.findViewById(R.id.rv)).contains("充值(成功)"));
        assertTrue(visibleTexts(records.findViewById(R.id.rv)).contains("1,000.00元"));

        WithdrawActivity withdraw = Personal.open("提现", WithdrawActivity.class);
        await(() -> Personal.shown(withdraw.findViewById(R.id.rl_bank_status)));
        assertTrue(((TextView) withdraw.findViewById(R.id.caniswash_limit)).getText().toString().contains("1,000.00"));
        Personal.type(withdraw, withdraw.findViewById(R.id.txtmoney), "300\n");
        SuccessActivity withdrawn = Personal.go(SuccessActivity.class);
        assertEquals(6, withdrawn.getIntent().getIntExtra("tag", 0));
        await(() -> UserSession.getInstance().getUser().getFinace().getAvailableBalance() == 700);

        // a six-figure amount with cents is withdrawn to the cent
        int cardId = ((List<MyCard>) ((Result) StartApp.request(s -> ApiClient.getInstance().getBankCards(s))).getData()).get(0).getMemberBankID();
        // Three orders of 50000 each, completed on the server, raise the balance from 700 to
        // 150700.
        for (int i = 0; i < 3; i++) {
            StartApp.request(s -> ApiClient.getInstance().sendPaySms(cardId, 50000, "", -1, -1, s));
            assertTrue(server().completeOrder(server().lastOrderId(PHONE)));
        }
        // These orders bypassed the screens, so the session's finance is refreshed by hand.
        UserSession.getInstance().refreshFinance();
        await(() -> UserSession.getInstance().getUser().getFinace().getAvailableBalance() == 150700);
        WithdrawActivity large = Personal.open("提现", WithdrawActivity.class);
        await(() -> Personal.shown(large.findViewById(R.id.rl_bank_status)));
        Personal.type(large, large.findViewById(R.id.txtmoney), "140000.01\n");
        Personal.go(SuccessActivity.class);
        await(() -> UserSession.getInstance().getUser().getFinace().getAvailableBalance() != 150700);
        // 150700 minus 140000.01 is 10699.99, compared within 0.001 because the balance is a
        // floating-point value.
        assertEquals(10699.99, UserSession.getInstance().getUser().getFinace().getAvailableBalance(), 0.001);
    }
}
