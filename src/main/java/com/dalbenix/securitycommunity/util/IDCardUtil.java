/*
 * Validates 18-digit resident ID numbers in three stages after normalizing spaces and case. A
 * format check returns false on failure; a strict birth date check and a weighted checksum then
 * throw with a message.
 */
package com.dalbenix.securitycommunity.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 18位身份证号校验：格式、出生日期、校验码
 */
public class IDCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static class IDCardValidateException extends Exception {
        public IDCardValidateException(String message) {
            super(message);
        }
    }

    /**
     * @return 格式不是18位号码时返回false，出生日期或校验码错误时抛出异常
     */
    public static boolean validate(String idCard) throws IDCardValidateException {
        String card = formatIdCard(idCard);
        // The pattern requires one nonzero digit, then 16 digits, then a final digit or X; null
        // input also returns false.
        if (card == null || !card.matches("[1-9]\\d{16}[0-9X]")) {
            return false;
        }
        // Characters 7 through 14 hold the birth date as yyyyMMdd.
        String birthday = card.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible dates such as 19990231 instead of rolling them
        // over into March.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            if (date.after(new Date()) || Integer.parseInt(birthday.substring(0, 4)) < 1900) {
                throw new IDCardValidateException("身份证号出生日期无效!");
            }
        } catch (ParseException e) {
            throw new IDCardValidateException("身份证号出生日期无效!");
        }
        int sum = 0;
        // Subtracting '0' gives each digit's numeric value; the pattern has already ensured that
        // the first 17 characters are digits.
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        // For example, a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X.
        if (CHECK_CODES[sum % 11] != card.charAt(17)) {
            throw new IDCardValidateException("身份证号校验码错误!");
        }
        return true;
    }

    /**
     * 去掉空格，末位x转为大写
     */
    public static String formatIdCard(String idCard) {
        // For example, " 1101 05x" becomes "110105X"; null is returned as null.
        return idCard == null ? null : idCard.replace(" ", "").toUpperCase(Locale.US);
    }
}
