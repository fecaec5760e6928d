/*
 * Collects the data needed to bind a bank card and requests the binding SMS step. On start it
 * loads the list of available banks and shows the first-bind block when the user lacks a real name
 * or ID code. The ID, card and phone fields share one NumberKeyboardManager instead of the system
 * keyboard. Typing a card number of 15 or more characters asks the server for the card's bank and
 * fills the bank label, while the picker lets the user choose a bank by hand. Both paths write
 * selectedBankId, which nextClicked sends with the form; the web step it opens reports back
 * through onActivityResult.
 */
package com.solriza.yinzipu.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.google.gson.internal.LinkedTreeMap;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.entity.AvilableBank;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.entity.User;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.supports.picker.picker.OptionPicker;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.NumberKeyboardManager;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.customview.IconFontView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class BindCardActivity extends BaseActivity {
    /**
     * Read once when the activity object is constructed, so a later user change in the session is
     * not seen here.
     */
    User user = UserSession.getInstance().getUser();

    @BindView(R.id.icon_arrow)
    IconFontView icon_arrow;

    @BindView(R.id.choice_bank_txt)
    TextView choice_bank_txt;

    @BindView(R.id.ll_firstbind)
    LinearLayout ll_firstbind;

    @BindView(R.id.phonenum)
    EditText put_phonenum;

    @BindView(R.id.put_cardno)
    EditText put_cardno;

    @BindView(R.id.put_cusrealname)
    EditText put_cusrealname;

    @BindView(R.id.putIDcode)
    EditText putIDcode;

    /**
     * Empty until getAvailableBanks returns; the picker and the name lookups see nothing before
     * then.
     */
    List<AvilableBank> bankList = new ArrayList<>();
    /**
     * -1 means no bank has been chosen yet. It is sent as-is if the user never picks or looks up a
     * bank.
     */
    String selectedBankId = "-1";
    @BindView(R.id.choice_bank)
    RelativeLayout choice_bank;
    NumberKeyboardManager inputHelper;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_bind_card;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppUtils.setupToolbar(this, getToolbar(), "绑定银行卡", true, "", "");
        icon_arrow.setIconType("icon_arrow1");
        // One keyboard is shared by the numeric fields. Its OK key submits the form the same way
        // as the next button.
        inputHelper = new NumberKeyboardManager(getView(), this, 3);
        inputHelper.setOkListener(new NumberKeyboardManager.OkClickListener() {
            @Override
            public void onOkClick() {
                nextClicked();
            }
        });
        // The first-bind fields are shown only when the real name or ID code is missing; otherwise
        // the visibility set in the layout stands.
        if (ObjectUtils.isEmpty(user.getRealName()) || ObjectUtils.isEmpty(user.getIDCode())) {
            ll_firstbind.setVisibility(View.VISIBLE);
        }
        ApiClient.getInstance().getAvailableBanks(new ResultSubscriber(new Action1<Result<List<AvilableBank>>>() {
            @Override
            public void call(Result<List<AvilableBank>> getBankResult) {
                // Replaces bankList with the server's list on success.
                bankList = getBankResult.getData();
            }
        }, false));
    }

    /**
     * Each numeric field's touch handler moves the shared keyboard to that field and sets its
     * title. Returning false leaves the touch unconsumed, so the EditText still gets focus and
     * cursor handling.
     */
    @OnTouch(R.id.putIDcode)
    public boolean idcodeClicked() {
        inputHelper.attachEditTextWithWatcher(putIDcode, false);
        inputHelper.setTitle(getString(R.string.please_input_id_code));
        return false;
    }

    @OnTouch(R.id.put_cardno)
    public boolean cardnoClicked() {
        inputHelper.attachEditTextWithWatcher(put_cardno, false);
        inputHelper.setTitle(getString(R.string.please_input_bank_no));
        return false;
    }

    @OnTouch(R.id.phonenum)
    public boolean phonenumClicked() {
        inputHelper.attachEditTextWithWatcher(put_phonenum, false);
        inputHelper.setTitle(getString(R.string.please_input_bank_phone_num));
        return false;
    }

    @OnTouch(R.id.put_cusrealname)
    public boolean realnameClicked() {
        // The real name is free text, so touching it hides the number keyboard.
        inputHelper.hideKeyboard();
        return false;
    }

    @OnClick(R.id.choice_bank)
    public void choiceClicked() {
        showBankPicker();
    }

    private OptionPicker<AvilableBank> bankPicker;

    /**
     * Runs on every text change, so once the number reaches 15 characters each further keystroke
     * sends another lookup. The reply is a Gson LinkedTreeMap, where numbers arrive as doubles:
     * BankID 12 reads as "12.0", and the replace turns it into "12" to match the IDs in bankList.
     * Lookup errors are swallowed and no toast is shown.
     */
    @OnTextChanged(value = R.id.put_cardno, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void textChanged(Editable editable) {
        if (put_cardno.getText().toString().length() >= 15)
            ApiClient.getInstance().queryBankCardBin(put_cardno.getText().toString(), new ResultSubscriber(new Action1<Result<LinkedTreeMap>>() {
                @Override
                public void call(Result<LinkedTreeMap> result) {
                    LinkedTreeMap map = result.getData();
                    selectedBankId = map.get("BankID").toString().replace(".0", "");
                    // If the returned ID is not in bankList, the label is set to an empty string.
                    choice_bank_txt.setText(getSelectedBankName());
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {}
            }, false).setShowToast(false));
    }

    /**
     * Does nothing while bankList is empty. The picker list is a header entry with ID -100
     * followed by the fetched banks, and picking the header stores -100 as the bank ID.
     */
    void showBankPicker() {
        if (bankList.size() > 0) {
            List<AvilableBank> bankPickerList = new ArrayList<>();
            AvilableBank avilableBank = new AvilableBank();
            avilableBank.setBankID("-100");
            avilableBank.setName("选择开户银行");
            bankPickerList.add(avilableBank);
            bankPickerList.addAll(bankList);
            bankPicker = new OptionPicker<AvilableBank>(this, bankPickerList);
            bankPicker.setOnPickerItemListener(new OptionPicker.OnPickerItemListener<AvilableBank>() {
                @Override public void onItemChanged(int index, AvilableBank item) {}

                @Override public void onItemPicked(int index, AvilableBank item) {
                    selectedBankId = item.getBankID();
                    choice_bank_txt.setText(item.getName());
                }
            });
            // Preselects the current bank, or passes null when selectedBankId matches no fetched
            // bank.
            bankPicker.setSelectedItem(findSelectedBank());
            bankPicker.setCycleEnabled(false);
            bankPicker.setTextColor(0xFF333333);
            bankPicker.setLineVisible(false);
            bankPicker.setConfirmTextColor(getResources().getColor(R.color.blueColor));
            bankPicker.setConfirmText("完成");
            bankPicker.show();
        }
    }

    /**
     * Linear search by ID that returns null if bankList is null or no entry matches. The -100
     * header is not in bankList, so it is never returned.
     */
    @Nullable
    private AvilableBank findSelectedBank() {
        AvilableBank selectedBank = null;
        if (bankList != null) {
            for (AvilableBank bank : bankList) {
                if (selectedBankId.equals(bank.getBankID())) {
                    selectedBank = bank;
                    break;
                }
            }
        }
        return selectedBank;
    }

    /**
     * Returns "" when nothing matches, for example while selectedBankId is still -1.
     */
    public String getSelectedBankName() {
        String name = "";
        for (int i = 0; i < bankList.size(); i++) {
            if (bankList.get(i).getBankID().equals(selectedBankId)) {
                name = bankList.get(i).getName();
                break;
            }
        }
        return name;

    }

    /**
     * Sends the raw field text with no local validation. On success the response message goes to
     * WebViewActivity under the WebViewActivity_urlString key, with goBackable and shareable set
     * false, and the activity is started for ACTION_REQUEST_CODE.
     */
    @OnClick(R.id.next_step)
    public void nextClicked() {
        ApiClient.getInstance().getBindCardSms(put_cusrealname.getText().toString(), putIDcode.getText().toString(),
                put_cardno.getText().toString(), put_phonenum.getText().toString(), selectedBankId, new ResultSubscriber(
                        new Action1<Result<String>>() {
                            @Override
                            public void call(Result<String> result) {
                                startActivity("WebViewActivity_urlString", result.getMsg(), "goBackable", false, "shareable", false, AppConstants.ACTION_REQUEST_CODE, WebViewActivity.class);
                            }
                        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a success result from that request closes this screen; any other result leaves the
        // form open for another try.
        if (requestCode == AppConstants.ACTION_REQUEST_CODE && resultCode == AppConstants.ACTION_RESULT_SUCCESS_CODE) {
            onBackKeyClick(0);
        }
    }
}
