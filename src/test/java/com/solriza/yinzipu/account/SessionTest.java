/*
 * Tests the member session over its life: the personal tab's web page, the account screen and
 * logout; a token ended by a second login; and automatic login when the app starts again. The
 * personal tab renders member.html in a WebView, so loadedPage waits for a new load, fires
 * onPageFinished itself and reads the script the page then runs. Tokens are compared before and
 * after each step to show when the app replaced a member's token with an anonymous or a renewed
 * one.
 */
package com.solriza.yinzipu.account;

import static com.solriza.yinzipu.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.network.APIException;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.AccountActivity;
import com.solriza.yinzipu.views.activity.HomeActivity;
import com.solriza.yinzipu.views.customview.SwitchButton;
import com.solriza.yinzipu.views.fragment.main.PersonalFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SessionTest {

    @Before
    public void restart() throws Exception {
        AccountHost.restart();
    }

    static PersonalFragment personal(HomeActivity home) {
        // Returns the first PersonalFragment the home's manager holds, or null if none has been
        // added.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) return (PersonalFragment) f;
        }
        return null;
    }

    /** The finance script member.html runs once its page has loaded. */
    static String loadedPage(PersonalFragment personal, ShadowWebView.LoadDataWithBaseURL before) throws Exception {
        // Robolectric's WebView runs no page, so onPageFinished is called here by hand to make the
        // fragment send its script.
        ShadowWebView web = shadowOf(personal.webView);
        // Loads are compared by identity with before, so a reload with the same data still counts;
        // a null before lets the first load count.
        ShadowWebView.LoadDataWithBaseURL page = await(() -> web.getLastLoadDataWithBaseURL() != before ? web.getLastLoadDataWithBaseURL() : null);
        web.getWebViewClient().onPageFinished(personal.webView, page.baseUrl);
        return web.getLastLoadedUrl();
    }

    @Test
    public void personalTabRefreshAccountAndLogout() throws Exception {
        HomeActivity home = AccountHost.home();
        StartApp.signIn("13600000021", AccountHost.PASSWORD);
        String memberToken = App.app.getToken();
        AccountHost.tab(home, 2);
        PersonalFragment personal = personal(home);
        String script = loadedPage(personal, null);
        // The script is also the failure message, so a failing run shows it; a new member has 0.0
        // to withdraw.
        assertTrue(script, script.startsWith("javascript:client=6;loadPage({") && script.contains("\"CanWithdrawAmount\":0.0"));
        assertEquals(2, home.getCurrentIndex());

        // pull down: member.html is filled again
        ShadowWebView.LoadDataWithBaseURL first = shadowOf(personal.webView).getLastLoadDataWithBaseURL();
        personal.mRefreshView.startRefresh();
        assertTrue(loadedPage(personal, first).contains("\"TotalAmount\""));

        personal.getView().findViewById(R.id.iconLeft).performClick();
        AccountActivity account = AccountHost.go(AccountActivity.class);
        assertEquals("136****0021", ((TextView) account.findViewById(R.id.phoneNumber)).getText().toString());
        // A new member has no gesture password, so the switch is off and its reset row is gone.
        assertFalse(((SwitchButton) account.findViewById(R.id.gesturepwd_switch)).isChecked());
        assertEquals(View.GONE, account.findViewById(R.id.reset_gesturepwd).getVisibility());
        assertTrue(account.findViewById(R.id.reset_psw).isShown());

        // Logout asks first; OK clears the session, the auto-login flag and the JPush alias, and
        // moves home back to page 0.
        account.findViewById(R.id.out_log).performClick();
        assertEquals(App.app.getString(R.string.login_out_and_clear_data), AccountHost.dialogText());
        AccountHost.dialogButton(R.id.dialog_button_ok);
        await(account::isFinishing);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(UserSession.getInstance().isAutoLogin());
        assertEquals("", JPushInterface.getAlias());
        assertEquals(0, home.vp.getCurrentItem());
        // the new token is an anonymous one: the server knows it, but not as a member
        assertNotEquals(memberToken, App.app.getToken());
        // With the anonymous token, the member call fails with error 1001.
        assertEquals(1001, ((APIException) StartApp.request(s -> ApiClient.getInstance().getMemberFinance(s))).getErrorCode());
    }

    @Test
    public void expiredTokenIsReplacedAndTheFinanceDialogShown() throws Exception {
        HomeActivity home = AccountHost.home();
        StartApp.signIn("13600000022", AccountHost.PASSWORD);
        AccountHost.tab(home, 2);
        PersonalFragment personal = personal(home);
        loadedPage(personal, null);
        String memberToken = App.app.getToken();
        // the member logs in again on this phone (another way than this session): its token ends
        StartApp.request(s -> ApiClient.getInstance().login("13600000022", AccountHost.PASSWORD, true, s));

        // The next member request carries the ended token: the app shows the expiry toast,
        // replaces the token and shows the finance dialog.
        personal.mRefreshView.startRefresh();
        AccountHost.toasted("令牌已过期");
        await(() -> "更新账户余额失败,请稍后重试".equals(AccountHost.dialogText()));
        assertNotEquals(memberToken, App.app.getToken());
        // The replacement token works: a plain request returns a Result.
        assertTrue(StartApp.request(s -> ApiClient.getInstance().getTopProjects("1", s)) instanceof Result);
    }

    @Test
    public void automaticLoginOnRestartThenAFailedRenewal() throws Exception {
        AccountHost.home();
        StartApp.signIn("13600000023", AccountHost.PASSWORD);
        String token = App.app.getToken();
        AccountHost.restart();
        // Counted before launch, so the wait below ends only once the new launch has asked for
        // GetActivateInfo again, and by then automatic login has run.
        int campaignRequests = StartApp.server().served("CouponService.svc/GetActivateInfo");
        StartApp.launch();
        await(() -> StartApp.server().served("CouponService.svc/GetActivateInfo") > campaignRequests);
        assertEquals("13600000023", UserSession.getInstance().getUser().getUserName());
        // Automatic login renewed the token and saved the new one in the stored user data.
        assertNotEquals(token, App.app.getToken());
        assertEquals(App.app.getToken(), UserSession.getInstance().loadUserData().get("token"));

        // the member logs in again on this phone: the saved token can't be renewed next time
        StartApp.request(s -> ApiClient.getInstance().login("13600000023", AccountHost.PASSWORD, true, s));
        // This time the saved token cannot be renewed: launch shows the toast, with no wait
        // needed, clears both login flags and wipes the stored user data.
        AccountHost.restart();
        ShadowToast.reset();
        StartApp.launch();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.getInstance().isLoggedIn() || UserSession.getInstance().isAutoLogin());
        assertTrue(UserSession.getInstance().loadUserData().isEmpty());
        // The app still holds a working token after the failed renewal, so plain requests succeed.
        assertTrue(StartApp.request(s -> ApiClient.getInstance().getTopProjects("1", s)) instanceof Result);
    }
}
