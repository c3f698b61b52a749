/*
 * Holds a city, an optional district and a latitude and longitude pair, stored through the @Table
 * mapping in t_LocationEntity. The three-argument constructor covers the common case of a city
 * with or without coordinates.
 */
package com.belroria.unixue.entity;

import com.shizhefei.db.annotations.Table;

/**
 * 位置信息：定位得到的位置，或用户选择的城市（存在 t_LocationEntity 中，只保留一条）。
 * 经纬度为 0 表示没有坐标，例如只选了城市名
 */
@Table(name = "t_LocationEntity")
public class LocationEntity extends BaseEntity {

    String city;        //城市
    String district;    //区县
    double geoLat;      //纬度
    double geoLng;      //经度

    /**
     * Needed besides the three-argument constructor so an empty instance can be created and filled
     * through setters.
     */
    public LocationEntity() {
    }

    /**
     * Leaves district null. A city chosen by name alone is built as new LocationEntity(name, 0,
     * 0).
     */
    public LocationEntity(String city, double geoLat, double geoLng) {
        this.city = city;
        this.geoLat = geoLat;
        this.geoLng = geoLng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getGeoLat() {
        return geoLat;
    }

    public void setGeoLat(double geoLat) {
        this.geoLat = geoLat;
    }

    public double getGeoLng() {
        return geoLng;
    }

    public void setGeoLng(double geoLng) {
        this.geoLng = geoLng;
    }
}
