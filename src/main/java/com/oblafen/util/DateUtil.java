/*
 * Formats epoch milliseconds and parses date strings with a given SimpleDateFormat pattern, using
 * the default locale and time zone.
 */
package com.oblafen.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    /**
     * 将长整型转换成格式化的日期字符串
     */
    public static String formatDate(long millisecond, String formatter) {
        SimpleDateFormat DFormat = new SimpleDateFormat(formatter);
        return DFormat.format(new Date(millisecond));
    }

    public static long parseDate(String s, String format) {
        // A string that cannot be parsed leaves the result at 0, the same value as the epoch
        // itself.
        long result = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        try {
            result = dateFormat.parse(s).getTime();
        } catch (ParseException e) {
        }
        return result;
    }
}
