/*
 * Callback whose single onAction method runs an action.
 */
package com.solriza.yinzipu.jump;

public interface ActionListener {
    void onAction();
}
