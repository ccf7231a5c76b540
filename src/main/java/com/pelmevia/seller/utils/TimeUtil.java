/*
 * Converts between second-based timestamps, held as decimal strings or longs, and formatted dates.
 * Every method builds its own SimpleDateFormat with Locale.CHINA and the device's default time
 * zone, so no formatter is shared between calls or threads.
 */
package com.pelmevia.seller.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具。服务器和这里的“时间戳”都是秒（十进制数字串），只有 timefromStr2 和 timefromYear 收毫秒。
 */
public class TimeUtil {

    /**
     * 当前时间的秒数，例如 "1700000000"。
     */
    public static String getTime() {
        // Integer division drops the milliseconds, so 1700000000999 ms gives "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 按 format 解析 date，返回它的秒数。解析不了时返回 "0"。
     */
    public static String getTime(String date, String format) {
        try {
            // parse reads from the start and ignores any text after a matching date; a mismatch at
            // the start ends in the catch and returns "0".
            Date d = new SimpleDateFormat(format, Locale.CHINA).parse(date);
            return String.valueOf(d.getTime() / 1000);
        } catch (ParseException e) {
            return "0";
        }
    }

    /**
     * 秒数（数字串）按 format 格式化。time 不是数字时抛 NumberFormatException。
     */
    public static String timeToStr(String time, String format) {
        // The seconds are multiplied by 1000 before Date gets them, so "0" with yyyy-MM-dd gives
        // 1970-01-01 in a UTC+8 time zone.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(time) * 1000));
    }

    /**
     * 秒数转成 yyyy-MM-dd。
     */
    public static String timefromStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time * 1000));
    }

    /**
     * 毫秒数转成 yyyy-MM-dd。
     */
    public static String timefromStr2(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 毫秒数所在的年份，例如 "2024"。
     */
    public static String timefromYear(long millis) {
        return new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date(millis));
    }
}
