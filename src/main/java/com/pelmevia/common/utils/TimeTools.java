/*
 * Formats durations for display: milliseconds as a clock-style countdown, and minutes as Chinese
 * hour and minute text.
 */
package com.pelmevia.common.utils;

import java.util.Locale;

public class TimeTools {

    /**
     * 倒计时文字：毫秒转成 "时:分:秒"，例如 90000 为 "00:01:30"。
     */
    public static String getCountTimeByLong(long millis) {
        long totalSeconds = millis / 1000;
        // Hours are not capped at 24, so 90000000 ms gives 25:00:00.
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        // A fixed locale keeps the digits ASCII whatever the device language is.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * 分钟数转成文字，例如 45 为 "45分钟"，90 为 "1小时30分钟"，120 为 "2小时"。
     */
    public static String timeParse(long minutes) {
        long hours = minutes / 60;
        long rest = minutes % 60;
        if (hours == 0) {
            return rest + "分钟";
        }
        if (rest == 0) {
            return hours + "小时";
        }
        return hours + "小时" + rest + "分钟";
    }
}
