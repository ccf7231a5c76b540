/*
 * Checks in one call that a collection is both non-null and non-empty.
 */
package com.pelmevia.seller.utils;

import java.util.Collection;

public class Utils {

    /**
     * 集合不为 null 且至少有一个元素。
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
