/*
 * Computes the great-circle distance between two coordinates with the haversine formula. It
 * exposes the distance both as display text and as a float in meters, and both public entry points
 * share distanceMeters. The LatLng overload maps a missing point to Float.MAX_VALUE, so a caller
 * comparing against a threshold treats that point as far away.
 */
package com.belroria.unixue.util;

import com.amap.api.maps.model.LatLng;

import java.util.Locale;

/**
 * 两个经纬度点之间的球面（大圆）距离
 */
public class DistanceUtil {

    /**
     * 地球平均半径（米）
     */
    private static final double EARTH_RADIUS = 6371008.8;

    /**
     * 两点间距离（米），按 haversine 公式计算
     */
    private static double distanceMeters(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Clamping sqrt(h) to 1 keeps asin defined when floating-point rounding pushes h slightly
        // above 1 for nearly opposite points.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * 两点间距离的显示文字，参数依次为点 1 的经度、纬度，点 2 的经度、纬度。
     * 不足 1 公里显示米（如 "850m"），否则显示一位小数的公里（如 "3.2km"）。
     */
    public static String GetDistance(double lon1, double lat1, double lon2, double lat2) {
        return formatDistance(distanceMeters(lon1, lat1, lon2, lat2));
    }

    private static String formatDistance(double meters) {
        // The check uses the unrounded value, so 999.6 m passes it and prints as "1000m".
        if (meters < 1000)
            return String.format(Locale.US, "%dm", Math.round(meters));
        // Locale.US keeps '.' as the decimal separator on any device language, e.g. 3249 m gives
        // "3.2km".
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 两点间距离（米）。任一点为 null 时返回 Float.MAX_VALUE，即“无限远”，
     * 这样还没有参照点时第一次移动地图总会超过阈值。
     */
    public static float getDistance(LatLng start, LatLng end) {
        if (start == null || end == null)
            return Float.MAX_VALUE;
        return (float) distanceMeters(start.longitude, start.latitude, end.longitude, end.latitude);
    }
}
