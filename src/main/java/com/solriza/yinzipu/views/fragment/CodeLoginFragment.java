/*
 * Handles login by phone number and SMS verification code on the shared login layout. initView
 * turns the password row into a four-digit numeric code field and attaches a number keyboard to
 * the phone field. codeClicked validates the phone number, asks the server to send a code and, on
 * success, locks the phone field and the send button while a 60-step countdown runs. doMobileLogin
 * validates both fields and passes them to UserSession; the login button and the keyboard's OK key
 * both trigger it. Touching either field re-attaches the shared keyboard to it, and the other
 * handlers open other screens.
 */
package com.solriza.yinzipu.views.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseFragment.BaseFragment;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.NumberKeyboardManager;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.ToastUtils;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.RegisterActivity;
import com.solriza.yinzipu.views.activity.ResetPwdActivity;
import com.solriza.yinzipu.views.activity.WebViewActivity;
import com.solriza.yinzipu.views.customview.IconFontView;

import rx.Subscriber;
import rx.functions.Action1;

public class CodeLoginFragment extends BaseFragment {

    @BindView(R.id.txtUsername) EditText txtUsername;
    @BindView(R.id.txtPassword) EditText txtPassword;
    @BindView(R.id.icon_username) IconFontView icon_username;
    @BindView(R.id.icon_password) IconFontView icon_password;
    @BindView(R.id.icon_attention) IconFontView icon_attention;
    @BindView(R.id.obtainCode) Button obtainCode;
    /**
     * One keyboard helper shared by both fields; it is created in initView, so the touch handlers
     * rely on initView having run first.
     */
    NumberKeyboardManager inputHelper = null;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        inputHelper = new NumberKeyboardManager(getView(), getActivity(), 1);
        inputHelper.setOkListener(new NumberKeyboardManager.OkClickListener() {
            @Override public void onOkClick() {
                // The keyboard's OK key submits exactly as the login button does, with the same
                // validation.
                doMobileLogin();
            }
        });
        icon_username.setIconType("icon_username");
        icon_password.setIconType("icon_code");
        // Because the layout is shared with password login, this hides the attention icon and
        // shows the send-code button.
        icon_attention.setVisibility(View.GONE);
        obtainCode.setVisibility(View.VISIBLE);
        txtPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Number input plus this length filter cap the code at four characters. Together with the
        // length check in doMobileLogin, the code must be exactly four digits.
        txtPassword.setFilters(
            new InputFilter[] { new InputFilter.LengthFilter(4) });
        txtPassword.setHint(getString(R.string.please_input_identifying_code));
        txtUsername.requestFocus();
        // Called directly so the keyboard starts attached to the phone field, which matches the
        // focus requested above.
        usernameClicked();
    }
    @OnClick public void codeClicked() {
        // The regex needs 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits. So
        // 13812345678 passes, while 12812345678 fails on its second digit even though it meets the
        // length test.
        if (txtUsername.getText()
                .toString()
                .length() < 11
                || !txtUsername.getText()
                .toString()
                .matches("^(1[34578])\\d{9}$")) {
            ToastUtils.showToast(getString(R.string.phone_num_error));
            return;
        }
        // The success toast and the countdown run only from the success callback; failures are
        // left to ResultSubscriber.
        ApiClient.getInstance()
                .sendSmsCode(
                        txtUsername.getText()
                                .toString(), 1,
                        new ResultSubscriber(new Action1<Result>() {
                            @Override public void call(Result result) {
                                ToastUtils.showToast(
                                    getString(R.string.identifying_code_send_success));
                                // Each value that startCountdown delivers to onNext is shown on
                                // the button as "( n秒 )". onCompleted then sets the resend text
                                // and re-enables the button and the phone field.
                                AppUtils.startCountdown(60, new Subscriber<Integer>() {
                                    @Override public void onCompleted() {
                                        // Exceptions from these view updates are printed and
                                        // swallowed, so none escapes the subscriber callback.
                                        try {
                                            obtainCode.setText(R.string.resend);
                                            obtainCode.setEnabled(true);
                                            txtUsername.setEnabled(true);
                                            obtainCode.setBackgroundResource(
                                                R.drawable.red_button_normal);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override public void onError(Throwable e) {
                                    }

                                    @Override public void onNext(Integer integer) {
                                        try {
                                            // The button and phone field stay disabled from the
                                            // first tick until onCompleted.
                                            obtainCode.setEnabled(false);
                                            txtUsername.setEnabled(false);
                                            obtainCode.setText("( " + integer + "秒 )");
                                            obtainCode.setBackgroundResource(
                                                R.drawable.send_code_bg);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }));
    }
    @OnClick public void doMobileLogin() {
        String phone = txtUsername.getText()
                .toString();
        String vcode = txtPassword.getText()
                .toString();
        // The checks run in order and stop at the first failure, each with one toast: an empty
        // phone number, a malformed phone number (same rule as in codeClicked), then a code that
        // is empty or shorter than four characters.
        if (ObjectUtils.isEmpty(phone)) {
            ToastUtils.showToast(getString(R.string.phone_num_not_null));
            return;
        } else if (!ObjectUtils.isEmpty(phone)
                && (phone.length() < 11 || !phone.matches("^(1[34578])\\d{9}$"))) {
            ToastUtils.showToast(getString(R.string.phone_num_error));
            return;
        } else if (ObjectUtils.isEmpty(vcode) || vcode.length() < 4) {
            ToastUtils.showToast(getString(R.string.please_input_identifying_code));
            return;
        }
        // The phone number goes as the first argument and the code as the second; the login result
        // is handled inside UserSession, not in this fragment.
        UserSession.getInstance()
                .login(txtUsername.getText()
                                .toString(), txtPassword.getText()
                                .toString(),
                        false);
    }
    /**
     * Returns false so the touch is not consumed and the EditText still handles it normally; the
     * binding calls this for every touch event on the field.
     */
    @OnTouch public boolean passwordClicked() {
        inputHelper.attachEditTextWithWatcher(txtPassword, false);
        inputHelper.setTitle(getString(R.string.please_input_identifying_code));
        return false;
    }
    /**
     * Also run once from initView, without any touch.
     */
    @OnTouch public boolean usernameClicked() {
        inputHelper.attachEditTextWithWatcher(txtUsername, false);
        inputHelper.setTitle(getString(R.string.please_input_user_name));
        return false;
    }
    @OnClick public void commonClicked() {
        // Opens WebViewActivity with the article index URL under the key
        // WebViewActivity_urlString.
        startActivity(
            "WebViewActivity_urlString", AppConstants.WebUrls.articleIndexUrl(), WebViewActivity.class);
    }
    @OnClick public void forgetPassClicked() {
        startActivity(ResetPwdActivity.class);
    }

    @OnClick public void registClicked() {
        startActivity(RegisterActivity.class);
    }
}
