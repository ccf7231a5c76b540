package com.pelmevia.seller.entitys2;

/**
 * The rates of one goods category as text: zt_scale, ps_scale, jf_scale and xp_scale. edit and
 * update (changed since loading) are set by the screen.
 */
public class ScaleBean {

    private String scale_id;
    private String cate_name;
    private String zt_scale;
    private String ps_scale;
    private String jf_scale;
    private String xp_scale;
    private boolean edit;
    private boolean update;

    public String getScale_id() {
        return scale_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getZt_scale() {
        return zt_scale;
    }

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

    public void setXp_scale(String xp_scale) {
        this.xp_scale = xp_scale;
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
