/*
 * Shows a paged news list in a pull-to-refresh RecyclerView and opens a tapped item's detail page
 * in a web view. A pull refresh and a load-more both go through loadData. Its callback appends the
 * returned items to newsList, which is the list the adapter renders, and then notifies the
 * adapter. The first refresh starts from setupList when page is 1 and the fragment is visible, or
 * from setUserVisibleHint when page is -1 and upData is set.
 */
package com.solriza.yinzipu.views.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.squareup.picasso.Picasso;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseFragment.BaseFragment;
import com.solriza.yinzipu.config.Urls;
import com.solriza.yinzipu.entity.NewList;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.listeners.ItemClickListener;
import com.solriza.yinzipu.supports.adapter.BaseRecyclerAdapter;
import com.solriza.yinzipu.supports.adapter.ItemAdapter;
import com.solriza.yinzipu.supports.adapter.base.BaseViewHolder;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.NetworkCallback;
import com.solriza.yinzipu.utils.DateUtil;
import com.solriza.yinzipu.utils.StringUtil;
import com.solriza.yinzipu.views.activity.NewsListActivity;
import com.solriza.yinzipu.views.activity.WebViewActivity;
import com.solriza.yinzipu.views.customview.MRefreshView;
import com.solriza.yinzipu.views.customview.RefreshUpView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 新闻列表
 */
public class NewsListFragment extends BaseFragment implements ItemClickListener {

    @BindView(R.id.xrefreshview)
    public MRefreshView mRefreshView;
    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * The adapter is built on this same instance, so items added here appear after
     * notifyDataSetChanged, and click positions index into it.
     */
    private List<NewList> newsList;
    /**
     * Sent with each news request. A value of 1 lets setupList start the first refresh, while -1
     * leaves that start to setUserVisibleHint.
     */
    private int page = 1;
    private BaseRecyclerAdapter adapter;

    public void setPage(int i) {
        this.page = i;
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_news_list;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        newsList = new ArrayList<>();
        setupList();
    }

    private void setupList() {
        // Replaces the list created in initView, so the adapter built below and loadData share
        // this one instance.
        newsList = new ArrayList<>();
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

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
        mRefreshView.setItemOnClick(this);

        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        adapter = new BaseRecyclerAdapter<NewList>(getActivity(), R.layout.item_new_list, newsList) {
            @Override
            protected void convert(BaseViewHolder viewHolder, NewList item, int position) {
                bindItem(viewHolder, item, position);
            }

            protected void bindItem(BaseViewHolder viewHolder, NewList item, int position) {
                bindNewsItem(viewHolder, item);
            }
        };
        adapter.setCustomLoadMoreView(new RefreshUpView(getActivity()));

        adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes newsList directly, so adapter order must match list order.
                // The item id is appended to the detail URL base and passed under the key
                // WebViewActivity_urlString.
                startActivity("WebViewActivity_urlString", Urls.NEWS_DETAIL_URL + newsList.get(position).getNewsID(), WebViewActivity.class);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv.setAdapter(adapter);

        // Only page 1 loads here, and only while visible. Otherwise the first load waits for a
        // pull, a load-more or setUserVisibleHint.
        if (page == 1) {
            if (getUserVisibleHint()) {
                mRefreshView.startRefresh();
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // upData is cleared first so later visibility changes do not refresh again. The page check
        // keeps this path apart from the page-1 start in setupList.
        if (isVisibleToUser && upData && page == -1) {
            upData = false;
            mRefreshView.startRefresh();
        }
    }

    /**
     * isLoadMore is true only for load-more. A pull refresh passes false and
     * starts from offset 0, and each request asks for 15 items.
     */
    private void loadData(final boolean isLoadMore) {
        showLoading();
        int skipCount = 0;
        if (isLoadMore) {
            // Load-more skips the items already held. For example, with 30 items loaded the next
            // request uses skipCount 30.
            skipCount = newsList.size() == 0 ? 0 : newsList.size();
        }
        ApiClient.getInstance().getNewsList(skipCount, AppConstants.PAGE_SIZE, page,
                new NetworkCallback(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        onSuccess(result);
                    }

                    public void onSuccess(Result result) {
                        mRefreshView.showEmptyViewWithOutBtn();
                        hideLoading();
                        // stopLoad receives the list before the new items are appended, so
                        // anything it does to the list happens first.
                        mRefreshView.stopLoad(result, isLoadMore, newsList);
                        // Only a non-empty payload is appended, but the adapter is notified either
                        // way.
                        if (!StringUtil.isEmpty(result.getData())) {
                            newsList.addAll((List<NewList>) result.getData());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        onError(e);
                    }

                    public void onError(Throwable e) {
                        // The error message, the load mode and the adapter go to the refresh view,
                        // and the loading indicator is hidden as on success.
                        mRefreshView.showErrorEmptyView(e.getMessage(), isLoadMore, adapter);
                        hideLoading();
                    }
                }, false).setShowProgress(false));
    }

    private void bindNewsItem(BaseViewHolder holder, NewList item) {
        ImageView imgsrc = (ImageView) holder.getView(R.id.toutiaop_imgsrc);
        // The cover loads only when its URL is non-empty. Otherwise the view is set to GONE and
        // takes no space.
        if (DateUtil.isNotEmpty(item.getCoverPic()))
            Picasso.with(getActivity()).load(item.getCoverPic()).into(imgsrc);
        imgsrc.setVisibility(DateUtil.isNotEmpty(item.getCoverPic()) ? View.VISIBLE : View.GONE);

        holder.setText(R.id.toutiaop_title, item.getTitle());
        holder.setText(R.id.toutiaop_digest, item.getShortDescription());
        holder.getView(R.id.toutiaop_digest).setVisibility(DateUtil.isNotEmpty(item.getShortDescription()) ? View.VISIBLE :View.GONE );

        // A row with a cover always shows the digest, even when the line above hid it for an empty
        // description.
        if (imgsrc.getVisibility() == View.VISIBLE) {
            holder.getView(R.id.toutiaop_digest).setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.toutiao_gentieyangshi, DateUtil.formatDate(item.getCreatedOn()));

    }

    @Override
    public void itemOnClickListener(int i) {
        // Only the value 1 restarts loading; any other value is ignored.
        if (i == 1) {
            mRefreshView.startRefresh();
            mRefreshView.disMissEmptyView();
        }
    }

    private void showLoading() {
        // getActivity is null while the fragment is detached, so a late callback skips the
        // indicator. Otherwise the cast throws unless the host is a NewsListActivity.
        if(getActivity()!=null){
            ((NewsListActivity)getActivity()).setParShow();
        }
    }

    private void hideLoading() {
        if(getActivity()!=null){
            ((NewsListActivity)getActivity()).setParDismiss();
        }

    }
}
