/*
 * Switches status bar icons to dark by trying setMiuiDarkIcon, then setMeizuDarkIcon, then the
 * Android M light-status flag. applyDarkMode returns the route that worked as a type code (1, 2,
 * 3, or 0 for none). setDarkMode and clearDarkMode replay or undo that same route when given the
 * code back, and do nothing for any other value. Both reflective routes return false on any
 * exception, which is what moves applyDarkMode on to the next route.
 */
package com.solriza.yinzipu.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solriza.yinzipu.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper {

    public static int applyDarkMode(Activity activity) {
        int type = 0;

        // Below KitKat no route is tried and the result is 0; on M and later the standard flag is
        // used only when both reflective routes returned false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (setMiuiDarkIcon(activity.getWindow(), true)) {
                // miui
                type = 1;
            } else if (setMeizuDarkIcon(activity.getWindow(), true)) {
                // meizu
                type = 2;
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // android 6

                type = 3;
                // setSystemUiVisibility replaces the whole flag set, so any other flags set
                // earlier on the decor view are dropped here.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        return type;
    }

    public static void setDarkMode(Activity activity, int type) {
        if ((type == 1)) {
            // miui

            setMiuiDarkIcon(activity.getWindow(), true);
        } else if ((type == 2)) {
            // meizu

            setMeizuDarkIcon(activity.getWindow(), true);
        } else if ((type == 3)) {
            // android 6

            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void clearDarkMode(Activity activity, int type) {
        // Type 3 is undone by setting LAYOUT_FULLSCREEN alone, which drops LIGHT_STATUS_BAR while
        // content still lays out under the bar.
        if ((type == 1)) {
            // miui

            setMiuiDarkIcon(activity.getWindow(), false);
        } else if ((type == 2)) {
            // meizu

            setMeizuDarkIcon(activity.getWindow(), false);
        } else if ((type == 3)) {
            // android 6

            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }



    public static boolean setMeizuDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Where either field is absent from WindowManager.LayoutParams, getDeclaredField
                // throws and the method returns false without changing the window.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // OR sets the bit and AND with its complement clears it, leaving the other bits in
                // meizuFlags unchanged.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Writing the attributes back applies the changed flags to the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception ignored) {

            }
        }
        return result;
    }

    public static boolean setMiuiDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception ignored) {

            }
        }
        return result;
    }
    /**
     * 使状态栏透明
     */
    public static void setTransparentStatusBar(Activity activity){
        try {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // Adds the translucent flag to the existing attribute flags rather than replacing
            // them.
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            activity.getWindow().setAttributes(attributes);
            // Inside StatusBarUtil this color step is skipped for windows flagged fullscreen.
            StatusBarUtil.setStatusBarColor(activity,activity.getResources().getColor(R.color.transparent));
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }catch (Exception e){

        }
    }




}
