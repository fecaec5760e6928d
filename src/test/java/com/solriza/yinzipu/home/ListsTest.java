/*
 * Tests the two lists of the make-money tab and holds helpers the other screen tests share: tab()
 * taps the bottom grid, and started() waits for a screen the app asked for. list() finds each
 * list's RecyclerView through ProjectsFragment's child fragments. The tests page through a list by
 * scrolling to its load-more footer and count rows without that footer. A failing load is shown by
 * the MRefreshView around the list, whose jump button loads again.
 */
package com.solriza.yinzipu.home;

import static com.solriza.yinzipu.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.utils.PreferenceUtils;
import com.solriza.yinzipu.views.activity.HomeActivity;
import com.solriza.yinzipu.views.activity.ProjectDetailActivity;
import com.solriza.yinzipu.views.activity.TransferDetailActivity;
import com.solriza.yinzipu.views.customview.MRefreshView;
import com.solriza.yinzipu.views.fragment.main.ProjectsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ListsTest {

    /**
     * Clicks the grid item with the child view at the same index, so the item must already be laid
     * out; position also serves as the id.
     */
    public static void tab(HomeActivity home, int position) {
        GridView menu = (GridView) home.findViewById(R.id.main_menu);
        menu.performItemClick(menu.getChildAt(position), position, position);
    }

    /** The list on page 0 (理财) or 1 (转让) of the make-money tab. */
    static RecyclerView list(int page) {
        // Child fragments are taken in the order the manager lists them: 0 is the project list, 1
        // the transfer list.
        Fragment f = ProjectsFragment.instance.getChildFragmentManager().getFragments().get(page);
        return (RecyclerView) f.getView().findViewById(R.id.rv);
    }

    /** Rows held by the adapter (the load-more footer not counted). */
    static int rows(RecyclerView rv) {
        // The footer is the last item, so 16 items mean 15 rows.
        return rv.getAdapter().getItemCount() - 1;
    }

    public static Intent started(Class<?> type) throws Exception {
        // Each poll pops one intent. One for another screen is dropped and the poll returns null,
        // so await tries again with the next.
        return await(() -> {
            Intent i = shadowOf(App.app).getNextStartedActivity();
            return i != null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
    }

    /** The load-more footer's text after scrolling to the end of the list. */
    static String footer(RecyclerView rv) throws Exception {
        // As the tests use it, bringing the footer into view is what makes the list ask for its
        // next page, so this both triggers load-more and reads the footer.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        await(() -> rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1) != null);
        return ((TextView) rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView).getText().toString();
    }

    static void tapRow(RecyclerView rv, int position) throws Exception {
        rv.scrollToPosition(position);
        // The holder exists only once the scroll has laid the row out.
        await(() -> rv.findViewHolderForAdapterPosition(position)).itemView.performClick();
    }

    /** Rows bound again (after load-more or scrolling back) show at most one corner badge each. */
    static void oneBadgeEach(RecyclerView rv) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View badge = rv.getChildAt(i).findViewById(R.id.badge_view);
            // A rebound row must not add its badge again, so a badge view holds two children at
            // most.
            assertTrue(badge == null || ((ViewGroup) badge).getChildCount() <= 2);
        }
    }

    @After // re-arms the click debouncer that all screens share
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void projectListPagesByFifteenAndOpensDetail() throws Exception {
        HomeActivity home = HomeTest.home();
        tab(home, 1);
        RecyclerView rv = await(() -> list(0));
        // Rows come 15 at a time: the first page fills 15, and the load-more from the footer adds
        // the last 5 of 20.
        await(() -> rows(rv) == 15);
        footer(rv);
        await(() -> rows(rv) == 20);
        assertEquals("没有更多数据了", footer(rv));
        rv.scrollToPosition(0);
        // Scrolling back to the top rebinds recycled rows, which oneBadgeEach then checks.
        await(() -> rv.findViewHolderForAdapterPosition(0));
        oneBadgeEach(rv);
        // Row 16 is the seventeenth project, and its detail intent must carry YZP20016.
        tapRow(rv, 16);
        // the project of 250,000 元
        assertEquals("募集25万元", ((TextView) rv.findViewHolderForAdapterPosition(16).itemView.findViewById(R.id.tv_datelimit)).getText().toString());
        assertEquals("YZP20016", started(ProjectDetailActivity.class).getStringExtra("ProjectDetailActivity_dataID"));
    }

    @Test
    public void transferListPagesAndOpensDetail() throws Exception {
        HomeActivity home = HomeTest.home();
        tab(home, 1);
        // attornBar switches the tab to its transfer page, which is list 1.
        ProjectsFragment.instance.attornBar.performClick();
        RecyclerView rv = await(() -> list(1));
        await(() -> rows(rv) == 15);
        footer(rv);
        // 15 rows come on the first page and 3 more on the second.
        await(() -> rows(rv) == 18);
        assertEquals("没有更多数据了", footer(rv));
        oneBadgeEach(rv);
        tapRow(rv, 17);
        assertTrue(started(TransferDetailActivity.class).getStringExtra("TransferDetailActivity_dataID").startsWith("ZR"));
    }

    @Test
    public void failingListShowsItsMessageAndRefreshes() throws Exception {
        HomeActivity home = HomeTest.home();
        String clientId = (String) PreferenceUtils.getValue("clientid", "");
        // An unknown client id makes the list request fail with the server's message.
        PreferenceUtils.putValue("clientid", "unknown-client");
        tab(home, 1);
        MRefreshView view = (MRefreshView) await(() -> list(0)).getParent();
        await(() -> "客户端未登记，请重新打开应用".contentEquals(view.txt.getText()) && view.txt.isShown());
        // The id is put back before the refresh tap, so the reload succeeds.
        PreferenceUtils.putValue("clientid", clientId);
        assertEquals("点击刷新", view.jump.getText().toString());
        view.jump.performClick();
        await(() -> rows(list(0)) == 15);
        // After a good load the jump button is hidden but keeps its space.
        assertEquals(View.INVISIBLE, view.jump.getVisibility());
    }
}
