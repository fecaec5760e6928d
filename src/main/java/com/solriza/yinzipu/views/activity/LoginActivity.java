/*
 * Hosts two login forms, password and code login, in a ViewPager with matching tabs, and exposes
 * itself through the static instance. It listens on RxBus for event 6001, which closes the screen.
 * When the caller passed shouldBackPersonal, that event also switches HomeActivity to tab 2. Every
 * close path, including the toolbar's left icon, goes through onBackKeyClick, which first posts
 * event 6006.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.adapter.FragmentListAdapter;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.views.fragment.CodeLoginFragment;
import com.solriza.yinzipu.views.fragment.PasswordLoginFragment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class LoginActivity extends BaseActivity {
    public static LoginActivity instance;
    public @BindView(R.id.loginViewPager)
    ViewPager loginViewPager;
    public @BindView(R.id.tab_lay)
    TabLayout tabLayout;
    /**
     * Order matters: index 0 is the password form and index 1 the code form, matching the tabs
     * added below.
     */
    List<Fragment> fragments = new ArrayList<>();
    private boolean backToPersonal;


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        instance = this;
        setSwipeBackEnable(false);
        AppUtils.setupToolbar(this, getToolbar(), getString(R.string.user_login), false, "关闭", "");

        backToPersonal = getBooleanExtra("shouldBackPersonal");

        fragments.add(new PasswordLoginFragment());
        fragments.add(new CodeLoginFragment());
        loginViewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));

        // setupWithViewPager fills tabs from the adapter. They are removed and recreated here with
        // string-resource labels, and the second one is added as selected.
        tabLayout.setupWithViewPager(loginViewPager);
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.phone_login)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.code_login)), true);

        RxBus.getInstance().register(this, new Action1() {
            @Override
            public void call(Object o) {
                handleEvent((BusEvent) o);
            }

            public void handleEvent(BusEvent event) {
                switch (event.id) {
                    case 6001:
                        onBackKeyClick(0);

                        if (backToPersonal) {
                            // Needs HomeActivity.instance to be set when this event arrives.
                            HomeActivity.instance.selectTab(2);
                        }
                        break;
                }
            }
        });
    }


    @OnClick
    public void iconLeftClicked() {
        onBackKeyClick(0);
    }

    @Override
    public void onBackKeyClick(int keyCode) {
        // Posted before the base class handles the close, so listeners hear of it first.
        RxBus.getInstance().post(new BusEvent(6006));
        super.onBackKeyClick(keyCode);
    }

}
