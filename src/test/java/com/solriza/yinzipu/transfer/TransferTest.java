/*
 * Robolectric tests of claim transfers: viewing a public offer, offering one's own investment,
 * cancelling an offer and buying another member's. Helpers create members and investments through
 * InvestTest's member and through ApiClient calls wrapped by StartApp.request. They drive screens
 * by tapping views and following the intents that the taps start. The transfer lists fetched after
 * each screen step show the backend state. The tests share the UserSession singleton and the
 * static shown field, so logout must run before another member signs in, and shown holds only the
 * latest myTransfer list.
 */
package com.solriza.yinzipu.transfer;

import static com.solriza.yinzipu.StartApp.await;
import static com.solriza.yinzipu.StartApp.request;
import static com.solriza.yinzipu.invest.InvestTest.member;
import static com.solriza.yinzipu.invest.InvestTest.next;
import static com.solriza.yinzipu.invest.InvestTest.open;
import static com.solriza.yinzipu.invest.InvestTest.start;
import static com.solriza.yinzipu.invest.InvestTest.tap;
import static com.solriza.yinzipu.invest.InvestTest.texts;
import static com.solriza.yinzipu.invest.InvestTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.account.LoginTest;
import com.solriza.yinzipu.entity.MyTransfer;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.entity.TransferItem;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.InvestPayActivity;
import com.solriza.yinzipu.views.activity.LoginActivity;
import com.solriza.yinzipu.views.activity.MyTransferActivity;
import com.solriza.yinzipu.views.activity.MyTransferDetailActivity;
import com.solriza.yinzipu.views.activity.ProjectDetailActivity;
import com.solriza.yinzipu.views.activity.RepaymentPlanActivity;
import com.solriza.yinzipu.views.activity.SuccessActivity;
import com.solriza.yinzipu.views.activity.TransferDetailActivity;
import com.solriza.yinzipu.views.activity.TransferInvestRecordActivity;
import com.solriza.yinzipu.views.activity.WebViewActivity;
import com.solriza.yinzipu.views.fragment.MyTransferFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A 360x640 dp xhdpi screen fixes the sizes on which detail's check that the button sits inside
 * the window depends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TransferTest {

    /** The public transfer list (offers first, then the sold ones). */
    static List<TransferItem> transfers() throws Exception {
        // Each call makes a new request, so transferDetail's three calls each see the list as it
        // is at that moment.
        return (List<TransferItem>) ((Result) request(s -> ApiClient.getInstance().getTransferList(0, 50, s))).getData();
    }

    static ActivityController<TransferDetailActivity> detail(String no) throws Exception {
        // The detail screen reads the transfer number from this extra.
        Intent intent = new Intent(App.app, TransferDetailActivity.class).putExtra("TransferDetailActivity_dataID", no);
        ActivityController<TransferDetailActivity> screen = Robolectric.buildActivity(TransferDetailActivity.class, intent).setup();
        TransferDetailActivity detail = screen.get();
        // isShown becomes true only once the button and all its parents are visible, that is,
        // after the detail has loaded.
        await(() -> detail.findViewById(R.id.fd4_touz_money).isShown());
        // drawn inside the window, not pushed below it
        assertTrue(detail.findViewById(R.id.fd4_touz_money).getGlobalVisibleRect(new Rect()));
        return screen;
    }

    /** A member's investment of amount in YZP20019, made with a recharge; returns its number. */
    static String invested(String phone, int amount) throws Exception {
        // member gives the phone a member with amount available; investWithBalance spends it on
        // YZP20019 with -1 as the coupon, and the new investment is the first row of list(0).
        member(phone, amount);
        request(s -> ApiClient.getInstance().investWithBalance("YZP20019", amount, -1, s));
        return ((MyTransfer) list(0).get(0)).getCrowdFundingInvestmentID();
    }

    static List<?> list(int status) throws Exception {
        // Fetches the first 15 of the member's transfers in one status; in these tests 0 gives
        // investments that can still be offered, 1 those on offer (empty again after a cancel) and
        // 2 the seller's sold ones.
        return (List<?>) ((Result) request(s -> ApiClient.getInstance().getMemberTransfers(status, 0, 15, s))).getData();
    }

    /** The list of the last MyTransferActivity that myTransfer opened. */
    static MyTransferFragment shown;

    /** MyTransferActivity on that tab; taps its first row and returns the detail screen. */
    static MyTransferDetailActivity myTransfer(int tab, String shows) throws Exception {
        // current_item chooses the pager page, and the assert below checks that the activity used
        // it.
        Intent intent = new Intent(App.app, MyTransferActivity.class).putExtra("current_item", tab);
        MyTransferActivity mine = Robolectric.buildActivity(MyTransferActivity.class, intent).setup().get();
        assertEquals(tab, mine.vp.getCurrentItem());
        // The fragment is kept in shown so cancelTransfer can refresh that same list after leaving
        // the detail screen.
        shown = (MyTransferFragment) ((FragmentPagerAdapter) mine.vp.getAdapter()).getItem(tab);
        RecyclerView rows = shown.rv;
        // Waits for the row text so that the first child exists and holds data before the tap.
        await(() -> StartApp.visibleTexts(rows).contains(shows));
        tap(rows.getChildAt(0));
        return open(MyTransferDetailActivity.class);
    }

    /** Logs out as the account screen does, so the next sign-in (or start) is another member's. */
    static void logout() throws Exception {
        // The session singleton is cleared in place; waiting for isLoggedIn to turn false keeps
        // the next sign-in from racing the logout.
        UserSession.getInstance().logout();
        await(() -> !UserSession.getInstance().isLoggedIn());
    }

    static Dialog dialog(String text) throws Exception {
        return await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Looks only at the most recent dialog: an older dialog that is still showing the text
            // is not found, and null keeps await polling.
            return d != null && d.isShowing() && StartApp.visibleTexts(d.getWindow().getDecorView()).contains(text) ? d : null;
        });
    }

    @Test
    public void transferDetail() throws Exception {
        start();
        // The first row is on offer and the last is sold (status 2); transfers() runs three times
        // here, each time as a new request.
        TransferItem offer = transfers().get(0), sold = transfers().get(transfers().size() - 1);
        assertEquals(2, sold.getTransferOfClaimStatusID());
        TransferDetailActivity detail = detail(offer.getTransferOfClaimNo()).get();
        String shown = texts(detail);
        // (?s) lets .* cross line breaks in the joined screen text, and 剩余 \\d+ 期 requires a
        // number of remaining periods.
        assertTrue(shown, shown.contains("马上登录赚钱") && shown.contains("下次还款时间") && shown.matches("(?s).*剩余 \\d+ 期.*"));

        tap(detail.findViewById(R.id.fd4_touz_money));
        // Signed out, the buy button leads to LoginActivity; each next only takes the started
        // intent, so the later taps still go to this detail screen.
        next(LoginActivity.class);
        tap(detail.findViewById(R.id.record_layout));
        assertTrue(texts(open(RepaymentPlanActivity.class)).contains("待还款"));
        tap(detail.findViewById(R.id.proj_introduce));
        // The introduction page's URL is the transfer base URL with the transfer number appended.
        assertEquals(AppConstants.WebUrls.transferDetailUrl() + offer.getTransferOfClaimNo(),
                next(WebViewActivity.class).getStringExtra("WebViewActivity_urlString"));
        tap(detail.findViewById(R.id.fd4_projectmoney));
        assertEquals(AppConstants.WebUrls.articleDetail20Url(), next(WebViewActivity.class).getStringExtra("WebViewActivity_urlString"));
        tap(detail.findViewById(R.id.fd4_detail));
        // The project behind the transfer opens with a project number that starts with YZP.
        assertTrue(next(ProjectDetailActivity.class).getStringExtra("ProjectDetailActivity_dataID").startsWith("YZP"));

        TransferDetailActivity done = detail(sold.getTransferOfClaimNo()).get();
        TextView button = (TextView) done.findViewById(R.id.fd4_touz_money);
        // A sold transfer's button reads 已转让 and is disabled.
        assertEquals("已转让", button.getText().toString());
        assertFalse(button.isEnabled());
        tap(done.findViewById(R.id.record_layout));
        // The buyer appears in the records only as a masked phone, with the first three and last
        // four digits kept.
        assertTrue(texts(open(TransferInvestRecordActivity.class)).contains("138****0003"));
    }

    @Test
    public void offerTransfer() throws Exception {
        invested("13700000201", 2000);
        MyTransferDetailActivity mine = myTransfer(0, "房易贷 第119期");
        // The detail of this 2000 investment must show 10.00元 somewhere on the screen.
        assertTrue(texts(mine).contains("10.00元"));
        tap(mine.findViewById(R.id.td_transfer_button));
        // The first dialog warns that the period's income goes to the buyer; its OK leads to the
        // password dialog.
        tap(dialog("转让成功后本期收益归对方所有").findViewById(R.id.dialog_button_ok));
        Dialog password = dialog("为了保护您的资金安全");
        // Confirming with an empty password only raises a toast, and the dialog stays open for
        // another try.
        tap(password.findViewById(R.id.dialog_button_ok));
        toast("请输入密码");
        ((EditText) password.findViewById(R.id.edt_content)).setText("wrong1");
        // The server refuses a wrong password and nothing goes on offer, so status 1 stays empty.
        tap(password.findViewById(R.id.dialog_button_ok));
        toast("密码错误");
        assertTrue(list(1).isEmpty());

        // The same detail screen goes through the dialogs again, this time with the right
        // password.
        tap(mine.findViewById(R.id.td_transfer_button));
        tap(dialog("转让成功后本期收益归对方所有").findViewById(R.id.dialog_button_ok));
        password = dialog("为了保护您的资金安全");
        ((EditText) password.findViewById(R.id.edt_content)).setText("abc123");
        tap(password.findViewById(R.id.dialog_button_ok));
        assertTrue(texts(open(SuccessActivity.class)).contains("恭喜您，提交债权转让成功！"));
        String no = ((MyTransfer) list(1).get(0)).getTransferOfClaimNo();
        assertTrue(texts(myTransfer(1, "房易贷 第119期")).contains("撤销转让"));
        boolean listed = false;
        // listed is an OR of the match over every public row, so the new offer must appear
        // somewhere in the list.
        for (TransferItem t : transfers()) listed |= t.getTransferOfClaimNo().equals(no);
        assertTrue(listed);
    }

    @Test
    public void cancelTransfer() throws Exception {
        String investment = invested("13700000202", 1000);
        // The offer is made straight through the API with the password, without the dialogs, so
        // only the cancelling goes through the screens.
        request(s -> ApiClient.getInstance().createTransfer(investment, "abc123", s));
        MyTransferDetailActivity mine = myTransfer(1, "房易贷 第119期");
        tap(mine.findViewById(R.id.td_transfer_button));
        tap(dialog("确定撤销转让吗？").findViewById(R.id.dialog_button_ok));
        assertTrue(texts(open(SuccessActivity.class)).contains("恭喜您，撤销债权转让成功！"));
        assertTrue(list(1).isEmpty());
        // the 转让中 list, pulled down again, drops the row
        shown.mRefreshView.startRefresh();
        // shown still points to the tab-1 fragment from the myTransfer call above; with a listener
        // set, the XRefreshView stub runs the refresh at once.
        await(() -> !StartApp.visibleTexts(shown.rv).contains("房易贷 第119期"));
        // Back on tab 0 the investment can be offered again.
        assertTrue(texts(myTransfer(0, "房易贷 第119期")).contains("确认转让"));
    }

    @Test
    public void buyTransfer() throws Exception {
        String investment = invested("13700000203", 1000);
        request(s -> ApiClient.getInstance().createTransfer(investment, "abc123", s));
        // Seller 13700000203 puts a 1000 investment on offer, and the test keeps its transfer
        // number.
        String no = ((MyTransfer) list(1).get(0)).getTransferOfClaimNo();

        logout();
        // Buyer 13700000204 is created with 2000 available and then signed out, so the detail
        // screen shows the sign-in button.
        member("13700000204", 2000);
        logout();
        // signed out, the buyer signs in from the detail's button and comes back to it
        ActivityController<TransferDetailActivity> screen = detail(no);
        TextView button = (TextView) screen.get().findViewById(R.id.fd4_touz_money);
        assertEquals("马上登录赚钱", button.getText().toString());
        tap(button);
        LoginActivity login = open(LoginActivity.class);
        LoginTest.passwordLogin(login, "13700000204", "abc123");
        // Waits for the login screen that the button opened to finish after the buyer signs in.
        await(login::isFinishing);
        // Replays the return to the detail screen after login; the button text is then expected to
        // change to 承接转让.
        screen.pause().stop().restart().resume();
        await(() -> button.isShown() && "承接转让".contentEquals(button.getText()));
        // Waits for the finance data before tapping, so the pay screen opens with the buyer's
        // balance known.
        await(() -> UserSession.getInstance().getUser().getFinace() != null);
        tap(button);
        InvestPayActivity pay = open(InvestPayActivity.class);
        tap(pay.findViewById(R.id.btnPay));
        assertTrue(texts(open(SuccessActivity.class)).contains("恭喜您，承接转让成功！"));
        // The buyer's 2000 minus the 1000 claim leaves 1000 available.
        await(() -> UserSession.getInstance().getUser().getFinace().getAvailableBalance() == 1000);

        logout();
        StartApp.signIn("13700000203", "abc123");
        UserSession.getInstance().refreshFinance();
        await(() -> UserSession.getInstance().getUser().getFinace() != null);
        // The seller spent all 1000 on the investment and, after signing back in and refreshing,
        // has 995 available, within a tolerance of 0.001.
        assertEquals(995, UserSession.getInstance().getUser().getFinace().getAvailableBalance(), 0.001);
        // The seller now has exactly one row under status 2.
        assertTrue(list(2).size() == 1);
    }
}
