/*
 * Callbacks that a GestureView fires when a drawn pattern ends, one for each outcome.
 */
package com.dalbenix.securitycommunity.widget.gesturePwd.widget.listener;

/**
 * 手势密码验证回调
 */
public interface GestureListener {

    // 非验证模式下输入完成
    void onPasswordInput(String password);

    void onPasswordCorrect();

    void onPasswordWrong();
}
