/*
 * Subclass of the library footer that adds nothing, so lists can name it as their own footer type.
 */
package com.solriza.yinzipu.views.customview;

import android.content.Context;

import com.andview.refreshview.XRefreshViewFooter;

/**
 * Load-more footer of the lists: the library's line of text that follows the load states.
 */
public class RefreshUpView extends XRefreshViewFooter {

    public RefreshUpView(Context context) {
        super(context);
    }
}
