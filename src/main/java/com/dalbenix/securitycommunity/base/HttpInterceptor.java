/*
 * OkHttp interceptor that rewrites each outgoing URL by adding timestamp and sign query parameters
 * from RequestSigner, then continues the chain with the rebuilt request.
 */
package com.dalbenix.securitycommunity.base;

import com.dalbenix.securitycommunity.util.RequestSigner;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上时间戳和签名
 */
public class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder builder = request.url().newBuilder();
        // Both calls run under one lock on RequestSigner.class, timestamp first and then sign.
        // Concurrent requests passing through here therefore cannot interleave between the refresh
        // and the signing.
        synchronized (RequestSigner.class) {
            builder.addQueryParameter("timestamp", RequestSigner.refreshTimestamp())
                    .addQueryParameter("sign", RequestSigner.sign());
        }
        return chain.proceed(request.newBuilder().url(builder.build()).build());
    }
}
