/*
 * Drives the two WheelViews found under the ids options1 and options2 in a given container.
 * setPicker looks the wheels up and fills them from two string lists. Positions, labels and cyclic
 * scrolling are then set on those wheels, and getCurrentItems reads both positions back. The
 * method shapes match the three-wheel holder, so some arguments have no wheel to use them.
 */
package com.pelmevia.seller.view.shopset;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.pelmevia.seller.R;

import java.util.ArrayList;

/**
 * 二级联动的ＶｉｅｗＨｏｌｄｅｒ
 *
 */

public class WheelTwoOptions {
    /**
     * 二级联动的view
     */
    private View view;
    /**
     * 滚轮控件
     */
    private WheelView wv_option1, wv_option2;
    /**
     * 两个选项是否要联动，默认不联动
     */
    private boolean linkage = false;

    /**
     * Only the container is stored here. The wheels are looked up in setPicker, so every method
     * except the constructor needs setPicker to have run first.
     */
    public WheelTwoOptions(View view) {
        super();
        // Kept for the lookups in setPicker; the wheel fields stay null until then.
        this.view = view;
    }

    /**
     * 设置两个滚轮的选中位置
     *
     * @param option1 第一个滚轮的位置
     * @param option2 第二个滚轮的位置
     * @param option3 There is no third wheel, so this is ignored.
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        // The linkage hook runs before the positions are set. itemSelected has an empty body, so
        // it changes nothing.
        if (linkage)
            itemSelected(option1, option2);
        // Positions are passed to the wheels as given, with no check against list length.
        wv_option1.setCurrentItem(option1);
        wv_option2.setCurrentItem(option2);
    }

    /**
     * 返回两个滚轮的位置, wheel 1 first.
     */
    public int[] getCurrentItems() {
        // A new array on each call, so the caller may keep or change it.
        int[] currentItems = new int[2];
        currentItems[0] = wv_option1.getCurrentItem();
        currentItems[1] = wv_option2.getCurrentItem();
        return currentItems;
    }

    /**
     * Every call looks the wheels up again, replaces their adapters and resets both positions to
     * 0. Call setCurrentItems after this, not before.
     */
    public void setPicker(ArrayList<String> options1Items, ArrayList<String> options2Items,
                          boolean linkage) {
        // Read only by setCurrentItems.
        this.linkage = linkage;
        // 第一项选项
        wv_option1 = (WheelView) view.findViewById(R.id.options1);
        wv_option1.setAdapter(new ArrayWheelAdapter<String>(options1Items, 4));
        // Wheel 1 starts at the first entry of its new list.
        wv_option1.setCurrentItem(0);
        // 第二项选项
        wv_option2 = (WheelView) view.findViewById(R.id.options2);
        // A null second list leaves wheel 2 with whatever adapter it already had.
        if (options2Items != null) {
            wv_option2.setAdapter(new ArrayWheelAdapter<String>(options2Items, 4));
        }
        // Reset to 0 even when the old adapter stays.
        wv_option2.setCurrentItem(0);

        // The same size is used on both wheels and is set again on every call.
        final int textSize = 15;
        wv_option1.setTextSize(textSize);
        wv_option2.setTextSize(textSize);
    }

    /**
     * 联动选中项，目前为空实现
     */
    private void itemSelected(int opt1Select, int opt2Select) {
    }

    /**
     * 设置选项的单位
     *
     * @param label1 单位
     */
    public void setLabels(String label1, String label2, String label3) {
        // label3 has no wheel. A null label leaves that wheel's label unchanged.
        if (label1 != null)
            wv_option1.setLabel(label1);
        if (label2 != null)
            wv_option2.setLabel(label2);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        // Both wheels share one flag.
        wv_option1.setCyclic(cyclic);
        wv_option2.setCyclic(cyclic);
    }
}
