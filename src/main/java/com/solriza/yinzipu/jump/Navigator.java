/*
 * Callback that receives an Intent to jump with.
 */
package com.solriza.yinzipu.jump;

import android.content.Intent;

public interface Navigator {

    void jump(Intent intent);

}
