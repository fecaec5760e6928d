/*
 * Shared constants: builders for web page addresses, the channel value, paging and loading-delay
 * numbers, pay-result codes and internal addresses, hot patch settings, a cache directory, and the
 * string keys used elsewhere. Apart from resourcePath, every field here is a compile-time
 * constant; resourcePath is computed once, when the class initializes.
 */
package com.solriza.yinzipu;

import com.solriza.yinzipu.utils.CacheDirUtils;

import java.io.File;

public class AppConstants {
    /**
     * Each address is built when it is asked for, with the token of that moment, so a login or a
     * new token reaches the next page that opens. App.app must already be set by then.
     */
    public interface WebUrls {
        /**
         * The web pages' host; the setting yinzipu.web points it at another server.
         */
        public static final String webHost = System.getProperty("yinzipu.web", "https://wap.company.example");
        /**
         * Each builder concatenates webHost, a path, the current token and src=srcValue. With
         * token abc, this one gives webHost + /WapArticle/Index?token=abc&src=6. A null token is
         * written as the text null.
         */
        public static String articleIndexUrl() { return webHost + "/WapArticle/Index?token=" + App.app.getToken() + "&src=" + AppConstants.srcValue; }
        public static String articleDetail85Url() { return webHost + "/Article/Details/85?token=" + App.app.getToken() + "&src=" + AppConstants.srcValue; }
        public static String customerServiceUrl() { return webHost + "/CustomerService/VomitSlot?token=" + App.app.getToken() + "&src=" + AppConstants.srcValue; }
        public static String aboutUsUrl() { return webHost + "/About/Us?token=" + App.app.getToken() + "&src=" + AppConstants.srcValue; }
        public static String articleDetail29Url() { return webHost + "/WapArticle/Details/29?token=" + App.app.getToken() + "&src=" + AppConstants.srcValue; }
        public static String articleDetail13Url() { return webHost + "/WapArticle/Details/13?token=" + App.app.getToken() + "&src=" + AppConstants.srcValue; }
        public static String articleDetail12Url() { return webHost + "/WapArticle/Details/12?token=" + App.app.getToken() + "&src=" + AppConstants.srcValue; }
        public static String articleDetail28Url() { return webHost + "/WapArticle/Details/28?token=" + App.app.getToken() + "&src=" + AppConstants.srcValue; }
        public static String articleDetail21Url() { return webHost + "/WapArticle/Details/21?token=" + App.app.getToken() + "&src=" + AppConstants.srcValue; }
        /**
         * This builder and transferDetailUrl end in an empty newsID= or no= parameter, so the
         * caller appends the id to the returned string.
         */
        public static String newsDetailUrl() { return webHost + "/News/Details?token=" + App.app.getToken() + "&src=" + AppConstants.srcValue + "&newsID="; }
        public static String transferDetailUrl() { return webHost + "/Transfer/DetailsInfo?token=" + App.app.getToken() + "&src=" + AppConstants.srcValue + "&no="; }
        public static String articleDetail20Url() { return webHost + "/WapArticle/Details/20?token=" + App.app.getToken() + "&src=" + AppConstants.srcValue; }
    }

    /**
     * Matches the package declared at the top of this file.
     */
    public static final String packageName = "com.solriza.yinzipu";

    /**
     * Read by App when it sets up hot patching, where it serves as the debug switch.
     */
    public static final boolean ISDEBUG = false;

    /**
     * 渠道号
     */
    public static final String srcValue = "6";

    public static final int PAGE_SIZE = 15;

    //设置加载动画延迟
    public static final int LOADING_VIEW_DELAYED = 1000;

    public static final int ACTION_REQUEST_CODE = 900;
    public static final int ACTION_RESULT_SUCCESS_CODE = 10000;
    /**
     * These three addresses share the yzpinternal scheme and the WebPayResult path, and only the
     * Action value (Recharge, BindCard or Investment) tells them apart.
     */
    public static final String ACTION_RECHARGE_SUCCESS = "yzpinternal://WebPayResult?Action=Recharge";
    public static final String ACTION_BINDCARD_SUCCESS = "yzpinternal://WebPayResult?Action=BindCard";
    public static final String ACTION_INVESTMENT_SUCCESS = "yzpinternal://WebPayResult?Action=Investment";

    /**
     * Passed with HOTFIX_AESKEY to HotFixManager in App.hotfixInitialize as the app id and AES
     * key.
     */
    public static final String HOTFIX_APPID = "YOUR_HOTFIX_APP_ID";
    public static final String HOTFIX_AESKEY = "YOUR_HOTFIX_AES_KEY";
    public static final int serverFlag = 0;// 环境标识

    /**
     * Evaluated once through CacheDirUtils under the name yzp, when AppConstants is first
     * initialized. App.app must already be assigned at that moment, or the call receives null.
     */
    public static final File resourcePath = CacheDirUtils.getCacheDirectory(App.app, "yzp");

    /**
     * From here down the values are plain key strings; it is each value, not the constant's name,
     * that any reader and writer must agree on.
     */
    public final static String PROJECTDETAILACTIVITY_UNLOCK = "ProjectDetailActivity_unlock";
    public final static String HOMEACTIVITY_UNLOCK = "HomeActivity_unlock";
    public final static String RESET_LOCK = "reset_lock";
    public final static String CLOSE_LOCK = "close_lock";
    public final static String PROJECTLISTDETAIL = "projectListDetail";
    public final static String UNLOCK = "unlock";

    public final static String TAG = "tag";
    public final static String ISSHOWBACKGROUND = "isShowBackground";
    public final static String CURRENT_ITEM = "current_item";

    public final static String SHOULD_BACK_PERSONAL = "shouldBackPersonal";

    public final static String GOBACKABLE = "goBackable";
    public final static String SHAREABLE = "shareable";
    public final static String MYCARD = "myCard";
    public final static String AVILABLECOUPON = "avilableCoupon";//可用优惠券
    public final static String ABILABLEBALANCE = "avilableBalance";//可用余额
    public final static String UPDATETIME = "updateTime";
    public final static String CROWD_FUNDING_NO = "crowdFundingNO";
    public final static String CROWD_FUNDING_INVESTMENT_ID = "crowdFundingInvestmentID";
    public final static String INVESTEARNINGS = "investEarnings";

    public final static String MEMBER_BANK_ID = "memberBankID";
    public final static String AMOUNT = "amount";

    /**
     * TRANSFERDETAIL and TRANSFER_DETAIL_DATA hold different strings, so the two keys never refer
     * to the same entry.
     */
    public static final String TRANSFERDETAIL = "transferDetail";
    public static final String TRANSFER_DETAIL_DATA = "transferDetailData";

    public static final String INVEST = "invest";

}
