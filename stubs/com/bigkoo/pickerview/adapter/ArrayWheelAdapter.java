// Stand-in for Android-PickerView: wheel items taken from a list.
package com.bigkoo.pickerview.adapter;

import java.util.List;

/**
 * The length argument is only stored and never read here.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;
    private final int length;

    /** length 是原库中条目的最大显示宽度，这里只保存 */
    public ArrayWheelAdapter(List<T> items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }
}
