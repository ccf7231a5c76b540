// Stand-in for SmartRefreshLayout: the older load-more listener (lower-case "more").
package com.scwang.smartrefresh.layout.api;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
