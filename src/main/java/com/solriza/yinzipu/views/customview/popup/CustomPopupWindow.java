/*
 * Wraps the content in a dimmed FrameLayout and shows that as a full-window PopupWindow over the
 * activity's decor view. The backdrop's click listener and the content's clickable flag split taps
 * between closing and the content. The animation style is chosen at show time and can be dropped
 * just before dismiss.
 */
package com.solriza.yinzipu.views.customview.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.solriza.yinzipu.R;

/**
 * Shows a view over the whole activity on a dimmed backdrop: at the bottom, or at the given
 * gravity. A tap on the backdrop or BACK closes it. Animated, it slides in and out at the bottom.
 */
public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow() {
        // Full width and height, so the backdrop covers the whole window.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable with a background, so BACK closes the popup.
        setFocusable(true);
        // Fully transparent, so only the backdrop's colour shows.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show(Activity activity, View content, boolean animated) {
        show(activity, content, animated, Gravity.BOTTOM);
    }

    public void show(Activity activity, View content, boolean animated, int gravity) {
        // A second show while open is ignored, so the same content is never added twice.
        if (isShowing()) {
            return;
        }
        // A view may have only one parent, so content from an earlier show or a layout is detached
        // first.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        FrameLayout backdrop = new FrameLayout(activity);
        // Half-transparent black.
        backdrop.setBackgroundColor(0x80000000);
        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes with the slide animation when one is set.
                dismiss(true);
            }
        });
        // Taps on the content itself must not reach the backdrop.
        content.setClickable(true);
        // Centred content wraps its width; at other gravities it spans the screen.
        int width = gravity == Gravity.CENTER ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        backdrop.addView(content, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        setContentView(backdrop);
        // 0 means no window animation.
        setAnimationStyle(animated ? R.style.AnimationPopupBottom : 0);
        // Shown at the top-left of the activity's window, which the MATCH_PARENT size then fills.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    public void dismiss(boolean animated) {
        if (!animated) {
            setAnimationStyle(0);
            // update() applies the new animation style to the open window, so the dismiss that
            // follows is instant.
            update();
        }
        dismiss();
    }
}
