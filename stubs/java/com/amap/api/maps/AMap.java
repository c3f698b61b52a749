// Stand-in for the AMap 3D map SDK renderer (not obtainable here; the served jar only carries native libraries): only the members this app calls.
package com.amap.api.maps;

import android.graphics.PointF;
import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图控制器：保存视角、标记和定位点，由 TextureMapView 画出来（墨卡托投影，256 像素一块瓦片）
 */
public class AMap {
    /** 定位一次，并把地图中心移到定位点 */
    public static final int LOCATION_TYPE_LOCATE = 1;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    final TextureMapView view;
    final UiSettings uiSettings = new UiSettings();
    /** 画的顺序，后面的在上面 */
    final List<Marker> markers = new ArrayList<Marker>();
    int markerCount = 0;
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10f;

    OnMarkerClickListener markerClickListener;
    OnMapClickListener mapClickListener;
    OnCameraChangeListener cameraChangeListener;

    LocationSource locationSource;
    boolean myLocationEnabled = false;
    boolean locationActive = false;
    int myLocationType = LOCATION_TYPE_LOCATE;
    LatLng myLocation;
    boolean hasLocated = false;

    final Marker.Owner markerOwner = new Marker.Owner() {
        @Override
        public void onMarkerChanged(Marker marker) {
            view.invalidate();
        }

        @Override
        public void onMarkerRemoved(Marker marker) {
            markers.remove(marker);
            view.invalidate();
        }

        @Override
        public void onMarkerToTop(Marker marker) {
            if (markers.remove(marker)) {
                markers.add(marker);
            }
            view.invalidate();
        }
    };

    final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null) {
                return;
            }
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            if (myLocationType == LOCATION_TYPE_LOCATE && !hasLocated) {
                hasLocated = true;
                moveCamera(CameraUpdateFactory.changeLatLng(myLocation));
            } else {
                view.invalidate();
            }
        }
    };

    AMap(TextureMapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("Marker" + (++markerCount), options, markerOwner);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /**
     * 清除地图上的所有标记
     */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        switch (update.type) {
            case CameraUpdate.ZOOM_TO:
                zoom = clampZoom(update.zoom);
                break;
            case CameraUpdate.CHANGE_LATLNG:
                target = update.latLng;
                break;
            case CameraUpdate.NEW_LATLNG_BOUNDS:
                fitBounds(update.bounds, update.padding);
                break;
            default:
                break;
        }
        view.invalidate();
        notifyCameraChange(true);
    }

    /**
     * 替身地图不做动画，直接移到目标视角
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    /**
     * 打开时启动定位来源（activate），关闭时停止（deactivate）
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateLocation();
        } else {
            deactivateLocation();
            myLocation = null;
            view.invalidate();
        }
    }

    void activateLocation() {
        if (myLocationEnabled && !locationActive && locationSource != null) {
            locationActive = true;
            locationSource.activate(locationListener);
        }
    }

    void deactivateLocation() {
        if (locationActive && locationSource != null) {
            locationSource.deactivate();
        }
        locationActive = false;
    }

    void notifyCameraChange(boolean finished) {
        if (cameraChangeListener == null) {
            return;
        }
        final CameraPosition position = getCameraPosition();
        cameraChangeListener.onCameraChange(position);
        if (finished) {
            // 与真实地图一样，移动结束的回调在之后的消息里送达
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (cameraChangeListener != null) {
                        cameraChangeListener.onCameraChangeFinish(position);
                    }
                }
            });
        }
    }

    /**
     * 视图被拖动：中心点随手指移动
     */
    void panBy(float dx, float dy) {
        target = fromScreen(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy);
        view.invalidate();
        notifyCameraChange(false);
    }

    /**
     * 点击：先找最上面被点中的标记，没有则是点击地图
     */
    void onTap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (view.hitMarker(marker, x, y)) {
                if (markerClickListener != null) {
                    // The listener's return value is ignored in this stub, and the tap always ends
                    // at the marker; in AMap, returning false from onMarkerClick lets the click go
                    // on to the map's own handling.
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    private void fitBounds(LatLngBounds bounds, int padding) {
        double west = worldX(bounds.southwest.longitude, 0);
        double east = worldX(bounds.northeast.longitude, 0);
        double north = worldY(bounds.northeast.latitude, 0);
        double south = worldY(bounds.southwest.latitude, 0);
        target = new LatLng(latFromWorldY((north + south) / 2, 0), lngFromWorldX((west + east) / 2, 0));
        int w = view.getWidth() - 2 * padding;
        int h = view.getHeight() - 2 * padding;
        if (w <= 0 || h <= 0) {
            return;
        }
        double zx = east - west > 0 ? log2(w / (east - west)) : MAX_ZOOM;
        double zy = south - north > 0 ? log2(h / (south - north)) : MAX_ZOOM;
        zoom = clampZoom((float) Math.min(zx, zy));
    }

    // ---------- 投影 ----------

    double worldSize(float z) {
        return 256 * view.density * Math.pow(2, z);
    }

    double worldX(double lng, float z) {
        return (lng + 180) / 360 * worldSize(z);
    }

    double worldY(double lat, float z) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(z);
    }

    double lngFromWorldX(double x, float z) {
        return x / worldSize(z) * 360 - 180;
    }

    double latFromWorldY(double y, float z) {
        double n = Math.PI * (1 - 2 * y / worldSize(z));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    PointF toScreen(LatLng latLng) {
        float x = (float) (worldX(latLng.longitude, zoom) - worldX(target.longitude, zoom)) + view.getWidth() / 2f;
        float y = (float) (worldY(latLng.latitude, zoom) - worldY(target.latitude, zoom)) + view.getHeight() / 2f;
        return new PointF(x, y);
    }

    LatLng fromScreen(float x, float y) {
        double wx = worldX(target.longitude, zoom) + x - view.getWidth() / 2f;
        double wy = worldY(target.latitude, zoom) + y - view.getHeight() / 2f;
        return new LatLng(latFromWorldY(wy, zoom), lngFromWorldX(wx, zoom));
    }

    private static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
