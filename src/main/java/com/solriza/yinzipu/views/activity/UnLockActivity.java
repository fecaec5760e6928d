/*
 * Verifies the user's stored gesture pattern and then acts on whichever boolean extra launched the
 * screen: it turns the lock off, opens the pattern-setup screen, selects a home tab or resumes a
 * project-screen action. initData loads the stored pattern and hands it to PatternLockView. That
 * view's complete and error callbacks drive the nine small indicator images and the warning text.
 * A bus subscription registered at the same time reacts to two event ids by sending the user to
 * login and switching the lock off. Forgetting the pattern, or running out of attempts, ends in
 * UserSession.logout().
 */
package com.solriza.yinzipu.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.utils.DialogHelper;
import com.solriza.yinzipu.utils.LockManager;
import com.solriza.yinzipu.utils.PreferenceUtils;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.customview.PatternLockView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class UnLockActivity extends BaseActivity {

    /**
     * Assigned in initData to the most recently created instance so other screens can reach it.
     */
    public static UnLockActivity instance;
    /**
     * Stored pattern as dot positions; the pattern view is armed only when this holds more than
     * one entry.
     */
    private int[] passwordIndexes;
    /**
     * Nine indicator images in the order iva to ivi, so a pattern index from 0 to 8 picks the
     * matching image; filled by initIndicators.
     */
    public List<ImageView> gestureIndicators = new ArrayList<>();

    @BindView(R.id.patterlockview)
    public PatternLockView patternLockView;
    @BindView(R.id.forget_pwd)
    public TextView forget_pwd;
    @BindView(R.id.close)
    public TextView close;
    @BindView(R.id.reset)
    public TextView reset;
    @BindView(R.id.tvWarn)
    public TextView tvWarn;
    @BindView(R.id.iva)
    public ImageView iva;
    @BindView(R.id.ivb)
    public ImageView ivb;
    @BindView(R.id.ivc)
    public ImageView ivc;
    @BindView(R.id.ivd)
    public ImageView ivd;
    @BindView(R.id.ive)
    public ImageView ive;
    @BindView(R.id.ivf)
    public ImageView ivf;
    @BindView(R.id.ivg)
    public ImageView ivg;
    @BindView(R.id.ivh)
    public ImageView ivh;
    @BindView(R.id.ivi)
    public ImageView ivi;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_lock;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        instance = this;
        setSwipeBackEnable(false);

        initIndicators();

        // The pattern is stored per user and keyed by the real name; removeSetting is given the
        // same key when the lock is turned off, so the two must stay in step.
        passwordIndexes = LockManager.readIntArray(UserSession.getInstance().getUser().getRealName());
        // Only BusEvent payloads are expected; any other object sent through the bus would fail
        // the cast in call.
        RxBus.getInstance().register(this, new Action1() {
            @Override
            public void call(Object obj) {
                onEvent((BusEvent) obj);
            }

            public void onEvent(BusEvent busEvent) {
                // Both handled ids close this screen, return home, open login, turn the lock off
                // and select tab 0. Id 7002 also clears the session, the auto-login flag, the push
                // alias and the saved lock status. Other ids are ignored.
                switch (busEvent.id) {
                    case 6003:
                        onBackKeyClick(0);
                        App.backHome();
                        startActivity(LoginActivity.class);
                        LockManager.setLockDismissed(true);
                        LockManager.setLockEnabled(false);
                        HomeActivity.instance.selectTab(0);
                        break;
                    case 7002:
                        onBackKeyClick(0);
                        App.backHome();
                        startActivity(LoginActivity.class);
                        LockManager.setLockEnabled(false);
                        LockManager.setLockDismissed(true);
                        UserSession.getInstance().currentUser = null;
                        UserSession.getInstance().clearUserData();
                        UserSession.getInstance().saveAutoLoginFlag(false);
                        JPushInterface.setAlias(App.app, "", null);
                        LockManager.saveOpened(LockManager.lockStatusKey, false);
                        HomeActivity.instance.selectTab(0);
                        break;
                }
            }
        });

        // With one or zero stored indexes no listener is attached, so drawing a pattern does
        // nothing and only close, back or forget-password leave the screen.
        if (passwordIndexes.length > 1) {
            patternLockView.setmIndexs(passwordIndexes);
            // Remaining attempts are read from preferences, 5 when nothing is saved; onComplete
            // writes 5 back after every success.
            patternLockView.setErrorTimes((Integer) PreferenceUtils.getValue(LockManager.errorTimesKey, 5));
            patternLockView.setStatus(1);

            patternLockView.setOnCompleteListener(new PatternLockView.OnCompleteListener() {
                @Override
                public void onComplete(int[] indexes) {
                    // Each drawn index must lie in 0..8 because it is used directly as a position
                    // in gestureIndicators; the images switch to the filled style before the
                    // launch mode is acted on.
                    for (int i = 0; i < indexes.length; i++) {
                        gestureIndicators.get(indexes[i]).setImageDrawable(getResources().getDrawable(R.mipmap.gesturecirlebrownsmall));
                    }

                    // Extras are checked in this order and only the first true one is acted on; a
                    // launch with none of them set still resets the attempt count but leaves the
                    // screen open.
                    if (getIntent().getBooleanExtra("close_lock", false)) {//关闭手势密码
                        onBackKeyClick(0);
                        // Deletes this user's stored pattern and clears both the saved status flag
                        // and the runtime lock flag, so the lock stays off after the screen
                        // closes.
                        LockManager.removeSetting(UserSession.getInstance().getUser().getRealName());
                        LockManager.saveOpened(LockManager.lockStatusKey, false);
                        LockManager.setLockEnabled(false);
                    } else if (getIntent().getBooleanExtra("reset_lock", false)) {//重新设置手势密码
                        Intent intent = new Intent(UnLockActivity.this, SetLockActivity.class);
                        startActivity(intent);
                        onBackKeyClick(0);
                    } else if (getIntent().getBooleanExtra("unlock", false)) {//校验手势密码
                        onBackKeyClick(0);
                        // 关闭弹出的手势
                        LockManager.setLockEnabled(false);
                    } else if (getIntent().getBooleanExtra("HomeActivity_unlock", false)) {//校验手势密码
                        // Relies on HomeActivity.instance being set; tab 2 is selected before this
                        // screen closes.
                        HomeActivity.instance.selectTab(2);
                        onBackKeyClick(0);
                        // 关闭弹出的手势
                        LockManager.setLockEnabled(false);
                    } else if (getIntent().getBooleanExtra("ProjectDetailActivity_unlock", false)) {
                        onBackKeyClick(0);
                        // 关闭弹出的手势
                        LockManager.setLockEnabled(false);
                        // Needs ProjectDetailActivity.instance to be set; popmakeMoney runs only
                        // after the lock flag has been cleared.
                        ProjectDetailActivity.instance.popmakeMoney();
                    }
                    //重置错误次数
                    PreferenceUtils.putValue(LockManager.errorTimesKey, 5);
                }

                @Override
                public void onError() {
                    //提示实际错误次数
                    if (patternLockView.getErrorTimes() > 0) {
                        // Shows the remaining count reported by the pattern view, clears all nine
                        // indicators and shakes the warning in the homeYellow colour.
                        tvWarn.setText("密码错误，还可以再输入" + patternLockView.getErrorTimes() + "次");
                        for (int i = 0; i < 9; i++) {
                            gestureIndicators.get(i).setImageDrawable(getResources().getDrawable(R.mipmap.unselected_small));
                        }
                        LockManager.shakeView(UnLockActivity.this, tvWarn);

                        tvWarn.setTextColor(getResources().getColor(R.color.homeYellow));
                    }
                    //错误五次直接退登录
                    if (patternLockView.getErrorTimes() == 0) {
                        // At zero attempts the prompt and indicators return to their starting
                        // state, and a one-button dialog logs the user out once it is confirmed.
                        tvWarn.setText("请验证手势密码");
                        tvWarn.setTextColor(getResources().getColor(R.color.lightFontColor));
                        for (int i = 0; i < 9; i++) {
                            gestureIndicators.get(i).setImageDrawable(getResources().getDrawable(R.mipmap.unselected_small));
                        }

                        DialogHelper.getInstance(UnLockActivity.this).showSingleButtonDialog("icon_infomation", "您已经验证错误五次，请重新登录。", "确定", new DialogHelper.SelectListener() {
                            @Override
                            public void onSelected(Object obj) {
                                UserSession.getInstance().logout();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The order here fixes the index mapping, with iva at 0 and ivi at 8. It copies the current
     * field values, so the fields must already be bound.
     */
    private void initIndicators() {
        gestureIndicators.add(iva);
        gestureIndicators.add(ivb);
        gestureIndicators.add(ivc);
        gestureIndicators.add(ivd);
        gestureIndicators.add(ive);
        gestureIndicators.add(ivf);
        gestureIndicators.add(ivg);
        gestureIndicators.add(ivh);
        gestureIndicators.add(ivi);

        tvWarn.setText("请验证手势密码");
    }

    @OnClick(R.id.close)
    public void close() {
        exitUnlock();
    }

    @OnClick(R.id.forget_pwd)
    public void forgetPassword() {
        // Cancel does nothing; confirming logs the user out, which is the only way past a
        // forgotten pattern.
        DialogHelper.getInstance(this).showDoubleButtonDialog("icon_infomation", "忘记手势密码，需重新登录，是否继续？", "取消", "确定", new DialogHelper.ConfirmListener() {
            @Override
            public void confirm(Object obj) {
                UserSession.getInstance().logout();
            }

            @Override
            public void cancel(Object obj) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Back is routed to exitUnlock without calling super.onKeyDown, so the default back
        // handling is skipped and false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitUnlock();
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * Closes the screen. For the "unlock" and "ProjectDetailActivity_unlock" launches it also
     * starts HomeActivity when App.backHome() reports true. Tab 0 is selected in every case, which
     * needs HomeActivity.instance.
     */
    private void exitUnlock() {
        onBackKeyClick(0);
        if (getIntent().getBooleanExtra("unlock", false) || getIntent().getBooleanExtra("ProjectDetailActivity_unlock", false)) {
            if (App.backHome()) {
                startActivity(HomeActivity.class);
            }
        }
        HomeActivity.instance.selectTab(0);
    }

}
