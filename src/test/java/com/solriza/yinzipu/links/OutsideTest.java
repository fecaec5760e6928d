/*
 * Covers entry from outside the app: the WeChat callback activity, and a login whose account has a
 * campaign. fromWechat() resolves the package-relative .wxapi.WXEntryActivity name through the
 * manifest, checks that it targets WXEntryActivity, and returns an intent aimed at that class. The
 * login test captures System.out so it can wait on the API log while signing in.
 */
package com.solriza.yinzipu.links;

import static com.solriza.yinzipu.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.home.HomeTest;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.LuncherActivity;
import com.solriza.yinzipu.views.activity.WXEntryActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OutsideTest {

    /** WeChat starts the callback by the name its SDK expects. */
    static Intent fromWechat() {
        Intent intent = new Intent().setComponent(new ComponentName(App.app.getPackageName(), App.app.getPackageName() + ".wxapi.WXEntryActivity"));
        ResolveInfo to = App.app.getPackageManager().resolveActivity(intent, 0);
        // targetActivity is set for an activity-alias, so this asserts the name WeChat uses is an
        // alias for WXEntryActivity.
        assertEquals(WXEntryActivity.class.getName(), to.activityInfo.targetActivity);
        return intent.setClass(App.app, WXEntryActivity.class);
    }

    @Test
    public void wechatRequestLaunchesTheAppAndExtendMessageToasts() throws Exception {
        // A bare callback launches LuncherActivity, while a show command toasts its extInfo text.
        Robolectric.buildActivity(WXEntryActivity.class, fromWechat()).setup();
        Intent launch = shadowOf(App.app).getNextStartedActivity();
        assertEquals(LuncherActivity.class.getName(), launch.getComponent().getClassName());

        Robolectric.buildActivity(WXEntryActivity.class, fromWechat().putExtra("command", "show").putExtra("extInfo", "yzp:invite")).setup();
        await(() -> "yzp:invite".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginWithCampaignFetchesActivateInfo() throws Exception {
        HomeTest.home();
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.out is swapped for an auto-flushing buffer so log lines can be polled; finally
        // restores it and replays what was captured.
        System.setOut(new PrintStream(log, true));
        try {
            StartApp.signIn("13500000021", "abc123");
            assertTrue(UserSession.getInstance().getUser().isHasActivity());
            await(() -> log.toString().contains("API couponservice.svc/getactivateinfo -> 0"));
            // Waits just over a second after the getactivateinfo call is logged, lets queued work
            // run, and then requires that no toast appeared.
            Thread.sleep(1100);
            StartApp.await(() -> true);
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            System.setOut(out);
            out.print(log);
        }
    }
}
