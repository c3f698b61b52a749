/*
 * Drives the home screen: a pull-to-refresh course list whose header carries the city label,
 * shortcut and ad grids, single ads, a banner carousel and a recommended-organization strip.
 * initView binds the views, settles the city from the saved user choice or the automatic location,
 * and then starts a load. Each load cancels running requests, resets paging and fetches one
 * recommendation payload, which is split among the header sections and the first course rows;
 * pulling up then fetches further course pages until a short page arrives. A flag kept in Deeper
 * decides whether requests use the saved city or the automatic location.
 */
package com.belroria.unixue.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.activity.BaseActivity;
import com.belroria.unixue.activity.BrowserActivity;
import com.belroria.unixue.activity.CityActivity;
import com.belroria.unixue.activity.CourseLiveListActivity;
import com.belroria.unixue.activity.MainActivity;
import com.belroria.unixue.activity.OneYuanLessonActivity;
import com.belroria.unixue.activity.RedPactetActivity;
import com.belroria.unixue.activity.SearchActivity;
import com.belroria.unixue.activity.SecodeCategroyActivity;
import com.belroria.unixue.activity.VideoActivity;
import com.belroria.unixue.adapters.ClassifyAdapter;
import com.belroria.unixue.adapters.CouseAdapter;
import com.belroria.unixue.adapters.FixedGridAdapter;
import com.belroria.unixue.dao.LocationDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.dialog.ChangeCityDialog;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.FixedEntity;
import com.belroria.unixue.entity.HomeADEntity;
import com.belroria.unixue.entity.HomeOrgEntity;
import com.belroria.unixue.entity.HomeRecommendEntity;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.entityenum.BannerTypeEnum;
import com.belroria.unixue.event.CityChangeEvent;
import com.belroria.unixue.event.LocationEvent;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.net.CourseListProtocol;
import com.belroria.unixue.net.HomeRecommendProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.SortComparator;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.widget.HeadSegmentButton;
import com.belroria.unixue.widget.HomeAdView;
import com.belroria.unixue.widget.home.RecOrgView;
import com.belroria.unixue.widget.refreshlayout.BGANormalRefreshViewHolder;
import com.belroria.unixue.widget.refreshlayout.BGAOnItemChildClickListener;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as its own click listener for the header's location, search and course entries, and as the
 * refresh layout's delegate for pull-down reloads and pull-up paging.
 */
public class HomeFragment extends BaseLibFragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.rl_home)
    BGARefreshLayout rlListviewRefresh;
    @Bind(R.id.lv_home_class)
    ListView lv_home_class;

    /**
     * Side margin in pixels, subtracted twice from the screen width when sizing the two single ad
     * images.
     */
    @BindDimen(R.dimen.grid_marin)
    int grid_marin;

    HomeAdView home_ad;
    ImageView img_ad1, img_ad2;
    CouseAdapter classNewdapter;
    FixedGridAdapter fixedAdapter;
    ClassifyAdapter classifyAdapter;
    HomeRecommendProtocol homeRecommendProtocol = null;
    CourseListProtocol courseListProtocol = null;
    /**
     * This is false after a short page, so loading more stops until a reload resets it.
     */
    boolean canLoadMore = true;
    /**
     * Index passed to the next load-more request; it is reset to 0 on every reload and advanced
     * only after a non-empty page is added.
     */
    int page = 0;
    /**
     * Page size for course requests, and also the threshold against which each returned page is
     * measured.
     */
    int DEFALUTSIZE = 20;
    /**
     * Lets only the first LocationEvent reach dropUserCityIfLocatedThere; later location updates
     * are ignored here.
     */
    boolean isFrist = true;
    HeadView headView;
    MainActivity activity;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_home);
        // Binding must run right after the content view is set, because grid_marin, read a few
        // lines below, and the list and refresh views are filled by this call.
        ButterKnife.bind(this, mContentView);
        activity = (MainActivity) getActivity();
        classNewdapter = new CouseAdapter(context);
        classNewdapter.setOnItemChildClickListener(classClickListener);
        fixedAdapter = new FixedGridAdapter(context);
        classifyAdapter = new ClassifyAdapter(context, SCREEN_WIDTH);
        // The header layout is inflated without a parent and added to the list below, so its views
        // are found on rootview and not on the fragment layout.
        View rootview = View.inflate(context, R.layout.fragement_home_head, null);
        img_ad1 = (ImageView) rootview.findViewById(R.id.img_ad1);
        img_ad2 = (ImageView) rootview.findViewById(R.id.img_ad2);
        home_ad = (HomeAdView) rootview.findViewById(R.id.home_ad);
        // Both single ads keep a 690:238 shape across the width inside the margins; with a 1080 px
        // screen and a 30 px margin, widthtemp is 1020 and each height is (int)(1020*238/690.0) =
        // 351.
        int widthtemp = SCREEN_WIDTH - grid_marin * 2;
        ViewGroup.LayoutParams lp1 = img_ad1.getLayoutParams();
        lp1.height = (int) (widthtemp * 238 / 690.0);
        ViewGroup.LayoutParams lp2 = img_ad2.getLayoutParams();
        lp2.height = (int) (widthtemp * 238 / 690.0);
        // The carousel spans the full screen width at a 497:307 shape, so a 1080 px screen gives
        // (int)(1080*307.0/497.0) = 667 px.
        home_ad.initImgInfo(SCREEN_WIDTH, (int) (SCREEN_WIDTH * 307.0 / 497.0));
        // The header is added before setAdapter, which ListView requires on older platform
        // versions, and it sits ahead of the course rows.
        lv_home_class.addHeaderView(rootview);
        // HeadView must exist before setHeadLister and changeCity below, because both dereference
        // its fields.
        headView = new HeadView(rootview);

        lv_home_class.setAdapter(classNewdapter);
        headView.gv_fixed.setAdapter(fixedAdapter);
        headView.gv_fixed.setOnItemClickListener(fixeItemClickListener);
        headView.gv_classify.setAdapter(classifyAdapter);
        headView.gv_classify.setOnItemClickListener(orgItemClickListener);
        initScroll(lv_home_class, classNewdapter);
        rlListviewRefresh.setDelegate(this);
        rlListviewRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
        setHeadLister();
        fixedAdapter.resetData(FixedEntity.getFixedDate());
        // Shows a placeholder label first; the city lookups below overwrite it only when they
        // yield a name that StringUtils.isValid accepts.
        changeCity(StringUtils.getStringByKey(context, R.string.home_locationing));
        LocationDao dao = new LocationDao();

        // A saved user city wins: it is shown and marked valid. If the automatic location is also
        // valid and lies in that same city, the flag is cleared again so that requests use the
        // automatic location.
        if (!CheckUtil.isEmpty(location_userSelect)) {
            LogUtil.d("LocationUtil", "setUserSelectCityValid(true)" + location_userSelect.getCity());
            Deeper.setUserSelectCityValid(true);
            changeCity(location_userSelect.getCity());
            if (currentLocationIsValid()) {
                dropUserCityIfLocatedThere(location_auto);
            }
        } else {
            // With no saved city and no usable automatic location there is nothing to query, so
            // the city picker opens and no data load starts.
            if (!currentLocationIsValid()) {
                toCity();
                LogUtil.d("LocationUtil", "toCity");
                return;
            } else {
                LogUtil.d("LocationUtil", "currentLocationIsValid()" + location_auto.getCity());
                // Stores the automatic location through the same LocationDao that
                // initUserSelectLocation reads with findFirst, then labels the header with its
                // city.
                dao.updateOrInsert(location_auto);
                changeCity(location_auto.getCity());
            }


        }


        // Reached only when a city is known, whether chosen by the user or located.
        toGetData();

    }


    /**
     * Handles a location update; only the first one is used, to drop the user-city flag when the
     * device turns out to be in the saved city.
     */
    public void onEventMainThread(LocationEvent event) {

        if (isFrist) {
            isFrist = false;
            dropUserCityIfLocatedThere((event.getLocationEntity()));
        }

    }

    /**
     * Reloads both locations before querying, because toGetRecommend and getCourseData read
     * location_userSelect and location_auto; it then shows the new city and restarts loading from
     * page 0.
     */
    public void onEventMainThread(CityChangeEvent event) {
        initUserSelectLocation();
        initCurrentLocation();
        initGetData(event.getCity());
    }

    /**
     * Clears the user-city flag when no city is saved,
     * or when the saved city equals the given location's city (ignoring case). Requests then use
     * the auto location with coordinates.
     */
    private void dropUserCityIfLocatedThere(LocationEntity locattemp) {
        if (CheckUtil.isEmpty(location_userSelect)) {
            Deeper.setUserSelectCityValid(false);
        } else {
            // Example: a saved city "Beijing" and a located city "beijing" clear the flag, while a
            // located "Shanghai" leaves it set, so requests keep using the saved city name.
            if (locattemp.getCity().equalsIgnoreCase(location_userSelect.getCity())) {

                Deeper.setUserSelectCityValid(false);

            }
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down reload restarts from the first page by the same path as the initial load.
        toGetData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // When paging has stopped, the load-more indicator is ended at once; page and canLoadMore
        // change only in getCourseData's success callback.
        if (canLoadMore) {
            getCourseData(page);
            return true;
        } else {
            rlListviewRefresh.endLoadingMore();
            return false;
        }
    }

    private void toGetData() {
        // Older requests are cancelled before page and canLoadMore are reset, and only the
        // recommendation request starts here; further course pages come through load-more.
        clearProtocol();
        canLoadMore = true;
        page = 0;
        toGetRecommend();

    }

    private void setHeadLister() {
        headView.li_location.setOnClickListener(this);
        headView.ll_home_seach.setOnClickListener(this);
        headView.ll_elabrate_course.setOnClickListener(this);

    }


    /**
     * Runs the same reset-and-load sequence as toGetData after updating the header city label.
     */
    private void initGetData(String paramCity) {
        changeCity(paramCity);
        clearProtocol();
        canLoadMore = true;
        page = 0;
        toGetRecommend();
    }

    private void toGetRecommend() {

        // A valid user-selected city sends only its name; otherwise the automatic location's city,
        // longitude and latitude are sent.
        if (Deeper.isUserSelectCityValid()) {

            homeRecommendProtocol = new HomeRecommendProtocol(location_userSelect.getCity());
        } else {

            homeRecommendProtocol = new HomeRecommendProtocol(location_auto.getCity(), location_auto.getGeoLng(), location_auto.getGeoLat());
        }

        // onStart starts the refresh indicator, and success or failure ends it; when
        // isCancelNetwork() reports true, the success result is skipped along with ending the
        // indicator.
        homeRecommendProtocol.execute(context, true, new LibBaseProtocol.CallBack() {

            @Override
            public void onStart() {
                rlListviewRefresh.beginRefreshing();
            }


            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                HomeRecommendEntity entity = (HomeRecommendEntity) object;
                // Buffered data is rendered with isBuffer true, so an empty cached course list
                // never raises the change-city dialog.
                handlerRecommend(entity, true);
                return false;
            }


            @Override
            public void onSuccess(boolean isSuccess, String msg, Object object) {
                if (!isCancelNetwork()) {
                    HomeRecommendEntity entity = (HomeRecommendEntity) object;
                    handlerRecommend(entity, false);
                    rlListviewRefresh.endRefreshingAndLoadingMore();
                }
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                rlListviewRefresh.endRefreshingAndLoadingMore();
                return false;
            }
        });
    }

    private void handlerRecommend(HomeRecommendEntity entity, boolean isBuffer) {
        if (!CheckUtil.isEmpty(entity)) {
            List<HomeOrgEntity> recommend_orgs = entity.getRecommend_orgs();
            List<CourseEntity> nearby_courses = entity.getRecommend_courses();
            List<HomeADEntity> banners = entity.getRec_banners();
            List<HomeADEntity> ad_banners = entity.getAd_banners();
            // Only a network result with no courses offers to change city; the dialog's listener
            // opens the city picker.
            if (!isBuffer && CheckUtil.isEmpty(nearby_courses)) {
                showChangeCityDialog(changeCityListener);
            }
            handlerOrgList(recommend_orgs);
            handlerCourseList(nearby_courses);
            handlerAVList(banners);
            handlerADBannersList(ad_banners);
        } else {
            // An empty payload hides the organization strip, keeps the current course rows, shows
            // placeholder banners and resets the ad grid with null.
            handlerOrgList(null);
            handlerCourseList(null);
            handlerAVList(null);
            handlerADBannersList(null);
        }

    }


    /**
     * Shows the recommended-organization heading and strip together and fills the strip; on null
     * or empty input both are hidden.
     */
    private void handlerOrgList(List<HomeOrgEntity> orglist) {
        if (!CheckUtil.isEmpty(orglist)) {
            headView.ll_recomment_org.setVisibility(View.VISIBLE);
            headView.rev_org.setVisibility(View.VISIBLE);
            headView.rev_org.fillData(orglist, recOrgOnClickListener);
        } else {
            headView.ll_recomment_org.setVisibility(View.GONE);
            headView.rev_org.setVisibility(View.GONE);

        }

    }

    public void changeCity(String cityname) {
        if (StringUtils.isValid(cityname)) {
            headView.tv_location_city.setText(cityname);
        }
    }

    private void handlerADBannersList(List<HomeADEntity> homeADEntityList) {
        // Both single ads are hidden first, so images from an earlier load disappear when the new
        // list is too short to fill them.
        img_ad1.setVisibility(View.GONE);
        img_ad2.setVisibility(View.GONE);
        List<HomeADEntity> homeADEntities = homeADEntityList;
        Comparator comp = new SortComparator();
        if (!CheckUtil.isEmpty(homeADEntityList)) {
            // Sorted by SortComparator before slicing, so the positions used below depend on that
            // order.
            Collections.sort(homeADEntityList, comp);
        }
        // Example with seven sorted entries: entries 0 to 3 fill the ad grid, 4 goes to img_ad1, 5
        // goes to img_ad2, and 6 is not shown. With four or fewer entries, all go to the grid and
        // both images stay hidden.
        if (!CheckUtil.isEmpty(homeADEntityList) && homeADEntityList.size() > 4) {
            //图一
            homeADEntities = homeADEntityList.subList(0, 4);
            HomeADEntity homeADEntity4 = homeADEntityList.get(4);
            initAdData(img_ad1, homeADEntity4);
            //图二
            if (homeADEntityList.size() > 5) {
                HomeADEntity homeADEntity5 = homeADEntityList.get(5);
                initAdData(img_ad2, homeADEntity5);
            }
        }
        classifyAdapter.resetData(homeADEntities);
    }

    /**
     * Shows one ad image, loads its picture through the shared ImageLoader with a default
     * background, and routes clicks to the same navigation that carousel and grid ads use.
     */
    private void initAdData(ImageView imageView, final HomeADEntity homeADEntity) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(homeADEntity.getBanner_img()), imageView,
                DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg, true, true),
                new MyImageLoadingListener());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toNextPage(homeADEntity);
            }
        });
    }

    private void handlerAVList(List<HomeADEntity> homeADEntityList) {
        // With nothing to show, two placeholder entries pointing at a local drawable are used, so
        // the carousel is never empty; their type, OTHER_Type, has no case in toNextPage's switch.
        if (CheckUtil.isEmpty(homeADEntityList)) {
            homeADEntityList = new ArrayList<HomeADEntity>();
            HomeADEntity homeADEntity = new HomeADEntity();
            homeADEntity.setLocation_image("drawable://2130837827");
            homeADEntity.setBanner_type(BannerTypeEnum.OTHER_Type.key());
            homeADEntityList.add(homeADEntity);
            HomeADEntity homeADEntity1 = new HomeADEntity();
            homeADEntity1.setLocation_image("drawable://2130837827");
            homeADEntity1.setBanner_type(BannerTypeEnum.OTHER_Type.key());
            homeADEntityList.add(homeADEntity1);
        }
        home_ad.initData(homeADEntityList, new HomeAdView.MyOnClickListener() {
            @Override
            public void avOnClick(int postion, HomeADEntity entity) {
                toNextPage(entity);
            }
        });
    }

    private void toNextPage(HomeADEntity entity) {
        Intent intent;
        // The banner type picks the destination: course and organization pages use the related id,
        // URL and video banners pass banner_ext to the browser or video screen, and types without
        // a case do nothing.
        BannerTypeEnum typeEnum = BannerTypeEnum.geBannerTypeByKey(entity);
        switch (typeEnum) {
            case COURSE_Type:
                toCourseDetail(entity);
                break;
            case URLType:
                intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("key_url", entity.getBanner_ext());
                startActivityWithAnimation(intent);
                break;
            case REDS_Type:
                toRedPage();
                break;
            case ORG_Type:
                toOrgPage(entity);
                break;
            case VIDEO_Type:
                Intent videoIntent = new Intent(context, VideoActivity.class);
                videoIntent.putExtra("video_url", entity.getBanner_ext());
                startActivityWithAnimation(videoIntent);
                break;
            default:
                break;
        }

    }

    private void toRedPage() {
        Intent intent = new Intent(context, RedPactetActivity.class);
        startActivityWithAnimation(intent);
    }

    /**
     * Takes either a recommended organization or an organization banner; any other object leaves
     * id at 0 and the type empty.
     */
    private void toOrgPage(Object entity) {
        long id = 0;
        String org_type = "";
        if (entity instanceof HomeOrgEntity) {
            HomeOrgEntity homeOrgEntity = (HomeOrgEntity) entity;
            id = homeOrgEntity.getOrg_id();
            org_type = homeOrgEntity.getOrg_type();
        } else if (entity instanceof HomeADEntity) {
            HomeADEntity homeADEntity = (HomeADEntity) entity;
            id = homeADEntity.getBanner_related_id();
            org_type = homeADEntity.getOrg_type();
        }
        ActivityUtil.startOrgIndexActivity((BaseActivity) context, id, org_type);
    }


    /**
     * Takes a course row or a course banner, and for a banner the course_type field supplies the
     * data type; any other object keeps id 0 and an empty type.
     */
    private void toCourseDetail(Object object) {
        long courseid = 0;
        String datatype = "";
        if (object instanceof CourseEntity) {
            CourseEntity courseEntity = (CourseEntity) object;
            courseid = courseEntity.getId();
            datatype = courseEntity.getData_type();
        } else if (object instanceof HomeADEntity) {

            HomeADEntity homeADEntity = (HomeADEntity) object;
            courseid = homeADEntity.getBanner_related_id();
            datatype = homeADEntity.getCourse_type();
        }
        ActivityUtil.startCourseActivity((BaseActivity) getActivity(), courseid, datatype);

    }

    /**
     * Cancels and drops both in-flight requests; an exception from cancel is printed and
     * swallowed, so a reload still goes ahead.
     */
    public void clearProtocol() {
        try {
            if (homeRecommendProtocol != null) {

                homeRecommendProtocol.cancel();
                homeRecommendProtocol = null;
            }
            if (courseListProtocol != null) {
                courseListProtocol.cancel();
                courseListProtocol = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Opens the city picker; it is reached from the header location block, from the change-city
     * dialog, and from initView when no city is known.
     */
    void toCity() {
        Intent cityIntent = new Intent(context, CityActivity.class);
        startActivity(cityIntent);
    }

    @Override
    protected void onUserVisible(boolean isUserVisible) {
        // The carousel's auto-scroll runs while the fragment is visible or resumed;
        // onUserINVisible and onPause stop it.
        if (isUserVisible) {
            home_ad.beginScroll();
        }
    }

    @Override
    protected void onUserINVisible() {
        super.onUserINVisible();
        home_ad.endScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        home_ad.beginScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any running refresh or load-more indicator on pause; the null check covers a pause
        // before the views are bound.
        if (rlListviewRefresh != null)
            rlListviewRefresh.endRefreshingAndLoadingMore();
        home_ad.endScroll();
    }

    @Override
    public void initUserSelectLocation() {
        // Reloads the first stored LocationEntity; initView writes the automatic location through
        // this same LocationDao.
        LocationDao dao = new LocationDao();
        location_userSelect = dao.findFirst(LocationEntity.class);
    }

    private void getCourseData(int _page) {
        String city;
        double longitud, latitude;
        // Reads the locations fresh each time: with a user city, the stored entry is reloaded
        // first so that its name and coordinates are used; otherwise the automatic location
        // supplies all three.
        if (!Deeper.isUserSelectCityValid()) {
            city = location_auto.getCity();
            longitud = location_auto.getGeoLng();
            latitude = location_auto.getGeoLat();

        } else {
            initUserSelectLocation();
            city = location_userSelect.getCity();
            longitud = location_userSelect.getGeoLng();
            latitude = location_userSelect.getGeoLat();

        }
        // Each request asks for DEFALUTSIZE courses at _page.
        courseListProtocol = new CourseListProtocol(city, longitud, latitude, _page, DEFALUTSIZE, "Y");
        courseListProtocol.execute(context, false, new LibBaseProtocol.CallBack() {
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
                    rlListviewRefresh.endRefreshingAndLoadingMore();
                    if (isSuccess) {
                        List<CourseEntity> list_temp = (List<CourseEntity>) object;
                        // Example with a size of 20: a page of 12 sets canLoadMore to false, while
                        // exactly 20 keeps it true. Rows are appended, and page advances, only for
                        // a non-empty page.
                        canLoadMore = !CheckUtil.isEmpty(list_temp) && list_temp.size() >= DEFALUTSIZE;
                        if (!CheckUtil.isEmpty(list_temp)) {
                            classNewdapter.addData(list_temp);
                            page++;
                        }
                    }
                }

            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                rlListviewRefresh.endRefreshingAndLoadingMore();
                return true;
            }
        });
    }

    /**
     * A null list leaves the current rows untouched, while an empty list clears them; the distance
     * display settings are applied before the rows are replaced.
     */
    private void handlerCourseList(List<CourseEntity> courseEntityList) {
        if (courseEntityList != null) {
            classNewdapter.setLocation_auto(location_auto);
            classNewdapter.setShowDistance(isShowDistance());
            classNewdapter.resetData(courseEntityList);
        }

    }

    ChangeCityDialog.ChangeCityListener changeCityListener = new ChangeCityDialog.ChangeCityListener() {
        @Override
        public void change() {
            toCity();
        }
    };

    /**
     * Taps on the ad grid use the same banner navigation, looking the entry up in classifyAdapter
     * by position.
     */
    AdapterView.OnItemClickListener orgItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
            HomeADEntity entity = (HomeADEntity) (classifyAdapter.getItem(postion));
            toNextPage(entity);
        }
    };
    /**
     * Tapping a child view of a course row opens that course's detail page.
     */
    BGAOnItemChildClickListener classClickListener = new BGAOnItemChildClickListener() {

        @Override
        public void onItemChildClick(ViewGroup parent, View childView, int position, Object object) {
            toCourseDetail(classNewdapter.getItem(position));

        }
    };
    /**
     * Grid positions map to fixed destinations, so this order must match the list that initView
     * loads from FixedEntity.getFixedDate(); positions 0 and 6 delegate to MainActivity, and the
     * others start screens.
     */
    AdapterView.OnItemClickListener fixeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
            Intent intent, intent_live;
            switch (postion) {
                case 0:
                    //我的课程
                    activity.toMyClass();
                    break;
                case 1:
                    //我的讲堂
                    intent = new Intent(context, CourseLiveListActivity.class);
                    intent.putExtra(CourseLiveListActivity.KEY_TYPE, CourseLiveListActivity.ZHI_BO_KE);
                    startActivityWithAnimation(intent);

                    break;
                case 2:
                    //互动直播
                    intent_live = new Intent(context, CourseLiveListActivity.class);
                    intent_live.putExtra(CourseLiveListActivity.KEY_TYPE, CourseLiveListActivity.DIAN_BO_KE);
                    startActivityWithAnimation(intent_live);

                    break;
                case 3:
                    //0 元课
                    Intent intentOneYuan = new Intent(context, OneYuanLessonActivity.class);
                    intentOneYuan.putExtra(OneYuanLessonActivity.ENTER_TYPE, OneYuanLessonActivity.LINE_COURSE_TYPE);
                    startActivityWithAnimation(intentOneYuan);
                    break;
                case 4:
                    //	1 元课
                    Intent intentOneYuan1 = new Intent(context, OneYuanLessonActivity.class);
                    intentOneYuan1.putExtra(OneYuanLessonActivity.ENTER_TYPE, OneYuanLessonActivity.ONE_LESSON_TYPE);
                    startActivityWithAnimation(intentOneYuan1);
                    break;
                case 5:
                    //	红包
                    toRedPage();
                    break;

                case 6:
                    //附近培训
                    activity.toNearbyCouseWithShowOrg();
                    break;

                case 7:
                    Intent  intentCategory = new Intent(context, SecodeCategroyActivity.class);
                    intentCategory.putExtra(SecodeCategroyActivity.ENTER_TYPE, SecodeCategroyActivity.ENTER_TYPE_SEARCH_HOME);
                    startActivityWithAnimation(intentCategory);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The location block opens the city picker, the search block opens search with the left
     * segment selected, and the course block hands over to MainActivity with a null argument;
     * other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.li_location:
                toCity();
                break;
            case R.id.ll_home_seach:
                Intent intent_search = new Intent(context, SearchActivity.class);
                intent_search.putExtra(SearchActivity.KEY_SELECT_SEG, HeadSegmentButton.SEGMENT_LEFT);
                startActivityWithAnimation(intent_search);
                break;
            case R.id.ll_elabrate_course:
                activity.toNearbyCouseWithShowClass(null);
                break;
            default:

        }
    }

    /**
     * Taps in the recommended-organization strip open the organization page.
     */
    RecOrgView.RecOrgOnClickListener recOrgOnClickListener = new RecOrgView.RecOrgOnClickListener() {
        @Override
        public void toOrg(HomeOrgEntity entity) {
            toOrgPage(entity);
        }
    };

    /**
     * Holder for the list header's views; its constructor fills these fields from the given header
     * view through ButterKnife.
     */
    static class HeadView {
        @Bind(R.id.li_location)
        LinearLayout li_location;
        @Bind(R.id.tv_location_city)
        TextView tv_location_city;
        @Bind(R.id.ll_home_seach)
        LinearLayout ll_home_seach;
        @Bind(R.id.gv_fixed)
        GridView gv_fixed;
        @Bind(R.id.gv_classify)
        GridView gv_classify;
        @Bind(R.id.ll_recomment_org)
        LinearLayout ll_recomment_org;
        @Bind(R.id.rev_org)
        RecOrgView rev_org;
        @Bind(R.id.ll_elabrate_course)
        LinearLayout ll_elabrate_course;

        public HeadView(View view) {
            ButterKnife.bind(this, view);
        }

    }


}
