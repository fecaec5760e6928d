/*
 * Tests the login screen's two tabs against the test server: password login from home's personal
 * tab, its input checks and links, and code login typed on the app's number keyboard. Each test
 * starts from AccountHost.restart, reaches home and, to log in, first creates a fresh member with
 * its own phone number. A successful login is judged by the screen finishing and by what the
 * session, the app token and the JPush alias then hold. page and passwordLogin are static so that
 * RegisterResetPwdTest can reuse them.
 */
package com.solriza.yinzipu.account;

import static com.solriza.yinzipu.StartApp.await;
import static com.solriza.yinzipu.account.AccountHost.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.HomeActivity;
import com.solriza.yinzipu.views.activity.LoginActivity;
import com.solriza.yinzipu.views.activity.WebViewActivity;
import com.solriza.yinzipu.views.fragment.CodeLoginFragment;
import com.solriza.yinzipu.views.fragment.PasswordLoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {

    @Before
    public void restart() throws Exception {
        AccountHost.restart();
    }

    /** The view of the login screen's tab of that type. */
    public static View page(LoginActivity login, Class<? extends Fragment> type) {
        // Takes the first fragment of that type the manager holds; with none attached it returns
        // null, and the caller then fails on its findViewById.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    /** Fills the password tab and taps its login button. */
    public static void passwordLogin(LoginActivity login, String phone, String password) {
        // Tab 0 is selected first because the screen opens on pager item 1, as codeLogin asserts.
        login.tabLayout.getTabAt(0).select();
        View page = page(login, PasswordLoginFragment.class);
        ((EditText) page.findViewById(R.id.txtUsername)).setText(phone);
        ((EditText) page.findViewById(R.id.txtPassword)).setText(password);
        page.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void passwordLoginFromPersonalTabThenTwice() throws Exception {
        HomeActivity home = AccountHost.home();
        AccountHost.member("13600000001");
        AccountHost.tab(home, 2);
        LoginActivity login = AccountHost.go(LoginActivity.class);
        passwordLogin(login, "13600000001", AccountHost.PASSWORD);
        // A successful login finishes the screen, so waiting on that covers the server round trip.
        await(login::isFinishing);
        assertEquals("13600000001", UserSession.getInstance().getUser().getUserName());
        assertEquals(UserSession.getInstance().getUser().getToken(), App.app.getToken());
        // After login the JPush alias is the member's record id.
        assertEquals(UserSession.getInstance().getUser().getRecordID(), JPushInterface.getAlias());
        assertTrue(UserSession.getInstance().isAutoLogin());
        assertEquals("13600000001", UserSession.getInstance().loadUserData().get("phone"));
        // Home stays on index 2, the tab the login screen was opened from.
        assertEquals(2, home.getCurrentIndex());

        // a second login screen (e.g. left open by a project page) refuses to log in again
        LoginActivity again = AccountHost.open(LoginActivity.class).get();
        assertEquals("你已经处于登录状态,请勿重复登录", toastAfter(() -> passwordLogin(again, "13600000001", AccountHost.PASSWORD)));
    }

    @Test
    public void passwordLoginErrorsAndCommonProblems() throws Exception {
        AccountHost.home();
        AccountHost.member("13600000002");
        LoginActivity login = AccountHost.open(LoginActivity.class).get();
        // Each case trips one check in turn: an empty phone, a 10-digit phone, a 5-character
        // password below the 6 to 12 range, and then a wrong password.
        assertEquals(App.app.getString(R.string.phone_num_not_null), toastAfter(() -> passwordLogin(login, "", AccountHost.PASSWORD)));
        assertEquals(App.app.getString(R.string.phone_num_error), toastAfter(() -> passwordLogin(login, "1360000000", AccountHost.PASSWORD)));
        assertEquals(App.app.getString(R.string.password_need_6_12), toastAfter(() -> passwordLogin(login, "13600000002", "abc12")));
        assertEquals("用户名或密码错误", toastAfter(() -> passwordLogin(login, "13600000002", "wrong1")));
        // None of the failures logs the user in or closes the screen.
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());

        View page = page(login, PasswordLoginFragment.class);
        // the eye shows the password in a text field still
        page.findViewById(R.id.icon_attention).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) page.findViewById(R.id.txtPassword)).getInputType() & InputType.TYPE_MASK_CLASS);
        await(() -> true); // re-arms the click debouncer
        page.findViewById(R.id.common_problem).performClick();
        // The help link opens the web screen with the article index URL in the
        // WebViewActivity_urlString extra.
        assertEquals(AppConstants.WebUrls.articleIndexUrl(), AccountHost.started(WebViewActivity.class).getStringExtra("WebViewActivity_urlString"));
    }

    @Test
    public void codeLogin() throws Exception {
        AccountHost.home();
        AccountHost.member("13600000003");
        LoginActivity login = AccountHost.open(LoginActivity.class).get();
        // Opened with a plain intent, the pager starts on item 1.
        assertEquals(1, login.loginViewPager.getCurrentItem());
        View page = page(login, CodeLoginFragment.class);
        Button obtain = (Button) page.findViewById(R.id.obtainCode);
        // Ten digits are typed first, one short, so the request for a code is refused; the next
        // call passes a null field and adds the eleventh digit to the same phone field.
        AccountHost.type(page, page.findViewById(R.id.txtUsername), "1360000000");
        assertEquals(App.app.getString(R.string.phone_num_error), toastAfter(obtain::performClick));
        AccountHost.type(page, null, "3");
        assertEquals(App.app.getString(R.string.identifying_code_send_success), toastAfter(obtain::performClick));
        // While the countdown runs, its text ends with the seconds suffix and both the button and
        // the phone field stay disabled.
        await(() -> obtain.getText().toString().endsWith("秒 )"));
        assertFalse(obtain.isEnabled() || page.findViewById(R.id.txtUsername).isEnabled());

        String code = StartApp.server().lastSmsCode("13600000003");
        // Only the first three characters of the code are typed, and the login button refuses
        // them; the rest plus '\n' (the OK key) then submits with no tap on the button.
        AccountHost.type(page, page.findViewById(R.id.txtPassword), code.substring(0, 3));
        assertEquals(App.app.getString(R.string.please_input_identifying_code), toastAfter(page.findViewById(R.id.btnLogin)::performClick));
        AccountHost.type(page, null, code.substring(3) + "\n");
        await(login::isFinishing);
        assertEquals("13600000003", UserSession.getInstance().getUser().getUserName());
        assertEquals(UserSession.getInstance().getUser().getToken(), App.app.getToken());
    }
}
