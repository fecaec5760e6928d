/*
 * Colours the status bar on API 23 and up, and switches its icons between dark and light through
 * the decor view's system UI flags.
 */
package com.solriza.yinzipu.statusbar;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

class MarshmallowStatusBarImpl implements StatusBarImpl {

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void setColor(Window window, int color, boolean lightStatusBar) {
		// From API 23 the window paints the status bar itself and can draw its icons dark.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Without this flag, setStatusBarColor has no visible effect.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
		View decorView = window.getDecorView();
		// Reads the current flags first, so only the light-status-bar bit changes and the other
		// system UI flags survive.
		int flags = decorView.getSystemUiVisibility();
		if (lightStatusBar) {
			flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		} else {
			flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		decorView.setSystemUiVisibility(flags);
	}

}
