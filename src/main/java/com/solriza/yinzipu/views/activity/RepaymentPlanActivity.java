/*
 * Shows a read-only repayment plan in a vertical RecyclerView. initData copies the parcelable list
 * passed under "repaymentplanactivity_bean" into investments, and setupRecycler wraps that list in
 * a CommonAdapter. For each row, convert hands the entry to bindItem, which fills in the end date,
 * the interest and principal with "元" added, and the status text in the app's global colour.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.entity.TransferDetail;
import com.solriza.yinzipu.supports.adapter.CommonAdapter;
import com.solriza.yinzipu.supports.adapter.holder.ItemViewHolder;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.ScreenUtils;
import com.solriza.yinzipu.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RepaymentPlanActivity extends BaseActivity {

    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * Backing list for the adapter, filled only once in initData.
     */
    private List<TransferDetail.InvestmentSubsetsBean> investments;
    private CommonAdapter adapter;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_my_projects_details;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppUtils.setupToolbar(this, getToolbar(), "还款计划", true, "", "");
        investments = new ArrayList<>();
        ArrayList<TransferDetail.InvestmentSubsetsBean> bean = getParcelableArrayListExtra(
                "repaymentplanactivity_bean");
        // The intent extra must be present, because addAll throws a NullPointerException on a null
        // list.
        investments.addAll(bean);
        setupRecycler();
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // Adds 15 dp of top padding, converted to pixels for this screen's density, above the
        // first row.
        rv.setPadding(0,(int)ScreenUtils.dp2px(this, 15.0F),0,0);
        adapter = new CommonAdapter<TransferDetail.InvestmentSubsetsBean>(this,
                                                                          R.layout.item_my_projects_details,
                                                                          investments) {
            @Override
            protected void convert(ItemViewHolder holder, TransferDetail.InvestmentSubsetsBean o, final int position) {
                {
                    bindItem(holder, o);
                }
            }
        };
        rv.setAdapter(adapter);
    }

    private void bindItem(ItemViewHolder holder, TransferDetail.InvestmentSubsetsBean o) {
        holder.setText(R.id.expiration_time1,
                        StringUtils.formatDate(o.getExpectBorrowingEndTime()));
        // The interest amount is cast to float before being formatted to two decimals.
        holder.setText(R.id.interest_receivable,
                        StringUtils.formatDecimal(2, (float) o.getInterestAmount())
                                + "元");
        holder.setText(R.id.receivables, StringUtils.formatDecimal(2, o.getPrinciple()) + "元");
        holder.setText(R.id.state, o.getStatusName());
        // Every status text is drawn in the same global colour, whatever the status value.
        holder.setTextColor(R.id.state,
                             ContextCompat.getColor(this, R.color.globalColor));
    }


}
