/*
 * Binds four WheelView widgets inside a given container view and reads back their positions.
 * setPicker is the required first step: it looks up the wheels by id, puts the first list on
 * wheels one and three and the second list on wheels two and four, resets each wheel to position 0
 * and sets a common text size. setCurrentItems, getCurrentItems, setLabels and setCyclic act on
 * the wheel fields assigned there, so they need setPicker to have run. Selection listeners are
 * attached only when linkage is on.
 */
package com.pelmevia.seller.view.shopset;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.pelmevia.seller.R;

import java.util.ArrayList;

/**
 * 四级联动的ＶｉｅｗＨｏｌｄｅｒ
 *
 */

public class WheelFourOptions {
    /**
     * 四级联动的view
     */
    private View view;
    /**
     * 滚轮控件
     */
    private WheelView wv_option1, wv_option2, wv_option3, wv_option4;
    /**
     * 滚轮选项
     */
    private ArrayList<String> mOptions1Items = new ArrayList<String>(), mOptions2Items = new ArrayList<String>();
    /**
     * 选中监听器
     */
    private OnItemSelectedListener wheelListener_option1, wheelListener_option2, wheelListener_option3, wheelListener_option4;
    /**
     * 两个选项是否要联动，默认不联动
     */
    private boolean linkage = false;

    public WheelFourOptions(View view) {
        super();
        this.view = view;
        setView(view);
    }

    /**
     * 获取四级联动的view
     */
    public View getView() {
        return this.view;
    }

    /**
     * 设置四级联动的view
     */
    public void setView(View v) {
        this.view = v;
    }

    /**
     * 设置四个滚轮的选中位置
     *
     * @param option1 指定的位置
     */
    public void setCurrentItems(int option1, int option2, int option3, int option4) {
        // With linkage on, itemSelected receives the first two positions before any wheel moves.
        if (linkage)
            itemSelected(option1, option2);
        wv_option1.setCurrentItem(option1);
        wv_option2.setCurrentItem(option2);
        wv_option3.setCurrentItem(option3);
        wv_option4.setCurrentItem(option4);
    }

    /**
     * 返回四个滚轮包含的位置信息
     */
    public int[] getCurrentItems() {
        // Order matches the wheels: index 0 is wheel one, up to index 3 for wheel four.
        int[] currentItems = new int[4];
        currentItems[0] = wv_option1.getCurrentItem();
        currentItems[1] = wv_option2.getCurrentItem();
        currentItems[2] = wv_option3.getCurrentItem();
        currentItems[3] = wv_option4.getCurrentItem();
        return currentItems;
    }

    /**
     * 设置初始选项
     *
     * @param optionsItems
     */
    public void setPicker(ArrayList<String> optionsItems) {
        // With a null second list, wheels two and four get no adapter from this call but are still
        // reset to position 0.
        this.setPicker(optionsItems, null, false);
    }

    public void setPicker(ArrayList<String> options1Items, ArrayList<String> options2Items,
                          boolean linkage) {
        // Every call overwrites both lists and the linkage flag, so a second setPicker replaces
        // the earlier setup.
        this.linkage = linkage;
        this.mOptions1Items = options1Items;
        this.mOptions2Items = options2Items;
        // 第一项选项
        wv_option1 = (WheelView) view.findViewById(R.id.options1);
        wv_option1.setAdapter(new ArrayWheelAdapter<String>(options1Items, 4));
        wv_option1.setCurrentItem(0);
        // 第二项选项
        wv_option2 = (WheelView) view.findViewById(R.id.options2);
        // A null second list skips only the adapter; the wheel is still looked up and reset, so
        // any adapter it already had stays in place.
        if (options2Items != null) {
            wv_option2.setAdapter(new ArrayWheelAdapter<String>(options2Items, 4));
        }
        wv_option2.setCurrentItem(0);
        // 第三项选项
        wv_option3 = (WheelView) view.findViewById(R.id.options3);
        // Wheel three reuses the first list, so wheels one and three always show the same items,
        // as do wheels two and four.
        wv_option3.setAdapter(new ArrayWheelAdapter<String>(options1Items, 4));
        wv_option3.setCurrentItem(0);
        // 第四选项
        wv_option4 = (WheelView) view.findViewById(R.id.options4);
        if (options2Items != null) {
            wv_option4.setAdapter(new ArrayWheelAdapter<String>(options2Items, 4));
        }
        wv_option4.setCurrentItem(0);

        final int textSize = 15;
        wv_option1.setTextSize(textSize);
        wv_option2.setTextSize(textSize);
        wv_option3.setTextSize(textSize);
        wv_option4.setTextSize(textSize);
        // -----条目选中监听器
        wheelListener_option1 = new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
            }
        };
        wheelListener_option2 = new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
            }
        };
        wheelListener_option3 = new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
            }
        };
        wheelListener_option4 = new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
            }
        };
        // A listener is attached only with linkage on and a non-null list for that wheel; with
        // linkage off, no wheel gets a listener here.
        if (options1Items != null && linkage)
            wv_option1.setOnItemSelectedListener(wheelListener_option1);
        if (options2Items != null && linkage) {
            wv_option2.setOnItemSelectedListener(wheelListener_option2);
        }
        if (options1Items != null && linkage)
            wv_option3.setOnItemSelectedListener(wheelListener_option3);
        if (options2Items != null && linkage) {
            wv_option4.setOnItemSelectedListener(wheelListener_option4);
        }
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
        // label1 goes to wheel one and label2 to wheel two; a null label leaves that wheel's label
        // untouched.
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
        // All four wheels share one cyclic flag.
        wv_option1.setCyclic(cyclic);
        wv_option2.setCyclic(cyclic);
        wv_option3.setCyclic(cyclic);
        wv_option4.setCyclic(cyclic);
    }
}
