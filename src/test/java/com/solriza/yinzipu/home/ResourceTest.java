/*
 * Tests the downloaded resource bundle. ResourceDownloadTask fetches a zip and UnzipTask unpacks
 * it under AppConstants.resourcePath; a failed download or a broken zip must leave the
 * "updateTime" preference unchanged. The second test follows a page from the StartApp server
 * through the first launch, then through the hidden trigger on the More tab's logo. It checks that
 * the home page then loads the unpacked copy.
 */
package com.solriza.yinzipu.home;

import static com.solriza.yinzipu.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.utils.PreferenceUtils;
import com.solriza.yinzipu.utils.ResourceDownloadTask;
import com.solriza.yinzipu.utils.UnzipTask;
import com.solriza.yinzipu.views.activity.HomeActivity;
import com.solriza.yinzipu.views.fragment.main.HomeFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResourceTest {

    /**
     * Builds a minimal page with a loadPage function, as the home page calls it; mark is the text
     * later looked for in the unpacked file.
     */
    private static String page(String mark) {
        return "<html><body>" + mark + "<script>function loadPage(p){}</script></body></html>";
    }

    @After // re-arms the click debouncer that all screens share
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailedDownloadOrBrokenZipIsNotRecordedAsDone() throws Exception {
        // Both tasks carry a later time, so any change to this seeded value would show that a
        // failure was recorded as done.
        PreferenceUtils.putValue("updateTime", "2010-02-08 10:00");
        // The server has nothing at this path, so the download fails.
        ResourceDownloadTask download = new ResourceDownloadTask(StartApp.server().baseUrl() + "/missing/yzp1.zip", "2031-01-01 10:00");
        download.execute();
        await(() -> download.getStatus() == AsyncTask.Status.FINISHED);
        // The folder may not exist yet when no bundle has been unpacked.
        AppConstants.resourcePath.mkdirs();
        File broken = new File(AppConstants.resourcePath, "broken.zip");
        Files.write(broken.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        // tasks run one after another, so this one ends after any that the download started
        UnzipTask unzip = new UnzipTask(broken, "2031-01-01 10:00");
        unzip.execute();
        await(() -> unzip.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals("2010-02-08 10:00", PreferenceUtils.getValue("updateTime", ""));
    }

    @Test
    public void resourcesUnpackAfterTokenAndFromHiddenTriggerAndPagesPreferThem() throws Exception {
        StartApp.server().putResource("views/home.html", page("first").getBytes(StandardCharsets.UTF_8));
        HomeActivity home = HomeTest.home();
        File local = new File(AppConstants.resourcePath, "views/home.html");
        // The seeded time also serves as the default, so a missing preference counts as not yet
        // updated.
        await(() -> local.exists() && !"2010-02-08 10:00".equals(PreferenceUtils.getValue("updateTime", "2010-02-08 10:00")));
        assertTrue(new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8).contains("first"));

        // More tab: the logo tapped quickly opens the resource dialog; its left button updates
        StartApp.server().putResource("views/home.html", page("second").getBytes(StandardCharsets.UTF_8));
        // Tab 3 is the More tab, which holds the logo.
        home.selectTab(3);
        Dialog dialog = null;
        // the taps count for one second each: a slow run gets fresh bursts of five
        for (int burst = 0; burst < 5 && dialog == null; burst++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Waiting over a second lets earlier taps drop out of the window before a new burst of
            // five.
            Thread.sleep(1100);
            for (int i = 0; i < 5 && dialog == null; i++) {
                // Up to five taps, 30 ms apart, stopping as soon as a dialog shows.
                home.findViewById(R.id.img_icon).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(30);
                Dialog d = ShadowDialog.getLatestDialog();
                // Only a showing dialog counts, since an older, closed one may still be the
                // latest.
                dialog = d != null && d.isShowing() ? d : null;
            }
        }
        // If no burst opened the dialog, dialog is still null here and the test fails.
        assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString().startsWith("当前资源更新时间"));
        dialog.findViewById(R.id.dialog_button_cancel).performClick();
        await(() -> "更新资源成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8).contains("second"));

        // the home page now loads the unpacked page
        ShadowWebView web = shadowOf(HomeFragment.instance.testWebView);
        ShadowWebView.LoadDataWithBaseURL before = web.getLastLoadDataWithBaseURL();
        // A pull-down refresh makes the fragment load its page again, now from the unpacked files.
        HomeFragment.instance.xfresh.startRefresh();
        ShadowWebView.LoadDataWithBaseURL after = await(() -> web.getLastLoadDataWithBaseURL() != before ? web.getLastLoadDataWithBaseURL() : null);
        // The base URL points into the unpacked static folder, so relative links resolve there.
        assertEquals("file://" + AppConstants.resourcePath + "/views/static", after.baseUrl);
        assertTrue(after.data.contains("second"));
    }
}
