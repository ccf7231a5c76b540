// Stand-in for the Baidu location SDK's fix (a location device): position, accuracy, city and district.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;
    private final String district;

    /**
     * Package-private and without setters; the Baidu SDK's BDLocation has a public constructor and
     * setters.
     */
    BDLocation(double latitude, double longitude, float radius, String city, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
