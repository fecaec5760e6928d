/*
 * Shared swipe-back wiring for activities. The owner must call initSwipeBack in onCreate and then
 * attachToActivity in onPostCreate, in that order, because attaching uses the layout that the
 * first call inflates. Until initSwipeBack runs, findSwipeView returns null, setFinishAction does
 * nothing and getSwipeBackLayout returns null.
 */
package com.solriza.yinzipu.supports.swipeback.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.supports.swipeback.SwipeBackLayout;
import com.solriza.yinzipu.supports.swipeback.SwipeBackUtils;

import rx.functions.Action1;

/**
 * 滑动返回帮助类
 */
public class SwipeBackHelper {

    private Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void initSwipeBack() {
        // Clears both the window background and the decor view background before the swipe layout
        // is built.
        this.activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.activity.getWindow().getDecorView().setBackgroundDrawable(null);
        // Inflated with no parent; the layout is handed to the activity later, in
        // attachToActivity.
        this.swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this.activity).inflate(R.layout.view_swipeback, null);
        this.swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {

            @Override
            public void onSwiping(int previousState, float scrollPercent) {
            }

            @Override
            public void onSwipeEnd(int state) {
                // Each swipe end is passed to SwipeBackUtils together with the owning activity,
                // whatever the state value is.
                SwipeBackUtils.onSwipeEnd(activity);
            }

            @Override
            public void onSwipeStart() {
            }
        });
    }

    public void attachToActivity() {
        this.swipeBackLayout.attachToActivity(this.activity);
    }

    public View findSwipeView(int id) {
        if (null != this.swipeBackLayout) {
            return this.swipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return this.swipeBackLayout;
    }

    public void setFinishAction(Action1<Void> action) {
        if (null != this.swipeBackLayout) {
            this.swipeBackLayout.setFinishAction(action);
        }
    }
}
