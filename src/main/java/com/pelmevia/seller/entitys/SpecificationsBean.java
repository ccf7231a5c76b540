/*
 * Four lists of specification values, for colour, size, material and model. Each list has a getter
 * and setter, so the object can be built on screen and serialised as a whole. Any list left unset
 * stays null, so code reading the object back must check each list.
 */
package com.pelmevia.seller.entitys;

import java.util.List;

/**
 * Describe: 商品规格(颜色、尺寸、材质、型号), 以JSON传给上一页
 */
public class SpecificationsBean {
    private List<String> color;
    private List<String> size;
    private List<String> material;
    private List<String> model;

    public List<String> getColor() {
        return color;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }

    public List<String> getSize() {
        return size;
    }

    public void setSize(List<String> size) {
        this.size = size;
    }

    public List<String> getMaterial() {
        return material;
    }

    public void setMaterial(List<String> material) {
        this.material = material;
    }

    public List<String> getModel() {
        return model;
    }

    public void setModel(List<String> model) {
        this.model = model;
    }
}
