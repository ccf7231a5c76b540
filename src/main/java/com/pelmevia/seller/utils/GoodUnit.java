/*
 * Gives the unit text shown with a goods quantity, with a fallback when the merchant left the unit
 * blank.
 */
package com.pelmevia.seller.utils;

import android.text.TextUtils;

public class GoodUnit {

    /** 商家没填单位时显示的单位 */
    private static final String DEFAULT_UNIT = "份";

    /**
     * 商品单位的显示文字：商家填写的单位，没填时为 "份"。
     */
    public static String getUnit(String unit) {
        // TextUtils.isEmpty treats both null and "" as blank; a unit made of spaces is kept as it
        // is.
        return TextUtils.isEmpty(unit) ? DEFAULT_UNIT : unit;
    }
}
