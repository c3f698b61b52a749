// Stand-in for the AMap 3D map SDK renderer (not obtainable here; the served jar only carries native libraries): only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * 缩放到指定级别，中心点不变
     */
    public static CameraUpdate zoomTo(float zoom) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.ZOOM_TO);
        update.zoom = zoom;
        return update;
    }

    /**
     * 移动中心点，缩放级别不变
     */
    public static CameraUpdate changeLatLng(LatLng latLng) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.CHANGE_LATLNG);
        update.latLng = latLng;
        return update;
    }

    /**
     * 让范围完整显示在地图中（四周留 padding 像素）
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.NEW_LATLNG_BOUNDS);
        update.bounds = bounds;
        update.padding = padding;
        return update;
    }
}
