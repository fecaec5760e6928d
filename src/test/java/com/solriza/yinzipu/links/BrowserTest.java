/*
 * Exercises WebViewActivity on its own. Each test builds it from an intent carrying the URL extra,
 * optionally with the goBackable or shareable flag. It then calls the WebViewClient's callbacks
 * directly through the Robolectric shadow, with no real page loads. The tests cover URL routing
 * (load in place, dial, close with a result, hand off to the link handler), back with and without
 * history, the error panel with refresh, and each share sheet channel. An After hook idles the
 * main looper so the shared click debouncer is ready for the next test.
 */
package com.solriza.yinzipu.links;

import static com.solriza.yinzipu.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.home.HomeTest;
import com.solriza.yinzipu.home.ListsTest;
import com.solriza.yinzipu.views.activity.ProjectDetailActivity;
import com.solriza.yinzipu.views.activity.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowserTest {

    /** Opens the browser as its callers do: URL extra, optionally goBackable or shareable. */
    static WebViewActivity open(String url, String flag, boolean value) {
        // The URL always travels in WebViewActivity_urlString; a null flag leaves the activity on
        // its default behaviour.
        Intent intent = new Intent(App.app, WebViewActivity.class).putExtra("WebViewActivity_urlString", url);
        if (flag != null) {
            intent.putExtra(flag, value);
        }
        // setup runs create, start and resume, so the WebView has already been told to load the
        // URL when this returns.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    static WebViewClient client(WebViewActivity web) {
        // Tests call this client's callbacks themselves in place of the events a real WebView
        // would raise.
        return shadowOf(web.webView).getWebViewClient();
    }

    static View shareSheet(WebViewActivity web) throws Exception {
        // An always-true await lets queued main-thread work run before the share icon is clicked;
        // the newest popup window is taken as the sheet.
        StartApp.await(() -> true);
        web.findViewById(R.id.iconRight).performClick();
        return await(() -> shadowOf(App.app).getLatestPopupWindow()).getContentView();
    }

    @After // re-arms the click debouncer that all screens share
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linksStayDialOrCloseWithPayResult() throws Exception {
        String base = StartApp.server().baseUrl();
        WebViewActivity web = open(base + "/About/Us", null, false);
        ShadowWebView shadow = shadowOf(web.webView);
        assertEquals(base + "/About/Us", shadow.getLastLoadedUrl());
        // A same-site http link is loaded in this WebView, so the last loaded URL changes.
        client(web).shouldOverrideUrlLoading(web.webView, base + "/WapArticle/Index");
        assertEquals(base + "/WapArticle/Index", shadow.getLastLoadedUrl());
        // A tel: link starts an ACTION_DIAL intent and leaves the page open.
        client(web).shouldOverrideUrlLoading(web.webView, "tel:4000123456");
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertFalse(web.isFinishing());
        // A WebPayResult link ends the page with result code 10000 instead of navigating.
        client(web).shouldOverrideUrlLoading(web.webView, "yzpinternal://WebPayResult?Action=Recharge");
        assertEquals(10000, shadowOf(web).getResultCode());
        assertTrue(web.isFinishing());
    }

    @Test
    public void otherSchemesCloseAndGoToTheLinkHandler() throws Exception {
        // Home is brought up first; the openview link must then finish the browser and start
        // ProjectDetailActivity with the dataID from its query.
        HomeTest.home();
        WebViewActivity web = open(StartApp.server().baseUrl() + "/About/Us", null, false);
        client(web).shouldOverrideUrlLoading(web.webView, "yzpinternal://openview?view=ProjectDetailViewController&dataID=YZP20018");
        assertTrue(web.isFinishing());
        assertEquals("YZP20018", ListsTest.started(ProjectDetailActivity.class).getStringExtra("ProjectDetailActivity_dataID"));
    }

    @Test
    public void backWalksHistoryOnlyWhenAllowed() throws Exception {
        String url = StartApp.server().baseUrl() + "/About/Us";
        WebViewActivity web = open(url, null, false);
        // With history present and no goBackable extra, the back key calls goBack once, keeps the
        // page open and shows leftButton.
        shadowOf(web.webView).setCanGoBack(true);
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web.webView).getGoBackInvocations());
        assertEquals(View.VISIBLE, web.leftButton.getVisibility());
        assertFalse(web.isFinishing());

        // goBackable=false makes the back button finish the page even though history exists, and
        // goBack is never called.
        WebViewActivity fixed = open(url, "goBackable", false);
        shadowOf(fixed.webView).setCanGoBack(true);
        fixed.backButton.performClick();
        assertEquals(0, shadowOf(fixed.webView).getGoBackInvocations());
        assertTrue(fixed.isFinishing());
    }

    @Test
    public void loadErrorShowsItsPanelAndRefreshReloads() throws Exception {
        String url = StartApp.server().baseUrl() + "/About/Us";
        WebViewActivity web = open(url, null, false);
        // The error is reported and the page then finished before the panel is checked; the code
        // and description land in the info panel and the WebView is hidden.
        client(web).onReceivedError(web.webView, -6, "net::ERR_CONNECTION_REFUSED", url);
        client(web).onPageFinished(web.webView, url);
        assertEquals(View.VISIBLE, web.infoView.getVisibility());
        assertEquals(View.GONE, web.webView.getVisibility());
        assertEquals("-6", web.errorCodeText.getText().toString());
        assertEquals("net::ERR_CONNECTION_REFUSED", web.descText.getText().toString());

        // Loading about:blank first means the next assertion can only pass if refresh reloaded the
        // original URL.
        web.webView.loadUrl("about:blank");
        web.refreshButton.performClick();
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        // A finish with no new error hides the panel and shows the WebView again.
        client(web).onPageFinished(web.webView, url);
        assertEquals(View.GONE, web.infoView.getVisibility());
        assertEquals(View.VISIBLE, web.webView.getVisibility());
    }

    @Test
    public void shareSheetChannelsCopyReloadAndBrowser() throws Exception {
        String url = StartApp.server().baseUrl() + "/About/Us";
        WebViewActivity web = open(url, null, false);
        client(web).onPageFinished(web.webView, url);
        View sheet = shareSheet(web);
        // In the default sheet the browser entry shows and the QR code entry is hidden.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.browser_view).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.qrcode_view).getVisibility());
        // With no WeChat package installed, the friend share only toasts the not-installed text.
        // Once a package by that name is installed, the moments share gets past that check and
        // toasts the failure text.
        sheet.findViewById(R.id.wxfriend_button).performClick();
        await(() -> "没有安装客户端".equals(ShadowToast.getTextOfLatestToast()));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(App.app.getPackageManager()).installPackage(wechat);
        shareSheet(web).findViewById(R.id.wxtime_button).performClick();
        await(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));

        // The sheet is reopened before each channel. Copy puts the page URL on the clipboard, and
        // browser starts ACTION_VIEW with that URL as its data.
        shareSheet(web).findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) App.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shareSheet(web).findViewById(R.id.browser_button).performClick();
        Intent browser = shadowOf(App.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());

        // shareable=false hides the WeChat friend entry. reload then brings back the original URL,
        // which about:blank again proves.
        WebViewActivity fixed = open(url, "shareable", false);
        sheet = shareSheet(fixed);
        assertEquals(View.GONE, sheet.findViewById(R.id.wxfriend_view).getVisibility());
        fixed.webView.loadUrl("about:blank");
        sheet.findViewById(R.id.reload_button).performClick();
        assertEquals(url, shadowOf(fixed.webView).getLastLoadedUrl());
    }
}
