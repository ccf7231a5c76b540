/*
 * A delivery method together with its fee rules. It is parsed from the stored shop settings,
 * filled through setters when settings are edited and placed in ShipSettingBean for saving, and
 * reused in order details. Nothing is parsed or checked here, and every rule value stays a string.
 */
package com.pelmevia.common.entity.v3.shopset;

/**
 * 一种配送方式：type（"1" 到店，"2"，"3" 不配送，"5" 商家配送）和 sub_type（运费模板）、
 * 显示的说明文字 value，以及各项金额、距离（km）和送达时间（分钟），都是文本的数字，"0" 表示不设。
 */
public class DistributionBean {

    /**
     * The type code is compared as text, so only the exact strings listed above match.
     */
    private String type;
    private String sub_type;
    private String value;
    /**
     * base_price, gratis_price and min_price are independent strings. Each one must be parsed
     * separately before use.
     */
    private String base_price;
    private String gratis_price;
    private String min_price;
    /**
     * Distances are in km and may be decimal, so a value like "3.5" needs a decimal parse, not an
     * integer one.
     */
    private String distance;
    private String unit_distance;
    /**
     * unit_price belongs with unit_distance, and step_price with step_distance. The class keeps
     * them as four unrelated strings.
     */
    private String unit_price;
    private String step_distance;
    private String step_price;
    private String max_distance;
    /**
     * The delivery time in minutes, as text. Parse it before any arithmetic.
     */
    private String time;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getBase_price() {
        return base_price;
    }

    public void setBase_price(String base_price) {
        this.base_price = base_price;
    }

    public String getGratis_price() {
        return gratis_price;
    }

    public void setGratis_price(String gratis_price) {
        this.gratis_price = gratis_price;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getUnit_distance() {
        return unit_distance;
    }

    public void setUnit_distance(String unit_distance) {
        this.unit_distance = unit_distance;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getStep_distance() {
        return step_distance;
    }

    public void setStep_distance(String step_distance) {
        this.step_distance = step_distance;
    }

    public String getStep_price() {
        return step_price;
    }

    public void setStep_price(String step_price) {
        this.step_price = step_price;
    }

    public String getMax_distance() {
        return max_distance;
    }

    public void setMax_distance(String max_distance) {
        this.max_distance = max_distance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
