/*
 * Lists the user's transfers for one status in a pull-to-refresh list hosted by
 * MyTransferActivity. initRefreshAndAdapter connects refresh and load-more to loadTransfers, which
 * pages through getMemberTransfers and fills the transfers list. bindTransferItem renders each row
 * of that list. status selects the query and decides what each row's days line shows. A tap hands
 * the whole MyTransfer to MyTransferDetailActivity, and the host activity supplies the loading
 * indicator.
 */
package com.solriza.yinzipu.views.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseFragment.BaseFragment;
import com.solriza.yinzipu.entity.MyTransfer;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.jump.PageChangeListener;
import com.solriza.yinzipu.supports.adapter.CommonAdapter;
import com.solriza.yinzipu.supports.adapter.ItemClickHandler;
import com.solriza.yinzipu.supports.adapter.holder.ItemViewHolder;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.views.activity.MyTransferActivity;
import com.solriza.yinzipu.views.activity.MyTransferDetailActivity;
import com.solriza.yinzipu.views.customview.IconFontView;
import com.solriza.yinzipu.views.customview.MRefreshView;
import com.solriza.yinzipu.views.customview.RefreshUpView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MyTransferFragment extends BaseFragment implements PageChangeListener {
    /**
     * Defaults to 0 if setStatus is never called; bindTransferItem handles 0, 1 and 2.
     */
    private int status;
    private List<MyTransfer> transfers;
    private CommonAdapter adapter;

    @BindView(R.id.xrefreshview)
    public MRefreshView mRefreshView;
    @BindView(R.id.rv)
    public RecyclerView rv;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.view_commen_recycler_view;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(mLayoutManager);
        transfers = new ArrayList<>();
        initRefreshAndAdapter();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private void initRefreshAndAdapter() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                loadTransfers(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                loadTransfers(true);
            }
        });
        adapter = new CommonAdapter<MyTransfer>(getContext(), R.layout.item_my_transfer, transfers) {
            @Override
            protected void convert(ItemViewHolder holder, MyTransfer item, int position) {
                bindTransferItem(holder, item);
            }
        };
        rv.setAdapter(adapter);
        adapter.setCustomLoadMoreView(new RefreshUpView(getContext()));
        adapter.setOnItemClickListener(new ItemClickHandler.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // The position indexes transfers directly, and the whole row object is handed over
                // rather than an ID.
                MyTransfer transfer = transfers.get(position);//跳转转让详情
                startActivity("transferDetailData", transfer, MyTransferDetailActivity.class);

            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Unlike the other two list pages, any status loads on creation when the page is visible.
        if (getUserVisibleHint())
            mRefreshView.startRefresh();
        mRefreshView.setItemOnClick(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any status reloads when it becomes visible with upData set; viewCreated keeps this from
        // reaching mRefreshView before binding.
        if (isVisibleToUser && viewCreated && upData) {
            upData = false;
            mRefreshView.startRefresh();
        }
    }

    /**
     * 根据status 加载转让列表
     */
    private void loadTransfers(final boolean loadMore) {
        showLoading();
        int start = 0;
        // Load-more requests from the current count, so 30 rows gives offset 30; a refresh uses 0.
        if (loadMore) start = transfers.size() == 0 ? 0 : transfers.size();
        ApiClient.getInstance().getMemberTransfers(status, start, AppConstants.PAGE_SIZE,
                new ResultSubscriber(new Action1<Result>() {
                    @Override
                    public void call(Result o) {
                        mRefreshView.showEmptyViewWithOutBtn();
                        if (loadMore) mRefreshView.stopLoadMore();
                        else {
                            // A refresh clears the rows and re-enables load-more before the new
                            // page arrives, so old rows are replaced.
                            mRefreshView.stopRefresh();
                            mRefreshView.setLoadComplete(false);
                            transfers.clear();
                            adapter.notifyDataSetChanged();
                        }
                        hideLoading();
                        if (!ObjectUtils.isEmpty(o.getData())) {
                            transfers.addAll((List<MyTransfer>) o.getData());
                            adapter.notifyDataSetChanged();
                            // A page shorter than PAGE_SIZE is the last one. A page of 4 ends
                            // load-more.
                            if (((List<MyTransfer>) o.getData()).size() < AppConstants.PAGE_SIZE)
                                mRefreshView.setLoadComplete(true);
                        } else {
                            // An empty load-more page ends paging; an empty refresh leaves the
                            // list cleared.
                            if (loadMore) mRefreshView.setLoadComplete(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failure keeps the current rows and stops only the indicator that started
                        // this call.
                        mRefreshView.showErrorEmptyView(throwable.getMessage());
                        hideLoading();
                        if (loadMore) mRefreshView.stopLoadMore();
                        else mRefreshView.stopRefresh();
                    }
                }, false).setShowToast(false));
    }

    /**
     * Both helpers cast the host to MyTransferActivity and skip the call once the fragment is
     * detached.
     */
    private void showLoading() {
        if (getActivity() != null)
            ((MyTransferActivity) getActivity()).setParShow();
    }

    private void hideLoading() {
        if (getActivity() != null)
            ((MyTransferActivity) getActivity()).setParDismiss();
    }

    private void bindTransferItem(ItemViewHolder holder, MyTransfer transfer) {
        // Fetched once because both its visibility and its text depend on status below.
        TextView restDays = holder.getView(R.id.restDays);
        ((IconFontView) holder.getView(R.id.icon_nex)).setIconType("icon_arrow1");
        holder.setText(R.id.crowndName, transfer.getTitle());
        // The rate gets two decimals plus a percent sign; the amount is a whole number followed by
        // a space and the unit.
        holder.setText(R.id.rate, StringUtils.formatDecimal(2, transfer.getYearEarnings()) + "%");
        holder.setText(R.id.money, StringUtils.formatInteger(transfer.getAmount()) + " 元");
        // There is no default branch, so for a status outside 0 to 2 the days view keeps whatever
        // a reused row last set.
        switch (status) {
            case 0:
                restDays.setVisibility(View.VISIBLE);
                restDays.setText("剩余" + transfer.getRemainingTotalDays() + "天到期");
                break;
            case 1:
                restDays.setVisibility(View.GONE);
                break;
            case 2:
                restDays.setVisibility(View.VISIBLE);
                // Status 2 rows show the formatted finish time followed by the transferred label.
                restDays.setText(StringUtils.formatDate(transfer.getFinishTime()) + "已转让");
                break;
        }
    }

    @Override
    public void onPageSelected2(int position) {
        // Only the no-network button is handled: it restarts loading and hides the empty view.
        if (position == MRefreshView.noWIFIBtn) {
            mRefreshView.startRefresh();
            mRefreshView.disMissEmptyView();
        }
    }
}
