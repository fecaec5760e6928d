/*
 * Drives the gesture lock through its flows: turning it on from the account screen, resetting it,
 * closing it, being asked to unlock when the app comes back from the background, five wrong
 * patterns forcing a logout, and a forgotten pattern. The helpers build on each other. switchOn
 * opens the set screen through the account switch, and signedInWithLock uses it to sign in and
 * confirm PATTERN. backgroundAndBack makes home go through stop and restart while the process is
 * reported as cached and then as foreground, which is what brings up the unlock screen. Each test
 * signs in with its own phone number and reads results from the views and from LockManager.
 */
package com.solriza.yinzipu.lock;

import static com.solriza.yinzipu.StartApp.await;
import static com.solriza.yinzipu.account.AccountHost.draw;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.account.AccountHost;
import com.solriza.yinzipu.account.LoginTest;
import com.solriza.yinzipu.utils.LockManager;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.AccountActivity;
import com.solriza.yinzipu.views.activity.HomeActivity;
import com.solriza.yinzipu.views.activity.LoginActivity;
import com.solriza.yinzipu.views.activity.ProjectDetailActivity;
import com.solriza.yinzipu.views.activity.SetLockActivity;
import com.solriza.yinzipu.views.activity.UnLockActivity;
import com.solriza.yinzipu.views.customview.SwitchButton;
import com.solriza.yinzipu.views.customview.popup.MakeMoneyView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Fixes the screen to 360x640dp at xhdpi, so every run looks up views and checks their visibility
 * against the same layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockTest {
    /**
     * The pattern every test sets and later draws to unlock. The wrong drawings used elsewhere
     * ({0,1,2,5,8}, {0,1,2}, {1,2} and {4,5}) must all differ from it.
     */
    static final int[] PATTERN = {0, 3, 6, 7, 8};

    @Before
    public void restart() throws Exception {
        // Runs before each test, so no test depends on the order the tests run in.
        AccountHost.restart();
    }

    /**
     * tvWarn is the prompt label on both SetLockActivity and UnLockActivity; it carries the
     * drawing prompts and the tries-left messages.
     */
    static String warning(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tvWarn)).getText().toString();
    }

    /** The account screen's switch turned on: its info dialog acknowledged, the set screen opened. */
    static SetLockActivity switchOn(ActivityController<AccountActivity> account) throws Exception {
        // While the lock is off, a click on the switch shows an info dialog first rather than
        // opening the set screen.
        account.get().findViewById(R.id.gesturepwd_switch).performClick();
        assertEquals(App.app.getString(R.string.require_gesture_password), AccountHost.dialogText());
        AccountHost.dialogButton(R.id.dialog_button_ok);
        // The set screen starts only after OK, and its first prompt asks for the first drawing.
        SetLockActivity set = AccountHost.go(SetLockActivity.class);
        assertEquals("绘制解锁图案", warning(set));
        return set;
    }

    /** Signs in and turns the lock on with PATTERN through the account screen; returns that screen. */
    static ActivityController<AccountActivity> signedInWithLock(String phone) throws Exception {
        StartApp.signIn(phone, AccountHost.PASSWORD);
        ActivityController<AccountActivity> account = AccountHost.open(AccountActivity.class);
        SetLockActivity set = switchOn(account);
        draw(set.patternLockView, PATTERN);
        // The second drawing matches the first, so the pattern is saved and the set screen
        // finishes.
        draw(set.patternLockView, PATTERN);
        // Pausing and resuming makes the account screen show the new lock state, so the switch
        // reads as on.
        account.pause().resume();
        return account;
    }

    /** The app goes to the background and comes back: home is resumed. */
    static void backgroundAndBack(ActivityController<HomeActivity> home) {
        // Robolectric's ActivityManager shadow is given this process marked as cached, so the app
        // is reported as in the background while home is stopped.
        ActivityManager manager = (ActivityManager) App.app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(App.app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        home.pause().stop();
        // The importance of the object handed to the shadow is switched to foreground before home
        // restarts and resumes; the tests expect the unlock screen to follow.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        home.restart().start().resume();
    }

    @Test
    public void setLockAfterBackWithAMismatchOnTheWay() throws Exception {
        HomeActivity home = AccountHost.home();
        StartApp.signIn("13600000041", AccountHost.PASSWORD);
        // Tab 2 is selected first, so the test can show that backing out of the set screen returns
        // home to tab 0.
        AccountHost.tab(home, 2);
        ActivityController<AccountActivity> account = AccountHost.open(AccountActivity.class);
        SwitchButton lockSwitch = (SwitchButton) account.get().findViewById(R.id.gesturepwd_switch);
        SetLockActivity set = switchOn(account);
        // Back leaves it unset, on the home tab
        set.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(set.isFinishing());
        assertEquals(0, home.getCurrentIndex());
        // Nothing was stored, so after a resume the switch is still off.
        account.pause().resume();
        assertFalse(lockSwitch.isChecked());

        set = switchOn(account);
        // A first drawing of five dots moves the prompt on to the confirm step.
        draw(set.patternLockView, 0, 1, 2, 5, 8);
        assertEquals("再次绘制解锁图案", warning(set));
        // A three-dot second drawing differs from the first, so the set screen reports a mismatch
        // and shows the reset button.
        draw(set.patternLockView, 0, 1, 2);
        assertEquals("与上一次绘制不一致，请重新绘制", warning(set));
        assertEquals(View.VISIBLE, set.reset.getVisibility());
        // Reset drops the first drawing, so the next two draws of PATTERN count again as a first
        // drawing and a confirmation.
        set.reset.performClick();
        draw(set.patternLockView, PATTERN);
        draw(set.patternLockView, PATTERN);
        assertTrue(set.isFinishing() && LockManager.isOpened(LockManager.lockStatusKey));
        // The pattern is stored under the user's real name as the key and reads back as the same
        // int array.
        assertArrayEquals(PATTERN, LockManager.readIntArray(UserSession.getInstance().getUser().getRealName()));

        account.pause().resume();
        assertTrue(lockSwitch.isChecked());
        // Once the lock is on, the account screen also shows the row for resetting the pattern.
        assertEquals(View.VISIBLE, account.get().findViewById(R.id.reset_gesturepwd).getVisibility());
    }

    @Test
    public void resetThenCloseLock() throws Exception {
        AccountHost.home();
        ActivityController<AccountActivity> account = signedInWithLock("13600000042");
        // A reset first asks for the current pattern. A correct drawing finishes the unlock screen
        // and opens a new set screen.
        account.get().findViewById(R.id.reset_gesturepwd).performClick();
        UnLockActivity unlock = AccountHost.go(UnLockActivity.class);
        draw(unlock.patternLockView, PATTERN);
        SetLockActivity set = AccountHost.go(SetLockActivity.class);
        assertTrue(unlock.isFinishing());
        // A three-dot pattern is long enough to be accepted as the new lock.
        draw(set.patternLockView, 2, 4, 6);
        draw(set.patternLockView, 2, 4, 6);
        assertArrayEquals(new int[]{2, 4, 6}, LockManager.readIntArray(UserSession.getInstance().getUser().getRealName()));

        account.pause().resume();
        // With the lock on, the switch asks for the current pattern instead of showing the info
        // dialog, and a correct drawing turns the lock off.
        account.get().findViewById(R.id.gesturepwd_switch).performClick();
        unlock = AccountHost.go(UnLockActivity.class);
        draw(unlock.patternLockView, 2, 4, 6);
        assertTrue(unlock.isFinishing());
        assertFalse(LockManager.isOpened(LockManager.lockStatusKey));
        // After the lock is closed, reading the user's key returns an empty array.
        assertEquals(0, LockManager.readIntArray(UserSession.getInstance().getUser().getRealName()).length);
        // a stored array of one value reads back as it is
        LockManager.saveIntArray("one", new int[]{5});
        assertArrayEquals(new int[]{5}, LockManager.readIntArray("one"));
        account.pause().resume();
        assertFalse(((SwitchButton) account.get().findViewById(R.id.gesturepwd_switch)).isChecked());
        assertEquals(View.GONE, account.get().findViewById(R.id.reset_gesturepwd).getVisibility());
    }

    @Test
    public void unlockOnResumeForThePersonalTabAndToInvest() throws Exception {
        // homeScreen returns the controller rather than the activity, so backgroundAndBack can
        // drive home's lifecycle.
        ActivityController<HomeActivity> home = AccountHost.homeScreen();
        signedInWithLock("13600000043");
        backgroundAndBack(home);
        UnLockActivity unlock = AccountHost.go(UnLockActivity.class);
        // The "unlock" extra marks an unlock screen started by the return from the background.
        assertTrue(unlock.getIntent().getBooleanExtra("unlock", false));
        draw(unlock.patternLockView, PATTERN);
        // A correct drawing clears isLockEnabled, so the lock is not asked for again until the
        // next time the app goes to the background.
        assertTrue(unlock.isFinishing() && !LockManager.isLockEnabled());

        // closed without drawing, the lock stays armed: the personal tab asks for it
        backgroundAndBack(home);
        AccountHost.go(UnLockActivity.class).close.performClick();
        AccountHost.tab(home.get(), 2);
        unlock = AccountHost.go(UnLockActivity.class);
        // This extra tells the unlock screen that it was opened for the personal tab.
        assertTrue(unlock.getIntent().getBooleanExtra("HomeActivity_unlock", false));
        draw(unlock.patternLockView, 1, 2);
        // A two-dot drawing counts as wrong: five tries at the start, four left after this one.
        assertEquals("密码错误，还可以再输入4次", warning(unlock));
        draw(unlock.patternLockView, PATTERN);
        assertTrue(unlock.isFinishing());
        // After a correct drawing, home lands on the tab that was asked for, index 2.
        assertEquals(2, home.get().getCurrentIndex());

        // and so does a project's invest button
        backgroundAndBack(home);
        AccountHost.go(UnLockActivity.class).close.performClick();
        ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class,
                new Intent(App.app, ProjectDetailActivity.class).putExtra("ProjectDetailActivity_dataID", "YZP20019")).setup().get();
        // The toolbar shows "正在加载" until the project has loaded, so the test waits for it to
        // change before pressing invest.
        await(() -> !"正在加载".contentEquals(((TextView) detail.findViewById(R.id.toolbar_title)).getText()));
        detail.findViewById(R.id.btn_next).performClick();
        unlock = AccountHost.go(UnLockActivity.class);
        assertTrue(unlock.getIntent().getBooleanExtra("ProjectDetailActivity_unlock", false));
        draw(unlock.patternLockView, PATTERN);
        // After the unlock, the invest step carries on: the latest popup shows and its first child
        // is a MakeMoneyView.
        PopupWindow popup = shadowOf(App.app).getLatestPopupWindow();
        assertTrue(popup.isShowing() && ((ViewGroup) popup.getContentView()).getChildAt(0) instanceof MakeMoneyView);
    }

    @Test
    public void fiveWrongPatternsLogOut() throws Exception {
        ActivityController<HomeActivity> home = AccountHost.homeScreen();
        signedInWithLock("13600000045");
        backgroundAndBack(home);
        UnLockActivity unlock = AccountHost.go(UnLockActivity.class);
        // Each of the first four wrong drawings counts the tries left down, from 4 to 1.
        for (int left = 4; left > 0; left--) {
            draw(unlock.patternLockView, 4, 5);
            assertEquals("密码错误，还可以再输入" + left + "次", warning(unlock));
        }
        // The fifth wrong drawing shows the logout dialog instead of a count.
        draw(unlock.patternLockView, 4, 5);
        assertEquals("您已经验证错误五次，请重新登录。", AccountHost.dialogText());
        AccountHost.dialogButton(R.id.dialog_button_ok);
        AccountHost.started(LoginActivity.class);
        assertTrue(unlock.isFinishing());
        // A forced logout clears both the session and the lock status.
        assertFalse(UserSession.getInstance().isLoggedIn() || LockManager.isOpened(LockManager.lockStatusKey));
        assertEquals(0, home.get().getCurrentIndex());
    }

    @Test
    public void forgotPatternLogsOutAndSetsItAfterTheNextLogin() throws Exception {
        ActivityController<HomeActivity> home = AccountHost.homeScreen();
        signedInWithLock("13600000046");
        backgroundAndBack(home);
        UnLockActivity unlock = AccountHost.go(UnLockActivity.class);
        // A forgotten pattern can only be handled by logging in again, and the dialog asks the
        // user to confirm that.
        unlock.forget_pwd.performClick();
        assertEquals("忘记手势密码，需重新登录，是否继续？", AccountHost.dialogText());
        AccountHost.dialogButton(R.id.dialog_button_ok);
        LoginActivity login = AccountHost.go(LoginActivity.class);
        assertFalse(UserSession.getInstance().isLoggedIn());
        // The lock is marked as dismissed, and the next sign-in relies on that mark.
        assertTrue(LockManager.isLockDismissed());

        LoginTest.passwordLogin(login, "13600000046", AccountHost.PASSWORD);
        await(login::isFinishing);
        // Resuming home after the next login opens SetLockActivity, because the dismissed lock has
        // to be set again.
        home.pause().resume();
        SetLockActivity set = AccountHost.go(SetLockActivity.class);
        draw(set.patternLockView, PATTERN);
        draw(set.patternLockView, PATTERN);
        assertTrue(LockManager.isOpened(LockManager.lockStatusKey));
        // Setting the pattern clears the dismissed mark and turns the lock on.
        assertFalse(LockManager.isLockDismissed());
    }
}
