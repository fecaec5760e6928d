/*
 * Callback receiving a selected page position through onPageSelected2.
 */
package com.solriza.yinzipu.jump;

public interface PageChangeListener {
    void onPageSelected2(int position);
}
