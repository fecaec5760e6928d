/*
 * Visits several screens of the personal tab. The invite records of a member who has invited
 * nobody show an empty view whose button closes the screen. The news list loads a further page
 * when scrolled to its end, and its rows open a web detail. The safety screen has two pages, each
 * with an image. On the auto-invest screen, the amount field accepts typing and the deadline
 * picker, once confirmed, fills in tomorrow's date. click searches dialog views by their text,
 * depth first.
 */
package com.solriza.yinzipu.personal;

import static com.solriza.yinzipu.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.activity.InviteRecordActivity;
import com.solriza.yinzipu.views.activity.MyAutoInvestActivity;
import com.solriza.yinzipu.views.activity.NewsListActivity;
import com.solriza.yinzipu.views.activity.SafetyActivity;
import com.solriza.yinzipu.views.activity.WebViewActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 44, 45 and 46: auto-invest settings, the news list with its pages, the two safety pages; and the
 * invite records' empty view (job 43) of a member who has invited nobody. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsSafetyAutoInvestTest {
    private static final String PHONE = "13900000006";

    /** Clicks the view under root that shows exactly that text. */
    private static boolean click(View root, String text) {
        // A TextView showing exactly the text is clicked, and performClick's result is returned;
        // if that result is false, the search goes on among the following siblings.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        // Children are searched in order, so the first match found depth first wins, and a view
        // that is not a ViewGroup ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (click(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void newsSafetyAndAutoInvestScreens() throws Exception {
        Personal.signedIn(PHONE);
        InviteRecordActivity invited = Personal.open("邀请记录", InviteRecordActivity.class);
        await(() -> Personal.shown(invited.findViewById(R.id.jump)));
        // For a member who has invited nobody, the empty view's button closes the invite records.
        invited.findViewById(R.id.jump).performClick();
        assertTrue(invited.isFinishing());

        NewsListActivity news = Personal.open("新闻资讯", NewsListActivity.class);
        // The first page brings more than 15 items. Scrolling to the last one loads another page,
        // so the count rises above 18.
        await(() -> news.rv.getAdapter().getItemCount() > 15);
        news.rv.scrollToPosition(news.rv.getAdapter().getItemCount() - 1);
        await(() -> news.rv.getAdapter().getItemCount() > 18);
        news.rv.scrollToPosition(0);
        // await returns the first row once it has been laid out, and clicking it opens the news
        // detail page.
        await(() -> news.rv.getChildAt(0)).performClick();
        assertTrue(Personal.started(WebViewActivity.class).getStringExtra("WebViewActivity_urlString")
                .startsWith(AppConstants.WebUrls.newsDetailUrl()));

        SafetyActivity safety = Personal.open("安全保障", SafetyActivity.class);
        ViewPager pager = (ViewPager) safety.findViewById(R.id.viewpager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(2, pages.getCount());
        // Turning to page 1 makes the second fragment create its view, so both pages can then be
        // checked for an image.
        pager.setCurrentItem(1);
        await(() -> pages.getItem(1).getView());
        for (int i = 0; i < 2; i++) {
            assertNotNull(((ImageView) pages.getItem(i).getView().findViewById(R.id.img)).getDrawable());
        }

        MyAutoInvestActivity auto = Personal.open("自动投标", MyAutoInvestActivity.class);
        // Without a newline the amount is only typed, not submitted, and the field keeps "500".
        Personal.type(auto, auto.retention_amount, "500");
        assertEquals("500", auto.retention_amount.getText().toString());
        auto.layout_deadline.performClick();
        // Confirming the picker without changing it sets tomorrow's date, formatted as yyyy-MM-dd.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成"));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), auto.txt_deadline.getText().toString());
    }
}
