/*
 * Null-safe emptiness checks for lists, where a null list counts as empty.
 */
package com.dalbenix.securitycommunity.util;

import java.util.List;

public class ListUtil {
    public static <T> boolean isNotEmpty(List<T> list) {
        return list != null && list.size() > 0;
    }

    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }
}
