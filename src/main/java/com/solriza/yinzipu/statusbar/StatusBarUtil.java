/*
 * Picks one status bar coloring strategy per process from the SDK level in a static initializer,
 * and routes every color request to it. The two-argument color overload derives the light-mode
 * flag from the color itself, and windows flagged fullscreen are left untouched.
 */
package com.solriza.yinzipu.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

	static StatusBarImpl impl;

	static {
		// The first match wins: M and later, else KitKat, else a strategy whose setColor does
		// nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			impl = new MarshmallowStatusBarImpl();

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			impl = new KitKatStatusBarImpl();
		} else {
			impl = new StatusBarImpl() {

				@Override
				public void setColor(android.view.Window window, int color, boolean lightStatusBar) {

				}
			};
		}
	}

	/** set status bar color */



	public static void setStatusBarColor(Activity activity, int statusBarColor) {
		// Light mode needs each of red, green and blue above 200: #F0F0F0 gives 240 for all three
		// and counts as light, while #C8FFFF fails because its red is exactly 200.
		boolean lightMode = isLightColor(Color.red(statusBarColor)) && isLightColor(Color.green(statusBarColor)) && isLightColor(Color.blue(statusBarColor));
		setStatusBarColor(activity, statusBarColor, lightMode);
	}

	private static boolean isLightColor(int color) {
		return color > 200;
	}


	/**
	 * set status bar color
	 * */
	public static void setStatusBarColor(Activity activity, int statusBarColor, boolean darkmode) {
		setWindowStatusBarColor(activity.getWindow(), statusBarColor, darkmode);
	}

	public static void setWindowStatusBarColor(Window window, int statusBarColor, boolean darkmode) {
		if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0) {
			return;
		}
		impl.setColor(window, statusBarColor, darkmode);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void setFitsSystemWindows(Window window, boolean fitSystemWindows) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Only the content view's first child is changed; when there is no child, nothing
			// happens.
			ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
			View mChildView = mContentView.getChildAt(0);
			if (mChildView != null) {
				mChildView.setFitsSystemWindows(fitSystemWindows);
			}
		}
	}
}
