/*
 * Shows one investment's details: a header with status, title, dates and amounts above a list of
 * repayment schedule rows. initData sets up the toolbar and calls initView. initView reads the
 * investment id from the intent, builds an adapter with a header over the shared schedules list,
 * hides the list and starts a pull-to-refresh. Each refresh runs loadDetails, whose success
 * callback fills the header through bindHeader and replaces the rows. bindHeader also makes the
 * list visible, so the list stays hidden until the first non-empty answer. Tapping the header's
 * project name opens the project page by its crowdfunding number.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.entity.MyProjectDetails;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.adapter.CommonAdapter;
import com.solriza.yinzipu.supports.adapter.holder.ItemViewHolder;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.views.customview.IconFontView;
import com.solriza.yinzipu.views.customview.MRefreshView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MyProjectsDetailsActivity extends BaseActivity {

    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.xrefreshview)
    MRefreshView mRefreshView;
    /**
     * Read from the 'crowdFundingInvestmentID' extra in initView and sent with every detail
     * request.
     */
    private int investmentId;
    /**
     * The adapter is built on this list, and loadDetails refills this same instance in place
     * before notifyDataSetChanged instead of assigning a new list.
     */
    private List<MyProjectDetails.RepaymentSchedulesBean> schedules;
    private CommonAdapter adapter;
    /**
     * Inflated once in initView and attached above the rows. bindHeader looks up its children
     * again on each successful load.
     */
    private View headerView;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_my_projects_details;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppUtils.setupToolbar(this, getToolbar(), "理财详情", true, "", "");
        initView();
    }

    private void initView() {
        // The list must exist before the adapter below is built on it.
        schedules = new ArrayList<>();
        investmentId = getIntExtra("crowdFundingInvestmentID");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);

        headerView = LayoutInflater.from(this).inflate(R.layout.view_project_detail_rv_head, null);

        adapter = new CommonAdapter<MyProjectDetails.RepaymentSchedulesBean>(this, R.layout.item_my_projects_details, schedules) {
            @Override
            protected void convert(ItemViewHolder holder, MyProjectDetails.RepaymentSchedulesBean item, int position) {
                bindSchedule(holder, item);
            }
        };

        rv.setAdapter(adapter);
        adapter.setHeaderView(headerView, rv);
        // Stays hidden until bindHeader runs on the first non-empty answer, so the unfilled header
        // is never seen.
        rv.setVisibility(View.INVISIBLE);

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                loadDetails();
            }
        });
        // Starts the first refresh. loadDetails is called only from the onRefresh listener set
        // above.
        mRefreshView.startRefresh();
    }

    private void loadDetails() {
        // Paired with setParDismiss in both callbacks below, so it is undone whether the request
        // succeeds or fails.
        setParShow();
        ApiClient.getInstance().getInvestmentDetails(investmentId, new ResultSubscriber(new Action1<Result>() {
            @Override
            public void call(Result result) {
                // Any answer stops the refresh; only non-empty data replaces the header values
                // and rows.
                mRefreshView.stopRefresh();
                setParDismiss();
                if (!ObjectUtils.isEmpty(result.getData())) {
                    MyProjectDetails myProjectDetails = ((MyProjectDetails) result.getData());
                    bindHeader(myProjectDetails);
                    schedules.clear();
                    schedules.addAll(myProjectDetails.getRepaymentSchedules());
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mRefreshView.stopRefresh();
                setParDismiss();
            }
        }, false));
    }

    /**
     * Fills one schedule row with the formatted due date and with interest and principal to two
     * decimals plus the yuan suffix. Status 1 shows as received; any other value shows as pending.
     */
    private void bindSchedule(ItemViewHolder holder, MyProjectDetails.RepaymentSchedulesBean body) {
        holder.setText(R.id.expiration_time1, StringUtils.formatDate(body.getExpectBorrowingEndTime()));
        holder.setText(R.id.interest_receivable, StringUtils.formatDecimal(2, body.getInterestAmount()) + "元");
        holder.setText(R.id.receivables, StringUtils.formatDecimal(2, body.getPrinciple()) + "元");
        holder.setText(R.id.state, body.getStatus() == 1 ? "已收" : "待收");
    }

    /**
     * Fills the header from one detail response. Status 1 gets the global color, a time icon, the
     * in-repayment title and the getOverdueDays text. Every other status gets the blue color, a
     * done icon, the repaid title and the formatted end date.
     */
    private void bindHeader(MyProjectDetails myProjectDetails) {
        rv.setVisibility(View.VISIBLE);

        View bgView = headerView.findViewById(R.id.bg_color);
        IconFontView icon = (IconFontView) headerView.findViewById(R.id.icon_img);
        TextView title = (TextView) headerView.findViewById(R.id.describe_text);
        TextView time = (TextView) headerView.findViewById(R.id.expiration_time);
        TextView projectName = (TextView) headerView.findViewById(R.id.project_name);
        IconFontView iconFontView = (IconFontView) headerView.findViewById(R.id.icon_next);
        TextView investmentTime = (TextView) headerView.findViewById(R.id.investment_time);
        TextView investmentPrincipal = (TextView) headerView.findViewById(R.id.investment_principal);
        TextView interestIncome = (TextView) headerView.findViewById(R.id.interest_income);
        TextView expectedReturn = (TextView) headerView.findViewById(R.id.expected_return);
        View bgName = headerView.findViewById(R.id.rl_name);

        if (myProjectDetails.getStatusID() == 1) {
            bgView.setBackgroundColor(getResources().getColor(R.color.globalColor));
            icon.setIconType("icon_time");
            title.setText("回款中");
            time.setText(myProjectDetails.getOverdueDays());
        } else {
            bgView.setBackgroundColor(getResources().getColor(R.color.blueColor));
            icon.setIconType("icon_done");
            title.setText("已还款(结束)");
            time.setText(StringUtils.formatDate(myProjectDetails.getExpectBorrowingEndTime()));
        }
        projectName.setText(myProjectDetails.getTitle());
        iconFontView.setIconType("icon_arrow1");
        investmentTime.setText(StringUtils.formatDate(myProjectDetails.getCreateTime()));
        investmentPrincipal.setText(StringUtils.trimDecimal(myProjectDetails.getInvestAmount()) + "元");
        interestIncome.setText(StringUtils.formatNumber(myProjectDetails.getYearEarnings()));
        expectedReturn.setText(StringUtils.formatDecimal(2, myProjectDetails.getInterestAmount()) + "元");

        // The crowdfunding number is stored as the view's tag so the click listener can read it
        // back. The cast in onClick expects that tag to be a String.
        bgName.setTag(myProjectDetails.getCrowdfundingNO());
        bgName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) v.getTag();
                openProjectDetail(tag);
            }
        });
    }

    /**
     * Passes the number under the 'ProjectDetailActivity_dataID' key to ProjectDetailActivity.
     */
    public void openProjectDetail(String cid) {
        startActivity("ProjectDetailActivity_dataID", cid, ProjectDetailActivity.class);
    }
}
