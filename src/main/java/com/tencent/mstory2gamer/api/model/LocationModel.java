/*
 * Holds a reported location: only address and city can be read back, while the other fields are
 * set and left for whatever serializes the object's fields.
 */
package com.tencent.mstory2gamer.api.model;

/**
 * The user's location as reported to the platform (sent as JSON).
 */
public class LocationModel {
    private String qq;
    /**
     * Latitude and longitude are doubles that default to 0.0, so an unset position reads as 0,0
     * rather than as missing.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String province;
    private String city;
    private String district;
    private String site;

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setSite(String site) {
        this.site = site;
    }
}
