/*
 * Holds one scale record as four strings: scale_id and the values zt_scale, jf_scale and ps_scale.
 * The only constructor takes all four, so each new instance starts filled. Implementing
 * Serializable lets an instance go through Java serialization.
 */
package com.pelmevia.seller.business;

import java.io.Serializable;

public class CateScaleBean implements Serializable {

    private String scale_id;
    private String zt_scale;
    private String jf_scale;
    private String ps_scale;

    /**
     * Values are stored exactly as given, with no checks, so null or non-numeric strings pass
     * through to whoever reads them.
     */
    public CateScaleBean(String scale_id, String zt_scale, String jf_scale, String ps_scale) {
        this.scale_id = scale_id;
        this.zt_scale = zt_scale;
        this.jf_scale = jf_scale;
        this.ps_scale = ps_scale;
    }

    public String getScale_id() {
        return scale_id;
    }

    public void setScale_id(String scale_id) {
        this.scale_id = scale_id;
    }

    public String getZt_scale() {
        return zt_scale;
    }

    public void setZt_scale(String zt_scale) {
        this.zt_scale = zt_scale;
    }

    public String getJf_scale() {
        return jf_scale;
    }

    public void setJf_scale(String jf_scale) {
        this.jf_scale = jf_scale;
    }

    public String getPs_scale() {
        return ps_scale;
    }

    public void setPs_scale(String ps_scale) {
        this.ps_scale = ps_scale;
    }

}
