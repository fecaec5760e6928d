/*
 * Shows the signed-in account screen: the masked phone number, a password-reset link, a
 * gesture-lock switch and a logout button. initData fills the views and subscribes to the bus. The
 * click and switch handlers send the user to other activities or dialogs. onResume re-reads the
 * lock status from LockManager each time the screen returns, so the switch and the reset row
 * follow whatever the lock screens changed. The static instance points at the latest created
 * screen.
 */
package com.solriza.yinzipu.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.DialogHelper;
import com.solriza.yinzipu.utils.LockManager;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.customview.IconFontView;
import com.solriza.yinzipu.views.customview.SwitchButton;

import rx.functions.Action1;

public class AccountActivity extends BaseActivity {

    @BindView(R.id.icon_arrow1)
    public IconFontView icon_arrow1;

    @BindView(R.id.icon_arrow)
    public IconFontView icon_arrow;
    /**
     * Set in initData to the most recently created screen so other code can reach it; nothing here
     * clears it.
     */
    public static AccountActivity instance;
    @BindView(R.id.phoneNumber)
    public TextView phoneNumber;

    @BindView(R.id.reset_psw)
    public RelativeLayout reset_psw;

    @BindView(R.id.gesturepwd_switch)
    public SwitchButton gesturepwd_switch;

    @BindView(R.id.reset_gesturepwd)
    public RelativeLayout reset_gesturepwd;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_account;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        instance = this;
        AppUtils.setupToolbar(this, getToolbar(), getString(R.string.my_account), true, "", "");
        icon_arrow1.setIconType("icon_arrow1");
        icon_arrow.setIconType("icon_arrow1");
        // The stored user name is used as the phone number and passed through maskPhone before
        // display, so a logged-in user must be in UserSession.
        phoneNumber.setText(AppUtils.maskPhone(UserSession.getInstance().getUser().getUserName()));

        // Bus subscription tied to this activity. An event with id 6003 switches the home pager to
        // its first page and then leaves this screen; other event ids are ignored.
        RxBus.getInstance().register(this, new Action1<BusEvent>() {
            @Override
            public void call(BusEvent event) {

                switch (event.id) {
                    case 6003:
                        HomeActivity.instance.vp.setCurrentItem(0);
                        onBackKeyClick(0);
                        break;
                }
            }
        });
    }

    @OnClick(R.id.out_log)
    public void outLogClicked() {
        DialogHelper.getInstance(this).showDoubleButtonDialog("icon_warning",
                getString(R.string.login_out_and_clear_data),
                getString(R.string.cancel), getString(R.string.sure), new DialogHelper.ConfirmListener() {
                    @Override
                    public void confirm(Object data) {
                        // Only the confirm button logs out; cancel leaves the session untouched.
                        UserSession.getInstance().logout();
                    }

                    @Override
                    public void cancel(Object data) {

                    }
                });
    }

    @OnClick(R.id.reset_psw)
    public void resetPswClicked() {
        startActivity(ResetPwdActivity.class);
    }

    /**
     * Fires both on user taps and on the setChecked calls in onResume. The lock-status checks make
     * those onResume calls no-ops: the switch is set on only when the lock is already open, so the
     * first branch does nothing, and set off only when it is closed, so the second does nothing.
     */
    @OnCheckedChanged(R.id.gesturepwd_switch)
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            // Turning the switch on when no lock is set shows a one-button dialog whose button
            // opens SetLockActivity. The switch stays checked until onResume resets it from the
            // real status.
            if (!LockManager.isOpened(LockManager.lockStatusKey)) {
                DialogHelper.getInstance(this).showSingleButtonDialog("icon_infomation",
                        getString(R.string.require_gesture_password), getString(R.string.I_known), new DialogHelper.SelectListener() {
                            @Override
                            public void onSelected(Object data) {
                                startActivity(SetLockActivity.class);
                            }
                        });
            }
        } else {
            if (LockManager.isOpened(LockManager.lockStatusKey)) {
                // Turning the switch off while a lock exists goes through UnLockActivity with
                // close_lock, so the lock is removed only after the user passes that screen.
                Intent intent = new Intent(AccountActivity.this, UnLockActivity.class);
                intent.putExtra("close_lock", true);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.reset_gesturepwd)
    public void resetGesturePwd() {
        // Opens the same unlock screen but with reset_lock, so the current gesture is entered
        // before a new one is set.
        Intent intent = new Intent(AccountActivity.this, UnLockActivity.class);
        intent.putExtra("reset_lock", true);
        startActivity(intent);
    }

    /**
     * Example: the user toggles on, then backs out of SetLockActivity without saving. isOpened
     * still reports false here, so the switch returns to off and the reset row stays hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (LockManager.isOpened(LockManager.lockStatusKey)) {
            gesturepwd_switch.setChecked(true);
            reset_gesturepwd.setVisibility(View.VISIBLE);
        } else {
            gesturepwd_switch.setChecked(false);
            reset_gesturepwd.setVisibility(View.GONE);
        }
    }
}
