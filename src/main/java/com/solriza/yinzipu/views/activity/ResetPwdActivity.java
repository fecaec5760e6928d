/*
 * Resets or changes the account password in two steps. First it checks a phone number and a new
 * password. Then it opens a code-entry popup, and confirming that popup sends the phone, the code
 * and the new password to the server. When the session holds a user, the phone comes from the
 * session and is shown masked in a locked field. Otherwise a numeric keyboard helper is attached
 * to the phone field, and its OK key runs the same checks as the next button. phoneNum is shared
 * by the checks and the popup callbacks, which read it later.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.NumberKeyboardManager;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.utils.ToastUtils;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.customview.IconFontView;
import com.solriza.yinzipu.views.customview.popup.SendCodeView;

import rx.functions.Action1;

public class ResetPwdActivity extends BaseActivity {

  @BindView(R.id.icon_attention)
  IconFontView icon_attention;
  @BindView(R.id.input_newpass)
  EditText input_newpass;
  @BindView(R.id.input_phonenum)
  EditText input_phonenum;
  /**
   * Set from the session user in initData or from the input in nextClicked. The popup and server
   * callbacks read it when they run, not when they were created.
   */
  String phoneNum;
  /**
   * Created on the first valid submit and reused afterwards. Every nextClicked sets its type,
   * number and actions again.
   */
  SendCodeView sendCodeView;

  /**
   * Starts false to match the hidden-password input type set at the end of initData.
   */
  private boolean passwordVisible = false;

  @Override
  protected int getContentViewLayoutResId() {
    return R.layout.activity_reset_pwd;
  }

  @Override public void initData(@NonNull final Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    if (UserSession.getInstance().isLoggedIn()) {
      AppUtils.setupToolbar(this, getToolbar(), "修改密码", true, "", "");
    } else {
      AppUtils.setupToolbar(this, getToolbar(), "重置密码", true, "", "");
    }
    icon_attention.setIconType("icon_attention");
    //如果未登陆，输入手机号
    if (!ObjectUtils.isEmpty(UserSession.getInstance().getUser())) {

      phoneNum = UserSession.getInstance().getUser().getUserName();
      input_phonenum.setText(AppUtils.maskPhone(phoneNum));
      // Disabling the field matters because nextClicked reads the input only while it is enabled.
      // Otherwise the masked text would replace the real number.
      input_phonenum.setEnabled(false);
      input_newpass.setFocusable(true);
      input_newpass.setFocusableInTouchMode(true);
      input_newpass.requestFocus();
    } else {
      // Created only in this branch, so it stays null when a user exists. The touch handlers check
      // for null for this reason.
      keyboardHelper = new NumberKeyboardManager(getView(),this,1);
      keyboardHelper.setOkListener(new NumberKeyboardManager.OkClickListener() {
        @Override
        public void onOkClick() {
          nextClicked();
        }
      });
      // Called directly so the number keyboard is attached to the phone field before the first
      // touch.
      phonenumClicked();
    }
    input_newpass.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
        | InputType.TYPE_CLASS_TEXT);
  }

  /**
   * Declared after initData but initialised to null at construction. It is non-null only on the
   * no-user path.
   */
  private NumberKeyboardManager keyboardHelper = null;

  /**
   * Flips between visible and hidden password input and swaps the icon to match, keeping
   * passwordVisible in step with the field.
   */
  @OnClick public void attentionClicked() {
    if (!passwordVisible) {
      passwordVisible = true;
      icon_attention.setIconType("icon_attention_fill");
      input_newpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    } else {
      passwordVisible = false;
      icon_attention.setIconType("icon_attention");
      input_newpass.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
          | InputType.TYPE_CLASS_TEXT);
    }
  }

  /**
   * Returns false so the touch is not consumed and the EditText still gets focus and the caret
   * after the number keyboard hides.
   */
  @OnTouch public boolean newPassClicked() {
    if(keyboardHelper!=null){
      keyboardHelper.hideKeyboard();
    }
    return false;
  }

  /**
   * Also returns false so the phone field keeps normal touch handling. On the user path it does
   * nothing.
   */
  @OnTouch public boolean phonenumClicked() {
    if(keyboardHelper!=null){
      keyboardHelper.attachEditTextWithWatcher(input_phonenum,false);
    }
    return false;
  }

  /**
   * Each failed check shows a toast and returns before the popup is built. The order is: phone
   * present, phone format, then password.
   */
  @OnClick public void nextClicked() {
    // The input is read only while it is editable (logged out), so a session number is kept.
    if (input_phonenum.isEnabled()) {
      phoneNum = input_phonenum.getText().toString();
    }
    String newPassword = input_newpass.getText().toString();
    if (ObjectUtils.isEmpty(phoneNum)) {
      ToastUtils.showToast(getString(R.string.phone_num_not_null));
      return;
    }
    if (!ObjectUtils.isEmpty(phoneNum)) {
      // Requires exactly 11 digits: 1, then 3, 4, 5, 7 or 8, then nine digits. A number starting
      // 13 passes and one starting 12 fails. phoneNum is cleared on failure.
      if (phoneNum.length() < 11 || !phoneNum.matches("^(1[34578])\\d{9}$")) {
        ToastUtils.showToast(getString(R.string.phone_num_error));
        phoneNum = "";
        return;
      }
    }
    // Only a minimum is checked: an empty password or the five-character "abc12" fails, while
    // "abc123" passes.
    if (!StringUtils.isNotEmpty(newPassword) || newPassword.length() < 6) {
      ToastUtils.showToast(getString(R.string.password_need_6_12));
      return;
    }
    if (sendCodeView == null) {
      sendCodeView = new SendCodeView(this);
    }
    //sendcodetype 2 为重置密码
    sendCodeView.setSendCodeType(2);
    sendCodeView.setPhoneNumber(phoneNum);
    sendCodeView.setConfirmAction(new SendCodeView.ConfirmCodeInterface() {
      @Override
      public void confirm(String text, Result result) {
        // The password is read from the field again at confirm time, so an edit made while the
        // popup is open is what gets sent. text is the code entered in the popup.
        ApiClient.getInstance()
          .resetPassword(phoneNum, text, input_newpass.getText().toString(),
                new ResultSubscriber<Result>(new Action1<Result>() {
                  @Override
                  public void call(final Result result) {
                    // On success it dismisses the popup, goes back, shows a toast, then calls
                    // logout whenever phoneNum is non-empty, which it is after the checks pass.
                    sendCodeView.dismiss();
                    onBackKeyClick(0);
                    ToastUtils.showToast("密码修改成功");
                    if(StringUtils.isNotEmpty(phoneNum)){
                      UserSession.getInstance().logout();
                    }
                  }
                }, new Action1<Throwable>() {
                  // A failed reset leaves the popup and the screen as they are, with no message
                  // from this code.
                  @Override
                  public void call(Throwable throwable) {
                    // 失败时不做处理
                  }
                }));
      }
    });

    sendCodeView.setSendSucceedAction(new Action1<Result>() {
      @Override
      public void call(Result result) {
        // Shows the number the code was sent to. This is the full phoneNum, not the masked text in
        // the field.
        ToastUtils.showToast("验证码已发送至" + phoneNum);
      }
    });
    // Shown only after the type, number and both actions are set, so the popup uses this submit's
    // values.
    sendCodeView.show();
  }

}
