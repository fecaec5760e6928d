/*
 * Picks light or dark status-bar icons for a page by passing on the mode value BaseActivity got
 * from StatusBarHelper.applyDarkMode. Call these only after onCreate has set that value.
 */
package com.solriza.yinzipu.style;

import android.app.Activity;

import com.solriza.yinzipu.statusbar.StatusBarHelper;

/**
 * Status-bar style of the home pages. type is BaseActivity.type, from StatusBarHelper.applyDarkMode.
 */
public class PageStyle {

    /**
     * The home page has no toolbar and starts with its coloured top, so the status-bar icons are
     * light.
     */
    public static void applyHomeStyle(Activity activity, int type) {
        StatusBarHelper.clearDarkMode(activity, type);
    }

    /**
     * The other pages have a light toolbar, so the status-bar icons are dark.
     */
    public static void applyDefaultStyle(Activity activity, int type) {
        StatusBarHelper.setDarkMode(activity, type);
    }
}
