// Stand-in for the AMap 3D map SDK renderer (not obtainable here; the served jar only carries native libraries): only the members this app calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * 地图视图：底色加瓦片网格，标记以图标底边中点对准坐标画出，另画定位点和比例尺；可拖动、点击
 */
public class TextureMapView extends FrameLayout {
    private static final String KEY_LAT = "stand_in_map_lat";
    private static final String KEY_LNG = "stand_in_map_lng";
    private static final String KEY_ZOOM = "stand_in_map_zoom";

    final float density;
    private AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        AMap aMap = getMap();
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            aMap.target = new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG));
            aMap.zoom = savedInstanceState.getFloat(KEY_ZOOM);
        }
    }

    public void onResume() {
        getMap().activateLocation();
    }

    public void onPause() {
        // 定位来源由使用者在暂停时自己停止，恢复时重新 activate
        getMap().locationActive = false;
    }

    public void onDestroy() {
        AMap aMap = getMap();
        aMap.deactivateLocation();
        aMap.markers.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        AMap aMap = getMap();
        outState.putDouble(KEY_LAT, aMap.target.latitude);
        outState.putDouble(KEY_LNG, aMap.target.longitude);
        outState.putFloat(KEY_ZOOM, aMap.zoom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AMap aMap = getMap();
        // Paints only a flat background, a grid, the markers, the location dot and the scale bar,
        // unlike the AMap SDK, which renders real map tiles.
        canvas.drawColor(Color.rgb(0xf2, 0xef, 0xe9));
        // 瓦片网格
        float tile = 256 * density;
        PointF origin = aMap.toScreen(new LatLng(85, -180));
        float startX = origin.x % tile;
        float startY = origin.y % tile;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(0xdd, 0xd8, 0xce));
        for (float x = startX; x < getWidth(); x += tile) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = startY; y < getHeight(); y += tile) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        // 标记
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : aMap.markers) {
            PointF p = aMap.toScreen(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            } else {
                paint.setColor(Color.rgb(0xe8, 0x4c, 0x3d));
                canvas.drawCircle(p.x, p.y - 12 * density, 12 * density, paint);
            }
        }
        // 定位点
        if (aMap.myLocation != null) {
            PointF p = aMap.toScreen(aMap.myLocation);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 9 * density, paint);
            paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }
        // 比例尺：100dp 对应的实际距离
        if (aMap.uiSettings.scaleControlsEnabled) {
            double metersPerPx = Math.cos(Math.toRadians(aMap.target.latitude)) * 2 * Math.PI * 6378137
                    / aMap.worldSize(aMap.zoom);
            double meters = metersPerPx * 100 * density;
            String text = meters >= 1000 ? String.format("%.1f公里", meters / 1000) : String.format("%d米", Math.round(meters));
            float left = 10 * density;
            float bottom = getHeight() - 10 * density;
            paint.setColor(Color.DKGRAY);
            paint.setStrokeWidth(2 * density);
            canvas.drawLine(left, bottom, left + 100 * density, bottom, paint);
            paint.setTextSize(11 * density);
            canvas.drawText(text, left, bottom - 4 * density, paint);
        }
    }

    boolean hitMarker(Marker marker, float x, float y) {
        PointF p = getMap().toScreen(marker.getPosition());
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
        float halfWidth = icon != null ? icon.getWidth() / 2f : 12 * density;
        float height = icon != null ? icon.getHeight() : 24 * density;
        return x >= p.x - halfWidth && x <= p.x + halfWidth && y >= p.y - height && y <= p.y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AMap aMap = getMap();
        // Handles only one-finger dragging and taps, so zoomGesturesEnabled has no effect here,
        // while the AMap SDK also zooms the map with pinch gestures when they are enabled.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                if (aMap.uiSettings.scrollGesturesEnabled && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = aMap.uiSettings.scrollGesturesEnabled;
                }
                if (dragging) {
                    aMap.panBy(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    aMap.notifyCameraChange(true);
                } else if (Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
                    aMap.onTap(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    aMap.notifyCameraChange(true);
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
