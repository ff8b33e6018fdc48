/*
 * Loads a native library when the class initializes and exposes two native lookups taking a
 * Context.
 */
package com.dalbenix.securitycommunity.jni;

import android.content.Context;

public class MyConstant {

    static {
        System.loadLibrary("JNI_YunJuBao_service");
    }

    public static native String getBaseUrl(Context context);

    public static native String getKey(Context context);
}
