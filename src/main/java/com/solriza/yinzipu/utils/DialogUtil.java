/*
 * Builds and shows a dialog from one inflated layout, whose title, icon, content text, custom view
 * and up to two buttons become visible only when the matching argument is given. The convenience
 * show methods all forward to showDialog with a null title, mostly centred gravity and zero
 * offset. showDialog sets visibility and text, wires throttled button clicks that dismiss before
 * calling back, shows the dialog, then posts a sizing pass on the root view. The dialog, the root
 * view and the bound views are shared by every call on one instance.
 */
package com.solriza.yinzipu.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.IconFontView;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public class DialogUtil {

    /**
     * Kept for rebuilding the dialog after a failure and for the dp conversion; showDialog shows
     * nothing when it is null.
     */
    private Context context;
    private Dialog dialog;

    /**
     * Inflated once in init with no parent and reused as the content view on every show.
     */
    private View rootView;
    /**
     * Holds the subscription from the most recent bindThrottledClick call, and dismiss
     * unsubscribes it.
     */
    private Subscription clickSubscription;

    /**
     * ButterKnife.bind fills these fields from rootView in init. They are package-private so the
     * binding class in the same package can assign them.
     */
    @BindView(R.id.title_textview)
    TextView titleTextview;
    @BindView(R.id.icon_view)
    IconFontView iconView;
    @BindView(R.id.content_textview)
    TextView contentTextview;
    @BindView(R.id.content_view)
    LinearLayout dialogContentView;

    @BindView(R.id.dialog_button_upon_line_view)
    View dialogButtonUponLineView;
    @BindView(R.id.dialog_left_button)
    TextView dialogLeftButton;
    @BindView(R.id.dialog_button_between_line_view)
    View dialogButtonBetweenLineView;
    @BindView(R.id.dialog_right_button)
    TextView dialogRightButton;
    @BindView(R.id.dialog_button_view)
    LinearLayout dialogButtonView;

    /**
     * Uses the non-input My_Dialog_Fullscreen style.
     */
    public DialogUtil(Context context) {
        init(context, false);
    }

    public DialogUtil(Context context, boolean input) {
        init(context, input);
    }

    /**
     * Binding must come after inflation because the fields are looked up inside rootView.
     */
    private void init(Context context, boolean input) {
        this.context = context;
        rootView =
            LayoutInflater.from(this.context).inflate(R.layout.view_dialog, null);
        if (input) {
            dialog = new Dialog(context, R.style.My_Dialog_Fullscreen_input);
        } else {
            dialog = new Dialog(context, R.style.My_Dialog_Fullscreen);
        }
        ButterKnife.bind(this, rootView);
    }

    /**
     * With no buttons given, showDialog lets a touch outside the dialog close it.
     */
    public void showIconAndContent(String icon, String content) {
        showDialog(
            null, icon, content, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, null,
            null, null, null, null, 0);
    }

    /**
     * The caller's gravity is passed through, and a negative value leaves the content text's
     * gravity and layout params untouched.
     */
    public void showContentWithLeftButton(String content, int gravity,
        String leftButtonMsg,
        final Action1<DialogUtil> leftClick) {
        showDialog(
            null, null, content, gravity, null,
            leftButtonMsg, leftClick, null, null, 0);
    }

    public void showContentWithButtons(String content,
        String leftButtonMsg,
        final Action1<DialogUtil> leftClick,
        String rightButtonMsg, final Action1<DialogUtil> rightClick) {
        showDialog(
            null, null, content, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, null,
            leftButtonMsg, leftClick, rightButtonMsg, rightClick, 0);
    }

    public void showIconContentWithButtons(String icon, String content,
        String leftButtonMsg,
        final Action1<DialogUtil> leftClick,
        String rightButtonMsg, final Action1<DialogUtil> rightClick) {
        showDialog(
            null, icon, content, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, null,
            leftButtonMsg, leftClick, rightButtonMsg, rightClick, 0);
    }

    public void showIconContentViewWithButtons(String icon, String content, View customView,
        String leftButtonMsg, final Action1<DialogUtil> leftClick,
        String rightButtonMsg, final Action1<DialogUtil> rightClick) {
        showDialog(
            null, icon, content, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, customView,
            leftButtonMsg, leftClick, rightButtonMsg, rightClick, 0);
    }

    public void showIconContentViewWithButtonsAt(String icon, String content,
        View customView,
        String leftButtonMsg, final Action1<DialogUtil> leftClick,
        String rightButtonMsg, final Action1<DialogUtil> rightClick,
        int verticalOffsetDp) {
        showDialog(
            null, icon, content, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, customView,
            leftButtonMsg, leftClick, rightButtonMsg, rightClick, verticalOffsetDp);
    }

    public void showIconContentWithLeftButton(String icon, String content, String leftButtonMsg,
        final Action1<DialogUtil> leftClick) {
        showDialog(
            null, icon, content, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, null,
            leftButtonMsg, leftClick, null, null, 0);
    }

    /**
     * Text parts are shown only when DateUtil.isNotEmpty accepts them, and customView whenever it
     * is non-null. Any Throwable is caught and printed, and the dialog field is set to null.
     */
    public void showDialog(String title, String icon, String content,
        int gravity, View customView,
        String leftButtonMsg, final Action1<DialogUtil> leftClick,
        String rightButtonMsg, final Action1<DialogUtil> rightClick,
        int verticalOffsetDp) {
        try {
            // The field is null only after the catch below has run, and it is rebuilt with the
            // non-input style even if the instance was created with input set.
            if (dialog == null) {
                dialog = new Dialog(context, R.style.My_Dialog_Fullscreen);
            }
            final boolean isShowTitle = DateUtil.isNotEmpty(title);
            final boolean isShowIcon = DateUtil.isNotEmpty(icon);
            final boolean isShowContent = DateUtil.isNotEmpty(content);
            final boolean isShowCustomView = customView != null;
            final boolean isShowLeftButton = DateUtil.isNotEmpty(leftButtonMsg);
            final boolean isShowRightButton = DateUtil.isNotEmpty(rightButtonMsg);

            if (isShowTitle) {
                titleTextview.setVisibility(View.VISIBLE);
                titleTextview.setText(title);
            }
            if (isShowIcon) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setIconType(icon);
            }
            if (isShowContent) {
                dialogContentView.setVisibility(View.VISIBLE);
                contentTextview.setVisibility(View.VISIBLE);
                // 真实换行符号需要进行处理，但是 \n 要保留
                if (content.contains("\r")) {
                    content = content.replaceAll("\r", "\n");
                }
                contentTextview.setText(content);
                // The gravity is applied twice: to the text inside the TextView and, through
                // lp.gravity, to the wrap-content TextView's position in its LinearLayout parent.
                if (gravity >= 0) {
                    contentTextview.setGravity(gravity);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    lp.gravity = gravity;
                    contentTextview.setLayoutParams(lp);
                }
            }

            if (isShowCustomView) {
                // A custom view removes the root padding and hides the content text even when
                // content was given. addView throws if customView already has a parent, and the
                // catch below absorbs that.
                rootView.setPadding(0, 0, 0, 0);
                dialogContentView.setVisibility(View.VISIBLE);
                contentTextview.setVisibility(View.GONE);
                dialogContentView.addView(customView);
            }

            if (isShowLeftButton) {
                dialogButtonUponLineView.setVisibility(View.VISIBLE);
                dialogButtonView.setVisibility(View.VISIBLE);
                dialogLeftButton.setVisibility(View.VISIBLE);
                dialogLeftButton.setText(leftButtonMsg);
                // A click dismisses first and then passes this DialogUtil to leftClick, so a null
                // callback still closes the dialog.
                bindThrottledClick(dialogLeftButton, new Action1<Void>() {

                    public void onClick(Void aVoid) {
                        DialogUtil.this.dismiss();
                        if (leftClick != null) {
                            leftClick.call(DialogUtil.this);
                        }
                    }

                    @Override
                    public void call(Void aVoid) {
                        onClick(aVoid);
                    }
                });
                // Once any button is shown, the back key and outside touches no longer cancel the
                // dialog, and it closes only through a button or dismiss.
                dialog.setCancelable(false);
            }

            if (isShowRightButton) {
                dialogButtonUponLineView.setVisibility(View.VISIBLE);
                dialogButtonView.setVisibility(View.VISIBLE);
                dialogRightButton.setVisibility(View.VISIBLE);
                dialogRightButton.setText(rightButtonMsg);
                bindThrottledClick(dialogRightButton, new Action1<Void>() {

                    public void onClick(Void aVoid) {
                        DialogUtil.this.dismiss();
                        if (rightClick != null) {
                            rightClick.call(DialogUtil.this);
                        }
                    }

                    @Override
                    public void call(Void aVoid) {
                        onClick(aVoid);
                    }
                });
                dialog.setCancelable(false);
            }

            // With two buttons, the divider between them appears and the left button's text takes
            // lightFontColor.
            if (isShowLeftButton && isShowRightButton) {
                dialogButtonBetweenLineView.setVisibility(View.VISIBLE);
                dialogLeftButton.setTextColor(
                    ContextCompat.getColor(App.app,
                        R.color.lightFontColor));
            } else if (!isShowLeftButton && !isShowRightButton) {
                // With no buttons there is no other way to close, so a touch outside cancels.
                dialog.setCanceledOnTouchOutside(true);
            }

            if (context != null) {
                dialog.setContentView(rootView);
                // The offset is set on the window attributes before show.
                if (verticalOffsetDp != 0) {
                    setVerticalOffset(verticalOffsetDp);
                }
                dialog.show();
                // A zero delay still queues the runnable, so it runs on the UI thread after
                // showDialog has returned.
                iconView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with a screen width of 1000, maxWidth is 800. With a 500 px
                        // content text and a 16 px margin, min(800, 532) is 532, which max then
                        // raises to minWidth if minWidth is larger.
                        int maxWidth = (int) (ScreenSize.getInstance().width * 0.80);
                        int minWidth = (int) App.app
                            .getResources().getDimension(R.dimen.min_dialog_width);
                        int commonWidth = max(
                            min(maxWidth,
                                (int) (contentTextview.getWidth()
                                    + App.app.getResources().getDimension(
                                    R.dimen.common_margin) * 2)), minWidth);
                        // 兼容只有图标的弹窗的显示
                        if (!isShowTitle && isShowIcon && !isShowContent) {
                            // An icon-only dialog gets a bottom margin below the icon, and with no
                            // buttons its width is the icon width plus two common_margin_double.
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconView.getLayoutParams();
                            lp.bottomMargin = (int) App.app.getResources()
                                .getDimension(R.dimen.common_margin);
                            iconView.setLayoutParams(lp);
                            if (!isShowLeftButton && !isShowRightButton) {
                                commonWidth = (int) (iconView.getWidth()
                                    + App.app.getResources().getDimension(
                                    R.dimen.common_margin_double) * 2);
                            }
                        }
                        // A dialog with content only drops the content block's top margin.
                        if (!isShowTitle && !isShowIcon && isShowContent) {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dialogContentView.getLayoutParams();
                            lp.topMargin = 0;
                            dialogContentView.setLayoutParams(lp);
                        }
                        // Setting the width here is what applies the computed value, while the
                        // height wraps its content.
                        rootView.setLayoutParams(
                            new FrameLayout.LayoutParams(commonWidth,
                                FrameLayout.LayoutParams.WRAP_CONTENT));
                    }
                }, 0);
            }
        } catch (Throwable t) {
            dialog = null;
            t.printStackTrace();
        }
    }

    /**
     * The result of DensityUtils.dpToPx goes into the window's y attribute, which Android reads
     * relative to the window's gravity.
     */
    private void setVerticalOffset(int verticalOffsetDp) {//设置垂直位置偏移
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int verticalOffsetPx = (int) DensityUtils.dpToPx(context, verticalOffsetDp);
        lp.y = verticalOffsetPx; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
    }

    /**
     * Dismisses the dialog only if it exists and is showing, and then stops the stored click
     * subscription.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (clickSubscription != null) {
            clickSubscription.unsubscribe();
        }
    }

    public boolean isShowing() {
        return (dialog != null) && (dialog.isShowing());
    }

    /**
     * throttleFirst lets the first click through and drops further clicks for 500 ms, so clicks at
     * 0, 200 and 600 ms fire at 0 and 600.
     */
    private void bindThrottledClick(View view, Action1<Void> clickListener) {
        clickSubscription =
            RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS)//防抖动控件
                .subscribe(clickListener);
    }

    private int min(int a, int b) {
        return a >= b ? b : a;
    }

    private int max(int a, int b) {
        return a <= b ? b : a;
    }

}
