/* Stand-in for the com.logex utils library: logcat logging above a settable level (0 turns it off). */
package com.logex.utils;

import android.util.Log;

public class LogUtil {
    /** The lowest android.util.Log priority written; 0 writes nothing. */
    public static int logLevel = Log.VERBOSE;
    private static final String TAG = "LogUtil";

    private static void log(int priority, String msg) {
        if (logLevel != 0 && priority >= logLevel) {
            Log.println(priority, TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        log(Log.DEBUG, msg);
    }

    public static void i(String msg) {
        log(Log.INFO, msg);
    }

    public static void w(String msg) {
        log(Log.WARN, msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, msg);
    }
}
