/*
 * Shows the user's gifts in two swipeable pages, built from MyGiftFragment with statuses 1 and 2.
 * The TabLayout is linked to the ViewPager, then its tabs are replaced with two fixed Chinese
 * labels.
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
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.views.fragment.MyGiftFragment;

import java.util.ArrayList;
import java.util.List;

public class MyGiftActivity extends BaseActivity {

    @BindView(R.id.text_number) public TextView redPacketNum;
    @BindView(R.id.tab_lay) public TabLayout tabLayout;
    @BindView(R.id.vp) public ViewPager vp;

    private List<Fragment> fragments;

    @Override protected int getContentViewLayoutResId() {
        return R.layout.activity_my_gift;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppUtils.setupToolbar(this, getToolbar(), "我的红包", true, "", "");
        initTabs();
    }

    private void initTabs(){
        fragments = new ArrayList<>();
        fragments.add(createFragment(1));
        fragments.add(createFragment(2));

        vp.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // Linking first makes tab clicks and swipes follow each other by position; removeAllTabs
        // then drops the tabs the link created.
        tabLayout.setupWithViewPager(vp);

        tabLayout.removeAllTabs();
        // The labels pair with the fragments by position, so their order must match the order of
        // the fragments list.
        tabLayout.addTab(tabLayout.newTab().setText("未使用"));
        tabLayout.addTab(tabLayout.newTab().setText("已失效"));
    }

    @NonNull
    private MyGiftFragment createFragment(int status){
        MyGiftFragment f = new MyGiftFragment();
        // The status is set before the fragment is handed to the adapter.
        f.setGiftStatus(status);
        return f;
    }

}
