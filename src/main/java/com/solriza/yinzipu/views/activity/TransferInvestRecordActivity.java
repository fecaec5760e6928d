/*
 * Lists the investment records of a finished transfer. initData copies the parcelable list passed
 * under the key "transferinvestrecordactivity_bean" into a field that a vertical RecyclerView
 * adapter renders. Each row shows the investor's user name, the formatted investment time and the
 * amount followed by 元.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.entity.TransferDetail;
import com.solriza.yinzipu.supports.adapter.CommonAdapter;
import com.solriza.yinzipu.supports.adapter.holder.ItemViewHolder;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

//投资记录
public class TransferInvestRecordActivity extends BaseActivity {

    /**
     * Owned by the activity and handed to the adapter, which renders this same list.
     */
    private List<TransferDetail.InvestmentRecordsBean> records;
    private CommonAdapter adapter;
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_my_projects_details;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppUtils.setupToolbar(this, getToolbar(), "投资记录", true, "", "");

        records = new ArrayList<>();

        // The caller must supply this extra, because ArrayList.addAll throws NullPointerException
        // on a null argument.
        ArrayList<TransferDetail.InvestmentRecordsBean> items = getParcelableArrayListExtra
                ("transferinvestrecordactivity_bean");
        records.addAll(items);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        // The adapter inflates item_invest_record for each entry in records, and its convert
        // callback fills the row.
        adapter = new CommonAdapter<TransferDetail.InvestmentRecordsBean>(
                this,
                R.layout.item_invest_record,
                records
        ) {
            @Override
            protected void convert(ItemViewHolder holder, TransferDetail.InvestmentRecordsBean item, int position) {
                bindRecord(holder, item);
            }
        };
        rv.setAdapter(adapter);
    }

    /**
     * Writes the user name, the date-time text and the trimmed amount followed by 元 into the row's
     * three text views.
     */
    private void bindRecord(ItemViewHolder holder, TransferDetail.InvestmentRecordsBean item) {
        holder.setText(R.id.phone, item.getMemberUserName());
        holder.setText(R.id.datetime, StringUtils.formatDateTime(item.getInvestmentTime()));
        holder.setText(R.id.money, StringUtils.trimDecimal(item.getInvestmentAmount()) + "元");
    }
}
