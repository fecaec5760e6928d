/*
 * Shows news items in a pull-to-refresh list that can load more, fetched from ApiClient, and opens
 * the tapped item's detail page in WebViewActivity. setupList wires the refresh listener, the
 * adapter and the click handler, then starts a refresh. A refresh calls requestNews(false) and a
 * load-more calls requestNews(true). newsList is the very list the adapter renders, so requestNews
 * changes it in place and then calls notifyDataSetChanged. onPageSelected2 restarts the refresh
 * when the empty view's no-WIFI button is pressed.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.squareup.picasso.Picasso;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.jump.PageChangeListener;
import com.solriza.yinzipu.entity.NewList;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.adapter.holder.ItemViewHolder;
import com.solriza.yinzipu.supports.adapter.CommonAdapter;
import com.solriza.yinzipu.supports.adapter.OnItemClickListener;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.views.customview.MRefreshView;
import com.solriza.yinzipu.views.customview.RefreshUpView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class NewsListActivity extends BaseActivity implements PageChangeListener {

    @BindView(R.id.xrefreshview)
    public MRefreshView mRefreshView;
    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * Renders newsList directly. It is created in setupList, so it is null until initData has run.
     */
    private CommonAdapter adapter;

    /**
     * Shared by the adapter, the click handler and requestNews. A refresh clears it and a
     * load-more appends to it, and adapter positions index straight into it.
     */
    private List<NewList> newsList;

    @Override
    protected int getContentViewLayoutResId() {
        // The layout must contain both xrefreshview and rv, because the generated binding requires
        // both views.
        return R.layout.activity_invite_record;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppUtils.setupToolbar(this, getToolbar(), "资讯列表", true, "", "");
        setupList();
    }

    private void setupList() {
        // Created before the adapter so the adapter holds this same instance; assigning a new list
        // later would leave the adapter rendering the old one.
        newsList = new ArrayList<>();
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                requestNews(false);
            }

            @Override
            public void onLoadMore(boolean silence) {
                super.onLoadMore(silence);
                requestNews(true);
            }
        });
        // Registers this activity as the page-change listener, so presses on the empty view's
        // buttons arrive in onPageSelected2.
        mRefreshView.setItemOnClick(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // CommonAdapter hands each item over as Object and convert casts it to NewList, so every
        // element of newsList must be a NewList.
        adapter = new CommonAdapter(this, R.layout.item_new_list, newsList) {
            @Override
            protected void convert(ItemViewHolder holder, Object item, int position) {
                convertNews(holder, (NewList) item, position);
            }

            protected void convertNews(ItemViewHolder holder, NewList item, int position) {
                bindNewsItem(holder, item);
            }
        };
        rv.setAdapter(adapter);
        adapter.setCustomLoadMoreView(new RefreshUpView(this));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The detail URL is newsDetailUrl() with the item's news ID appended. position
                // indexes newsList, so the list must not change between the bind and the click.
                startActivity("WebViewActivity_urlString", AppConstants.WebUrls.newsDetailUrl() + newsList.get(position).getNewsID(), WebViewActivity.class);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Starts the first load; the listener's onRefresh then calls requestNews(false).
        mRefreshView.startRefresh();
    }

    /**
     * The page argument is an item offset, not a page number: with 20 items already loaded, a
     * load-more sends 20, and a refresh always sends 0.
     */
    private void requestNews(final boolean loadMore) {
        setParShow();
        // 加载更多时从已加载的条数开始取
        int page = loadMore ? (newsList.size() == 0 ? 0 : newsList.size()) : 0;
        ApiClient.getInstance().getNewsList(page, AppConstants.PAGE_SIZE, new ResultSubscriber(new Action1<Result>() {
            @Override
            public void call(Result result) {
                handleResult(result);
            }

            public void handleResult(Result result) {
                // Runs first on every successful response, before the code checks whether any
                // items came back.
                mRefreshView.showEmptyViewWithOutBtn();
                if (loadMore)
                    mRefreshView.stopLoadMore();
                else {
                    mRefreshView.stopRefresh();
                    // A refresh resets the load-complete flag and clears the list, so an earlier
                    // end-of-data state does not block load-more after a pull-down.
                    mRefreshView.setLoadComplete(false);
                    newsList.clear();
                    adapter.notifyDataSetChanged();
                }
                setParDismiss();
                // A page shorter than PAGE_SIZE ends paging: with PAGE_SIZE 10, a response of 7
                // items sets load-complete. An empty load-more response also sets it. An empty
                // refresh leaves the list empty and load-more still enabled.
                if (!ObjectUtils.isEmpty(result.getData())) {
                    // The cast assumes the result data is a List of NewList.
                    newsList.addAll((List<NewList>) result.getData());
                    adapter.notifyDataSetChanged();
                    if (((List<NewList>) result.getData()).size() < AppConstants.PAGE_SIZE) {
                        mRefreshView.setLoadComplete(true);
                    }
                } else {
                    if (loadMore) {
                        mRefreshView.setLoadComplete(true);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                handleError(t);
            }

            public void handleError(Throwable t) {
                // On failure the error empty view shows the throwable's message, and only the
                // indicator that matches loadMore is stopped. newsList is left as it was.
                mRefreshView.showErrorEmptyView(t.getMessage());
                setParDismiss();
                if (loadMore)
                    mRefreshView.stopLoadMore();
                else
                    mRefreshView.stopRefresh();
            }
        }, false).setShowToast(false));
    }

    /**
     * Sets every visibility on each bind, because holders are reused between rows and a hidden
     * view would otherwise stay hidden for the next item.
     */
    private void bindNewsItem(ItemViewHolder holder, NewList item) {
        ImageView topicLogo = holder.getView(R.id.toutiaop_imgsrc);
        // Picasso rejects an empty path; such a row shows no picture.
        if (StringUtils.isNotEmpty(item.getCoverPic()))
            Picasso.with(this).load(item.getCoverPic()).into(topicLogo);
        topicLogo.setVisibility(StringUtils.isNotEmpty(item.getCoverPic())?View.VISIBLE:View.GONE);
        holder.setText(R.id.toutiaop_title, item.getTitle());
        holder.setText(R.id.toutiaop_digest, item.getShortDescription());
        holder.getView(R.id.toutiaop_digest).setVisibility(StringUtils.isNotEmpty(item.getShortDescription())?View.VISIBLE:View.GONE);
        // A row with a cover image always shows the digest view, even when its description is
        // empty.
        if (topicLogo.getVisibility() == View.VISIBLE)
            holder.getView(R.id.toutiaop_digest).setVisibility(View.VISIBLE);
        // The created time goes through StringUtils.formatDate before it is shown.
        holder.setText(R.id.toutiao_gentieyangshi, StringUtils.formatDate(item.getCreatedOn()));
    }

    @Override
    public void onPageSelected2(int button) {
        // Only the no-WIFI button triggers a reload and hides the empty view; any other button
        // value is ignored.
        if (button == MRefreshView.noWIFIBtn) {
            mRefreshView.startRefresh();
            mRefreshView.disMissEmptyView();
        }
    }
}
