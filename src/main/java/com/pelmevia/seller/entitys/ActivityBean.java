/*
 * Holds five string fields behind plain getters and setters. Nothing here checks or defaults them,
 * so each field stays null until its setter runs or a deserializer fills it.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;

/**
 * Serializable lets Java serialization write out a whole instance. With no serialVersionUID
 * declared, the default one is computed from the class shape, so adding or renaming a field
 * changes it.
 */
public class ActivityBean implements Serializable {
    private String waist;
    private String recommend;
    private String activity;
    private String banner;
    private String headline;

    public String getWaist() {
        return waist;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }
}
