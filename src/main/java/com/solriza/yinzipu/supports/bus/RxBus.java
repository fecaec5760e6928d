/*
 * Process-wide event bus: post pushes events into one publish subject, and subscribers receive
 * only BusEvent instances on the Android main thread. register files each subscription under a key
 * taken from the owner's hashCode, so unregister can cancel all of that owner's subscriptions at
 * once. A publish subject replays nothing, so a subscriber sees only events posted after it
 * subscribes.
 */
package com.solriza.yinzipu.supports.bus;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.SerializedSubject;
import rx.subscriptions.CompositeSubscription;

public class RxBus {
    private static class SingletonHolder {
        // 静态初始化器，由JVM来保证线程安全
        private static final RxBus INSTANCE = new RxBus();
    }

    /**
     * Created on first register and keyed by the decimal string of the owner's hashCode, so owners
     * with equal hash codes share one group.
     */
    private HashMap<String, CompositeSubscription> subscriptionMap;

    /**
     * Serialized so onNext may be called from several threads at once without breaking the
     * stream's ordering contract.
     */
    private SerializedSubject<Object, Object> subject = new SerializedSubject<Object, Object>(rx.subjects.PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void post(BusEvent event) {
        subject.onNext(event);
    }

    public <T> Observable<T> toObservable(final Class<T> type) {
        return subject.ofType(type);
    }

    /**
     * The returned Subscription is not tracked here; callers that use this method directly must
     * unsubscribe it themselves.
     */
    public Subscription subscribe(Action1<? super BusEvent> next) {
        return toObservable(BusEvent.class).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(next);
    }

    /**
     * 注册订阅
     *
     * @param object 注册对象
     */
    public void register(Object object, Action1<? super BusEvent> next) {
        if (null == subscriptionMap)
            subscriptionMap = new HashMap<String, CompositeSubscription>();
        String key = String.valueOf(object.hashCode());
        Subscription subscription = subscribe(next);
        if (null != subscriptionMap.get(key)) {
            subscriptionMap.get(key).add(subscription);
        } else {
            CompositeSubscription cs = new CompositeSubscription();
            cs.add(subscription);
            subscriptionMap.put(key, cs);
        }
    }

    /**
     * 注销订阅
     *
     * @param object 注销对象
     */
    public void unregister(Object object) {
        if (null == subscriptionMap)
            return;
        String key = String.valueOf(object.hashCode());
        if (subscriptionMap.containsKey(key)) {
            if (null != subscriptionMap.get(key)) {
                subscriptionMap.get(key).unsubscribe();
            }
            // Removing the key means a later register for the same object starts a fresh group.
            subscriptionMap.remove(key);
        }
    }
}
