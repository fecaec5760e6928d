/*
 * Drives a newly registered user through the novice guide from start to finish. The first screen
 * is skipped to reach home. A RegisterActivity then submits a phone number and password, and the
 * SMS code the test server recorded is keyed into the code popup. Registration brings up the
 * NoviceGuideView popup: its coupon list is awaited, expanded and used, which reveals a home
 * overlay leading to a project detail and then to a MakeMoneyView hint. Each step builds on the
 * one before, so the order of taps must stay as written.
 */
package com.solriza.yinzipu.invest;

import static com.solriza.yinzipu.StartApp.await;
import static com.solriza.yinzipu.StartApp.server;
import static com.solriza.yinzipu.StartApp.visibleTexts;
import static com.solriza.yinzipu.invest.InvestTest.loaded;
import static com.solriza.yinzipu.invest.InvestTest.open;
import static com.solriza.yinzipu.invest.InvestTest.popup;
import static com.solriza.yinzipu.invest.InvestTest.press;
import static com.solriza.yinzipu.invest.InvestTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.views.activity.HomeActivity;
import com.solriza.yinzipu.views.activity.ProjectDetailActivity;
import com.solriza.yinzipu.views.activity.RegisterActivity;
import com.solriza.yinzipu.views.customview.popup.MakeMoneyView;
import com.solriza.yinzipu.views.customview.popup.NoviceGuideView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NoviceGuideTest {

    @Test
    public void noviceGuide() throws Exception {
        // The guide's button pulses without end; Robolectric's own runner of view animations would never go idle.
        ShadowView.setUseRealViewAnimations(true);
        Activity guide = StartApp.launch();
        tap(guide.findViewById(R.id.jump));
        // home is kept from here because its overlay is checked only after the guide popup is
        // closed.
        HomeActivity home = open(HomeActivity.class);
        // The register screen is built directly from an explicit intent on the application context
        // instead of being navigated to.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, new Intent(App.app, RegisterActivity.class)).setup().get();
        ((EditText) register.findViewById(R.id.input_phonenum)).setText("13700000105");
        ((EditText) register.findViewById(R.id.input_newpass)).setText("abc123");
        tap(register.findViewById(R.id.btn_next));
        View code = popup();
        // The code is read only once the server has recorded one for this number, since the send
        // is awaited rather than immediate.
        await(() -> server().lastSmsCode("13700000105"));
        // split("") breaks the code into single characters, so each digit is pressed as its own
        // key before confirm submits it.
        press(code, server().lastSmsCode("13700000105").split(""));
        press(code, "确定");

        // await hands back whatever the check yields, here the popup itself once it is the novice
        // guide.
        View novice = await(() -> popup() instanceof NoviceGuideView ? popup() : null);
        RecyclerView coupons = (RecyclerView) novice.findViewById(R.id.rv);
        // The coupon list is filled after the popup appears, so the count of four is awaited
        // rather than asserted at once.
        await(() -> coupons.getAdapter().getItemCount() == 4);
        tap(novice.findViewById(R.id.btnImg));
        assertTrue(novice.findViewById(R.id.rl_getcoupon).isShown());
        // Height is compared with four p200 rows, so all four coupons have been laid out and not
        // only counted by the adapter.
        await(() -> coupons.getHeight() >= 4 * coupons.getResources().getDimension(R.dimen.p200)); // all four coupons
        tap(novice.findViewById(R.id.btnUse));
        assertTrue(home.findViewById(R.id.rl_background).isShown());
        tap(home.findViewById(R.id.img_background));
        ProjectDetailActivity detail = open(ProjectDetailActivity.class);
        // The home overlay must lead to project YZP20020, and that page must be loaded before its
        // own overlay appears.
        assertEquals("YZP20020", detail.getIntent().getStringExtra("ProjectDetailActivity_dataID"));
        loaded(detail);
        await(() -> detail.rl_background.isShown());
        tap(detail.img_background);
        assertTrue(popup() instanceof MakeMoneyView);
        // The MakeMoneyView content is filled in later, so the hint text is polled on the newest
        // popup window.
        await(() -> popup() != null && visibleTexts(((PopupWindow) shadowOf(App.app).getLatestPopupWindow()).getContentView()).contains("点击这里，立即投资"));
    }
}
