/*
 * Tests project details and investing by a signed-in member, through helpers other test classes
 * also call. member() gives a fresh session and a bank card bound through BindCardActivity; if
 * asked, it also adds a balance recharged through the API. makeMoney() then opens a project's
 * detail and its invest popup, and types an amount on the custom number keyboard. Robolectric
 * starts no activity by itself, so next() reads the intents the app queued and open() builds the
 * screen. payPage() plays the payment service's page: it marks the order paid on the server, ends
 * the page and hands the page's result to the caller. Amounts are checked both on screen and
 * through the API, with residue() and the session's finance data.
 */
package com.solriza.yinzipu.invest;

import static com.solriza.yinzipu.StartApp.await;
import static com.solriza.yinzipu.StartApp.request;
import static com.solriza.yinzipu.StartApp.server;
import static com.solriza.yinzipu.StartApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.entity.MyCard;
import com.solriza.yinzipu.entity.Project;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.BindCardActivity;
import com.solriza.yinzipu.views.activity.InvestPayActivity;
import com.solriza.yinzipu.views.activity.InvestRecordActivity;
import com.solriza.yinzipu.views.activity.LoginActivity;
import com.solriza.yinzipu.views.activity.MyProjectsActivity;
import com.solriza.yinzipu.views.activity.PhotoActivity;
import com.solriza.yinzipu.views.activity.ProjectDetailActivity;
import com.solriza.yinzipu.views.activity.SuccessActivity;
import com.solriza.yinzipu.views.activity.WebViewActivity;
import com.solriza.yinzipu.views.customview.BannerView;
import com.solriza.yinzipu.views.customview.NumberKeyboardView;
import com.solriza.yinzipu.views.customview.popup.ShareView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InvestTest {

    /** The next screen of that kind the app asked for (the loading screen and others are passed over). */
    public static Intent next(Class<?> type) throws Exception {
        // Each poll drains the queue until an intent for that class turns up; every other intent
        // is dropped, and an empty queue gives null so await polls again.
        return await(() -> {
            for (Intent i; (i = shadowOf(App.app).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(type.getName())) return i;
            }
            return null;
        });
    }

    /** Starts the next screen of that kind the app asked for. */
    public static <A extends Activity> A open(Class<A> type) throws Exception {
        // setup() runs create, start and resume, so the screen is ready to read.
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }

    public static String texts(Activity screen) {
        // visibleTexts gives the texts shown under the view, so one contains check covers several
        // labels.
        return visibleTexts(screen.getWindow().getDecorView());
    }

    /** The view the app's CustomPopupWindow shows last. */
    public static View popup() throws Exception {
        PopupWindow window = await(() -> shadowOf(App.app).getLatestPopupWindow());
        // The popup's content is a wrapper; the app's own view is its first child, such as
        // ShareView for sharing.
        return ((ViewGroup) window.getContentView()).getChildAt(0);
    }

    /** Opens the payment service's page the caller asked for, has the test mark the order paid, and ends the page as it then does. */
    public static void payPage(Activity caller, String action) throws Exception {
        Intent started = next(WebViewActivity.class);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        // The page must load exactly the URL the caller passed in.
        assertEquals(started.getStringExtra("WebViewActivity_urlString"), shadowOf(web.webView).getLastLoadedUrl());
        // The order is marked paid before the page ends, so the caller finds it paid when it
        // reacts.
        assertTrue(server().completeOrder(server().lastOrderId(UserSession.getInstance().getUser().getUserName())));
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "yzpinternal://WebPayResult?Action=" + action);
        assertTrue(web.isFinishing());
        // Robolectric does not hand results back on its own, so the page's result code is given to
        // the caller with the intent that started the page.
        shadowOf(caller).receiveResult(started, shadowOf(web).getResultCode(), null);
    }

    /** Taps the keys with these labels on the number keyboard. */
    public static void press(View root, String... labels) throws Exception {
        NumberKeyboardView keys = (NumberKeyboardView) root.findViewById(R.id.keyboard_view);
        // Touches are matched against key bounds, so the keyboard must be laid out first.
        await(() -> keys.getWidth() > 0);
        for (String label : labels) {
            for (Keyboard.Key key : keys.getKeyboard().getKeys()) {
                if (label.contentEquals(key.label)) {
                    long t = SystemClock.uptimeMillis();
                    // Each key is hit at its centre: a key at x 0 and 120 wide is touched at x 60.
                    float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
                    keys.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    // UP follows DOWN 50 ms later at the same point. The idle then runs the key's
                    // action before the next label; a label that matches no key is passed over.
                    keys.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
    }

    /** Binds a card on BindCardActivity: the bank comes from the card number. */
    static void bindCard() throws Exception {
        Activity bind = Robolectric.buildActivity(BindCardActivity.class, new Intent(App.app, BindCardActivity.class)).setup().get();
        // A member without a card sees the first-bind form.
        assertTrue(bind.findViewById(R.id.ll_firstbind).isShown());
        ((EditText) bind.findViewById(R.id.put_cusrealname)).setText("王小明");
        ((EditText) bind.findViewById(R.id.putIDcode)).setText("11010119900101123X");
        ((EditText) bind.findViewById(R.id.put_cardno)).setText("6222021234567890123");
        ((EditText) bind.findViewById(R.id.phonenum)).setText(UserSession.getInstance().getUser().getUserName());
        TextView bank = (TextView) bind.findViewById(R.id.choice_bank_txt);
        // The bank is filled in from the card number, so the test waits for it instead of picking
        // one.
        await(() -> "工商银行".contentEquals(bank.getText()));
        tap(bind.findViewById(R.id.next_step));
        // Binding is confirmed through the payment page, after which the bind screen finishes.
        payPage(bind, "BindCard");
        assertTrue(bind.isFinishing());
    }

    /** Starts the app as after a fresh install (the session a previous test of the class held is dropped). */
    public static void start() throws Exception {
        // Waits two seconds of wall-clock time before dropping the session.
        long end = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > end);
        // Clearing the cached user makes the launch run as if no one had signed in.
        UserSession.getInstance().currentUser = null;
        StartApp.launch();
    }

    /** A new member with a card and, if amount > 0, that much recharged through the payment page. */
    public static void member(String phone, int amount) throws Exception {
        start();
        StartApp.signIn(phone, "abc123");
        bindCard();
        if (amount > 0) {
            // The first card is the one bindCard() just bound.
            List<MyCard> cards = (List<MyCard>) ((Result) request(s -> ApiClient.getInstance().getBankCards(s))).getData();
            // A pay SMS for the amount creates a recharge order. Completing the phone's last order
            // credits the balance, such as the 3000 in balanceInvestment.
            request(s -> ApiClient.getInstance().sendPaySms(cards.get(0).getMemberBankID(), amount, "", -1, -1, s));
            assertTrue(server().completeOrder(server().lastOrderId(phone)));
        }
    }

    static ActivityController<ProjectDetailActivity> detail(String no) throws Exception {
        Intent intent = new Intent(App.app, ProjectDetailActivity.class).putExtra("ProjectDetailActivity_dataID", no);
        // The controller is returned so a test can pause and resume the screen.
        ActivityController<ProjectDetailActivity> controller = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup();
        loaded(controller.get());
        return controller;
    }

    /** Waits for the details and ends app.html's load as the page does. */
    public static void loaded(ProjectDetailActivity detail) throws Exception {
        WebView page = detail.webView;
        await(() -> page.isShown() && shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // The shadow runs no page, so the load of app.html is finished by hand; only after that
        // does the invest button show.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/views/app.html");
        await(() -> detail.findViewById(R.id.btn_next).isShown());
    }

    static double residue(String no) throws Exception {
        // Read from the API rather than the screen, so it checks what the server recorded.
        return ((Project) ((Result) request(s -> ApiClient.getInstance().getProjectDetails(no, s))).getData()).getResidueAmount();
    }

    /** Picks the coupon of that kind in the invest popup's coupon panel. */
    static void coupon(View money, String kind) throws Exception {
        // Tapping the gift row opens the coupon list inside the invest popup.
        tap(money.findViewById(R.id.gift_layout));
        RecyclerView coupons = (RecyclerView) money.findViewById(R.id.rv);
        tap(await(() -> {
            // Only rows already laid out are searched, and await retries until the wanted kind
            // appears.
            for (int i = 0; i < coupons.getChildCount(); i++) {
                View row = coupons.getChildAt(i);
                if (kind.contentEquals(((TextView) row.findViewById(R.id.tv_type)).getText())) return row;
            }
            return null;
        }));
    }

    /** Opens the invest popup of the project and types the amount. */
    static View makeMoney(String no, String... keys) throws Exception {
        ProjectDetailActivity detail = detail(no).get();
        tap(detail.findViewById(R.id.btn_next));
        View money = popup();
        // With no keys the amount stays empty, so a coupon can be picked before typing.
        press(money, keys);
        return money;
    }

    @Test
    public void projectDetail() throws Exception {
        start();
        ActivityController<ProjectDetailActivity> controller = detail("YZP20019");
        ProjectDetailActivity detail = controller.get();
        String shown = texts(detail);
        // Signed out, the detail shows the title, the investor count and the sign-in label on its
        // button.
        assertTrue(shown, shown.contains("房易贷 第119期") && shown.contains("已投资 2 人次") && shown.contains("马上登录赚钱"));
        assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("imageClickCallBack"));

        ((ProjectDetailActivity.JsBridge) shadowOf(detail.webView).getJavascriptInterface("yzpAndroid")).imageClickCallBack("1");
        PhotoActivity photo = open(PhotoActivity.class);
        ViewPager pager = ((BannerView) photo.findViewById(R.id.banner)).getPager();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.getAdapter().getCount() > 1);

        tap(detail.findViewById(R.id.record));
        InvestRecordActivity records = open(InvestRecordActivity.class);
        await(() -> texts(records).contains("138****0002"));
        tap(detail.findViewById(R.id.safety));
        assertEquals(AppConstants.WebUrls.articleDetail20Url(), next(WebViewActivity.class).getStringExtra("WebViewActivity_urlString"));
        tap(detail.findViewById(R.id.iconRight));
        assertTrue(popup() instanceof ShareView);

        tap(detail.findViewById(R.id.btn_next));
        next(LoginActivity.class);
        StartApp.signIn("13700000100", "abc123");
        // Pause and resume make the screen reload with the new session, so it has to be loaded
        // again.
        controller.pause().resume();
        loaded(detail);
        assertEquals("马上赚钱", ((TextView) detail.findViewById(R.id.btn_next)).getText().toString());
        tap(detail.findViewById(R.id.btn_next));
        // 100 is confirmed by a member without a card, which leads to card binding.
        press(popup(), "1", "0", "0", "确定");
        next(BindCardActivity.class);

        // YZP20004 is fully funded, so its button says so and is disabled.
        TextView funded = (TextView) detail("YZP20004").get().findViewById(R.id.btn_next);
        assertEquals("募资成功", funded.getText().toString());
        assertFalse(funded.isEnabled());

        // A project that is gone is answered with Data null, and its message is shown.
        Robolectric.buildActivity(ProjectDetailActivity.class, new Intent(App.app, ProjectDetailActivity.class)
                .putExtra("ProjectDetailActivity_dataID", "YZP99999")).setup();
        await(() -> "项目不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void balanceInvestment() throws Exception {
        // 3000 is recharged and 2000 invested, so 1000 is expected to be left.
        member("13700000101", 3000);
        double before = residue("YZP20019");
        View money = makeMoney("YZP20019", "2", "0", "0", "0");
        assertTrue(visibleTexts(money).contains("35.00"));
        press(money, "确定");
        InvestPayActivity pay = open(InvestPayActivity.class);
        assertTrue(texts(pay).contains("余额支付"));
        // With enough balance the pay screen pays from it, without the payment page.
        tap(pay.findViewById(R.id.btnPay));
        SuccessActivity success = open(SuccessActivity.class);
        assertTrue(texts(success).contains("恭喜您，投资成功！"));
        await(() -> UserSession.getInstance().getUser().getFinace() != null
                && UserSession.getInstance().getUser().getFinace().getAvailableBalance() == 1000);
        // The project's remaining amount must drop by exactly the 2000 invested.
        assertEquals(before - 2000, residue("YZP20019"), 0.001);
        tap(success.findViewById(R.id.btn_done));
        next(MyProjectsActivity.class);

        ProjectDetailActivity detail = detail("YZP20019").get();
        tap(detail.findViewById(R.id.record));
        InvestRecordActivity records = open(InvestRecordActivity.class);
        // The record must show this member's masked phone and the amount.
        await(() -> texts(records).contains("137****0101") && texts(records).contains("2000元"));
    }

    @Test
    public void cardPayment() throws Exception {
        // With no balance, the pay screen goes through the payment page with the bound card.
        member("13700000102", 0);
        double before = residue("YZP20018");
        View money = makeMoney("YZP20018", "1", "0", "0", "0");
        coupon(money, "加息券");
        press(money, "确定");
        // on a device the screen's extras reach it through a Parcel
        Parcel parcel = Parcel.obtain();
        next(InvestPayActivity.class).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        InvestPayActivity pay = Robolectric.buildActivity(InvestPayActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        // The card label ends with the last four digits of the number bindCard() entered, and the
        // chosen coupon is named.
        assertTrue(texts(pay).contains("工商银行(尾号0123)") && texts(pay).contains("使用1.0％加息红包"));
        tap(pay.findViewById(R.id.btnPay));
        payPage(pay, "Investment");
        assertTrue(texts(open(SuccessActivity.class)).contains("恭喜您，投资成功！"));
        assertEquals(before - 1000, residue("YZP20018"), 0.001);
    }

    @Test
    public void investChecks() throws Exception {
        member("13700000103", 500);
        // 50 is below the project's minimum.
        press(makeMoney("YZP20017", "5", "0"), "确定");
        toast("投资金额必须大于最小投资额");

        View money = makeMoney("YZP20017", "5", "0", "0");
        // 500 is too little for this coupon's condition.
        coupon(money, "抵扣红包");
        press(money, "确定");
        toast("投资金额不满足红包使用条件");

        // 抵扣红包 picked before the amount (1000 + 50), or after 现金红包 on 30 (30 + 30): 11% for 90 days
        money = makeMoney("YZP20017");
        coupon(money, "抵扣红包");
        press(money, "1", "0", "0", "0");
        // (1000 + 50) × 11% × 90 / 365 = 28.479..., shown as 28.47, so the cents are cut off, not
        // rounded.
        assertEquals("28.47", ((TextView) money.findViewById(R.id.text_earnings)).getText().toString());
        money = makeMoney("YZP20017", "3", "0");
        coupon(money, "现金红包");
        coupon(money, "抵扣红包");
        // (30 + 30) × 11% × 90 / 365 = 1.627..., shown as 1.62.
        assertEquals("1.62", ((TextView) money.findViewById(R.id.text_earnings)).getText().toString());

        press(makeMoney("YZP20017", "5", "0", "0"), "确定");
        InvestPayActivity pay = open(InvestPayActivity.class);
        // Spending 300 of the 500 elsewhere through the API leaves 200, below the 500 the pay
        // screen tries to pay.
        request(s -> ApiClient.getInstance().investWithBalance("YZP20015", 300, -1, s));
        tap(pay.findViewById(R.id.btnPay));
        toast("账户余额不足");
    }

    @Test
    public void bankPicker() throws Exception {
        start();
        StartApp.signIn("13700000104", "abc123");
        Activity bind = Robolectric.buildActivity(BindCardActivity.class, new Intent(App.app, BindCardActivity.class)).setup().get();
        ((EditText) bind.findViewById(R.id.put_cardno)).setText("6222021234567890123");
        await(() -> "工商银行".contentEquals(((TextView) bind.findViewById(R.id.choice_bank_txt)).getText()));
        tap(bind.findViewById(R.id.choice_bank));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker is the latest dialog; its wheel and its done button are found by type and
        // label.
        NumberPicker wheel = (NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class, null);
        // The wheel starts on the bank the card number gave.
        assertEquals("工商银行", wheel.getDisplayedValues()[wheel.getValue()]);
        // NumberPicker.setValue does not call the listener, so the listener is called directly
        // with the new index 2.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, wheel.getValue(), 2);
        find(picker.getWindow().getDecorView(), Button.class, "完成").performClick();
        assertEquals("农业银行", ((TextView) bind.findViewById(R.id.choice_bank_txt)).getText().toString());
        ((EditText) bind.findViewById(R.id.put_cusrealname)).setText("王小明");
        ((EditText) bind.findViewById(R.id.putIDcode)).setText("11010119900101123X");
        ((EditText) bind.findViewById(R.id.phonenum)).setText("13700000104");
        tap(bind.findViewById(R.id.next_step));
        // A bank that does not match the card number is refused when going on.
        toast("银行卡号与所选银行不符");
    }

    /** Waits for the app's toast with that text (ToastUtils shows it from another thread). */
    public static void toast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the view and lets the main thread run what the tap posted. */
    public static void tap(View view) {
        view.performClick();
        // The idle also re-arms the shared click debouncer, so taps can follow one another within
        // a test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View root, Class<?> type, String text) {
        // Searches depth-first, the root before its children. A null text matches any view of the
        // type; a given text assumes the match is a TextView, as a Button is.
        if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) return found;
        }
        // Returns null when nothing under root matches.
        return null;
    }
}
