/*
 * Shows a three-page swipeable guide with a page indicator and a button that goes on to the home
 * screen. initData sizes the indicator from the image array, then builds the pager and attaches a
 * listener that moves the indicator with each selected page.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.adapter.GuidePagerAdapter;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.views.customview.PageIndicatorView;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.vp)
    public ViewPager vp;

    @BindView(R.id.indicator)
    public PageIndicatorView pageIndicatorView;
    /**
     * The indicator count and the pager pages both come from this array, so adding an image here
     * adds both a page and a dot.
     */
    private int[] guideImages = {R.mipmap.guideone, R.mipmap.guidetwo, R.mipmap.guidethree};
    public static GuideActivity instance;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        instance = this;
        setSwipeBackEnable(false);
        pageIndicatorView.initIndicator(guideImages.length);
        setupPager();
    }

    private void setupPager() {

        final GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this, guideImages);
        vp.setAdapter(pagerAdapter);
        vp.setCurrentItem(0);
        setupPageListener();
    }

    //ViewPager监听
    private void setupPageListener() {
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Only the selected-page callback is used. Its position is 0-based and matches the
            // adapter's pages.
            public void onPageSelected(int position) {
                pageIndicatorView.setSelectedPage(position);
            }

            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.jump)
    public void startNewAct() {
        // Calling finish after starting HomeActivity removes the guide from the back stack, so
        // Back from the home screen does not return here.
        startActivity(HomeActivity.class);
        overridePendingTransition(R.anim.act_open_in_anim, R.anim.act_close_out_anim);
        finish();
    }
}
