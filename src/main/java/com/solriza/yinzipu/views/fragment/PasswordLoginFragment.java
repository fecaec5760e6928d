/*
 * Runs a phone-number and password login screen. Setup hides the password and caps it at 12
 * characters. It builds a number keyboard whose OK key runs the same checks as the login button.
 * That keyboard is attached to the username field and hidden when the password field is touched.
 * doLogin checks the inputs in order, shows a toast for the first failure, and hands valid
 * credentials to the shared user session. The other clicks open the help web page, the password
 * reset screen or registration.
 */
package com.solriza.yinzipu.views.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseFragment.BaseFragment;
import com.solriza.yinzipu.utils.NumberKeyboardManager;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.ToastUtils;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.RegisterActivity;
import com.solriza.yinzipu.views.activity.ResetPwdActivity;
import com.solriza.yinzipu.views.activity.WebViewActivity;
import com.solriza.yinzipu.views.customview.IconFontView;

public class PasswordLoginFragment extends BaseFragment {

    @BindView(R.id.txtUsername)
    EditText txtUsername;
    @BindView(R.id.txtPassword)
    EditText txtPassword;
    @BindView(R.id.icon_username)
    IconFontView icon_username;
    @BindView(R.id.icon_password)
    IconFontView icon_password;
    @BindView(R.id.icon_attention)
    IconFontView icon_attention;

    /**
     * Records whether the password is shown in plain text; attentionClicked flips it and keeps the
     * eye icon and the field's input type in step with it.
     */
    private boolean passwordVisible = false;

    /**
     * Stays null until initView builds it, so usernameClicked must not run before then or it would
     * dereference null.
     */
    NumberKeyboardManager keyboardHelper = null;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        icon_username.setIconType("icon_username");
        icon_password.setIconType("icon_password");
        icon_attention.setIconType("icon_attention");

        txtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        InputFilter[] filterArray = new InputFilter[1];
        // Limits typed input to 12 characters, the same upper bound doLogin enforces.
        filterArray[0] = new InputFilter.LengthFilter(12);
        txtPassword.setFilters(filterArray);


        keyboardHelper = new NumberKeyboardManager(getView(), getActivity(), 1);
        keyboardHelper.setOkListener(new NumberKeyboardManager.OkClickListener() {
            @Override
            public void onOkClick() {

                doLogin();
            }
        });
        txtUsername.requestFocus();
        // Called only after keyboardHelper exists, so the number keyboard is attached to the
        // username field as soon as the screen opens.
        usernameClicked();
    }

    @OnClick(R.id.icon_attention)
    public void attentionClicked() {

        if (!passwordVisible) {
            passwordVisible = true;
            icon_attention.setIconType("icon_attention_fill");
            txtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordVisible = false;
            icon_attention.setIconType("icon_attention");
            txtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @OnTouch(R.id.txtUsername)
    public boolean usernameClicked() {

        keyboardHelper.attachEditTextWithWatcher(txtUsername, false);
        // Returning false leaves the touch unconsumed, so the field still takes focus and places
        // its cursor.
        return false;
    }

    @OnTouch(R.id.txtPassword)
    public boolean passwordClicked() {

        keyboardHelper.hideKeyboard();
        return false;
    }


    @OnClick(R.id.btnLogin)
    public void doLogin() {

        String username = txtUsername.getText().toString();
        String password = txtPassword.getText().toString();
        if (ObjectUtils.isEmpty(username)) {
            ToastUtils.showToast(getString(R.string.phone_num_not_null));
        } else if (!ObjectUtils.isEmpty(username) && (username.length() < 11 || !username.matches("^(1[34578])\\d{9}$"))) {
            ToastUtils.showToast(getString(R.string.phone_num_error));
        } else if (password.length() <= 5 || password.length() >= 13) {
            ToastUtils.showToast(getString(R.string.password_need_6_12));
        } else {
            UserSession.getInstance().login(txtUsername.getText().toString(), txtPassword.getText().toString(), true);
        }
    }

    @OnClick(R.id.common_problem)
    public void commonClicked() {
        startActivity("WebViewActivity_urlString", AppConstants.WebUrls.articleIndexUrl(), WebViewActivity.class);
    }

    @OnClick(R.id.forget_mypass)
    public void forgetPassClicked() {

        startActivity(ResetPwdActivity.class);

    }

    @OnClick(R.id.cus_regist)
    public void registClicked() {

        startActivity(RegisterActivity.class);
    }

}
