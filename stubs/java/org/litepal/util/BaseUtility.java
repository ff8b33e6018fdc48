/* Stand-in for LitePal's BaseUtility: table and column names are kept in lower case. */
package org.litepal.util;

import java.util.Locale;

public class BaseUtility {

    public static String changeCase(String name) {
        return name == null ? null : name.toLowerCase(Locale.US);
    }
}
