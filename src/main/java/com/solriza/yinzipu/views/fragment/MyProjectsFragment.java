/*
 * Shows one payment-status page of the user's invested projects in a pull-to-refresh list hosted
 * by MyProjectsActivity. initView builds the list, and initRefreshAndAdapter connects its refresh
 * and load-more callbacks to loadProjects. loadProjects pages through getProjectsByPaymentStatus
 * and fills the projects list, which bindProjectItem renders. status, 1 by default, selects the
 * server query and whether a row shows getOverdueDays or a fixed finished label. Tapping a row
 * opens MyProjectsDetailsActivity for that investment, and the host activity supplies the loading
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
import com.solriza.yinzipu.entity.MyProject;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.jump.PageChangeListener;
import com.solriza.yinzipu.supports.adapter.CommonAdapter;
import com.solriza.yinzipu.supports.adapter.ItemClickHandler;
import com.solriza.yinzipu.supports.adapter.holder.ItemViewHolder;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.views.activity.MyProjectsActivity;
import com.solriza.yinzipu.views.activity.MyProjectsDetailsActivity;
import com.solriza.yinzipu.views.customview.IconFontView;
import com.solriza.yinzipu.views.customview.MRefreshView;
import com.solriza.yinzipu.views.customview.RefreshUpView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MyProjectsFragment extends BaseFragment implements PageChangeListener {
    private List<MyProject> projects;
    private CommonAdapter adapter;
    /**
     * Read both by the query and by bindProjectItem; it must be set before initView so that the
     * first-load check sees it.
     */
    private int status = 1;

    @BindView(R.id.xrefreshview)
    public MRefreshView mRefreshView;
    @BindView(R.id.rv)
    public RecyclerView rv;

    public void setStatus(int status) {
        this.status = status;
    }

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
        projects = new ArrayList<>();
        initRefreshAndAdapter();
    }

    private void initRefreshAndAdapter() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Refresh starts again from offset 0; load-more continues after the rows already
                // held.
                loadProjects(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                loadProjects(true);
            }
        });
        adapter = new CommonAdapter<MyProject>(getContext(), R.layout.item_my_project, projects) {
            @Override
            protected void convert(ItemViewHolder holder, MyProject item, int position) {
                bindProjectItem(holder, item);
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickHandler.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // The adapter position indexes projects directly; the detail screen receives only
                // the investment ID, under the key crowdFundingInvestmentID.
                startActivity("crowdFundingInvestmentID", projects.get(position).getCrowdfundingInvestmentID(), MyProjectsDetailsActivity.class);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        adapter.setCustomLoadMoreView(new RefreshUpView(getContext()));
        // Only the visible status 1 page loads on creation. Status 2 waits for setUserVisibleHint,
        // and other statuses wait for a manual pull.
        if (status == 1 && getUserVisibleHint())
            mRefreshView.startRefresh();
        // Routes empty-view button taps to onPageSelected2.
        mRefreshView.setItemOnClick(this);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // viewCreated keeps this from touching mRefreshView before it is bound. upData is cleared
        // first, so the reload happens once per flag set.
        if (isVisibleToUser && viewCreated && upData && status == 2) {
            upData = false;
            mRefreshView.startRefresh();
        }
    }


    /**
     * 根据status 加载项目
     */
    private void loadProjects(final boolean loadMore) {
        showLoading();
        int start = 0;
        // Load-more asks from the current row count, so 10 rows gives offset 10; status is sent as
        // text, so 2 becomes "2".
        if (loadMore) start = projects.size() == 0 ? 0 : projects.size();
        ApiClient.getInstance().getProjectsByPaymentStatus(start, status + "", AppConstants.PAGE_SIZE,
                new ResultSubscriber(new Action1<Result>() {
                    @Override
                    public void call(Result o) {
                        mRefreshView.showEmptyViewWithOutBtn();
                        if (loadMore) mRefreshView.stopLoadMore();
                        else {
                            mRefreshView.stopRefresh();
                            mRefreshView.setLoadComplete(false);
                            projects.clear();
                            adapter.notifyDataSetChanged();
                        }
                        hideLoading();
                        // A page shorter than PAGE_SIZE ends load-more, and so does an empty
                        // load-more page; an empty refresh leaves the list cleared.
                        if (!ObjectUtils.isEmpty(o.getData())) {
                            projects.addAll((List<MyProject>) o.getData());
                            adapter.notifyDataSetChanged();
                            if (((List<MyProject>) o.getData()).size() < AppConstants.PAGE_SIZE)
                                mRefreshView.setLoadComplete(true);
                        } else {
                            if (loadMore)
                                mRefreshView.setLoadComplete(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failure keeps the existing rows and stops only the indicator that
                        // started the call.
                        mRefreshView.showErrorEmptyView(throwable.getMessage());
                        hideLoading();
                        if (loadMore) mRefreshView.stopLoadMore();
                        else mRefreshView.stopRefresh();
                    }
                }, false).setShowToast(false));
    }

    /**
     * Both helpers cast the host to MyProjectsActivity and do nothing once the fragment is
     * detached.
     */
    private void showLoading() {
        if (getActivity() != null)
            ((MyProjectsActivity) getActivity()).setParShow();
    }

    private void hideLoading() {
        if (getActivity() != null)
            ((MyProjectsActivity) getActivity()).setParDismiss();
    }

    private void bindProjectItem(ItemViewHolder holder, MyProject project) {
        ((IconFontView) holder.getView(R.id.icon_nex)).setIconType("icon_arrow1");
        holder.setText(R.id.crowndName, project.getTitle());
        holder.setText(R.id.rate, StringUtils.formatPercent(project.getYearEarnings()));
        holder.setText(R.id.money, StringUtils.formatInteger(project.getInvestAmount()) + "元");
        // Status 2 replaces the days text with the fixed finished label; other statuses show
        // getOverdueDays.
        if (status == 2)
            holder.setText(R.id.restDays, "已结束");
        else holder.setText(R.id.restDays, project.getOverdueDays());

        TextView coupon = holder.getView(R.id.coupon);
        coupon.setText(project.getCouponName());
        // Visibility is set in both directions on every bind, so a reused row never keeps an
        // earlier coupon tag.
        coupon.setVisibility(ObjectUtils.isEmpty(project.getCouponName())?View.GONE:View.VISIBLE);
    }

    @Override
    public void onPageSelected2(int position) {
        switch (position) {
            // The no-data button does nothing on this page; the no-network button retries and
            // hides the empty view.
            case MRefreshView.noDataBtn:
                break;
            case MRefreshView.noWIFIBtn:
                mRefreshView.startRefresh();
                mRefreshView.disMissEmptyView();
                break;
        }
    }
}
