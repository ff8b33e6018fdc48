package com.dalbenix.securitycommunity.base;

/**
 * 所有View的基础接口
 */
public interface BaseView {

    /**
     * 网络不可用
     */
    void onNetworkFailure();

    /**
     * 服务器异常
     */
    void onServerFailure();
}
