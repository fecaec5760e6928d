/*
 * Tests registration and the two password flows, reset while logged out and change while logged
 * in, against the test server. Every flow ends in SendCodeView's popup: the code is read from the
 * server's record of sent SMS and typed on the popup's number keyboard, with '\n' as OK.
 * newPassword is the shared tail of both password tests. What is checked after it differs: a reset
 * leaves the user free to log in with the new password, while a change logs the member out.
 */
package com.solriza.yinzipu.account;

import static com.solriza.yinzipu.StartApp.await;
import static com.solriza.yinzipu.account.AccountHost.popup;
import static com.solriza.yinzipu.account.AccountHost.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.AccountActivity;
import com.solriza.yinzipu.views.activity.HomeActivity;
import com.solriza.yinzipu.views.activity.LoginActivity;
import com.solriza.yinzipu.views.activity.RegisterActivity;
import com.solriza.yinzipu.views.activity.ResetPwdActivity;
import com.solriza.yinzipu.views.customview.popup.SendCodeView;
import com.solriza.yinzipu.views.fragment.PasswordLoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

/** Register, and reset or change the password: both ask for the SMS code in SendCodeView's popup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegisterResetPwdTest {

    @Before
    public void restart() throws Exception {
        AccountHost.restart();
    }

    /** Enters the new password, asks for the code and confirms the one the server sent. */
    static void newPassword(ResetPwdActivity reset, String phone) throws Exception {
        ((EditText) reset.findViewById(R.id.input_newpass)).setText("new1234");
        // The toast naming the phone shows that the form passed its checks and the code was sent
        // there; the popup for typing it follows.
        assertEquals("验证码已发送至" + phone, toastAfter(reset.findViewById(R.id.btn_next)::performClick));
        View popup = popup();
        AccountHost.type(popup, null, StartApp.server().lastSmsCode(phone) + "\n");
        // The password changes only after the whole code plus OK is typed; the reset screen's
        // finishing is asserted right after the toast, with no further wait.
        AccountHost.toasted("密码修改成功");
        assertTrue(reset.isFinishing());
    }

    @Test
    public void registerWithReferrerThenRegisteredPhoneAndBadInput() throws Exception {
        HomeActivity home = AccountHost.home();
        LoginActivity login = AccountHost.open(LoginActivity.class).get();
        // Registration is reached through the password tab's link, so go() finds the intent that
        // link queued.
        LoginTest.page(login, PasswordLoginFragment.class).findViewById(R.id.cus_regist).performClick();
        RegisterActivity register = AccountHost.go(RegisterActivity.class);
        EditText phone = (EditText) register.findViewById(R.id.input_phonenum);
        EditText password = (EditText) register.findViewById(R.id.input_newpass);
        EditText referrer = (EditText) register.findViewById(R.id.input_recommonednum);
        View next = register.findViewById(R.id.btn_next);

        // The phone is typed on the number keyboard (ten digits, one short), while the password
        // and referrer are set directly as text.
        AccountHost.type(register.getWindow().getDecorView(), phone, "1360000001");
        assertEquals(App.app.getString(R.string.phone_num_error), toastAfter(next::performClick));
        // A null field keeps the keyboard on the phone field, so this digit makes eleven.
        AccountHost.type(register.getWindow().getDecorView(), null, "1");
        password.setText(AccountHost.PASSWORD);
        // With the phone now valid, the ten-digit referrer is refused with its own message.
        referrer.setText("1380000000");
        assertEquals(App.app.getString(R.string.referee_phone_num_error), toastAfter(next::performClick));
        register.findViewById(R.id.icon_attention).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType() & InputType.TYPE_MASK_CLASS);
        // Idling runs the work the clicks above posted before the form is filled again.
        shadowOf(Looper.getMainLooper()).idle();

        // a registered phone: the server answers 40312 and its dialog offers another number
        phone.setText("13800000001");
        referrer.setText("");
        next.performClick();
        // Matched against the resource string formatted with this phone, so a dialog for another
        // number would not end the wait.
        await(() -> AccountHost.dialogText() != null && AccountHost.dialogText().equals(App.app.getString(R.string.phone_num_had_register, "13800000001")));
        AccountHost.dialogButton(R.id.dialog_button_cancel);
        // Cancel empties both the phone and the password; joining the two checks both at once.
        assertEquals("", phone.getText().toString() + password.getText());

        phone.setText("13600000011");
        password.setText(AccountHost.PASSWORD);
        // The phone just found to be registered serves as a valid referrer.
        referrer.setText("13800000001");
        assertEquals("验证码已发送至13600000011", toastAfter(next::performClick));
        View popup = popup();
        assertTrue(popup instanceof SendCodeView);
        String code = StartApp.server().lastSmsCode("13600000011");
        // Three digits plus OK are refused as an incomplete code, and the popup stays open for the
        // rest.
        assertEquals("请输入4位验证码", toastAfter(() -> AccountHost.type(popup, null, code.substring(0, 3) + "\n")));
        AtomicBoolean guide = new AtomicBoolean();
        // The listener is registered before the last key so the event is not missed; compareAndSet
        // latches true at the first event with id 6007 and keeps it through later events.
        RxBus.getInstance().register(guide, e -> guide.compareAndSet(false, e.id == 6007));
        AccountHost.type(popup, null, code.substring(3) + "\n");

        await(guide::get);
        // A finished registration closes both the register and login screens, logs the new member
        // in and leaves home on index 1.
        assertTrue(register.isFinishing());
        assertEquals("13600000011", UserSession.getInstance().getUser().getUserName());
        assertTrue(login.isFinishing());
        assertEquals(1, home.getCurrentIndex());
    }

    @Test
    public void resetWhileLoggedOut() throws Exception {
        AccountHost.home();
        AccountHost.member("13600000031");
        LoginActivity login = AccountHost.open(LoginActivity.class).get();
        LoginTest.page(login, PasswordLoginFragment.class).findViewById(R.id.forget_mypass).performClick();
        ResetPwdActivity reset = AccountHost.go(ResetPwdActivity.class);
        // The same screen shows a different title for a change, as the logged-in test checks.
        assertEquals("重置密码", ((TextView) reset.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(App.app.getString(R.string.phone_num_not_null), toastAfter(reset.findViewById(R.id.btn_next)::performClick));
        // a first number taken with no password yet, then corrected: the code goes to the new one
        EditText phone = (EditText) reset.findViewById(R.id.input_phonenum);
        // A full eleven-digit number with no password yet, so the check moves on to the password
        // length.
        AccountHost.type(reset.getWindow().getDecorView(), phone, "13600000039");
        assertEquals(App.app.getString(R.string.password_need_6_12), toastAfter(reset.findViewById(R.id.btn_next)::performClick));
        reset.findViewById(R.id.icon_attention).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) reset.findViewById(R.id.input_newpass)).getInputType() & InputType.TYPE_MASK_CLASS);
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared first so the keys typed next form the whole new number.
        phone.setText("");
        AccountHost.type(reset.getWindow().getDecorView(), null, "13600000031");
        newPassword(reset, "13600000031");

        // The reset ran while logged out, so the first login screen is still open and accepts the
        // new password.
        LoginTest.passwordLogin(login, "13600000031", "new1234");
        await(() -> UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void changeWhileLoggedInThenLoggedOut() throws Exception {
        AccountHost.home();
        // The member is signed in through StartApp rather than through the login screen.
        StartApp.signIn("13600000032", AccountHost.PASSWORD);
        AccountActivity account = AccountHost.open(AccountActivity.class).get();
        account.findViewById(R.id.reset_psw).performClick();
        ResetPwdActivity reset = AccountHost.go(ResetPwdActivity.class);
        assertEquals("修改密码", ((TextView) reset.findViewById(R.id.toolbar_title)).getText().toString());
        EditText phone = (EditText) reset.findViewById(R.id.input_phonenum);
        // Logged in, the phone is shown masked, keeping the first three and last four digits, and
        // cannot be edited.
        assertEquals("136****0032", phone.getText().toString());
        assertFalse(phone.isEnabled());
        newPassword(reset, "13600000032");

        // A change logs the member out and closes the account screen; a direct login with the new
        // password then returns a Result.
        await(() -> !UserSession.getInstance().isLoggedIn());
        assertTrue(account.isFinishing());
        Object answer = StartApp.request(s -> ApiClient.getInstance().login("13600000032", "new1234", true, s));
        assertTrue(answer instanceof Result);
    }
}
