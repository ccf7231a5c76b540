/*
 * Holds one category's commission rates and two local flags for an editing screen. Only the three
 * rates and the flags have setters; the id and name are read-only, so edits change rates without
 * changing which category they belong to.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 分类佣金比例
 */
public class CommissionRateBean {
    private String scale_id;
    private String cate_name;//分类名称
    private String zt_scale;//自提比例
    private String ps_scale;//配送比例
    private String jf_scale;//乐分比例
    /**
     * Starts false, and nothing in this class sets it besides its setter.
     */
    private boolean edit;//本地:是否编辑中
    /**
     * Starts false; setting it does not change the rates themselves.
     */
    private boolean update;//本地:是否修改过

    public String getScale_id() {
        return scale_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getZt_scale() {
        return zt_scale;
    }

    /**
     * Stores the text as given with no validation, so callers must check the format first.
     */
    public void setZt_scale(String zt_scale) {
        this.zt_scale = zt_scale;
    }

    public String getPs_scale() {
        return ps_scale;
    }

    public void setPs_scale(String ps_scale) {
        this.ps_scale = ps_scale;
    }

    public String getJf_scale() {
        return jf_scale;
    }

    public void setJf_scale(String jf_scale) {
        this.jf_scale = jf_scale;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
