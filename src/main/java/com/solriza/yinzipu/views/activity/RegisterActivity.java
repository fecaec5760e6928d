/*
 * Runs the user registration screen on the reset-password layout. initData shows the agreement
 * link and the referrer row, relabels the second field as a password, and attaches a number
 * keyboard to the phone field straight away. nextClicked checks the phone number, the password
 * length and the optional referrer number. It then opens a SendCodeView popup that sends a code to
 * the phone. Confirming the code calls ApiClient.register, then logs in through UserSession and
 * waits for bus event 6001 to switch the home tab, post event 6007 and close the screen. A send
 * failure with status 40312 offers to log in instead or to enter a different number.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.supports.network.APIException;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.DialogHelper;
import com.solriza.yinzipu.utils.NumberKeyboardManager;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.ScreenUtil;
import com.solriza.yinzipu.utils.ToastUtils;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.customview.IconFontView;
import com.solriza.yinzipu.views.customview.popup.SendCodeView;

import rx.functions.Action1;

/***
 * 用户注册
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.recommend_layout) RelativeLayout recommend_layout;
    @BindView(R.id.input_phonenum) EditText input_phonenum;
    @BindView(R.id.input_newpass) EditText input_newpass;
    @BindView(R.id.input_recommonednum) EditText input_recommendnum;
    @BindView(R.id.user_passnum) TextView user_passnum;
    @BindView(R.id.icon_attention) IconFontView icon_attention;
    @BindView(R.id.user_phonenum) TextView userPhoneNum;
    @BindView(R.id.recommend_phonenum) TextView recommendPhoneNum;
    /**
     * Only used as a click target and for being made visible.
     */
    @BindView(R.id.user_agreement) View userAgreement;
    /**
     * Starts false to match the hidden-password input type set in initData; attentionClicked flips
     * it.
     */
    private boolean passwordVisible = false;
    /**
     * Created on the first valid next click and reused after that; each click installs fresh
     * callbacks on it.
     */
    SendCodeView sendCodeView;
    /**
     * Built in initData; the touch handlers point it at the phone or referrer field.
     */
    NumberKeyboardManager inputDialog = null;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        userAgreement.setVisibility(View.VISIBLE);
        // Label widths are synced after layout.
        alignLabels();
        //view初始化
        AppUtils.setupToolbar(this, getToolbar(), getString(R.string.user_register), true, "", "");
        icon_attention.setIconType("icon_attention");
        // Starts the password hidden, in step with passwordVisible being false.
        input_newpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The referrer row and the password label are turned on here because the shared layout is
        // also used for resetting a password.
        recommend_layout.setVisibility(View.VISIBLE);
        user_passnum.setText(R.string.password);
        // Its OK key runs the same validation as the next button.
        inputDialog = new NumberKeyboardManager(getView(), this, 1);
        inputDialog.setOkListener(new NumberKeyboardManager.OkClickListener() {
            @Override
            public void onOkClick() {
                nextClicked();
            }
        });
        // Called directly so the keyboard targets the phone field before any touch.
        inputPhoneNumClicked();
    }

    /**
     * The phone must match 1 followed by 3, 4, 5, 7 or 8 and nine more digits, so 13800000000
     * passes and 12800000000 fails. The password must be 6 to 12 characters long: 5 fails, 6 and
     * 12 pass, and 13 fails. The referrer may be empty, but otherwise it must match the same phone
     * pattern.
     */
    @OnClick
    public void nextClicked() {
        if (input_phonenum.getText().toString().length() < 11 || !input_phonenum.getText()
                .toString()
                .matches("^(1[34578])\\d{9}$")) {
            ToastUtils.showToast(getString(R.string.phone_num_error));
        } else if (input_newpass.getText().toString().length() <= 5 || input_newpass.getText()
                .toString()
                .length() >= 13) {
            ToastUtils.showToast(getString(R.string.password_need_6_12)); // 密码限制6-12位
        } else if (!ObjectUtils.isEmpty(input_recommendnum.getText().toString()) && !input_recommendnum.getText()
                .toString()
                .matches("^(1[34578])\\d{9}$")) {
            ToastUtils.showToast(getString(R.string.referee_phone_num_error));
        } else {
            // Both the system input method and the custom keyboard are closed before the popup
            // appears.
            NumberKeyboardManager.hideSoftInput(RegisterActivity.this);
            if (inputDialog != null) {
                inputDialog.hideKeyboard();
            }
            //pop menu
            if (sendCodeView == null) {
                sendCodeView = new SendCodeView(this);
            }

            // The phone number is captured once, so the callbacks below use the number that was
            // checked, even if the field changes later.
            final String phone = input_phonenum.getText().toString();
            sendCodeView.setSendCodeType(0);
            sendCodeView.setPhoneNumber(phone);
            // Confirming closes the popup and registers with the phone, the password and referrer
            // text as they are at that moment, and the entered code.
            sendCodeView.setConfirmAction(new SendCodeView.ConfirmCodeInterface() {
                @Override
                public void confirm(String code, Result result) {
                    sendCodeView.dismiss();
                    ApiClient.getInstance()
                            .register(phone, input_newpass.getText().toString(), code, input_recommendnum.getText()
                                            .toString(),
                                    new ResultSubscriber(new Action1<Result>() {
                                                             @Override
                                                             public void call(Result result) {
                                                                 // On success, signs in with the same phone and
                                                                 // password through UserSession.
                                                                 UserSession.getInstance()
                                                                         .login(phone, input_newpass.getText()
                                                                                 .toString(), true);

                                                                 // The activity subscribes to the bus only after
                                                                 // registration succeeds. On event 6001 it selects
                                                                 // tab 1 on the live HomeActivity instance, posts
                                                                 // event 6007, and closes.
                                                                 RxBus.getInstance()
                                                                         .register(RegisterActivity.this,
                                                                                 new Action1<BusEvent>() {
                                                                                     @Override
                                                                                     public void call(BusEvent event) {
                                                                                         switch (event.id) {
                                                                                             case 6001: {
                                                                                                 HomeActivity.instance.selectTab(1);
                                                                                                 RxBus.getInstance()
                                                                                                         .post(new BusEvent(
                                                                                                                 6007));
                                                                                                 onBackKeyClick(0);
                                                                                                 break;
                                                                                             }
                                                                                         }
                                                                                     }
                                                                                 });
                                                             }
                                                         }, new Action1<Throwable>() {
                                                             @Override
                                                             public void call(Throwable e) {
                                                             }
                                                         }
                                    )
                            );
                }
            });

            // A successful code send shows a toast naming the target phone number.
            sendCodeView.setSendSucceedAction(new Action1<Result>() {

                @Override
                public void call(Result result) {
                    ToastUtils.showToast("验证码已发送至" + phone);
                }
            });

            //验证码发送错误
            sendCodeView.setSendFailedAction(new Action1<Throwable>() {
                @Override
                public void call(Throwable error) {
                    // SendCodeView passes only APIException here; one from a network error carries
                    // no result. Status 40312 opens the already-registered dialog, and other errors
                    // show their message.
                    int errorCode = ((APIException) error).getErrorCode();
                    if (errorCode == 40312) {
                        DialogHelper.getInstance(RegisterActivity.this)
                                .showDoubleButtonDialog("icon_error",
                                        getString(R.string.phone_num_had_register,
                                                phone),
                                        getString(R.string.replace_phone_num),
                                        getString(R.string.load_now), new DialogHelper.ConfirmListener() {
                                            @Override
                                            public void confirm(Object obj) {
                                                // The confirm action closes the registration screen.
                                                onBackKeyClick(0);
                                            }

                                            @Override
                                            public void cancel(Object obj) {
                                                // The cancel action closes the popup, clears both
                                                // the phone and password fields, and puts focus back
                                                // on the phone field so a different number can be
                                                // typed.
                                                sendCodeView.dismiss();
                                                input_newpass.setText("");
                                                input_phonenum.setText("");
                                                input_newpass.clearFocus();
                                                input_phonenum.requestFocus();
                                            }
                                        });
                    } else {
                        ToastUtils.showToast(error.getMessage());
                    }
                }
            });

            //show
            sendCodeView.show();
        }
    }

    /**
     * Switches between visible and hidden password input types and changes the eye icon to match.
     */
    @OnClick
    public void attentionClicked() {
        if (!passwordVisible) {     // 密码可见
            passwordVisible = true;
            icon_attention.setIconType("icon_attention_fill");
            input_newpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordVisible = false;
            icon_attention.setIconType("icon_attention");
            input_newpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Opens a fixed agreement article URL in WebViewActivity.
     */
    @OnClick
    public void userAgreementClick() {
        startActivity("WebViewActivity_urlString",
                AppConstants.WebUrls.articleDetail85Url(),
                WebViewActivity.class);
    }

    /**
     * Points the custom keyboard, with a text watcher, at the phone field and sets its title.
     * initData also calls it, so the phone field is active from the start.
     */
    @OnTouch
    public boolean inputPhoneNumClicked() {
        inputDialog.attachEditTextWithWatcher(input_phonenum, false);
        inputDialog.setTitle(getString(R.string.please_input_user_name));
        return false;
    }

    /**
     * Touching the password field only hides the number keyboard; the field keeps its own text
     * input type.
     */
    @OnTouch
    public boolean passwordClicked() {
        inputDialog.hideKeyboard();
        return false;
    }

    /**
     * Moves the custom keyboard to the referrer field and changes its title to match.
     */
    @OnTouch
    public boolean inputRecommendNumClicked() {
        inputDialog.attachEditTextWithWatcher(input_recommendnum, false);
        inputDialog.setTitle(getString(R.string.recommoned_num));
        return false;
    }

    /**
     * Gives the phone and password labels the referrer label's width so the three line up. The
     * work is posted rather than run inline because a view reports width 0 until it has been laid
     * out.
     */
    private void alignLabels() {
        recommend_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                int width = recommendPhoneNum.getWidth();
                ScreenUtil.getInstance().setViewWidth(userPhoneNum, width);
                ScreenUtil.getInstance().setViewWidth(user_passnum, width);
            }
        }, 0);
    }
}
