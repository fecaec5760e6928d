/*
 * Shows a popup for entering an SMS verification code sent to a phone number. initView inflates
 * and binds the layout, hides the system soft keyboard and attaches a number keyboard. That
 * keyboard's OK key checks the code length and passes the code, with the last successful send
 * Result, to the ConfirmCodeInterface callback. sendCode requests a code through ApiClient while
 * the send label is enabled and holds one of two accepted texts; on success it disables the label
 * and runs a 60-step countdown before re-enabling it. show opens the popup and triggers sendCode
 * when the label holds the first of those texts.
 */
package com.solriza.yinzipu.views.customview.popup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.network.APIException;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.NumberKeyboardManager;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.utils.ToastUtils;
import com.solriza.yinzipu.views.customview.PasswordItemView;

import rx.functions.Action1;
import rx.Subscriber;

/**
 * 发送验证码
 */
public class SendCodeView extends LinearLayout {

    @BindView(R.id.password_view)
    PasswordItemView passwordView;
    @BindView(R.id.phone_textview)
    TextView phoneTextview;
    @BindView(R.id.send_textview)
    TextView sendTextview;

    /**
     * Created on the first show.
     */
    CustomPopupWindow popup;
    /**
     * sendSucceedAction runs after each successful send. sendFailedAction runs only for failures
     * that are APIException.
     */
    Action1<Result> sendSucceedAction;
    Action1<Throwable> sendFailedAction;

    ConfirmCodeInterface confirmCallBack;
    /**
     * Starts empty, and sendCode sends whatever is stored here, so setPhoneNumber must have
     * accepted a number before the first send.
     */
    String phoneNumber = "";
    int sendCodeType = SendCodeType.SendCodeTypeRegister;
    /**
     * Stays null until the first successful send, so a confirm before that passes null as the
     * Result.
     */
    Result successResult;
    Context mContext;

    /**
     * Only values up to SendCodeTypePassword (2) ever call sendSmsCode, and they expect 4 digits.
     * Larger values expect 6 digits and send nothing.
     */
    public interface SendCodeType {
        // 注册
        int SendCodeTypeRegister = 0;
        // 登录
        int SendCodeTypeLogin = 1;
        // 修改密码
        int SendCodeTypePassword = 2;
    }

    public interface ConfirmCodeInterface {
        void confirm(String code, Result result);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SendCodeView(Context context, AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public SendCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SendCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SendCodeView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.pop_send_code, this);
        ButterKnife.bind(this);

        // 隐藏系统软键盘
        InputMethodManager inputManager = (InputMethodManager) App.app
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(passwordView.getWindowToken(), 0);

        // The cast to Activity throws a ClassCastException if the view is created with a
        // non-Activity context.
        NumberKeyboardManager km = new NumberKeyboardManager(this,
                (android.app.Activity) context, 4);
        km.animateKeyboard = false;
        km.attachEditTextWithWatcher(passwordView, false);
        km.setTopKeyVisibility(View.GONE);
        km.setOkListener(new NumberKeyboardManager.OkClickListener() {

            @Override
            public void onOkClick() {
                // The two-part condition reduces to "length equals codeLength" in either branch.
                // Types 0 to 2 need 4 characters and larger types need 6: type 1 with "1234"
                // passes, while "123456" falls through to the toast. An empty code also falls
                // through. With no callback set, a valid code still returns without a toast.
                String code = passwordView.getText().toString();
                if (StringUtils.isNotEmpty(code)) {
                    int codeLength = sendCodeType <= SendCodeType.SendCodeTypePassword ? 4
                            : 6;
                    if ((sendCodeType > SendCodeType.SendCodeTypePassword || code
                            .length() == codeLength)
                            && (sendCodeType <= SendCodeType.SendCodeTypePassword || code
                            .length() == codeLength)) {
                        if (confirmCallBack != null) {
                            confirmCallBack.confirm(code, successResult);
                        }

                        return;
                    }
                }

                ToastUtils.showToast("\u8bf7\u8f93\u5165"
                        + (sendCodeType <= SendCodeType.SendCodeTypePassword ? "4"
                        : "6") + "\u4f4d\u9a8c\u8bc1\u7801");
            }
        });
    }

    public void setSendSucceedAction(Action1<Result> sendSucceedAction) {
        this.sendSucceedAction = sendSucceedAction;
    }

    public void setSendFailedAction(Action1<Throwable> sendFailedAction) {
        this.sendFailedAction = sendFailedAction;
    }

    public void setConfirmAction(ConfirmCodeInterface confirmCallBack) {
        this.confirmCallBack = confirmCallBack;
    }

    public void setSendCodeType(int sendCodeType) {
        this.sendCodeType = sendCodeType;
    }

    /**
     * Only a non-empty number is accepted. A different number is accepted only while a send is
     * possible, so during a countdown setPhoneNumber("B") after "A" keeps "A" shown and stored.
     * Setting the same number again is always accepted.
     */
    public void setPhoneNumber(String phoneNumber) {
        if (StringUtils.isNotEmpty(phoneNumber)
                && (this.phoneNumber.equals(phoneNumber) || isSendable())) {
            phoneTextview.setText(phoneNumber);
            this.phoneNumber = phoneNumber;
        }
    }

    /**
     * True only when the label is enabled and its text equals one of two fixed strings. The
     * countdown text matches neither, so a countdown blocks sending even if the enabled state were
     * changed.
     */
    public boolean isSendable() {
        return sendTextview.isEnabled()
                && (sendTextview.getText().toString().equals("\u83b7\u53d6\u9a8c\u8bc1\u7801") || sendTextview
                .getText().toString().equals("\u91cd\u65b0\u53d1\u9001"));
    }

    @OnClick(R.id.send_textview)
    public void sendCode() {
        if (isSendable()) {
            // Clears any previously typed code before requesting a new one.
            passwordView.setText("");

            ResultSubscriber subscriber = new ResultSubscriber(
                    new Action1<Result>() {
                        @Override
                        public void call(final Result result) {
                            // On success, the label is disabled first, then the caller is
                            // notified, then the Result is saved for the later confirm.
                            updateSendButton(false);

                            if (sendSucceedAction != null) {
                                sendSucceedAction.call(result);
                            }

                            // 保存发送结果
                            successResult = result;

                            // 执行一次倒计时
                            AppUtils.startCountdown(60, new Subscriber<Integer>() {

                                @Override
                                public void onCompleted() {
                                    // 恢复可发送状态
                                    updateSendButton(true);
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(Integer value) {
                                    sendTextview.setText("\u5982\u672a\u6536\u5230\u9a8c\u8bc1\u7801\uff0c\u8bf7\u4e8e" + value
                                            + "\u79d2\u540e\u91cd\u8bd5");
                                }
                            });

                        }
                    }, new Action1<Throwable>() {
                @Override
                public void call(Throwable error) {
                    // Only APIException failures reach sendFailedAction; other Throwables are not
                    // passed on here.
                    if (error instanceof APIException) {
                        if (sendFailedAction != null) {
                            sendFailedAction.call(error);
                        }
                    }
                }
            }, sendCodeType <= SendCodeType.SendCodeTypePassword)
                    .setShowToast(sendCodeType != SendCodeType.SendCodeTypeRegister);

            // The subscriber is built for every type, but only types 0 to 2 subscribe to the
            // request, so larger types send nothing.
            if (sendCodeType <= SendCodeType.SendCodeTypePassword) {
                ApiClient.getInstance().sendSmsCode(phoneNumber, sendCodeType,
                        subscriber);
            }
        }
    }

    /**
     * true gives an enabled label in globalColor with the second text isSendable accepts. false
     * gives a disabled, light-coloured label with a 60-second message that isSendable rejects.
     */
    private void updateSendButton(boolean sendable) {
        if (sendable) {
            sendTextview.setEnabled(true);
            sendTextview
                    .setTextColor(ContextCompat.getColor(App.app, R.color.globalColor));
            sendTextview.setText("\u91cd\u65b0\u53d1\u9001");
        } else {
            sendTextview.setEnabled(false);
            sendTextview.setTextColor(ContextCompat.getColor(App.app,
                    R.color.lightFontColor));
            sendTextview.setText("\u5982\u672a\u6536\u5230\u9a8c\u8bc1\u7801\uff0c\u8bf7\u4e8e60\u79d2\u540e\u91cd\u8bd5");
        }
    }

    public void dismiss() {
        dismiss(true);
    }

    /**
     * Does nothing before the first show.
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
     * With a non-Activity context, nothing happens. The automatic send fires only while the label
     * holds its first accepted text. So reopening during a countdown, or after the label has
     * switched to the retry text, does not send again.
     */
    public void show(boolean withAnimation) {
        if (mContext instanceof Activity) {
            if (popup == null) {
                popup = new CustomPopupWindow();
            }
            popup.show((Activity) mContext, this, withAnimation);

            if (sendTextview.getText().toString().equals("\u83b7\u53d6\u9a8c\u8bc1\u7801")) {
                sendCode();
            }
        }
    }
}
