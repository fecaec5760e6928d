/*
 * Daily sign-in screen that shows the user's sign-in info and the first page of score products in
 * one list. The adapter is created with empty placeholders, loading is shown, and both requests
 * start together. The shared finishedCount field works as a two-request latch: the first response
 * to finish only counts, and the second one dismisses loading. A second success also refreshes the
 * list, while an error only advances or closes the latch and never refreshes it.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.adapter.SignInAdapter;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.entity.ScoreProducts;
import com.solriza.yinzipu.entity.SignInfo;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.NetworkCallback;
import com.solriza.yinzipu.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SignInActivity extends BaseActivity {


    private List<ScoreProducts> scoreProducts;

    @BindView(R.id.rv)
    RecyclerView rv;
    private SignInfo signInfo;

    private SignInAdapter adapter;
    /**
     * 0 means no request has finished yet; the first completion, success or error, raises it to 1,
     * and any later completion sees it above 0.
     */
    private int finishedCount = 0;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_signin;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        CommonUtil.setupToolbar(this ,getToolbar() ,"每日签到"
                , true , "" , "");

        setupLayoutManager();
        // The adapter starts with an empty SignInfo and list, so it has objects to bind before
        // either response arrives.
        initAdapter();
        App.app.showLoading();
        loadSignInfo();
        loadScoreProducts();

    }

    private void initAdapter() {
        signInfo = new SignInfo();
        scoreProducts = new ArrayList<>();
        adapter = new SignInAdapter(SignInActivity.this, signInfo, scoreProducts);
        rv.setAdapter(adapter);
    }

    private void loadSignInfo() {
        ApiClient.getInstance().getSignInfo(new NetworkCallback(new Action1(){
            @Override
            public void call(Object o) {
                handleSignInfo((Result) o);
            }
            public void handleSignInfo(Result result) {
                // The field is replaced by the response object, so it has to be passed to the
                // adapter again, because the adapter still holds the placeholder.
                signInfo = (SignInfo)result.getData();
                adapter.setSignInfo(signInfo);
                notifyDataLoaded();
            }
        } , new Action1(){
            @Override
            public void call(Object o) {
                handleSignInfoError((Throwable) o);
            }

            public void handleSignInfoError(Throwable e) {
                if (finishedCount > 0) App.app.dismissLoading();
                else finishedCount++;
            }
        }
            , false

        ));

    }

    private void loadScoreProducts() {
        // Only page 1 is requested, and its items are appended to the same list the adapter
        // already holds.
        ApiClient. getInstance().getScoreProducts(1, new NetworkCallback(new Action1() {
            @Override
        public void call(Object o) {
            handleScoreProducts((Result) o);
        }
            public void handleScoreProducts(Result result) {
            scoreProducts.addAll((List) result.getData());
            notifyDataLoaded();
        }
        }, new Action1() {
            @Override
         public void call(Object o) {
            handleScoreProductsError((Throwable) o);
        }
            public void handleScoreProductsError(Throwable e) {
            // Same latch step as in the sign-info error handler: it dismisses loading or counts,
            // and does not refresh the list.
            if (finishedCount > 0)App.app.dismissLoading();
            else finishedCount++;
        }
    }, false));

}

    private void notifyDataLoaded() {
        // Example: sign info arrives first and raises the count 0→1; the products then arrive, see
        // 1, dismiss loading and refresh the list.
        if (finishedCount > 0) {
            App.app.dismissLoading();
            adapter.notifyDataSetChanged();
        } else {
            finishedCount++;
        }
    }

    private void setupLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Vertical list holding both the sign-in info and the products.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
    }
}
