/*
 * Shows an investment popup with two sliding panels: an amount entry driven by a custom number
 * keyboard, and a coupon list fetched from the API. Project figures set through
 * setProjectListDetail feed an earnings estimate. updateExpectValue recomputes that estimate on
 * every text change and every coupon pick, from the entered amount, the annual rate and the chosen
 * coupon. The keyboard's OK key runs confirmClick, which validates the amount and then asks the
 * API for bank cards. It then routes either to the pay screen, carrying the amount, estimate,
 * coupon and cards, or to card binding, through the Navigator given to setJumpListener, and closes
 * the popup shortly after.
 */
package com.solriza.yinzipu.views.customview.popup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.entity.MyAvailableGift;
import com.solriza.yinzipu.entity.MyCard;
import com.solriza.yinzipu.entity.Project;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.jump.Navigator;
import com.solriza.yinzipu.supports.adapter.CommonAdapter;
import com.solriza.yinzipu.supports.adapter.ItemClickHandler;
import com.solriza.yinzipu.supports.adapter.holder.ItemViewHolder;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.DialogHelper;
import com.solriza.yinzipu.utils.NumberKeyboardManager;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.utils.ToastUtils;
import com.solriza.yinzipu.views.activity.BindCardActivity;
import com.solriza.yinzipu.views.activity.InvestPayActivity;
import com.solriza.yinzipu.views.customview.CircleTitleBarView;
import com.solriza.yinzipu.views.customview.IconFontView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Must be built with an Activity context: init casts it for the keyboard, and show only opens the
 * popup for one.
 */
public class MakeMoneyView extends FrameLayout {
    @BindView(R.id.inputParentView)
    View inputParentView;
    @BindView(R.id.inputView)
    View inputView;
    @BindView(R.id.giftParentView)
    View giftParentView;
    @BindView(R.id.giftView)
    View giftView;
    @BindView(R.id.tv_maximuminvest)
    TextView tvResidueAmount;
    @BindView(R.id.tv_avaialbe)
    TextView tvAvailableBalance;
    @BindView(R.id.input_money)
    EditText input;
    @BindView(R.id.top_key_layout)
    View keyboardTop;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.useCoupon)
    TextView useCoupon;
    @BindView(R.id.txt_red)
    TextView redRefresh;
    @BindView(R.id.text_earnings)
    TextView earning;
    @BindView(R.id.color_progressBar)
    CircleTitleBarView bar;
    @BindView(R.id.ll_investmoney)
    View moneyLayout;
    @BindView(R.id.touzi_image)
    LinearLayout touzi_image;
    /**
     * Cards from the last getBankData response, forwarded to the pay screen under "myCard".
     */
    ArrayList<MyCard> myCardList;

    private Animation oneRightAnim, oneLeftAnim, twoRightAim, twoLeftAnim;

    /**
     * Created in setKeyboard before init's height block reads it; setProjectListDetail raises its
     * maximum to the project's remaining amount.
     */
    NumberKeyboardManager keyboardUtil;
    private View markMoneyView;
    private CustomPopupWindow popup;
    private Context context;
    private List<MyAvailableGift> couponList;
    private CommonAdapter adapter;
    private Navigator jumpListener;
    private Project data;
    private MyAvailableGift myAvailableGift;
    private double availableBalance;
    private double minInvestmentAmount;
    private double yearEarnings;
    private int borrowDays;
    private int borrowMonth;
    /**
     * Upper bound of the amount; zero until setProjectListDetail runs, and so also the keyboard
     * maximum until then.
     */
    private int residueAmount;
    /**
     * Adapter position of the last tapped coupon, -1 before any tap; together with count it drives
     * the select/deselect toggle in choiceRedPackage.
     */
    private int sPosition = -1;
    /**
     * What the chosen coupon contributes: a money amount for most categories, percentage points of
     * extra annual rate for category 5, and 0 with no coupon.
     */
    private double useGiftAmount = 0;
    /**
     * Screen x and y of touzi_image, filled just before the guide is shown.
     */
    private int[] location;
    private boolean isShowBackground;

    /**
     * Last parsed amount. updateExpectValue adds the coupon amount to it, so between calls it may
     * hold amount plus coupon; confirmClick re-parses it from the input before using it.
     */
    private double value = 0d;
    /**
     * Recomputes the estimate after every change to the amount field.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence characters, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence characters, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateExpectValue();
        }
    };
    /**
     * Repeat taps on the same coupon since it was last selected; see choiceRedPackage.
     */
    private int count;
    /**
     * Last computed earnings; confirmClick checks it and putValue passes it on as
     * "investEarnings".
     */
    double expectValue = 0d;

    public MakeMoneyView(Context context) {
        super(context);
        init(context);
    }

    public MakeMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MakeMoneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MakeMoneyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * When set before show, show places the GuideMakeMoney guide over touzi_image.
     */
    public void setShowBackground(boolean showBackground) {
        isShowBackground = showBackground;
    }

    /**
     * Inflating with this as root attaches the layout and returns this view, so the bind call
     * fills this view's own fields. The keyboard must exist before the height block reads it, and
     * the adapter must exist before getCoupon's callback notifies it.
     */
    private void init(Context context) {
        markMoneyView = LayoutInflater.from(context).inflate(R.layout.view_make_money, this);
        this.context = context;
        ButterKnife.bind(markMoneyView);

        couponList = new ArrayList<>();

        oneLeftAnim = AnimationUtils.loadAnimation(context, R.anim.make_money_move_left_1);
        oneRightAnim = AnimationUtils.loadAnimation(context, R.anim.make_money_move_right_1);

        twoLeftAnim = AnimationUtils.loadAnimation(context, R.anim.make_money_move_left_2);
        twoRightAim = AnimationUtils.loadAnimation(context, R.anim.make_money_move_right_2);

        // Throws ClassCastException unless the context is an Activity.
        setKeyboard((Activity) context);

        initRecycleView(context);
        // Runs with the zero defaults, since project figures only arrive later via
        // setProjectListDetail.
        setData();
        getCoupon(false);

        // Both outer panels get keyboard height + p352 + p20 and both inner views keyboard height
        // + p352, so the slid-in coupon panel matches the entry panel. Each pair shares one params
        // object, and the inner cast requires inputView's parent to be a RelativeLayout.
        if (keyboardUtil != null) {
            int height = (int) (keyboardUtil.getKeyboardHeight() + getResources().getDimension(R.dimen.p352));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.height = (int) (height + getResources().getDimension(R.dimen.p20));
            inputParentView.setLayoutParams(layoutParams);
            giftParentView.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputView.getLayoutParams();
            params.height = height;
            inputView.setLayoutParams(params);
            giftView.setLayoutParams(params);
        }
    }

    public void dismiss() {
        dismiss(true);
    }

    /**
     * Does nothing until show has created the popup.
     */
    public void dismiss(boolean isAnim) {
        if (popup != null) {
            popup.dismiss(isAnim);
        }
    }

    public void show() {
        show(true);
    }

    /**
     * Each show reopens on the entry panel with the coupon panel hidden; the popup window is
     * created once and then reused.
     */
    public void show(boolean isAnim) {
        inputParentView.setVisibility(VISIBLE);
        giftParentView.setVisibility(INVISIBLE);

        if (context instanceof Activity) {
            if (popup == null) {
                popup = new CustomPopupWindow();
            }
            popup.show((Activity) context, MakeMoneyView.this, isAnim);

            // The 500 ms delay gives the popup time to be placed on screen before touzi_image's
            // on-screen y is read for the guide.
            if (isShowBackground) {
                location = new int[2];
                touzi_image.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        touzi_image.getLocationOnScreen(location);

                        GuideMakeMoney makeMoneyGuide = new GuideMakeMoney(context);
                        makeMoneyGuide.setView(location[1], touzi_image);
                        makeMoneyGuide.show();
                    }
                }, 500);
            }
        }
    }

    @OnClick(R.id.gift_layout)
    public void giftLayoutClick() {
        // With no coupons loaded, the tap refetches instead of sliding to an empty list.
        if (couponList.size() <= 0) {
            getCoupon(false);
            return;
        }

        // The entry panel slides out left while the coupon panel slides in; the coupon panel
        // becomes visible as its animation starts, and the entry panel is hidden when it ends.
        inputParentView.startAnimation(oneLeftAnim);
        giftParentView.startAnimation(twoLeftAnim);
        twoLeftAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                giftParentView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                inputParentView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @OnClick(R.id.tv_complete)
    public void completeClick() {
        // Reverse of giftLayoutClick; it also runs after each coupon tap.
        inputParentView.startAnimation(oneRightAnim);
        giftParentView.startAnimation(twoRightAim);
        twoRightAim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                inputParentView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                giftParentView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * A null project is stored but leaves the earlier figures and keyboard maximum unchanged. The
     * labels written by setData are not refreshed here.
     */
    public void setProjectListDetail(Project project) {
        data = project;

        if (project != null) {
            availableBalance = project.getAvailableBalance();
            minInvestmentAmount = project.getMinInvestementAmount();
            yearEarnings = project.getYearEarnings();
            borrowDays = project.getBorrowDays();
            borrowMonth = project.getBorrowMonth();
            residueAmount = project.getResidueAmount();
            keyboardUtil.setMaxValue(residueAmount);
        }
    }

    /**
     * Writes the labels from the current fields and registers the text watcher each time it runs.
     */
    public void setData() {
        tvResidueAmount.setText("最大可投 " + StringUtils.trimDecimal(residueAmount) + " 元");

        tvAvailableBalance.setText(StringUtils.buildSuffixColorHtml("当前可用余额 ",
                StringUtils.formatDecimal(2, Float.parseFloat(String.valueOf(availableBalance))), " 元", "#ff503f", false));

        input.setHint("可投资金额 " + StringUtils.formatNumber(minInvestmentAmount) + "~" + StringUtils.trimDecimal(residueAmount));
        input.addTextChangedListener(textWatcher);

        // The label falls back to the prompt when no coupon is chosen or the chosen one is
        // unchecked.
        if (myAvailableGift == null || myAvailableGift != null && !myAvailableGift.isChecked()) {
            useCoupon.setText("选择红包");
        }

        setNeedShowRefresh();
    }

    /**
     * Shows the coupon count when any are loaded, otherwise a tap-to-refresh prompt.
     */
    private void setNeedShowRefresh() {
        if (couponList != null && couponList.size() > 0) {
            redRefresh.setText(StringUtils.buildIndentedColorHtml("", "共" + couponList.size() + "个红包可用", "#ff503f", false));
        } else {
            redRefresh.setText("暂无红包可用(点击刷新)");
        }
    }

    /**
     * With no coupon, borrowDays of 30 means monthly interest: 10000 at 12% with borrowMonth 3
     * gives 10000 × 0.12 / 12 × 3 = 300.00. Otherwise interest is daily over borrowDays ×
     * borrowMonth days: 10000 at 12% with 90 and 1 gives 10000 × 0.12 / 365 × 90 ≈ 295.89.
     */
    private void updateExpectValue() {
        if (!StringUtils.isNotEmpty(input.getText().toString())) {
            earning.setText("0.00");
            return;
        }

        try {
            // Commas are stripped because the keyboard is set to format numbers; unparsable text
            // counts as 0.
            value = Double.parseDouble(input.getText().toString().replaceAll(",", ""));
        } catch (Exception e) {
            value = 0d;
        }

        if (value <= 0) {
            earning.setText("0.00");
        } else {
            // Category 5 adds useGiftAmount to the rate, and every other category adds it to the
            // principal. In the daily branch category 3 earns on useGiftAmount alone, and category
            // 4 also adds it to the result. Monthly example, category 2, 50 on 10000 at 12% for 3
            // months: 10050 × 0.12 / 12 × 3 = 301.50; category 5 with ratio 1 gives 10000 × 0.13 /
            // 12 × 3 = 325.00.
            if (myAvailableGift != null) {
                // Category 1 is capped at the amount entered, taken again on every change.
                if (myAvailableGift.getCouponCategoryID() == 1) {
                    useGiftAmount = Math.min(value, myAvailableGift.getAmount());
                }
                if (myAvailableGift.getCouponCategoryID() != 5) {
                    // Overwrites the value field with amount plus coupon.
                    value += useGiftAmount;
                }

                double rate = yearEarnings + (myAvailableGift.getCouponCategoryID() == 5 ? useGiftAmount : 0);

                // 计算使用红包后的收益
                if (borrowDays == 30) { // 月息
                    expectValue = value * (rate / 100) / 12 * borrowMonth;
                } else {
                    expectValue = (myAvailableGift.getCouponCategoryID() == 3 ? useGiftAmount : value)
                            * (rate / 100) / 365 * (borrowDays * borrowMonth);
                }

                if (myAvailableGift.getCouponCategoryID() == 4) {
                    expectValue += useGiftAmount;
                }
            } else {
                // 计算使用无红包的收益
                if (borrowDays == 30) { // 月息
                    expectValue = value * (yearEarnings / 100) / 12 * borrowMonth;
                } else {
                    expectValue = value * (yearEarnings / 100) / 365 * (borrowDays * borrowMonth);
                }
            }

            // Shown with two decimals after narrowing to float.
            earning.setText(StringUtils.formatDecimal(2, (float) expectValue));
        }
    }

    /**
     * setShowSoftInputOnFocus is looked up by reflection and called with false, so focusing the
     * field does not open the system keyboard. If the lookup or call fails, the trace is printed
     * and setup carries on. The number keyboard is then attached to the field with a minimum of 1,
     * and its OK key is routed to confirmClick.
     */
    private void setKeyboard(Activity activity) {
        keyboardTop.setVisibility(GONE);

        try {
            Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(input, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        keyboardUtil = new NumberKeyboardManager(MakeMoneyView.this, activity, 4);
        // residueAmount is still 0 here; setProjectListDetail sets the real maximum.
        keyboardUtil.setMaxValue(residueAmount);
        keyboardUtil.setMinValue(1);
        keyboardUtil.setHighlightView(moneyLayout);
        keyboardUtil.animateKeyboard = false;
        keyboardUtil.attachEditText(input);
        keyboardUtil.setFormatNumbers(true);
        keyboardUtil.setOkListener(new NumberKeyboardManager.OkClickListener() {
            @Override
            public void onOkClick() {
                confirmClick();

            }
        });
    }

    /**
     * The progress bar replaces the refresh label while loading, and both callbacks swap them
     * back. On success the list contents are replaced in place, keeping the object handed to the
     * adapter, and the count label is rewritten; on failure the previous list stays.
     */
    public void getCoupon(final boolean isManual) {
        bar.setVisibility(VISIBLE);
        redRefresh.setVisibility(GONE);

        ApiClient.getInstance().getAvailableCoupons(new ResultSubscriber(new Action1<Result>() {
            public void call(Result result) {
                bar.setVisibility(GONE);
                redRefresh.setVisibility(VISIBLE);

                couponList.clear();
                // The result data is cast to a list of coupons without a check.
                couponList.addAll((List<MyAvailableGift>) result.getData());
                adapter.notifyDataSetChanged();

                setNeedShowRefresh();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                bar.setVisibility(GONE);
                redRefresh.setVisibility(VISIBLE);
            }
        }, isManual));
    }

    /**
     * Item taps select or toggle a coupon and then slide back to the entry panel.
     */
    private void initRecycleView(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);

        adapter = new CommonAdapter<MyAvailableGift>(context, R.layout.item_usable_gift, couponList) {
            @Override
            protected void convert(ItemViewHolder holder, MyAvailableGift item, int position) {
                // 设置基本项目的数据
                setData(holder, item);
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickHandler.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                choiceRedPackage((ItemViewHolder) holder, position);
                completeClick();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * Category 5 coupons show their rate increase as a percentage; the rest show an amount and the
     * investment that unlocks them. The checkbox icon mirrors isChecked, which choiceRedPackage
     * maintains.
     */
    private void setData(ItemViewHolder holder, MyAvailableGift item) {
        holder.setText(R.id.tv_type, item.getCouponCategoryName());
        holder.setText(R.id.tv_date, item.getRemainTime() + "过期");

        if (item.getCouponCategoryID() != 5) {

            holder.setText(R.id.tv_money, StringUtils.formatTwoDecimalsWithInt(item.getAmount()) + "元");
            holder.setText(R.id.tv_rule, StringUtils.buildSuffixColorHtml("满", StringUtils.trimDecimal(item.getInvestAmount()), "可用", "#ff503f", false));

        } else {

            holder.setText(R.id.tv_money, item.getRateHikeRatio() + "%");
            holder.setText(R.id.tv_rule, "使用后直接加息");
        }

        IconFontView imageView = holder.getView(R.id.icon_checkbox);
        if (item.isChecked()) {
            imageView.setIconType("icon_checkbox_on");
        } else {
            imageView.setIconType("icon_checkbox");
        }
    }

    /**
     * All checks are cleared first, so at most one coupon is checked. Tapping a new position
     * checks it. Repeated taps on the same one alternate: tap 1 checks it with count 0, tap 2
     * leaves it unchecked with count 1, and tap 3 checks it again and resets count to 0.
     */
    private void choiceRedPackage(ItemViewHolder holder, int position) {
        myAvailableGift = couponList.get(position);
        for (int i = 0; i < couponList.size(); i++)
            couponList.get(i).setChecked(false);

        if (sPosition == position) {
            sPosition = position;
            count++;
            if (count == 2) {
                count = 0;
                myAvailableGift.setChecked(true);
            }
        } else {
            count = 0;
            sPosition = position;
            myAvailableGift.setChecked(true);
        }

        // An unchecked result clears the choice entirely, restoring the prompt label and a
        // useGiftAmount of 0.
        if (myAvailableGift.isChecked()) {
            if (myAvailableGift.getCouponCategoryID() != 5) {
                useCoupon.setText(StringUtils.buildSuffixColorHtml("使用", StringUtils.formatTwoDecimalsWithInt(myAvailableGift.getAmount()), "元" + myAvailableGift.getCouponCategoryName(), "#ff503f", false));
            } else {
                useCoupon.setText(StringUtils.buildSuffixColorHtml("使用", myAvailableGift.getRateHikeRatio() + "%", myAvailableGift.getCouponCategoryName(), "#ff503f", false));
            }

            if (myAvailableGift.getCouponCategoryID() == 1) {
                // Category 1 is capped at the amount entered: 50 off on a 30 input gives 30.
                // updateExpectValue below takes the cap again from the input itself.
                useGiftAmount = Math.min(value, myAvailableGift.getAmount());
            } else if (myAvailableGift.getCouponCategoryID() == 5) {
                // Percentage points added to the annual rate in updateExpectValue.
                useGiftAmount = myAvailableGift.getRateHikeRatio();
            } else {
                useGiftAmount = myAvailableGift.getAmount();
            }

            redRefresh.setVisibility(GONE);
        } else {
            useCoupon.setText("选择红包");
            redRefresh.setVisibility(VISIBLE);
            setNeedShowRefresh();

            myAvailableGift = null;
            useGiftAmount = 0;
        }

        // Redraws the checkboxes and recomputes the estimate with the new coupon.
        adapter.notifyDataSetChanged();
        updateExpectValue();
    }

    /**
     * A negative or NaN amount stops silently, since the negated test also rejects NaN; unparsable
     * text becomes 0 and goes on to the checks below. Then come the project minimum and the
     * coupon's investment threshold, each with a toast. Input that passes goes to getBankData,
     * after a confirm dialog when the last estimate is at most 0.01.
     */
    private void confirmClick() {
        try {
            value = Double.parseDouble(input.getText().toString().replaceAll(",", ""));
        } catch (Exception e) {
            value = 0d;
        }

        if (!(value >= 0)) {
            return;
        } else if (value < data.getMinInvestementAmount()) {
            ToastUtils.showToast("投资金额必须大于最小投资额");
        } else if (myAvailableGift != null && value < myAvailableGift.getInvestAmount()) {
            ToastUtils.showToast("投资金额不满足红包使用条件");
        } else {
            if (expectValue <= 0.01) {
                DialogHelper.getInstance(context).showDoubleButtonDialog("icon_infomation", "投资将不会产生任何收益,是否继续投资",
                        "取消", "确定",
                        new DialogHelper.ConfirmListener() {
                            @Override
                            public void confirm(Object object) {
                                getBankData();
                            }

                            @Override
                            public void cancel(Object object) {

                            }
                        });
            } else {
                getBankData();
            }
        }
    }

    // 查询是否绑定银行卡
    private void getBankData() {
        // With at least one card the pay screen opens. With no card, it opens only when the
        // project's available balance is nonzero and covers the amount. For example, balance 500
        // with 300 entered pays, while 800 entered, or a balance of 0, opens card binding instead.
        // A failed request just closes the popup.
        ApiClient.getInstance().getBankCards(new ResultSubscriber(
                new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        myCardList = (ArrayList<MyCard>) result.getData();
                        if (myCardList != null && myCardList.size() > 0) {
                            putValue();
                        } else {
                            if (data.getAvailableBalance() != 0) {
                                if ((value > data.getAvailableBalance())) {
                                    startBindCard();
                                } else {
                                    putValue();
                                }
                            } else {
                                startBindCard();
                            }
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismiss();
                    }
                }));
    }


    public void setJumpListener(Navigator jumpListener) {
        this.jumpListener = jumpListener;
    }

    /**
     * The jump is posted at 200 ms and the close at 350 ms, so the new screen is requested while
     * the popup is still showing; without a Navigator only the close happens.
     */
    private void startBindCard() {
        dismissDelay();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, BindCardActivity.class);
                if (jumpListener != null) {
                    jumpListener.jump(intent);
                }
            }
        }, 200);
    }

    private void dismissDelay() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 350);
    }

    /**
     * Same timing as startBindCard. The amount is sent as the field text without commas, the
     * coupon only when one is chosen, and the card list through a Bundle merged into the extras.
     */
    private void putValue() {
        dismissDelay();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(context, InvestPayActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("projectListDetail", data);

                if (myAvailableGift != null) {
                    intent.putExtra("avilableCoupon", myAvailableGift);
                }

                bundle.putParcelableArrayList("myCard", myCardList);
                intent.putExtra("investEarnings", expectValue);
                intent.putExtra("invest", input.getText().toString().replaceAll(",", ""));
                intent.putExtra("avilableBalance", availableBalance);
                intent.putExtras(bundle);

                if (jumpListener != null) {
                    jumpListener.jump(intent);
                }
            }
        }, 200);
    }
}
