/*
 * Routes each finished pattern to a GestureListener: outside verify mode it reports the raw
 * string, and in verify mode it reports correct or wrong after comparing the string with the
 * stored password.
 */
package com.dalbenix.securitycommunity.widget.gesturePwd.widget;

import android.content.Context;

import com.dalbenix.securitycommunity.widget.gesturePwd.widget.listener.GestureListener;

/**
 * 验证手势密码用的九宫格：验证模式下与保存的密码比对
 */
public class GestureView extends GestureLine {

    private final boolean isVerify;
    private final String password;
    private final GestureListener gestureListener;

    public GestureView(Context context, boolean isVerify, String password, GestureListener gestureListener) {
        // Passing null means the base class's start and cleared callbacks never fire.
        super(context, null);
        this.isVerify = isVerify;
        this.password = password;
        this.gestureListener = gestureListener;
    }

    public void setResetDelay(long delay) {
        resetPattern(delay);
    }

    @Override
    protected void onPatternDone(String input) {
        if (!isVerify) {
            gestureListener.onPasswordInput(input);
        } else if (input.equals(password)) {
            gestureListener.onPasswordCorrect();
        } else {
            gestureListener.onPasswordWrong();
        }
    }
}
