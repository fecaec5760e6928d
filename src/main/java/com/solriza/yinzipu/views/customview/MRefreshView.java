/*
 * XRefreshView with a custom pull-down header, pull-up auto loading and an empty view inflated
 * from view_empty. ButterKnife binds the icon, message and jump button of that empty view to the
 * public fields. Each show method fills them and sets flag to record the state shown. jumpClick
 * then reports that flag to the PageChangeListener, so the listener can tell a no-data tap from a
 * no-network tap.
 */
package com.solriza.yinzipu.views.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.jump.PageChangeListener;

public class MRefreshView extends XRefreshView {
    @BindView(R.id.empty_img)
    public IconFontView img;
    @BindView(R.id.empty_txt)
    public TextView txt;
    @BindView(R.id.jump)
    public TextView jump;
    /**
     * Values reported to the listener through onPageSelected2.
     */
    public static final int noDataBtn = 0;
    public static final int noWIFIBtn = 1;
    /**
     * Starts at 0 (noDataBtn) and is updated by every show method.
     */
    private int flag;
    private View empty;
    private PageChangeListener itemOnClick;

    public MRefreshView(Context context) {
        super(context);
        init(context);
    }
    public MRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    /**
     * 功能介绍: 初始化
     */
    private void init(Context mContext) {
        //自定义下拉刷新头部
        setCustomHeaderView(new RefreshDownView(mContext));
        //上拉加载
        setPullLoadEnable(true);
        //上拉自动加载
        setAutoLoadMore(true);
        //设置静默加载时间
        setPinnedTime(600);

        empty = LayoutInflater.from(mContext).inflate(R.layout.view_empty, null);
        // Must run before img and txt are used on the next lines, which are null until bound.
        ButterKnife.bind(this, empty);
        img.setIconType("icon_nodata");
        txt.setText("暂未找到相关数据");
        setEmptyView(empty);
        setHideFooterWhenComplete(false);
        //默认隐藏view
        disMissEmptyView();
    }
    public void setEmptyImg(String iconType) {
        img.setIconType(iconType);
    }

    public void setEmptyTxt(String string) {
        txt.setText(string);
    }

    public void showEmptyViewWithOutBtn() {
        empty.setVisibility(View.VISIBLE);
        img.setIconType("icon_nodata");
        txt.setText(R.string.founnd_no_data);
        flag = noDataBtn;
        setJumpGone();
    }

    public void showEmptyViewWithOutBtn(String string) {
        empty.setVisibility(View.VISIBLE);
        img.setIconType("icon_nodata");
        txt.setText(string);
        flag = noDataBtn;
        setJumpGone();
    }

    public void showEmptyViewWithBtn() {
        empty.setVisibility(View.VISIBLE);
        img.setIconType("icon_nodata");
        txt.setText(R.string.founnd_no_data);
        flag = noDataBtn;
        jump.setText(R.string.invite_now);
        setJumpVisible();
    }

    public void showEmptyViewWithBtn(String string) {
        empty.setVisibility(View.VISIBLE);
        img.setIconType("icon_nodata");
        txt.setText(string);
        flag = noDataBtn;
        jump.setText(R.string.invite_now);
        setJumpVisible();
    }

    public void disMissEmptyView() {
        // INVISIBLE rather than GONE, so the empty view keeps its layout space.
        empty.setVisibility(View.INVISIBLE);
    }

    public void setJumpVisible() {
        jump.setVisibility(View.VISIBLE);
    }

    public void setJumpGone() {
        // Also uses INVISIBLE, so the hidden button still takes up space.
        jump.setVisibility(View.INVISIBLE);
    }

    public void setItemOnClick(PageChangeListener itemOnClick) {
        this.itemOnClick = itemOnClick;
    }


    /**
     * Does nothing when no listener is set.
     */
    @OnClick(R.id.jump)
    public void jumpClick() {
        if (itemOnClick != null) {
            itemOnClick.onPageSelected2(flag);
        }
    }

    /**
     * Network-error state: a no-wifi icon, a refresh button and flag noWIFIBtn.
     */
    public void showErrorEmptyView(String errorMsg) {
        empty.setVisibility(View.VISIBLE);
        img.setIconType("icon_nowifi");
        txt.setText(errorMsg);
        jump.setText(R.string.click_refresh);
        flag = noWIFIBtn;
        setJumpVisible();
    }

}
