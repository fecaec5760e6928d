// Stand-in for the XRefreshView pull-to-refresh library (can't be had here): the states that
// XRefreshView reports to a load-more footer view.
package com.andview.refreshview.callback;

/**
 * Four footer states, each a no-argument callback.
 */
public interface IFooterCallBack {
    /** More can be loaded. */
    void onStateReady();

    void onStateRefreshing();

    /** A load has ended. */
    void onStateFinish();

    /** Everything is loaded: no more loading until the list is refreshed. */
    void onStateComplete();
}
