/*
 * Shows a paged list of projects in a RecyclerView inside a pull-to-refresh view. A refresh, a bus
 * event with id 4, or a retry from the empty view calls loadData(false), which refetches from
 * offset 0 and replaces the list. Scrolling to the end calls loadData(true), which asks for the
 * next page after the rows already held. Both paths share the projects list with the adapter, so
 * each change is followed by notifyDataSetChanged. bindItem fills each row and greys out fully
 * funded projects, and tapping a row opens its detail page.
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
import com.solriza.yinzipu.entity.Project;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.jump.PageChangeListener;
import com.solriza.yinzipu.supports.adapter.CommonAdapter;
import com.solriza.yinzipu.supports.adapter.ItemClickHandler;
import com.solriza.yinzipu.supports.adapter.holder.ItemViewHolder;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.views.activity.ProjectDetailActivity;
import com.solriza.yinzipu.views.customview.CornerBadgeView;
import com.solriza.yinzipu.views.customview.IconFontView;
import com.solriza.yinzipu.views.customview.MRefreshView;
import com.solriza.yinzipu.views.customview.ProjectCircleProgressView;
import com.solriza.yinzipu.views.customview.RefreshUpView;
import com.solriza.yinzipu.views.fragment.main.ProjectsFragment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ProjectListFragment extends BaseFragment implements PageChangeListener {

    /**
     * Backing list shared by reference with the adapter; loadData clears and appends to it, and
     * openDetail reads from it by adapter position.
     */
    private List<Project> projects;
    @BindView(R.id.xrefreshview)
    public MRefreshView xRefreshView;
    @BindView(R.id.rv)
    public RecyclerView rv;

    private CommonAdapter adapter;

    /**
     * Holds the root view of whichever holder last bound position 0; it is reassigned each time
     * that row is bound again.
     */
    public View firstItemView;

    /**
     * Static handle to the most recently initialised instance, assigned in initView.
     */
    public static ProjectListFragment instance;


    /**
     * Row taps open the detail page with isShowBackground false; long presses return false and are
     * left unhandled.
     */
    ItemClickHandler.OnItemClickListener itemClickListener = new ItemClickHandler.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
            openDetail(position, false);
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
            return false;
        }
    };


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.view_commen_recycler_view;
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        instance = this;

        LinearLayoutManager mManager = new LinearLayoutManager(getContext());
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(mManager);

        // The list must exist before setupRefresh builds the adapter around it, since the adapter
        // keeps this same list.
        projects = new ArrayList<>();
        //注册接受更新主线程传参
        RxBus.getInstance().register(this, new Action1<BusEvent>() {
            @Override
            public void call(BusEvent busEvent) {
                handleBusEvent(busEvent);
            }

            public void handleBusEvent(BusEvent event) {
                switch (event.id) {
                    // Event id 4 triggers a full reload from offset 0; other ids fall through and
                    // do nothing.
                    case 4:
                        loadData(false);
                        break;
                }
            }
        });

        setupRefresh();
    }

    private void setupRefresh() {

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // A pull-to-refresh always restarts from the first page.
                loadData(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Load-more passes true so loadData continues from the current row count.
                loadData(true);
            }
        });
        // Registers this fragment, a PageChangeListener, with the refresh view; onPageSelected2
        // below handles the position it reports.
        xRefreshView.setItemOnClick(this);
        adapter = new CommonAdapter(getContext(), R.layout.item_project, projects) {
            @Override
            protected void convert(ItemViewHolder viewHolder, Object item, int position) {
                bindItemWithPosition(viewHolder, (Project) item, position);
            }

            protected void bindItemWithPosition(ItemViewHolder viewHolder, Project item, int position) {
                // Remembers the first row's view whenever position 0 is bound, then does the
                // normal binding.
                if (position == 0) {
                    firstItemView = viewHolder.itemView;
                }
                bindItem(viewHolder, item);
            }
        };
        rv.setAdapter(adapter);

        adapter.setCustomLoadMoreView(new RefreshUpView(getContext()));
        adapter.setOnItemClickListener(itemClickListener);
        // A page that is not visible yet is left for setUserVisibleHint, which refreshes it once
        // it becomes visible while viewCreated and upData are both true.
        if (getUserVisibleHint()) {
            xRefreshView.startRefresh();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The viewCreated check keeps xRefreshView from being touched before binding. upData is
        // cleared before refreshing, so later visibility changes do not reload until it is set
        // again.
        if (isVisibleToUser && viewCreated && upData) {
            upData = false;
            xRefreshView.startRefresh();
        }
    }

    private void bindItem(ItemViewHolder viewHolder, Project item) {
        IconFontView icon_img = viewHolder.getView(R.id.icon_data);
        // Shows the first project icon only when there is at least one; an empty icon list hides
        // the icon view.
        if (item.getProjectIcon().size() > 0) {
            icon_img.setIconType(StringUtils.getIconName(item.getProjectIcon().get(0).getCrowdfundingIconID()));
            // The completion value is truncated to int, so 99.9 counts as unfinished while 100.0
            // or 100.5 count as finished.
            if ((int) item.getPercentageCompletion() == 100) {
                icon_img.setUpateTextColor(true);
                icon_img.setColorID(getResources().getColor(R.color.lightFontColor));
            } else {
                icon_img.setUpateTextColor(false);
            }
            icon_img.setVisibility(View.VISIBLE);
        } else {
            icon_img.setVisibility(View.GONE);
        }
        viewHolder.setText(R.id.tv_title, item.getTitle());
        viewHolder.setText(R.id.tv_datelimit, getString(R.string.muji) + StringUtils.formatTenThousand((float) item.getAmount()));
        RelativeLayout badgeView = viewHolder.getView(R.id.badge_view);
        // A recycled holder may still carry an earlier row's badge, so the container is emptied
        // before anything is added.
        badgeView.removeAllViews();
        if (item.getUseCornerMark()) {
            // A badge is built only when fill color, text color and text are all present.
            if (item.getCornerMarkFillColor() != null && item.getCornerMarkTextColor() != null && item.getCornerMarkText() != null) {
                String backgroundColor = CornerBadgeView.converARGBColor(item.getCornerMarkFillColor());
                String textColor = CornerBadgeView.converARGBColor(item.getCornerMarkTextColor());
                // The badge is square, with one dimension used for both width and height.
                int size = (int) getResources().getDimension(R.dimen.p105);
                CornerBadgeView innerView = new CornerBadgeView(getContext(), backgroundColor, size, size);
                badgeView.addView(innerView, new RelativeLayout.LayoutParams(size, size));
                innerView.addTextView(textColor, item.getCornerMarkText(), badgeView);
                badgeView.setVisibility(View.VISIBLE);
            }
        } else {
            badgeView.setVisibility(View.GONE);
        }

        // With a subsidy, for example original 8.7 and subsidy 1.5, both are truncated and
        // buildSmallHtml receives "8%" and "+1%". Without one, the truncated yearly rate alone is
        // shown.
        if (item.getSubsidyYearEarnings() > 0) {
            viewHolder.setText(R.id.tv_profit_ratio, StringUtils.buildSmallHtml((int) item.getOriginalYearEarnings() + "%", "+" + (int) item.getSubsidyYearEarnings() + "%"));
        } else {
            viewHolder.setText(R.id.tv_profit_ratio, (int) item.getYearEarnings() + "%");
        }
        ProjectCircleProgressView circleProgressView = viewHolder.getView(R.id.tv_sector);
        // A project at 100 gets the light font color and the finished label, and setCompleteValue
        // receives false. The other branch uses the progress label and global color and passes
        // true.
        if ((int) item.getPercentageCompletion() == 100) {
            viewHolder.setTextColor(R.id.tv_percentage, getResources().getColor(R.color.lightFontColor));
            viewHolder.setText(R.id.tv_percentage, getString(R.string.over));
            circleProgressView.setCompleteValue((int) item.getPercentageCompletion(), false);
            viewHolder.setText(R.id.tv_datelimit_string, StringUtils.buildBigHtml(getString(R.string.qixian), "        " + StringUtils.formatDays(item.getBorrowDays(), item.getBorrowMonth())));
            viewHolder.setTextColor(R.id.tv_title, getResources().getColor(R.color.lightFontColor));
            viewHolder.setTextColor(R.id.tv_profit_ratio, getResources().getColor(R.color.lightFontColor));


        } else {
            viewHolder.setText(R.id.tv_percentage, getString(R.string.jindu) + StringUtils.formatPercent((float) item.getPercentageCompletion()));
            viewHolder.setTextColor(R.id.tv_percentage, getResources().getColor(R.color.globalColor));
            circleProgressView.setCompleteValue((int) item.getPercentageCompletion(), true);
            viewHolder.setText(R.id.tv_datelimit_string, StringUtils.buildBigColorHtml(getString(R.string.qixian), "        " + StringUtils.formatDays(item.getBorrowDays(), item.getBorrowMonth()), "#333333"));
            viewHolder.setTextColor(R.id.tv_title, getResources().getColor(R.color.fontColor));
            viewHolder.setTextColor(R.id.tv_profit_ratio, getResources().getColor(R.color.globalColor));
        }
    }

    /**
     * Fetches one page of AppConstants.PAGE_SIZE projects. For load-more the offset is the count
     * already held, so with 20 rows loaded it asks from 20; a refresh always asks from 0. The
     * ProjectsFragment indicator is shown here and hidden in both callbacks.
     */
    public void loadData(final boolean isLoadMore) {

        showProjectsLoading();
        int start = 0;
        if (isLoadMore) {
            start = projects.size() == 0 ? 0 : projects.size();
        }
        ApiClient.getInstance().getProjects(start, AppConstants.PAGE_SIZE, 0, new ResultSubscriber(new Action1() {
            @Override
            public void call(Object o) {
                handleResult((Result) o);
            }

            public void handleResult(Result result) {
                xRefreshView.showEmptyViewWithOutBtn();
                if (isLoadMore) {
                    xRefreshView.stopLoadMore();
                } else {
                    // A refresh stops its spinner, re-enables load-more and clears the old rows
                    // before the new page is appended.
                    xRefreshView.stopRefresh();
                    xRefreshView.setLoadComplete(false);
                    projects.clear();
                    adapter.notifyDataSetChanged();
                }
                hideProjectsLoading();
                if (!ObjectUtils.isEmpty(result.getData())) {
                    projects.addAll((List<Project>) result.getData());
                    adapter.notifyDataSetChanged();
                    // A page shorter than PAGE_SIZE, say 7 rows against a size of 10, means
                    // nothing follows, so load-more is switched off.
                    if (((List<Project>) result.getData()).size() < AppConstants.PAGE_SIZE) {
                        xRefreshView.setLoadComplete(true);
                    }
                } else {
                    // An empty refresh leaves load-more enabled, while an empty load-more marks
                    // the list complete.
                    if (isLoadMore) {
                        xRefreshView.setLoadComplete(true);
                    }
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) {
                // On failure the rows already loaded are kept; only the error view, the indicator
                // and the spinner change.
                xRefreshView.showErrorEmptyView(throwable.getMessage());
                hideProjectsLoading();
                if (isLoadMore) {
                    xRefreshView.stopLoadMore();
                } else {
                    xRefreshView.stopRefresh();
                }
            }
        },false).setShowToast(false));
    }

    private void showProjectsLoading() {
        // The progress indicator lives on ProjectsFragment's static instance and is skipped while
        // that is null.
        if (ProjectsFragment.instance != null)
            ProjectsFragment.instance.showProgress();
    }

    private void hideProjectsLoading() {
        if (ProjectsFragment.instance != null)
            ProjectsFragment.instance.hideProgress();
    }

    public void openDetail(int position, boolean isShowBackground) {

        // position indexes the shared projects list, so it must be in range for its current
        // contents.
        startActivity("ProjectDetailActivity_dataID", projects.get(position).getCrowdfundingNO(), "isShowBackground", isShowBackground, ProjectDetailActivity.class);
    }

    @Override
    public void onPageSelected2(int position) {
        // Only the no-network button position restarts the refresh and dismisses the empty view;
        // any other position is ignored.
        if (position == MRefreshView.noWIFIBtn) {
            xRefreshView.startRefresh();
            xRefreshView.disMissEmptyView();
        }
    }
}
