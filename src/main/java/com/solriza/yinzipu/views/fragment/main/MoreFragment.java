/*
 * Builds the "更多" screen: rows that open the help, feedback and about pages in WebViewActivity, a
 * hotline row that opens the dialer, a share popup, the app's version text and an update-check
 * row. setupViews runs from initView. It colours the hotline number, writes the version text and
 * registers a bus listener. That listener stores the latest Version when event 6008 arrives, and
 * updateClicked reads it, so a tap before the event only shows a retry toast. Several quick taps
 * on the icon open a dialog showing the stored resource update time, and one of its callbacks
 * fetches and downloads new resources.
 */
package com.solriza.yinzipu.views.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseFragment.BaseFragment;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.entity.Version;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.AppUpdater;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.DialogHelper;
import com.solriza.yinzipu.utils.PreferenceUtils;
import com.solriza.yinzipu.utils.ResourceDownloadTask;
import com.solriza.yinzipu.utils.ToastUtils;
import com.solriza.yinzipu.views.activity.HomeActivity;
import com.solriza.yinzipu.views.activity.WebViewActivity;
import com.solriza.yinzipu.views.customview.IconFontView;
import com.solriza.yinzipu.views.customview.popup.ShareView;

import rx.functions.Action1;

/**
 * Describe: 更多
 */
public class MoreFragment extends BaseFragment {
    @BindView(R.id.help_center)
    public RelativeLayout help_center;
    @BindView(R.id.faceback)
    public RelativeLayout faceback;
    @BindView(R.id.about_yzp)
    public RelativeLayout about_yzp;
    @BindView(R.id.service_hotline)
    public TextView service_hotline;
    @BindView(R.id.img_icon)
    public ImageView img_icon;
    @BindView(R.id.apk_version)
    public TextView apk_version;
    @BindView(R.id.recommend)
    public RelativeLayout recommend;
    @BindView(R.id.check_update)
    public RelativeLayout check_update;
    @BindView(R.id.check_text)
    public TextView check_text;
    @BindView(R.id.icon_nex)
    public IconFontView icon_nex;

    private String appDownloadUrl = "http://www.company.example/about/app-download";
    /**
     * Written by the 6008 handler and read by updateClicked; it stays null until that event
     * arrives.
     */
    private Version version;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    public void initView(View mParentView, Bundle savedInstanceState) {
        super.initView(mParentView, savedInstanceState);
        setupViews();
    }

    /**
     * The key string and URL go with WebViewActivity to the inherited startActivity helper;
     * faceBack and aboutYzp do the same with other URLs.
     */
    @OnClick
    public void helpCenter() {
        startActivity("WebViewActivity_urlString", AppConstants.WebUrls.articleIndexUrl(), WebViewActivity.class);
    }

    @OnClick
    public void faceBack() {
        startActivity("WebViewActivity_urlString", AppConstants.WebUrls.customerServiceUrl(), WebViewActivity.class);
    }

    @OnClick
    public void aboutYzp() {
        startActivity("WebViewActivity_urlString", AppConstants.WebUrls.aboutUsUrl(), WebViewActivity.class);
    }

    @OnClick
    public void serviceHotline() {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000-123-456"));
        startActivity(intent);
    }

    /**
     * Uses the version set by bus event 6008; until it arrives a tap only asks to try again. Once
     * the installed build is current, the row is disabled and this is not reached.
     */
    @OnClick
    public void updateClicked() {
        // The updater is built from the stored version's download URL and a view taken from
        // HomeActivity.instance.
        if (version == null) ToastUtils.showToast("获取不到最新版本，请稍后重试");
        else new AppUpdater(getContext(), version.getUrl(), HomeActivity.instance.getView()).checkUpdate();
    }

    public void setupViews() {
        AppUtils.setupToolbar(getActivity(), getToolbar(), "更多", false, "", "");
        // Offsets 6 to 18 cover exactly the twelve characters of the number: the label takes
        // indices 0 to 4 and the space is index 5, so only the number gets globalColor.
        SpannableString spannableString = new SpannableString("客服热线： 4000-123-456");
        ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.globalColor));
        spannableString.setSpan(span, 6, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        service_hotline.setText(spannableString);
        // For example, version name "2.3.1" and code 31 give "For Android Version 2.3.1 - Build
        // 31".
        apk_version.setText("For Android Version " + AppUtils.getVersionName() + " - Build " + AppUtils.getVersionCode());
        // The listener is registered each time initView runs setupViews.
        RxBus.getInstance().register(this, new Action1<BusEvent>() {
            @Override
            public void call(BusEvent busEvent) {

                onBusEvent(busEvent);
            }


            public void onBusEvent(BusEvent event) {
                switch (event.id) {
                    case 6008://客户端获取版本
                        version = (Version) event.data;
                        // The versions are compared part by part, e.g. "2.1.10" is newer than
                        // "2.1.9"; installed equal or higher means no update.
                        if (HomeFragment.compareVersions(AppUtils.getVersionName(), version.getNO()) >= 0) {
                            check_text.setText("已是最新版本");
                            icon_nex.setVisibility(View.INVISIBLE);
                            // When current, the arrow icon is hidden and check_text is pinned to
                            // the parent's right edge with a p30 margin, so the text takes the
                            // icon's place.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) check_text.getLayoutParams();
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.check_text);
                            params.rightMargin = (int) getContext().getResources().getDimension(R.dimen.p30);
                            check_text.setLayoutParams(params);
                            check_update.setEnabled(false);
                        } else {
                            // Otherwise the row shows the newer number, e.g. "最新版本2.2.0", and
                            // stays clickable.
                            check_text.setText("最新版本" + version.getNO());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Counts the icon taps made within the last second.
     */
    static class DelayedDecrementThread extends Thread {
        /**
         * Shared by every thread and by imgIcon; each run adds one at its start and removes one a
         * second later, so the value tracks the taps of roughly the last second.
         */
        public volatile static int pendingCount = 0;

        @Override
        public void run() {
            pendingCount++;
            try {
                // An interrupt only ends the sleep early; the stack trace is printed and the
                // decrement below still runs.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // imgIcon may reset the count to 0 while older threads are still sleeping; this guard
            // keeps their later decrements from pushing it below zero.
            if (pendingCount > 0) {
                pendingCount--;
            }
            super.run();
        }
    }

    @OnClick
    public void imgIcon() {
        new DelayedDecrementThread().start();
        // Reaching 4 resets the counter, so another dialog needs a fresh run of quick taps.
        if (DelayedDecrementThread.pendingCount == 4) {
            DelayedDecrementThread.pendingCount = 0;
            // The saved resource update time is read from preferences, with a fixed fallback when
            // none has been stored.
            String updateTime = (String) PreferenceUtils.getValue("updateTime", "2010-02-08 10:00");
            DialogHelper.getInstance(getActivity()).showDoubleButtonDialog("UPDATE", "当前资源更新时间\n" + updateTime + "\n当前访问正式服务器", "更新资源", "确定", new DialogHelper.ConfirmListener() {
                @Override
                public void confirm(Object o) {

                }

                // Of the two callbacks only cancel acts, calling fetchResourceUpdate; confirm has
                // an empty body.
                @Override
                public void cancel(Object o) {
                    fetchResourceUpdate();
                }
            });
        }
    }

    /**
     * Created on the first share tap and reused afterwards; the QR-code type is set again before
     * every show.
     */
    ShareView shareView;

    @OnClick
    public void sharePopupWindow() {
        if (shareView == null) {
            shareView = new ShareView(getActivity());
        }
        shareView.setTypeID(ShareView.ShareViewType.ShareViewTypeQrCode);
        shareView.show();
    }

    /**
     * On success the Result's memo and msg go to a ResourceDownloadTask, and the success toast
     * follows as soon as execute returns; on failure only a failure toast is shown.
     */
    private void fetchResourceUpdate() {
        ApiClient.getInstance().getResourceUpdate(new ResultSubscriber(new Action1<Result>() {
            @Override
            public void call(Result result) {
                onResourceFetched(result);
            }


            public void onResourceFetched(Result result) {
                new ResourceDownloadTask(result.getMemo(), result.getMsg()).execute();
                ToastUtils.showToast("更新资源成功");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onResourceError(throwable);
            }


            public void onResourceError(Throwable throwable) {
                ToastUtils.showToast("更新资源失败");
            }
        }, true).setShowToast(false));
    }
}
