/*
 * Shows a full-screen splash and makes sure a session token is in place before the app moves on.
 * onCreate sets up the window and calls initLaunch. initLaunch hands ACTION_VIEW intents to the
 * scheme handler, finishes at once if the task was only brought to front, and otherwise registers
 * a bus listener. With both stored tokens valid it waits out the splash delay; otherwise it clears
 * the session and calls requestConfig, whose success path also ends in goHomeAfterDelay.
 * Navigation happens only when the bus delivers code 5002, and a failed request shows a dialog
 * whose retry repeats the step that failed.
 */
package com.solriza.yinzipu.views.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.AppPaths;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.NetworkCallback;
import com.solriza.yinzipu.supports.bus.EventBus;
import com.solriza.yinzipu.supports.bus.EventMessage;
import com.solriza.yinzipu.supports.session.SessionManager;
import com.solriza.yinzipu.utils.DialogUtil;
import com.solriza.yinzipu.utils.SchemeUtil;
import com.solriza.yinzipu.utils.CommonUtil;
import com.solriza.yinzipu.utils.StringUtil;
import com.solriza.yinzipu.utils.BitmapLoader;
import com.solriza.yinzipu.utils.FileUtil;
import com.solriza.yinzipu.utils.PrefsUtil;
import com.solriza.yinzipu.utils.DateUtil;
import com.solriza.yinzipu.utils.LoginManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class LauncherActivity extends Activity {

    private ImageView logoView;
    /**
     * Minimum splash time in milliseconds; goHomeAfterDelay waits only for whatever part of it has
     * not yet passed since startTime.
     */
    private final long splashDelay = 2500;
    /**
     * Recorded in initLaunch before any token work, so the time spent on the config request counts
     * toward the splash delay.
     */
    private long startTime;
    /**
     * Optional image under the app resource path; when the file exists it replaces the image set
     * by the layout.
     */
    private String welcomeImagePath = AppPaths.resourcePath + "/launcher/welcome.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_luncher);

        logoView = (ImageView) findViewById(R.id.launcher);

        initLaunch();

        MobclickAgent.setDebugMode(true);
        // If the "yzp" cache directory exists, the stored "welcome_jpg_url" preference is reset to
        // an empty string.
        String filePath = FileUtil.getCacheDir(App.app , "yzp").getPath();
        if (CommonUtil.isFileExists(filePath)) {
            PrefsUtil.putString("welcome_jpg_url", "");
        }
    }

    public void initLaunch() {
        String actionWeb = getIntent().getAction();
        // A VIEW intent is handed to SchemeUtil first, and the normal launch flow still continues
        // after it.
        if (!StringUtil.isEmpty(actionWeb) && Intent.ACTION_VIEW.equals(actionWeb))
            SchemeUtil.getInstance().handleScheme(getIntent());

        // When an existing task is brought to front, the activity finishes at once, so no splash
        // is shown and no bus listener is registered.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // launcher events: go to the next screen, or check the login again
            EventBus.getDefault().register(this, new Action1() {
                @Override
                public void call(Object o) {
                    onEventMessage((EventMessage) o);
                }

                public void onEventMessage(EventMessage event) {
                    // Only codes 5002 and 6005 are handled and any other code is ignored; for
                    // 6005, Boolean.valueOf is true only for the string "true" in any case, so
                    // other data skips the token check.
                    switch (event.code) {
                        case 5002:
                            gotoNextScreen();
                            break;
                        case 6005:
                            if (Boolean.valueOf(event.data.toString())) {
                                checkLoginToken();
                            }
                            break;
                    }
                }
            });

            startTime = System.currentTimeMillis();
            BitmapLoader.init();

            // Both tokens must pass DateUtil.isValid to skip the network request; if either fails,
            // all session data and the session cache are cleared first.
            if (DateUtil.isValid(SessionManager.getToken()) && DateUtil.isValid(SessionManager.getRefreshToken())) {
                goHomeAfterDelay();
            } else {
                clearSession();
                SessionManager.clearCache();

                requestConfig();
            }
            // Decode errors are only printed, so a bad image never stops the launch flow.
            try {
                File f = new File(welcomeImagePath);
                if (f.exists()) {
                    Bitmap b = CommonUtil.decodeFile(welcomeImagePath);
                    logoView.setImageBitmap(b);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A valid returned token is stored and the delayed check starts. An invalid one shows the
     * error dialog, whose retry repeats this request.
     */
    private void requestConfig() {
        ApiClient.getInstance().request(SessionManager.getToken(), new NetworkCallback(new Action1() {
            @Override
            public void call(Object o) {
                handleConfig((Result) o);
            }

            public void handleConfig(Result result) {
                // The returned data goes through the same DateUtil.isValid check as the stored
                // tokens.
                if (DateUtil.isValid(result.getData().toString())) {
                    SessionManager.setToken(result.getData().toString());
                    goHomeAfterDelay();
                } else {
                    // retry is true here, so the dialog's retry button calls requestConfig again.
                    showErrorDialog(new Exception(result.getMsg()), true);
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleConfigError((Throwable) o);
            }

            public void handleConfigError(Throwable e) {
                showErrorDialog(e, true);
            }
        }, false).execute(false));
    }

    private void goHomeAfterDelay() {
        // Example: if 1000 ms have passed, the wait is 2500 - 1000 = 1500 ms; if 3000 ms have
        // passed, the wait is 0 and the timer fires at once.
        long delay = System.currentTimeMillis() - startTime;
        delay = (delay >= splashDelay) ? 0 : (splashDelay - delay);

        // In RxJava 1, Observable.timer emits once and by default on the computation scheduler, so
        // checkLoginToken runs off the main thread.
        Observable.timer(delay, TimeUnit.MILLISECONDS).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                checkLoginToken();
            }
        });
    }

    private void checkLoginToken() {
        // A logged-in user with a non-empty user id is logged in automatically; otherwise a new
        // token is requested, stored on App.app, and the response's memo and message are shown.
        if (LoginManager.getInstance().isLoggedIn() && StringUtil.isNotEmpty(LoginManager.getInstance().getUserId()))
            LoginManager.getInstance().autoLogin();
        else
            ApiClient.getInstance().requestToken(new NetworkCallback(new Action1() {
                @Override
                public void call(Object o) {
                    handleToken((Result) o);
                }

                public void handleToken(Result result) {
                    App.app.setToken(result.getData().toString());
                    CommonUtil.showMessage(result.getMemo(), result.getMsg());
                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    handleTokenError((Throwable) o);
                }

                public void handleTokenError(Throwable e) {
                    // retry is false, so the dialog's retry button repeats checkLoginToken, not
                    // requestConfig.
                    showErrorDialog(e, false);
                }
            }, false).execute(false));
    }

    /**
     * Two-button dialog showing the error message: "退出App" clears the session and ends the
     * process, and "立即重试" repeats requestConfig when retry is true or checkLoginToken when it is
     * false.
     */
    private void showErrorDialog(final Throwable e, final boolean retry) {
        new DialogUtil(this).showIconContentWithButtons(
                "icon_error",
                e.getMessage(),
                "退出App", new Action1() {
                    @Override
                    public void call(Object o) {
                        onExit((DialogUtil) o);
                    }

                    public void onExit(DialogUtil util) {
                        try {
                            clearSession();
                            finish();
                            MobclickAgent.onKillProcess(App.app);
                            System.exit(0);
                        } catch (NullPointerException ie) {
                            System.exit(0);
                        }
                    }
                }, "立即重试", new Action1() {
                    @Override
                    public void call(Object o) {
                        onRetry((DialogUtil) o);
                    }

                    public void onRetry(DialogUtil util) {
                        if (retry) {
                            requestConfig();
                        } else {
                            checkLoginToken();
                        }
                    }
                });
    }

    private void gotoNextScreen() {
        // Goes to GuideActivity when App.needShowGuide is set and to HomeActivity otherwise;
        // finish then removes the launcher from the back stack.
        startActivity(new Intent(this, App.needShowGuide ? GuideActivity.class : HomeActivity.class));

        // overridePendingTransition takes effect only when called right after startActivity or
        // finish.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        this.finish();
    }

    /**
     * Token, user info and config are always cleared together, both on the failed-validation path
     * and from the exit button.
     */
    private void clearSession() {
        SessionManager.clearToken();
        SessionManager.clearUserInfo();
        SessionManager.clearConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener that initLaunch registered, so bus events stop reaching this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
