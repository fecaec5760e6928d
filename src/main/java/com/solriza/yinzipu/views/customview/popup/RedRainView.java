/*
 * Runs a red-packet round inside a popup. The first screen shows activate_one, and tapping it
 * starts the round if the user is logged in, or sends them to LoginActivity and closes. During the
 * round red_rain is visible and a countdown from 8 feeds the shared subscriber. The round ends
 * either when a child of animate_layout is tapped or when the countdown completes. Both endings
 * stop the animation and call receiveRedPacket, then show activate_two with the returned text and
 * set flag, which decides what the last tap on view_click does.
 */
package com.solriza.yinzipu.views.customview.popup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.NetworkCallback;
import com.solriza.yinzipu.utils.BitmapLoader;
import com.solriza.yinzipu.utils.CommonUtil;
import com.solriza.yinzipu.utils.DensityUtils;
import com.solriza.yinzipu.utils.LoginManager;
import com.solriza.yinzipu.utils.ToastUtils;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.LoginActivity;
import com.solriza.yinzipu.views.activity.MyGiftActivity;
import com.solriza.yinzipu.views.customview.AnimateLayout;

import rx.Subscriber;
import rx.functions.Action1;

public class RedRainView extends RelativeLayout {

    @BindView(R.id.red_rain)
    FrameLayout red_rain;
    @BindView(R.id.activate_one)
    ImageView activate_one;
    @BindView(R.id.activate_two)
    View activate_two;
    @BindView(R.id.count_down)
    TextView count_down;
    @BindView(R.id.animate_layout)
    AnimateLayout animate_layout;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.bg)
    ImageView bg;

    private int flag;//0表示点中红包，点击后跳转礼品页，1表示倒计时结束

    //红包雨开始时间
    private String startTime;

    private Context context;

    public RedRainView(Context context) {
        super(context);
        init(context);
    }

    public RedRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedRainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RedRainView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pop_red_rain, this);
        ButterKnife.bind(view);
        // Uses the same loading rule as the result images: the file from BitmapLoader when it
        // returns one, otherwise the bundled mipmap.
        Bitmap bitmap = BitmapLoader.getInstance().load("activity-01.png");
        if (bitmap != null) {
            activate_one.setImageBitmap(bitmap);
        } else {
            activate_one.setImageResource(R.mipmap.activate_one);
        }
        animate_layout.setChildClickListener(new AnimateLayout.ChildClickListener() {
            @Override
            public void onClick(View child) {
                // Unsubscribing first keeps the countdown from reaching onCompleted, so a round
                // makes one claim, not two.
                subscriber.unsubscribe();
                red_rain.setVisibility(GONE);
                animate_layout.stopAnimateChild();
                // A tap claims with an empty start time, while the timeout path in onCompleted
                // sends startTime.
                ApiClient.getInstance().receiveRedPacket(UserSession.getInstance().getUserId(), "", new NetworkCallback(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        // The result data must be a String here, or the cast throws.
                        tv.setText((String) result.getData());
                        // Adds 8 dp of extra line spacing with a multiplier of 1.
                        tv.setLineSpacing(DensityUtils.dp2Px(App.app, 8.0f), 1.0f);
                        Bitmap bitmap = BitmapLoader.getInstance().load("activity-02.png");
                        if (bitmap != null) {
                            bg.setImageBitmap(bitmap);
                        } else {
                            bg.setImageResource(R.drawable.activate_two);
                        }
                        flag = 0;
                        activate_two.setVisibility(VISIBLE);
                        CommonUtil.playAnimation(activate_two);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the tap path shows a toast before closing, while the timeout
                        // path closes without one.
                        ToastUtils.show("领取红包失败,请稍后重试!");
                        dismiss();
                    }
                }, true).showLoading(false));
            }
        });
    }

    @OnClick(R.id.activate_one)
    public void btnImageClick() {
        // When the user is not logged in, the redirect flag is set, LoginActivity is launched for
        // result from App.topActivity(), and this popup closes.
        if (LoginManager.getInstance().isLogin()) {
            beginRedRain();
        } else {
            UserSession.getInstance().setRedirectAfterLogin(true);
            Intent pIntent = new Intent(App.topActivity(), LoginActivity.class);
            App.topActivity().startActivityForResult(pIntent, 4369);
            dismiss();
        }
    }

    /**
     * Public, so a round can start without the login check in btnImageClick. Hiding activate_one
     * takes away the intro image that starts it.
     */
    public void beginRedRain() {
        activate_one.setVisibility(GONE);
        red_rain.setVisibility(VISIBLE);
        // CommonUtil.startCountDown receives subscriber: its onNext shows each count and its
        // onCompleted ends the round.
        CommonUtil.startCountDown(8, subscriber);
        // Recorded right after the countdown starts, and sent only by the timeout claim.
        startTime = CommonUtil.getCurrentTime();
    }

    /**
     * Created by a field initializer, so it exists before init attaches the child listener that
     * unsubscribes it. The same instance drives the countdown and both endings of the round.
     */
    Subscriber<Integer> subscriber = new Subscriber<Integer>() {
        @Override
        public void onCompleted() {
            // Unsubscribes itself before the network call, as the tap path does.
            RedRainView.this.subscriber.unsubscribe();
            red_rain.setVisibility(GONE);
            animate_layout.stopAnimateChild();
            ApiClient.getInstance().receiveRedPacket(UserSession.getInstance().getUserId(), startTime, new NetworkCallback(new Action1<Result>() {
                @Override
                public void call(Result result) {
                    tv.setText((String) result.getData());
                    tv.setLineSpacing(DensityUtils.dp2Px(App.app, 8.0f), 1.0f);
                    Bitmap bitmap = BitmapLoader.getInstance().load("activity-03.png");
                    if (bitmap != null) {
                        bg.setImageBitmap(bitmap);
                    } else {
                        bg.setImageResource(R.drawable.activate_two_fail);
                    }
                    // Setting flag to 1 keeps the view_click tap from opening the gift page.
                    flag = 1;
                    activate_two.setVisibility(VISIBLE);
                    CommonUtil.playAnimation(activate_two);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    dismiss();
                }
            }, true).showLoading(false));
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Integer integer) {
            // Each value from the countdown replaces the label text directly.
            count_down.setText("倒计时" + integer + "秒");
        }
    };

    @OnClick(R.id.view_click)
    public void btnImageClickTwo() {
        // Always closes. The gift page opens only when flag is 0 and the user is logged in.
        dismiss();
        if (flag == 0 && LoginManager.getInstance().isLogin()) {
            context.startActivity(new Intent(context, MyGiftActivity.class));
        }
    }

    private CustomPopupWindow popup;

    public void dismiss() {
        dismiss(true);
    }

    public void dismiss(boolean animated) {
        if (popup != null) {
            popup.dismiss(animated);
        }
    }

    public void show() {
        show(true);
    }

    public void show(boolean animated) {
        // Needs an Activity context and does nothing otherwise. Outside touch is turned off after
        // each show.
        if (context instanceof Activity) {
            if (popup == null) {
                popup = new CustomPopupWindow();
            }
            popup.show((Activity) context, this, animated, Gravity.CENTER, R.style.AnimationPopupScale, false);
            popup.setOutsideTouchable(false);
        }
    }
}
