/*
 * Registers two members through the API, with the second naming the first as inviter. The friend
 * binds a card and invests 1000, then the session switches to the inviter. The test checks the
 * commission screen, the invite page's loaded link and the invite records. The order matters: the
 * inviter has to be registered before the friend names that phone, and the investment has to
 * happen before the inviter looks at commission.
 */
package com.solriza.yinzipu.personal;

import static com.solriza.yinzipu.StartApp.await;
import static com.solriza.yinzipu.StartApp.request;
import static com.solriza.yinzipu.StartApp.server;
import static com.solriza.yinzipu.StartApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.InviteRecordActivity;
import com.solriza.yinzipu.views.activity.MyCutActivity;
import com.solriza.yinzipu.views.activity.MyInviteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 41, 42 and 43: a friend who names the member and invests gives commission, an invite record. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InviteCommissionTest {
    private static final String PHONE = "13900000004";
    private static final String FRIEND = "13900000005";

    /**
     * Requests an SMS code, reads it back from the test server, and registers with it. An empty
     * inviter means the member names nobody.
     */
    private static void register(String phone, String inviter) throws Exception {
        request(s -> ApiClient.getInstance().sendSmsCode(phone, 0, s));
        String code = server().lastSmsCode(phone);
        request(s -> ApiClient.getInstance().register(phone, Personal.PASSWORD, code, inviter, s));
    }

    private static void login(String phone) throws Exception {
        // The test waits after login because the session is not reported as logged in the moment
        // login returns.
        UserSession.getInstance().login(phone, Personal.PASSWORD, true);
        await(() -> UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void invitedFriendsInvestmentShowsAsCommission() throws Exception {
        Activity guide = StartApp.launch();
        // Waits for the app's token before any API request is made.
        await(() -> App.app.getToken());
        register(PHONE, "");
        register(FRIEND, PHONE);
        login(FRIEND);
        Personal.bindCard(FRIEND);
        Personal.invest(FRIEND, "YZP20019", 1000, -1);
        UserSession.getInstance().logout();
        // Waits until the friend's session has ended before signing in as the inviter.
        await(() -> !UserSession.getInstance().isLoggedIn());
        login(PHONE);
        Personal.personalTab(guide);

        MyCutActivity cut = Personal.open("我的提成", MyCutActivity.class);
        // The screen has loaded once the total reads 5.0000; all of it is still waiting to be
        // paid.
        await(() -> "5.0000".equals(cut.total.getText().toString()));
        assertEquals("5.0000", cut.waiting.getText().toString());
        View waiting = ((FragmentPagerAdapter) cut.vp.getAdapter()).getItem(0).getView();
        // The row names the friend by a masked phone number.
        await(() -> visibleTexts(waiting).contains("邀请奖励 139****0005"));
        assertTrue(visibleTexts(waiting).contains("5.0000元"));
        assertFalse("the empty view is seen below the rows", waiting.findViewById(R.id.jump).getGlobalVisibleRect(new Rect()));
        cut.tabLayout.getTabAt(1).select();
        View received = ((FragmentPagerAdapter) cut.vp.getAdapter()).getItem(1).getView();
        // Nothing has been paid yet, so the received tab shows its empty message, and its button
        // leads to the invite screen.
        await(() -> visibleTexts(received).contains("您没有相关提成记录"));
        received.findViewById(R.id.jump).performClick();
        Personal.started(MyInviteActivity.class);

        MyInviteActivity invite = Personal.open("邀请好友", MyInviteActivity.class);
        // Waits until the web view has loaded HTML. Finishing the page then makes the client load
        // a JavaScript call that carries the invite link, which ends with the member's phone.
        await(() -> shadowOf(invite.webView).getLastLoadDataWithBaseURL());
        shadowOf(invite.webView).getWebViewClient().onPageFinished(invite.webView, "");
        String page = shadowOf(invite.webView).getLastLoadedUrl();
        assertTrue(page, page.startsWith("javascript:client=6;loadPage({\"Url\":\"" + server().baseUrl() + "/invite?code") && page.endsWith(PHONE + "\"})"));

        InviteRecordActivity records = Personal.open("邀请记录", InviteRecordActivity.class);
        await(() -> visibleTexts(records.rv).contains("139****0005"));
        // The invite count is 1, for the friend registered above.
        assertEquals("1", ((TextView) records.findViewById(R.id.text_number)).getText().toString());
    }
}
