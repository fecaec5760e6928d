/*
 * Screen-size helpers that convert dp to pixels and read the status bar height through reflection.
 */
package com.solriza.yinzipu.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class ScreenUtils {

    /**
     * dp转px
     */
    public static float dp2px(Context context, float dpVal) {
        // Adds 0.5 so truncating to int rounds; at density 2.0, 10dp gives 20.5, which becomes 20
        // when cast.
        return dpVal * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    public static int getStatusBarHeight(Context context) {
        Class<?> c;
        Object obj;
        Field field;
        int result = 0;
        try {
            // Reads the status bar dimen id by reflection on the internal R class; any failure
            // leaves the result 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            int i = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
