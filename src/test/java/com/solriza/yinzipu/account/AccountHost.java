/*
 * Shared steps for the account and gesture-lock tests, kept as static helpers over Robolectric
 * shadows and a few private members reached by reflection. Tests of one class share the app's
 * singletons, so restart must run before each test; it empties the session, the screen stack, the
 * bus subscriptions and the lock flags. The other helpers then act as a user would: home is
 * reached from the first-start guide, screens are built from the intents the app queued, keys go
 * to the number keyboard's listener and patterns are drawn as touch events. Waits go through
 * StartApp.await, so server answers can arrive between steps.
 */
package com.solriza.yinzipu.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.GridView;
import android.widget.TextView;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.utils.ActivityStack;
import com.solriza.yinzipu.utils.LockManager;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.HomeActivity;
import com.solriza.yinzipu.views.customview.PatternLockView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Host for the account and gesture-lock tests: home reached as a new user does, screens started as
 * the system would, keys typed on the app's number keyboard, patterns drawn with the finger.
 */
public final class AccountHost {
    /**
     * Password of every member that member() creates; the login and reset tests log in with it
     * too.
     */
    public static final String PASSWORD = "abc123";

    private AccountHost() {
    }

    /** As a new process (a class's tests share a JVM): stored data kept, no user, screens, subscribers. */
    @SuppressWarnings("unchecked")
    public static void restart() throws Exception {
        ShadowView.setUseRealViewAnimations(true); // Robolectric's own runner never idles on the novice guide's endless pulse
        long end = System.currentTimeMillis() + 1500;
        StartApp.await(() -> System.currentTimeMillis() > end); // answers on their way land first
        UserSession.getInstance().currentUser = null;
        // The loop body is empty because getNextStartedActivity removes each intent as it returns
        // it; draining the queue means started() later sees only screens asked for after this
        // point.
        while (shadowOf(App.app).getNextStartedActivity() != null) {
        }
        // top() is read anew on each pass, since every remove changes it, until the stack is
        // empty.
        while (ActivityStack.getInstance().top() != null) {
            ActivityStack.getInstance().remove(ActivityStack.getInstance().top());
        }
        // RxBus keeps its subscriptions in a private map; each one is unsubscribed and the map
        // cleared, so listeners of screens from earlier tests get no more events.
        Field subscribers = RxBus.class.getDeclaredField("subscriptionMap");
        subscribers.setAccessible(true);
        Map<?, CompositeSubscription> map = (Map<?, CompositeSubscription>) subscribers.get(RxBus.getInstance());
        // The null check covers a bus that holds no map yet.
        if (map != null) {
            for (CompositeSubscription s : map.values()) s.unsubscribe();
            map.clear();
        }
        // lockShown is static (it is set on null), and is reset so the gesture lock can show again
        // in the next test.
        Field lockShown = BaseActivity.class.getDeclaredField("lockShown");
        lockShown.setAccessible(true);
        lockShown.set(null, false);
        HomeActivity.instance = null;
        // Lock enabled and not dismissed, the state each test starts from.
        LockManager.setLockEnabled(true);
        LockManager.setLockDismissed(false);
    }

    public static HomeActivity home() throws Exception {
        return homeScreen().get();
    }

    /** Launches the app and leaves the guide of the first start for home. */
    public static ActivityController<HomeActivity> homeScreen() throws Exception {
        // The jump click makes the guide ask for HomeActivity; start then builds home from that
        // very intent and runs it through setup to the resumed state.
        StartApp.launch().findViewById(R.id.jump).performClick();
        return start(HomeActivity.class);
    }

    /** The content of the popup the screen shows last. */
    public static View popup() throws Exception {
        // An older popup that is no longer showing yields null, so the wait goes on until the
        // latest popup is both present and showing.
        PopupWindow popup = StartApp.await(() -> {
            PopupWindow p = shadowOf(App.app).getLatestPopupWindow();
            return p != null && p.isShowing() ? p : null;
        });
        // The popup's content view wraps the screen's own view, so its first child is returned;
        // RegisterResetPwdTest checks that child is a SendCodeView.
        return ((ViewGroup) popup.getContentView()).getChildAt(0);
    }

    /** Resets the toasts, runs the action and returns the text of the toast it shows. */
    public static String toastAfter(Runnable action) throws Exception {
        ShadowToast.reset();
        action.run();
        return StartApp.await(ShadowToast::getTextOfLatestToast);
    }

    /** A member the server knows, registered with the code it sent. */
    public static void member(String phone) throws Exception {
        // The SMS and register calls are made only once a token exists, since a request without
        // one fails.
        StartApp.await(() -> App.app.getToken());
        StartApp.request(s -> ApiClient.getInstance().sendSmsCode(phone, 0, s));
        // The code is read from the test server's record of the last SMS sent to that phone.
        String code = StartApp.server().lastSmsCode(phone);
        StartApp.request(s -> ApiClient.getInstance().register(phone, PASSWORD, code, "", s));
    }

    /** Taps a tab of home's bar. */
    public static void tab(HomeActivity home, int position) {
        GridView menu = (GridView) home.findViewById(R.id.main_menu);
        // The grid's child at that position is clicked as an item, with the position also passed
        // as the item id.
        menu.performItemClick(menu.getChildAt(position), position, position);
    }

    /** Waits for the app to start a screen of that type, passing over others (loading screen …). */
    public static Intent started(Class<?> type) throws Exception {
        return StartApp.await(() -> {
            Intent next = shadowOf(App.app).getNextStartedActivity();
            // Intents are removed as they are read, so one of another type is dropped for good (a
            // loading screen queued first is skipped); both an empty queue and a mismatch return
            // null and keep the wait going.
            return next == null || next.getComponent().getClassName().equals(type.getName()) ? next : null;
        });
    }

    public static <A extends Activity> A go(Class<A> type) throws Exception {
        return start(type).get();
    }

    /** Starts the screen of that type that the app asked for. */
    public static <A extends Activity> ActivityController<A> start(Class<A> type) throws Exception {
        // The activity is built from the intent the app queued, so any extras it put there reach
        // the screen.
        return Robolectric.buildActivity(type, started(type)).setup();
    }

    /** A screen opened with a plain intent, as the screens that name no extra open it. */
    public static <A extends Activity> ActivityController<A> open(Class<A> type) {
        // No queued intent is needed, so the screen opens even when no code asked for it.
        return Robolectric.buildActivity(type, new Intent(App.app, type)).setup();
    }

    /** Touches the field, then types on the number keyboard under root ('\n' is its OK key). */
    public static void type(View root, View field, String keys) {
        if (field != null) {
            // A single ACTION_DOWN at (1, 1) stands for the touch on the field; no ACTION_UP
            // follows.
            field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
        KeyboardView keyboard = (KeyboardView) root.findViewById(R.id.keyboard_view);
        try {
            // KeyboardView's getOnKeyboardActionListener is protected, so it is reached by
            // reflection and each key is handed straight to onKey, with no touch on the key
            // layout.
            Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
            listener.setAccessible(true);
            // '\n' is sent as -4, Keyboard.KEYCODE_DONE; any other char is sent as its own code,
            // so '3' becomes 51.
            for (char key : keys.toCharArray()) {
                ((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard)).onKey(key == '\n' ? -4 : key, null);
            }
        } catch (ReflectiveOperationException e) {
            // A missing method or a failed invoke fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    /** Waits until a toast with that text has been shown. */
    public static void toasted(String text) throws Exception {
        StartApp.await(() -> ShadowToast.showedToast(text));
    }

    /** The content text of the app's latest dialog. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown yet, which lets callers poll on it; the dialog must
        // hold a TextView with id content.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.content)).getText().toString();
    }

    /** Taps a button (dialog_button_ok / dialog_button_cancel) of the latest dialog. */
    public static void dialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Draws through the points (0-8, row by row) with one stroke of the finger. */
    public static void draw(PatternLockView view, int... points) {
        // Idling the main looper first runs pending layout, so the view's width and height are
        // real before the grid is worked out.
        shadowOf(Looper.getMainLooper()).idle();
        // The 3×3 grid is a square on the shorter side, centred; for a 900×1200 view the cell is
        // 300, left 0 and top 150, so point 5 (row 1, column 2) is touched at (750, 600).
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - cell * 3) / 2, top = (view.getHeight() - cell * 3) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            float x = left + cell * (points[i] % 3 + 0.5f), y = top + cell * (points[i] / 3 + 0.5f);
            // All events share downTime t and step eventTime by 1 ms per point, so they read as
            // one stroke.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == points.length - 1) {
                // An ACTION_UP at the last point ends the stroke; with a single point the DOWN is
                // followed straight by the UP.
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
