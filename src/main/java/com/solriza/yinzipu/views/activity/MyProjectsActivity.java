/*
 * Shows invested projects in two tabbed pages, built from MyProjectsFragment with statuses 1 and
 * 2, above three finance totals. The totals are written at start and again whenever RxBus delivers
 * an event with id 6002.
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
import com.solriza.yinzipu.entity.UserFinance;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.fragment.MyProjectsFragment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MyProjectsActivity extends BaseActivity {
    @BindView(R.id.tab_lay)
    public TabLayout tabLayout;
    @BindView(R.id.vp) public ViewPager vp;

    @BindView(R.id.InterestTotal) TextView interestTotal;
    @BindView(R.id.WaitingReceivedInterest) TextView waitingReceivedInterest;
    @BindView(R.id.InvestingAmountTotal) TextView investingAmountTotal;

    private List<Fragment> fragments;

    /**
     * Captured once at construction. refreshTotals rereads this same object, so it shows only
     * changes made to this object.
     */
    UserFinance userFinance = UserSession.getInstance().getUser().getFinace();


    @Override protected int getContentViewLayoutResId() { return R.layout.activity_my_projects; }

    @Override
    public void initView(@NonNull Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        AppUtils.setupToolbar(this, getToolbar(), "稳赢理财", true, "", "");

        initTabs();

        // The subscription is registered with this activity as its key, and any event id other
        // than 6002 is ignored.
        RxBus.getInstance().register(this, new Action1() {
            @Override
            public void call(Object o) {
                onEvent((BusEvent) o);
            }

            public void onEvent(BusEvent busEvent){
                switch (busEvent.id) {
                    case 6002: refreshTotals(); break;
                    default: break;
                }
            }
        });

        // Runs once directly, so the totals appear before any bus event arrives.
        refreshTotals();
    }

    private void refreshTotals() {
        // 总收益
        interestTotal.setText(StringUtils.formatTwoDecimalsWithInt((float) userFinance.getInterestTotal()));
        // 待收益
        waitingReceivedInterest.setText(StringUtils.formatTwoDecimalsWithInt((float) userFinance.getWaitingReceivedInterest()));
        // Uses the same formatter as the two totals above.
        investingAmountTotal.setText(StringUtils.formatTwoDecimalsWithInt((float) userFinance.getInvestingAmountTotal()));

    }

    private void initTabs(){
        fragments = new ArrayList<>();
        fragments.add(createFragment(1));
        fragments.add(createFragment(2));

        vp.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // As in the gift screen, the link is made before the tabs are replaced, and labels match
        // the fragments by position.
        tabLayout.setupWithViewPager(vp);

        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText("待回款"));
        tabLayout.addTab(tabLayout.newTab().setText("已结束"));
    }

    @NonNull
    private MyProjectsFragment createFragment(int status){
        MyProjectsFragment f = new MyProjectsFragment();
        f.setStatus(status);
        return f;
    }
}
