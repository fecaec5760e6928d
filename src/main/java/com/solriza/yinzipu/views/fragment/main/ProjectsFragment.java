/*
 * Hosts a two-page pager: page 0 is a ProjectListFragment and page 1 a TransferListFragment, with
 * the licai and attorn bars acting as tab buttons. initData builds the page list, and the adapter
 * is set the first time the fragment is visible with its view created. Tab taps and page swipes
 * both go through selectLiCaiTab or selectAttornTab, which keeps the button styling in step with
 * the page. After a short delay the tab bar is centred over the title bar. Each onResume registers
 * a bus listener whose event 6007 loads the available coupons and shows them in a NoviceGuideView.
 */
package com.solriza.yinzipu.views.fragment.main;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.adapter.FragmentListAdapter;
import com.solriza.yinzipu.bases.baseFragment.BaseFragment;
import com.solriza.yinzipu.entity.MyAvailableGift;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.ScreenUtils;
import com.solriza.yinzipu.utils.ScreenUtil;
import com.solriza.yinzipu.views.customview.CircleTitleBarView;
import com.solriza.yinzipu.views.customview.popup.NoviceGuideView;
import com.solriza.yinzipu.views.fragment.ProjectListFragment;
import com.solriza.yinzipu.views.fragment.TransferListFragment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ProjectsFragment extends BaseFragment {
    @BindView(R.id.licai_bar)
    public TextView liCaiBar;
    @BindView(R.id.attorn_bar)
    public TextView attornBar;
    @BindView(R.id.progressBar)
    public CircleTitleBarView par;
    @BindView(R.id.bar)
    public View bar;
    @BindView(R.id.vp)
    public ViewPager vp;
    @BindView(R.id.title_bar)
    public View titleBar;
    /**
     * Replaced by a fresh list on each coupon response and handed to the guide popup.
     */
    public List<MyAvailableGift> coupons;
    @BindView(R.id.empty)
    public View empty;
    /**
     * Set in initView to the most recently created instance; the coupon callback takes its context
     * from it.
     */
    public static  ProjectsFragment instance;
    private List<Fragment> fragments;
    private Fragment projectListFragment, transferListFragment;
    /**
     * Created on the first coupon response and reused for later ones.
     */
    private NoviceGuideView noviceGuideView;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_projects;
    }

    @Override
    public void initView(View mParentView, Bundle savedInstanceState) {
        super.initView(mParentView, savedInstanceState);
        instance= this;
        setupPager();
    }

    @Override
    public void initData() {
        super.initData();
        // The add order fixes the pager positions, index 0 projects and index 1 transfers, which
        // the tab clicks and onPageSelected rely on.
        fragments = new ArrayList<>();
        projectListFragment = new ProjectListFragment();
        transferListFragment = new TransferListFragment();
        fragments.add(projectListFragment);
        fragments.add(transferListFragment);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated & isVisibleToUser) {
            if (upData) {
                // getChildFragmentManager is used because the pages are nested inside this
                // fragment.
                vp.setAdapter(new FragmentListAdapter(getChildFragmentManager(), fragments));
                upData = false;
            }
        }
    }

    @OnClick
    public void liCaiBarClick() {
        // The styling is applied before switching pages; onPageSelected then applies the same
        // styling again when the page changes.
        selectLiCaiTab();
        vp.setCurrentItem(0);
    }

    /**
     * Each selection sets the background and text colour of both bars, swapping homeWhite and
     * globalColor between them.
     */
    private void selectLiCaiTab() {
        liCaiBar.setBackgroundResource(R.drawable.licai_choose_bg);
        attornBar.setBackgroundResource(R.drawable.attorn_un_choose_bg);
        liCaiBar.setTextColor(ContextCompat.getColor(getContext(), R.color.homeWhite));
        attornBar.setTextColor(ContextCompat.getColor(getContext(), R.color.globalColor));
    }

    @OnClick
    public void attornBarClick() {
        selectAttornTab();
        vp.setCurrentItem(1);
    }

    private void selectAttornTab() {
        liCaiBar.setBackgroundResource(R.drawable.licai_un_choose_bg);
        attornBar.setBackgroundResource(R.drawable.attorn_choose_bg);
        liCaiBar.setTextColor(ContextCompat.getColor(getContext(), R.color.globalColor));
        attornBar.setTextColor(ContextCompat.getColor(getContext(), R.color.homeWhite));
    }

    private void setupPager() {
        adjustBarLayout();
        vp.setCurrentItem(0);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        selectLiCaiTab();
                        break;
                    case 1:
                        selectAttornTab();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void adjustBarLayout() {
        // The 50 ms delay lets the first layout pass run; before it, getWidth and getHeight return
        // 0 and the margins would be wrong.
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                int titleHeight = titleBar.getHeight();
                int barWidth = bar.getWidth();
                int parWidth = par.getWidth();
                int statusHeight = ScreenUtils.getStatusBarHeight(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Centres bar and par together across the screen; e.g. width 1080, bar 400 and par
                // 80 give (1080 - 400 - 80) / 2 = 300.
                params.leftMargin = (int) ((ScreenUtil.getInstance().screenWidth - barWidth - parWidth) / 2f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // From KitKat the bar is centred in the part of titleBar below the status bar:
                    // titleHeight 200, statusHeight 60 and bar height 80 give 70 - 40 + 60 = 90,
                    // while the older branch gives (200 - 80) / 2 = 60.
                    params.topMargin = (titleHeight - statusHeight) / 2 - bar.getHeight() / 2 + statusHeight;
                } else {
                    params.topMargin = (titleHeight - bar.getHeight()) / 2;
                }
                bar.setLayoutParams(params);
                ViewGroup.LayoutParams layoutParams = empty.getLayoutParams();
                // bar.getHeight() still returns the height from the last layout, since the new
                // params take effect only on the next pass.
                layoutParams.height = bar.getHeight();
                empty.setLayoutParams(layoutParams);
                bar.invalidate();
            }
        }, 50);
    }

    /**
     * par is only toggled between VISIBLE and INVISIBLE, so its width, used in adjustBarLayout's
     * centring, stays in the layout.
     */
    public void showProgress() {
        par.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        par.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        RxBus.getInstance().register(this, new Action1<BusEvent>() {
            @Override
            public void call(BusEvent busEvent) {
                onBusEvent(busEvent);
            }


            public void onBusEvent(BusEvent event) {
                switch (event.id) {
                    case 6007:
                        // On event 6007 a coupon request is sent; the response data is cast to a
                        // list of MyAvailableGift and copied into a new list.
                        ApiClient.getInstance().getAvailableCoupons(new ResultSubscriber(new Action1<Result>() {
                            @Override
                            public void call(Result result) {
                                onCouponsLoaded(result);
                            }


                            public void onCouponsLoaded(Result result) {
                                coupons = new ArrayList<>();
                                coupons.addAll((List<MyAvailableGift>)result.getData());
                                if (noviceGuideView == null) {
                                    // The guide view takes its context from instance, the most
                                    // recently created ProjectsFragment.
                                    noviceGuideView = new NoviceGuideView(instance.getContext());
                                }
                                noviceGuideView.setCouponList(coupons);
                                noviceGuideView.show();
                            }
                        }, false));
                        break;
                }
            }
        });
    }
}
