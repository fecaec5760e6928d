/*
 * Reacts to JPush broadcasts. When a notification arrives while the app is in the foreground, it
 * shows an in-app dialog with the alert text. When the user opens a notification, it goes straight
 * to that notification's target page. The target URL comes from the notification's extra JSON
 * under the key target and is kept in targetUrl, which both branches and the dialog's confirm
 * callback read. openTarget starts WebViewActivity from the current top activity.
 */
package com.solriza.yinzipu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.DialogHelper;
import com.solriza.yinzipu.utils.LockManager;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.views.activity.WebViewActivity;

public class JPushReceiver extends BroadcastReceiver {

    /**
     * Starts empty and is assigned only when an extra carries target; otherwise it keeps whatever
     * this instance last stored.
     */
    private String targetUrl = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(JPushInterface.ACTION_NOTIFICATION_RECEIVED)) {

            Bundle bundle = intent.getExtras();
            String title = bundle.getString(JPushInterface.EXTRA_ALERT);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Checks for the substring on the raw JSON text before parsing it into a map. The cast
            // expects the value to be a string.
            if (extra.contains("target")) {
                targetUrl = (String) AppUtils.parseJsonToMap(extra).get("target");
            }

            if (LockManager.isAppInForeground()) {
                // With no URL, one dismiss button is enough; otherwise a second button opens the
                // page.
                if(ObjectUtils.isEmpty(targetUrl)){

                    DialogHelper.getInstance(App.topActivity()).showSingleButtonDialog("icon_infomation", title, "知道了", new DialogHelper.SelectListener() {
                        @Override
                        public void onSelected(Object obj) {
                        }
                    });

                }else{
                    DialogHelper.getInstance(App.topActivity()).showDoubleButtonDialog("icon_infomation", title, "知道了", "立即查看", new DialogHelper.ConfirmListener() {
                        @Override
                        public void confirm(Object obj) {
                            // Reads targetUrl when the button is tapped, not when the dialog is
                            // built. Clearing every JPush notification also removes the tray entry
                            // for this one.
                            JPushInterface.clearAllNotifications(App.app);
                            openTarget(targetUrl);
                        }

                        @Override
                        public void cancel(Object obj) {
                        }
                    });
                }
            }

        } else if (action.equals(JPushInterface.ACTION_MESSAGE_RECEIVED)) {
            // custom messages are not handled
        } else if (action.equals(JPushInterface.ACTION_NOTIFICATION_OPENED)) {
            Bundle bundle = intent.getExtras();

            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (extra.contains("target")) {
                targetUrl = (String) AppUtils.parseJsonToMap(extra).get("target");
                openTarget(targetUrl);
            }
        }
    }

    private void openTarget(String targetUrl) {
        Intent intent = new Intent(App.topActivity(), WebViewActivity.class);
        intent.putExtra("WebViewActivity_urlString", targetUrl);
        App.topActivity().startActivity(intent);
        // Must come directly after startActivity for the slide animation to apply to this launch.
        App.topActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
