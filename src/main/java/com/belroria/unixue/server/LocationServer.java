/*
 * Keeps one static LocationEntity that every accepted fix replaces and that screens read through
 * getLocationEntity. onCreate picks the source. A parsable unixue.location property makes it post
 * that fixed position once and skip AMap. Otherwise it configures a continuous high-accuracy
 * client, which onStartCommand starts and onDestroy stops. Each accepted result goes through
 * onNewLocation, which updates the static field before notifying anyone.
 */
package com.belroria.unixue.server;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belroria.unixue.activity.BaseLocationActivity;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.event.LocationEvent;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.LogUtil;

import de.greenrobot.event.EventBus;

/**
 * 定位服务：Deeper.beginLocation() 启动，高德定位持续返回当前位置。
 * 每次定位成功都保存为当前定位（getLocationEntity()），通过 EventBus 发出 LocationEvent，
 * 并发出 ACTION_BROADCAST_LOCATION 广播（附带 KEY_LOCATIONENTITY）。
 * <p>
 * 设置了系统属性 unixue.location（"纬度,经度,城市,区县"，如 "31.2304,121.4737,上海市,黄浦区"）时，
 * 以该位置为定位结果，不再启动高德定位（没有网络和定位硬件的环境用它得到位置）。
 */
public class LocationServer extends Service implements AMapLocationListener {

    public static final String TAG = LocationServer.class.getSimpleName();
    /** 指定位置的系统属性："纬度,经度,城市,区县"，城市和区县可省略 */
    public static final String PROPERTY_LOCATION = "unixue.location";
    /** 连续定位的间隔（毫秒） */
    public static final long LOCATION_INTERVAL = 30 * 1000;

    /** 还没有定位结果时是没有城市、经纬度为 0 的空定位（各界面直接读取它，不判空） */
    private static LocationEntity locationEntity = new LocationEntity();
    /** 上次解析的 unixue.location 的值 */
    private static String propertyValue;

    /**
     * Stays null when the fixed property location is used, and that is what makes onStartCommand
     * and onDestroy skip the AMap calls.
     */
    private AMapLocationClient mLocationClient;

    /**
     * 当前定位；还没有定位结果时为空定位（currentLocationIsValid 为 false）。设置了 unixue.location 时，服务未运行也返回该位置。
     */
    public static LocationEntity getLocationEntity() {
        // The property is read on each call but parsed only when its text differs from
        // propertyValue, so a changed value takes effect on the next call. Removing the property
        // later leaves the last location in place.
        String value = System.getProperty(PROPERTY_LOCATION);
        if (!CheckUtil.isEmpty(value) && !value.equals(propertyValue)) {
            propertyValue = value;
            LocationEntity fixed = getPropertyLocation();
            // A malformed value is still remembered in propertyValue, so it is not parsed again
            // until the text changes, and the previous location is kept.
            if (fixed != null) {
                locationEntity = fixed;
            }
        }
        return locationEntity;
    }

    /**
     * 解析系统属性 unixue.location，未设置或格式不对时返回 null
     */
    public static LocationEntity getPropertyLocation() {
        String value = System.getProperty(PROPERTY_LOCATION);
        if (CheckUtil.isEmpty(value)) {
            return null;
        }
        // The limit of 4 keeps any further commas inside the district: "31.2,121.4,上海市,黄浦区,A"
        // gives the district "黄浦区,A".
        String[] parts = value.split(",", 4);
        // Two kinds of bad input end in the catch and give null: a non-numeric coordinate throws
        // NumberFormatException, and a value with no comma such as "31.2" throws on parts[1].
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            // City and district default to empty strings, so "31.2304,121.4737" gives a location
            // with coordinates only.
            String city = parts.length > 2 ? parts[2].trim() : "";
            LocationEntity entity = new LocationEntity(city, lat, lng);
            entity.setDistrict(parts.length > 3 ? parts[3].trim() : "");
            return entity;
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "bad " + PROPERTY_LOCATION + ": " + value);
            return null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final LocationEntity fixed = getPropertyLocation();
        if (fixed != null) {
            // Recorded so that the first getLocationEntity call does not parse the same value
            // again.
            propertyValue = System.getProperty(PROPERTY_LOCATION);
            // 指定位置：像定位回调一样在主线程上交出结果
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onNewLocation(fixed);
                }
            });
            // Returning here leaves mLocationClient null.
            return;
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 需要城市和区县名
        option.setNeedAddress(true);
        // In continuous mode a new result arrives about every LOCATION_INTERVAL (30000 ms) until
        // stopLocation is called.
        option.setOnceLocation(false);
        option.setInterval(LOCATION_INTERVAL);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The isStarted check keeps repeated startService calls from restarting a client that is
        // already running.
        if (mLocationClient != null && !mLocationClient.isStarted()) {
            mLocationClient.startLocation();
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            // Stop, unregister, then destroy the client, and null the field so later calls find no
            // client.
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * 高德定位回调，只用成功的结果（错误码 0）
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation == null) {
            return;
        }
        // Failed fixes are logged and dropped, so the previous location stays current.
        if (amapLocation.getErrorCode() != 0) {
            LogUtil.e(TAG, "location error " + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            return;
        }
        LocationEntity entity = new LocationEntity(amapLocation.getCity(), amapLocation.getLatitude(), amapLocation.getLongitude());
        entity.setDistrict(amapLocation.getDistrict());
        onNewLocation(entity);
    }

    /**
     * 保存新的定位并通知各界面
     */
    private void onNewLocation(LocationEntity entity) {
        // Updated before the event and the broadcast go out, so a listener that calls
        // getLocationEntity sees this entity.
        locationEntity = entity;
        LogUtil.d(TAG, "location " + entity.getCity() + " " + entity.getGeoLat() + "," + entity.getGeoLng());
        EventBus.getDefault().post(new LocationEvent(entity));
        Intent intent = new Intent(BaseLocationActivity.ACTION_BROADCAST_LOCATION);
        // setPackage limits the broadcast to receivers inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra(BaseLocationActivity.KEY_LOCATIONENTITY, entity);
        sendBroadcast(intent);
    }
}
