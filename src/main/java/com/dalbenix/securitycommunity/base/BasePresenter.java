/*
 * Base presenter that holds its context and view. It collects every request subscription in one
 * CompositeDisposable so they can be cancelled together, and routes request errors to the view as
 * either network or server failures.
 */
package com.dalbenix.securitycommunity.base;

import android.content.Context;

import java.io.IOException;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter基类，管理请求的订阅
 */
public class BasePresenter<V extends BaseView> {

    protected Context context;
    protected V view;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    protected void addSubscription(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    // 取消所有未完成的请求
    public void dispose() {
        // clear disposes everything added so far but keeps the container usable, so
        // addSubscription still works after dispose.
        compositeDisposable.clear();
    }

    // 网络异常回调onNetworkFailure，其余回调onServerFailure
    protected void handleError(Throwable e) {
        // IOException and its subclasses count as network failures; every other throwable is
        // reported as a server failure.
        if (e instanceof IOException) {
            view.onNetworkFailure();
        } else {
            view.onServerFailure();
        }
    }
}
