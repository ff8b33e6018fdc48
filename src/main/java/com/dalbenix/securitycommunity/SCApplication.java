/*
 * Bootstraps the process-wide application object. It records itself as a static singleton,
 * initializes the LitePal database layer, then registers the device with the cloud push service
 * and logs the outcome.
 */
package com.dalbenix.securitycommunity;

import android.app.Application;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.logex.utils.LogUtil;

import org.litepal.LitePal;

public class SCApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null if it is called before the framework has
     * created the application.
     */
    private static SCApplication instance;

    public static SCApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        initCloudChannel();
    }

    /**
     * 初始化阿里云推送通道
     */
    private void initCloudChannel() {
        PushServiceFactory.init(this);
        // Registration finishes asynchronously and both callbacks only log, so a failure does not
        // stop startup; onSuccess receives the device id as its response text.
        PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.i("阿里推送初始化成功, deviceId: " + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtil.e("阿里推送初始化失败, errorCode: " + errorCode + ", errorMessage: " + errorMessage);
            }
        });
    }
}
