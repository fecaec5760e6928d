/*
 * Checks the refusals shown as toasts on the card, recharge and withdraw screens, first before the
 * member has a card and then after binding one. Each screen is opened and waited on until a view
 * proves its card state has loaded, and only then is an amount typed. Without a card, both money
 * screens ask for one. With a card, a recharge of 5 is below the 10 minimum, and a withdrawal
 * fails when the amount is empty or larger than the member holds.
 */
package com.solriza.yinzipu.personal;

import static com.solriza.yinzipu.StartApp.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.activity.BindCardActivity;
import com.solriza.yinzipu.views.activity.MyCardActivity;
import com.solriza.yinzipu.views.activity.RechargeActivity;
import com.solriza.yinzipu.views.activity.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The add-card row of job 33 and the checks of jobs 35 and 36: no card, a recharge below 10, an empty or too large withdrawal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoneyChecksTest {
    private static final String PHONE = "13900000002";

    private static <A extends Activity> A screen(String link, Class<A> type, int shown) throws Exception {
        A screen = Personal.open(link, type);
        // Waits for the given view, add_bank without a card or rl_bank_status with one, so typing
        // starts only after the screen knows its card state.
        await(() -> Personal.shown(screen.findViewById(shown)));
        return screen;
    }

    private static String toastAfter(Activity screen, String keys) throws Exception {
        // The toasts are reset first, so the toast that is read comes from this entry and not from
        // an earlier one.
        ShadowToast.reset();
        Personal.type(screen, screen.findViewById(R.id.txtmoney), keys);
        return await(ShadowToast::getTextOfLatestToast);
    }

    @Test
    public void rechargeAndWithdrawRefuseWhatTheCodeChecks() throws Exception {
        Personal.signedIn(PHONE);
        MyCardActivity card = screen("我的银行卡", MyCardActivity.class, R.id.add_bank);
        card.findViewById(R.id.add_bank).performClick();
        Personal.started(BindCardActivity.class);
        // Without a card the money screens show the add-card row, and submitting any amount asks
        // the member to bind a card first.
        assertEquals("请先绑卡", toastAfter(screen("充值", RechargeActivity.class, R.id.add_bank), "100\n"));
        assertEquals("请先绑卡", toastAfter(screen("提现", WithdrawActivity.class, R.id.add_bank), "100\n"));

        Personal.bindCard(PHONE);
        assertEquals("10元起充", toastAfter(screen("充值", RechargeActivity.class, R.id.rl_bank_status), "5\n"));
        WithdrawActivity withdraw = screen("提现", WithdrawActivity.class, R.id.rl_bank_status);
        assertEquals("请输入金额", toastAfter(withdraw, "\n"));
        // This member has recharged nothing, so even 50 is more than can be withdrawn.
        assertEquals("可提现金额不足", toastAfter(withdraw, "50\n"));
    }
}
