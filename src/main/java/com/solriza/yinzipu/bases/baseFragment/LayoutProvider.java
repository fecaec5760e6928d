package com.solriza.yinzipu.bases.baseFragment;

import android.support.annotation.LayoutRes;

/**
 * BaseFragment inflates this layout only when the returned id is positive.
 */
public interface LayoutProvider {

    /**
     * fragment createView方法中显示的layout
     *
     * @return 返回一个layout id
     */
    @LayoutRes
    int getCreateViewLayoutId();

}
