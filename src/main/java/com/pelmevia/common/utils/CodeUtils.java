package com.pelmevia.common.utils;

import java.util.regex.Pattern;

public class CodeUtils {

    /** 非负数，最多三位小数；输入中途的 "5."、以小数点开头的 "." 和 ".5" 也算合格（扣点比例页在完成时再把它们换成数） */
    private static final Pattern RATIO = Pattern.compile("^(?=.)(0|[1-9]\\d*)?(\\.\\d{0,3})?$");

    /**
     * 检查输入的比例是否合格。
     */
    public static boolean CheckCode(CharSequence code) {
        // Null is rejected, and the lookahead rejects the empty string; leading zeros such as 01
        // and four decimals such as 1.2345 also fail.
        return code != null && RATIO.matcher(code).matches();
    }
}
