/*
 * Shows one organisation's position on an AMap map with a single marker, and the logo, name and
 * address passed in the intent below it. The TextureMapView has to receive the activity's
 * onCreate, onResume, onPause, onSaveInstanceState and onDestroy calls itself, so each lifecycle
 * method forwards to it.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.belroria.unixue.R;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.util.CheckUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 机构位置：地图上标出机构所在地，下方显示机构 logo、名称和地址
 */
public class MapActivity extends BaseActivity {
    public static final String TYPE_KEY_ICON_URL = "TYPE_KEY_ICON_URL";
    public static final String TYPE_KEY_SHOPNAME = "TYPE_KEY_SHOPNAME";
    public static final String TYPE_KEY_ADDRESS = "TYPE_KEY_ADDRESS";
    public static final String TYPE_KEY_LAT = "TYPE_KEY_LAT";
    public static final String TYPE_KEY_LNG = "TYPE_KEY_LNG";

    // 地图缩放级别
    static final int MAP_ZOOM = 16;

    TextureMapView mapView;
    AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mapView = findById(R.id.map_org);
        // This must run with the saved state before initView calls getMap, because the map is not
        // usable until the view has been created.
        mapView.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setActionBarLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnimation();
            }
        }, R.drawable.common_left_arrow);
        setActionBarTitle(R.string.map_org_title);
        hideRightBar();

        String iconUrl = getIntent().getStringExtra(TYPE_KEY_ICON_URL);
        TextView tv_map_shop_name = findById(R.id.tv_map_shop_name);
        TextView tv_map_address = findById(R.id.tv_map_address);
        ImageView iv_map_logo = findById(R.id.iv_map_logo);
        tv_map_shop_name.setText(getIntent().getStringExtra(TYPE_KEY_SHOPNAME));
        tv_map_address.setText(getIntent().getStringExtra(TYPE_KEY_ADDRESS));
        // Without an icon url the logo view keeps whatever the layout sets. ImageUrlUtil turns the
        // stored value into the address that gets loaded.
        if (!CheckUtil.isEmpty(iconUrl)) {
            ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(iconUrl), iv_map_logo);
        }

        // Missing coordinates default to 0, which places the marker and camera at latitude 0,
        // longitude 0.
        LatLng position = new LatLng(getIntent().getDoubleExtra(TYPE_KEY_LAT, 0),
                getIntent().getDoubleExtra(TYPE_KEY_LNG, 0));
        aMap = mapView.getMap();
        aMap.addMarker(new MarkerOptions().position(position));
        // The camera is first centred on the marker and then zoomed to MAP_ZOOM (16), as two
        // separate moves.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(position));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(MAP_ZOOM));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map resumes after the activity does, and in onPause below it pauses before the
        // activity. This mirrors the lifecycle order.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity so that its resources are released while
        // the activity is still valid.
        mapView.onDestroy();
        super.onDestroy();
    }
}
