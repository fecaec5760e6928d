/*
 * Checks the home screen after start-up. home() launches the app through StartApp. If the first
 * screen is not HomeActivity, it taps the guide's jump button and takes the screen that follows.
 * The tests drive the static HomeFragment.instance and its WebView shadow by hand, finishing page
 * loads themselves. They read the screens the app asks for from the application's started-activity
 * queue, which ListsTest.started pops one at a time. Every test ends by idling the main looper, so
 * taps in the next test are not swallowed.
 */
package com.solriza.yinzipu.home;

import static com.solriza.yinzipu.StartApp.await;
import static com.solriza.yinzipu.StartApp.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.views.activity.HomeActivity;
import com.solriza.yinzipu.views.activity.LoginActivity;
import com.solriza.yinzipu.views.activity.LuncherActivity;
import com.solriza.yinzipu.views.activity.WebViewActivity;
import com.solriza.yinzipu.views.fragment.main.HomeFragment;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Every test runs on a 360 by 640 dp xhdpi screen, the same qualifiers the other screen tests use,
 * so the tab grid and the lists lay out the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

    /** Launches the app and passes the guide (first start) to reach HomeActivity. */
    public static HomeActivity home() throws Exception {
        Activity screen = StartApp.launch();
        // Any first screen other than HomeActivity is taken to be the guide, and follow() gives
        // the screen its jump button led to.
        if (!(screen instanceof HomeActivity)) {
            screen.findViewById(R.id.jump).performClick();
            screen = follow();
        }
        return (HomeActivity) screen;
    }

    @After // re-arms the click debouncer that all screens share
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homePageBannersWelcomeImageAndPullDown() throws Exception {
        home();
        // The fragment keeps its instance in a static field, so this is the page home() just
        // showed.
        HomeFragment page = HomeFragment.instance;
        ShadowWebView web = shadowOf(page.testWebView);
        // await polls until the value is non-null or true and returns it; here it waits for the
        // fragment's first loadDataWithBaseURL.
        ShadowWebView.LoadDataWithBaseURL first = await(web::getLastLoadDataWithBaseURL);
        assertTrue(first.data.contains("loadPage"));
        // The shadow WebView runs no page, so the test ends the load itself. The client then
        // answers with a javascript: URL that calls loadPage with the page data, which must
        // include project YZP20020.
        web.getWebViewClient().onPageFinished(page.testWebView, first.baseUrl);
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:client=6;loadPage({") && web.getLastLoadedUrl().contains("YZP20020"));

        // three carousel banners; AdvID 0 became the welcome image
        await(() -> page.banner.getPager().getAdapter() != null);
        assertEquals(3, page.banner.getPager().getAdapter().getCount());
        // Tapping the first banner page must open WebViewActivity on a URL of the StartApp server.
        page.banner.getPager().getChildAt(0).performClick();
        String url = ListsTest.started(WebViewActivity.class).getStringExtra("WebViewActivity_urlString");
        assertTrue(url.startsWith(StartApp.server().baseUrl()));

        // The banner with AdvID 0 is saved here as a file; a length above zero means something has
        // been written.
        File welcome = new File(AppConstants.resourcePath, "launcher/Welcome.jpg");
        await(() -> welcome.length() > 0);
        // A fresh LuncherActivity, started by a launcher intent, must pick up the saved image and
        // show it as a bitmap.
        LuncherActivity next = Robolectric.buildActivity(LuncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(App.app, LuncherActivity.class)).setup().get();
        assertTrue(((ImageView) next.findViewById(R.id.launcher)).getDrawable() instanceof BitmapDrawable);
        await(next::isFinishing); // its own way on, so that it opens no screen in the next test
        // getNextStartedActivity pops one intent per call, so this loop empties whatever the
        // launcher queued.
        while (shadowOf(App.app).getNextStartedActivity() != null) {
        }

        // pull down loads the page again
        page.xfresh.startRefresh();
        // The loads are compared by reference: a new LoadDataWithBaseURL object means the page was
        // loaded again.
        await(() -> web.getLastLoadDataWithBaseURL() != first);
    }

    @Test
    public void moreTabRows() throws Exception {
        HomeActivity home = home();
        ListsTest.tab(home, 3);
        assertEquals(3, home.vp.getCurrentItem());
        // The token is read before the loop, and every row's URL must carry it.
        String token = App.app.getToken();
        // rows and pages pair up by index: help_center goes with the first path, faceback with the
        // second, about_yzp with the third.
        int[] rows = {R.id.help_center, R.id.faceback, R.id.about_yzp};
        String[] pages = {"/WapArticle/Index?token=", "/CustomerService/VomitSlot?token=", "/About/Us?token="};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            String url = ListsTest.started(WebViewActivity.class).getStringExtra("WebViewActivity_urlString");
            // For example, the about_yzp row must give the server's base URL + "/About/Us?token="
            // + token + "&src=6".
            assertEquals(StartApp.server().baseUrl() + pages[i] + token + "&src=6", url);
            await(() -> true);
        }
        // a login gives a new token, which the next page gets
        StartApp.signIn("13500000096", "abc123");
        // The token is read again after the sign-in, so the check fails if the page still used the
        // old one.
        home.findViewById(R.id.help_center).performClick();
        assertEquals(StartApp.server().baseUrl() + pages[0] + App.app.getToken() + "&src=6",
                ListsTest.started(WebViewActivity.class).getStringExtra("WebViewActivity_urlString"));
        await(() -> true);
        home.findViewById(R.id.service_hotline).performClick();
        // The hotline row asks for the dialer rather than a WebViewActivity, so the raw queue is
        // read.
        Intent dial = await(() -> shadowOf(App.app).getNextStartedActivity());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000-123-456", dial.getDataString());
        await(() -> true);

        home.findViewById(R.id.recommend).performClick();
        // recommend opens the share popup with the QR code shown and the copy row hidden.
        View share = await(() -> shadowOf(App.app).getLatestPopupWindow()).getContentView();
        assertEquals(View.VISIBLE, share.findViewById(R.id.qrcode_view).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.copy_view).getVisibility());
        assertEquals("For Android Version 1.0.0 - Build 1", ((TextView) home.findViewById(R.id.apk_version)).getText().toString());
    }

    @Test
    public void tabBarPersonalNeedsLoginAndBackAsksTwice() throws Exception {
        HomeActivity home = home();
        ListsTest.tab(home, 1);
        assertEquals(1, home.vp.getCurrentItem());
        // Tab 2 without a session starts LoginActivity, flagged to come back to the personal tab,
        // and the pager stays on tab 1.
        ListsTest.tab(home, 2);
        Intent login = ListsTest.started(LoginActivity.class);
        assertTrue(login.getBooleanExtra("shouldBackPersonal", false));
        assertEquals(1, home.vp.getCurrentItem());
        ListsTest.tab(home, 0);
        assertEquals(0, home.vp.getCurrentItem());

        // One back press only shows the press-again toast; the activity keeps running.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(() -> "再按一次退出程序".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(home.isFinishing());
    }
}
