/*
 * Turns a millisecond epoch timestamp, given as a string, into a date string in the device's
 * default locale. Any parse failure is printed and yields "".
 */
package com.zallalia.cyanrent.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {
    public static SimpleDateFormat dateFormat;
    /**
     * Gives a date such as "2020-03-05". Input that is not a whole number, such as "abc" or null,
     * returns "".
     */
    public static String format(String timeStamp) {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String temp = "";
        try {
            long timeLong = Long.parseLong(timeStamp);
            temp = dateFormat.format(timeLong);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * The pattern has a newline, so the result is two lines: month/day on the first, 24-hour time
     * on the second.
     */
    public static String formatMsg(String timeStamp) {
        dateFormat = new SimpleDateFormat("MM/dd\nHH:mm", Locale.getDefault());
        String temp = "";
        try {
            long timeLong = Long.parseLong(timeStamp);
            temp = dateFormat.format(timeLong);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }
}
