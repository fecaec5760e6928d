package com.solriza.yinzipu.views.customview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.andview.refreshview.callback.IFooterCallBack;

/**
 * Load-more footer of the lists: a line of text that follows the load states.
 */
public class RefreshUpView extends TextView implements IFooterCallBack {

    public RefreshUpView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        onStateReady();
    }

    @Override
    public void onStateReady() {
        setText("上拉加载更多");
    }

    @Override
    public void onStateRefreshing() {
        setText("正在加载");
    }

    @Override
    public void onStateFinish() {
        setText("上拉加载更多");
    }

    @Override
    public void onStateComplete() {
        setText("没有更多数据了");
    }
}
