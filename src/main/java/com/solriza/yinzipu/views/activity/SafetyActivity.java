/*
 * Shows a two-page swipeable screen under a coloured toolbar with white title and back icon. Each
 * page is a SafetyFragment given its image index. A page indicator follows the pager by listening
 * for page selection.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.adapter.FragmentListAdapter;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.statusbar.StatusBarHelper;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.views.customview.IconFontView;
import com.solriza.yinzipu.views.customview.PageIndicatorView;
import com.solriza.yinzipu.views.fragment.SafetyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：安全保障
 */
public class SafetyActivity extends BaseActivity {
  @BindView(R.id.toolbar_title)
  TextView toolbar_title;
  @BindView(R.id.iconBack)
  IconFontView iconBack;
  @BindView(R.id.indicator)
  public PageIndicatorView pageIndicatorView;
  @BindView(R.id.viewpager)
  ViewPager viewPager;
  /**
   * The list order is the page order: index 0 is the first page and index 1 the second.
   */
  List<Fragment> fragments = new ArrayList<>();

  @Override
  protected int getContentViewLayoutResId() {
    return R.layout.activity_safety;
  }

  @Override public void initData(@NonNull Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    StatusBarHelper.clearDarkMode(this, type);
    AppUtils.setupToolbar(this, getToolbar(), "安全保障", true, "", "");
    // Toolbar background, title colour and back-icon colour are set together so the title and icon
    // stay readable on the coloured bar.
    getToolbar().setBackgroundColor(getResources().getColor(R.color.globalColor));
    toolbar_title.setTextColor(getResources().getColor(R.color.homeWhite));
    iconBack.setUpateTextColor(true);
    iconBack.setColorID(getResources().getColor(R.color.homeWhite));
    // The indicator is sized for two pages, matching the two fragments added below. Both counts
    // must change together.
    pageIndicatorView.initIndicator(2);
    fragments.add(createFragment(0));
    fragments.add(createFragment(1));
    viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(),
        fragments));
    setupPageListener();
  }

  /**
   * The index decides which image the page shows. It is stored on the fragment before the adapter
   * ever creates its view.
   */
  @NonNull private SafetyFragment createFragment(int imgIndex) {
    SafetyFragment safetyFragment = new SafetyFragment();
    safetyFragment.setImageIndex(imgIndex);
    return safetyFragment;
  }

  private void setupPageListener(){
    // Only page selection is handled. Swiping to position 1 highlights indicator dot 1, and the
    // scroll callbacks do nothing.
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        pageIndicatorView.setSelectedPage(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }
}
