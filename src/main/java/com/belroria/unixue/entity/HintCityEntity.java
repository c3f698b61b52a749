/*
 * Stores one city name as a row of t_HintCityEntity through the @Table mapping; this is its only
 * field of its own.
 */
package com.belroria.unixue.entity;

import com.shizhefei.db.annotations.Table;

/**
 * 已经提示过切换的定位城市，每个城市一条（t_HintCityEntity，按 city 去重）
 */
@Table(name = "t_HintCityEntity")
public class HintCityEntity extends BaseEntity {

    String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
