package com.belroria.unixue.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.belroria.unixue.dao.LocationDao;
import com.belroria.unixue.dialog.ChangeCityDialog;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.server.LocationServer;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DialogUtil;

/**
 * 有定位的界面，可获取用户选择城市和当前定位
 */
public abstract class BaseLocationActivity extends BaseEventActivity {
	public static final String ACTION_BROADCAST_LOCATION = "ActionBroadcastloaction";
	public static final String KEY_LOCATIONENTITY = "locationEntity";
	public LocationEntity location_userSelect; // 用户选择的城市
	public LocationEntity location_auto; // 当前定位城市

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The stored user choice is read first, then the live location; either one may be null.
		initUserSelectLocation();
		initCurrentLocation();
	}

	/**
	 * initUserSelectLocation:(获取用户最近一次选择城市)
	 */
	public void initUserSelectLocation() {
		LocationDao dao = new LocationDao();
		location_userSelect = dao.findFirst(LocationEntity.class);
	}

	/**
	 * initCurrentLocation:(获取当前定位)
	 */
	public void initCurrentLocation() {
		location_auto = LocationServer.getLocationEntity();
	}

	public boolean isShowDistance() {
		// 当前定位城市与选择城市相同时，显示距离，否则不显示
		return !CheckUtil.isEmpty(location_auto) && !CheckUtil.isEmpty(location_userSelect) && location_auto.getCity().equalsIgnoreCase(location_userSelect.getCity());
	}

	public boolean currentLocationIsValid() {
		// A zero latitude or longitude is treated as having no fix, so a real coordinate of
		// exactly 0 counts as invalid.
		return !CheckUtil.isEmpty(location_auto) && location_auto.getGeoLat() != 0 && location_auto.getGeoLng() != 0;
	}

	Dialog changeCityDialog;

	public boolean showChangeCityDialog(ChangeCityDialog.ChangeCityListener listener) {
		try {
			// Only one city dialog is shown at a time; a call while it is showing does nothing.
			if (CheckUtil.isEmpty(changeCityDialog) || !changeCityDialog.isShowing()) {
				changeCityDialog = DialogUtil.getInstance().showChangeCityDialog(this, listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
