/*
 * Holds one latitude and longitude pair as doubles, with getters and setters and no range checks.
 */
package com.belroria.unixue.entity;

/**
 * 机构分店的坐标
 */
public class LocationBeanEntity extends BaseEntity {

    double lat;  //纬度
    double lon;  //经度

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
