/*
 * Base activity whose screens close with an edge swipe. It wires a SwipeBackHelper into the
 * lifecycle: onCreate builds and initialises the helper, and onPostCreate attaches the helper's
 * layout. When the normal findViewById lookup misses, it falls back to that layout.
 */
package com.solriza.yinzipu.supports.swipeback.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 支持滑动返回的Activity
 */
public class SwipeBackActivity extends AppCompatActivity {

    /**
     * Stays null until onCreate has returned from super.onCreate, so setSwipeBackEnable may only
     * be called after onCreate.
     */
    private SwipeBackHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.helper = new SwipeBackHelper(this);
        this.helper.initSwipeBack();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.helper.attachToActivity();
    }

    /**
     * Turns the edge swipe that closes this screen on or off.
     */
    public void setSwipeBackEnable(boolean enable) {
        this.helper.getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        if (null == view && null != this.helper) {
            return this.helper.findSwipeView(id);
        }
        return view;
    }
}
