// Stand-in for the AMap 3D map SDK renderer (not obtainable here; the served jar only carries native libraries): only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * 一次视角变化，由 CameraUpdateFactory 创建，交给 AMap.moveCamera / animateCamera 执行
 */
public class CameraUpdate {
    static final int ZOOM_TO = 1;
    static final int CHANGE_LATLNG = 2;
    static final int NEW_LATLNG_BOUNDS = 3;

    final int type;
    float zoom;
    LatLng latLng;
    LatLngBounds bounds;
    int padding;

    CameraUpdate(int type) {
        this.type = type;
    }
}
