/*
 * Shows the user's commission records of one list type as a paged list with pull-to-refresh and
 * load-more. loadCuts is the single fetch path. A refresh requests from offset zero and replaces
 * cutList, a load-more requests from the current list size and appends, and both stop the matching
 * indicator and hide the host activity's loading view. listType is sent to getCommissionList and
 * also decides when the first refresh starts: type 2 at setup if the page is already visible, type
 * 1 when the page becomes visible with upData set. The empty-view buttons either open the invite
 * screen or retry.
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
import com.solriza.yinzipu.entity.MyCut;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.jump.PageChangeListener;
import com.solriza.yinzipu.supports.adapter.CommonAdapter;
import com.solriza.yinzipu.supports.adapter.holder.ItemViewHolder;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.views.activity.MyCutActivity;
import com.solriza.yinzipu.views.activity.MyInviteActivity;
import com.solriza.yinzipu.views.customview.MRefreshView;
import com.solriza.yinzipu.views.customview.RefreshUpView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MyCutFragment extends BaseFragment implements PageChangeListener {
    @BindView(R.id.rv) public RecyclerView rv;
    @BindView(R.id.xrefreshview) public MRefreshView mRefreshView;
    private CommonAdapter adapter;

    /**
     * Backing list shared with the adapter; it is created in initView, so every use assumes the
     * view was already set up.
     */
    private List<MyCut> cutList;
    /**
     * Defaults to 2 in the constructor. setListType must be called before initView for it to
     * affect the initial refresh decision in setupAdapter.
     */
    private int listType;

    public MyCutFragment() {
        listType = 2;
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.view_commen_recycler_view;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        cutList = new ArrayList<>();
        setupAdapter();
    }

    private void setupAdapter() {
        // The adapter reads cutList directly, so every clear or addAll on it is followed by
        // notifyDataSetChanged.
        adapter = new CommonAdapter(getContext(), R.layout.item_my_cut, cutList) {
            @Override
            protected void convert(ItemViewHolder holder, Object item, int position) {
                bindItem(holder, (MyCut) item, position);
            }

            protected void bindItem(ItemViewHolder holder, MyCut item, int position) {
                bindCut(holder, item);
            }
        };
        rv.setAdapter(adapter);
        adapter.setCustomLoadMoreView(new RefreshUpView(getContext()));
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override public void onRefresh() {
                super.onRefresh();
                loadCuts(false);
            }

            @Override public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                loadCuts(true);
            }
        });
        mRefreshView.setItemOnClick(this);
        // For type 2, a refresh starts right away only if the page is already visible; otherwise
        // the pull gesture or the retry button starts one.
        if (listType == 2 && getUserVisibleHint()) {
            mRefreshView.startRefresh();
        }
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only for type 1, and only when the page turns visible with viewCreated and upData both
        // true. upData is cleared first, so later visits do not refresh again until it is set
        // again.
        if (isVisibleToUser && viewCreated && upData && listType == 1) {
            upData = false;
            mRefreshView.startRefresh();
        }
    }

    private void loadCuts(final boolean isLoadMore) {
        showParentLoading();
        // Request offset: 0 on refresh, the current item count on load-more. With 20 rows shown,
        // load-more asks for the page that starts at 20.
        int currentCount = 0;
        if (isLoadMore) {
            currentCount = cutList.size() == 0 ? 0 : cutList.size();
        }
        ApiClient.getInstance()
            .getCommissionList(listType, currentCount, AppConstants.PAGE_SIZE,
    new ResultSubscriber(new Action1<Result<List<MyCut>>>() {
                @Override public void call(Result<List<MyCut>> listResult) {
    mRefreshView.showEmptyViewWithBtn("您没有相关提成记录");
                    if (isLoadMore) {
                        mRefreshView.stopLoadMore();
                    } else {
                        mRefreshView.stopRefresh();
                        // A refresh resets the load-complete flag and clears the old rows before
                        // the new page is added.
                        mRefreshView.setLoadComplete(false);
                        cutList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    hideParentLoading();
                    if (!ObjectUtils.isEmpty(listResult.getData())) {
                        cutList.addAll(listResult.getData());
                        adapter.notifyDataSetChanged();
                        // A page shorter than PAGE_SIZE counts as the last one; if PAGE_SIZE were
                        // 10, a page of 7 rows would mark loading complete.
                        if (listResult.getData()
                                .size() < AppConstants.PAGE_SIZE) {
                            mRefreshView.setLoadComplete(true);
                        }
                    } else {
                        // An empty refresh leaves load-more enabled; an empty load-more marks the
                        // list complete.
                        if (isLoadMore) {
                            mRefreshView.setLoadComplete(true);
                        }
                    }
                }
            }, new Action1<Throwable>() {
                // On failure the list keeps its rows, the error message goes to the error empty
                // view instead of a toast (toasts are turned off below), and only the active
                // indicator is stopped.
                @Override public void call(Throwable throwable) {
                    mRefreshView.showErrorEmptyView(throwable.getMessage());
                    hideParentLoading();
                    if (isLoadMore) {
                        mRefreshView.stopLoadMore();
                    } else {
                        mRefreshView.stopRefresh();
                    }
                }
            }, false)
                .setShowToast(false));
    }

    /**
     * Casts the host to MyCutActivity, so this fragment may only be attached to that activity;
     * with no activity the call is skipped.
     */
    private void showParentLoading() {
        if (getActivity() != null) {
            ((MyCutActivity) getActivity()).setParShow();
        }
    }

    private void hideParentLoading() {
        if (getActivity() != null) {
            ((MyCutActivity) getActivity()).setParDismiss();
        }
    }

    /**
     * The amount is formatted with four decimals and the 元 suffix; the finish time is shown as an
     * expected arrival date.
     */
    private void bindCut(ItemViewHolder holder, MyCut item) {
        holder.setText(R.id.tvhinttitle, item.getFinanceTypeName());
        holder.setText(R.id.money,
            StringUtils.formatFourDecimals(
                item.getAmount()) + "元");
        holder.setText(R.id.datetime,
            "预计 " + StringUtils.formatDate(item.getFinishTime()) + " 到账");
        holder.setText(R.id.tv_status, item.getFinanceStatusName());
    }

    /**
     * noDataBtn opens the invite screen, noWIFIBtn restarts the refresh and hides the empty view,
     * and other codes are ignored.
     */
    @Override public void onPageSelected2(int position) {
        switch (position) {
            case MRefreshView.noDataBtn:
                startActivity(MyInviteActivity.class);
                break;
            case MRefreshView.noWIFIBtn:
                mRefreshView.startRefresh();
                mRefreshView.disMissEmptyView();
                break;
            default:
                break;
        }
    }
}
