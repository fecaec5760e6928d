/*
 * A LinearLayout that inflates pop_seekbar into itself and shows itself centred in a
 * CustomPopupWindow over the Activity it was created with. Callers reach the progress bar,
 * progress text, message and cancel text through the getters to update them while it is shown.
 * show and dismiss share one popup, created on the first show.
 */
package com.solriza.yinzipu.views.customview.popup;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.utils.ScreenSize;
import com.solriza.yinzipu.views.customview.RoundProgressBar;
import com.solriza.yinzipu.views.fragment.main.HomeFragment;

public class AutoUpdateView extends LinearLayout {

    @BindView(R.id.progressbar)
    RoundProgressBar progressBar;
    @BindView(R.id.progress_text)
    TextView progress_text;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.button_cancel)
    TextView button_cancel;
    @BindView(R.id.cancel_button)
    LinearLayout cancel_button;
    @BindView(R.id.line_view)
    View line_view;
    @BindView(R.id.content_ll)
    LinearLayout content_ll;

    public TextView getMessage() {
        return message;
    }

    public TextView getButton_cancel() {
        return button_cancel;
    }

    public TextView getProgress_text() {
        return progress_text;
    }

    public RoundProgressBar getProgressBar() {
        return progressBar;
    }

    public AutoUpdateView(Context context) {
        super(context);
        init(context);
    }

    public AutoUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoUpdateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's children here and returns this, so
        // ButterKnife.bind fills this view's own fields.
        View view = inflater.inflate(R.layout.pop_seekbar, this);
        ButterKnife.bind(view);
        LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width replaces MATCH_PARENT with 80% of the screen width, so a width of 1080 px
        // gives 864 px. The height wraps its content.
        phoneLayoutParams.width = (int) (ScreenSize.getInstance().width * 0.8);
        content_ll.setLayoutParams(phoneLayoutParams);

        // The flag is checked once, at construction. GONE removes the space of the cancel row,
        // while INVISIBLE keeps the space of the divider.
        if (HomeFragment.instance != null && HomeFragment.instance.isLoginPopupShown) {
            cancel_button.setVisibility(GONE);
            line_view.setVisibility(INVISIBLE);
        }
    }

    private CustomPopupWindow popup;
    private Context context;

    public void dismiss() {
        dismiss(true);
    }

    public void dismiss(boolean animated) {
        // Before the first show there is no popup, so dismiss does nothing.
        if (popup != null) {
            popup.dismiss(animated);
        }
    }

    public void show() {
        show(true);
    }

    public void show(boolean animated) {
        // Does nothing when the context is not an Activity.
        if (context instanceof Activity) {
            if (popup == null) {
                popup = new CustomPopupWindow();
            }
            popup.show((Activity) context, this, animated, Gravity.CENTER);
        }
    }

}
