/*
 * Adds location state to a screen. onCreate loads the last city the user chose from LocationDao
 * and the current fix from LocationServer into two public fields. Helpers compare these fields to
 * decide whether distances apply, and they show a city-change dialog only when none is already
 * showing. Location updates arrive through onEventMainThread, which refreshes the current fix and
 * reports to the listener given to setListener.
 */
package com.belroria.unixue.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.belroria.unixue.dao.LocationDao;
import com.belroria.unixue.dialog.ChangeCityDialog;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.event.LocationEvent;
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
		initUserSelectLocation();
		initCurrentLocation();
	}

	/**
	 * initUserSelectLocation:(获取用户最近一次选择城市)
	 */
	public void initUserSelectLocation() {
		LocationDao dao = new LocationDao();
		// Either field may be empty; the helpers below test both with CheckUtil.isEmpty before
		// reading them.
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
		// A latitude or longitude of exactly 0 counts as no fix.
		return !CheckUtil.isEmpty(location_auto) && location_auto.getGeoLat() != 0 && location_auto.getGeoLng() != 0;
	}

	Dialog changeCityDialog;

	public boolean showChangeCityDialog(ChangeCityDialog.ChangeCityListener listener) {
		try {
			// Returns false both when a dialog is already showing and when showing it throws.
			if (CheckUtil.isEmpty(changeCityDialog) || !changeCityDialog.isShowing()) {
				changeCityDialog = DialogUtil.getInstance().showChangeCityDialog(this, listener);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 弹出切换城市对话框
	 *
	 * @param locattemp 定位到的城市，isNoData 时可为 null
	 * @param isNoData  true：当前城市暂无课程，提示去选择城市；false：提示切换到定位城市
	 * @return 是否弹出了对话框
	 */
	public boolean showChangeCityDialog(ChangeCityDialog.ChangeCityListener listener, LocationEntity locattemp, boolean isNoData) {
		if (!CheckUtil.isEmpty(changeCityDialog) && changeCityDialog.isShowing()) {
			return false;
		}
		ChangeCityDialog cityDialog = new ChangeCityDialog(this, listener, locattemp, isNoData);
		// Not cancelable, so back press cannot dismiss it; it is stored so both overloads see it
		// as showing.
		cityDialog.setCancelable(false);
		cityDialog.show();
		changeCityDialog = cityDialog;
		return true;
	}

	LocationChangeListener locationChangeListener;
	boolean isFristLocation = true;

	/**
	 * 设置定位监听，定位结果由 LocationEvent 送达
	 */
	public void setListener(LocationChangeListener listener) {
		this.locationChangeListener = listener;
	}

	/**
	 * 收到新的定位：更新当前定位并通知监听；定位城市与之前不同（或之前没有有效定位）时还回调 locationChange
	 */
	public void onEventMainThread(LocationEvent event) {
		LocationEntity locattemp = event.getLocationEntity();
		// Captured before initCurrentLocation replaces location_auto, so the old city can be
		// compared with the new one.
		String lastCity = currentLocationIsValid() ? location_auto.getCity() : null;
		initCurrentLocation();
		if (CheckUtil.isEmpty(locationChangeListener) || CheckUtil.isEmpty(locattemp)) {
			return;
		}
		// True only for the first location that reaches a listener.
		boolean isFrist = isFristLocation;
		isFristLocation = false;
		locationChangeListener.handleLocation(locattemp, isFrist);
		// Example: a previous city of Beijing and a new fix in Shanghai calls locationChange; with
		// no earlier valid fix lastCity is null, so it is called as well.
		if (CheckUtil.isEmpty(lastCity) || !lastCity.equalsIgnoreCase(locattemp.getCity())) {
			locationChangeListener.locationChange(locattemp);
		}
	}
}
