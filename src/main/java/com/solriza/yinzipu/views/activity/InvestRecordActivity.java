/*
 * Shows a paged list of investment records for one crowdfunding item, whose number arrives as the
 * "crowdFundingNO" intent extra. initData sets up the toolbar and calls setupList. setupList wires
 * the refresh view's pull-to-refresh and load-more callbacks to requestRecords, binds the shared
 * records list to a CommonAdapter and starts a first refresh. requestRecords asks ApiClient for
 * one page. Its result or error callback stops the matching refresh state, updates records, and
 * ends paging when a short or empty page arrives. Buttons on the empty or error view come back
 * through onPageSelected2.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.entity.InvestRecord;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.jump.PageChangeListener;
import com.solriza.yinzipu.supports.adapter.CommonAdapter;
import com.solriza.yinzipu.supports.adapter.holder.ItemViewHolder;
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

public class InvestRecordActivity extends BaseActivity implements PageChangeListener{
    @BindView(R.id.xrefreshview)
    public MRefreshView mRefreshView;
    @BindView(R.id.rv)
    public RecyclerView rv;

    private CommonAdapter adapter;
    /**
     * Backs the adapter directly: this same list is cleared and appended to and the adapter is
     * then notified, so it must not be replaced after setupList.
     */
    private List<InvestRecord> records;
    private String crowdFundingNo;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_invite_record;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppUtils.setupToolbar(this, getToolbar(), "投资记录", true, "", "");
        setupList();
    }


    private void setupList() {

        // Read once here; every later request sends this same value.
        crowdFundingNo = getStringExtra("crowdFundingNO");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);

        records = new ArrayList<>();
        // Both gestures lead into requestRecords; the flag tells it whether to append (load-more)
        // or replace (refresh).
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

        // convert receives untyped items, so each is cast to InvestRecord before bindItem fills
        // the row.
        adapter = new CommonAdapter(this, R.layout.item_invest_record, records) {

            @Override
            protected void convert(ItemViewHolder viewHolder, Object item, int position) {
                convertRecord(viewHolder, (InvestRecord) item, position);
            }

            protected void convertRecord(ItemViewHolder viewHolder, InvestRecord item, int position) {
                bindItem(viewHolder, item);
            }
        };

        rv.setAdapter(adapter);

        adapter.setCustomLoadMoreView(new RefreshUpView(this));

        // Kept hidden until a non-empty page arrives in handleResult, so an empty first load never
        // shows the bare list.
        rv.setVisibility(View.INVISIBLE);

        // Fires onRefresh above, which makes the first request; the views must already be bound
        // when setupList runs.
        mRefreshView.startRefresh();
    }

    private void requestRecords(boolean isLoadMore) {
        // Shows the progress indicator; both callbacks below dismiss it.
        setParShow();

        // Refresh always sends 0; load-more sends the number of records already held, so with 20
        // rows loaded the next call passes 20.
        int page = 0;
        if (isLoadMore) {
            page = records.size() == 0 ? 0 : records.size();
        }

        ApiClient.getInstance().getInvestRecords(
                crowdFundingNo,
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
                                // A refresh drops the old rows and re-enables load-more before the
                                // new page is added; a load-more only stops its footer and keeps
                                // the rows.
                                if (isLoadMore) {
                                    mRefreshView.stopLoadMore();
                                } else {
                                    mRefreshView.stopRefresh();
                                    mRefreshView.setLoadComplete(false);
                                    records.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                setParDismiss();

                                // A non-empty page is appended and the list made visible. A page
                                // smaller than PAGE_SIZE means nothing follows, so load-more is
                                // switched off: with a page size of 10 and 7 records returned,
                                // setLoadComplete(true) runs.
                                if (!ObjectUtils.isEmpty(result.getData())) {
                                    rv.setVisibility(View.VISIBLE);
                                    records.addAll((List<InvestRecord>) result.getData());
                                    adapter.notifyDataSetChanged();

                                    if (((List<InvestRecord>) result.getData()).size() < AppConstants.PAGE_SIZE)
                                        mRefreshView.setLoadComplete(true);

                                } else {
                                    // An empty page after load-more ends paging; an empty refresh
                                    // leaves the list cleared and hidden.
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
                                // Errors leave existing rows untouched; only the indicator and the
                                // refresh or load-more state are reset, chosen by the same flag as
                                // the request.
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
     * Fills one row with the member user name, the formatted creation time and the trimmed amount
     * with a fixed currency suffix.
     */
    private void bindItem(ItemViewHolder viewHolder, InvestRecord item) {
        viewHolder.setText(R.id.phone, item.getMemberUserName());
        viewHolder.setText(R.id.datetime, StringUtils.formatDateTime(item.getCreateTime()));
        viewHolder.setText(R.id.money, StringUtils.trimDecimal(item.getInvestAmount())+"元");
    }

    /**
     * noWIFIBtn restarts a refresh and hides the empty view; noDataBtn opens MyInviteActivity;
     * other values are ignored.
     */
    @Override
    public void onPageSelected2(int button) {
        if (button == MRefreshView.noWIFIBtn) {
            mRefreshView.startRefresh();
            mRefreshView.disMissEmptyView();
        } else if (button == MRefreshView.noDataBtn) {
            startActivity(MyInviteActivity.class);
        }
    }
}
