// Stand-in for the XRefreshView pull-to-refresh library (can't be had here): the states that
// XRefreshView reports to a custom header view.
package com.andview.refreshview.callback;

/**
 * Four header states; finish alone reports success.
 */
public interface IHeaderCallBack {
    /** Pulled less than the header's height: releasing does nothing. */
    void onStateNormal();

    /** Pulled past the header's height: releasing refreshes. */
    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);
}
