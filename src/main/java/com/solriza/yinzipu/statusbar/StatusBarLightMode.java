/*
 * Calls the second ROM-specific method only when the first returns false; the second's result is
 * not used, and apply returns nothing either way.
 */
package com.solriza.yinzipu.statusbar;

import android.view.Window;

class StatusBarLightMode {

	/**
	 * Dark status-bar icons on a light bar before API 23, where the ROM offers them: MIUI, then
	 * Meizu. Elsewhere nothing changes.
	 */
	static void apply(Window window, boolean lightMode) {
		if (!StatusBarHelper.setMiuiDarkIcon(window, lightMode)) {
			StatusBarHelper.setMeizuDarkIcon(window, lightMode);
		}
	}

}
