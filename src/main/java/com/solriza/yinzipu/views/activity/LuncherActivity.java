/*
 * Runs the full-screen launch splash. It handles a deep-link VIEW intent, then either closes at
 * once when brought to front or starts the launch sequence. The sequence needs an RSA key pair.
 * When both keys are stored it waits out the splash time. Otherwise it clears stored security
 * data, generates keys, sends the public key and saves the key the server returns. After the wait,
 * ensureSession either auto-logs in or fetches an anonymous token. Moving on to home or guide
 * happens only on bus event 5002, and failures offer a retry-or-exit dialog.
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
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.supports.security.SecurityHelper;
import com.solriza.yinzipu.utils.ActivityStack;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.DialogHelper;
import com.solriza.yinzipu.utils.IconFontManager;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.SchemeUtil;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.utils.UserSession;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class LuncherActivity extends Activity {
    private ImageView launcherImage;
    /**
     * Optional splash image; shown only if this file exists, otherwise the layout's default stays.
     */
    private String welcomeImagePath = AppConstants.resourcePath + "/launcher/Welcome.jpg";
    /**
     * Minimum time in ms the splash stays up, counted from startTime.
     */
    private final long splashDuration = 2500;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_luncher);
        // Pushed here and removed in onDestroy.
        ActivityStack.getInstance().push(this);
        launcherImage = (ImageView) findViewById(R.id.launcher);

        handleIntent();

        MobclickAgent.setDebugMode(true);
    }


    public void handleIntent() {
        String action = getIntent().getAction();
        // Only VIEW intents reach SchemeUtil; this happens even when the activity finishes right
        // below.
        if (!ObjectUtils.isEmpty(action) && Intent.ACTION_VIEW.equals(action)) {
            SchemeUtil.getInstance().handleScheme(getIntent());
        }

        // brought to front from an existing task: just close this instance
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // 5002 leads to goToHome. 6005 calls ensureSession only when its data reads "true";
            // Boolean.valueOf gives false for any other text.
            RxBus.getInstance().register(this, new Action1() {
                @Override
                public void call(Object o) {
                    handleEvent((BusEvent) o);
                }

                public void handleEvent(BusEvent event) {
                    switch (event.id) {
                        case 5002:
                            goToHome();
                            break;
                        case 6005:
                            boolean tokenExpired = Boolean.valueOf(event.data.toString());
                            if (tokenExpired) {
                                ensureSession();
                            }
                            break;
                    }
                }
            });

            // Set before any network work, so request time counts toward the splash duration.
            startTime = System.currentTimeMillis();
            // Called only for its side effect; the returned instance is dropped.
            IconFontManager.getInstance();
            if (StringUtils.isNotEmpty(SecurityHelper.getRsaPublicKey()) && StringUtils.isNotEmpty(SecurityHelper.getRsaPrivateKey())) {
                scheduleEnter();
            } else {
                // Without both keys, the client id and any leftover key are wiped before new keys
                // are generated, and entry then waits on requestConfig.
                clearSession();
                SecurityHelper.initRsaKeys();
                requestConfig();
            }

            try {
                File file = new File(welcomeImagePath);
                if (file.exists()) {
                    Bitmap bitmap = AppUtils.decodeBitmapFile(welcomeImagePath);
                    launcherImage.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void requestConfig() {

        ApiClient.getInstance().pushPublicKey(SecurityHelper.getRsaPublicKey(), new ResultSubscriber(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {
                        // The server's reply replaces the stored public key. Entry proceeds only
                        // when that reply is non-empty; otherwise nothing more happens and the
                        // splash stays.
                        if (StringUtils.isNotEmpty(result.getData().toString())) {
                            SecurityHelper.saveRsaPublicKey(result.getData().toString());
                            scheduleEnter();
                        }
                    }
                },
                new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable e) {
                        showRetryDialog(e, true);
                    }
                }, false).setShowToast(false)
        );
    }


    private void scheduleEnter() {
        long launchTime = System.currentTimeMillis() - startTime;
        // Waits only for what is left of splashDuration: after 800 ms of setup the timer runs 1700
        // ms, and after 3000 ms it fires at once.
        long enterDelay = launchTime < splashDuration ? splashDuration - launchTime : 0;

        Observable.timer(enterDelay, TimeUnit.MILLISECONDS).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                ensureSession();
            }
        });
    }


    private void ensureSession() {

        // Auto-login needs both the auto-login setting and stored user data; otherwise an
        // anonymous token is requested.
        if (UserSession.getInstance().isAutoLogin() && ObjectUtils.isNotEmpty(UserSession.getInstance().loadUserData())) {
            UserSession.getInstance().autoLogin();
        } else {
            ApiClient.getInstance().getAnonymityToken(
                    new ResultSubscriber(
                            new Action1() {
                                @Override
                                public void call(Object o) {
                                    handleResult((Result) o);
                                }

                                public void handleResult(final Result result) {
                                    // The token is stored on App before the version check runs
                                    // with the result's memo and message.
                                    App.app.setToken(result.getData().toString());

                                        AppUtils.checkVersionUpdate(result.getMemo(), result.getMsg());
                                }
                            },
                            new Action1() {
                                @Override
                                public void call(Object o) {
                                    handleError((Throwable) o);
                                }

                                public void handleError(Throwable e) {
                                    showRetryDialog(e, false);
                                }
                            }, false).setShowToast(false)

            );
        }
    }


    /**
     * forConfig picks the step the retry button repeats: requestConfig for a failed key exchange,
     * ensureSession for a failed token request.
     */
    private void showRetryDialog(Throwable e, final boolean forConfig) {
        DialogHelper.getInstance(this).showDoubleButtonDialog(
                "提示",
                e.getMessage(),
                "退出App",
                "立即重试",
                new DialogHelper.ConfirmListener() {
                    @Override
                    public void confirm(Object data) {
                        if (forConfig) {
                            requestConfig();
                        } else {
                            ensureSession();
                        }
                    }

                    @Override
                    public void cancel(Object data) {
                        // Exit wipes the security data, so the next launch generates fresh keys.
                        // It then notifies the analytics agent and ends the process.
                        clearSession();
                        finish();
                        MobclickAgent.onKillProcess(App.app);
                        System.exit(0);
                    }
                });
    }

    private void goToHome() {
        // The guide comes first once per install or update (App.needShowGuide).
        Intent intent = new Intent(this, App.needShowGuide ? GuideActivity.class : HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    /**
     * Clears the client id and both stored keys; used before new keys are generated and when the
     * user exits from the retry dialog.
     */
    private void clearSession() {
        SecurityHelper.clearClientId();
        SecurityHelper.clearRsaPublicKey();
        SecurityHelper.clearRsaPrivateKey();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal and unregistering stop the stack and bus from holding this finished activity.
        ActivityStack.getInstance().remove(this);
        RxBus.getInstance().unregister(this);
    }
}
