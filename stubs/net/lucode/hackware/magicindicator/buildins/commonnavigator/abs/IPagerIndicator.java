// Stand-in for net.lucode.hackware.magicindicator: the mark drawn under the selected tab title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * The library's indicator takes title position data and scroll offsets instead of a title view.
 */
public interface IPagerIndicator {
    /** 选中的标题变了；标题与指示器在同一个父容器里，按标题的位置绘制 */
    void onTitleSelected(View titleView);
}
