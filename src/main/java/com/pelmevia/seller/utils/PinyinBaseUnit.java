/*
 * Plain holder for one reading, which is read only through getPinyin.
 */
package com.pelmevia.seller.utils;

/**
 * 一个读音：汉字的一个拼音，或非汉字的原字符串。
 */
public class PinyinBaseUnit {

    private String pinyin;

    public String getPinyin() {
        return pinyin;
    }
}
