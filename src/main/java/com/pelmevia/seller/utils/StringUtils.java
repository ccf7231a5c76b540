/*
 * Formats numbers with exactly three decimals, rounding half up; the String overload parses first
 * and then passes the result to the double one.
 */
package com.pelmevia.seller.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class StringUtils {

    /**
     * 数字保留三位小数（四舍五入），例如 5 为 "5.000"。
     */
    public static String floadFormatStrThreePoint(double value) {
        DecimalFormat format = new DecimalFormat("0.000");
        // HALF_UP replaces DecimalFormat's default HALF_EVEN, so 0.0625 becomes "0.063" and not
        // "0.062".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * 数字串保留三位小数；不是数字时抛 NumberFormatException。
     */
    public static String floadFormatStrThreePoint(String value) {
        return floadFormatStrThreePoint(Double.parseDouble(value));
    }
}
