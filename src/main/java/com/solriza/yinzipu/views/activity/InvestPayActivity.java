/*
 * Confirms and pays either a regular project investment or a claim-transfer purchase, chosen by
 * which Parcelable extra is present; the project wins if both are. initPayOptions reads the extras
 * and fills the summary texts. It also sets the order number, pay type and success tag for that
 * flow and builds the payment options, and bindPayOption draws each row and tracks the selected
 * one. payClicked either pays from the balance directly or asks for a card payment page and opens
 * it in WebViewActivity, whose success result arrives in onActivityResult. Each successful path
 * ends on SuccessActivity with the amount and the flow's tag.
 */
package com.solriza.yinzipu.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.entity.MyAvailableGift;
import com.solriza.yinzipu.entity.MyCard;
import com.solriza.yinzipu.entity.Project;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.entity.TransferDetail;
import com.solriza.yinzipu.supports.adapter.CommonAdapter;
import com.solriza.yinzipu.supports.adapter.holder.ItemViewHolder;
import com.solriza.yinzipu.supports.adapter.OnItemClickListener;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.views.customview.IconFontView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class InvestPayActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.earnings)
    TextView earnings;
    @BindView(R.id.bonus)
    TextView bonus;
    private String investAmount;
    /**
     * 4 for a project investment, 7 for a transfer; passed to SuccessActivity as "tag".
     */
    private int successTag;
    private CommonAdapter<String> payAdapter;
    private List<String> payOptions = new ArrayList<>();
    private String orderNo;
    /**
     * 1 for a project, 3 for a transfer; sent with the card payment request.
     */
    private int payType;
    private Project project;
    private TransferDetail transferDetail;
    /**
     * Index into payOptions; stays -1 until the first bound row selects position 0.
     */
    private int selectedOption = -1;
    /**
     * Replaced by the "myCard" extra, which may be null; only the first card is ever shown or
     * charged.
     */
    private ArrayList<MyCard> myCards = new ArrayList<>();
    private double availableBalance = 0;
    /**
     * firstRender marks the first bindPayOption call. cardAddShown turns true once the add-card
     * row is bound, and from then on later binds stop redrawing the check icons.
     */
    private boolean firstRender = true, cardAddShown = false;
    private int couponRecordId = -1; //选中的红包ID

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_invest_pay;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppUtils.setupToolbar(this, getToolbar(), "确认支付", true, "", "");
        initPayOptions();
    }

    /**
     * 初始化支付选项：1. 余额支付   2. 银行卡支付
     */
    private void initPayOptions() {
        // A missing balance extra reads as 0, which makes any positive amount exceed it.
        project = getIntent().getParcelableExtra("projectListDetail");
        transferDetail = getIntent().getParcelableExtra("transferDetail");
        myCards = getIntent().getParcelableArrayListExtra("myCard");
        availableBalance = getIntent().getDoubleExtra("avilableBalance", 0);
        if (project != null) {
            MyAvailableGift myAvailableGift = getIntent().getParcelableExtra("avilableCoupon");
            double investEarnings = getIntent().getDoubleExtra("investEarnings", 0);
            orderNo = project.getCrowdfundingNO();
            payType = 1;
            successTag = 4;
            // Must hold a whole number, since payClicked parses it with Integer.parseInt for the
            // balance payment.
            investAmount = getIntent().getStringExtra("invest");
            pay.setText(StringUtils.buildColorHtml("待支付", StringUtils.formatInteger(Float.parseFloat(investAmount)) + " 元", "#ff503f"));
            earnings.setText("预期到账时间 " + StringUtils.formatDate(project.getExpectRepaymentTime()) + " | " + StringUtils.trimDecimal(project.getYearEarnings()) + "% | " + project.getBorrowMonth() + "个月");
            if (myAvailableGift != null) {
                // Any other coupon category sets no bonus text but still passes its record id on
                // below.
                if (myAvailableGift.getCouponCategoryID() == 4) { //现金红包
                    bonus.setText("预期收益 " + StringUtils.formatDecimal(2, (float) investEarnings) + "元 | 使用" + myAvailableGift.getAmount() + "元现金红包");
                } else if (myAvailableGift.getCouponCategoryID() == 5) { //加息红包
                    bonus.setText("预期收益 " + StringUtils.formatDecimal(2, (float) investEarnings) + "元 | 使用" + myAvailableGift.getRateHikeRatio() + "％加息红包");
                }
                couponRecordId = myAvailableGift.getCouponRecordID();
            } else {
                bonus.setText("预期收益 " + StringUtils.formatDecimal(2, (float) investEarnings) + "元 | 未使用红包");
            }
        } else if (transferDetail != null) {
            couponRecordId = -1;  //转让项目不使用红包
            orderNo = transferDetail.getTransferOfClaimNo();
            payType = 3;
            successTag = 7;
            // The whole amount with its cents, e.g. "1234.56" (a whole amount reads "1000"). The
            // transfer purchase sends its whole yuan, as that request takes; the card path sends
            // it all.
            investAmount = StringUtils.trimDecimal(Double.parseDouble(String.valueOf(transferDetail.getAmount())));
            pay.setText(StringUtils.buildColorHtml("待支付", StringUtils.formatDecimal(2, transferDetail.getAmount()) + " 元", "#ff503f"));
            earnings.setText("预期到账时间 " + StringUtils.formatDate(transferDetail.getExpectBorrowingEndTime()) + " | " + StringUtils.trimDecimal(transferDetail.getYearEarnings()) + "% | " + transferDetail.getCurrentRemainingDays() + "天");
            bonus.setText("预期收益 " + StringUtils.formatDecimal(2, transferDetail.getInterestAmount()) + "元 | 未使用红包");
        }
        LinearLayoutManager myManager = new LinearLayoutManager(this);
        myManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(myManager);
        payOptions.clear();
        // Without a card the list holds the balance and an add-card row. With a card, the card
        // goes first when the amount exceeds the balance: for a balance of 3000, an amount of 5000
        // gives card then balance, and 2000 gives balance then card.
        if (myCards == null || myCards.size() <= 0) {
            payOptions.add(0, "余额");
            payOptions.add(1, "添加");
        } else {
            if (Double.parseDouble(investAmount) > availableBalance) {
                payOptions.add(0, "银行卡");
                payOptions.add(1, "余额");
            } else {
                payOptions.add(0, "余额");
                payOptions.add(1, "银行卡");
            }
        }
        // convert casts each item back to String and hands the row to the activity's
        // bindPayOption.
        payAdapter = new CommonAdapter(this, R.layout.item_pay_list, payOptions) {
            @Override
            protected void convert(ItemViewHolder holder, Object item, int position) {
                bindPayOption(holder, (String) item, position);
            }

            /**
             * 绑定item view数据
             */
            protected void bindPayOption(ItemViewHolder holder, String option, int position) {
                InvestPayActivity.this.bindPayOption(holder, option, position);
            }
        };
        rv.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The add row opens card binding instead of becoming selected. Any other row
                // becomes the selection, and notifyDataSetChanged rebinds every row so the check
                // icon moves.
                if (payOptions.get(position).equals("添加")) {
                    startActivity(BindCardActivity.class);
                } else {
                    selectedOption = position;
                    payAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Fills one row from its option string, greys and disables the balance row when the amount
     * exceeds the balance, and places the check icon.
     */
    private void bindPayOption(ItemViewHolder holder, String option, int position) {
        TextView title = holder.getView(R.id.pay_title);
        TextView content = holder.getView(R.id.pay_content);
        IconFontView img = holder.getView(R.id.icon_selected);
        if (option.equals("余额")) {
            title.setText("余额支付");
            content.setText(StringUtils.buildColorHtml("可用余额", StringUtils.formatDecimal(2, Float.parseFloat(String.valueOf(availableBalance))) + " 元", "#ff503f"));
        } else if (option.equals("银行卡")) {
            // Shows the bank name and the card number's last four digits; for example, a number
            // ending 6789 reads (尾号6789). The number needs at least four characters.
            String cardNo = myCards.get(0).getCardNO();
            title.setText(myCards.get(0).getBankName() + "(尾号" + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")");
            content.setText("单笔额度" + StringUtils.trimDecimal(myCards.get(0).getOncePayLimit()) + "元，当日额度" + StringUtils.trimDecimal(myCards.get(0).getDayPayLimit()) + " 元");
        } else {
            title.setText("添加银行卡");
            content.setVisibility(View.GONE);
            img.setIconType("icon_arrow1");
            img.invalidate();
            cardAddShown = true;
        }
        // This disables the balance row when the balance is short; the card and add rows stay
        // usable.
        if (Double.parseDouble(investAmount) > availableBalance && option.equals("余额")) {
            holder.getItemView().setEnabled(false);
            title.setTextColor(ContextCompat.getColor(this, R.color.lightFontColor));
            content.setText("可用余额 " + StringUtils.formatDecimal(2, Float.parseFloat(String.valueOf(availableBalance))) + " 元");
        }
        // The first call selects position 0 if that is the row being bound, then clears
        // firstRender whatever the position.
        if (firstRender) {
            if (position == 0) {
                selectedOption = position;
                img.setIconType("icon_selected");
                img.invalidate();
            }
            firstRender = false;
        } else {
            // Skipped once the add row has been bound. Each pass sets the same icon for this row:
            // the check when it is the selected row, none otherwise.
            if (!cardAddShown) {
                for (int i = 0; i < payOptions.size(); i++) {
                    if (position == selectedOption) {
                        img.setIconType("icon_selected");
                    } else {
                        img.setIconType("");
                    }
                    img.invalidate();
                }
            }
        }
    }

    @OnClick
    public void payClicked() {
        if (payOptions.get(selectedOption).equals("余额")) {
            if (project != null) {
                // Sends the amount as an int, together with the coupon record id (-1 when none was
                // passed).
                ApiClient.getInstance().investWithBalance(orderNo, Integer.parseInt(investAmount), couponRecordId, new ResultSubscriber(new Action1() {
                    @Override
                    public void call(Object result) {
                        handleResult((Result) result);
                    }

                    public void handleResult(Result result) {
                        // After a 100 ms pause on a new thread, opens SuccessActivity with the
                        // amount, e.g. "1000元", and successTag, then finishes this screen.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                    startActivity("amount", investAmount + "元", "tag", successTag, SuccessActivity.class);
                                    overridePendingTransition(R.anim.act_success_enter_anim, R.anim.success_open_act_anim);
                                    finish();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }));
            } else {
                // The cast truncates rather than rounds, so "1234.99" is sent as 1234.
                ApiClient.getInstance().investTransfer(orderNo, (int) Double.parseDouble(investAmount), new ResultSubscriber(new Action1() {
                    @Override
                    public void call(Object result) {
                        handleResult((Result) result);
                    }

                    public void handleResult(Result result) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                    startActivity("amount", investAmount + "元", "tag", successTag, SuccessActivity.class);
                                    overridePendingTransition(R.anim.act_success_enter_anim, R.anim.success_open_act_anim);
                                    finish();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }));
            }
        } else if (payOptions.get(selectedOption).equals("银行卡")) {
            // Charges the first card with the full amount as a double and the flow's payType; the
            // reply's message becomes the URL of the payment page.
            ApiClient.getInstance().sendPaySms(myCards.get(0).getMemberBankID(), Double.parseDouble(investAmount), orderNo, couponRecordId, payType,  //couponRecordID 等于-1时不使用红包
                    new ResultSubscriber(new Action1() {
                        @Override
                        public void call(Object result) {
                            handleResult((Result) result);
                        }

                        public void handleResult(Result result) {
                            // Opened with AppConstants.ACTION_REQUEST_CODE so the page's outcome
                            // returns to onActivityResult, with goBackable and shareable both
                            // false.
                            startActivity("WebViewActivity_urlString", result.getMsg(), "goBackable", false, "shareable", false, AppConstants.ACTION_REQUEST_CODE, WebViewActivity.class);
                        }
                    }));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.ACTION_REQUEST_CODE && resultCode == AppConstants.ACTION_RESULT_SUCCESS_CODE) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                        startActivity("amount", investAmount + "元", "tag", successTag, SuccessActivity.class);
                        overridePendingTransition(R.anim.act_success_enter_anim, R.anim.success_open_act_anim);
                        finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
