/*
 * Holds one WheelView found inside a given container and exposes its position. setPicker must come
 * first: it looks the wheel up by id, fills it from the list, resets it to position 0 and sets
 * text size 15. setCurrentItems, getCurrentItems and setCyclic all use the wheel assigned there.
 */
package com.pelmevia.seller.view.shopset;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.pelmevia.seller.R;

import java.util.ArrayList;

/**
 * 单级选项的ＶｉｅｗＨｏｌｄｅｒ
 *
 */

public class WheelOptions {
    /**
     * 单级联动的view
     */
    private View view;
    /**
     * 滚轮控件
     */
    private WheelView wv_option1;
    /**
     * 滚轮选项
     */
    private ArrayList<String> mOptionsItems = new ArrayList<String>();
    /**
     * 选中监听器
     */
    private OnItemSelectedListener wheelListener_option1;
    /**
     * 选项是否要联动，默认不联动
     */
    private boolean linkage = false;

    public WheelOptions(View view) {
        super();
        this.view = view;
        setView(view);
    }

    /**
     * 获取单级选项的view
     */
    public View getView() {
        return this.view;
    }

    /**
     * 设置单级选项的view
     */
    public void setView(View v) {
        this.view = v;
    }

    /**
     * 设置选中的第一项位置
     *
     * @param option1 指定的位置
     */
    public void setCurrentItems(int option1) {
        wv_option1.setCurrentItem(option1);
    }

    /**
     * 返回滚轮当前的位置
     */
    public int getCurrentItems() {
        // Returns a zero-based index into the list last given to setPicker.
        int currentItems = wv_option1.getCurrentItem();
        return currentItems;
    }

    /**
     * 设置初始选项
     *
     * @param optionsItems
     */
    public void setPicker(ArrayList<String> optionsItems) {
        this.mOptionsItems = optionsItems;
        // 第一项选项
        wv_option1 = (WheelView) view.findViewById(R.id.options1);
        // Each setPicker call replaces the adapter and resets the position to 0, so any wanted
        // selection must be set after filling.
        wv_option1.setAdapter(new ArrayWheelAdapter<String>(optionsItems, 8));
        wv_option1.setCurrentItem(0);
        final int textSize = 15;
        wv_option1.setTextSize(textSize);
        // -----条目选中监听器
        wheelListener_option1 = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        };
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        wv_option1.setCyclic(cyclic);
    }
}
