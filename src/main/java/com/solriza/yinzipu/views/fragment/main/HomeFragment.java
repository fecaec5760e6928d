/*
 * Builds the home screen: a banner carousel sized from the screen width, a HybridView showing the
 * top project, and a pull-to-refresh wrapper whose pull reloads both. refreshAll fires loadProject
 * and loadBanners together, and loadCount lets whichever answers second dismiss the app-wide
 * loading indicator. The first successful banner answer also requests the latest version, passes
 * it to checkUpdate, posts it on the bus, and may offer to uninstall an older package. A load
 * starts from initView only when App.app.tokenRefreshed is set; otherwise it starts from bus event
 * 5002 or a pull.
 */
package com.solriza.yinzipu.views.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.andview.refreshview.XScrollView;
import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseFragment.BaseFragment;
import com.solriza.yinzipu.entity.AdBanner;
import com.solriza.yinzipu.entity.Project;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.entity.Version;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.AppUpdater;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.DialogHelper;
import com.solriza.yinzipu.utils.ScreenUtil;
import com.solriza.yinzipu.utils.ToastUtils;
import com.solriza.yinzipu.utils.WelcomeImageDownloader;
import com.solriza.yinzipu.views.activity.HomeActivity;
import com.solriza.yinzipu.views.activity.WebViewActivity;
import com.solriza.yinzipu.views.customview.BannerView;
import com.solriza.yinzipu.views.customview.HybridView;
import com.solriza.yinzipu.views.customview.MRefreshView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.testWebview)
    public HybridView testWebView;
    //轮播图
    @BindView(R.id.banner)
    public BannerView banner;
    @BindView(R.id.xfresh)
    public MRefreshView xfresh;
    @BindView(R.id.xs)
    public XScrollView xs;

    /**
     * Static reference set in initView to the most recently created view of this fragment.
     */
    public static HomeFragment instance;
    /**
     * bannerUrls and bannerPics are filled together in loadBanners, so index i of bannerUrls is
     * the link for picture i, which the banner click handler relies on.
     */
    final List<String> bannerUrls = new ArrayList<>();
    final List<String> bannerPics = new ArrayList<>();
    private List<AdBanner> banners = new ArrayList<>();
    private int loadCount = 0;
    /**
     * Set when the fragment object is built, as 0.4453 of the screen width; a 1080-pixel-wide
     * screen gives (int) 480.9 = 480.
     */
    int bannerHeight = (int) (ScreenUtil.getInstance().screenWidth * 0.4453);
    private Project project;
    private Version version;
    /**
     * Cleared after the first successful banner answer, so the version request and the uninstall
     * check run once per fragment object.
     */
    private boolean firstLoad = true;
    public String versionNo;
    public boolean mustUpdate = false;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        instance = this;
        // The loading indicator is dismissed by whichever of loadProject and loadBanners answers
        // second, with or without data. loadCount is never reset, so after that first pair every
        // later answer dismisses at once.
        App.app.showLoading();

        //banner高度按屏幕宽度的比例设置
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        banner.setLayoutParams(layoutParams);
        //banners点击
        banner.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes bannerUrls, which holds the links in the same order as the
                // pictures given to the banner.
                startActivity("WebViewActivity_urlString", bannerUrls.get(position), WebViewActivity.class);
            }
        });
        // Auto refresh and load-more are switched off, leaving a manual pull-down as the only
        // gesture that calls refreshAll here.
        xfresh.setAutoRefresh(false);
        xfresh.setMoveForHorizontal(true);
        xfresh.setAutoLoadMore(false);
        xfresh.setCustomFooterView(new XRefreshViewFooter(getContext()));
        xfresh.setPullLoadEnable(false);
        xfresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                refreshAll();
            }
        });
        // Without a refreshed token, the first load waits for bus event 5002 or a pull.
        if (App.app.tokenRefreshed) {
            refreshAll();
        }
        RxBus.getInstance().register(this, new Action1<Object>() {
            @Override
            public void call(Object o) {
                onBusEvent((BusEvent) o);
            }

            public void onBusEvent(BusEvent event) {
                switch (event.id) {
                    case 5002:
                        refreshAll();
                        break;
                }
            }
        });
    }

    /**
     * Confirming starts ACTION_DELETE for the older package checked in loadBanners, which asks the
     * system to uninstall it; cancelling does nothing.
     */
    private void showUninstallDialog() {
        DialogHelper.getInstance(getContext()).showDoubleButtonDialog("icon_warning", "是否卸载旧版本app？", "取消", "卸载", new DialogHelper.ConfirmListener() {
            @Override
            public void confirm(Object data) {
                Uri packageURI = Uri.parse("package:v2.yinzipu.solriza.com.yzpv2");
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,packageURI);
                startActivity(uninstallIntent);
            }

            @Override
            public void cancel(Object data) {

            }
        });
    }

    /**
     * A null version only shows a toast. Otherwise it records versionNo and mustUpdate, then runs
     * the AppUpdater built for version.getUrl() only when the installed version name is older.
     */
    private void checkUpdate(Version version) {
        if (version == null) {
            ToastUtils.showToast("获取不到最新版本，请稍后重试");
        } else {
            versionNo = version.getNO();
            mustUpdate = version.isMustUpdate();

            AppUpdater updater = new AppUpdater(getContext(), version.getUrl(), HomeActivity.instance.getView());
            // The versions are compared part by part, so "2.1.10" against "2.2.0" offers an
            // update. Integer.valueOf throws NumberFormatException on any other non-digit.
            if (compareVersions(AppUtils.getVersionName(), versionNo) < 0) {
                updater.checkUpdate();
            }
        }
    }

    /**
     * Compares dotted versions part by part as numbers, a missing part counting as 0: below 0 when
     * a is older than b, 0 when the same, above 0 when newer. "2.1.10" is newer than "2.1.9".
     */
    static int compareVersions(String a, String b) {
        String[] as = a.split("\\."), bs = b.split("\\.");
        // Loops over the longer part count: "2.1" against "2.1.0" compares 2 with 2, 1 with 1,
        // then 0 with 0, giving 0.
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int diff = Integer.valueOf(i < as.length ? as[i] : "0").compareTo(Integer.valueOf(i < bs.length ? bs[i] : "0"));
            if (diff != 0) return diff;
        }
        return 0;
    }
    private void loadProject() {
        // Only the first project returned is shown; its JSON string is passed to the HybridView
        // together with home.html.
        ApiClient.getInstance().getTopProjects("1", new ResultSubscriber(new Action1<Object>() {
            @Override public void call(Object obj) {
                onProject((Result) obj);
            }

            public void onProject(Result result) {
                // Data must be a non-empty ArrayList. Anything else counts as no project, but
                // still advances or completes the loading count.
                if (result.getData() != null && result.getData() instanceof ArrayList && ((ArrayList<Project>) result.getData()).size() > 0) {
                    project = ((ArrayList<Project>) result.getData()).get(0);
                    testWebView.initView("home.html", project.getDataJsonString());
                    if (loadCount > 0) {
                        App.app.dismissLoading();
                    } else {
                        loadCount++;
                    }
                } else if (loadCount > 0) {
                    App.app.dismissLoading();
                } else {
                    loadCount++;
                }
            }
        }, new Action1<Object>() {
            @Override
            public void call(Object o) {
                onError((Throwable) o);
            }

            public void onError(Throwable throwable) {
                // Errors are only printed; the view keeps whatever project it last showed, and the
                // loading count still advances.
                throwable.printStackTrace();
                if (loadCount > 0) {
                    App.app.dismissLoading();
                } else {
                    loadCount++;
                }
            }
        }, false));
    }

    private void loadBanners() {
        ApiClient.getInstance().getAdBanners(false, new ResultSubscriber(new Action1<Object>() {
            @Override public void call(Object obj) {
                onBanners((Result) obj);
            }

            public void onBanners(Result result) {
                // The three lists are cleared before filling. setViewUrls is called only when the
                // data is non-null, so on a null answer the carousel is not updated.
                banners.clear();
                bannerUrls.clear();
                bannerPics.clear();
                if (result.getData() != null) {
                    banners = (List<AdBanner>) result.getData();
                    for (int i = 0; i < banners.size(); i++) {
                        // Entries with AdvID 0 are not shown; their picture goes to
                        // WelcomeImageDownloader on a new thread, one thread per such entry. Every
                        // other entry adds its URL and picture at the same index.
                        if (banners.get(i).getAdvID() != 0) {
                            bannerUrls.add(banners.get(i).getUrl());
                            bannerPics.add(banners.get(i).getPic());
                        } else {
                            final String pic = banners.get(i).getPic();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    WelcomeImageDownloader downloader = new WelcomeImageDownloader();
                                    downloader.downloadWelcomeImage(pic);
                                }
                            }).start();
                        }
                    }
                    banner.setViewUrls(bannerPics, xs);
                    if (loadCount > 0) {
                        App.app.dismissLoading();
                    } else {
                        loadCount++;
                    }
                } else if (loadCount > 0) {
                    App.app.dismissLoading();
                } else {
                    loadCount++;
                }
                // The pull-to-refresh spinner stops on both the data and no-data paths, and also
                // in onBannerError.
                xfresh.stopRefresh();

                if (firstLoad) {//第一次请求版本更新信息,判断是否要强制更新或自动检查更新
                    // Reached only from a successful banner answer, so a banner failure postpones
                    // the version check to the next successful load.
                    ApiClient.getInstance().getLastVersion(new ResultSubscriber(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            onVersion((Result) o);
                        }

                        public void onVersion(Result result) {
                            version = (Version) result.getData();
                            // Set here as well because checkUpdate leaves mustUpdate unchanged
                            // when version is null; this line makes it false.
                            mustUpdate = version != null && version.isMustUpdate();
                            checkUpdate(version);
                            // Event 6008 carries the version object and is posted only when one
                            // was returned.
                            if (version != null) RxBus.getInstance().post(new BusEvent(6008, version));
                        }
                    }, false));
                    //if the old version app is installed, show uninstall dialog
                    if (AppUtils.isPackageInstalled("v2.yinzipu.solriza.com.yzpv2")) {
                        showUninstallDialog();
                    }
                    firstLoad = false;
                }
            }
        }, new Action1<Object>() {
            @Override
            public void call(Object o) {
                onBannerError((Throwable) o);
            }

            public void onBannerError(Throwable throwable) {
                xfresh.stopRefresh();
                if (loadCount > 0) {
                    App.app.dismissLoading();
                } else {
                    loadCount++;
                }
            }
        }, false));
    }

    /**
     * The two requests run side by side; the order of their answers decides which one dismisses
     * the loading indicator.
     */
    private void refreshAll() {
        loadProject();
        loadBanners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the banner focusable in touch mode and requests focus for it each time the
        // fragment resumes.
        banner.setFocusable(true);
        banner.setFocusableInTouchMode(true);
        banner.requestFocus();
    }
}
