/*
 * Produces request signatures and query strings: refreshTimestamp records the current time, and
 * sign hashes the MyConstant key followed by that recorded time, so refreshTimestamp must be
 * called first for the two to match; before the first refresh, 0 is used.
 */
package com.dalbenix.securitycommunity.util;

import com.dalbenix.securitycommunity.SCApplication;
import com.dalbenix.securitycommunity.jni.MyConstant;

import java.util.Map;

public class RequestSigner {

    private static long lastTimestamp;

    public static String sign() {
        return Md5Util.md5(MyConstant.getKey(SCApplication.getInstance()) + lastTimestamp).toUpperCase();
    }

    public static String buildQuery(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        for (String key : params.keySet()) {
            builder.append(key).append("=").append(params.get(key)).append("&");
        }
        return builder.toString();
    }

    public static String refreshTimestamp() {
        lastTimestamp = System.currentTimeMillis();
        return String.valueOf(lastTimestamp);
    }
}
