/*
 * Builds a dark full-screen FrameLayout holding a bitmap copy of the target and a hint TextView,
 * then shows it in a focusable PopupWindow. setView must run before show: show reads targetCopy,
 * and the hint as child 1, which relies on the copy being added first. The horizontal place comes
 * from a margin equal to the target's screen x; the vertical one is set after layout by turning
 * targetY into the layer's own coordinates.
 */
package com.solriza.yinzipu.views.customview.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solriza.yinzipu.utils.AppUtils;

/**
 * Novice guide over the invest popup: the screen is dimmed except for a copy of the invest
 * button, drawn where the button is, with a hint above it. A tap anywhere closes the guide.
 */
public class GuideMakeMoney {

    private Context context;
    private FrameLayout guideView;
    private ImageView targetCopy;
    /**
     * Screen y of the target's top, as given to setView.
     */
    private int targetY;

    public GuideMakeMoney(Context context) {
        this.context = context;
        guideView = new FrameLayout(context);
        // The dark layer covers everything except the copy drawn on top of it.
        guideView.setBackgroundColor(0xb3000000);
    }

    /**
     * @param y      the target's top on the screen
     * @param target the view to point out
     */
    public void setView(int y, LinearLayout target) {
        targetY = y;
        int[] location = new int[2];
        // Only the x of the screen location is used; the y comes from the caller.
        target.getLocationOnScreen(location);
        targetCopy = new ImageView(context);
        // A picture of the target, so it shows undimmed above the dark layer while the real view
        // stays below.
        targetCopy.setImageBitmap(AppUtils.getViewBitmap(target));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(target.getWidth(), target.getHeight());
        params.leftMargin = location[0];
        guideView.addView(targetCopy, params);

        TextView hint = new TextView(context);
        hint.setText("点击这里，立即投资");
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(16);
        hint.setGravity(Gravity.CENTER);
        // The hint spans the width with its text centred; its y is set later in show.
        guideView.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        // Focusable, so BACK reaches the popup.
        final PopupWindow window = new PopupWindow(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Transparent background; the layer's own colour shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere closes the guide; the copy has no listener of its own, so a tap
                // on it also reaches the layer.
                window.dismiss();
            }
        });
        // Screen to window coordinates: the copy sits over the target, the hint just above it.
        guideView.post(new Runnable() {
            @Override
            public void run() {
                int[] origin = new int[2];
                guideView.getLocationOnScreen(origin);
                // Runs after the popup is laid out, so the layer's screen position and the hint's
                // height are known. Example: targetY 1200 with the layer at screen y 50 gives top
                // 1150; a 60 px hint at density 2 then sits at 1150 - 60 - 32 = 1058.
                int top = targetY - origin[1];
                targetCopy.setY(top);
                View hint = guideView.getChildAt(1);
                hint.setY(top - hint.getHeight() - 16 * context.getResources().getDisplayMetrics().density);
            }
        });
        // The context must be an Activity; its decor view anchors the popup at the window's
        // top-left.
        window.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }
}
