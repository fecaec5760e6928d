/*
 * Tests AppUpdater against the version the StartApp server announces. A newer version brings a
 * prompt, a warning on mobile data, a progress popup and finally an install request; a forced one
 * on Wi-Fi downloads at once. The app's own version is 1.0.0, so an older or equal announcement
 * only changes the check text, and an equal one also offers to remove an old package. Each test
 * sets the server's version and the shadow network before home() launches the app, since the check
 * runs at start.
 */
package com.solriza.yinzipu.home;

import static com.solriza.yinzipu.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.utils.AppUpdater;
import com.solriza.yinzipu.views.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpdateTest {

    /**
     * The app picks the mobile-data warning from the active network's type, so tests set it before
     * the check runs.
     */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) App.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Waits for the latest dialog that is showing and whose content text contains text, and
     * returns it.
     */
    public static Dialog dialogSaying(String text) throws Exception {
        return await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && ((TextView) d.findViewById(R.id.content)).getText().toString().contains(text) ? d : null;
        });
    }

    /**
     * Pops started activities until one has the APK MIME type, which is how the app asks to
     * install the download.
     */
    private static Intent install() throws Exception {
        return await(() -> {
            Intent i = shadowOf(App.app).getNextStartedActivity();
            return i != null && "application/vnd.android.package-archive".equals(i.getType()) ? i : null;
        });
    }

    @After // re-arms the click debouncer that all screens share
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionPromptsDownloadsAndInstalls() throws Exception {
        StartApp.server().setVersion("9.9.9", false);
        network(ConnectivityManager.TYPE_MOBILE);
        HomeActivity home = HomeTest.home();
        TextView check = (TextView) home.findViewById(R.id.check_text);
        // The check text names the announced version once the check has answered.
        await(() -> "最新版本9.9.9".contentEquals(check.getText()));

        // OK on the new-version prompt, then OK on the mobile-data warning, which appears only
        // because the network was set to TYPE_MOBILE.
        dialogSaying("有新版本").findViewById(R.id.dialog_button_ok).performClick();
        dialogSaying("当前网络为2/3/4G").findViewById(R.id.dialog_button_ok).performClick();
        PopupWindow popup = await(() -> shadowOf(App.app).getLatestPopupWindow());
        TextView progress = (TextView) popup.getContentView().findViewById(R.id.progress_text1);
        Intent install = install();
        assertTrue(install.getData().getPath().endsWith("UpdateDemoRelease.apk"));
        // The progress line must still hold its "MB / " text when the install request has come.
        assertTrue(progress.getText().toString().contains("MB / "));
    }

    @Test
    public void forcedUpdateOnWifiDownloadsAtOnce() throws Exception {
        // true marks the update as forced.
        StartApp.server().setVersion("9.9.9", true);
        network(ConnectivityManager.TYPE_WIFI);
        HomeTest.home();
        PopupWindow popup = await(() -> shadowOf(App.app).getLatestPopupWindow());
        // A forced update hides the cancel button, so the download cannot be stopped.
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.cancle_button).getVisibility());
        install();
    }

    @Test
    public void aFailedDownloadClosesTheProgressAndSaysSo() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        HomeActivity home = HomeTest.home();
        // The updater is started directly, with a URL that has no file behind it, leaving the
        // server's version alone.
        new AppUpdater(home, StartApp.server().baseUrl() + "/download/none.apk", home.getWindow().getDecorView()).checkUpdate();
        dialogSaying("有新版本").findViewById(R.id.dialog_button_ok).performClick();
        PopupWindow popup = await(() -> shadowOf(App.app).getLatestPopupWindow());
        // The progress popup is shown first and must close once the download fails.
        await(() -> !popup.isShowing());
        await(() -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void olderVersionWithATwoDigitPartIsNotOffered() throws Exception {
        // Parts compare one by one: the first part 0 is below the app's 1, so 0.12.0 is older.
        StartApp.server().setVersion("0.12.0", false);
        HomeActivity home = HomeTest.home();
        TextView check = (TextView) home.findViewById(R.id.check_text);
        await(() -> "已是最新版本".contentEquals(check.getText()));
        Dialog shown = ShadowDialog.getLatestDialog();
        // Either no dialog was shown, or the latest one is not the new-version prompt.
        assertTrue(shown == null || !((TextView) shown.findViewById(R.id.content)).getText().toString().contains("有新版本"));
    }

    @Test
    public void sameVersionIsCurrentAndOldAppIsOfferedForUninstall() throws Exception {
        PackageInfo old = new PackageInfo();
        old.packageName = "v2.yinzipu.solriza.com.yzpv2";
        // A package installed under the old app's name is what makes the app offer the uninstall.
        shadowOf(App.app.getPackageManager()).installPackage(old);
        StartApp.server().setVersion("1.0.0", false);
        HomeActivity home = HomeTest.home();
        TextView check = (TextView) home.findViewById(R.id.check_text);
        await(() -> "已是最新版本".contentEquals(check.getText()));
        // With nothing newer to offer, the check row is disabled.
        assertFalse(home.findViewById(R.id.check_update).isEnabled());

        dialogSaying("是否卸载旧版本app").findViewById(R.id.dialog_button_ok).performClick();
        Intent delete = await(() -> {
            Intent i = shadowOf(App.app).getNextStartedActivity();
            return i != null && Intent.ACTION_DELETE.equals(i.getAction()) ? i : null;
        });
        // The delete request names the old package in a package: URI.
        assertEquals("package:v2.yinzipu.solriza.com.yzpv2", delete.getDataString());
    }
}
