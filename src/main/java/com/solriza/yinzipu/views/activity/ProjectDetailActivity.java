/*
 * Shows one crowdfunding project. Its details are fetched by ID on pull-to-refresh, its data JSON
 * is rendered into a local page in a HybridView, and the invest button is set from the project's
 * status, the login state and eligibility. initData reads the intent extras, registers the
 * listeners and starts a refresh; loadDetails then calls showProject, which fills the title, the
 * image lists and the web view. The web view's load-success listener reveals detail_ll and
 * btn_next. An image tap in the page comes back through JsBridge and opens PhotoActivity with
 * srcList. The invest button leads to login, the unlock screen or the MakeMoneyView popup, and
 * coming back logged in from login re-fetches the project in onResume.
 */
package com.solriza.yinzipu.views.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.jump.ActionListener;
import com.solriza.yinzipu.jump.Navigator;
import com.solriza.yinzipu.entity.Introduce;
import com.solriza.yinzipu.entity.Project;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.LockManager;
import com.solriza.yinzipu.utils.ObjectUtils;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.utils.ToastUtils;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.customview.HybridView;
import com.solriza.yinzipu.views.customview.IconFontView;
import com.solriza.yinzipu.views.customview.MRefreshView;
import com.solriza.yinzipu.views.customview.popup.MakeMoneyView;
import com.solriza.yinzipu.views.customview.popup.ShareView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ProjectDetailActivity extends BaseActivity implements Navigator {

    /**
     * Set in initData and cleared in onDestroy, so it points at the most recently created screen,
     * or is null after one is destroyed.
     */
    public static ProjectDetailActivity instance;
    @BindView(R.id.detail_fl)
    FrameLayout detail_fl;
    @BindView(R.id.webview)
    public HybridView webView;
    @BindView(R.id.mrefreshview)
    public MRefreshView mRefreshView;
    @BindView(R.id.detail_ll)
    LinearLayout detail_ll;
    @BindView(R.id.toolbar_title)
    TextView title_bar;
    @BindView(R.id.icon_safety)
    IconFontView icon_safety;
    @BindView(R.id.icon_investrecord)
    IconFontView icon_investRecord;
    @BindView(R.id.safety)
    RelativeLayout safety;
    @BindView(R.id.record)
    RelativeLayout record;
    @BindView(R.id.btn_next)
    TextView btn_next;
    @BindView(R.id.invest_peoplenum)
    TextView invest_peoplenum;
    @BindView(R.id.rl_background)
    public RelativeLayout rl_background;
    @BindView(R.id.img_background)
    public ImageView img_background;
    @BindView(R.id.iconRight)
    IconFontView icon_share;
    MakeMoneyView makeMoneyView;
    /**
     * Read from the intent and used for the detail fetch, the invest-record screen and the share
     * link.
     */
    private String dataID;
    /**
     * Stays null until the first successful load; popmakeMoney does nothing while it is empty.
     */
    private Project data;// 项目详情

    /**
     * urlList, indexList and srcList are filled together from the same imglist entries, so element
     * i of each list describes the same image.
     */
    private List<String> urlList = new ArrayList<>();
    private List<Integer> indexList = new ArrayList<>();
    private List<String> srcList = new ArrayList<>();
    private List<Introduce.ImglistEntity> imgList;
    private boolean firstLoad = true;
    /**
     * When true, a snapshot of btn_next is laid over the screen. popmakeMoney clears it, so only
     * the first popup is told to show the background.
     */
    public boolean isShowBackground = false;
    ShareView shareView;
    /**
     * Set when nextClicked sends the user to log in, so that onResume re-fetches the project once
     * the login has succeeded.
     */
    private boolean needRefresh = false;
    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_project_detail;
    }


    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppUtils.setupToolbar(this, getToolbar(), "正在加载", true, "", "");
        instance = this;
        icon_safety.setIconType("icon_arrow1");
        icon_investRecord.setIconType("icon_arrow1");
        dataID = getIntent().getStringExtra("ProjectDetailActivity_dataID");
        isShowBackground = getIntent().getBooleanExtra("isShowBackground", false);
        detail_fl.setVisibility(View.VISIBLE);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                firstLoad = false;
                loadDetails();
            }
        });
        // This screen only supports pull-to-refresh; load-more is turned off.
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.startRefresh();
        // The load listener is set before showProject hands the page to the web view.
        webLoadSuccess();
        // Exposes JsBridge to the page's JavaScript under the name yzpAndroid, so the page can
        // call imageClickCallBack.
        webView.addJavascriptInterface(new JsBridge(this), "yzpAndroid");
        // Deferred to a later message on the UI thread instead of running inside initData, and
        // only acts when the intent asked for the background.
        mRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowBackground) {
                    Bitmap bitmap = AppUtils.getViewBitmap(btn_next);
                    rl_background.setVisibility(View.VISIBLE);
                    // The overlay is shown even when the bitmap is recycled; only the image is
                    // skipped.
                    if (!bitmap.isRecycled())
                        img_background.setImageBitmap(bitmap);
                }
            }
        }, 0);
    }

    private void loadDetails() {
        setParShow();
        ApiClient.getInstance().getProjectDetails(dataID, new ResultSubscriber(new Action1<Result>() {
            @Override
            public void call(Result result) {
                handleResult(result);
            }

            public void handleResult(Result result) {
                // The share icon appears only after a successful load.
                icon_share.setVisibility(View.VISIBLE);
                icon_share.setIconType("icon_share");
                mRefreshView.stopRefresh();
                setParDismiss();
                // The data may be null. showProject then only makes the web view visible and
                // changes nothing else.
                Project data = (Project) result.getData();
                showProject(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            // Failure only stops the refresh and the progress dialog; content already shown stays
            // on screen.
            public void handleError(Throwable t) {
                mRefreshView.stopRefresh();
                setParDismiss();
            }
        }, false));
    }

    public void showProject(Project data) {
        try {

            // Runs before the null check, so the web view becomes visible even when no data
            // arrived.
            webView.setVisibility(View.VISIBLE);

            if (data != null) {
                this.data = data;
                title_bar.setText(data.getTitle());// 设置标题
                /*
                 * 解析介绍中的图片列表，供网页中图片的点击预览
                 */
                String introduce = data.getIntroduce();
                if (StringUtils.isNotEmpty(introduce))
                    introduce = introduce.replace("\\\"", "\"");
                // The text is parsed as an Introduce only when it contains "imglist". A Gson
                // failure lands in the catch below and shows the failure toast.
                if (StringUtils.isNotEmpty(introduce) && introduce.contains("imglist")) {
                    imgList = new Gson().fromJson(introduce, Introduce.class).getImglist();
                    if (imgList != null && imgList.size() > 0) {
                        urlList.clear();
                        srcList.clear();
                        indexList.clear();
                        // For example, an imglist of 3 entries gives each of the three lists 3
                        // elements in the same order. urlList and indexList go to the web view,
                        // and srcList is kept for PhotoActivity.
                        for (int i = 0; i < imgList.size(); i++) {
                            String surl = imgList.get(i).getSurl();
                            String src = imgList.get(i).getSrc();
                            int index = imgList.get(i).getIndex();
                            urlList.add(surl);
                            srcList.add(src);
                            indexList.add(index);
                        }
                        webView.setUrlList(urlList);
                        webView.setIndexList(indexList);
                    }
                }
                String dataJsonString = data.getDataJsonString();
                if (StringUtils.isNotEmpty(dataJsonString))
                    dataJsonString = dataJsonString.replace("\\\\\\\"", "\"");
                // Loads the local app.html with the data JSON; the load-success listener set
                // earlier fires once the page has loaded.
                webView.initView("app.html", dataJsonString);

                // Only status ID 2 goes on to the login and eligibility checks, and only that path
                // updates the investor count. Any other status disables the button.
                if (data.getCrowdfundingStatusID() != 2) {
                    btn_next.setText("募资成功");
                    setBtnEnable(false);
                } else {
                    if (!UserSession.getInstance().isLoggedIn()) {
                        btn_next.setText("马上登录赚钱");
                        setBtnEnable(true);
                    } else {
                        // When investing is not allowed, a new label is set only for the user's
                        // own project or for type ID 4. In any other case the button keeps its
                        // previous text and is just disabled.
                        if (!data.isCanInvestment()) {
                            if (data.isIsOwn()) {
                                btn_next.setText("不可投资自己的借款");
                            } else if (data.getCrowdfundingTypeID() == 4) {
                                btn_next.setText("您没有体验红包");
                            }
                            setBtnEnable(false);
                        } else {
                            btn_next.setText("马上赚钱");
                            setBtnEnable(true);
                        }
                    }
                    invest_peoplenum.setText(StringUtils.buildSuffixColorHtml("已投资 ", String.valueOf(data.getPersonTotal()), " 人次", "#ff503f", false));
                }
            }
        } catch (Exception e) {
            ToastUtils.showToast("数据加载失败");
        }
    }

    /**
     * Keeps the enabled state and the background drawable in step.
     */
    private void setBtnEnable(boolean enabled) {
        btn_next.setEnabled(enabled);
        if (enabled)
            btn_next.setBackgroundResource(R.drawable.red_button_no_radius);
        else
            btn_next.setBackgroundResource(R.drawable.red_button_disable_noradius);
    }

    @OnClick
    public void safetyClicked() {
        // Opens a fixed article URL in WebViewActivity.
        startActivity("WebViewActivity_urlString", AppConstants.WebUrls.articleDetail20Url(), WebViewActivity.class);
    }

    @OnClick
    public void recordClicked() {
        // Opens the invest records for this project, keyed by dataID.
        startActivity("crowdFundingNO", dataID, InvestRecordActivity.class);
    }

    /**
     * The checks run in order: a login comes first, then the unlock screen if the lock is both
     * opened and enabled, and only then the popup.
     */
    @OnClick
    public void nextClicked() {
        if (!UserSession.getInstance().isLoggedIn()) {
            needRefresh = true;
            startActivity(LoginActivity.class);
            return;
        }
        if (LockManager.isOpened(LockManager.lockStatusKey) && LockManager.isLockEnabled()) {
            Intent intent = new Intent(this, UnLockActivity.class);
            intent.putExtra("ProjectDetailActivity_unlock", true);
            startActivity(intent);
            return;
        } else {
            popmakeMoney();
        }
    }

    /**
     * Navigator callback that MakeMoneyView receives through setJumpListener; it starts the given
     * intent with a slide-in animation.
     */
    @Override
    public void jump(Intent intent) {//跳转回调
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * The ShareView is created once and reused; its type and URL are set again on every tap.
     */
    @OnClick
    public void iconRightClicked() {
        if (shareView == null) {
            shareView = new ShareView(this);
        }
        shareView.setTypeID(1);
        shareView.setUrl("http://wap.shop.example/Crowdfunding/Details?src=6&no=" + dataID);
        shareView.show();
    }

    /**
     * Tapping the snapshot overlay hides it, turns off btn_next's drawing cache that the snapshot
     * used, and opens the popup.
     */
    @OnClick
    public void imgClicked(){
        rl_background.setVisibility(View.GONE);
        AppUtils.disableDrawingCache(btn_next);
        popmakeMoney();
    }

    /**
     * The popup is reused. It is shown only once data has loaded, and after the first show
     * isShowBackground is cleared.
     */
    public void popmakeMoney() {//弹出赚钱弹框
        if (makeMoneyView == null)
            makeMoneyView = new MakeMoneyView(this);
        if (!ObjectUtils.isEmpty(data)) {
            makeMoneyView.setProjectListDetail(data);
            makeMoneyView.setShowBackground(isShowBackground);
            makeMoneyView.setData();
            makeMoneyView.setJumpListener(this);
            makeMoneyView.show();
            isShowBackground = false;
        }
    }

    /**
     * After the page reports it has loaded, the code waits 600 ms and then shows the detail bar
     * and the invest button.
     */
    private void webLoadSuccess() {
        webView.setLoadSuccessListener(new ActionListener() {
            @Override
            public void onAction() {
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        detail_ll.setVisibility(View.VISIBLE);
                        btn_next.setVisibility(View.VISIBLE);
                    }
                }, 600);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once after a successful login return. It re-fetches the project and hides the
        // content until the web view reports a new load. If the user comes back without logging
        // in, the flag stays set.
        if(needRefresh&&UserSession.getInstance().isLoggedIn()){
            mRefreshView.startRefresh();
            needRefresh = false;
            detail_ll.setVisibility(View.GONE);
            btn_next.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Receives calls from the page's JavaScript. The context field is stored, but the methods use
     * the outer activity.
     */
    public class JsBridge {
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void imageClickCallBack(String position) {
            // A non-numeric position string makes Integer.valueOf throw NumberFormatException.
            int pos = Integer.valueOf(position);
            Intent intent = new Intent(ProjectDetailActivity.this, PhotoActivity.class);
            // The cast holds because srcList is created as an ArrayList. pos indexes srcList,
            // whose order follows imglist.
            intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) srcList);
            intent.putExtra("currentPosition", pos);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }

    }
}
