/*
 * Formats an epoch-millisecond timestamp down to the hour, with year, month, day and hour labels,
 * in the default time zone.
 */
package com.dalbenix.securitycommunity.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {
    public static String formatDate(long date) {
        return new SimpleDateFormat("yyyy年-MM月-dd日-HH时", Locale.getDefault()).format(new Date(date));
    }
}
