/*
 * Supplies an ObservableTransformer for HttpResult streams. It moves subscription and upstream
 * work onto the io scheduler and delivers emissions on the Android main thread, so observers can
 * update views directly.
 */
package com.dalbenix.securitycommunity.base;

import com.dalbenix.securitycommunity.bean.HttpResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在io线程执行，结果回到主线程
 */
public class SchedulerTransformer {

    public static <T> ObservableTransformer<HttpResult<T>, HttpResult<T>> applySchedulers() {
        return new ObservableTransformer<HttpResult<T>, HttpResult<T>>() {
            @Override
            public ObservableSource<HttpResult<T>> apply(Observable<HttpResult<T>> upstream) {
                // subscribeOn affects the whole upstream chain wherever it is placed, while
                // observeOn affects only the operators and the observer that come after it.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
