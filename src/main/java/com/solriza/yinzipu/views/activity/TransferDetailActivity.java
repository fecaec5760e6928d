/*
 * Shows one claim-transfer offer and lets the user take it over. initData sets the toolbar,
 * requests a finance refresh, and listens on the bus so that event 6002 caches the user's finance
 * in a field. setupRefresh then reads the offer id from the intent and attaches a pull-to-refresh
 * whose callback runs loadData. loadData fetches the offer, and bindDetail fills the views and
 * sets integer tags on the invest button and the record row, which the click handlers switch on.
 * Taking the offer needs both the loaded detail and the cached finance: it checks bank cards and
 * balance, then opens either the pay screen or the bind-card screen.
 */
package com.solriza.yinzipu.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.entity.MyCard;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.entity.TransferDetail;
import com.solriza.yinzipu.entity.UserFinance;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.customview.MRefreshView;

import java.util.ArrayList;

import rx.functions.Action1;

//债权转让详情页
public class TransferDetailActivity extends BaseActivity {

    @BindView(R.id.xrefreshview)
    public MRefreshView mRefreshView;
    @BindView(R.id.fd4_earn)
    TextView earn;
    @BindView(R.id.fd4_money)
    TextView money;
    @BindView(R.id.fd4_touz_money)
    TextView btnInvest;
    @BindView(R.id.fd4_totalmoney)
    TextView total;
    @BindView(R.id.fd4_next)
    TextView timeSub;
    @BindView(R.id.fd4_time)
    TextView time;
    @BindView(R.id.fd4_extra)
    TextView timeExtra;
    @BindView(R.id.fd4_day)
    TextView day;
    @BindView(R.id.fd4_timeextra)
    TextView dayExtra;
    @BindView(R.id.fd4_ll)
    View dayLayout;
    @BindView(R.id.content)
    View content;
    @BindView(R.id.tex_record)
    TextView record;
    @BindView(R.id.tex_warnTotal)
    TextView residualPeriod;
    /**
     * Static handle on the live screen: set in initData and cleared in onDestroy.
     */
    public static TransferDetailActivity instance;
    private String dataID;
    /**
     * Last successfully loaded offer. The record, introduction and original-project handlers read
     * it, so they rely on a load having completed.
     */
    private TransferDetail detail;
    /**
     * Filled only by the bus handler for event 6002. While it is null, the take-over tap just asks
     * for the finance again.
     */
    private UserFinance finance;
    /**
     * Card list from the latest checkCardsThenPay reply, passed on to the pay screen.
     */
    private ArrayList<MyCard> myCards;
    /**
     * Set when a tap sends the user to login, so that onResume reloads once the user returns
     * logged in.
     */
    private boolean pendingRefresh = false;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_transfer_detail;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        instance = this;
        AppUtils.setupToolbar(this, getToolbar(), "债权转让详情", true, "", "");
        // The reply is not read here; the finance field is filled later by the bus handler below.
        UserSession.getInstance().refreshFinance();
        RxBus.getInstance().register(this, new Action1<BusEvent>() {
            public void call(BusEvent busEvent) {
                onBusEvent(busEvent);
            }

            public void onBusEvent(BusEvent event) {
                // Every event id other than 6002 is ignored.
                switch (event.id) {
                    case 6002:
                        // user finance updated
                        finance = UserSession.getInstance().getUser().getFinace();
                        break;
                    default:
                        break;
                }
            }
        });
        setupRefresh();
    }

    private void setupRefresh() {
        startRefreshing();

        // The offer id every fetch uses; it stays null if the intent lacks this key.
        dataID = getStringExtra("TransferDetailActivity_dataID");

        // Only pull-down refresh is used; loading more pages is turned off because the screen
        // shows a single record.
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setAutoLoadMore(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                loadData();
            }
        });
    }

    /**
     * Shows the progress overlay and requests the offer. On success it stores and binds the data
     * and closes both indicators. On failure it only closes them, so the content and button stay
     * hidden from startRefreshing.
     */
    public void loadData() {
        setParShow();
        ApiClient.getInstance().getTransferDetail(dataID, new ResultSubscriber<TransferDetail>(
                new Action1<Result<TransferDetail>>() {
                    @Override
                    public void call(Result<TransferDetail> result) {
                        onResult(result);
                    }

                    public void onResult(Result<TransferDetail> result) {
                        // A null or empty result is stored as-is; bindDetail then leaves the
                        // content hidden.
                        detail = result.getData();
                        bindDetail(detail);
                        mRefreshView.stopRefresh();
                        setParDismiss();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) {
                        setParDismiss();
                        mRefreshView.stopRefresh();
                    }
                }, false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the detail and asks for the finance only after a return from login as a
        // logged-in user. If login was abandoned, the flag stays set for the next resume.
        if (pendingRefresh && UserSession.getInstance().isLoggedIn()) {
            UserSession.getInstance().refreshFinance();
            startRefreshing();
            pendingRefresh = false;
        }
    }

    /**
     * Hides the button and content while a load runs, so stale values or a button with an unset
     * tag are not shown; bindDetail makes them visible again.
     */
    private void startRefreshing() {
        mRefreshView.startRefresh();
        btnInvest.setVisibility(View.INVISIBLE);
        content.setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing for an empty detail. Status 2 shows a finished transfer with the button
     * disabled and the record row tagged 3 (investment records). Any other status shows the
     * repayment view with the row tagged 4, and the button is enabled with tag 2 only when the
     * server sent no investment error message.
     */
    private void bindDetail(TransferDetail detail) {
        if (!ObjectUtils.isEmpty(detail)) {
            btnInvest.setVisibility(View.VISIBLE);
            content.setVisibility(View.VISIBLE);
            // Yearly yield with four decimals; the total interest is shown with two decimals in
            // red after its label.
            earn.setText(StringUtils.formatFourDecimals(detail.getYearEarnings()));
            money.setText(StringUtils.buildSuffixColorHtml("预期总收益", StringUtils.formatDecimal(2, detail.getInterestAmount()), "元", "#ff503f", false));
            total.setText(StringUtils.trimDecimal(detail.getAmount()) + "元");
            timeExtra.setText("(剩余" + detail.getCurrentRemainingDays() + "天)");
            // String concatenation turns the day count into text.
            day.setText("" + detail.getRemainingTotalDays() + " 天");
            dayExtra.setText(StringUtils.formatDate(detail.getExpectBorrowingEndTime()));
            residualPeriod.setText(StringUtils.buildSuffixColorHtml("剩余  ", detail.getNumberofperiods() + "", " 期", "#ff503f", false));

            if (detail.getTransferOfClaimStatusID() == 2) {
                //转让已结束
                btnInvest.setText("已转让");
                // A disabled button gets no clicks, so leaving its tag unset here is never read by
                // btnInvestClick.
                setInvestButtonEnabled(false);
                timeSub.setText("转让时间");
                time.setText(StringUtils.formatDate(detail.getFinishTime()));
                timeExtra.setVisibility(View.INVISIBLE);
                dayLayout.setVisibility(View.GONE);
                record.setText("投资记录");
                record.setTag(3);
                residualPeriod.setVisibility(View.INVISIBLE);
            } else {
                //正常转让
                timeSub.setText("下次还款时间");
                time.setText(StringUtils.formatDate(detail.getCurrentRepaymentTime()));
                timeExtra.setVisibility(View.VISIBLE);
                dayLayout.setVisibility(View.VISIBLE);
                record.setText("还款计划");
                record.setTag(4);
                residualPeriod.setVisibility(View.VISIBLE);

                if (!ObjectUtils.isEmpty(detail.getInvestmentErrorMessage())) {
                    btnInvest.setText(detail.getInvestmentErrorMessage());
                    setInvestButtonEnabled(false);
                } else {
                    btnInvest.setText("承接转让");
                    btnInvest.setTag(2);
                    setInvestButtonEnabled(true);
                }
            }

            // Runs after the status branch and overrides it for a logged-out user on an open
            // transfer. For example, status 1 with an error message and no login ends as an
            // enabled login button tagged 1, not a disabled one showing the error.
            if (!UserSession.getInstance().isLoggedIn() && detail.getTransferOfClaimStatusID() != 2) {
                btnInvest.setText("马上登录赚钱");
                btnInvest.setTag(1);
                setInvestButtonEnabled(true);
            }
        }
    }

    /**
     * Keeps the clickable state and the enabled or disabled red background in step.
     */
    private void setInvestButtonEnabled(boolean enabled) {

        btnInvest.setEnabled(enabled);
        if (enabled) {
            btnInvest.setBackgroundResource(R.drawable.red_button_no_radius);
        } else {
            btnInvest.setBackgroundResource(R.drawable.red_button_disable_noradius);
        }
    }

    @OnClick
    public void btnInvestClick() {
        // The tag is the integer bindDetail set: 1 means go to login, 2 means take over the claim.
        switch ((int) btnInvest.getTag()) {
            case 1:
                startActivity(LoginActivity.class);
                // Marks a return from login so that onResume reloads the offer and the finance.
                pendingRefresh = true;
                break;
            case 2:
                //承接债权
                // Until the finance has arrived (or after its request failed) the tap asks for it
                // again; the next tap goes on.
                if (finance == null) {
                    UserSession.getInstance().refreshFinance();
                } else {
                    checkCardsThenPay();
                }
                break;
            default:
                break;
        }
    }

    @OnClick
    public void recordLayoutClick() {
        // 3 opens the investment records of a finished transfer and 4 opens the repayment plan, as
        // set in bindDetail.
        int tag = (int) record.getTag();
        switch (tag) {
            case 3:
                //投资记录
                startActivity("transferinvestrecordactivity_bean",
                        (ArrayList<TransferDetail.InvestmentRecordsBean>) detail.getInvestmentRecords(),
                        TransferInvestRecordActivity.class
                );
                break;
            case 4:
                //还款计划
                startActivity("repaymentplanactivity_bean",
                        (ArrayList) detail.getInvestmentSubsets(),
                        RepaymentPlanActivity.class
                );
                break;
            default:
                break;
        }
    }

    @OnClick
    public void projectIntroduceClick() {
        //项目介绍
        String url = AppConstants.WebUrls.transferDetailUrl() + detail.getTransferOfClaimNo();
        startActivity("WebViewActivity_urlString", url, WebViewActivity.class);
    }

    @OnClick
    public void fundSecurity() {
        //资金安全保障
        startActivity("WebViewActivity_urlString", AppConstants.WebUrls.articleDetail20Url(), WebViewActivity.class);
    }

    @OnClick
    public void originalProjectDetail() {
        //原项目详情
        startActivity("ProjectDetailActivity_dataID", detail.getCrowdfundingNo(), ProjectDetailActivity.class);
    }

    /**
     * Fetches the user's bank cards and picks the next screen. With at least one card it goes to
     * the pay screen. With none, it goes to pay only when the balance is non-zero and covers the
     * amount, and otherwise opens card binding. For example, a balance of 500 and an amount of
     * 1000 opens binding, while an amount of 300 goes to pay. A failed request does nothing.
     */
    private void checkCardsThenPay() {

        ApiClient.getInstance().getBankCards(new ResultSubscriber<ArrayList<MyCard>>(
                new Action1<Result<ArrayList<MyCard>>>() {
                    @Override
                    public void call(Result<ArrayList<MyCard>> result) {
                        onResult(result);
                    }

                    public void onResult(Result<ArrayList<MyCard>> result) {
                        myCards = result.getData();
                        if (myCards != null && myCards.size() > 0) {
                            goToInvestPay();
                        } else {
                            // finance is non-null here because btnInvestClick only calls this
                            // method after checking it.
                            if (finance.getAvailableBalance() != 0) {

                                if (detail.getAmount() > finance.getAvailableBalance()) {

                                    //绑卡
                                    Intent intent = new Intent(TransferDetailActivity.this, BindCardActivity.class);
                                    startActivity(intent);
                                } else {

                                    goToInvestPay();
                                }
                            } else {

                                //绑卡
                                Intent intent = new Intent(TransferDetailActivity.this, BindCardActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable e) {

                    }
                }));
    }

    /**
     * Sends the offer, the available balance and the card list, which can be empty or null when
     * paying from balance, to the pay screen. The card list travels in a bundle that putExtras
     * merges with the other extras.
     */
    private void goToInvestPay() {
        Intent intent = new Intent();
        intent.setClass(TransferDetailActivity.this, InvestPayActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("transferDetail", detail);
        intent.putExtra("avilableBalance", finance.getAvailableBalance());
        bundle.putParcelableArrayList("myCard", myCards);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so that it does not outlive the screen.
        instance = null;
    }
}
