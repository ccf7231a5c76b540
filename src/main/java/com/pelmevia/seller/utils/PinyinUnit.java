/*
 * Plain data for one segment of a name, read through getters only. The list of readings starts
 * empty and the getter returns that same list, so callers fill it in place.
 */
package com.pelmevia.seller.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 名字中的一段：一个汉字（pinyin 为 true，它的各个读音在 getPinyinBaseUnitIndex 中），或一段非汉字。
 * startPosition 为这一段在名字中的起始位置。
 */
public class PinyinUnit {

    private boolean pinyin;
    private int startPosition;
    private List<PinyinBaseUnit> pinyinBaseUnitIndex = new ArrayList<>();

    public boolean isPinyin() {
        return pinyin;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public List<PinyinBaseUnit> getPinyinBaseUnitIndex() {
        return pinyinBaseUnitIndex;
    }
}
