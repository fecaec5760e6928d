// Stand-in for the XRefreshView pull-to-refresh library (can't be had here): the ScrollView that
// an XRefreshView wraps.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Adds nothing to ScrollView.
 */
public class XScrollView extends ScrollView {
    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
