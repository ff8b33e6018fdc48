/* Stand-in for LitePal's DBUtility: a model's table is named after its class. */
package org.litepal.util;

public class DBUtility {

    public static String getTableNameByClassName(String className) {
        if (className == null) {
            return null;
        }
        return className.substring(className.lastIndexOf('.') + 1).replace('$', '_');
    }
}
