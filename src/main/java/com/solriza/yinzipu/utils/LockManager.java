/*
 * Helpers for a lock feature: angle and circle hit tests on PointView coordinates, lock settings
 * and int arrays stored through PreferenceUtils, and screen on, off and user-present monitoring.
 * lockEnabled and lockDismissed are static, so every caller shares one process-wide state. Each
 * instance owns one ScreenReceiver. startScreenMonitor stores the listener, registers the receiver
 * and reports the current screen state; stopScreenMonitor unregisters it. checkLock turns the lock
 * back on when a logged-in user with the lock switched on leaves the foreground.
 */
package com.solriza.yinzipu.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.PointView;

import java.util.List;

public class LockManager {

    /**
     * Created in the constructor and registered against context, so the same receiver object must
     * be passed to unregisterReceiver later.
     */
    private ScreenReceiver screenReceiver;
    /**
     * Called from broadcasts, so it must be set before the receiver is registered.
     */
    private ScreenListener screenListener;
    private Context context;

    /**
     * Preference keys; lockStatusKey is read through isOpened, which appends isOpened, giving the
     * stored key lock_statusisOpened.
     */
    public static String lockStatusKey = "lock_status";
    public static String errorTimesKey = "error_times";
    /**
     * Starts true, so the lock counts as enabled at process start until setLockEnabled(false) is
     * called.
     */
    private static boolean lockEnabled= true;
    private static boolean lockDismissed= false;

    /**
     * 判断全局锁是否启用
     */
    public static boolean isLockEnabled() {
        return lockEnabled;
    }

    public static boolean isLockDismissed() {
        return lockDismissed;
    }

    public static void setLockDismissed(boolean dismissed) {
        lockDismissed = dismissed;
    }
    /**
     * 设置全局锁的状态
     */
    public static void setLockEnabled(boolean enabled) {
        lockEnabled = enabled;
    }

    /**
     * Only builds the receiver; nothing is registered until startScreenMonitor or
     * registerScreenReceiver runs.
     */
    public LockManager(Context cxt) {
        context = cxt;
        this.screenReceiver = new ScreenReceiver();
    }

    /**
     * 取反正切角度
     */
    public static float angleFromDelta(float dy, float dx) {
        // With the non-negative arguments that calculateAngle passes, the result lies between 0
        // and 90 degrees.
        return (float) AngleUtils.atan2Degrees(dy, dx);
    }

    /**
     * 计算两点角度
     */
    public static float calculateAngle(PointView p1, PointView p2) {
        // Angle from p1 to p2 in degrees in [0, 360), measured clockwise from the positive x axis
        // with y growing downward: right is 0, down 90, left 180, up 270.
        float angle = 0;
        float x1 = p1.x;
        float y1 = p1.y;
        float x2 = p2.x;
        float y2 = p2.y;
        // Axis-aligned cases are answered directly without atan2; identical points fall through to
        // the final return of 0.
        if (x2 == x1) {
            if (y2 > y1) {
                return 90;
            } else if (y2 < y1) {
                return 270;
            }
        } else if (y2 == y1) {
            if (x2 > x1) {
                return 0;
            } else if (x2 < x1) {
                return 180;
            }
        } else {
            if (x2 > x1) {
                // Right half, from the horizontal: p1 (0,0) to p2 (1,1) gives 45, and to p2 (1,-1)
                // gives 360 - 45 = 315.
                if (y2 > y1) {
                    // 第四象限
                    angle += angleFromDelta(Math.abs(y2 - y1), Math.abs(x2 - x1));
                    return angle;
                } else if (y2 < y1) {
                    // 第一象限
                    angle = 360 - angleFromDelta(Math.abs(y2 - y1), Math.abs(x2 - x1));
                    return angle;
                }
            } else if (x2 < x1) {

                // Left half measures from the vertical, with dx over dy: p1 (0,0) to p2 (-1,1)
                // gives 90 + 45 = 135, and to p2 (-1,-1) gives 270 - 45 = 225.
                if (y2 > y1) {
                    // 第三象限
                    angle += 90 + angleFromDelta(Math.abs(x2 - x1), Math.abs(y2 - y1));

                    return angle;
                } else if (y2 < y1) {
                    // 第二象限
                    angle += 270 - angleFromDelta(Math.abs(x2 - x1), Math.abs(y2 - y1));
                    return angle;
                }

            }

        }
        return 0;
    }

    /**
     * 判断点是否在圆内
     *
     * @param touchX       触点X
     * @param touchY       触点Y
     * @param circleRadius 圆半径
     * @param circleCenterX     圆心X
     * @param circleCenterY     圆心Y
     */
    public static boolean isInsideCircle(float touchX, float touchY,
                                         float circleRadius, float circleCenterX, float circleCenterY) {
        // Strict comparison: a touch exactly on the rim, distance 5 with radius 5, counts as
        // outside.
        double d = Math.sqrt((touchX - circleCenterX) * (touchX - circleCenterX) + (touchY - circleCenterY) * (touchY - circleCenterY));
        if (d < circleRadius) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 清空对于key的设置
     */
    public static void removeSetting(String key) {
        // Writes an empty string instead of removing the key, so readIntArray later reads "" and
        // returns an empty array.
        PreferenceUtils.putValue(key, "");
    }

    /**
     * 从配置文件中读取数据
     */
    public static int[] readIntArray(String preferenceKey){

        // Pairs with saveIntArray. Example: "1,2,3," splits to ["1","2","3"] because split drops
        // the trailing empty string, giving {1,2,3}; "5," gives {5} and "" gives {}. A
        // non-numeric entry throws NumberFormatException.
        String v = (String)PreferenceUtils.getValue(preferenceKey, "");
        int[] ia;
        if (v != null) {
            String[] sa= v.split(",");
            // The isEmpty test matters because "".split(",") yields one empty element, which
            // Integer.valueOf would reject.
            ia = new int[v.isEmpty() ? 0 : sa.length];
            if (ia.length > 0) {
                for (int i=0;i<sa.length;i++) {
                    ia[i] = Integer.valueOf(sa[i]);
                }
            }
        } else {
            ia = new int[0];
        }
        return ia;
    }

    public static void saveOpened(String key,boolean open){
        // Stores under key plus the suffix isOpened; isOpened derives the same key, so the two
        // must use identical base keys.
        key=key+"isOpened";
        PreferenceUtils.putValue(key, open);
    }

    public static boolean isOpened(String key){
        key=key+"isOpened";
        // The Boolean default makes getValue read with getBoolean, so an absent key gives false.
        Object obj = PreferenceUtils.getValue(key, false);
        return (Boolean) obj;
    }

    /**
     * 保存数据到配置文件
     */
    public static void saveIntArray(String preferenceKey, int[] data) {
        String str = "";
        for (int i : data) {
            // Every value is followed by a comma: {1,2,3} is stored as "1,2,3," and an empty array
            // as "", which readIntArray reverses.
            str+=i+",";
        }
        PreferenceUtils.putValue(preferenceKey, str);
    }

    /**
     * 界面抖动动画
     */
    public static void shakeView(Activity act, View box) {
        Animation shake = AnimationUtils.loadAnimation(act, R.anim.shake_x);
        box.startAnimation(shake);
    }

    /**
     * 判断程序是否在前台运行
     */
    public static boolean isAppInForeground(){
        ActivityManager activityManager = (ActivityManager) App.app.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = App.app.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as background; otherwise only a process named exactly as the
        // package with foreground importance counts.
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 屏幕切换通知函数
     */
    public interface ScreenListener{
        public void onScreenOn();
        public void onScreenOff();
        /**
         * Matches Intent.ACTION_USER_PRESENT, sent once the keyguard is dismissed after the screen
         * turns on.
         */
        public void onUserPresent();
    }

    /**
     * 启动屏幕切换通知
     */
    public void startScreenMonitor(ScreenListener listener){
        // The listener is stored before registering because the receiver calls it;
        // notifyScreenState then gives the current state without waiting for a change.
        this.screenListener = listener;
        registerScreenReceiver();
        notifyScreenState();
    }

    /**
     * 调用屏幕锁通知函数
     */
    private void notifyScreenState(){
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // Only on or off is reported here; user-present arrives only through the broadcast.
        if(pm.isScreenOn()){
            if (screenListener != null) {
                screenListener.onScreenOn();
            }
        }else{
            if (screenListener != null) {
                screenListener.onScreenOff();
            }
        }
    }

    /**
     * 停止屏幕切换通知
     */
    public void stopScreenMonitor(){
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // must follow startScreenMonitor or registerScreenReceiver.
        context.unregisterReceiver(screenReceiver);
    }

    /**
     * 监听锁定屏幕消息
     */
    private class ScreenReceiver extends BroadcastReceiver{
        private String lastAction = null;
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the three actions in registerScreenReceiver's filter arrive here; the listener
            // is called without a null check.
            lastAction = intent.getAction();
            if(Intent.ACTION_SCREEN_ON.equals(lastAction)){
                screenListener.onScreenOn();
            }else if(Intent.ACTION_SCREEN_OFF.equals(lastAction)){
                screenListener.onScreenOff();
            }else if(Intent.ACTION_USER_PRESENT.equals(lastAction)){
                screenListener.onUserPresent();
            }

        }
    }

    /**
     * 注册锁定广播消息
     */
    public void registerScreenReceiver(){
        // Screen on and off broadcasts reach only receivers registered at runtime, which is why
        // registration goes through context here.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenReceiver, filter);
    }

    public static void checkLock() {
        boolean isLoggedIn = UserSession.getInstance().isLoggedIn();
        // Only ever sets the flag to true; it fires when a logged-in user with the lock switched
        // on has moved the app out of the foreground.
        if (isLoggedIn && LockManager.isOpened(LockManager.lockStatusKey) && !LockManager.isAppInForeground()) {
            LockManager.setLockEnabled(true);
        }
    }

    public static String activityClassName(String className) {
        // Prefixes the views.activity package, so callers must pass a simple class name to get a
        // full one.
        return "com.solriza.yinzipu.views.activity." + className;
    }

    public static boolean isLockableActivity(String className) {
        // The ternary inverts the match: the listed activities give false and every other fully
        // qualified name gives true, including a simple name that never matches.
        return  className.equals(activityClassName("ProjectDetailActivity"))
                || className.equals(activityClassName("UnLockActivity"))
                || className.equals(activityClassName("SetLockActivity"))
                || className.equals(activityClassName("WebViewActivity"))
                || className.equals(activityClassName("SafetyActivity"))
                || className.equals(activityClassName("NewsListActivity"))
                || className.equals(activityClassName("LuncherActivity"))
                || className.equals(activityClassName("GuideActivity"))
                || className.equals(activityClassName("InvestRecordActivity"))
                || className.equals(activityClassName("TransferListDetailActivity"))
                || className.equals(activityClassName("TransferInvestRecordActivity"))
                ? false : true;
    }
}
