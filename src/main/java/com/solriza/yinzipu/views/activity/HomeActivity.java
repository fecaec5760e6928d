/*
 * Hosts the four main tabs: a pager with four fragments that cannot be swiped, and a grid menu
 * whose items switch between them. Menu clicks and page changes both end in selectTab, which moves
 * the pager and restyles the menu from three parallel arrays indexed by tab position. The fragment
 * list, the arrays and the grid must therefore stay in the same order. The third tab is open only
 * after login and unlock, and resuming while logged in can open the lock-setup screen.
 */
package com.solriza.yinzipu.views.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.adapter.FragmentListAdapter;
import com.solriza.yinzipu.adapter.TabBarAdapter;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.jump.PageChangeListener;
import com.solriza.yinzipu.style.PageStyle;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.LockManager;
import com.solriza.yinzipu.utils.ToastUtils;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.customview.IconFontView;
import com.solriza.yinzipu.views.customview.MainViewPager;
import com.solriza.yinzipu.views.fragment.ProjectListFragment;
import com.solriza.yinzipu.views.fragment.main.HomeFragment;
import com.solriza.yinzipu.views.fragment.main.MoreFragment;
import com.solriza.yinzipu.views.fragment.main.PersonalFragment;
import com.solriza.yinzipu.views.fragment.main.ProjectsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 简述: 首页
 */
public class HomeActivity extends BaseActivity implements PageChangeListener {
    /**
     * Set in initData and reset to null in onDestroy, so code reaching the activity through it
     * must check for null.
     */
    public static HomeActivity instance;

    TabBarAdapter menuAdapter;
    @BindView(R.id.main_menu)
    GridView menu;
    @BindView(R.id.vp)
    public
    MainViewPager vp;
    /**
     * Pages in tab order (0 home, 1 projects, 2 personal, 3 more); the position checks in
     * initViews and onPageSelected depend on this order.
     */
    private List<Fragment> fragments;
    private Fragment homeFragment, projectsFragment, personalFragment, moreFragment;

    /**
     * Static, so it is shared by every instance; it is true only in the two seconds after a first
     * back press.
     */
    private static Boolean exitPending = false;

    /**
     * Index i of this array, selectedIconNames and menuNames gives the plain icon, filled icon and
     * label of tab i.
     */
    private String[] iconNames = {"icon_home", "icon_list", "icon_my", "icon_about"};
    private String[] selectedIconNames = {"icon_home_fill", "icon_list_fill", "icon_my_fill", "icon_about_fill"};
    /**
     * App.app is read while the activity is being constructed, so it must already be set by then.
     */
    private String[] menuNames = {App.app.getString(R.string.menu_home), App.app.getString(R.string.menu_make_money), App.app.getString(R.string.menu_my_store), App.app.getString(R.string.menu_more)};

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_home;
    }

    /**
     * True only for the selectTab call made from a page change; selectTab resets it, so menu
     * clicks jump without animation.
     */
    private boolean smoothScroll;
    private int currentIndex;

    public  @BindView(R.id.img_background)
    ImageView img_background;
    public @BindView(R.id.rl_background)
    LinearLayout rl_background;

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        instance = this;
        fragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        projectsFragment = new ProjectsFragment();
        personalFragment = new PersonalFragment();
        moreFragment = new MoreFragment();
        fragments.add(homeFragment);
        fragments.add(projectsFragment);
        fragments.add(personalFragment);
        fragments.add(moreFragment);
        // canScroll's initializer ran at construction, so it is false here: the user cannot swipe,
        // and only selectTab changes pages.
        vp.setCanScroll(canScroll);
        // A limit of 3 keeps all four pages attached whichever one is current.
        vp.setOffscreenPageLimit(3);

        PageStyle.applyHomeStyle(this,type);
        setSwipeBackEnable(false);
        initViews();
    }

    private boolean canScroll = false;

    private void initViews() {
        // A transparent selector hides the grid's press highlight; the selected tab is shown only
        // by the icon and colour that selectTab sets.
        menu.setSelector(new ColorDrawable(0));
        menuAdapter = new TabBarAdapter(iconNames, selectedIconNames, menuNames, this);
        menu.setAdapter(menuAdapter);
        vp.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Tab 2 opens only for a logged-in user with no pending unlock; otherwise the
                // login or unlock screen opens and the current tab stays selected.
                if (position == 2) {
                    if (!UserSession.getInstance().isLoggedIn()) {
                        startActivity("shouldBackPersonal", true, LoginActivity.class);
                        return;
                    } else if (LockManager.isOpened(LockManager.lockStatusKey) && LockManager.isLockEnabled()) {
                        Intent intent = new Intent(HomeActivity.this,UnLockActivity.class);
                        intent.putExtra("HomeActivity_unlock",true);
                        startActivity(intent);
                        return;
                    }
                }
                selectTab(position);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if(position == 0){
                    PageStyle.applyHomeStyle(HomeActivity.this,type);
                }else {
                    PageStyle.applyDefaultStyle(HomeActivity.this,type);
                }
                smoothScroll = true;
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * No id is given; the binding class attaches this to img_background. It needs
     * ProjectListFragment.instance to be set, opens the detail of item 0, hides the overlay and
     * turns off the drawing cache of that fragment's first item view.
     */
    @OnClick
    public void imgClicked(){
        ProjectListFragment.instance.openDetail(0,true);
        rl_background.setVisibility(View.GONE);
        AppUtils.disableDrawingCache(ProjectListFragment.instance.firstItemView);
    }


    /**
     * Moves the pager first, then resets every menu item to its plain icon and translucent black
     * text and gives only the item at position the filled icon and accent colour. The loop reads
     * iconNames[i], so the grid may hold at most four children. Any exception while styling, such
     * as a null child before layout, is dropped after the pager has moved.
     */
    public void selectTab(final int position) {
        currentIndex = position;
        vp.setMyCurrentItem(position, smoothScroll);
        smoothScroll = false;
        try {
            for (int i = 0; i < menu.getChildCount(); i++) {
                ((IconFontView) menu.getChildAt(i).findViewById(R.id.menu_icon)).setIconType(iconNames[i]);
                ((TextView) menu.getChildAt(i).findViewById(R.id.menu_name)).setTextColor(Color.parseColor("#88000000"));
            }
            ((IconFontView) menu.getChildAt(position).findViewById(R.id.menu_icon)).setIconType(selectedIconNames[position]);
            ((TextView) menu.getChildAt(position).findViewById(R.id.menu_name)).setTextColor(Color.parseColor("#f45531"));
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onPageSelected2(int index) {
        selectTab(index);
    }

    /**
     * A first press shows a toast and arms exitPending, and a timer clears it after 2000 ms. A
     * second press while it is armed finishes the activity and ends the process. Example: presses
     * at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s only show the toast twice.
     */
    private void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            ToastUtils.showToast("再按一次退出程序");
            final Timer exitTimer = new Timer();
            exitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
        }
        return false;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserSession.getInstance().isLoggedIn()) {
            if (LockManager.isLockDismissed()) {
                startActivity(SetLockActivity.class);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
