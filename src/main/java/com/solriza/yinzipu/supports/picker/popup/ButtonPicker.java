/*
 * Puts a title bar with cancel and confirm buttons above a picker view that subclasses supply
 * through build(). createContentView stacks, from top to bottom, the title bar, an optional
 * one-pixel divider, the picker view and an optional extra view. Both buttons dismiss the dialog
 * and then call onCancel or onConfirm for subclasses to override. The fields are read only when
 * the content is created, so changes made after the first show do not reach the views.
 */
package com.solriza.yinzipu.supports.picker.popup;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriza.yinzipu.utils.ScreenUtils;

/**
 * V is the type build() returns; the base class is fixed to View because the content handed to it
 * is always a LinearLayout.
 */
public abstract class ButtonPicker<V extends View> extends BasePicker<View> {

	protected boolean showDivider = true;
	protected int dividerColor = 0xffdddddd;
	protected int titleBarColor = 0xffffffff;
	/**
	 * In dp, converted with ScreenUtils.dp2px.
	 */
	protected int titleBarHeight = 40;
	protected boolean cancelVisible = true;
	/**
	 * An empty text leaves the button or title without text, since setText is skipped; the
	 * constructor fills cancel and confirm from the system strings.
	 */
	protected CharSequence cancelText = "";
	protected CharSequence confirmText = "";
	protected CharSequence titleText = "";
	protected int cancelTextColor = 0xff000000;
	protected int confirmTextColor = 0xff000000;
	protected int titleTextColor = 0xff000000;
	/**
	 * Zero keeps the widget's default size; any other value goes to setTextSize, which takes sp.
	 */
	protected int cancelTextSize = 0;
	protected int confirmTextSize = 0;
	protected int titleTextSize = 0;

	public ButtonPicker(Activity activity) {
		super(activity);
		cancelText = activity.getString(android.R.string.cancel);
		confirmText = activity.getString(android.R.string.ok);
	}

	public void setCancelVisible(boolean cancelVisible) {
		this.cancelVisible = cancelVisible;
	}

	public void setConfirmText(CharSequence text) {
		this.confirmText = text;
	}

	public void setConfirmTextColor(@ColorInt int color) {
		this.confirmTextColor = color;
	}

	/**
	 * final, so subclasses customise through build, createTitleBar and createExtraView instead.
	 */
	@Override
	protected final View createContentView() {
		LinearLayout content = new LinearLayout(activity);
		content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		content.setBackgroundColor(Color.WHITE);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.setPadding(0, 0, 0, 0);
		content.setClipToPadding(false);

		View titleBar = createTitleBar();
		if (titleBar != null) {
			// This replaces the background createTitleBar set from titleBarColor, so a non-null
			// title bar shows this grey.
			titleBar.setBackgroundColor(0xfff7f7f7);
			content.addView(titleBar);
		}
		if (showDivider) {
			View divider = new View(activity);
			divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			divider.setBackgroundColor(dividerColor);
			content.addView(divider);
		}
		// Height 0 with weight 1 gives the picker view the space left after the title bar, divider
		// and extra view.
		content.addView(build(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		View extraView = createExtraView();
		if (extraView != null) {
			content.addView(extraView);
		}
		return content;
	}

	@Nullable
	protected View createExtraView() {
		return null;
	}

	@NonNull
	protected abstract V build();

	@Nullable
	protected View createTitleBar() {
		// Both buttons get 8 dp padding left and right and 4 dp top and bottom.
		int padding = (int) ScreenUtils.dp2px(activity, 8);
		RelativeLayout title = new RelativeLayout(activity);
		title.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenUtils.dp2px(activity, titleBarHeight)));
		title.setBackgroundColor(titleBarColor);
		title.setGravity(Gravity.CENTER_VERTICAL);

		{
			Button cancelButton = new Button(activity);
			// GONE takes no space; the title stays centred because it is placed with
			// CENTER_HORIZONTAL, not beside the buttons.
			cancelButton.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			cancelButton.setLayoutParams(lp);
			// Zero minimums let text and padding alone set the button size instead of the Button
			// default minimum.
			cancelButton.setMinWidth(0);
			cancelButton.setMinHeight(0);
			cancelButton.setPadding(padding, padding / 2, padding, padding / 2);
			cancelButton.setBackgroundColor(Color.TRANSPARENT);
			cancelButton.setGravity(Gravity.CENTER | Gravity.LEFT);
			if (!TextUtils.isEmpty(cancelText)) {
				cancelButton.setText(cancelText);
			}
			cancelButton.setTextColor(cancelTextColor);
			if (cancelTextSize != 0) {
				cancelButton.setTextSize(cancelTextSize);
			}
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismiss comes before the callback, so onCancel runs with the dialog already
					// closing; the confirm button works the same way.
					dismiss();
					onCancel();
				}
			});
			title.addView(cancelButton);
		}

		{
			TextView textView = new TextView(activity);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.rightMargin = lp.leftMargin = (int) ScreenUtils.dp2px(activity, 20);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			textView.setLayoutParams(lp);
			textView.setGravity(Gravity.CENTER);
			if (!TextUtils.isEmpty(titleText)) {
				textView.setText(titleText);
			}
			textView.setTextColor(titleTextColor);
			if (titleTextSize != 0) {
				textView.setTextSize(titleTextSize);
			}
			title.addView(textView);
		}

		{
			Button sureButton = new Button(activity);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			sureButton.setLayoutParams(lp);
			sureButton.setMinWidth(0);
			sureButton.setMinHeight(0);
			sureButton.setBackgroundColor(Color.TRANSPARENT);
			sureButton.setPadding(padding, padding / 2, padding, padding / 2);
			sureButton.setGravity(Gravity.CENTER | Gravity.RIGHT);
			if (!TextUtils.isEmpty(confirmText)) {
				sureButton.setText(confirmText);
			}
			sureButton.setTextColor(confirmTextColor);
			if (confirmTextSize != 0) {
				sureButton.setTextSize(confirmTextSize);
			}
			sureButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					onConfirm();
				}
			});
			title.addView(sureButton);
		}

		return title;
	}

	protected void onConfirm() {

	}

	protected void onCancel() {

	}
}
