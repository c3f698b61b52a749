package com.belroria.unixue.activity;

import com.belroria.unixue.entity.LocationEntity;

/**
 * 定位监听：有定位的界面（BaseLocationActivity）通过 setListener 注册，每次收到定位结果时回调
 */
public interface LocationChangeListener {

    /**
     * 定位城市与上次定位不同（或之前没有有效定位）时回调
     *
     * @param locattemp 新的定位
     */
    void locationChange(LocationEntity locattemp);

    /**
     * 每次收到定位结果时回调
     *
     * @param locattemp 新的定位
     * @param isFrist   是否为本界面收到的第一次定位
     */
    void handleLocation(LocationEntity locattemp, boolean isFrist);
}
