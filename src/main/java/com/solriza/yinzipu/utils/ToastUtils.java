/*
 * Shows toasts from any thread by posting them through a shared Handler on the main looper.
 */
package com.solriza.yinzipu.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solriza.yinzipu.App;

public class ToastUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Object toastLock = new Object();

    public static void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showToast(final String message, final int duration) {
        // The extra thread only posts the Runnable; each toast is built and shown on the main
        // thread with the application context App.app.
        Thread toastThread = new Thread(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (toastLock) {
                            // Each post takes toastLock before makeText and show, one toast per
                            // post.
                            Toast.makeText(App.app, message, duration).show();
                        }
                    }
                });
            }
        });
        toastThread.start();
    }
}
