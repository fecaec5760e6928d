/*
 * TextView that the refresh library drives through IHeaderCallBack, showing one fixed prompt per
 * state.
 */
package com.solriza.yinzipu.views.customview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * MRefreshView's pull-down header: a line of text that follows the refresh states.
 */
public class RefreshDownView extends TextView implements IHeaderCallBack {

    public RefreshDownView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 16 dp above and below the text.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        // Starts with the idle prompt before any state call arrives.
        onStateNormal();
    }

    @Override
    public void onStateNormal() {
        setText("下拉刷新");
    }

    @Override
    public void onStateReady() {
        setText("释放刷新");
    }

    @Override
    public void onStateRefreshing() {
        setText("正在刷新");
    }

    @Override
    public void onStateFinish(boolean success) {
        // The same text whether the refresh succeeded or not.
        setText("刷新完成");
    }
}
