package com.dalbenix.securitycommunity.callback;

/**
 * 门机命令结果回调
 */
public interface GateCommandCallback {

    void show();

    void hide();

    void showError(String msg);

    void showUnsupportedType();
}
