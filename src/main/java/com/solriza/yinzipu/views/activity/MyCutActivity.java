/*
 * Shows commission totals and two lists of commission records. loadCommissionAndTabs starts a
 * request for the totals; its callback writes three formatted amounts into the header text views.
 * Without waiting for that request, it builds a ViewPager of two MyCutFragment pages with matching
 * tabs.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.adapter.FragmentListAdapter;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.entity.CommissionTotal;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.views.fragment.MyCutFragment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 我的提成
 */
public class MyCutActivity extends BaseActivity {
    @BindView(R.id.tab_lay)
    public TabLayout tabLayout;
    @BindView(R.id.vp)
    public ViewPager vp;
    @BindView(R.id.tv_committed)
    public TextView committed;
    @BindView(R.id.tv_waiting)
    public TextView waiting;
    @BindView(R.id.tv_total)
    public TextView total;
    /**
     * The page order in this list fixes which list each tab shows.
     */
    private List<Fragment> fragments;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_my_cut;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppUtils.setupToolbar(this, getToolbar(), "我的提成",
                true, "", "");
        loadCommissionAndTabs();
    }

    @SuppressWarnings("unchecked")
    private void loadCommissionAndTabs() {
        // The subscriber's callback runs when the totals arrive. It casts the result data to
        // CommissionTotal and fills total, waiting and committed, taking committed from
        // getReceived.
        ApiClient.getInstance().getCommissionTotal(new ResultSubscriber(new Action1() {
            @Override
            public void call(Object o) {
                showCommissionTotal((Result) o);
            }

            public void showCommissionTotal(Result result) {
                CommissionTotal commissionTotal = (CommissionTotal) result.getData();
                total.setText(StringUtils.formatDecimal(4, commissionTotal.getTotal()));
                waiting.setText(StringUtils.formatDecimal(4, commissionTotal.getWaiting()));
                committed.setText(StringUtils.formatDecimal(4, commissionTotal.getReceived()));
            }
        }, false));

        fragments = new ArrayList<>();
        // Page 0 gets list type 2 and page 1 gets list type 1. The tab labels added below follow
        // the same order, so the first tab, 待收, shows type 2.
        fragments.add(createFragment(2));
        fragments.add(createFragment(1));
        vp.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // setupWithViewPager links tab selection with page swipes and fills tabs from the
        // adapter's titles. Those tabs are then removed and replaced by two fixed labels, so the
        // label order must match the fragments list.
        tabLayout.setupWithViewPager(vp);
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText("待收"));
        tabLayout.addTab(tabLayout.newTab().setText("已收"));

    }

    @NonNull
    private MyCutFragment createFragment(int listType) {
        MyCutFragment fragment = new MyCutFragment();
        fragment.setListType(listType);
        return fragment;
    }
}
