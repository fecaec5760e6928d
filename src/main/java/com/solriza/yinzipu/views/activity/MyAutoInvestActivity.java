/*
 * Collects settings for an auto-invest screen: a retained amount typed on an in-app number
 * keyboard, and a deadline date chosen from a picker dialog. initView builds the keyboard helper,
 * and retentionAmount attaches it to the amount field on each touch. deadline parses the date
 * shown in txt_deadline and opens a DatePicker that runs from the day after the stored calendar
 * date to one year ahead. The confirmed date is written back into txt_deadline in the same layout.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.supports.picker.picker.DatePicker;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.NumberKeyboardManager;

import java.util.Calendar;

/**
 * 懒人理财
 */
public class MyAutoInvestActivity extends BaseActivity {

    @BindView(R.id.keyboardTitle)
    public TextView keyboardTitle;
    @BindView(R.id.retention_amount)
    public EditText retention_amount;

    @BindView(R.id.layout_deadline)
    public RelativeLayout layout_deadline;

    @BindView(R.id.txt_deadline)
    public TextView txt_deadline;

    /**
     * Captured once when the activity object is created, so the picker's range is measured from
     * that moment, not from the time of each click.
     */
    private Calendar calendar = Calendar.getInstance();
    NumberKeyboardManager keyboardHelper = null;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_my_auto_invest;
    }

    @Override
    public void initView(@NonNull Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        AppUtils.setupToolbar(MyAutoInvestActivity.this, getToolbar(), "懒人理财", true, "", "");

        // Must exist before any touch on the amount field, since retentionAmount calls
        // attachEditText on it.
        keyboardHelper = new NumberKeyboardManager(getView(), this, 4);
        keyboardHelper.setFormatNumbers(true);

        //隐藏键盘标题
        keyboardTitle.setVisibility(View.INVISIBLE);
    }

    //***********************保留金额*********************//
    @OnTouch
    public boolean retentionAmount() {
        keyboardHelper.attachEditText(retention_amount);

        retention_amount.setFocusable(true);
        retention_amount.setFocusableInTouchMode(true);
        retention_amount.requestFocus();
        // Returning false leaves the touch unconsumed, so the EditText still handles it normally,
        // including focus and cursor placement.
        return false;
    }

    //************************到期日*********************//
    @OnClick
    public void deadline() {
        String deadline = txt_deadline.getText().toString();

        // Requires text of at least ten characters laid out as a four-digit year, a separator, a
        // two-digit month, a separator and a two-digit day; any other text throws when cut or
        // parsed.
        final int selectedYear = Integer.parseInt(deadline.substring(0, 4));
        final int selectedMonth = Integer.parseInt(deadline.substring(5, 7));
        final int selectedDay = Integer.parseInt(deadline.substring(8, 10));

        int minYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to match the one-based months parsed from
        // the text.
        int minMonth = calendar.get(Calendar.MONTH) + 1;
        int minDay = calendar.get(Calendar.DAY_OF_MONTH);


        DatePicker picker = new DatePicker(MyAutoInvestActivity.this);
        picker.setCanceledOnTouchOutside(false);
        picker.setConfirmText("完成");
        picker.setCycleDisable(false);
        picker.setConfirmTextColor(getResources().getColor(R.color.blueColor));
        picker.setTextColor(0xFF333333);
        picker.setRangeStart(minYear, minMonth, minDay + 1);//设置开始的年月日
        picker.setRangeEnd(minYear + 1, minMonth, minDay);//设置结束的年月日
        picker.setSelectedItem(selectedYear, selectedMonth, selectedDay);//设置选中的年月日
        picker.setOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateChanged(String year, String month, String day) {

            }

            @Override
            public void onDateSelected(String year, String month, String day) {
                // Month and day arrive as strings and are parsed so %02d can pad them; for
                // example, month "3" and day "9" become "03" and "09", which keeps the layout that
                // deadline() parses.
                txt_deadline.setText(String.format("%s-%02d-%02d", year, Integer.valueOf(month), Integer.valueOf(day)));
            }
        });
        picker.show();
    }

}
