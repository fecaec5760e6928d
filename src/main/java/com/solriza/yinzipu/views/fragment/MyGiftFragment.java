/*
 * Shows one status page of the user's gift coupons in a pull-to-refresh list hosted by
 * MyGiftActivity. initView sets up the list, then initRefreshAndAdapter connects refresh and
 * load-more to loadGifts. loadGifts fetches a page from ApiClient and fills the gifts list, which
 * the adapter renders through bindGiftItem. giftStatus picks which coupons are requested, how they
 * are colored and whether a tap leaves for the home screen. It should be set through setGiftStatus
 * before the view is built, because initRefreshAndAdapter reads it to decide the first load. The
 * host must be MyGiftActivity, since it supplies the loading indicator and the coupon count label.
 */
package com.solriza.yinzipu.views.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseFragment.BaseFragment;
import com.solriza.yinzipu.entity.Gift;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.jump.PageChangeListener;
import com.solriza.yinzipu.supports.adapter.CommonAdapter;
import com.solriza.yinzipu.supports.adapter.ItemClickHandler;
import com.solriza.yinzipu.supports.adapter.holder.ItemViewHolder;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.views.activity.HomeActivity;
import com.solriza.yinzipu.views.activity.MyGiftActivity;
import com.solriza.yinzipu.views.activity.MyInviteActivity;
import com.solriza.yinzipu.views.customview.MRefreshView;
import com.solriza.yinzipu.views.customview.RefreshUpView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MyGiftFragment extends BaseFragment implements PageChangeListener {
    private List<Gift> gifts;
    private CommonAdapter adapter;
    /**
     * Also sent as the status argument of getMemberCoupons, so it selects which coupons the server
     * returns.
     */
    private int giftStatus = 1;//1时可点击跳转使用 其他状态置灰

    @BindView(R.id.xrefreshview)
    public MRefreshView mRefreshView;
    @BindView(R.id.rv)
    public RecyclerView rv;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.view_commen_recycler_view;
    }

    public void setGiftStatus(int status) {
        this.giftStatus = status;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(mLayoutManager);
        // Must exist before initRefreshAndAdapter hands it to the adapter; loadGifts only clears
        // and appends to this list.
        gifts = new ArrayList<>();
        initRefreshAndAdapter();
    }

    private void initRefreshAndAdapter() {
        // Pull-down refresh reloads from offset 0 and replaces the rows; pull-up load-more appends
        // the next page.
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                loadGifts(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                loadGifts(true);
            }
        });
        // Taps on the empty-view buttons come back through onPageSelected2.
        mRefreshView.setItemOnClick(this);
        adapter = new CommonAdapter<Gift>(getContext(), R.layout.item_gift, gifts) {
            @Override
            protected void convert(ItemViewHolder holder, Gift item, int position) {
                bindGiftItem(holder, item);
            }
        };
        rv.setAdapter(adapter);
        adapter.setCustomLoadMoreView(new RefreshUpView(getContext()));
        adapter.setOnItemClickListener(new ItemClickHandler.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Only usable coupons (status 1) navigate: the host is closed through
                // onBackKeyClick(0), then the home screen switches to tab 1. If
                // HomeActivity.instance is null, the tap does nothing.
                if (giftStatus == 1 && getActivity() != null && HomeActivity.instance != null) {
                    ((MyGiftActivity) getActivity()).onBackKeyClick(0);
                    HomeActivity.instance.selectTab(1);
                }
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Only the visible status 1 page loads here. A status 2 page reloads in setUserVisibleHint
        // when upData is set, and other statuses wait for a manual pull.
        if (giftStatus == 1 && getUserVisibleHint())
            mRefreshView.startRefresh();

    }

    /**
     * 别的界面更新过数据后 状态2时需要刷新mRefreshView
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Clearing upData before refreshing makes the reload run once per flag set, not every time
        // the page becomes visible.
        if (isVisibleToUser && upData && giftStatus == 2) {
            upData = false;
            mRefreshView.startRefresh();
        }
    }

    /**
     * 绑定红包item
     */
    private void bindGiftItem(ItemViewHolder holder, Gift gift) {
        // An empty name falls back to the fixed label; for any status other than 1, the name and
        // the amount switch to the light font color.
        holder.setText(R.id.redpack_name, ObjectUtils.isEmpty(gift.getName()) ? "普通红包" : gift.getName());
        holder.setTextColor(R.id.redpack_name, giftStatus == 1 ? getResources().getColor(R.color.fontColor) : getResources().getColor(R.color.lightFontColor));
        holder.setText(R.id.tv_date, gift.getRemainTime());
        // Category 5 shows the ratio with a small % sign; the colored highlight in the description
        // appears only for status 1.
        if (gift.getCouponCategoryID() == 5) {//加息券
            holder.setText(R.id.tv_money, StringUtils.buildSmallHtml(gift.getRateHikeRatio() + "", "%"));
            if (giftStatus == 1)
                holder.setSpannedText(R.id.tv_desc, StringUtils.buildIndentedColorHtml("使用后直接加息", gift.getRateHikeRatio() + "%", "#ff503f", false));
            else holder.setText(R.id.tv_desc, "使用后直接加息" + gift.getRateHikeRatio() + "%");
        } else {
            // The first two elements of splitAmount's result become the large and small parts of
            // the amount text.
            String[] moneys = StringUtils.splitAmount(gift.getAmount());
            holder.setText(R.id.tv_money, StringUtils.buildSmallHtml(moneys[0], moneys[1]));
            // Category 3 gets a fixed description; every other category shows the minimum single
            // investment taken from getInvestAmount.
            if (gift.getCouponCategoryID() == 3)
                holder.setText(R.id.tv_desc, "仅限体验标");
            else {
                if (giftStatus == 1) {
                    holder.setSpannedText(R.id.tv_desc, StringUtils.buildSuffixColorHtml("单笔投资满", StringUtils.formatInteger(gift.getInvestAmount()), "可用", "#ff503f", false));
                } else {
                    holder.setText(R.id.tv_desc, "单笔投资满" + StringUtils.formatInteger(gift.getInvestAmount()) + "可用");
                }
            }
        }
        holder.setTextColor(R.id.tv_money, giftStatus == 1 ? getResources().getColor(R.color.blueColor) : getResources().getColor(R.color.lightFontColor));
    }

    /**
     * 根据giftStatus 分页加载红包
     */
    private void loadGifts(final boolean loadMore) {
        showLoading();
        int start = 0;
        // Load-more starts at the number of gifts already held, so with 20 rows loaded the request
        // asks from offset 20; a refresh always starts at 0.
        if (loadMore) start = gifts.size() == 0 ? 0 : gifts.size();
        ApiClient.getInstance().getMemberCoupons(giftStatus, start, AppConstants.PAGE_SIZE, new ResultSubscriber(new Action1<Result>() {
            @Override
            public void call(Result o) {
                // redPacketNum shows the server total, not the loaded row count, and only the
                // status 1 page writes it.
                mRefreshView.showEmptyViewWithBtn();
                if (giftStatus == 1 && getActivity() != null)
                    ((MyGiftActivity) getActivity()).redPacketNum.setText(o.getTotal() + "");
                if (loadMore) mRefreshView.stopLoadMore();
                else {
                    mRefreshView.stopRefresh();
                    mRefreshView.setLoadComplete(false);
                    gifts.clear();
                    adapter.notifyDataSetChanged();
                }
                hideLoading();
                if (!ObjectUtils.isEmpty(o.getData())) {
                    gifts.addAll((List<Gift>) o.getData());
                    adapter.notifyDataSetChanged();
                    // A page shorter than PAGE_SIZE is the last one. A page of 9 marks the
                    // end and stops further load-more.
                    if (((List<Gift>) o.getData()).size() < AppConstants.PAGE_SIZE) mRefreshView.setLoadComplete(true);
                } else {
                    // Empty data on load-more means nothing remains; an empty refresh just leaves
                    // the list cleared.
                    if (loadMore) mRefreshView.setLoadComplete(true);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the rows stay as they were, and only the indicator that started the
                // call is stopped.
                mRefreshView.showErrorEmptyView(throwable.getMessage());
                hideLoading();
                if (loadMore) mRefreshView.stopLoadMore();
                else mRefreshView.stopRefresh();
            }
        }, false).setShowToast(false));
    }

    /**
     * showLoading and hideLoading wrap every request; both are skipped once the fragment has no
     * activity.
     */
    private void showLoading() {
        if (getActivity() != null)
            ((MyGiftActivity) getActivity()).setParShow();
    }

    private void hideLoading() {
        if (getActivity() != null)
            ((MyGiftActivity) getActivity()).setParDismiss();
    }

    @Override
    public void onPageSelected2(int position) {
        // noDataBtn opens the invite screen; noWIFIBtn retries by restarting the refresh and
        // hiding the empty view.
        if (position == MRefreshView.noDataBtn) {
            startActivity(MyInviteActivity.class);
        } else if (position == MRefreshView.noWIFIBtn) {
            mRefreshView.startRefresh();
            mRefreshView.disMissEmptyView();
        }
    }
}
