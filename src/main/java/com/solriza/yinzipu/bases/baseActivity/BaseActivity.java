/*
 * Every screen runs the same lifecycle here. onCreate puts the screen on ActivityStack, sets and
 * binds its layout, stores the status-bar mode in type, pads the toolbar, and only then runs
 * initView followed by initData. onResume and onStop share the static lockShown flag with
 * LockManager, so the unlock screen appears at most once between two trips of the app to the
 * background. onDestroy undoes the stack entry and the RxBus registration. Reading extras and
 * starting other screens go through small helpers, and every helper plays the same transition
 * animation.
 */
package com.solriza.yinzipu.bases.baseActivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.statusbar.StatusBarHelper;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.supports.swipeback.app.SwipeBackActivity;
import com.solriza.yinzipu.utils.ActivityStack;
import com.solriza.yinzipu.utils.LockManager;
import com.solriza.yinzipu.utils.ScreenUtils;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.UnLockActivity;

import java.util.ArrayList;

/**
 * Base of the screens: sets the layout of getContentViewLayoutResId(), binds it, pads the toolbar
 * below the status bar and then calls initView and initData. While it lives it stays on
 * ActivityStack. On resume it puts up the gesture lock when WhetherLock() says so.
 */
public abstract class BaseActivity extends SwipeBackActivity {
    /**
     * Set once the lock screen has been put up for the current arming. Cleared when the app goes
     * to the background, so closing the lock screen does not bring it back on the next screen.
     */
    private static boolean lockShown;

    /**
     * Set in onCreate from the first child of android.R.id.content, so it is only valid after
     * setContentView has run.
     */
    private View view; // 填充的layout
    private Toolbar toolbar;
    /**
     * Null when the layout has no R.id.toolbar or that toolbar has no R.id.toolbar_title, so
     * subclasses must check it before setting text.
     */
    public TextView toolbarTitle;
    /**
     * The result of StatusBarHelper.applyDarkMode, for setDarkMode and clearDarkMode.
     */
    public int type;

    @LayoutRes
    protected abstract int getContentViewLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        // This must come before ButterKnife.bind and the findViewById calls below, or they find no
        // views.
        setContentView(getContentViewLayoutResId());
        view = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Binding happens before initView, so subclasses can already use their injected views
        // there.
        ButterKnife.bind(this);
        type = StatusBarHelper.applyDarkMode(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            // As in BaseFragment: on API 19+ the content can lie under the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                toolbar.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            }
        }
        // savedInstanceState is passed on exactly as received, which is null on a first launch.
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    //界面初始化
    @CallSuper
    public void initView(@NonNull Bundle savedInstanceState) {
    }

    //数据初始化
    @CallSuper
    public void initData(@NonNull Bundle savedInstanceState) {
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The root of the layout set in onCreate.
     */
    public View getView() {
        return view;
    }

    /**
     * Shows the title bar's progress view (R.id.progressBar of the toolbar).
     */
    public void setParShow() {
        // The layout must contain R.id.progressBar, or findViewById returns null and this call
        // throws.
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
    }

    public void setParDismiss() {
        // INVISIBLE rather than GONE keeps the view's space, so the title bar does not shift when
        // the progress view hides.
        findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
    }

    /**
     * True while the gesture lock stands before this screen: logged in, lock set up and armed, and
     * the screen is one that LockManager locks.
     */
    public boolean WhetherLock() {
        // All four checks must hold. LockManager is asked about the runtime subclass's name, not
        // BaseActivity's.
        return UserSession.getInstance().isLoggedIn() && LockManager.isOpened(LockManager.lockStatusKey)
                && LockManager.isLockEnabled() && LockManager.isLockableActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // lockShown is static and shared by every screen. The first resumed screen that needs the
        // lock starts UnLockActivity, and the others skip it until onStop clears the flag.
        if (!lockShown && WhetherLock()) {
            lockShown = true;
            // Passes the extra AppConstants.UNLOCK = true through the boolean helper, so the lock
            // screen slides in like any other screen.
            startActivity(AppConstants.UNLOCK, true, UnLockActivity.class);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the MobclickAgent.onResume call, so each visible period is reported with a
        // start and an end.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // checkLock re-arms the lock only when the app has gone to the background.
        LockManager.checkLock();
        // onStop also runs when another screen of the app covers this one. This check keeps the
        // flag set in that case, so moving between screens does not show the lock again.
        if (!LockManager.isAppInForeground()) {
            lockShown = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the push in onCreate, so a finished screen no longer stays on ActivityStack.
        ActivityStack.getInstance().remove(this);
        RxBus.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and sent to onBackKeyClick, so subclasses change back
        // behaviour by overriding that method. All other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackKeyClick(keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the screen with the same animation as the toolbar's back icon.
     */
    public void onBackKeyClick(int keyCode) {
        finish();
        // Must follow finish() to affect the closing transition. It is the reverse of the slide
        // that launch plays.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    public String getStringExtra(String key) {
        // Returns null when the extra is missing.
        return getIntent().getStringExtra(key);
    }

    public int getIntExtra(String key) {
        // A missing extra reads as 0, the same as an extra holding 0.
        return getIntent().getIntExtra(key, 0);
    }

    public boolean getBooleanExtra(String key) {
        // A missing extra reads as false, the same as an extra set to false.
        return getIntent().getBooleanExtra(key, false);
    }

    public <T extends Parcelable> ArrayList<T> getParcelableArrayListExtra(String key) {
        return getIntent().getParcelableArrayListExtra(key);
    }

    /**
     * 界面跳转: each helper slides the new screen in from the right, as BaseFragment's do.
     */
    public void startActivity(@NonNull Class<?> activityClass) {
        launch(new Intent(this, activityClass));
    }

    public void startActivity(String name, String value, Class<?> activityClass) {
        launch(new Intent(this, activityClass).putExtra(name, value));
    }

    public void startActivity(String name, int value, Class<?> activityClass) {
        launch(new Intent(this, activityClass).putExtra(name, value));
    }

    public void startActivity(String name, boolean value, Class<?> activityClass) {
        launch(new Intent(this, activityClass).putExtra(name, value));
    }

    public void startActivity(String name, ArrayList<? extends Parcelable> list, Class<?> activityClass) {
        launch(new Intent(this, activityClass).putParcelableArrayListExtra(name, list));
    }

    public void startActivity(String name, String value, String name2, int value2, Class<?> activityClass) {
        launch(new Intent(this, activityClass).putExtra(name, value).putExtra(name2, value2));
    }

    /**
     * Started for a result with requestCode; the screen reads it in onActivityResult.
     */
    public void startActivity(String name, String value, String name2, boolean value2, String name3,
                              boolean value3, int requestCode, Class<?> activityClass) {
        // Kept apart from launch because the result needs startActivityForResult, but it plays the
        // same slide-in animation.
        Intent intent = new Intent(this, activityClass).putExtra(name, value).putExtra(name2, value2)
                .putExtra(name3, value3);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Shared by every helper that does not ask for a result, so the animation call always follows
     * startActivity.
     */
    private void launch(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
