/*
 * Helpers shared by the personal-centre tests, built on StartApp's launch, sign-in, await and
 * request calls. signedIn registers and signs in a member, then personalTab walks from the guide
 * to home's third menu item and waits until the session user has finance data. open reads the
 * bundled member.html, finds the href whose anchor text matches, and hands it to the personal
 * tab's web view client. That makes the app start a screen, which go then builds from the started
 * intent. type drives the number keyboard, while bindCard and invest call the backend and then
 * have the test server complete the order.
 */
package com.solriza.yinzipu.personal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.entity.MyCard;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.HomeActivity;
import com.solriza.yinzipu.views.fragment.main.PersonalFragment;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Host for the personal-centre tests: a new member on the personal tab, member.html's links followed
 * the way the page's client does, amounts typed on the app's number keyboard, a card bound.
 */
final class Personal {
    /**
     * Every member made through signedIn registers and signs in with this password.
     */
    static final String PASSWORD = "abc123";

    private Personal() {
    }

    /** Registers and signs in phone, leaves the guide for home and opens the personal tab. */
    static HomeActivity signedIn(String phone) throws Exception {
        // The guide activity is kept so personalTab can press its jump control.
        Activity guide = StartApp.launch();
        StartApp.signIn(phone, PASSWORD);
        return personalTab(guide);
    }

    /** Leaves the guide for home and opens the personal tab of the member signed in. */
    static HomeActivity personalTab(Activity guide) throws Exception {
        guide.findViewById(R.id.jump).performClick();
        // Pressing jump asks for home, and StartApp.follow returns it as a running HomeActivity.
        HomeActivity home = StartApp.follow();
        GridView menu = (GridView) home.findViewById(R.id.main_menu);
        // Clicks the menu's third child (position 2, id 2), which adds the PersonalFragment that
        // open later looks up.
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        // Waits for the session user's finance data, so tests read balances only after the tab's
        // data has arrived.
        StartApp.await(() -> UserSession.getInstance().getUser().getFinace());
        return home;
    }

    /** Follows member.html's link with that text as the page's client would; returns the screen. */
    static <A extends Activity> A open(String text, Class<A> type) throws Exception {
        String html;
        try (InputStream in = App.app.getAssets().open("views/member.html")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // asset as one token.
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // text is put into the pattern as is, so it must contain no regex metacharacters such as (
        // or . for the match to be literal; group 1 captures the href.
        Matcher link = Pattern.compile("<a href=\"([^\"]+)\">" + text + "</a>").matcher(html);
        // Fails with the link text as the message when member.html has no such link.
        assertTrue(text, link.find());
        PersonalFragment personal = null;
        // Keeps the last PersonalFragment the fragment manager holds; personal is null, and the
        // call below throws, unless personalTab has opened the tab first.
        for (Object f : HomeActivity.instance.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) personal = (PersonalFragment) f;
        }
        // Hands the href straight to the web view's client, as a click on the page would, so the
        // app's URL handling starts the matching screen.
        shadowOf(personal.webView).getWebViewClient().shouldOverrideUrlLoading(personal.webView, link.group(1));
        return go(type);
    }

    /** Waits for the app to start a screen of that type (passing over others, e.g. the loading screen). */
    static Intent started(Class<?> type) throws Exception {
        return StartApp.await(() -> {
            Intent next = shadowOf(App.app).getNextStartedActivity();
            // getNextStartedActivity removes what it returns, so an intent for another screen is
            // dropped and gives null; an empty queue also gives null.
            return next == null || next.getComponent().getClassName().equals(type.getName()) ? next : null;
        });
    }

    /** Starts the screen of that type that the app asked for, as the system would. */
    static <A extends Activity> A go(Class<A> type) throws Exception {
        // setup() takes the activity built from the app's own intent through create, start, resume
        // and visible.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** Touches the field, then types the keys on the screen's number keyboard ('\n' is its OK key). */
    static void type(Activity screen, View field, String keys) throws Exception {
        // Sends only a down event, at (1,1) with event times 0; no up event follows.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        KeyboardView keyboard = (KeyboardView) screen.findViewById(R.id.keyboard_view);
        // getOnKeyboardActionListener is protected in KeyboardView, so reflection with
        // setAccessible reaches the listener the screen installed.
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        // Each char is passed to onKey as its own code, so '5' becomes 53; '\n' becomes -4,
        // Keyboard.KEYCODE_DONE, and the key-code array is null.
        for (char key : keys.toCharArray()) {
            ((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard)).onKey(key == '\n' ? -4 : key, null);
        }
    }

    /** Binds an ICBC card the way BindCardActivity asks for it; the test completes the bank's order. */
    static void bindCard(String phone) throws Exception {
        // Asks for the bind-card SMS with fixed holder, ID and card numbers and this phone; the
        // server then keeps an order under this phone.
        StartApp.request(s -> ApiClient.getInstance().getBindCardSms("张三", "110101199001011234", "6222020000001234", phone, "1", s));
        // completeOrder finishes the phone's latest order, and the assertion fails if the server
        // refuses it.
        assertTrue(StartApp.server().completeOrder(StartApp.server().lastOrderId(phone)));
    }

    /** Where the bank's page at url leads once its order is complete (its link "done"). */
    static String pageLink(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Takes the single-quoted href of the element with id=done; the pattern needs exactly
            // that attribute order and that quoting.
            Matcher done = Pattern.compile("id=done href='([^']+)'").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            assertTrue(url, done.find());
            return done.group(1);
        }
    }

    /** Pays an investment in project no with the member's card (and coupon, or -1); the test completes the order. */
    @SuppressWarnings("unchecked")
    static void invest(String phone, String no, int amount, int coupon) throws Exception {
        Result cards = (Result) StartApp.request(s -> ApiClient.getInstance().getBankCards(s));
        // Pays with the first bound card's member bank ID, so bindCard must have run for this
        // member first.
        int card = ((List<MyCard>) cards.getData()).get(0).getMemberBankID();
        StartApp.request(s -> ApiClient.getInstance().sendPaySms(card, amount, no, coupon, 1, s));
        // The payment SMS request only creates the order; completing the phone's last order
        // settles it, or the test fails.
        assertTrue(StartApp.server().completeOrder(StartApp.server().lastOrderId(phone)));
    }

    /**
     * True only for VISIBLE, not for INVISIBLE or GONE; unlike View.isShown, the parents'
     * visibility is not checked.
     */
    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
