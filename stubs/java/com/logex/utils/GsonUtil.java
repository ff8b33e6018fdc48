/* Stand-in for the com.logex utils library: the one shared Gson instance. */
package com.logex.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
