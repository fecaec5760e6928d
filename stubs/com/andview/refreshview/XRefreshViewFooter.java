// Stand-in for the XRefreshView pull-to-refresh library (can't be had here): its plain load-more
// footer, a line of text that follows the footer states.
package com.andview.refreshview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.andview.refreshview.callback.IFooterCallBack;

/**
 * A centered TextView whose text shows load-more, loading or no-more-data for each state.
 */
public class XRefreshViewFooter extends TextView implements IFooterCallBack {
    public XRefreshViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        onStateReady();
    }

    @Override
    public void onStateReady() {
        setText("上拉加载更多");
    }

    @Override
    public void onStateRefreshing() {
        setText("正在加载...");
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
