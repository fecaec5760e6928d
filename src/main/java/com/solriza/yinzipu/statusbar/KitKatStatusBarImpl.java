/*
 * Colors the status bar on KitKat-level windows by making the system bar translucent and placing a
 * colored view, as tall as the status bar, at the top of the decor view. On later calls that view
 * is found by its tag and only recolored, so repeated calls do not stack views. The content's
 * first child is then set to fit system windows, so it starts below that view.
 */
package com.solriza.yinzipu.statusbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

class KitKatStatusBarImpl implements StatusBarImpl {

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setColor(Window window, int color, boolean lightStatusBar) {
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		ViewGroup decorView = (ViewGroup) window.getDecorView();
		View statusBarView = decorView.findViewWithTag("ghStatusBarView");
		if (statusBarView == null) {
			statusBarView = new View(window.getContext());
			statusBarView.setTag("ghStatusBarView");
			int height = getStatusBarHeight(window.getContext());
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			layoutParams.gravity = Gravity.TOP;
			statusBarView.setLayoutParams(layoutParams);
			decorView.addView(statusBarView);
		}
		statusBarView.setBackgroundColor(color);
		StatusBarUtil.setFitsSystemWindows(window, true);
		StatusBarLightMode.apply(window, lightStatusBar);
	}

	private static int getStatusBarHeight(Context context) {
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		// A missing platform dimen gives 0, which makes the colored view zero pixels high.
		return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
	}

}
