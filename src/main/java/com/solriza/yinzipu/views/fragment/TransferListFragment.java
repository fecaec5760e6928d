/*
 * Shows a paged, pull-to-refresh list of TransferItem records fetched through
 * ApiClient.getTransferList, binding each into the item_project row layout and opening
 * TransferDetailActivity with the item's transfer-of-claim number when a row is tapped. initView
 * sets up the RecyclerView and the bus listener, then calls setupAdapter to wire the refresh
 * listener and the adapter. Pulls, load-more, bus events and the first visible moment all end in
 * loadData, which replaces the list on refresh and appends to it on load-more. transferItems is
 * the one list shared by the adapter, the click handler and loadData, and progress is shown
 * through ProjectsFragment.instance.
 */
package com.solriza.yinzipu.views.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseFragment.BaseFragment;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.entity.TransferItem;
import com.solriza.yinzipu.jump.PageChangeListener;
import com.solriza.yinzipu.supports.adapter.CommonAdapter;
import com.solriza.yinzipu.supports.adapter.holder.ItemViewHolder;
import com.solriza.yinzipu.supports.adapter.OnItemClickListener;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.views.activity.TransferDetailActivity;
import com.solriza.yinzipu.views.customview.CornerBadgeView;
import com.solriza.yinzipu.views.customview.IconFontView;
import com.solriza.yinzipu.views.customview.MRefreshView;
import com.solriza.yinzipu.views.customview.RefreshUpView;
import com.solriza.yinzipu.views.fragment.main.ProjectsFragment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TransferListFragment extends BaseFragment implements PageChangeListener {
    @BindView(R.id.xrefreshview)
    public MRefreshView xRefreshView;
    @BindView(R.id.rv)
    public RecyclerView rv;
    private CommonAdapter adapter;
    /**
     * Handed to the adapter as its data list, so loadData's clear and addAll calls change what the
     * adapter shows once notifyDataSetChanged runs.
     */
    private List<TransferItem> transferItems;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.view_commen_recycler_view;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // Must be created before setupAdapter passes it to CommonAdapter and before any bus event
        // can reach loadData, which reads its size.
        transferItems = new ArrayList<>();
        // Bus events with id 2, 3 or 7 reload from the first page; every other id is ignored.
        RxBus.getInstance().register(this, new Action1<Object>() {
            @Override
            public void call(Object o) {
                onBusEvent((BusEvent) o);
            }

            public void onBusEvent(BusEvent event) {
                switch (event.id) {
                    case 2:
                    case 3:
                    case 7:
                        loadData(false);
                        break;
                }
            }
        });
        setupAdapter();
    }

    private void setupAdapter() {
        // onRefresh reloads from the start. onLoadMore(boolean) is wired to loadData(true), which appends
        // the next page.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                loadData(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                loadData(true);
            }
        });
        // Passes this fragment to the refresh view as its PageChangeListener; onPageSelected2
        // below handles what it sends back.
        xRefreshView.setItemOnClick(this);

        // Rows come from transferItems, so convert casts each one to TransferItem and hands it to
        // bindItemView.
        adapter = new CommonAdapter(getContext(), R.layout.item_project, transferItems) {
            @Override
            protected void convert(ItemViewHolder vh, Object o, int pos) {
                bindItem(vh, (TransferItem) o, pos);
            }

            protected void bindItem(ItemViewHolder viewHolder, TransferItem o, int position) {
                bindItemView(viewHolder, o);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // The adapter position is used directly as an index into transferItems, and the
                // detail screen receives that item's getTransferOfClaimNo value under the key
                // TransferDetailActivity_dataID.
                startActivity("TransferDetailActivity_dataID", transferItems.get(position).getTransferOfClaimNo(), TransferDetailActivity.class);
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv.setAdapter(adapter);
        // Uses RefreshUpView as the footer shown while the next page loads.
        adapter.setCustomLoadMoreView(new RefreshUpView(getContext()));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //懒加载
        if (isVisibleToUser && viewCreated && upData) {
            upData = false;
            xRefreshView.startRefresh();
        }
    }

    /**
     * Refresh (loadMore false) fetches from offset 0; load-more fetches from the current list
     * size, so with 20 items shown the next request starts at 20. An empty list gives 0 in both
     * cases.
     */
    private void loadData(final boolean loadMore) {
        showProgress();
        int start;
        if (loadMore) {
            if (transferItems.size() == 0) {
                start = 0;
            } else {
                start = transferItems.size();
            }
        } else {
            start = 0;
        }
        ApiClient.getInstance().getTransferList(start, AppConstants.PAGE_SIZE, new ResultSubscriber(new Action1<Object>() {
            @Override
            public void call(Object o) {
                onResult((Result) o);
            }

            public void onResult(Result result) {
                // Every successful answer first switches the refresh view to its empty view
                // without a button, then stops whichever spinner this call started.
                xRefreshView.showEmptyViewWithOutBtn();
                if (loadMore) {
                    xRefreshView.stopLoadMore();
                } else {
                    xRefreshView.stopRefresh();
                    // A refresh clears the load-complete flag and empties the list before new rows
                    // arrive, so page 0 replaces the old rows instead of appending. Notifying here
                    // keeps the adapter matched to the emptied list even when the answer has no
                    // data.
                    xRefreshView.setLoadComplete(false);
                    transferItems.clear();
                    adapter.notifyDataSetChanged();
                }
                hideProgress();
                if (!ObjectUtils.isEmpty(result.getData())) {
                    transferItems.addAll((List<TransferItem>) result.getData());
                    adapter.notifyDataSetChanged();
                    // A page shorter than PAGE_SIZE means nothing further, so load-more is marked
                    // complete. A full page leaves it open, so a total of exactly PAGE_SIZE rows
                    // costs one more request, and that request comes back empty.
                    if (((List<TransferItem>) result.getData()).size() < AppConstants.PAGE_SIZE) {
                        xRefreshView.setLoadComplete(true);
                    }
                } else if (loadMore) {
                    xRefreshView.setLoadComplete(true);
                }
            }
        }, new Action1<Object>() {
            @Override
            public void call(Object o) {
                onFailure((Throwable) o);
            }

            public void onFailure(Throwable throwable) {
                // On failure the error message goes to the error empty view and the spinner stops;
                // transferItems is left as it was, so rows already shown stay.
                xRefreshView.showErrorEmptyView(throwable.getMessage());
                hideProgress();
                if (loadMore) {
                    xRefreshView.stopLoadMore();
                } else {
                    xRefreshView.stopRefresh();
                }
            }
        }, false).setShowToast(false));
    }

    /**
     * Progress is drawn by the static ProjectsFragment.instance; while that is null, showProgress
     * and hideProgress do nothing.
     */
    private void showProgress() {
        if (ProjectsFragment.instance != null)
            ProjectsFragment.instance.showProgress();
    }

    private void hideProgress() {
        if (ProjectsFragment.instance != null)
            ProjectsFragment.instance.hideProgress();
    }

    /**
     * Sets the row's views for one item each time a row is bound, including a reused row, so any
     * view that differs between items is written on every call.
     */
    private void bindItemView(ItemViewHolder holder, TransferItem item) {
        holder.getView(R.id.progress).setVisibility(View.INVISIBLE);
        holder.setText(R.id.tv_profit_ratio, StringUtils.formatPercent((float)item.getYearEarnings()));
        holder.setText(R.id.tv_title, item.getTitle());
        //add badge view
        RelativeLayout badgeView = holder.getView(R.id.badge_view);
        // Emptied on every bind so a reused row does not keep the previous item's badge on top of
        // the new one.
        badgeView.removeAllViews();
        if (item.isUseCornerMark()) {
            // A badge is drawn only when fill colour, text colour and text are all non-null. Both
            // colours go through CornerBadgeView.converARGBColor, and the badge is square, with
            // both sides taken from dimen p105.
            if (item.getCornerMarkFillColor() != null && item.getCornerMarkTextColor() != null && item.getCornerMarkText() != null) {
                String fillColor = CornerBadgeView.converARGBColor(item.getCornerMarkFillColor());
                String fontColor = CornerBadgeView.converARGBColor(item.getCornerMarkTextColor());
                int width = (int)getResources().getDimension(R.dimen.p105);
                int height = (int)getResources().getDimension(R.dimen.p105);
                CornerBadgeView badge = new CornerBadgeView(getContext(), fillColor, width, height);
                badgeView.addView(badge, new RelativeLayout.LayoutParams(width, height));
                badge.addTextView(fontColor, item.getCornerMarkText(), badgeView);
                badgeView.setVisibility(View.VISIBLE);
            }
        } else {
            badgeView.setVisibility(View.GONE);
        }
        // Status 2 shows fixed labels and uses lightFontColor for the title and rate. Any other
        // status shows the amount formatted as an integer, plus the remaining days highlighted in
        // #ff503f, with normal title and globalColor rate colours.
        if (item.getTransferOfClaimStatusID() == 2) {
            holder.setText(R.id.tv_datelimit, "已转让");
            holder.setText(R.id.tv_datelimit_string, "剩余期限");
            holder.setTextColor(R.id.tv_title, getResources().getColor(R.color.lightFontColor));
            holder.setTextColor(R.id.tv_profit_ratio, getResources().getColor(R.color.lightFontColor));
        } else {
            holder.setText(R.id.tv_datelimit, "转让金额    " + StringUtils.formatInteger((float)item.getAmount()) + "元");
            holder.setSpannedText(R.id.tv_datelimit_string, StringUtils.buildBigColorHtml("剩余期限", "        " + item.getRemainingTotalDays() + "天", "#ff503f"));
            holder.setTextColor(R.id.tv_title, getResources().getColor(R.color.fontColor));
            holder.setTextColor(R.id.tv_profit_ratio, getResources().getColor(R.color.globalColor));
        }
        IconFontView icon = holder.getView(R.id.icon_data);
        // Only the first entry of getProjectIcon is used, mapped through StringUtils.getIconName;
        // with no entries the icon is hidden.
        if (item.getProjectIcon().size() > 0) {
            icon.setVisibility(View.VISIBLE);
            icon.setIconType(StringUtils.getIconName(item.getProjectIcon().get(0).getCrowdfundingIconID()));
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageSelected2(int index) {
        // Only MRefreshView.noWIFIBtn is handled: the list refreshes and the empty view is
        // dismissed; every other index is ignored.
        if (index == MRefreshView.noWIFIBtn) {
            xRefreshView.startRefresh();
            xRefreshView.disMissEmptyView();
        }
    }
}
