/*
 * Holds one page of the agent points screen. The two ratio strings apply to the whole page, while
 * each shop in shop_list carries its own points.
 */
package com.pelmevia.common.entity.v3.agent;

import java.util.List;

/**
 * 代理扣点页的一页数据：最大扣点比例、统一扣点比例（都是文本的数字）和店铺列表。
 */
public class AgentPointBean {

    private String max_proportion;
    private String unified_points;
    /**
     * There is no initializer, so the list stays null unless the parsed reply sets it. Check it
     * before iterating.
     */
    private List<AgentShopBean> shop_list;

    public String getMax_proportion() {
        return max_proportion;
    }

    public String getUnified_points() {
        return unified_points;
    }

    public List<AgentShopBean> getShop_list() {
        return shop_list;
    }
}
