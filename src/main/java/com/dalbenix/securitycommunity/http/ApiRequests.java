/*
 * Builds cache-then-network requests. request first emits the last successful result saved under
 * the api key, marked as cached, and then the network result; each successful network result is
 * saved as the new cache entry. The combined stream runs on io and is observed on the main thread.
 */
package com.dalbenix.securitycommunity.http;

import com.logex.utils.GsonUtil;
import com.logex.utils.LogUtil;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;
import com.dalbenix.securitycommunity.bean.HttpResult;
import com.dalbenix.securitycommunity.util.ModulePreferences;

import io.reactivex.Observable;

import java.lang.reflect.Type;

/**
 * 缓存模式请求：先发出以api为键保存的上次结果，再请求网络，请求成功后更新缓存
 */
public class ApiRequests {

    public static <T> Observable<HttpResult<T>> request(final String api, final Type type, Observable<HttpResult<T>> network) {
        // defer reads the preferences at subscription time, on the io scheduler, so each
        // subscriber sees the newest saved JSON.
        Observable<HttpResult<T>> cache = Observable.defer(() -> {
            String json = ModulePreferences.getInstance().getString(api, null);
            if (json != null) {
                try {
                    HttpResult<T> result = GsonUtil.getInstance().fromJson(json, type);
                    result.setGetCache(true);
                    return Observable.just(result);
                } catch (Exception e) {
                    LogUtil.e("读取缓存失败>>>" + api);
                }
            }
            return Observable.empty();
        });
        // concat subscribes to the network only after the cache source completes. Failed network
        // results are passed on but not saved, so the last good cache entry is kept.
        return Observable.concat(cache, network.doOnNext(result -> {
            if (result.isSuccess()) {
                ModulePreferences.getInstance().saveJson(api, result);
            }
        })).compose(SchedulerTransformer.<T>applySchedulers());
    }
}
