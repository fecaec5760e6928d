/*
 * Checks how links inside the app's HybridView pages are routed. page() brings up home and fires
 * onPageStarted with the bundled asset URL on the home fragment's test WebView. tap() then hands a
 * URL to that WebView's client as a click would. Outcomes are read from the started activity and
 * its extras, home's pager position, popups and toasts. Further tests cover a HybridView showing a
 * server page, needLogin links, the showshare sheet and the external yinzipu scheme reaching
 * LuncherActivity.
 */
package com.solriza.yinzipu.links;

import static com.solriza.yinzipu.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.home.HomeTest;
import com.solriza.yinzipu.home.ListsTest;
import com.solriza.yinzipu.views.activity.GuideActivity;
import com.solriza.yinzipu.views.activity.HomeActivity;
import com.solriza.yinzipu.views.activity.LoginActivity;
import com.solriza.yinzipu.views.activity.LuncherActivity;
import com.solriza.yinzipu.views.activity.MyCardActivity;
import com.solriza.yinzipu.views.activity.ProjectDetailActivity;
import com.solriza.yinzipu.views.activity.TransferDetailActivity;
import com.solriza.yinzipu.views.activity.WebViewActivity;
import com.solriza.yinzipu.views.customview.HybridView;
import com.solriza.yinzipu.views.fragment.main.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LinksTest {

    /** The home page, its HybridView page started as the WebView does. */
    static HomeActivity page() throws Exception {
        HomeActivity home = HomeTest.home();
        WebView web = HomeFragment.instance.testWebView;
        // The started URL decides how later links are treated; a page started on the server's site
        // keeps its links in place, as webPageLinksOpenInPlace shows.
        shadowOf(web).getWebViewClient().onPageStarted(web, "file:///android_asset/views/static", null);
        return home;
    }

    /** A link tapped in the home page. */
    static void tap(String url) {
        WebView web = HomeFragment.instance.testWebView;
        // The return value is ignored; each test reads where the link went instead.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void pageLinksOpenScreensTabsAndBrowser() throws Exception {
        HomeActivity home = page();
        String news = StartApp.server().baseUrl() + "/News/Details?newsID=1";
        // A plain http link from the local page opens a new WebViewActivity with the URL as its
        // extra.
        tap(news);
        assertEquals(news, ListsTest.started(WebViewActivity.class).getStringExtra("WebViewActivity_urlString"));

        // Unknown query keys such as color are dropped, so the intent carries only the dataID
        // extra and its extras size is 1.
        tap("yzpinternal://openview?view=ProjectDetailViewController&dataID=YZP20019&color=red");
        Intent detail = ListsTest.started(ProjectDetailActivity.class);
        assertEquals("YZP20019", detail.getStringExtra("ProjectDetailActivity_dataID"));
        assertEquals(1, detail.getExtras().size());
        tap("yzpinternal://openview?view=TransferDetailViewController&dataID=ZR1");
        assertEquals("ZR1", ListsTest.started(TransferDetailActivity.class).getStringExtra("TransferDetailActivity_dataID"));

        // The news URL, which carries its own ?newsID=1, comes through whole as urlString.
        tap("yzpinternal://openview?view=WebViewController&urlString=" + news);
        assertEquals(news, ListsTest.started(WebViewActivity.class).getStringExtra("WebViewActivity_urlString"));

        // MoreViewController switches home's pager to index 3 instead of starting a screen. After
        // selectTab(0) resets it, a valueless flag key still reaches the same tab.
        tap("yzpinternal://openview?view=MoreViewController");
        assertEquals(3, home.vp.getCurrentItem());
        home.selectTab(0);
        tap("yzpinternal://openview?view=MoreViewController&flag");
        assertEquals(3, home.vp.getCurrentItem());

        // An unknown view name only toasts the not-found text.
        tap("yzpinternal://openview?view=NoSuchViewController");
        await(() -> "找不到对应页面".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void webPageLinksOpenInPlace() throws Exception {
        // A standalone HybridView whose page started on the server's site: a same-site link
        // returns false, so the WebView loads it, and no activity starts.
        HybridView web = new HybridView(App.app);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, StartApp.server().baseUrl() + "/About/Us", null);
        assertFalse(client.shouldOverrideUrlLoading(web, StartApp.server().baseUrl() + "/WapArticle/Index"));
        assertNull(shadowOf(App.app).getNextStartedActivity());
    }

    @Test
    public void needLoginWhileLoggedOutLogsInFirstThenArrives() throws Exception {
        page();
        // needLogin=1 while logged out starts LoginActivity first; signing in must then carry on
        // to MyCardActivity.
        tap("yzpinternal://openview?view=MyCardsViewController&needLogin=1");
        ListsTest.started(LoginActivity.class);
        StartApp.signIn("13500000011", "abc123");
        ListsTest.started(MyCardActivity.class);
    }

    @Test
    public void showShareOpensTheShareSheetWithItsValues() throws Exception {
        page();
        // Query values are URL-decoded, so the percent-encoded t becomes the asserted title. This
        // share shows the WeChat friend entry and hides copy.
        tap("yzpinternal://showshare?t=%E9%82%80%E8%AF%B7%E5%A5%BD%E5%8F%8B&c=c&u=http://127.0.0.1/invite&i=http://127.0.0.1/img/a.png&ti=http://127.0.0.1/img/b.png");
        View content = await(() -> shadowOf(App.app).getLatestPopupWindow()).getContentView();
        assertEquals("邀请好友", ((TextView) content.findViewById(R.id.title_textView)).getText().toString());
        assertEquals(View.VISIBLE, content.findViewById(R.id.wxfriend_view).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.copy_view).getVisibility());

        // a share without thumbnail and image
        shadowOf(App.app).getLatestPopupWindow().dismiss();
        tap("yzpinternal://showshare?t=a&c=c&u=http://127.0.0.1/invite");
        // The dismissal above lets the wait accept only a newly shown popup; a share with only t,
        // c and u still opens with its title.
        View shown = await(() -> shadowOf(App.app).getLatestPopupWindow().isShowing() ? shadowOf(App.app).getLatestPopupWindow() : null).getContentView();
        assertEquals("a", ((TextView) shown.findViewById(R.id.title_textView)).getText().toString());
    }

    @Test
    public void externalSchemeStartsTheAppAsUsual() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yinzipu://openview?view=MoreViewController"));
        ResolveInfo to = App.app.getPackageManager().resolveActivity(link, 0);
        // The manifest resolves the yinzipu scheme to LuncherActivity. Started with the link, it
        // still reaches GuideActivity as on a normal launch, and nothing else is started after it.
        assertEquals(LuncherActivity.class.getName(), to.activityInfo.name);
        StartApp.server();
        Robolectric.buildActivity(LuncherActivity.class, link.setClass(App.app, LuncherActivity.class)).setup();
        Activity first = StartApp.follow();
        assertTrue(first instanceof GuideActivity);
        assertNull(shadowOf(App.app).getNextStartedActivity());
    }
}
