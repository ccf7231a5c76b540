/*
 * Binds string lists to up to four wheel pickers, found by fixed ids inside a host view, and reads
 * back their selected indices. One of the setup methods (the four-list setPicker or setPicker1)
 * must run first, because only they look the wheels up. The label, cyclic and current-item methods
 * act only on wheels that have already been found. The one- and two-argument setPicker overloads
 * end in the four-list form with the extra lists null, so wheels two to four are found and sized
 * but get no new adapter.
 */
package com.pelmevia.seller.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.pelmevia.seller.R;

import java.util.ArrayList;

public class WheelOptions1 {
    private View view;
    /**
     * Stays null until a setup method assigns it. setPicker1 assigns only the first two wheels,
     * which is why several methods below test wheels three and four for null.
     */
    private WheelView wv_option1;
    private WheelView wv_option2;
    private WheelView wv_option3;
    private WheelView wv_option4;

    private OnItemSelectedListener wheelListener_option1;
    private OnItemSelectedListener wheelListener_option2;

    private ArrayList<String> mOptionsItems;
    private ArrayList<String> mOptions1Items;
    private ArrayList<String> mOptions2Items;
    private ArrayList<String> mOptions3Items;
    private ArrayList<String> mOptions4Items;

    /**
     * Stored by both setup methods. When true, setCurrentItems calls itemSelected before it moves
     * the wheels.
     */
    private boolean linkage = false;

    /**
     * The view must contain the wheel ids used by whichever setup method is called later, since
     * the lookups are not null-checked.
     */
    public WheelOptions1(View view) {
        super();
        this.view = view;
        setView(view);
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * @Description: 不联动情况下
     */
    public void setPicker(ArrayList<String> options) {
        // Same as the four-list form with lists two to four null and linkage off, so only the
        // first wheel gets an adapter.
        setPicker(options, null, null, null, false);
    }

    /**
     * @Description: 二级联动
     */
    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2, boolean linkage) {
        // Passes only options1 on to the single-list form; options2 and linkage are not used.
        setPicker(options1);
    }

    /**
     * 四级联动
     */
    public void setPicker(ArrayList<String> options1,
                          ArrayList<String> options2, ArrayList<String> options3, ArrayList<String> options4,
                          boolean linkage) {
        this.linkage = linkage;

        this.mOptions1Items = options1;
        this.mOptions2Items = options2;
        this.mOptions3Items = options3;
        this.mOptions4Items = options4;
        // 一级联动情况下
        wv_option1 = (WheelView) view.findViewById(R.id.options1);
        wv_option1.setAdapter(new ArrayWheelAdapter(mOptions1Items, 4));// 设置显示的数据
        wv_option1.setCurrentItem(0);// 初始化时显示的数据

        wv_option2 = (WheelView) view.findViewById(R.id.options2);
        if (mOptions2Items != null) {
            wv_option2.setAdapter(new ArrayWheelAdapter(mOptions2Items, 4));
        }
        // Copies wheel one's index, which was just set to 0, so wheel two also starts at 0.
        wv_option2.setCurrentItem(wv_option1.getCurrentItem());

        wv_option3 = (WheelView) view.findViewById(R.id.options3);
        if (mOptions3Items != null) {
            wv_option3.setAdapter(new ArrayWheelAdapter(mOptions3Items, 4));
        }
        wv_option3.setCurrentItem(wv_option3.getCurrentItem());

        wv_option4 = (WheelView) view.findViewById(R.id.options4);
        if (mOptions4Items != null) {
            wv_option4.setAdapter(new ArrayWheelAdapter(mOptions4Items, 4));
        }
        wv_option4.setCurrentItem(wv_option4.getCurrentItem());

        // 设置字体大小
        int textSize =15;
        // All four wheels get the same text size, even those whose list was null and that got no
        // adapter.
        wv_option1.setTextSize(textSize);
        wv_option2.setTextSize(textSize);
        wv_option3.setTextSize(textSize);
        wv_option4.setTextSize(textSize);
    }

    /**
     * Two-wheel setup that fills only options1 and options2 and resets both to index 0. It stores
     * options in mOptionsItems rather than mOptions2Items, and leaves wv_option3 and wv_option4 as
     * they were, which is null on a fresh instance.
     */
    public void setPicker1(ArrayList<String> options1, ArrayList<String> options, boolean linkage) {
        this.linkage = linkage;

        this.mOptions1Items = options1;
        this.mOptionsItems = options;

        wv_option1 = (WheelView) view.findViewById(R.id.options1);
        wv_option1.setAdapter(new ArrayWheelAdapter(mOptions1Items, 4));// 设置显示的数据
        wv_option1.setCurrentItem(0);// 初始化时显示的数据

        wv_option2 = (WheelView) view.findViewById(R.id.options2);
        wv_option2.setAdapter(new ArrayWheelAdapter(mOptionsItems, 4));
        wv_option2.setCurrentItem(0);

        // 设置字体大小

        int textSize =15;
        wv_option1.setTextSize(textSize);
        wv_option2.setTextSize(textSize);
    }

    /**
     * A non-null label3 needs a prior four-list setPicker, since wv_option3 is used without a null
     * test. A null label leaves that wheel's label unchanged.
     */
    public void setLabels(String label1, String label2, String label3) {
        if (label1 != null)
            wv_option1.setLabel(label1);
        if (label2 != null)
            wv_option2.setLabel(label2);
        if (label3 != null)
            wv_option3.setLabel(label3);
    }

    /**
     * Works after either setup method, because wheels three and four are skipped while they are
     * still null.
     */
    public void setCyclic(boolean cyclic) {
        wv_option1.setCyclic(cyclic);
        wv_option2.setCyclic(cyclic);
        if (wv_option3 != null)
            wv_option3.setCyclic(cyclic);
        if (wv_option4 != null)
            wv_option4.setCyclic(cyclic);
    }

    /**
     * @Description: 分别设置第一二三级是否循环滚动
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        // Unlike the one-argument form, this uses wheel three without a null test, so it needs the
        // four-list setPicker to have run first.
        wv_option1.setCyclic(cyclic1);
        wv_option2.setCyclic(cyclic2);
        wv_option3.setCyclic(cyclic3);
    }

    public void setOption2Cyclic(boolean cyclic) {
        wv_option2.setCyclic(cyclic);
    }

    public void setOption3Cyclic(boolean cyclic) {
        wv_option3.setCyclic(cyclic);
    }

    /**
     * Always returns four slots in wheel order. A wheel that was never found leaves 0 in its slot,
     * so after only setPicker1 the result looks like {i1, i2, 0, 0}.
     */
    public int[] getCurrentItems() {
        int[] currentItems = new int[4];
        currentItems[0] = wv_option1.getCurrentItem();
        currentItems[1] = wv_option2.getCurrentItem();
        if (wv_option3 != null) {
            currentItems[2] = wv_option3.getCurrentItem();
        }
        if (wv_option4 != null) {
            currentItems[3] = wv_option4.getCurrentItem();
        }
        return currentItems;
    }

    /**
     * Wheel four is never moved here, and wheel three is skipped while null. The indices go
     * straight to the wheels with no range check in this method.
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        if (linkage)
            itemSelected(option1, option2, option3);
        wv_option1.setCurrentItem(option1);
        wv_option2.setCurrentItem(option2);
        if (wv_option3 != null) {
            wv_option3.setCurrentItem(option3);
        }
    }

    private void itemSelected(int opt1, int opt2, int opt3) {
    }
}
