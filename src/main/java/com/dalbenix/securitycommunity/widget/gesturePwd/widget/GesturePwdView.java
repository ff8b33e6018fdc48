/*
 * A nine-cell gesture grid that passes each finished pattern to the GestureLine listener.
 */
package com.dalbenix.securitycommunity.widget.gesturePwd.widget;

import android.content.Context;

/**
 * 设置手势密码用的九宫格，完成后回调画出的密码
 */
public class GesturePwdView extends GestureLine {

    public GesturePwdView(Context context, boolean isVerify, String password, GesturePwdListener listener) {
        super(context, listener);
    }
}
