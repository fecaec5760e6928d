/*
 * Builds a centred popup that first shows a sized panel with a pulsing image button, then swaps to
 * a coupon panel listing MyAvailableGift items in a RecyclerView. init inflates the layout into
 * this view, binds the fields, creates the list and adapter and sizes the first panel.
 * setCouponList refills that same list in place and tells the adapter to redraw. show creates a
 * CustomPopupWindow the first time it is called, and only when the context is an Activity; dismiss
 * does nothing until then. The use button closes the popup and puts a bitmap of the project list's
 * first item onto HomeActivity's background image.
 */
package com.solriza.yinzipu.views.customview.popup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.entity.MyAvailableGift;
import com.solriza.yinzipu.supports.adapter.CommonAdapter;
import com.solriza.yinzipu.supports.adapter.holder.ItemViewHolder;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.ScreenUtil;
import com.solriza.yinzipu.utils.ScreenUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.views.activity.HomeActivity;
import com.solriza.yinzipu.views.customview.MyGiftBackgroundView;
import com.solriza.yinzipu.views.customview.MyLayoutManager;
import com.solriza.yinzipu.views.fragment.ProjectListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导
 */
public class NoviceGuideView extends RelativeLayout {

    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @BindView(R.id.rl_getcoupon)
    RelativeLayout rlGetCoupon;
    @BindView(R.id.btnImg)
    ImageView btnImage;
    @BindView(R.id.btnUse)
    Button btnUse;
    private List<MyAvailableGift> couponList;
    private Context context;
    private CustomPopupWindow popup;
    @BindView(R.id.rv)
    RecyclerView rv;
    private CommonAdapter adapter;

    /**
     * Clears and refills the list object that init handed to the adapter rather than assigning a
     * new one, then notifies the adapter. It must be called after construction. A null argument
     * makes ArrayList.addAll throw a NullPointerException, and an empty list leaves the coupon
     * panel with no rows.
     */
    public void setCouponList(List<MyAvailableGift> list) {
        couponList.clear();
        couponList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NoviceGuideView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public NoviceGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NoviceGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoviceGuideView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The order matters here. Inflating comes before binding because binding looks views up in the
     * inflated tree. couponList must exist before initRecycleView builds the adapter from it.
     * btnImage and rlGetCoupon must be bound before they are passed to MyLayoutManager.
     */
    private void init(Context ctx) {
        context = ctx;
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.pop_activate, this);
        ButterKnife.bind(contentView);

        couponList = new ArrayList<>();

        initRecycleView();

        // The cast requires rlLayout's parent to be a RelativeLayout. The panel is sized to 80% of
        // the screen width and 70% of the screen height, truncated to int. For example, a 1080 x
        // 1920 screen gives 864 x 1344 px.
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rlLayout
                .getLayoutParams();
        rl.width = (int) (ScreenUtil.getInstance().screenWidth * 0.8);
        rl.height = (int) (ScreenUtil.getInstance().screenHeight * 0.7);
        rlLayout.setLayoutParams(rl);
        AppUtils.pulseAnimation(btnImage);
    }


    private void initRecycleView() {
        // Besides the usual orientation and reverse-layout arguments, the layout manager is given
        // the image button and the coupon panel. The application context is used here and for the
        // adapter.
        MyLayoutManager layoutManager = new MyLayoutManager(App.app, LinearLayoutManager.VERTICAL, false, btnImage, rlGetCoupon);


        rv.setLayoutManager(layoutManager);
        // Each row is inflated from item_gift and filled in by setRecycleItem.
        adapter = new CommonAdapter<MyAvailableGift>(App.app, R.layout.item_gift,
                couponList) {
            @Override
            protected void convert(ItemViewHolder helper, MyAvailableGift item, int position) {
                setRecycleItem(helper, item);
            }
        };
        rv.setAdapter(adapter);
    }

    /**
     * Fills one coupon row, branching on the category ID. Category 5 shows the rate ratio with a
     * percent sign, plus a description that embeds the same ratio. Every other category shows the
     * amount split into two parts. Category 3 then gets a fixed description, and the rest get one
     * built around the trimmed minimum investment amount. Whatever the branch, the money text
     * colour is set to globalColor at the end.
     */
    private void setRecycleItem(ItemViewHolder helper, MyAvailableGift item) {
        MyGiftBackgroundView cardLinearlayout = helper.getView(R.id.cardLinearlayout);
        cardLinearlayout.setCircleColor(getResources().getColor(R.color.homeYellow));
        //name
        helper.setText(R.id.redpack_name, item.getCouponCategoryName());
        //时间
        helper.setText(R.id.tv_date, item.getRemainTime());
        //不同的显示
        if (item.getCouponCategoryID() == 5) {//加息券
            // The empty-string prefix turns the numeric ratio into text. A ratio of 1.5 passes
            // "1.5" and "%" as the two parts.
            helper.setSpannedText(R.id.tv_money, StringUtils.buildSmallHtml("" + item.getRateHikeRatio(), "%"));
            helper.setSpannedText(R.id.tv_desc, StringUtils.buildIndentedColorHtml("\u4f7f\u7528\u540e\u76f4\u63a5\u52a0\u606f",
                    item.getRateHikeRatio() + "%", "#ff503f", false));
        } else {
            // The amount is narrowed to float before splitting, so it is rounded to float
            // precision first.
            String[] amount = StringUtils.splitAmount((float) item.getAmount());
            helper.setSpannedText(R.id.tv_money, StringUtils.buildSmallHtml(amount[0], amount[1]));
            if (item.getCouponCategoryID() == 3) {//体验标
                helper.setText(R.id.tv_desc, "\u4ec5\u9650\u4f53\u9a8c\u6807");
            } else {
                helper.setSpannedText(R.id.tv_desc, StringUtils.buildSuffixColorHtml("\u5355\u7b14\u6295\u8d44\u6ee1",
                        StringUtils.trimDecimal(item.getInvestAmount()), "\u53ef\u7528", "#ff503f", false));
            }
        }
        helper.setTextColor(R.id.tv_money, App.app.getResources().getColor(R.color.globalColor));
    }

    /**
     * Hides the first panel and shows the coupon panel, and only then starts the scale-in
     * animation on the now visible panel.
     */
    @OnClick(R.id.btnImg)
    public void btnImageClick() {
        rlLayout.setVisibility(GONE);
        rlGetCoupon.setVisibility(VISIBLE);
        AppUtils.scaleInAnimation(rlGetCoupon);
    }

    /**
     * Closes the popup, then writes straight into HomeActivity.instance and
     * ProjectListFragment.instance.firstItemView, so both must be set by the time the button is
     * tapped. The image gets new full-width, wrap-height LinearLayout params with a 73 dp top
     * margin converted to pixels, replacing whatever params it had.
     */
    @OnClick(R.id.btnUse)
    public void btnUseClick() {
        dismiss();
        HomeActivity.instance.rl_background.setVisibility(VISIBLE);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.topMargin = (int) ScreenUtils.dp2px(App.app, 73);
        HomeActivity.instance.img_background.setLayoutParams(ll);
        HomeActivity.instance.img_background.setImageBitmap(AppUtils.getViewBitmap(ProjectListFragment.instance.firstItemView));
    }

    public void dismiss() {
        dismiss(true);
    }

    /**
     * Does nothing before the first show, because popup is still null then.
     */
    public void dismiss(boolean withAnimation) {
        if (popup != null) {
            popup.dismiss(withAnimation);
        }
    }

    public void show() {
        show(true);
    }

    /**
     * If the context is not an Activity, nothing is shown. Later calls reuse the same
     * CustomPopupWindow, always centred.
     */
    public void show(boolean withAnimation) {
        if (context instanceof Activity) {
            if (popup == null) {
                popup = new CustomPopupWindow();
            }
            popup.show((Activity) context, this, withAnimation, Gravity.CENTER);
        }
    }
}
