/*
 * Shows the user's exchange records in a pull-to-refresh list. initData creates the shared records
 * list and calls initRecyclerView. That wires both the refresh and load-more callbacks to
 * loadRecords, sets up the adapter and starts the first refresh. loadRecords appends non-empty
 * results to records and passes the result, the load mode and the list to MRefreshView.stopLoad;
 * errors go to its error empty view. Tapping position 1 of the empty view starts a new refresh.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.entity.SignRecord;
import com.solriza.yinzipu.supports.adapter.base.BaseViewHolder;
import com.solriza.yinzipu.supports.adapter.BaseRecyclerAdapter;
import com.solriza.yinzipu.listener.ItemClickListener;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.NetworkCallback;
import com.solriza.yinzipu.utils.CommonUtil;
import com.solriza.yinzipu.utils.StringUtil;
import com.solriza.yinzipu.utils.DateUtil;
import com.solriza.yinzipu.views.customview.CommonItemView;
import com.solriza.yinzipu.views.customview.MRefreshView;
import com.solriza.yinzipu.views.customview.RefreshUpView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SignRecordActivity extends BaseActivity implements ItemClickListener {

    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.xrefreshview)
    public MRefreshView mRefreshView;

    private BaseRecyclerAdapter adapter;
    private List<SignRecord> records;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_invite_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        CommonUtil.setupToolbar(this ,getToolbar() ,"兑换记录"
                , true , "" , "");

        records = new ArrayList<>();
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Refresh passes false and load-more passes true; loadRecords forwards the flag to
                // stopLoad and to showErrorEmptyView.
                loadRecords(false);
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                loadRecords(true);
            }
        });
        mRefreshView.setItemOnClick(this);
        adapter = new BaseRecyclerAdapter<SignRecord>(this, R.layout.view_common_item, records) {
            @Override
            protected void convert(BaseViewHolder holder, SignRecord signRecord, int position) {
                bindRecordItem(holder, signRecord, position);
            }
            protected void bindRecordItem(BaseViewHolder viewHolder, SignRecord signRecord, int position) {
                // A row is filled only when its root view is a CommonItemView, with the top line
                // and arrow hidden.
                if (viewHolder.getView() instanceof CommonItemView) {
                    CommonItemView itemView = (CommonItemView) viewHolder.getView();
                    itemView.updateTopLineTo(View.GONE);
                    itemView.setTitle(signRecord.getScoreProductName());
                    itemView.setSubtitle(DateUtil.format(signRecord.getCreateTime()));
                    // The brief shows the sign-in day count followed by "天", for example 7 becomes
                    // "7天".
                    itemView.setBrief(signRecord.getSignInDays() + "天");
                    itemView.setBriefColor(getResources().getColor(R.color.globalColor));
                    itemView.setBriefSize(R.dimen.common_font_size);
                    itemView.updateArrowTo(View.GONE);
                }
            }
        };

        adapter.setCustomLoadMoreView(new RefreshUpView(this));
        rv.setAdapter(adapter);
        // The list stays invisible until a response with non-empty data makes it visible.
        rv.setVisibility(View.INVISIBLE);
        mRefreshView.startRefresh();

    }

    private void loadRecords(final boolean loadMore) {
        setParShow();
        ApiClient.getInstance().getRecords(new NetworkCallback(new Action1() {
            @Override
            public void call(Object o) {
                handleRecords((Result) o);
            }

            public void handleRecords(Result result) {
                // The empty-view message is set on every response, before stopLoad receives the
                // result, the mode and the current list.
                mRefreshView.showEmptyViewWithOutBtn("暂无记录，快去签到兑礼吧~");
                setParDismiss();
                mRefreshView.stopLoad(result, loadMore, records);
                // Only non-empty data is appended and makes the list visible; an empty result
                // leaves both the list and its visibility unchanged.
                if (!StringUtil.isEmpty(result.getData())) {
                    rv.setVisibility(View.VISIBLE);
                    records.addAll((List) result.getData());
                }
                adapter.notifyDataSetChanged();
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleRecordsError((Throwable) o);
            }

            public void handleRecordsError(Throwable e) {
                // The error message, load mode and adapter go to MRefreshView, which decides how
                // to show the failure.
                mRefreshView.showErrorEmptyView(e.getMessage(), loadMore, adapter);
                setParDismiss();
            }
        },
                false));
    }

    @Override
    public void itemOnClickListener(int position) {
        // Only position 1 is handled: it restarts loading and hides the empty view.
        switch (position) {
            case 1:  mRefreshView.startRefresh();
                     mRefreshView.disMissEmptyView();
        }
    }
}
