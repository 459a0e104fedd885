package com.xm.mingshservice.bean;

import java.io.Serializable;

/**
 * A picked place, posted as JSON by the location picker. Coordinates default to 0 and the texts to
 * null until their setters run.
 */
public class Location implements Serializable {
    private String province;
    private String city;
    private String district;
    private double latitude;
    private double longitude;
    private String decribe;

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDecribe(String decribe) {
        this.decribe = decribe;
    }
}
