package com.dalbenix.securitycommunity.callback;

/**
 * 开锁弹出框回调
 */
public interface ViewCallback {

    void onStart();

    void onFinish();

    void onRetry();
}
