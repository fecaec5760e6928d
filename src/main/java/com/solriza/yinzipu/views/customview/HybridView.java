/*
 * Loads a local HTML page into a WebView and then drives it with JavaScript. htmlPath reads the
 * page from an override file under AppConstants.resourcePath, or else from assets, and stores a
 * loadPage script. When the page finishes, the WebViewClient runs that script, sends each
 * index/url pair to replaceSrc and calls the success listener. The URL list, the index list and
 * the listener should therefore be set before initView. Tapped http links open a new
 * WebViewActivity only when the first page loaded was not http; every other scheme goes to
 * SchemeUtil.
 */
package com.solriza.yinzipu.views.customview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.jump.ActionListener;
import com.solriza.yinzipu.utils.SchemeUtil;
import com.solriza.yinzipu.views.activity.WebViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述 : 自定义 WebView
 */
public class HybridView extends WebView {

    /**
     * Called last in onPageFinished, after the page scripts have been queued.
     */
    private ActionListener loadSuccessListener;

    /**
     * Kept by reference. It must have at least as many entries as urlList, because onPageFinished
     * reads indexList.get(i) for every position in urlList.
     */
    public void setIndexList(List<Integer> indexList) {
        this.indexList = indexList;
    }

    private List<Integer> indexList;

    /**
     * Copies the entries into the list created in init, so later changes to the caller's list have
     * no effect here.
     */
    public void setUrlList(List<String> urlList) {
        this.urlList.clear();
        this.urlList.addAll(urlList);
    }

    private List<String> urlList;

    /**
     * A field so that the finally block in htmlPath can close whichever stream was opened.
     */
    private InputStream inputStream = null;

    /**
     * Set from the first onPageStarted only. shouldOverrideUrlLoading uses it to decide whether
     * http links open a new activity.
     */
    private String firstUrl;

    private boolean firstLoad = true;

    /**
     * Holds the "javascript:" URL built in htmlPath, which onPageFinished replays. htmlPath must
     * therefore have run before a page finishes.
     */
    private StringBuffer stringBuffer;

    public HybridView(Context context) {
        super(context);
        init();
    }

    public HybridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HybridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 功能介绍: 初始化WebView,主要是一些通用配置
     */
    private void init() {
        // Created here because setUrlList clears and fills this list rather than replacing it, and
        // every constructor calls init.
        urlList = new ArrayList<>();
        setSaveEnabled(false);
        WebSettings mSetting = getSettings();
        // 设置支持Javascript
        mSetting.setJavaScriptEnabled(true);
        mSetting.setUseWideViewPort(true);
        // 适配WebView
        mSetting.setLoadWithOverviewMode(true);
        // 支持使用js打开窗口
        mSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // 关闭保存表单数据
        mSetting.setSaveFormData(false);
        // 开启DOM storage API功能
        mSetting.setDomStorageEnabled(true);
        // 允许 WebView 访问 Content Provider
        mSetting.setAllowContentAccess(true);
        // 允许 WebView 使用 File 协议
        mSetting.setAllowFileAccess(true);
        // 关闭 WebView 中 Application Caches 功能
        mSetting.setAppCacheEnabled(false);
        // 关闭webview中缩放
        mSetting.setSupportZoom(false);
        // 设置下载页面为不使用缓存
        mSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Before KitKat, image loading starts off and onPageFinished turns it back on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mSetting.setLoadsImagesAutomatically(true);
        } else { // 4.4以下先不加载图片，页面加载完成后再开启
            mSetting.setLoadsImagesAutomatically(false);
        }

        //设置WebViewClient（重写打开链接、页面加载和资源加载事件）
        setWebViewClient();

        // 设置webView背景颜色
        setBackgroundColor(ContextCompat.getColor(App.app, R.color.backgroundColor));
    }

    /**
     * 功能介绍: 设置加载走完的回调
     *
     * @param actionListener
     */
    public void setLoadSuccessListener(ActionListener actionListener) {
        loadSuccessListener = actionListener;
    }

    /**
     * 功能介绍: 初始化WebView
     *
     * @param url
     */
    @SuppressLint("JavascriptInterface")
    public void initView(String url, String itemDic) {
        htmlPath(url, itemDic);
    }

    /**
     * 功能介绍: 根据文件名加载views目录下的本地页面（优先使用资源目录中的文件，否则使用asset中的）
     *
     * @param url
     */
    public void htmlPath(String url, String itemDic) {
        // The file name is resolved under "views/". A file in the resource directory takes
        // precedence over the asset of the same name. The base URL points at the matching
        // "views/static" directory, so relative links in the page resolve there.
        try {
            String baseUrl;
            //检测本地有无该文件，用来取代asset里面的，用来脚本更新资源文件
            final File localView = new File(AppConstants.resourcePath+ "/views/" + url);
            if (localView.exists()) {
                inputStream = new FileInputStream(localView);
                baseUrl = "file://" + AppConstants.resourcePath + "/views/static";
            } else {
                inputStream = getResources().getAssets().open("views/" + url);
                baseUrl = "file:///android_asset/views/static";
            }
            // The whole page is read with one read call into a buffer sized by available(), then
            // decoded with new String(buffer).
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            // itemDic is inserted verbatim as the loadPage argument, e.g. "{a:1}" gives
            // "javascript:client=6;loadPage({a:1})", so it must already be valid JavaScript.
            stringBuffer = new StringBuffer("javascript:client=6;loadPage(" + itemDic + ")");
            this.loadDataWithBaseURL(baseUrl, new String(buffer), "text/html", "UTF-8", "");
        } catch (Exception e) {
            // Any failure, such as a missing file, ends here: nothing is loaded and stringBuffer
            // keeps its previous value.
            e.toString();
        } finally {
            // 资源关闭
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 功能介绍: 设置Web视图辅助（处理各种通知 & 请求事件）
     */
    private void setWebViewClient() {
        this.setWebViewClient(new WebViewClient() {

            /**
             * 功能介绍: 网页开始加载时调用，记录第一次加载的地址
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (firstLoad) {
                    firstUrl = url;
                    firstLoad = false;
                }
            }

            /**
             * 功能介绍: 当页面点击到链接时，如果在新窗口打开则不触发该事件
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With an http first page, returning false lets this WebView follow the link
                // itself. With a local first page, the link opens in a WebViewActivity started
                // from the top activity, and the event is consumed.
                if (url.startsWith("http")) {
                    //最开始打开就是网页的,就不在打开一个新的webview了,否则每点击一个网页链接都会打开一个新的webview
                    if (!firstUrl.startsWith("http")) {
                        ((BaseActivity) App.topActivity()).startActivity("WebViewActivity_urlString", url,
                                WebViewActivity.class);
                        return true;
                    }
                    return false;
                } else {
                    // Non-http URLs go to SchemeUtil and are always consumed by the return true
                    // below.
                    SchemeUtil.getInstance().handleScheme(url);
                }
                return true;
            }

            /**
             * 功能介绍:  网页加载完成时调用，执行页面初始化脚本并替换图片地址
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Turns image loading back on where init left it off before KitKat.
                if (!getSettings().getLoadsImagesAutomatically()) {
                    getSettings().setLoadsImagesAutomatically(true);
                }
                loadUrl(stringBuffer.toString());
                if (urlList != null && urlList.size() > 0) {
                    for (int i = 0; i < urlList.size(); i++) {
                        // E.g. index 3 and URL "a.png" give {"index":3,"src":"a.png"}. The URL is
                        // inserted without escaping.
                        String src = "{\"index\":" + indexList.get(i) + ",\"src\":\"" + urlList.get(i) + "\"}";
                        loadUrl("javascript:replaceSrc(" + src + ")");
                    }
                }
                if (loadSuccessListener != null) {
                    loadSuccessListener.onAction();
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

        });
    }

    /**
     * 功能介绍: 设置Web辅助器（一般没用）
     */
    private void setWebChromeClient() {
        this.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Repeats the onPageFinished steps each time progress is reported at or below 100.
                if (newProgress <= 100) {
                    if (!getSettings().getLoadsImagesAutomatically()) {
                        getSettings().setLoadsImagesAutomatically(true);
                    }
                    loadUrl(stringBuffer.toString());
                    if (urlList != null && urlList.size() > 0) {
                        for (int i = 0; i < urlList.size(); i++) {
                            String src = "{\"index\":" + indexList.get(i) + ",\"src\":\"" + urlList.get(i) + "\"}";
                            loadUrl("javascript:replaceSrc(" + src + ")");
                        }
                    }
                    if (loadSuccessListener != null) {
                        loadSuccessListener.onAction();
                    }
                }
            }
        });
    }

}
