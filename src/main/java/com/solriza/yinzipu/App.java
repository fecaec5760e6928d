/*
 * Application subclass that publishes itself in the static app field and, on creation, sets up hot
 * patching, the first-run guide flag, push, sharing and analytics. It holds the login token in
 * memory and announces each new one on RxBus. Its helpers use the activity stack to reach the top
 * screen, return home, or open the loading and login screens.
 */
package com.solriza.yinzipu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.taobao.hotfix.HotFixManager;
import com.umeng.analytics.MobclickAgent;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.PreferenceUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.views.activity.LoadingActivity;
import com.solriza.yinzipu.views.activity.LoginActivity;

public class App extends Application {
    private final static String APP_VERSION = "app_version";
    public static App app;


    private String token;
    public boolean tokenRefreshed = false;
    public static boolean needShowGuide = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any setup call so that code reached through App.app or getApp() during
        // setup finds this instance.
        app = this;
        hotfixInitialize();
        checkNeedShowGuide();
        initJPush();

        ShareSDK.initSDK(app);
        MobclickAgent.openActivityDurationTrack(false);
    }

    private void hotfixInitialize() {
        HotFixManager.getInstance()
                .setContext(app)
                .setAppVersion(AppUtils.getVersionName())
                .setAppId(AppConstants.HOTFIX_APPID)
                .setAesKey(AppConstants.HOTFIX_AESKEY)
                .setSupportHotpatch(true)
                .setEnableDebug(AppConstants.ISDEBUG)
                .setPatchLoadStatusStub(new com.taobao.hotfix.PatchLoadStatusListener() {
                    @Override
                    public void onload(int mode, int code, String message, int version) {

                    }
                })
                .initialize();
    }

    public static App getApp() {
        return app;
    }

    public String getToken() {
        if (!StringUtils.isNotEmpty(token)) {
        }
        return token;
    }

    /**
     * Each call, even with an unchanged value, sets tokenRefreshed and posts a BusEvent with code
     * 5002 on RxBus.
     */
    public void setToken(String token) {
        this.token = token;
        tokenRefreshed = true;
        RxBus.getInstance().post(new BusEvent(5002));
    }

    /**
     * Shows the guide when no version is stored or the stored one differs from the running one,
     * and saves the running version so the next launch skips the guide; stored 1.2 and running 1.3
     * give true and save 1.3. Exceptions are swallowed, leaving the flag as it stood at that
     * point.
     */
    private void checkNeedShowGuide() {
        try {
            String value = PreferenceUtils.getValue(APP_VERSION, "").toString();
            if (StringUtils.isNotEmpty(value) && AppUtils.getVersionName().equals(value)) {
                needShowGuide = false;
            } else {
                needShowGuide = true;
                PreferenceUtils.putValue(APP_VERSION, AppUtils.getVersionName());
            }
        } catch (Exception ex) {
        }
    }

    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    private int position = 0;

    /**
     * Hands out 0, 1, 2, 0, 1, and so on: it returns the current value, then advances it and wraps
     * back to 0 once it passes 2.
     */
    public int getPosition() {
        int temp = position;
        position++;
        if (position > 2) {
            position = 0;
        }
        return temp;
    }

    /**
     * @return 最上层的activity
     */
    public static Activity topActivity() {
        return com.solriza.yinzipu.utils.ActivityStack.getInstance().top();
    }

    /**
     * 回到HomeActivity
     */
    public static boolean backHome() {
        return com.solriza.yinzipu.utils.ActivityStack.getInstance().finishAllExceptHome();
    }

    /**
     * The top activity serves as the intent's context, but the start goes through the Application,
     * which Android allows only with FLAG_ACTIVITY_NEW_TASK.
     */
    public void showLoading() {
        Activity activity = com.solriza.yinzipu.utils.ActivityStack.getInstance().top();
        Intent intent = new Intent(activity, LoadingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void dismissLoading() {
        if (LoadingActivity.instance != null) LoadingActivity.instance.finish();
    }

    //跳转到登陆页
    public void showLoginActivity() {
        Intent intent = new Intent(App.app, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
