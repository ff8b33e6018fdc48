/*
 * Hands out one shared ApiService built on Retrofit. All requests go through a single OkHttpClient
 * that adds HttpInterceptor and uses 20-second read, connect and write timeouts. Responses are
 * converted with Gson and can be returned as RxJava2 types. getApiService builds the Retrofit
 * instance on first use, and release drops it so that the next call builds a new one.
 */
package com.dalbenix.securitycommunity.base;

import android.os.Handler;
import android.os.Looper;

import com.dalbenix.securitycommunity.util.UrlConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit用来获取Service
 */
public class ApiClient {

    private static Retrofit retrofit = null; // Retrofit的实例

    private static ApiService apiService = null; //Retrofit管理的服务

    /**
     * Built once when the class loads and reused by every Retrofit instance, including ones
     * rebuilt after release.
     */
    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(new HttpInterceptor())
            .readTimeout(20L, TimeUnit.SECONDS)
            .connectTimeout(20L, TimeUnit.SECONDS)
            .writeTimeout(20L, TimeUnit.SECONDS)
            .build();

    // 不暴露在公共区域，只能通过方法来访问Retrofit的服务
    public static ApiService getApiService() {
        // Locks the class object, the same monitor that the synchronized static release uses, so a
        // rebuild and a release cannot interleave.
        synchronized (ApiClient.class) {
            // The check is on retrofit, not apiService. release only nulls retrofit, so apiService
            // keeps the old service until this branch replaces it.
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(UrlConstants.baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(httpClient)
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post) // Call.enqueue的回调在主线程
                        .build();
                apiService = retrofit.create(ApiService.class);
            }
            return apiService;
        }
    }

    /**
     * Clears only retrofit. The next getApiService call builds a new Retrofit and a new service.
     */
    public synchronized static void release(){
        retrofit = null;
    }
}
