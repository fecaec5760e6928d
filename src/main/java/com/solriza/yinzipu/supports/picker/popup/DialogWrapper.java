/*
 * Owns one Dialog whose window shows a single FrameLayout container; BasePicker swaps its view in
 * with setContent and sizes it with setSize. The dialog starts cancelable by back and by outside
 * touch, with the popup animation, a transparent background and no title.
 */
package com.solriza.yinzipu.supports.picker.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.solriza.yinzipu.R;

class DialogWrapper {

	private Dialog dialog;
	private FrameLayout container;

	DialogWrapper(Context context) {
		setupDialog(context);
	}

	private void setupDialog(Context context) {
		// 容器
		container = new FrameLayout(context);
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		container.setFocusable(true);
		container.setFocusableInTouchMode(true);
		if (Build.VERSION.SDK_INT >= 14) {
		}

		dialog = new Dialog(context);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		// The window calls are skipped when getWindow returns null; requestFeature comes before
		// setContentView because Android rejects it once content is set.
		Window window = dialog.getWindow();
		if (window != null) {
			window.setWindowAnimations(R.style.PopupAnimation);
			// 背景透明
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// 无标题
			window.requestFeature(Window.FEATURE_NO_TITLE);
			// 内容
			window.setContentView(container);
		}
	}

	@CallSuper
	void show() {
		dialog.show();
	}

	@CallSuper
	void dismiss() {
		dialog.dismiss();
	}

	void setContent(View view) {
		// Clearing first keeps exactly one child in the container.
		container.removeAllViews();
		container.addView(view);
	}

	void setSize(int width, int height) {
		ViewGroup.LayoutParams lp = container.getLayoutParams();
		// The container got params at setup, so they are normally updated in place;
		// setLayoutParams is still called so the new size triggers a layout.
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(width, height);
		} else {
			lp.width = width;
			lp.height = height;
		}
		container.setLayoutParams(lp);
	}

	void setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
	}

	void setOnKeyListener(DialogInterface.OnKeyListener listener) {
		dialog.setOnKeyListener(listener);
	}

	Window getWindow() {
		return dialog.getWindow();
	}
}
