/*
 * Shows the user's "我的铺子" page: a HybridView web page inside a pull-to-refresh container, with a
 * progress view above it. A pull, or the first time the fragment becomes visible, calls
 * UserSession.refreshFinance. The result comes back over RxBus. Event 6002 carries a User whose
 * finance data is turned into JSON and loaded into member.html, and event 7001 shows an error
 * dialog. The bus listener is registered in setUserVisibleHint once the view exists and upData is
 * set, and clearing upData there stops later visibility changes from registering again.
 */
package com.solriza.yinzipu.views.fragment.main;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseFragment.BaseFragment;
import com.solriza.yinzipu.entity.User;
import com.solriza.yinzipu.entity.UserFinance;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.DialogHelper;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.AccountActivity;
import com.solriza.yinzipu.views.customview.CircleTitleBarView;
import com.solriza.yinzipu.views.customview.HybridView;
import com.solriza.yinzipu.views.customview.MRefreshView;

import rx.functions.Action1;

public class PersonalFragment extends BaseFragment {

    @BindView(R.id.webview)
    public HybridView webView;
    @BindView(R.id.mrefreshview)
    public MRefreshView mRefreshView;
    @BindView(R.id.progressBar)
    public CircleTitleBarView par;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void initView(View mParentView, Bundle savedInstanceState) {
        super.initView(mParentView, savedInstanceState);
        bindView();

    }

    @OnClick
    public void personClicked() {
        startActivity(AccountActivity.class);
    }

    private void bindView() {
        AppUtils.setupToolbar(getActivity(), getToolbar(), "我的铺子", false, "icon_person", "");
        // A pull shows the progress view and asks UserSession to refresh; hiding it again is left
        // to the bus handler for 6002 or 7001.
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                setParVisible();
                UserSession.getInstance().refreshFinance();
            }
        });
        // Only pull-to-refresh is used: automatic refresh and load-more are turned off, though a
        // footer view is still supplied.
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setAutoLoadMore(false);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getContext()));
        mRefreshView.setPullLoadEnable(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the view exists, so views are touched only when
        // both viewCreated and visibility are true.
        if (viewCreated & isVisibleToUser) {
            if (upData) {
                RxBus.getInstance().register(this, new Action1<BusEvent>() {
                    @Override
                    public void call(BusEvent busEvent) {
                        onBusEvent(busEvent);
                    }


                    public void onBusEvent(BusEvent event) {
                        switch (event.id) {
                            case 6002://更新账户余额成功
                                setParDisMiss();
                                // Gson turns the UserFinance object into JSON, which
                                // HybridView.initView receives together with the page name.
                                UserFinance finace = ((User) event.data).getFinace();
                                String json = new Gson().toJson(finace);
                                webView.initView("member.html", json);
                                break;
                            case 7001://更新账户余额失败
                                setParDisMiss();
                                DialogHelper.getInstance(getContext()).showNoButtonDialog("icon_error", "更新账户余额失败,请稍后重试");
                                break;
                            // Event 5002 starts another finance refresh, whose outcome again
                            // arrives as 6002 or 7001.
                            case 5002:
                                UserSession.getInstance().refreshFinance();
                                break;
                        }
                    }
                });
                // The first visible show starts the refresh animation and the progress view
                // itself, without waiting for a pull.
                mRefreshView.startRefresh();
                setParVisible();
                upData = false;
            }
        }
    }

    public void setParVisible() {
        par.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE hides par but keeps its space in the layout, so surrounding views keep their
     * positions.
     */
    public void setParDisMiss() {
        mRefreshView.stopRefresh();
        par.setVisibility(View.INVISIBLE);
    }
}
