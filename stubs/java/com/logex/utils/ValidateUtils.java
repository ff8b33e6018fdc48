/* Stand-in for the com.logex utils library: list, mobile number and password checks. */
package com.logex.utils;

import java.util.Collection;

public class ValidateUtils {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /** A mainland China mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** @return 0 valid, 1 shorter than 6, 2 longer than 16, 3 other than letters, digits and underscores */
    public static int checkPassword(String password) {
        if (password.length() < 6) {
            return 1;
        }
        if (password.length() > 16) {
            return 2;
        }
        return password.matches("\\w+") ? 0 : 3;
    }
}
