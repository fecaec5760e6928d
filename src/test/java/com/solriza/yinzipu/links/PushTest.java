/*
 * Simulates JPush notifications by broadcasting the push intents with the package name as
 * category, the alert text and a JSON extras string. While home is open, a received notification
 * shows a dialog. Its button text and cancel button depend on whether the extras carry a target.
 * An opened notification goes straight to the target in WebViewActivity. The alias test checks
 * that the push alias follows the member's record ID and is emptied on logout.
 */
package com.solriza.yinzipu.links;

import static com.solriza.yinzipu.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.home.HomeTest;
import com.solriza.yinzipu.home.ListsTest;
import com.solriza.yinzipu.home.UpdateTest;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushTest {

    /** Broadcasts a notification intent as the push service does. */
    static void push(String action, String alert, String extras) {
        // Extras is raw JSON text, for example {"target":"<url>"}, or {} for no target.
        Intent intent = new Intent(action).addCategory(App.app.getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, alert).putExtra(JPushInterface.EXTRA_EXTRA, extras);
        App.app.sendBroadcast(intent);
    }

    @Test
    public void notificationWhileOpenShowsDialogAndOpensTarget() throws Exception {
        HomeTest.home();
        String target = StartApp.server().baseUrl() + "/About/Us";
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "新项目上线", "{\"target\":\"" + target + "\"}");
        // With a target, the OK button reads the view text and clicking it opens the target in
        // WebViewActivity.
        Dialog dialog = UpdateTest.dialogSaying("新项目上线");
        TextView view = (TextView) dialog.findViewById(R.id.dialog_button_ok);
        assertEquals("立即查看", view.getText().toString());
        view.performClick();
        assertEquals(target, ListsTest.started(WebViewActivity.class).getStringExtra("WebViewActivity_urlString"));
    }

    @Test
    public void notificationWithoutTargetOnlyInforms() throws Exception {
        HomeTest.home();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "系统维护通知", "{}");
        Dialog dialog = UpdateTest.dialogSaying("系统维护通知");
        // With empty extras, the OK button reads the acknowledge text and the dialog has no cancel
        // button.
        assertEquals("知道了", ((TextView) dialog.findViewById(R.id.dialog_button_ok)).getText().toString());
        assertNull(dialog.findViewById(R.id.dialog_button_cancel));
    }

    @Test
    public void tappedNotificationOpensTarget() throws Exception {
        HomeTest.home();
        String target = StartApp.server().baseUrl() + "/WapArticle/Details/20";
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "安全保障", "{\"target\":\"" + target + "\"}");
        // An opened notification skips the dialog and starts WebViewActivity directly.
        assertEquals(target, ListsTest.started(WebViewActivity.class).getStringExtra("WebViewActivity_urlString"));
    }

    @Test
    public void aliasIsTheMemberAfterLoginAndEmptyAfterLogout() throws Exception {
        HomeTest.home();
        StartApp.signIn("13500000001", "abc123");
        // After sign-in the alias equals the user's record ID. Logout is awaited until the session
        // reports logged out, and only then must the alias be an empty string.
        assertEquals(UserSession.getInstance().getUser().getRecordID(), JPushInterface.getAlias());
        UserSession.getInstance().logout();
        await(() -> !UserSession.getInstance().isLoggedIn());
        assertEquals("", JPushInterface.getAlias());
    }
}
