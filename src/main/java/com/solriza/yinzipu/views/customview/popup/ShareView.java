/*
 * Shows a share sheet popup with per-channel share rows plus copy link, reload, open in browser
 * and a QR code panel. setTypeID picks which rows are visible from five ShareViewType presets. The
 * setters store the title, content, url and image strings that the click handler reads later.
 * shareButtonsClicked routes every bound button through one switch, and most actions end by
 * dismissing. show opens the sheet in a CustomPopupWindow created on first use, only when the
 * stored context is an Activity, and updateContext lets the caller replace that context.
 */
package com.solriza.yinzipu.views.customview.popup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.utils.EmptyLogger;
import com.solriza.yinzipu.utils.ShareUtils;
import com.solriza.yinzipu.utils.ToastUtils;

import rx.functions.Action1;

/**
 * 分享界面
 */
public class ShareView extends FrameLayout {
    @BindView(R.id.title_textView)
    TextView titleTextView;
    // 朋友圈
    @BindView(R.id.wxtime_view)
    View wxtimeView;
    // 微信好友
    @BindView(R.id.wxfriend_view)
    View wxfriendView;
    // 微博
    @BindView(R.id.weibo_view)
    View weiboView;
    // QQ
    @BindView(R.id.qq_view)
    View qqView;
    // 分隔线
    @BindView(R.id.line_view)
    View lineView;
    // 复制链接
    @BindView(R.id.copy_view)
    View copyView;
    // 刷新
    @BindView(R.id.reload_view)
    View reloadView;
    // 在浏览器中打开
    @BindView(R.id.browser_view)
    View browserView;
    // 二维码
    @BindView(R.id.qrcode_view)
    View qrcodeView;
    // 容器
    @BindView(R.id.qr_view)
    LinearLayout qrView;

    /**
     * Created on the first show and reused after that.
     */
    CustomPopupWindow popup;
    Action1<String> reloadAction;
    Context mContext;
    /**
     * Stored by setTypeID but not read anywhere else in this class.
     */
    int typeID = 0;

    /**
     * title and content start empty, while url, image and thumbImage hold defaults until their
     * setters replace them.
     */
    String title = "";
    String content = "";
    String url = "http://www.moneyapp.example/about/app-download";
    String image = "android.resource://com.solriza.yinzipu/2130837627";
    String thumbImage = "http://assets.moneyapp.example/common/img/96.png";

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShareView(Context context, AttributeSet attrs, int defStyleAttr,
                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;

        // The layout is inflated before binding because binding looks up ids in it.
        LayoutInflater.from(mContext).inflate(R.layout.pop_share, this);
        ButterKnife.bind(this);
    }

    /**
     * Replaces the context that show checks, so the sheet can be shown from a different Activity
     * than the one it was built with.
     */
    public void updateContext(Context context) {
        EmptyLogger.log("" + context);
        this.mContext = context;
    }

    public void setReloadAction(Action1<String> reloadAction) {
        this.reloadAction = reloadAction;
    }

    /**
     * Every known case sets all ten rows explicitly, so a new type fully overrides the previous
     * one. For example, type 2 keeps the four share rows, the divider and the QR row, and hides
     * the title, copy, reload and browser rows. An unknown value still updates typeID but leaves
     * all visibility unchanged.
     */
    public void setTypeID(int typeID) {
        this.typeID = typeID;

        switch (typeID) {
            case ShareViewType.ShareViewTypeFull: {
                titleTextView.setVisibility(VISIBLE);
                wxtimeView.setVisibility(VISIBLE);
                qqView.setVisibility(VISIBLE);
                weiboView.setVisibility(VISIBLE);
                wxfriendView.setVisibility(VISIBLE);
                lineView.setVisibility(VISIBLE);

                copyView.setVisibility(VISIBLE);
                reloadView.setVisibility(VISIBLE);
                browserView.setVisibility(VISIBLE);
                qrcodeView.setVisibility(VISIBLE);

                break;
            }
            case ShareViewType.ShareViewTypeShare: {
                titleTextView.setVisibility(GONE);
                wxtimeView.setVisibility(VISIBLE);
                qqView.setVisibility(VISIBLE);
                weiboView.setVisibility(VISIBLE);
                wxfriendView.setVisibility(VISIBLE);
                lineView.setVisibility(GONE);

                copyView.setVisibility(GONE);
                reloadView.setVisibility(GONE);
                browserView.setVisibility(GONE);
                qrcodeView.setVisibility(GONE);

                break;
            }
            case ShareViewType.ShareViewTypeQrCode: {
                titleTextView.setVisibility(GONE);
                wxtimeView.setVisibility(VISIBLE);
                qqView.setVisibility(VISIBLE);
                weiboView.setVisibility(VISIBLE);
                wxfriendView.setVisibility(VISIBLE);
                lineView.setVisibility(VISIBLE);

                copyView.setVisibility(GONE);
                reloadView.setVisibility(GONE);
                browserView.setVisibility(GONE);
                qrcodeView.setVisibility(VISIBLE);

                break;
            }
            case ShareViewType.ShareViewTypeReload: {
                titleTextView.setVisibility(GONE);
                wxtimeView.setVisibility(GONE);
                qqView.setVisibility(GONE);
                weiboView.setVisibility(GONE);
                wxfriendView.setVisibility(GONE);
                lineView.setVisibility(GONE);

                copyView.setVisibility(GONE);
                reloadView.setVisibility(VISIBLE);
                browserView.setVisibility(GONE);
                qrcodeView.setVisibility(GONE);

                break;
            }
            case ShareViewType.ShareViewTypeBrowser: {
                titleTextView.setVisibility(VISIBLE);
                wxtimeView.setVisibility(VISIBLE);
                qqView.setVisibility(VISIBLE);
                weiboView.setVisibility(VISIBLE);
                wxfriendView.setVisibility(VISIBLE);
                lineView.setVisibility(VISIBLE);

                copyView.setVisibility(VISIBLE);
                reloadView.setVisibility(VISIBLE);
                browserView.setVisibility(VISIBLE);
                qrcodeView.setVisibility(GONE);

                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * The text view is updated immediately, even when the current type hides it.
     */
    public void setTitle(String title) {
        this.title = title;
        titleTextView.setText(this.title);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    @OnClick({R.id.qr_view, R.id.wxtime_button, R.id.wxfriend_button, R.id.weibo_button, R.id.qq_button,
            R.id.copy_button, R.id.reload_button, R.id.browser_button, R.id.qrcode_button, R.id.hide_qr_button,
            R.id.cancel_button})
    void shareButtonsClicked(View view) {
        switch (view.getId()) {
            case R.id.wxtime_button:
            case R.id.wxfriend_button:
            case R.id.qq_button:
            case R.id.weibo_button: {
                // The channel ID comes from each button's tag, which must hold integer text; a
                // null tag or non-numeric text throws. Channel 3 gets the full image and every
                // other channel gets the thumbnail, so a tag of "3" shares image.
                int shareChannelID = Integer.valueOf(view.getTag().toString());
                // 渠道 3 分享大图，其余分享缩略图
                ShareUtils.getInstance().share(this.title, this.content, this.url,
                        shareChannelID == 3 ? this.image
                                : this.thumbImage, shareChannelID);
                dismiss();

                break;
            }
            case R.id.copy_button: {
                ClipboardManager cmb = (ClipboardManager) App.app
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // The plain-text clip carries the current url with a null label.
                cmb.setPrimaryClip(ClipData.newPlainText(null, url));
                ToastUtils.showToast("\u5df2\u590d\u5236\u5230\u526a\u8d34\u677f");
                dismiss();

                break;
            }
            // The current url is passed to the reload action, and the sheet is dismissed even when
            // no action is set.
            case R.id.reload_button: {
                if (reloadAction != null) {
                    reloadAction.call(url);
                }
                dismiss();

                break;
            }
            // The browser is started from the application context, not an Activity, which is why
            // FLAG_ACTIVITY_NEW_TASK is set. If no app can handle the URI, startActivity throws
            // ActivityNotFoundException.
            case R.id.browser_button: {
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                final Uri contentUri = Uri.parse(url);
                intent.setData(contentUri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.app.startActivity(intent);

                dismiss();

                break;
            }
            // Shows the QR overlay without dismissing the sheet. Tapping the overlay container
            // itself or the hide button hides it again.
            case R.id.qrcode_button: {
                qrView.setVisibility(VISIBLE);

                break;
            }
            case R.id.qr_view:
            case R.id.hide_qr_button: {
                qrView.setVisibility(GONE);
                break;
            }
            // cancel_button has no case of its own and reaches this branch, which only dismisses.
            default: {
                dismiss();

                break;
            }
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
     * With a non-Activity context, nothing is shown. Repeated calls reuse the same popup instance.
     */
    public void show(boolean withAnimation) {
        if (mContext instanceof Activity && mContext != null) {
            if (popup == null) {
                popup = new CustomPopupWindow();
            }
            popup.show((Activity) mContext, this, withAnimation);
        }
    }

    /**
     * setTypeID handles only these five values; any other value leaves the rows as they were.
     */
    public interface ShareViewType {
        // 分享、二维码、刷新、浏览器都有
        int ShareViewTypeFull = 0;

        // 只有分享
        int ShareViewTypeShare = 1;

        // 分享和二维码都有
        int ShareViewTypeQrCode = 2;

        // 只有刷新
        int ShareViewTypeReload = 3;

        // 分享和浏览器都有
        int ShareViewTypeBrowser = 4;
    }

}
