// Stand-in for the AMap 3D map SDK renderer (not obtainable here; the served jar only carries native libraries): only the members this app calls.
package com.amap.api.maps;

import android.location.Location;

/**
 * 地图的定位来源：AMap.setMyLocationEnabled(true) 时 activate，地图销毁时 deactivate
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        /**
         * 把定位结果交给地图显示定位点
         */
        void onLocationChanged(Location location);
    }
}
