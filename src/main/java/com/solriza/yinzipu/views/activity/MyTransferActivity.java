/*
 * Hosts three MyTransferFragment pages, created with statuses 0, 1 and 2, in a ViewPager with
 * matching tabs for transferable, in-transfer and transferred claims. It opens on the page index
 * from the 'current_item' extra. A static instance field exposes the running activity. onResume
 * and onDestroy finish any open MyTransferDetailActivity through that class's own static instance,
 * so coming back to this list closes a leftover detail screen. The right toolbar icon opens a help
 * article in WebViewActivity.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.adapter.FragmentListAdapter;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.views.fragment.MyTransferFragment;

import java.util.ArrayList;
import java.util.List;

public class MyTransferActivity extends BaseActivity {

    @BindView(R.id.tab_lay)
    public TabLayout tabLayout;
    @BindView(R.id.vp)
    public ViewPager vp;
    /**
     * Null before initData runs and again after onDestroy.
     */
    public static MyTransferActivity instance;
    private List<Fragment> fragments;
    private int currentItem;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_my_transfer;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        instance = this;
        currentItem = getIntent().getIntExtra("current_item", 0);

        AppUtils.setupToolbar(this, getToolbar(), "债权转让", true, "", "icon_help");

        initTabs();
    }

    private void initTabs() {
        fragments = new ArrayList<>();
        fragments.add(createFragment(0));
        fragments.add(createFragment(1));
        fragments.add(createFragment(2));

        vp.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps all three pages alive, so switching tabs does not
        // recreate them.
        vp.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(vp);
        // Tabs made by setupWithViewPager are removed and replaced by three labelled tabs in page
        // order.
        tabLayout.removeAllTabs();

        tabLayout.addTab(tabLayout.newTab().setText("可转让"));
        tabLayout.addTab(tabLayout.newTab().setText("转让中"));
        tabLayout.addTab(tabLayout.newTab().setText("已转让"));
        // The extra defaults to 0, the first tab. It is applied only after the tabs exist.
        vp.setCurrentItem(currentItem);
    }

    @NonNull
    private MyTransferFragment createFragment(int i) {
        MyTransferFragment myTransferFragment = new MyTransferFragment();
        // The status equals the tab position, 0 to 2.
        myTransferFragment.setStatus(i);
        return myTransferFragment;
    }

    @OnClick
    public void rightIconClick() {
        startActivity("WebViewActivity_urlString", AppConstants.WebUrls.articleDetail28Url(), WebViewActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        //回到列表时关闭详情页
        if (MyTransferDetailActivity.instance != null) MyTransferDetailActivity.instance.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        instance = null;
        if (MyTransferDetailActivity.instance != null) MyTransferDetailActivity.instance.finish();
    }
}
