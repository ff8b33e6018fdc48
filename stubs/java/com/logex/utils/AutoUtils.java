/* Stand-in for the com.logex utils library: adapts an activity's screen density to the app's 750 x 1344 design. */
package com.logex.utils;

import android.app.Activity;

public class AutoUtils {

    public static void adaptActivity(Activity activity) {
        ViewInjector.adaptScreen(activity, true, 750, 1344);
    }
}
