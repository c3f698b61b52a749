// Stand-in for the AMap 3D map SDK renderer (not obtainable here; the served jar only carries native libraries): only the members this app calls.
package com.amap.api.maps.model;

/**
 * 地图上的一个标记，由 AMap.addMarker 创建
 */
public class Marker {

    /**
     * 标记所在的地图，标记变化时通知它重画
     */
    public interface Owner {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);

        void onMarkerToTop(Marker marker);
    }

    private final String id;
    private final Owner owner;
    private LatLng position;
    private BitmapDescriptor icon;

    public Marker(String id, MarkerOptions options, Owner owner) {
        this.id = id;
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        owner.onMarkerChanged(this);
    }

    /**
     * 置于其它标记之上
     */
    public void setToTop() {
        owner.onMarkerToTop(this);
    }

    public void remove() {
        owner.onMarkerRemoved(this);
    }
}
