/*
 * Reports a gate command's outcome: opened, failed, a dynamic password, or an unsupported type.
 */
package com.dalbenix.securitycommunity.callback;

/**
 * 门机命令结果回调
 */
public interface GateCommandCallback {

    void onOpened();

    void onFailed();

    void onDynamicPassword(String password);

    void showUnsupportedType();
}
