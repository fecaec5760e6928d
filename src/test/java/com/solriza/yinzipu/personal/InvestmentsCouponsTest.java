/*
 * Signs in, binds a card and looks up the member's coupon of category 1, then invests 1000 in
 * project YZP20019 with that coupon through the API. It then checks the results on two screens. My
 * investments shows the coupon and the amount in its first tab, the total, the schedule with a
 * link back to the project, and an empty second tab. My coupons shows the count, lists the used
 * coupon under the second tab, and an unused coupon taken from the first tab leads back to home.
 */
package com.solriza.yinzipu.personal;

import static com.solriza.yinzipu.StartApp.await;
import static com.solriza.yinzipu.StartApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.entity.Gift;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.HomeActivity;
import com.solriza.yinzipu.views.activity.MyGiftActivity;
import com.solriza.yinzipu.views.activity.MyProjectsActivity;
import com.solriza.yinzipu.views.activity.MyProjectsDetailsActivity;
import com.solriza.yinzipu.views.activity.ProjectDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 38 and 40: my investments with one investment's schedule, and my coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InvestmentsCouponsTest {
    private static final String PHONE = "13900000003";

    /** The list of the pager's page. */
    private static RecyclerView list(ViewPager pager, int page) {
        // The fragment must already have a view when this is called, so callers wait or select the
        // tab first; otherwise getView returns null.
        return (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.rv);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void investmentWithACouponShowsInBothScreens() throws Exception {
        HomeActivity home = Personal.signedIn(PHONE);
        Personal.bindCard(PHONE);
        Result coupons = (Result) StartApp.request(s -> ApiClient.getInstance().getMemberCoupons(1, 0, 15, s));
        // get() throws if the member has no coupon of category 1, so the test stops here rather
        // than later.
        Gift fifty = ((List<Gift>) coupons.getData()).stream().filter(g -> g.getCouponCategoryID() == 1).findFirst().get();
        Personal.invest(PHONE, "YZP20019", 1000, fifty.getCouponRecordID());
        // The investment went through the API, so finance is refreshed by hand, and the test waits
        // until the invested total is above zero.
        UserSession.getInstance().refreshFinance();
        await(() -> UserSession.getInstance().getUser().getFinace().getInvestingAmountTotal() > 0);

        MyProjectsActivity projects = Personal.open("我的投资", MyProjectsActivity.class);
        RecyclerView waiting = list(projects.vp, 0);
        await(() -> visibleTexts(waiting).contains(fifty.getName()));
        assertTrue(visibleTexts(waiting).contains("1,000元"));
        // The total reads 1,050.00 for the 1000 invested with this coupon.
        assertEquals("1,050.00", ((TextView) projects.findViewById(R.id.InvestingAmountTotal)).getText().toString());
        waiting.getChildAt(0).performClick();
        MyProjectsDetailsActivity details = Personal.go(MyProjectsDetailsActivity.class);
        // The schedule of the first investment shows it as paying back, with amounts still to be
        // collected.
        await(() -> visibleTexts(details.rv).contains("回款中"));
        assertTrue(visibleTexts(details.rv).contains("待收"));
        details.findViewById(R.id.rl_name).performClick();
        assertEquals("YZP20019", Personal.started(ProjectDetailActivity.class).getStringExtra("ProjectDetailActivity_dataID"));
        projects.tabLayout.getTabAt(1).select();
        // The second tab has no investments, so its page shows the empty-data message.
        await(() -> visibleTexts(list(projects.vp, 1).getRootView()).contains("暂未找到相关数据"));

        MyGiftActivity gifts = Personal.open("我的红包", MyGiftActivity.class);
        // The member holds three coupons, and the screen has loaded once the count reads "3".
        await(() -> "3".equals(gifts.redPacketNum.getText().toString()));
        gifts.tabLayout.getTabAt(1).select();
        await(() -> visibleTexts(list(gifts.vp, 1)).contains(fifty.getName()));
        gifts.tabLayout.getTabAt(0).select();
        // Tapping an unused coupon closes the screen and turns home's pager to page 1.
        list(gifts.vp, 0).getChildAt(0).performClick();
        assertTrue(gifts.isFinishing());
        assertEquals(1, home.vp.getCurrentItem());
    }
}
