/*
 * Shows a web page in an embedded WebView and routes every navigation through handleUrl. That
 * method dials tel: links, loads http and https pages in place, closes with a success result for
 * three fixed action strings and passes anything else to SchemeUtil after closing. The
 * WebViewClient tracks the finished URL, an error flag and a short page excerpt, while the chrome
 * client feeds the title and progress to the toolbar. The share icon hands the title, excerpt and
 * URL to ShareView. Back navigation walks the page history when the launch allows it, and
 * onDestroy tears the view down and nulls it so late callbacks skip their work.
 */
package com.solriza.yinzipu.views.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.SchemeUtil;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.views.customview.IconFontView;
import com.solriza.yinzipu.views.customview.popup.ShareView;

import rx.functions.Action1;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.loadProgressBar)
    public ProgressBar progressBar;
    @BindView(R.id.infoView)
    public RelativeLayout infoView;
    @BindView(R.id.statusIcon)
    public IconFontView statusIcon;
    @BindView(R.id.descText)
    public TextView descText;
    @BindView(R.id.refreshButton)
    public TextView refreshButton;
    @BindView(R.id.errorCodeText)
    public TextView errorCodeText;
    @BindView(R.id.iconBack)
    public IconFontView backButton;
    @BindView(R.id.iconLeft)
    public IconFontView leftButton;
	@BindView(R.id.toolbar_title)
	public TextView toolbar_title;

    /**
     * URL last requested through loadUrl; the refresh button and the share reload action load it
     * again.
     */
    private String urlString = "";
	private String title = "";
	/**
	 * Share text; replaced by a page excerpt once a page finishes on API 19 or later.
	 */
	private String shareDesc = "点击查看详情";
    /**
     * Page reported by the most recent onPageFinished; this is the address that gets shared.
     */
    private String currentUrl = "http://wap.example";
    /**
     * Set by onReceivedError and cleared in loadUrl; onPageFinished reads it to choose between the
     * error panel and the page.
     */
    private boolean loadError = false;
    /**
     * Whether back may walk the page history; false makes back close the screen straight away.
     */
    private boolean goBackable = true;
    private boolean shareable = true;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_webview;
    }

	ShareView shareView;

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        leftButton.setVisibility(View.INVISIBLE);
        // The extra must be present, because handleUrl calls startsWith on it and a null URL
        // throws.
        urlString = getIntent().getStringExtra("WebViewActivity_urlString");
        goBackable = getIntent().getBooleanExtra("goBackable", true);
        shareable = getIntent().getBooleanExtra("shareable", true);
        AppUtils.setupToolbar(this, getToolbar(), "正在加载", true, "关闭", "icon_more1");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the screen when there is no history or history walking is disabled.
                // Otherwise it goes back one page and shows the close button so the user can still
                // leave directly.
                if (!(webView.canGoBack()&&goBackable)) {
                    onBackKeyClick(0);
                } else {
                    leftButton.setVisibility(View.VISIBLE);
                    webView.goBack();
                }
            }
        });

        WebSettings settings = webView.getSettings();
        webView.requestFocus();
        settings.setJavaScriptEnabled(true);
        webView.setFocusable(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        setupWebViewClient();
        setupChromeClient();
        handleUrl(urlString);
    }

    /**
     * WebViewClient
     */
    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
	        @Override
	        public void onPageFinished(WebView view, String url) {
		        // Guard needed because onDestroy nulls webView while callbacks may still arrive.
		        if (webView != null) {
			        currentUrl = url;
			        infoView.setVisibility(loadError ? View.VISIBLE : View.GONE);
			        webView.setVisibility(loadError ? View.GONE : View.VISIBLE);

			        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				        // evaluateJavascript exists only from API 19; older devices keep the
				        // default share text.
				        webView.evaluateJavascript("javascript:document.getElementById('js_content').innerText", new ValueCallback<String>() {
					        @Override
					        public void onReceiveValue(String html) {
						        // The result comes back JSON-encoded, so quotes are stripped; on
						        // API 19 exactly, the text is also run through decodeUnicode.
						        String text = html.replace("\"", "");
						        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
							        text = StringUtils.decodeUnicode(text);
						        }
						        // Texts longer than 40 characters are cut to their first 39: a
						        // 50-character text becomes 39 characters, while one of exactly 40
						        // is kept whole.
						        if (StringUtils.isNotEmpty(text) && text.length() > 40) {
							        shareDesc = text.substring(0, 39);
						        } else {
							        shareDesc = text;
						        }
					        }
				        });
			        }
		        }
	        }

	        @Override
	        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The flag takes effect only in onPageFinished, which swaps in the error panel
                // with the icon, description and code set here.
                loadError = true;

                statusIcon.setIconType("icon_nowifi");
                descText.setText(description);
                errorCodeText.setText(String.valueOf(errorCode));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the link itself; handleUrl
                // decides, and for http and https it loads the URL back into this view.
                handleUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // When the starting URL contains the fixed success-page path, the app-wide loading
                // indicator is shown; handleUrl dismisses it on the success actions.
                super.onPageStarted(view, url, favicon);
                // 开始加载时的url
                if (url.contains("yintong.com.cn/llpayh5/http/success.html?")) {
                    App.app.showLoading();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such pages are never displayed.
                handler.cancel();
            }
        });
    }

    /**
     * 处理scheme, tel和http:|https:
     */
    private void handleUrl(String url) {
        // Order matters: tel: is checked first, then http and https, then the three success
        // actions compared after trimming. Every other string closes the screen before SchemeUtil
        // handles it.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            startActivity(intent);
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            loadUrl(url);
        } else if (url.trim().equals(AppConstants.ACTION_BINDCARD_SUCCESS) || url.trim().equals(AppConstants.ACTION_INVESTMENT_SUCCESS) || url.trim().equals(AppConstants.ACTION_RECHARGE_SUCCESS)) {
            // The result code is set before closing so that the caller receives it.
            setResult(AppConstants.ACTION_RESULT_SUCCESS_CODE);
            App.app.dismissLoading();
            onBackKeyClick(0);
        } else {
            onBackKeyClick(0);
            SchemeUtil.getInstance().handleScheme(url);
        }
    }

    /**
     * WebChromeClient
     */
    private void setupChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Set title
                toolbar_title.setText(title);
	            WebViewActivity.this.title = title;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Set progress
                progressBar.setProgress(newProgress);
                // At 100 the bar hides after 200 ms; any lower value makes it visible again, so a
                // new load brings it back.
                if (newProgress >= 100) {
                    progressBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    }, 200);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Does nothing once onDestroy has run. The load request returns before the page loads, so
     * loadError is cleared first and an error from this load can still set it again.
     */
    public void loadUrl(String newUrl) {
        if (webView != null) {
            urlString = newUrl;
            webView.loadUrl(newUrl);
            loadError = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Back walks the history only when history exists and goBackable is true; otherwise the
        // default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()&&goBackable) {
            //手机上的返回按钮,则返回上一页面
            leftButton.setVisibility(View.VISIBLE);
            webView.goBack();
            consumed = true;
        } else {
            //退出Activity
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Clears the cache, history and form data, then hides the view and detaches it from
            // its parent before destroying it. Nulling the field makes the guards in loadUrl and
            // onPageFinished skip later calls.
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.setVisibility(View.GONE);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    @OnClick(R.id.refreshButton)
    public void doRefresh() {
        loadUrl(urlString);
    }

    @OnClick(R.id.iconRight)
    public void showShare() {
        // One ShareView is created on first use and reused. Its fields are refreshed on every
        // open, so it always shares the current title, excerpt and URL.
        if (shareView == null) {
            shareView = new ShareView(this);
        }
	    // Type 4 when shareable, 3 otherwise.
	    shareView.setTypeID(shareable ? 4 : 3);
	    shareView.setTitle(title);
	    shareView.setContent(shareDesc);
	    shareView.setUrl(currentUrl);
	    shareView.setReloadAction(new Action1<String>() {
		    @Override
		    public void call(String s) {
			    reload(s);
		    }

		    // The string passed to the reload action is ignored; it simply reloads urlString.
		    public void reload(String param) {
			    doRefresh();
		    }
	    });
        shareView.show();
    }

    @OnClick(R.id.iconLeft)
    public void close() {
        onBackKeyClick(0);
    }
}
