/*
 * Base for popup pickers shown at the bottom of the screen by default. The constructor reads the
 * screen size and creates a DialogWrapper that sends its key events here. The first show() builds
 * the content through onPrepare, createContentView and onContentReady, in that order, and sizes
 * the container before the dialog appears. Subclasses react to keys by overriding onKeyDown.
 */
package com.solriza.yinzipu.supports.picker.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.CallSuper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasePicker<V extends View> implements DialogInterface.OnKeyListener {

	protected Activity activity;
	private DialogWrapper dialogWrapper;

	protected int screenWidth;
	protected int screenHeight;

	private int width = 0;
	private int height = 0;
	private boolean fullWidth = false;
	private boolean halfHeight = false;
	private boolean built = false;
	private int gravity = Gravity.BOTTOM;

	public BasePicker(Activity activity) {
		this.activity = activity;

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		dialogWrapper = new DialogWrapper(activity);
		dialogWrapper.setOnKeyListener(this);
	}

	protected void onPrepare() {
	}

	private void build() {
		// built makes the content once; later show() calls reuse it, so size and gravity changes
		// after the first show are not applied.
		if (!built) {
			dialogWrapper.getWindow().setGravity(gravity);
			onPrepare();
			final V contentView = createContentView();
			dialogWrapper.setContent(contentView);
			onContentReady(contentView);
			// Zero means unset. With both unset, the width is the screen width and the height is
			// MATCH_PARENT, half the screen (960 on a 1920 px screen) or WRAP_CONTENT.
			if (width == 0 && height == 0) {
				width = screenWidth;
				if (fullWidth) {
					height = ViewGroup.LayoutParams.MATCH_PARENT;
				} else if (halfHeight) {
					height = screenHeight / 2;
				} else {
					height = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
			} else if (width == 0) {
				width = screenWidth;
			} else if (height == 0) {
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			dialogWrapper.setSize(width, height);
			built = true;
		}
	}

	protected void onContentReady(V contentView) {
	}

	protected abstract V createContentView();

	@CallSuper
	public void show() {
		build();
		dialogWrapper.show();
	}

	public void dismiss() {
		dialogWrapper.dismiss();
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		dialogWrapper.setCanceledOnTouchOutside(cancel);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only key-down reaches onKeyDown; other actions return false and stay with the dialog.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			return onKeyDown(keyCode, event);
		}
		return false;
	}
}
