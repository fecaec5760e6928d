/*
 * Shows a paged list of invitation records under a header view that displays the total count
 * returned by the server. initData sets up the toolbar and calls setupList. setupList wires
 * pull-to-refresh and load-more to requestRecords, attaches the header and adapter, and starts a
 * first refresh. requestRecords fetches one page. Its result callback resets or appends records,
 * updates the header and ends paging on a short or empty page. Buttons on the empty or error view
 * are handled in onPageSelected2.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.entity.InviteRecord;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.jump.PageChangeListener;
import com.solriza.yinzipu.supports.adapter.CommonAdapter;
import com.solriza.yinzipu.supports.adapter.holder.ItemViewHolder;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.ScreenUtil;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.views.customview.MRefreshView;
import com.solriza.yinzipu.views.customview.RefreshUpView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class InviteRecordActivity extends BaseActivity implements PageChangeListener{
    @BindView(R.id.xrefreshview)
    public MRefreshView mRefreshView;
    @BindView(R.id.rv)
    public RecyclerView rv;

    private CommonAdapter adapter;
    /**
     * Backs the adapter directly; it is cleared and appended to in place, never replaced.
     */
    private List<InviteRecord> records;
    /**
     * Inflated once in setupList and reused for every page; updateHeader rewrites its width and
     * count each time data arrives.
     */
    private View headerView;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_invite_record;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppUtils.setupToolbar(this, getToolbar(), "邀请记录", true, "", "");
        setupList();
    }


    private void setupList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);

        records = new ArrayList<>();
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                super.onRefresh();
                requestRecords(false);
            }

            @Override
            public void onLoadMore(boolean flag) {
                super.onLoadMore(flag);
                requestRecords(true);
            }
        });
        mRefreshView.setItemOnClick(this);
        headerView = LayoutInflater.from(this).inflate(R.layout.view_invite_record_head, null);
        // convert casts each untyped item to InviteRecord before bindItem fills the row.
        adapter = new CommonAdapter(this, R.layout.item_invite_record, records) {


            @Override
            protected void convert(ItemViewHolder viewHolder, Object item, int position) {
                convertRecord(viewHolder, (InviteRecord) item, position);
            }

            protected void convertRecord(ItemViewHolder viewHolder, InviteRecord item, int position) {
                bindItem(viewHolder, item);
            }
        };

        rv.setAdapter(adapter);
        adapter.setHeaderView(headerView, rv);

        adapter.setCustomLoadMoreView(new RefreshUpView(this));

        // Stays hidden until updateHeader runs for a non-empty page.
        rv.setVisibility(View.INVISIBLE);

        // Fires onRefresh, which makes the first request.
        mRefreshView.startRefresh();
    }

    private void requestRecords(boolean isLoadMore) {
        setParShow();

        // Refresh always sends 0; load-more sends the count of records already held, e.g. 30
        // loaded rows give 30.
        int page = 0;
        if (isLoadMore) {
            page = records.size() == 0 ? 0 : records.size();
        }

        ApiClient.getInstance().getInviteRecords(
                page,
                AppConstants.PAGE_SIZE,
                new ResultSubscriber(
                        new Action1() {
                            @Override
                            public void call(Object o) {
                                handleResult((Result) o);
                            }

                            public void handleResult(Result result) {
                                mRefreshView.showEmptyViewWithBtn();
                                // A refresh clears the rows and re-enables load-more; a load-more
                                // only stops its footer.
                                if (isLoadMore) {
                                    mRefreshView.stopLoadMore();
                                } else {
                                    mRefreshView.stopRefresh();
                                    mRefreshView.setLoadComplete(false);
                                    records.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                setParDismiss();

                                // The header count and list visibility change only on a non-empty
                                // page, so an empty result leaves both as they were.
                                if (!ObjectUtils.isEmpty(result.getData())) {
                                    // total comes from the result envelope rather than the page,
                                    // so it can exceed the rows loaded so far.
                                    updateHeader(result.getTotal());
                                    records.addAll((List<InviteRecord>) result.getData());
                                    adapter.notifyDataSetChanged();

                                    // A page shorter than PAGE_SIZE is treated as the last one and
                                    // switches load-more off.
                                    if (((List<InviteRecord>) result.getData()).size() < AppConstants.PAGE_SIZE)
                                        mRefreshView.setLoadComplete(true);

                                } else {
                                    if (isLoadMore) {
                                        mRefreshView.setLoadComplete(true);
                                    }
                                }
                            }
                        },
                        new Action1() {
                            @Override
                            public void call(Object o) {
                                handleError((Throwable) o);
                            }

                            public void handleError(Throwable error) {
                                // Errors keep existing rows; only the indicator and the refresh or
                                // load-more state are reset.
                                mRefreshView.showErrorEmptyView(error.getMessage());
                                setParDismiss();
                                if (isLoadMore) {
                                    mRefreshView.stopLoadMore();
                                } else {
                                    mRefreshView.stopRefresh();
                                }
                            }
                        },
                        false).setShowToast(false)
        );
    }

    /**
     * Stretches the header to the full screen width and reveals the list. Appending "" makes
     * setText receive a String, so the int is not taken as a resource id.
     */
    private void updateHeader(int total) {
        ViewGroup.LayoutParams para = headerView.getLayoutParams();
        para.width = (int) ScreenUtil.getInstance().screenWidth;
        headerView.setLayoutParams(para);
        rv.setVisibility(View.VISIBLE);
        ((TextView) headerView.findViewById(R.id.text_number)).setText(total + "");
    }


    /**
     * Fills one row with the user name and the formatted registration date.
     */
    private void bindItem(ItemViewHolder viewHolder, InviteRecord item) {
        viewHolder.setText(R.id.tv_name, item.getUserName());
        viewHolder.setText(R.id.tv_date, StringUtils.formatDate(item.getRegisterDateTime()));
    }

    /**
     * noDataBtn closes this screen through onBackKeyClick; noWIFIBtn restarts the refresh and
     * hides the empty view.
     */
    @Override
    public void onPageSelected2(int button) {
        switch (button) {
            case MRefreshView.noDataBtn:
                onBackKeyClick(0);
                break;
            case MRefreshView.noWIFIBtn:
                mRefreshView.startRefresh();
                mRefreshView.disMissEmptyView();
                break;
        }
    }
}
