/*
 * Shows the signed-in user's fund movements as a paged list that can be narrowed by a slide-down
 * filter panel of eight tabs. A tab click sets filterType and then calls selectFilter, which marks
 * the tab, closes the panel and calls startRefresh on the refresh view. The refresh listener wired
 * in initRecyclerView turns pull-to-refresh into loadRecords(false) and load-more into
 * loadRecords(true). Both write into the records list that the adapter draws from. The three
 * balance figures at the top are filled once from the session's UserFinance in initData.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.entity.MyFund;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.entity.UserFinance;
import com.solriza.yinzipu.jump.PageChangeListener;
import com.solriza.yinzipu.supports.adapter.CommonAdapter;
import com.solriza.yinzipu.supports.adapter.holder.ItemViewHolder;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.customview.MRefreshView;
import com.solriza.yinzipu.views.customview.RefreshUpView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Implements PageChangeListener only so that the refresh view's error and empty buttons reach
 * onPageSelected2.
 */
public class MyFundRecordActivity extends BaseActivity implements PageChangeListener {
    /**
     * The eight filter tabs sit in filterTabs in declaration order, so text_1_1 has index 0 and
     * text_3_2 has index 7.
     */
    @BindView(R.id.text_1_1) public TextView text_1_1;
    @BindView(R.id.text_1_2) public TextView text_1_2;
    @BindView(R.id.text_1_3) public TextView text_1_3;
    @BindView(R.id.text_2_1) public TextView text_2_1;
    @BindView(R.id.text_2_2) public TextView text_2_2;
    @BindView(R.id.text_2_3) public TextView text_2_3;
    @BindView(R.id.text_3_1) public TextView text_3_1;
    @BindView(R.id.text_3_2) public TextView text_3_2;

    @BindView(R.id.available_balance) public TextView availableBalance;
    @BindView(R.id.waiting_received_interest) public TextView waitingReceivedInterest;
    @BindView(R.id.investing_amount_total) public TextView investingAmountTotal;

    @BindView(R.id.refresh_view) public MRefreshView mRefreshView;
    @BindView(R.id.rv) public RecyclerView rv;

    @BindView(R.id.filter_content) public View filterContent;
    @BindView(R.id.filter_bg) public View filterBg;
    @BindView(R.id.progressBar) public View pb;
    @BindView(R.id.filter) public View filter;

    @BindView(R.id.title) public View title;

    private List<TextView> filterTabs;
    /**
     * The one list behind the adapter; it is cleared and appended in place, never replaced, so the
     * adapter keeps seeing the current rows.
     */
    private List<MyFund> records;
    private CommonAdapter adapter;

    /**
     * Read while the activity is being constructed, so the session must already hold a user when
     * this screen is created.
     */
    private UserFinance userFinance = UserSession.getInstance().getUser().getFinace();

    /**
     * Passed unchanged as the first argument of getFundList; its default "0" is the code that tab
     * 0 sets.
     */
    private String filterType = "0";
    /**
     * Index into filterTabs of the highlighted tab; it starts at 0, matching the first
     * selectFilter(0) call.
     */
    private int selectedFilter = 0;

    private int memberBankId;

    // ------------ 生命周期 ----------

    @Override protected int getContentViewLayoutResId() { return R.layout.activity_my_fund_record; }

    @Override public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The value is 0 when the extra is absent, and that 0 is still sent to the server as the
        // string "0".
        memberBankId = getIntent().getIntExtra("memberBankID", 0);
        if (memberBankId != 0) {
            // With a bank id the screen hides the title view and gives the toolbar no right-hand
            // label.
            AppUtils.setupToolbar(this, getToolbar(), "资金记录", true, "", "");
            title.setVisibility(View.GONE);
        } else {
            AppUtils.setupToolbar(this, getToolbar(), "资金记录", true, "", "筛选");
            title.setVisibility(View.VISIBLE);
        }

        initRecyclerView();

        // These values are formatted to two decimals once; nothing here rewrites them after a
        // reload.
        availableBalance.setText(StringUtils.formatDecimal(2, (float) userFinance.getAvailableBalance()));
        waitingReceivedInterest.setText(StringUtils.formatDecimal(2, (float) userFinance.getWaitingReceivedInterest()));
        investingAmountTotal.setText(StringUtils.formatDecimal(2, (float) userFinance.getInvestingAmountTotal()));


    }

    // ------------ setup -------------
    @Override
    public void onPageSelected2(int button) {
        // Registered through setItemOnClick in initRecyclerView. Only the error view's button
        // restarts the load; the other button is ignored.
        if (button == MRefreshView.noWIFIBtn) {
            mRefreshView.startRefresh();
            mRefreshView.disMissEmptyView();
        }
    }

    private void initRecyclerView() {
        records = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);

        // The adapter gets the same records list, so each notifyDataSetChanged draws whatever
        // loadRecords has put there.
        adapter = new CommonAdapter(this, R.layout.item_fund_record, records) {
                @Override
                protected void convert(ItemViewHolder viewHolder, Object item, int position) {
                    convertRecord(viewHolder, (MyFund) item, position);
                }

                protected void convertRecord(ItemViewHolder holder, MyFund t, int position) {
                    bindRecord(holder, t);
                }
            }
        ;
        adapter.setCustomLoadMoreView(new RefreshUpView(this));

        rv.setAdapter(adapter);

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // A pull or a startRefresh call reloads from offset 0.
                loadRecords(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Loading more asks the server for rows after those already held.
                loadRecords(true);
            }
        });

        // Must stay after the adapter and listener are set, because selectFilter(0) clears through
        // the adapter and starts the first refresh.
        initFilterTabs();
        mRefreshView.setItemOnClick(this);
    }

    private void bindRecord(ItemViewHolder holder, MyFund t){
        holder.setText(R.id.crowdno, t.getRecordID());
        holder.setText(R.id.datetime, StringUtils.formatDateTime(t.getCreatTime()));
        holder.setText(R.id.money, StringUtils.formatDecimal(2, (float) t.getAmount()) + "元");
        // With no status name the cell shows only the type name; otherwise it shows
        // "type(status)".
        holder.setText(R.id.moneystatus,
                t.getFinanceStatusName() == null ? t.getFinanceTypeName()
                : t.getFinanceTypeName() + "(" + t.getFinanceStatusName() + ")");
        // Positive amounts use globalColor, and zero or negative amounts use blueColor.
        holder.setTextColor(R.id.money, t.getAmount() > 0 ? getResources().getColor(R.color.globalColor)
                : getResources().getColor(R.color.blueColor));
    }

    private void initFilterTabs(){
        filterTabs = new ArrayList<>();
        filterTabs.add(text_1_1);
        filterTabs.add(text_1_2);
        filterTabs.add(text_1_3);
        filterTabs.add(text_2_1);
        filterTabs.add(text_2_2);
        filterTabs.add(text_2_3);
        filterTabs.add(text_3_1);
        filterTabs.add(text_3_2);
        // selectedFilter is already 0, so nothing is cleared; this only highlights tab 0, closes
        // the panel and starts the first load.
        selectFilter(0);
    }

    // -------------- buttons -----------
    @OnClick(R.id.iconRight)
    public void rightIconClick(){
        // filterOpen is set by showFilter and hideFilter and starts false, so the first tap on the
        // right icon opens the panel.
        if (filterOpen) hideFilter();
        else showFilter();
    }

    private void selectFilter(int index){
        // The rows are dropped only when the tab changes. Picking the current tab again keeps them
        // on screen until the refresh result clears them.
        if (selectedFilter != index){
            records.clear();
            adapter.notifyDataSetChanged();
        }

        // The old tab is unselected before the index moves, so only one tab is ever marked. When
        // index equals the old value the same tab is unselected and then selected again.
        filterTabs.get(selectedFilter).setSelected(false);
        selectedFilter = index;
        filterTabs.get(selectedFilter).setSelected(true);

        // This runs even when the panel is closed, so filter ends GONE after the slide-out
        // animation.
        hideFilter();
        mRefreshView.disMissEmptyView();
        mRefreshView.startRefresh();
    }

    /**
     * Each call sends filterType, memberBankId, a start offset and AppConstants.PAGE_SIZE. The
     * result callbacks then stop whichever spinner started and update records.
     */
    private void loadRecords(boolean loadMore){
        pb.setVisibility(View.VISIBLE);
        int start = 0;
        // The offset is the number of rows already held. After two full pages it equals 2 ×
        // PAGE_SIZE, so the next request continues from there.
        if (loadMore) start = records.size()==0?0:records.size();

        ApiClient.getInstance().getFundList(filterType, start, AppConstants.PAGE_SIZE, memberBankId + "", new ResultSubscriber(new Action1() {
            @Override
            public void call(Object o) {
                onResult((Result)o);
            }

            public void onResult(Result result){
                if (loadMore) {
                    mRefreshView.stopLoadMore();
                } else {
                    // A refresh clears the load-complete flag and the old rows only when its
                    // response arrives, so the previous list stays visible while the request runs.
                    mRefreshView.setLoadComplete(false);
                    mRefreshView.stopRefresh();
                    records.clear();
                }

                if (!ObjectUtils.isEmpty(result.getData())) {
                    records.addAll((List<MyFund>) result.getData());
                    adapter.notifyDataSetChanged();
                    // A page shorter than PAGE_SIZE marks the end, so no further load-more is
                    // requested.
                    if (((List<MyFund>) result.getData()).size() < AppConstants.PAGE_SIZE){
                        mRefreshView.setLoadComplete(true);
                    }
                }else {
                    // An empty result still redraws, which shows an empty list after a refresh. It
                    // marks loading complete only for load-more.
                    adapter.notifyDataSetChanged();
                    if (loadMore){
                        mRefreshView.setLoadComplete(true);
                    }
                }
                // Called after every successful response, whether or not any rows came back.
                mRefreshView.showEmptyViewWithOutBtn();
                pb.setVisibility(View.GONE);
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                onError((Throwable)o);
            }

            public void onError(Throwable throwable){

                // The throwable's message is shown in the error view, and the records list is left
                // untouched.
                mRefreshView.showErrorEmptyView(throwable.getMessage());
                pb.setVisibility(View.GONE);
                if (loadMore) {
                    mRefreshView.stopLoadMore();
                } else {
                    mRefreshView.stopRefresh();
                }

            }
        }, false).setShowToast(false));
    }

    /**
     * Each filter click sets filterType before calling selectFilter, because selectFilter starts
     * the refresh that reads filterType. Each tab index is also paired with its own server code.
     */
    @OnClick(R.id.text_1_1)
    public void filterAllClick(){
        filterType = "0";
        selectFilter(0);
        toolbarTitle.setText("资金记录");
    }

    @OnClick(R.id.text_1_2)
    public void filterCZClick(){
        filterType = "1";
        selectFilter(1);
        toolbarTitle.setText("充值记录");
    }

    @OnClick(R.id.text_1_3)
    public void filterTXClick(){
        filterType = "5";
        selectFilter(2);
        toolbarTitle.setText("提现记录");
    }

    @OnClick(R.id.text_2_1)
    public void filterTZClick(){
        filterType = "2";
        selectFilter(3);
        toolbarTitle.setText("投资记录");
    }

    @OnClick(R.id.text_2_2)
    public void filterTZSYClick(){
        filterType = "7";
        selectFilter(4);
        toolbarTitle.setText("投资收益记录");
    }

    @OnClick(R.id.text_2_3)
    public void filterTZBJClick(){
        filterType = "1013";
        selectFilter(5);
        toolbarTitle.setText("投资本金记录");
    }

    @OnClick(R.id.text_3_1)
    public void filterHBSYClick(){
        filterType = "1014";
        selectFilter(6);
        toolbarTitle.setText("红包收益记录");
    }

    @OnClick(R.id.text_3_2)
    public void filterTXSYClick(){
        filterType = "1015";
        selectFilter(7);
        toolbarTitle.setText("提成收益记录");
    }

    @OnClick(R.id.filter_bg)
    public void filterBgClick(){
        hideFilter();
    }

    /**
     * True from showFilter until hideFilter. hideFilter sets it false at once, not when its
     * animation ends.
     */
    private boolean filterOpen;
    private void showFilter(){
        // The panel is made visible before its animations start so the slide-in can be seen.
        filter.setVisibility(View.VISIBLE);
        AppUtils.setupToolbar(this, getToolbar(), "资金记录", true, "", "收起");

        // The content slides in over 300 ms from one of its own heights above to its laid-out
        // position, while the backdrop fades in over 100 ms.
        Animation animation1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation1.setDuration(300);

        Animation animation2 = new AlphaAnimation(0, 1);
        animation2.setDuration(100);

        filterBg.startAnimation(animation2);
        filterContent.startAnimation(animation1);

        filterOpen = true;
    }

    private void hideFilter(){
        // Restores the "筛选" label that showFilter changed to "收起".
        AppUtils.setupToolbar(this, getToolbar(), "资金记录", true, "", "筛选");

        Animation animation1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1f);
        animation1.setDuration(300);

        Animation animation2 = new AlphaAnimation(1, 0);
        animation2.setInterpolator(new AccelerateDecelerateInterpolator());
        animation2.setDuration(100);

        filterBg.startAnimation(animation2);
        filterContent.startAnimation(animation1);

        // filter stays visible until the 300 ms slide-up finishes, then becomes GONE so it no
        // longer covers the list.
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                filter.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        filterOpen = false;
    }
}
