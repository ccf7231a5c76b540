/*
 * Checks a national ID number by its format, by the embedded birth date through isDate and, for
 * 18-character numbers, by the final check character computed from WEIGHTS and CHECK_CODES.
 */
package com.pelmevia.seller.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号校验。
 */
public class IdcardValidator {

    /** 18 位号码前 17 位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和除以 11 的余数对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 15 位或 18 位身份证号是否合格：18 位的检查出生日期和校验码（末位 x 大小写均可），
     * 15 位的检查出生日期（yyMMdd）。
     */
    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.length() == 15) {
            // A 15-digit number holds a two-digit year, which is read as 19yy; characters 7 to 12
            // are the date.
            return idcard.matches("\\d{15}") && isDate("19" + idcard.substring(6, 12));
        }
        if (idcard.length() != 18 || !idcard.matches("\\d{17}[\\dxX]")) {
            return false;
        }
        // Characters 7 to 14 hold the birth date as yyyyMMdd.
        if (!isDate(idcard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight, and sum % 11 picks the
            // expected check character; a sum of 200 leaves remainder 2, which maps to 'X'.
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        // Upper-casing lets a trailing lowercase x match 'X'.
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /** yyyyMMdd 是否为不晚于今天的真实日期 */
    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible dates such as 19990230 instead of rolling them
        // into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // A birth date later than the present moment fails; today passes, because its midnight
            // is not after now.
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
