// Stand-in for the XRefreshView pull-to-refresh library, which can't be had here. A small working
// replacement: pulling the content down past the header's height refreshes, a RecyclerView content
// whose last row (the adapter's load-more footer) comes into view loads more while pull-load is on and
// not complete, and the custom header and footer follow the states through their callbacks.
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

public class XRefreshView extends FrameLayout {
    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    private XRefreshViewListener listener;
    private View header;
    private View footer;
    private View emptyView;
    private boolean pullLoadEnable = true;
    private boolean autoLoadMore = true;
    private boolean moveForHorizontal;
    private boolean refreshing;
    private boolean refreshOnLayout;
    private boolean loadingMore;
    private boolean loadComplete;
    private int pinnedTime;
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;
    private int offset;
    private RecyclerView watched;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setCustomHeaderView(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        moveTo(0);
    }

    public void setCustomFooterView(View view) {
        footer = view;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** As in the library, automatic loading switches pull-load back on. */
    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
        if (auto) {
            pullLoadEnable = true;
        }
    }

    /**
     * Ignored in this stub; in the library, true makes the view start a refresh by itself once it
     * is laid out.
     */
    public void setAutoRefresh(boolean autoRefresh) {
    }

    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /**
     * The empty view lies over the content while the content has no rows to show, and takes no
     * room once a list has rows; its owner shows and hides it.
     */
    public void setEmptyView(View view) {
        emptyView = view;
        view.setTranslationZ(1);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Ignored in this stub; in the library, true hides the footer after setLoadComplete(true).
     */
    public void setHideFooterWhenComplete(boolean hide) {
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    public void startRefresh() {
        // As in the library, a refresh asked for before the first layout runs once laid out (here
        // only while no listener is set, the case where running it at once would lose it).
        if (listener == null && !isLaidOut()) {
            refreshOnLayout = true;
            return;
        }
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (header instanceof IHeaderCallBack) {
            ((IHeaderCallBack) header).onStateRefreshing();
        }
        moveTo(headerHeight());
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (header instanceof IHeaderCallBack) {
            ((IHeaderCallBack) header).onStateFinish(true);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) {
                    moveTo(0);
                }
            }
        }, pinnedTime);
    }

    public void stopLoadMore() {
        loadingMore = false;
        IFooterCallBack callBack = footerCallBack();
        if (callBack != null) {
            callBack.onStateFinish();
        }
    }

    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        if (complete) {
            loadingMore = false;
        }
        IFooterCallBack callBack = footerCallBack();
        if (callBack != null) {
            if (complete) {
                callBack.onStateComplete();
            } else {
                callBack.onStateReady();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (refreshOnLayout) {
            refreshOnLayout = false;
            startRefresh();
        }
        if (emptyView != null) {
            View content = content();
            RecyclerView.Adapter adapter = content instanceof RecyclerView ? ((RecyclerView) content).getAdapter() : null;
            boolean hasRows = adapter instanceof BaseRecyclerAdapter ? ((BaseRecyclerAdapter) adapter).getAdapterItemCount() > 0
                    : adapter != null && adapter.getItemCount() > 0;
            if (hasRows) {
                emptyView.layout(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        watchContent();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != emptyView && child != footer) {
                return child;
            }
        }
        return null;
    }

    private void watchContent() {
        View content = content();
        if (content instanceof RecyclerView && content != watched) {
            watched = (RecyclerView) content;
            watched.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    checkLoadMore(recyclerView);
                }
            });
        }
    }

    private IFooterCallBack footerCallBack() {
        View view = footer;
        if (watched != null && watched.getAdapter() instanceof BaseRecyclerAdapter) {
            view = ((BaseRecyclerAdapter) watched.getAdapter()).getCustomLoadMoreView();
        }
        return view instanceof IFooterCallBack ? (IFooterCallBack) view : null;
    }

    /** Loads more when the list's last row is on screen and below the top of the list. */
    private void checkLoadMore(RecyclerView recyclerView) {
        if (!pullLoadEnable || !autoLoadMore || loadComplete || loadingMore || refreshing || listener == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || recyclerView.canScrollVertically(1)) {
            return;
        }
        View last = recyclerView.getLayoutManager() == null ? null
                : recyclerView.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1);
        if (last == null || !recyclerView.canScrollVertically(-1) && adapter.getItemCount() <= 1) {
            return;
        }
        loadingMore = true;
        IFooterCallBack callBack = footerCallBack();
        if (callBack != null) {
            callBack.onStateRefreshing();
        }
        listener.onLoadMore(false);
    }

    private int headerHeight() {
        if (header == null) {
            return 0;
        }
        if (header.getMeasuredHeight() == 0) {
            header.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return header.getMeasuredHeight();
    }

    private void moveTo(int y) {
        offset = y;
        if (header != null) {
            header.setTranslationY(y - headerHeight());
        }
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    private boolean contentAtTop() {
        View content = content();
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startsDrag(ev);
    }

    /** Notes where a touch goes down, and whether a move from there is a pull down at the top. */
    private boolean startsDrag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = ev.getY() - downY;
            boolean horizontal = moveForHorizontal && dx > Math.abs(dy);
            dragging = !horizontal && header != null && !refreshing && dy > touchSlop && dy > dx && contentAtTop();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!startsDrag(ev)) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && header != null;
        }
        int height = headerHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo((int) Math.max(0, (ev.getY() - downY) / 2));
                if (header instanceof IHeaderCallBack) {
                    if (offset >= height) {
                        ((IHeaderCallBack) header).onStateReady();
                    } else {
                        ((IHeaderCallBack) header).onStateNormal();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= height && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    moveTo(0);
                }
                break;
        }
        return true;
    }
}
