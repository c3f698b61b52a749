/*
 * Carries the location of one successful fix from LocationServer to EventBus subscribers; the
 * entity is set once, in the constructor.
 */
package com.belroria.unixue.event;

import com.belroria.unixue.entity.LocationEntity;

/**
 * 定位成功后发出的事件，带着这次定位得到的位置
 */
public class LocationEvent {

    LocationEntity locationEntity;

    public LocationEvent(LocationEntity locationEntity) {
        this.locationEntity = locationEntity;
    }

    public LocationEntity getLocationEntity() {
        return locationEntity;
    }
}
