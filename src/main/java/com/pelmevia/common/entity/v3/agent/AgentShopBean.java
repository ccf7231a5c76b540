/*
 * Per-shop points row on the agent screen. The server values are read-only except agent_points and
 * real_points, which the page rewrites after an edit. The click and edit flags live only on the
 * client.
 */
package com.pelmevia.common.entity.v3.agent;

/**
 * 代理名下的一家店铺的扣点：平台、代理和合计扣点都是文本的数字。
 * click（可编辑）和 edit（已修改）是页面自己设的标记。
 */
public class AgentShopBean {

    private String shop_id;
    private String shop_name;
    private String plat_points;
    private String agent_points;
    private String real_points;
    private String max_proportion;
    /**
     * Primitive booleans default to false, so every parsed shop starts non-editable and unedited
     * until the page sets these flags.
     */
    private boolean click;
    private boolean edit;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getPlat_points() {
        return plat_points;
    }

    public String getAgent_points() {
        return agent_points;
    }

    public void setAgent_points(String agent_points) {
        this.agent_points = agent_points;
    }

    public String getReal_points() {
        return real_points;
    }

    public void setReal_points(String real_points) {
        this.real_points = real_points;
    }

    public String getMax_proportion() {
        return max_proportion;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
