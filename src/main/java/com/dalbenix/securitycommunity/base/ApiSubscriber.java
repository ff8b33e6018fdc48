/*
 * Base observer for API calls that unwraps HttpResult. onNext sends the payload to onSuccess when
 * the result reports success, and otherwise passes the error text and code to onFailure.
 * Subclasses must still implement onError for transport failures.
 */
package com.dalbenix.securitycommunity.base;

import com.dalbenix.securitycommunity.bean.HttpResult;

import io.reactivex.observers.DisposableObserver;

/**
 * 请求结果的统一处理：status为SUCCESS时回调onSuccess，否则回调onFailure
 */
public abstract class ApiSubscriber<T> extends DisposableObserver<HttpResult<T>> {

    public ApiSubscriber() {
    }

    // 缓存模式：缓存的读写由ApiRequests.request完成，这里先后收到缓存结果和网络结果
    public ApiSubscriber(boolean isCache, String api) {
    }

    @Override
    public void onNext(HttpResult<T> result) {
        // In cache mode this can run twice, once for the cached result and once for the network
        // result.
        if (result.isSuccess()) {
            onSuccess(result.getData());
        } else {
            onFailure(result.getErrInfo(), result.getErr_code());
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(String message, String code);
}
