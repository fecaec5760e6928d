/*
 * Strategy for coloring a window's status bar; StatusBarUtil picks one implementation by SDK
 * level.
 */
package com.solriza.yinzipu.statusbar;

import android.view.Window;

interface StatusBarImpl {

	void setColor(Window window, int color, boolean lightStatusBar);
}
