/*
 * A modal loading screen that other code can reach through the static instance while it is open.
 * onCreate records the instance and its start time, applies the opening window animation and
 * blocks dismissal by outside touches. finish clears the reference again. The back key is not
 * handled by the activity but announced on RxBus as event 5001.
 */
package com.solriza.yinzipu.views.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;

public class LoadingActivity extends Activity {

    /**
     * Set in onCreate and cleared in finish.
     */
    public static LoadingActivity instance;

    /**
     * Creation time in ms, set in onCreate.
     */
    public long startTime;

    protected int enterAnim;

    protected int exitAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        startTime = System.currentTimeMillis();

        getWindow().getAttributes().windowAnimations = R.anim.load_open_anim;

        setContentView(R.layout.activity_loading);
        setFinishOnTouchOutside(false); //不可消失
    }

    @Override
    protected void onPause() {
        // Suppresses the transition animation when this screen is paused.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(enterAnim, exitAnim);
        instance = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is posted as event 5001 and never reaches super.onKeyDown, so the
        // activity does not close on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RxBus.getInstance().post(new BusEvent(5001));
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
