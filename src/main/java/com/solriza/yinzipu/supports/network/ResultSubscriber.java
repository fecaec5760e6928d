/*
 * Gives API calls a uniform UI reaction around a Result stream. onStart stamps the time, may show
 * the app loading indicator and subscribes to RxBus so that event 5001 can end the request early.
 * onNext and onError each route through handleResult or handleError, which call finishRequest
 * before the user callback. Errors with codes 40307 or 50307 first fetch an anonymity token from
 * ApiClient and store it in App, then report the original error without retrying the request.
 */
package com.solriza.yinzipu.supports.network;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Subscriber that shows loading in onStart and delivers a result or an error on the main thread no
 * sooner than 1000 ms after the start. Before calling back it hides loading and leaves RxBus. T is
 * the type of the result's data that onSuccess expects.
 */
public class ResultSubscriber<T> extends Subscriber<Result> {
    /**
     * Milliseconds set in onStart; both delay calculations measure from it, so they assume onStart
     * ran before onNext or onError.
     */
    private long startTime;//请求开始时间，计算请求时间差使用
    private boolean showLoading = true;
    private boolean showToast = true;

    private Action1<? super Result<T>> onSuccess;
    private Action1<? super Throwable> onFailure;

    /**
     * Constructors without onFailure leave it null, so errors then only produce the toast and
     * finishRequest.
     */
    public ResultSubscriber(Action1<? super Result<T>> onSuccess) {
        this.onSuccess = onSuccess;
    }

    public ResultSubscriber(Action1<? super Result<T>> onSuccess, Action1<? super Throwable> onFailure) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    public ResultSubscriber(Action1<? super Result<T>> onSuccess, Action1<? super Throwable> onFailure, boolean showLoading) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.showLoading = showLoading;
    }

    public ResultSubscriber(Action1<? super Result<T>> onSuccess, boolean showLoading) {
        this.onSuccess = onSuccess;
        this.showLoading = showLoading;
    }

    @Override
    public void onStart() {
        startTime = System.currentTimeMillis();

        // 显示loading
        displayLoading();

        // 注册请求结束事件
        RxBus.getInstance().register(this, new Action1<BusEvent>() {

            @Override
            public void call(BusEvent event) {
                onBusEvent(event);
            }

            public void onBusEvent(BusEvent event) {
                // Any other event id is ignored; 5001 ends the request without calling onSuccess
                // or onFailure.
                if (event.id == 5001) {
                    finishRequest();
                }
            }
        });
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(final Throwable throwable) {
        if (throwable instanceof APIException) {
            int errorCode = ((APIException) throwable).getErrorCode();
            if (errorCode == 40307 || errorCode == 50307) {
                // The token call's failure and its success both end in handleError with the
                // original throwable, so the caller sees that error either way and the new token
                // only serves later requests.
                ApiClient.getInstance().getAnonymityToken(new Subscriber<Result>() {
                    @Override
                    public void onNext(Result result) {
                        updateToken(result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(throwable);
                    }

                    public void updateToken(Result result) {
                        App.app.setToken(result.getData().toString());
                        handleError(throwable);
                    }
                });
            } else {
                handleError(throwable);
            }
        } else {
            handleError(throwable);
        }

    }

    private void handleError(final Throwable throwable) {
        // Example: a reply after 300 ms waits 700 ms more; one after 1500 ms gets delay 0 and runs
        // at once.
        long duration = System.currentTimeMillis() - startTime;

        // 最小请求时间1s
        long delay = duration >= 1000 ? 0 : 1000 - duration;

        // 延时操作
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object aLong) {
                        // 显示Toast
                        if (getShowToast()) {
                            // Timeouts and connection failures share one message; an APIException,
                            // such as the 6569 one EncryptionInterceptor makes from a
                            // ConnectException, is not a ConnectException and takes the last
                            // branch.
                            if (throwable instanceof SocketTimeoutException) {
                                ToastUtils.showToast("网络中断，请检查您的网络状态");
                            } else if (throwable instanceof ConnectException) {
                                ToastUtils.showToast("网络中断，请检查您的网络状态");
                            } else {
                                ToastUtils.showToast(throwable.getMessage());
                            }
                        }

                        // 请求结束
                        finishRequest();

                        // finishRequest runs first, so loading is already hidden and the
                        // subscriber detached when onFailure or, below, onSuccess runs.
                        if (onFailure != null) {
                            onFailure.call(throwable);
                        }
                    }
                });
    }

    @Override
    public void onNext(Result result) {
        handleResult(result);
    }

    public void handleResult(final Result result) {
        long duration = System.currentTimeMillis() - startTime;

        // 最小请求时间1s
        long delay = duration >= 1000 ? 0 : 1000 - duration;

        // 延时操作
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object aLong) {
                        // 请求结束
                        finishRequest();

                        if (onSuccess != null) {
                            // Unchecked cast: the data is not checked against T, so a mismatch
                            // shows up only when the callback uses it.
                            onSuccess.call((Result<T>) result);
                        }
                    }
                });
    }

    /**
     * 显示Loading
     */
    private void displayLoading() {
        if (showLoading) {

            App.app.showLoading();
        }
    }

    /**
     * 请求结束，对资源作回收处理
     */
    private void finishRequest() {
        // The guard lets finishRequest run twice, from both the bus event and a timer, without a
        // second unsubscribe; unregister and dismissLoading run each time.
        if (!isUnsubscribed()) {
            unsubscribe();
        }

        // 解注册
        RxBus.getInstance().unregister(this);
        // Called whether or not showLoading was set.
        App.app.dismissLoading();
    }

    public boolean getShowToast() {
        return showToast;
    }

    public ResultSubscriber<T> setShowToast(boolean showToast) {
        this.showToast = showToast;
        return this;
    }
}
