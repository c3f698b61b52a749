/*
 * Shows nearby organizations on a map or in a list (left header segment) and nearby courses in a
 * list (right segment), filtered by distance, category and, for courses, age. Header, tab, popup
 * and pull-to-refresh callbacks all lead into the two getData overloads: the paged one fills the
 * list adapters, the map one feeds addMarkersToMap, which keeps markersList, markerMap and
 * topMarker in step. Filter fields are shared state read whenever a request is built, and
 * initLocationInfo picks currentLocation before a refresh. Map lifecycle calls are forwarded to
 * the map view.
 */
package com.belroria.unixue.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.belroria.unixue.R;
import com.belroria.unixue.activity.BaseActivity;
import com.belroria.unixue.activity.MainActivity;
import com.belroria.unixue.activity.SearchActivity;
import com.belroria.unixue.activity.SecodeCategroyActivity;
import com.belroria.unixue.adapters.CouseAdapter;
import com.belroria.unixue.adapters.OrganizationListAdapter;
import com.belroria.unixue.adapters.UnixueLibraryBaseAdapter;
import com.belroria.unixue.dao.CategroyDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.CategroyEntity;
import com.belroria.unixue.entity.CourseAgeTypeEntity;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.LocationBeanEntity;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.OrgBranchEntity;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.entity.entityenum.CategroyTypeEnum;
import com.belroria.unixue.event.CityChangeEvent;
import com.belroria.unixue.event.NearByCategroyEvent;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.net.CourseListProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.LibJosnBaseProtocol;
import com.belroria.unixue.net.OrgListProtocol;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DistanceUtil;
import com.belroria.unixue.util.IMUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.NumberUtil;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.HeadSegmentButton;
import com.belroria.unixue.widget.nearby.NearByHeadTabView;
import com.belroria.unixue.widget.nearby.NearByHeadView;
import com.belroria.unixue.widget.nearby.NearByMarkInfoView;
import com.belroria.unixue.widget.popupwindow.PopupWindowHelper;
import com.belroria.unixue.widget.refreshlayout.BGANormalRefreshViewHolder;
import com.belroria.unixue.widget.refreshlayout.BGAOnItemChildClickListener;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Acts as the map's location source and location listener, its marker and map click handler, and
 * the delegate of both refresh layouts, so each of those callbacks arrives in this class.
 */
public class NearByFragment extends BaseLibFragment implements LocationSource, AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.map)
    TextureMapView mapView;
    @Bind(R.id.nearbymarkinfoview)
    NearByMarkInfoView nearbymarkinfoview;
    @Bind(R.id.course_list_view_refresh)
    BGARefreshLayout course_list_view_refresh;
    @Bind(R.id.course_list_view)
    ListView course_list_view;
    @Bind(R.id.org_list_view_refresh)
    BGARefreshLayout org_list_view_refresh;
    @Bind(R.id.org_list_view)
    ListView org_list_view;
    @Bind(R.id.rl_listcontent)
    RelativeLayout rl_listcontent;
    @Bind(R.id.top_headview)
    NearByHeadView top_headview;

    @Bind(R.id.rl_map)
    RelativeLayout rl_map;
    @Bind(R.id.top_headview_tab)
    NearByHeadTabView top_headview_tab;
    @Bind(R.id.empty_view)
    TextView empty_view;
    /**
     * Upper bound on markers kept on the map; at this count addMarker evicts one before adding, so
     * the total stays at 80.
     */
    final int MAP_MAX_MARKER_NUM = 80;
    /**
     * Fallback radius when no distance filter is set; getLoadMapDistance multiplies it by 1000,
     * giving 5000 as the camera movement threshold.
     */
    final int DISTANCE_NUM = 5;
    CouseAdapter classAdapter;
    OrganizationListAdapter organizationAdapter;
    PopupWindowHelper popupWindowHelper;
    private AMap aMap;
    UiSettings mUiSettings;
    CategroyDao categroyDao;
    /**
     * Maps a marker id to the organization it shows; clicks and icon redraws use it to find the
     * entity behind a marker.
     */
    Map<String, OrganizationEntity> markerMap = new HashMap<String, OrganizationEntity>();
    /**
     * Category icons already downloaded, keyed by category id; a hit avoids another ImageLoader
     * request.
     */
    Map<Long, Bitmap> catBitmpMap = new HashMap<>();
    /**
     * Markers currently on the map, oldest first, which is the order eviction in addMarker relies
     * on.
     */
    List<Marker> markersList;
    /**
     * The single enlarged marker showing the category name; a marker click or the first entry of a
     * new clearAll batch replaces it.
     */
    Marker topMarker;
    /**
     * Point that camera movement is measured from; null until the first camera stop or marker
     * batch, and reset on a city change.
     */
    LatLng startLatLng;
    int MAP_ZOOM = 15;
    /**
     * 选择的课程课程年龄段
     */
    List<CourseAgeTypeEntity> courseAgeTypeEntityList;
    /**
     * 距离
     */
    List<CourseAgeTypeEntity> dislist;
    boolean isFirstInit = true;
    /**
     * 分类选项
     */
    List<CourseAgeTypeEntity> catlisttemp;
    /**
     * Zero-based index of the last list page loaded; reset by initDataByTopTab and advanced only
     * when a load-more returns rows.
     */
    int page = 0;

    /**
     * 学科选择
     */
    int org_cat_id;
    /**
     * 距离
     */
    double org_radius;
    /**
     * 课程分类
     */
    int course_cat_id;
    /**
     * 距离
     */
    double course_radius; //选择距离

    /**
     * Holds the radius of whichever segment is active while the distance popup is being filled.
     */
    double radiustemp;

    int DEFALUTSIZE = 20;//分页参数
    int FIRSTSEARCHSIZE = 5;//第一次进来时候获取的默认值
    /**
     * -1 in both ages means no age filter was chosen; the age popup also falls back to -1 when a
     * code does not parse.
     */
    int low_age = -1;
    int high_age = -1;

    /**
     * Location the list requests use, set by initLocationInfo to the user-selected city or the
     * automatic fix.
     */
    LocationEntity currentLocation;

    /**
     * Whether a load-more may be requested for each list; set from the size of the last page
     * received.
     */
    boolean orgCanLoadMore = true;
    boolean classCanLoadMore = true;
    /**
     * 当前显示列表的适配器
     */
    UnixueLibraryBaseAdapter adapter = null;
    /**
     * The list request in flight; it is cancelled before a new one starts so only the latest
     * callback updates the adapter.
     */
    LibJosnBaseProtocol protocol = null;

    public NearByFragment() {

    }

    /**
     * Reacts to header segment changes; each path first rewrites the tab labels for the new
     * segment. With isUserSet true only visibility changes, with false data is loaded as well.
     */
    NearByHeadView.HeadClickListener headClickListener = new NearByHeadView.HeadClickListener() {

        @Override
        public void showOrg(boolean isShowMap, boolean isUserSet) {
            initTopHeadviewTabInfo();
            if (isShowMap) {
                showContentMap(isUserSet);
            } else {
                showContentMenu(isUserSet);
            }
        }

        @Override
        public void showClasss(boolean isUserSet) {
            initTopHeadviewTabInfo();
            showContentMenu(isUserSet);
        }

        @Override
        public void showSearch() {
            Intent intent = new Intent(context, SearchActivity.class);
            // Search opens with the opposite segment constant: the left tab passes SEGMENT_RIGHT
            // and the right tab passes SEGMENT_LEFT.
            if (top_headview.isLeftTab()) {
                intent.putExtra(SearchActivity.KEY_SELECT_SEG, HeadSegmentButton.SEGMENT_RIGHT);
            } else {
                intent.putExtra(SearchActivity.KEY_SELECT_SEG, HeadSegmentButton.SEGMENT_LEFT);
            }
            startActivityWithAnimation(intent);
        }

    };

    /**
     * Radius deciding when the map has moved far enough to fetch more markers: the organization
     * distance filter if positive, else DISTANCE_NUM. onCameraChangeFinish multiplies it by 1000,
     * so a filter of 3 gives a threshold of 3000.
     */
    private double getLoadMapDistance() {
        return org_radius > 0 ? org_radius : DISTANCE_NUM;
    }

    /**
     * Shows the map over the list; a switch not made by the user loads markers only if none exist
     * yet, see showMapInfo.
     */
    private void showContentMap(boolean isUserSet) {
        rl_map.setVisibility(View.VISIBLE);
        rl_listcontent.setVisibility(View.INVISIBLE);
        if (!isUserSet) {
            showMapInfo();
        }
    }

    /**
     * Shows the list; a switch not made by the user reloads page 0 with chageTab true, which skips
     * the request if the adapter already holds rows.
     */
    private void showContentMenu(boolean isUserSet) {
        rl_map.setVisibility(View.INVISIBLE);
        rl_listcontent.setVisibility(View.VISIBLE);
        if (!isUserSet) {
            initDataByTopTab(true);
        }
    }

    /**
     * Applies a choice from the shared popup; the enum tells which tab opened it. Empty selections
     * are ignored entirely.
     */
    PopupWindowHelper.OnItemClickListener itemClickListener =
            new PopupWindowHelper.OnItemClickListener() {
                @Override
                public void onItemClick(CourseAgeTypeEntity courseAgeTypeEntity, PopupWindowHelper.ShowTypeEnum showTypeEnum) {
                    if (!CheckUtil.isEmpty(courseAgeTypeEntity)) {
                        switch (showTypeEnum) {
                            case NLD_Type:
                                // The age range comes from the entry's code and max age; either
                                // falls back to -1 when it does not parse, and the course request
                                // receives the values as they are.
                                low_age = NumberUtil.parseInt(courseAgeTypeEntity.getCode(), -1);
                                high_age = NumberUtil.parseInt(courseAgeTypeEntity.getMaxAge(), -1);
                                top_headview_tab.setTab3Name(courseAgeTypeEntity.getValue());
                                break;
                            case JL_Type:
                                // On the organization segment a distance choice also reloads the
                                // map markers around startLatLng, clearing the old ones; on the
                                // course segment only course_radius changes.
                                if (top_headview.isLeftTab()) {
                                    org_radius = NumberUtil.parseDouble(courseAgeTypeEntity.getCode(), 0);
                                    getData(true, startLatLng);
                                } else {
                                    course_radius = NumberUtil.parseDouble(courseAgeTypeEntity.getCode(), 0);

                                }
                                top_headview_tab.setTab1Name(courseAgeTypeEntity.getValue());
                                break;
                            case FL_Type:
                                // Category entries only come from the popup on the organization
                                // segment, because tab 1 on the course segment opens
                                // SecodeCategroyActivity instead; course_cat_id is never set here.
                                if (top_headview.isLeftTab()) {
                                    org_cat_id = NumberUtil.parseInt(courseAgeTypeEntity.getCode(), 0);
                                    getData(true, startLatLng);
                                }
                                top_headview_tab.setTab2Name(courseAgeTypeEntity.getValue());
                                break;
                        }
                        // The active segment's list is then reloaded from page 0 and, with
                        // chageTab false, the request is always sent.
                        initDataByTopTab(false);
                    }
                }

                @Override
                public void popupDismiss() {
                    // The popup closed, so the tab headers return to their idle state.
                    top_headview_tab.resetTabState();
                }
            };

    /**
     * Tab 0 opens distance choices, tab 1 categories (or the category screen for courses), tab 2
     * ages. The current value is passed as text so the popup can mark the matching entry; a radius
     * of 5 is passed as "5.0".
     */
    NearByHeadTabView.HeadTabOnClickListener tabOnClickListener = new NearByHeadTabView.HeadTabOnClickListener() {
        @Override
        public void onClick(int postion) {
            switch (postion) {
                case 0:
                    if (top_headview.isLeftTab()) {
                        radiustemp = org_radius;
                    } else {
                        radiustemp = course_radius;
                    }
                    popupWindowHelper.insertData(dislist, "" + radiustemp, PopupWindowHelper.ShowTypeEnum.JL_Type);
                    popupWindowHelper.showAsDropDown(top_headview_tab, 0, 0);
                    break;
                case 1:
                    if (top_headview.isLeftTab()) {
                        popupWindowHelper.insertData(catlisttemp, "" + org_cat_id, PopupWindowHelper.ShowTypeEnum.FL_Type);
                        popupWindowHelper.showAsDropDown(top_headview_tab, 0, 0);
                    } else {
                        Intent intent = new Intent(context, SecodeCategroyActivity.class);
                        intent.putExtra(SecodeCategroyActivity.ENTER_TYPE, SecodeCategroyActivity.ENTER_TYPE_NEARBY);
                        startActivityForResultWithAnimation(intent, BaseActivity.REQUESTCODE_ACT_SecodeCategroy);
                    }
                    break;
                case 2:
                    popupWindowHelper.insertData(courseAgeTypeEntityList, "" + low_age, PopupWindowHelper.ShowTypeEnum.NLD_Type);
                    popupWindowHelper.showAsDropDown(top_headview_tab, 0, 0);
                    break;
            }
        }
    };


    BGAOnItemChildClickListener bgaOnItemChildClickListener = new BGAOnItemChildClickListener() {

        @Override
        public void onItemChildClick(ViewGroup parent, View childView, int position, Object object) {
            // The row's object is cast to CourseEntity, which holds as long as this listener is
            // only set on classAdapter.
            CourseEntity entity = (CourseEntity) object;

            ActivityUtil.startCourseActivity((BaseActivity) getActivity(), entity);

        }
    };
    BGAOnItemChildClickListener orgOnItemChildClickListener = new BGAOnItemChildClickListener() {

        @Override
        public void onItemChildClick(ViewGroup parent, View childView, int position, Object object) {
            OrganizationEntity entity = (OrganizationEntity) object;
            // Organizations without an id are not opened.
            if (!CheckUtil.isEmpty(entity.getId())) {
                ActivityUtil.startOrgIndexActivity((BaseActivity) context, entity.getId(), entity.getOrg_type());
            }
        }
    };
    NearByMarkInfoView.MarkInfoOnClickListener markInfoOnClickListener = new NearByMarkInfoView.MarkInfoOnClickListener() {
        @Override
        public void toHere(OrganizationEntity organizationEntity) {
            // Navigation needs the checked map app to be installed; otherwise a toast is shown and
            // a web page is opened with ACTION_VIEW.
            if (checkPackage("com.autonavi.minimap")) {
                // Navigation uses the first branch's location. Without a branch a toast is shown
                // instead.
                List<OrgBranchEntity> branchEntityList = organizationEntity.getOrg_branch();
                if (CheckUtil.isEmpty(branchEntityList)) {
                    ToastUtil.showStringToast("该机构暂无地址信息");
                    return;
                }
                LocationBeanEntity locationBeanEntity = branchEntityList.get(0).getLocation();
                Intent intent = new Intent();
                // Builds a navi URI carrying the first branch's latitude and longitude; setting
                // the package sends the intent to that app only.
                intent.setData(Uri.parse("androidamap://navi?sourceApplication=appname&"
                        + "lat=" + locationBeanEntity.getLat() + "&lon=" + locationBeanEntity.getLon() + "&dev=1&style=2"));
                intent.setPackage("com.autonavi.minimap");
                startActivity(intent);
            } else {
                ToastUtil.showStringToast("未检测到高德地图，请安装后使用");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://wap.amap.com/?from=m&type=m");
                intent.setData(content_url);
                startActivity(intent);
            }
        }

        @Override
        public void toCall(OrganizationEntity organizationEntity) {
            // Starts a chat with the organization's user id and logo; the cast requires the host
            // activity to be a MainActivity.
            IMUtil.toIM((MainActivity) getActivity(), organizationEntity.getOrg_user_id(), organizationEntity.getOrg_logo());
        }

        @Override
        public void toDesc(OrganizationEntity organizationEntity) {
            if (!CheckUtil.isEmpty(organizationEntity) && !CheckUtil.isEmpty(organizationEntity.getId())) {
                ActivityUtil.startOrgIndexActivity((BaseActivity) context, organizationEntity.getId(), organizationEntity.getOrg_type());
            }
        }
    };

    /**
     * Fetches more organizations when the camera settles far enough from startLatLng.
     */
    AMap.OnCameraChangeListener onCameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            LogUtil.d("onCameraChangeonCameraChange");
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            LatLng curentLatLng = cameraPosition.target;
            if (!CheckUtil.isEmpty(curentLatLng)) {
                // Distance from the new camera target to the last load point, compared with
                // getLoadMapDistance() * 1000. Example: with no distance filter the threshold is
                // 5000, so a move of 6000 triggers a fetch around the new target.
                float distanceTemp = DistanceUtil.getDistance(curentLatLng, startLatLng);
                if (distanceTemp > getLoadMapDistance() * 1000) {
                    // With no earlier load point the target is only recorded; otherwise it becomes
                    // the new centre and markers are appended (clearAll false, page size 20)
                    // without removing existing ones.
                    if (CheckUtil.isEmpty(startLatLng)) {
                        startLatLng = curentLatLng;
                    } else {
                        startLatLng = curentLatLng;
                        getData(false, startLatLng);
                    }
                }
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout is inflated and bound before any bound view is used below.
        setContentView(R.layout.fragment_nearby);
        ButterKnife.bind(this, mContentView);

        categroyDao = new CategroyDao();
        courseAgeTypeEntityList = CourseAgeTypeEntity.getAges();
        dislist = CourseAgeTypeEntity.getDistance();

        // Prepends an "all" category with id 0 to the first-level categories, then wraps each as a
        // popup entry whose code is the id as text, so code "0" means no category filter.
        CategroyEntity allcat = new CategroyEntity();
        allcat.setCat_id(0);

        allcat.setName(StringUtils.getStringByKey(context, R.string.courselist_all_cat));
        List<CategroyEntity> firstCategroyList = categroyDao.getCategroyByType(CategroyTypeEnum.CategroyTypeFirst);
        firstCategroyList.add(0, allcat);
        catlisttemp = new ArrayList<>();
        for (CategroyEntity categroyEntity : firstCategroyList) {
            CourseAgeTypeEntity courseAgeTypeEntity = new CourseAgeTypeEntity(categroyEntity.getCat_id() + "", categroyEntity.getName());
            catlisttemp.add(courseAgeTypeEntity);

        }
        markersList = new ArrayList<>();

        // One popup serves all three tabs; every choice returns through itemClickListener.
        popupWindowHelper = new PopupWindowHelper(context, itemClickListener);
        // The fragment is the delegate of both refresh layouts; the callbacks tell them apart by
        // the active segment, not by the layout argument.
        course_list_view_refresh.setDelegate(this);
        course_list_view_refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
        org_list_view_refresh.setDelegate(this);
        org_list_view_refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
        //设置刷新控件

        classAdapter = new CouseAdapter(context);
        course_list_view.setAdapter(classAdapter);
        classAdapter.setLocation_auto(location_auto);
        classAdapter.setShowDistance(isShowDistance());
        classAdapter.setShowDel(false);
        classAdapter.setOnItemChildClickListener(bgaOnItemChildClickListener);

        // The organization adapter receives the automatic location's coordinates as doubles along
        // with the location itself.
        organizationAdapter = new OrganizationListAdapter(context, false, Double.valueOf(location_auto.getGeoLat()), Double.valueOf(location_auto.getGeoLng()));
        org_list_view.setAdapter(organizationAdapter);
        organizationAdapter.setLocation_auto(location_auto);
        organizationAdapter.setShowDistance(isShowDistance());
        organizationAdapter.setOnItemChildClickListener(orgOnItemChildClickListener);
        // Only the course list gets the base class scroll handling.
        initScroll(course_list_view, classAdapter);

        top_headview_tab.setShowPullDown(true);
        top_headview_tab.setHeadTabOnClickListener(tabOnClickListener);
        top_headview.setListener(headClickListener);
        // Labels are written before selectTab, which starts the fragment on the organization
        // segment in map mode.
        initTopHeadviewTabInfo();
        top_headview.selectTab(HeadSegmentButton.SEGMENT_LEFT, false, NearByHeadView.FLAG_SHOWMAP);


        // The map view must receive onCreate before getMap is used; the null check keeps the setup
        // below to the first call.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(MAP_ZOOM));
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setScaleControlsEnabled(true);
            mUiSettings.setCompassEnabled(true);
            // Registering this fragment as location source and enabling my-location lets the map
            // call activate, which starts the location client.
            aMap.setLocationSource(this);// 设置定位监听
            aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            aMap.setOnMapClickListener(this);// 对amap添加单击地图事件监听器
            aMap.setOnMarkerClickListener(this);
            aMap.setOnCameraChangeListener(onCameraChangeListener);

        }
    }

    /**
     * Switches to the course segment in list mode and applies the given category, which reloads
     * the course list.
     */
    public void toNearbyCouseWithShowClass(CategroyEntity categroyEntity) {
        top_headview.selectTab(HeadSegmentButton.SEGMENT_RIGHT, false, NearByHeadView.FLAG_SHOWLIST);
        initCategoryData(categroyEntity);
    }

    /**
     * Switches to the organization segment in list mode without changing any filter.
     */
    public void toNearbyCouseWithShowOrg() {
        top_headview.selectTab(HeadSegmentButton.SEGMENT_LEFT, false, NearByHeadView.FLAG_SHOWLIST);
    }


    public void onEventMainThread(NearByCategroyEvent event) {
        CategroyEntity categroyEntity = event.getBean();
        initCategoryData(categroyEntity);
    }

    /**
     * On a city change lists and markers are dropped and startLatLng cleared, so the next map load
     * starts from the new city's location; no request is sent here.
     */
    public void onEventMainThread(CityChangeEvent event) {
        classAdapter.resetData(null);
        organizationAdapter.resetData(null);
        startLatLng = null;
        removeAllMarker();

        initUserSelectLocation();
        initCurrentLocation();
        classAdapter.setShowDistance(isShowDistance());

        hideHintView();

    }


    /**
     * A null category resets the course filter to 0 with the default tab label; in both cases the
     * course list reloads with the request always sent.
     */
    private void initCategoryData(CategroyEntity categroyEntity) {
        if (CheckUtil.isEmpty(categroyEntity)) {
            course_cat_id = 0;
            top_headview_tab.setTab2Name(getString(R.string.near_head_tab_name2));
        } else {
            course_cat_id = categroyEntity.getCat_id();
            top_headview_tab.setTab2Name(categroyEntity.getName());
        }

        initDataByTopTab(false);
    }

    @Override
    protected void onUserVisible(boolean isUserVisible) {
        if (isUserVisible) {
            if (!CheckUtil.isEmpty(aMap)) {
                aMap.getUiSettings().setMyLocationButtonEnabled(!Deeper.isUserSelectCityValid());
            }
            if (top_headview.isLeftTab() && !top_headview.isShowMap()) {
                rl_listcontent.setVisibility(View.VISIBLE);
                rl_map.setVisibility(View.INVISIBLE);
                initDataByTopTab(true);
            } else if (top_headview.isLeftTab() && top_headview.isShowMap()) {
                rl_map.setVisibility(View.VISIBLE);
                rl_listcontent.setVisibility(View.INVISIBLE);
                showMapInfo();
            }
        }
    }

    @Override
    protected void onUserINVisible() {
        super.onUserINVisible();
        if (top_headview.isLeftTab()) {
            if (org_list_view_refresh != null) org_list_view_refresh.endRefreshingAndLoadingMore();
        } else {
            if (course_list_view_refresh != null)
                course_list_view_refresh.endRefreshingAndLoadingMore();
        }
    }

    /**
     * Rewrites the three tab labels for the active segment from the stored filters; organizations
     * have no age tab, so its label is empty. Codes are compared with the radius or age as text,
     * so only a code written "5.0" matches a radius of 5 and "3" matches low_age 3.
     */
    private void initTopHeadviewTabInfo() {
        if (top_headview.isLeftTab()) {
            top_headview_tab.setTabName(res.getString(R.string.near_head_tab_name1), res.getString(R.string.near_head_tab_name2), "");
            CategroyEntity categroyEntity = new CategroyDao().getCategroyByCatID(org_cat_id);
            if (!CheckUtil.isEmpty(categroyEntity)) {
                top_headview_tab.setTab2Name(categroyEntity.getName());
            }
            for (CourseAgeTypeEntity ce : dislist) {
                if (ce.getCode().equalsIgnoreCase(org_radius + "")) {
                    top_headview_tab.setTab1Name(ce.getValue());
                    break;
                }
            }
        } else {
            top_headview_tab.setTabName(res.getString(R.string.near_head_tab_name1), res.getString(R.string.near_head_tab_name2), res.getString(R.string.near_head_tab_name3));
            CategroyEntity categroyEntity = new CategroyDao().getCategroyByCatID(course_cat_id);
            if (!CheckUtil.isEmpty(categroyEntity)) {
                top_headview_tab.setTab2Name(categroyEntity.getName());
            }

            for (CourseAgeTypeEntity ce : dislist) {
                if (ce.getCode().equalsIgnoreCase(course_radius + "")) {
                    top_headview_tab.setTab1Name(ce.getValue());
                    break;
                }
            }
            for (CourseAgeTypeEntity ce : courseAgeTypeEntityList) {
                if (ce.getCode().equalsIgnoreCase(low_age + "")) {
                    top_headview_tab.setTab3Name(ce.getValue());
                    break;
                }
            }
        }
    }

    /**
     * Restarts the active list from page 0 as a refresh.
     */
    public void initDataByTopTab(boolean chageTab) {
        page = 0;
        getData(true, page, chageTab);
    }

    /**
     * Builds a list request for the active segment from its filters and currentLocation and runs
     * it. With isRefresh the adapter's rows are replaced, otherwise the page is appended. When
     * chageTab is true and the adapter already has rows nothing is sent, so switching segments
     * keeps the loaded list.
     */
    private void getData(final boolean isRefresh, int _page, final boolean chageTab) {
        if (!CheckUtil.isEmpty(protocol)) {
            protocol.cancel();
        }
        // currentLocation is chosen only on refresh; load-more pages reuse the location of the
        // refresh before them.
        if (isRefresh) {
            initLocationInfo();
        }
        if (top_headview.isLeftTab()) {

            this.adapter = organizationAdapter;
            org_list_view_refresh.setVisibility(View.VISIBLE);
            course_list_view_refresh.setVisibility(View.GONE);
            protocol = new OrgListProtocol(org_cat_id, _page, DEFALUTSIZE, currentLocation.getCity(), currentLocation.getGeoLng(), currentLocation.getGeoLat(), org_radius);

        } else {
            org_list_view_refresh.setVisibility(View.GONE);
            course_list_view_refresh.setVisibility(View.VISIBLE);
            adapter = classAdapter;
            protocol = new CourseListProtocol(low_age, high_age, course_cat_id, _page, DEFALUTSIZE, currentLocation.getCity(), currentLocation.getGeoLng(), currentLocation.getGeoLat(), course_radius);

        }
        if (chageTab && !CheckUtil.isEmpty(adapter) && adapter.getCount() > 0) {
        } else {
            protocol.execute(context, new LibBaseProtocol.CallBack() {
                @Override
                public void onStart() {
                    // A refresh allows load-more again and shows the pull indicator before the
                    // response arrives.
                    if (isRefresh) {
                        if (top_headview.isLeftTab()) {
                            orgCanLoadMore = true;
                            org_list_view_refresh.beginRefreshing();
                        } else {
                            classCanLoadMore = true;
                            course_list_view_refresh.beginRefreshing();
                        }
                    }
                }

                @Override
                public boolean onUseBufferDataAndCancelNetwork(Object object) {
                    // Cached rows are shown only for the first list request of this fragment;
                    // returning false lets the network request continue.
                    if (useBufferData()) {
                        List list_temp = (List) object;
                        if (!CheckUtil.isEmpty(list_temp)) {
                            adapter.resetData(list_temp);
                        }
                    }
                    return false;
                }

                @Override
                public void onSuccess(boolean isSuccess, String msg, Object object) {
                    // Responses to a cancelled request are dropped.
                    if (!isCancelNetwork()) {
                        if (top_headview.isLeftTab()) {
                            org_list_view_refresh.endRefreshingAndLoadingMore();
                        } else {
                            course_list_view_refresh.endRefreshingAndLoadingMore();
                        }
                        if (isSuccess) {
                            List list_temp = (List) object;
                            boolean cbg_CanLoadMore = false;
                            // A full page means more may follow: with DEFALUTSIZE 20, a page of 20
                            // rows allows load-more and a page of 13 stops it.
                            if (!CheckUtil.isEmpty(list_temp) && list_temp.size() >= DEFALUTSIZE) {
                                cbg_CanLoadMore = true;
                            }
                            if (top_headview.isLeftTab()) {
                                orgCanLoadMore = cbg_CanLoadMore;
                            } else {
                                classCanLoadMore = cbg_CanLoadMore;
                            }
                            if (isRefresh) {

                                adapter.resetData(list_temp);
                            } else {
                                // page advances only when the appended page had rows, so an empty
                                // page leaves the index unchanged.
                                if (!CheckUtil.isEmpty(list_temp)) {

                                    adapter.addData(list_temp);
                                    page++;
                                }
                            }
                            initEmptyView();

                        }
                    }
                }

                @Override
                public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                    // On failure the indicator stops, the empty hint is re-evaluated and a server
                    // message, if any, is toasted; true is returned only when a message was shown.
                    if (top_headview.isLeftTab()) {
                        org_list_view_refresh.endRefreshingAndLoadingMore();
                    } else {
                        course_list_view_refresh.endRefreshingAndLoadingMore();
                    }
                    initEmptyView();

                    String msg = NetErrorEntity.getMsg(errorEntity);
                    boolean handled = false;
                    if (!CheckUtil.isEmpty(msg)) {
                        handled = true;
                        ToastUtil.showStringToast(msg);
                    }
                    return handled;
                }
            });
        }
    }

    /**
     * Shows the empty hint with the active segment's text when that segment's adapter has no rows.
     */
    private void initEmptyView() {

        if (top_headview.isLeftTab()) {
            empty_view.setVisibility(CheckUtil.isEmpty(organizationAdapter) || organizationAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            empty_view.setText(R.string.empty_org);
        } else {
            empty_view.setVisibility(CheckUtil.isEmpty(classAdapter) || classAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            empty_view.setText(R.string.empty_course);

        }
    }


    /**
     * The marker request in flight, kept apart from protocol so list loads and map loads do not
     * cancel each other.
     */
    OrgListProtocol mapProtocol = null;

    /**
     * Fetches organizations for the map and adds them as markers. clearAll asks for
     * FIRSTSEARCHSIZE (5) and replaces all markers, otherwise 20 are appended. A null latLng
     * searches around the current location's coordinates, otherwise around the given point.
     */
    private void getData(final boolean clearAll, LatLng latLng) {
        if (!CheckUtil.isEmpty(mapProtocol)) {
            mapProtocol.cancel();
        }
        int pagesize;
        if (clearAll) {
            pagesize = FIRSTSEARCHSIZE;
        } else {
            pagesize = DEFALUTSIZE;
        }

        if (CheckUtil.isEmpty(latLng)) {
            initLocationInfo();
            mapProtocol = new OrgListProtocol(org_cat_id, 0, pagesize, currentLocation.getCity(), currentLocation.getGeoLng(), currentLocation.getGeoLat());
        } else {
            mapProtocol = new OrgListProtocol(0, latLng.longitude, latLng.latitude, org_cat_id, pagesize);
        }
        mapProtocol.execute(context, new LibBaseProtocol.CallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object object) {
                if (!isCancelNetwork()) {
                    if (isSuccess) {
                        List list_temp = (List) object;
                        addMarkersToMap(clearAll, list_temp);
                    }
                }
            }


            // Failures are reported as handled with no message, so map loads fail silently.
            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                return true;
            }
        });
    }

    /**
     * True on the first call only, then false for the rest of the fragment's life.
     */
    private boolean useBufferData() {
        boolean result = false;
        if (isFirstInit) {
            isFirstInit = false;
            result = true;
        }
        return result;
    }

    /**
     * A valid user-selected city wins over the automatic location; whichever is used is refreshed
     * first.
     */
    private void initLocationInfo() {
        if (Deeper.isUserSelectCityValid()) {
            initUserSelectLocation();
            currentLocation = location_userSelect;
        } else {
            initCurrentLocation();
            currentLocation = location_auto;
        }

    }

    void showMapInfo() {
        // Loads markers only when the map has none, so returning to the map keeps the existing
        // ones.
        if (CheckUtil.isEmpty(markersList)) {
            getData(true, startLatLng);
        }

    }

    private void removeAllMarker() {
        if (!CheckUtil.isEmpty(markersList)) {
            // clear removes every overlay on the map, not only the markers in markersList.
            aMap.clear();
            markersList.clear();
        }
    }

    /**
     * Adds a batch of organizations as markers, skipping items of other types. In a clearAll batch
     * the first entry becomes the enlarged marker with its info panel; the camera then moves to it
     * and startLatLng is set there, so later camera moves are measured from that point.
     */
    private void addMarkersToMap(boolean clearAll, List list_temp) {
        if (clearAll && !CheckUtil.isEmpty(markersList)) {
            removeAllMarker();
        }
        if (!CheckUtil.isEmpty(list_temp)) {
            for (int i = 0; i < list_temp.size(); i++) {
                Object object = list_temp.get(i);
                boolean showInfo = clearAll && i == 0;
                if (object instanceof OrganizationEntity) {
                    addMarker((OrganizationEntity) object, showInfo);
                }
            }
            if (clearAll && !CheckUtil.isEmpty(topMarker)) {
                topMarker.setToTop();
                moveToTopMarker();
                startLatLng = topMarker.getPosition();
            } else if (!CheckUtil.isEmpty(topMarker)) {
                // Appended batches only bring the existing top marker back above the new ones.
                topMarker.setToTop();
            }
        }
    }

    private void moveToTopMarker() {
        if (!CheckUtil.isEmpty(topMarker)) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder = builder.include(topMarker.getPosition());
            LatLngBounds bounds = builder.build();
            // Bounds made of one point, with padding 4, centre the camera on the top marker.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 4));
        }
    }

    /**
     * 往地图上添加marker
     */
    public void addMarker(OrganizationEntity entity, boolean showInfo) {
        // The position is the first branch's location, or (0, 0) when the organization has no
        // branch.
        if (!CheckUtil.isEmpty(entity)) {
            if (CheckUtil.isEmpty(markersList)) {
                markersList = new ArrayList<>();
            }
            double latitude = 0;
            double longtitude = 0;
            List<OrgBranchEntity> branchEntityList = entity.getOrg_branch();
            if (!CheckUtil.isEmpty(branchEntityList)) {
                LocationBeanEntity locationBeanEntity = branchEntityList.get(0).getLocation();
                latitude = locationBeanEntity.getLat();
                longtitude = locationBeanEntity.getLon();
            }
            // A marker at exactly the same coordinates already exists, so the organization is
            // skipped; organizations sharing a location show one marker.
            for (Marker marker : markersList) {
                LatLng ll = marker.getPosition();
                if (ll.latitude == latitude && ll.longitude == longtitude) {
                    return;
                }

            }

            // At the cap the oldest marker is evicted, skipping the top marker: with 80 markers
            // and the top one first, index 1 is removed, leaving 79 before the new one is added.
            if (markersList.size() == MAP_MAX_MARKER_NUM) {
                Marker mk;
                Marker firstMarker = markersList.get(0);
                if (firstMarker == topMarker) {
                    mk = markersList.remove(1);
                } else {
                    mk = markersList.remove(0);
                }
                mk.remove();
            }
            View map_mark_view;

            // The icon category is the active category filter if set, else the organization's own;
            // NewImageLoadingListener finds markers by the same rule.
            long catid = 0;
            if (org_cat_id > 0) {
                catid = org_cat_id;
            } else {
                catid = entity.getCat_id();
            }
            CategroyEntity ce = categroyDao.getCategroyByCatID(catid);
            String imageurl = "";
            String categroyName;
            Bitmap bitmap;
            // A known category uses its cached icon if there is one; an unknown category uses the
            // bundled "all" drawable and name.
            if (!CheckUtil.isEmpty(ce)) {
                categroyName = ce.getName();
                imageurl = ImageUrlUtil.getCatImageUrlByCategroy(ce);
                bitmap = catBitmpMap.get((long) ce.getCat_id());
            } else {
                categroyName = StringUtils.getStringByKey(context, R.string.courselist_all_cat);
                bitmap = BitmapFactory.decodeResource(res, R.drawable.all2);
            }
            // The enlarged marker shows category name and icon, replaces topMarker and opens the
            // info panel; small markers show only the icon.
            if (showInfo) {
                map_mark_view = View.inflate(context, R.layout.map_marker_layout, null);
                TextView category_name_tv = (TextView) map_mark_view.findViewById(R.id.category_name_tv);
                ImageView image_marker = (ImageView) map_mark_view.findViewById(R.id.image_marker);
                if (!CheckUtil.isEmpty(bitmap)) {
                    image_marker.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    image_marker.setImageBitmap(bitmap);
                }
                TextViewUtils.setText(category_name_tv, categroyName);

                BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(map_mark_view);
                MarkerOptions onclickMarkerOptions = new MarkerOptions();
                onclickMarkerOptions
                        .position(new LatLng(latitude, longtitude))
                        .icon(markerIcon)
                        .perspective(true);
                topMarker = aMap.addMarker(onclickMarkerOptions);
                // With no icon yet the image is downloaded, and NewImageLoadingListener redraws
                // the matching markers when it arrives.
                if (CheckUtil.isEmpty(bitmap)) {
                    ImageLoader.getInstance().loadImage(imageurl, new NewImageLoadingListener(catid, categroyName));
                }
                markerMap.put(topMarker.getId(), entity);
                markersList.add(topMarker);

                showHintView(entity);

            } else {
                map_mark_view = View.inflate(context, R.layout.map_small_marker_layout, null);
                ImageView image_marker = (ImageView) map_mark_view.findViewById(R.id.image_marker);
                if (!CheckUtil.isEmpty(bitmap)) {
                    image_marker.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    image_marker.setImageBitmap(bitmap);
                }
                BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(map_mark_view);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.
                        position(new LatLng(latitude, longtitude))
                        .icon(markerIcon)
                        .perspective(true);
                Marker marker = aMap.addMarker(markerOptions);
                if (CheckUtil.isEmpty(bitmap)) {
                    ImageLoader.getInstance().loadImage(imageurl, new NewImageLoadingListener(catid, categroyName));
                }
                markerMap.put(marker.getId(), entity);
                markersList.add(marker);
            }

        }
    }


    /**
     * Returns true if the package manager knows the package; getApplicationInfo throws when it
     * does not, and any exception yields false.
     */
    public boolean checkPackage(String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    public void onResume() {
        // The map view must receive the host lifecycle calls, here and in the lifecycle methods
        // below.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        // Pausing also stops and destroys the location client; activate creates a new one on its
        // next call.
        deactivate();
        if (top_headview.isLeftTab()) {
            if (org_list_view_refresh != null) org_list_view_refresh.endRefreshingAndLoadingMore();
        } else {
            if (course_list_view_refresh != null)
                course_list_view_refresh.endRefreshingAndLoadingMore();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;


    /**
     * 激活定位
     */

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener feeds the map's location layer; a client is created only when none exists,
        // and deactivate nulls it so the next activation builds a fresh one.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();

        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing mListener also makes onLocationChanged ignore fixes that arrive late.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 定位成功后回调函数
     */

    AMapLocation amapLocation;

    /**
     * Uses only fixes with error code 0 while a listener is set. Each fix is stored and passed to
     * the info panel; the map's own location dot follows it only when no user-selected city is in
     * effect.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LogUtil.d("LocationServer nearbyfragment------");
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                this.amapLocation = amapLocation;
                nearbymarkinfoview.setAmapLocation(amapLocation,location_userSelect);
                if (!Deeper.isUserSelectCityValid()) {
                    mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                }
            }
        }
    }

    /**
     * Refills the panel every time but animates it in only when hidden, so moving between markers
     * just updates its content.
     */
    private void showHintView(OrganizationEntity entity) {
        nearbymarkinfoview.fillData(entity, markInfoOnClickListener);
        if (nearbymarkinfoview.getVisibility() == View.VISIBLE) {
            return;
        }
        Animation hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.move_bottom_to_up);
        nearbymarkinfoview.startAnimation(hyperspaceJump);
        nearbymarkinfoview.setVisibility(View.VISIBLE);
    }

    private void hideHintView() {
        if (nearbymarkinfoview.getVisibility() != View.VISIBLE) {
            return;
        }
        Animation hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.move_up_to_bottom);
        nearbymarkinfoview.startAnimation(hyperspaceJump);
        nearbymarkinfoview.setVisibility(View.GONE);
    }

    /**
     * Any tap on the map outside a marker hides the info panel.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        hideHintView();
    }

    /**
     * Markers are compared by id, not by reference.
     */
    private boolean isTopMarker(Marker marker) {
        return !CheckUtil.isEmpty(marker) && !CheckUtil.isEmpty(topMarker) && marker.getId() != null && marker.getId().equals(topMarker.getId());
    }


    /**
     * Shows the clicked organization's panel; a different marker swaps sizes with the old top
     * marker, becomes topMarker and is centred. Returning false leaves the map's default click
     * handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        showHintView(markerMap.get(marker.getId()));
        if (!isTopMarker(marker)) {//如果点击的不是当前点击的
            changeBigMarker2SmallMarker(topMarker);
            changeSmallMarker2BigMarker(marker);
            topMarker.setToTop();
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));

        }

        return false;
    }

    /**
     * Redraws a marker with the small layout; used on the top marker being replaced.
     */
    private void changeBigMarker2SmallMarker(Marker marker) {
        if (!CheckUtil.isEmpty(marker)) {
            OrganizationEntity entity = markerMap.get(marker.getId());
            View map_mark_view = View.inflate(context, R.layout.map_small_marker_layout, null);
            initMarker(marker, map_mark_view, entity, false);

        }
    }

    /**
     * Makes the marker the new topMarker and redraws it with the enlarged layout.
     */
    private void changeSmallMarker2BigMarker(Marker marker) {
        if (!CheckUtil.isEmpty(marker)) {
            topMarker = marker;
            OrganizationEntity entity = markerMap.get(marker.getId());
            View map_mark_view = View.inflate(context, R.layout.map_marker_layout, null);
            initMarker(marker, map_mark_view, entity, false);
        }
    }

    /**
     * Renders the given layout for the organization's category and sets it as the marker icon.
     * Without a cached or bundled icon the image is downloaded and applied later by
     * NewImageLoadingListener.
     */
    private void initMarker(Marker marker, View map_mark_view, OrganizationEntity entity, boolean isAdd) {
        TextView category_name_tv = (TextView) map_mark_view.findViewById(R.id.category_name_tv);
        ImageView image_marker = (ImageView) map_mark_view.findViewById(R.id.image_marker);
        long catid = 0;
        if (org_cat_id > 0) {
            catid = org_cat_id;
        } else {
            catid = entity.getCat_id();
        }
        CategroyEntity ce = categroyDao.getCategroyByCatID(catid);
        String imageurl = "";
        String categroyName;
        Bitmap bitmap;
        if (!CheckUtil.isEmpty(ce)) {
            categroyName = ce.getName();
            imageurl = ImageUrlUtil.getCatImageUrlByCategroy(ce);
            bitmap = catBitmpMap.get((long) ce.getCat_id());
            if (!CheckUtil.isEmpty(bitmap)) {
                image_marker.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image_marker.setImageBitmap(bitmap);
            }
        } else {
            categroyName = StringUtils.getStringByKey(context, R.string.courselist_all_cat);
            bitmap = BitmapFactory.decodeResource(res, R.drawable.all2);
            if (!CheckUtil.isEmpty(bitmap)) {
                image_marker.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image_marker.setImageBitmap(bitmap);
            }
        }
        if (CheckUtil.isEmpty(bitmap)) {
            ImageLoader.getInstance().loadImage(imageurl, new NewImageLoadingListener(catid, categroyName));
        }
        TextViewUtils.setText(category_name_tv, categroyName);
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(map_mark_view);
        marker.setIcon(markerIcon);

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        LogUtil.d("syn onBGARefreshLayoutBeginRefreshing");
        // Pull-to-refresh reloads page 0 of the active list; chageTab false means the request is
        // always sent.
        initDataByTopTab(false);
    }

    /**
     * Requests page + 1 when the active list may have more rows, otherwise ends the indicator and
     * returns false so the layout stops loading. Example: after page 0 has loaded, the next
     * request asks for page 1.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean result = true;
        if (top_headview.isLeftTab()) {
            if (orgCanLoadMore) {
                getData(false, page + 1, false);
            } else {
                org_list_view_refresh.endLoadingMore();
                result = false;
            }
        } else {
            if (classCanLoadMore) {
                getData(false, page + 1, false);
            } else {
                course_list_view_refresh.endLoadingMore();
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the category screen resets the tab headers that were left open.
        if (requestCode == BaseActivity.REQUESTCODE_ACT_SecodeCategroy) {
            top_headview_tab.resetTabState();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The bound fields are bound again against this root view.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 动态加载图片监听
     */
    public class NewImageLoadingListener implements ImageLoadingListener {

        /**
         * Category id and name the download belongs to, used to pick the markers to redraw and to
         * label the enlarged one.
         */
        String catname;
        long cat_id;

        public NewImageLoadingListener(long cat_id, String catname) {
            this.catname = catname;
            this.cat_id = cat_id;
        }

        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        /**
         * Caches the icon, then redraws every marker whose category (the filter if set, else the
         * organization's) equals cat_id, keeping the enlarged or small layout by whether it is the
         * top marker. Failed or cancelled loads leave icons unchanged.
         */
        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            LogUtil.d("onLoadingComplete===");
            catBitmpMap.put(cat_id, bitmap);
            Iterator<Marker> iterator = markersList.iterator();
            while (iterator.hasNext()) {
                Marker marker = iterator.next();
                OrganizationEntity entity = markerMap.get(marker.getId());
                long catid = 0;
                if (org_cat_id > 0) {
                    catid = org_cat_id;
                } else {
                    catid = entity.getCat_id();
                }
                if (catid == cat_id) {
                    View map_mark_view;
                    if (isTopMarker(marker)) {
                        map_mark_view = View.inflate(context, R.layout.map_marker_layout, null);
                        TextView category_name_tv = (TextView) map_mark_view.findViewById(R.id.category_name_tv);
                        TextViewUtils.setText(category_name_tv, this.catname);
                    } else {
                        map_mark_view = View.inflate(context, R.layout.map_small_marker_layout, null);
                    }
                    ImageView image_marker = (ImageView) map_mark_view.findViewById(R.id.image_marker);
                    image_marker.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    image_marker.setImageBitmap(bitmap);
                    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(map_mark_view);
                    marker.setIcon(markerIcon);
                }
            }

        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    }


}
