/*
 * A plain data holder whose three text fields are read and written only through the matching
 * getters and setters; nothing here checks them, so null or empty values pass through unchanged.
 */
package com.pelmevia.seller.entitys2;

import java.io.Serializable;

/**
 * A business circle picked on the map: its name and position as text. It travels between screens
 * as an Intent extra, and the picked list is sent to the server as JSON built from the getters.
 */
public class CircleBean implements Serializable {

    private String name;
    /**
     * Longitude and latitude stay text, and nothing here parses or range-checks them.
     */
    private String longitude;
    private String latitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
