/*
 * Share data for a coupon. The setters let the values be set on the client as well as parsed from
 * a reply.
 */
package com.pelmevia.common.entity.v3.shopset;

/**
 * 分享优惠券用的标题、链接和图片地址。
 */
public class CouponResult {

    private String title;
    private String link;
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
