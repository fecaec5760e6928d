/*
 * Finishes the activity once a swipe-back gesture has ended; the isFinishing check makes a
 * repeated call do nothing, and the zero transition keeps the window from animating out a second
 * time.
 */
package com.solriza.yinzipu.supports.swipeback;

import android.app.Activity;

/**
 * 滑动返回工具类
 */
public class SwipeBackUtils {

    /**
     * The swipe has slid the screen away: it closes without a second exit animation.
     */
    public static void onSwipeEnd(Activity activity) {
        if (!activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
