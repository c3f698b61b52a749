/*
 * Runs the home screen: a pull-to-refresh list of up to eight nearby courses under a header that
 * holds a banner carousel, category icons and a grid of recommended organizations. On creation it
 * first requests category and course-age data. It then picks the city to use, from the city the
 * user selected or the located one, and the whole page is filled by a single recommendation
 * request. That response arrives first from a buffer and then from the network, and
 * `handlerRecommend` splits it among four section handlers. A city change can come from the
 * change-city dialog or from a `CityChangeEvent` on the event bus; either one goes through
 * `initGetData`, which cancels any request still running before it starts a new one. The `Deeper`
 * flag for a valid user-selected city decides whether requests send the selected city or the
 * located city with its coordinates.
 */
package com.belroria.unixue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.CollectClassListAdapter;
import com.belroria.unixue.adapters.HomeOrgGridAdapter;
import com.belroria.unixue.dao.HintCityDao;
import com.belroria.unixue.dao.LocationDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.dialog.ChangeCityDialog;
import com.belroria.unixue.entity.CategroyEntity;
import com.belroria.unixue.entity.CatsEntity;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.HintCityEntity;
import com.belroria.unixue.entity.HomeADEntity;
import com.belroria.unixue.entity.HomeRecommendEntity;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.entity.HomeOrgEntity;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.event.CityChangeEvent;
import com.belroria.unixue.net.BaseProtocol;
import com.belroria.unixue.net.CategroyProtocol;
import com.belroria.unixue.net.CourseAgeTypeProtocol;
import com.belroria.unixue.net.HomeRecommendProtocol;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DialogUtil;
import com.belroria.unixue.util.IntentUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.widget.HomeAdView;
import com.belroria.unixue.widget.HomeCatView;
import com.belroria.unixue.widget.refreshlayout.BGANormalRefreshViewHolder;
import com.belroria.unixue.widget.refreshlayout.BGAOnItemChildClickListener;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click handler, swipe-row child-click handler and refresh-layout
 * delegate, so all three kinds of callback land in the methods below.
 */
public class HomeActivity extends BaseLocationActivity implements View.OnClickListener,
        BGAOnItemChildClickListener,BGARefreshLayout.BGARefreshLayoutDelegate{

    HomeOrgGridAdapter homeOrgGridAdapter;
    /**
     * Adapter for the nearby-course list; it also tracks swiped-open rows, which the scroll
     * listener closes.
     */
    CollectClassListAdapter classNewdapter;
    LinearLayout ll_recomment_org;
    /**
     * Filled only when the category request succeeds and was not cancelled; it stays null until
     * then.
     */
    List<CategroyEntity> categroyEntityList;

    TextView tv_location_city;
    LinearLayout li_location;

    HomeAdView home_ad;
    ListView lv_class;
    HomeCatView home_avView;
    TextView tv_default;
    BGARefreshLayout rlListviewRefresh;
    GridView gv_org;


    /**
     * Non-null only when this activity is hosted inside `MainActivity`, for example as a tab;
     * otherwise it stays null.
     */
    MainActivity mainActivity;

    /**
     * Held so `onDestroy` can unregister the same bus instance that `onCreate` registered with.
     */
    EventBus eventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        eventBus = EventBus.getDefault();
        // Registering before `initView` means a `CityChangeEvent` posted while the screen is alive
        // reaches `onEventMainThread`, which EventBus runs on the UI thread.
        eventBus.register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus != null)
            eventBus.unregister(this);

    }

    @Override
    public void initView() {
        // Field initializers run before `onCreate`, so `listener` is already built when it is
        // handed to the base activity here.
        setListener(listener);

        Activity at = getParent();
        if (at instanceof MainActivity)
            mainActivity = (MainActivity) at;
        tv_location_city = (TextView) findViewById(R.id.tv_location_city);
        li_location = (LinearLayout) findViewById(R.id.li_location);
        li_location.setOnClickListener(this);

        findViewById(R.id.li_serch).setOnClickListener(this);

        classNewdapter = new CollectClassListAdapter(this);
        classNewdapter.setShowHomeTitle(true);
        classNewdapter.setOnItemChildClickListener(this);
        lv_class = (ListView) findViewById(R.id.lv_class);


        // The header is inflated with no parent, and it is added before `setAdapter` because older
        // platform versions reject a header added after the adapter.
        View headView = View.inflate(context, R.layout.activity_home_head, null);

        lv_class.addHeaderView(headView);

        lv_class.setAdapter(classNewdapter);
        initScroll(lv_class, classNewdapter);

        rlListviewRefresh = (BGARefreshLayout) findViewById(R.id.rl_listview_refresh);
        rlListviewRefresh.setDelegate(this);
        // As soon as the user starts dragging the list, any row left swiped open is closed with an
        // animation, so at most one stale open row stays on screen.
        lv_class.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    classNewdapter.closeOpenedSwipeItemLayoutWithAnim();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        BGANormalRefreshViewHolder moocRefreshViewHolder = new BGANormalRefreshViewHolder(this, false);
        rlListviewRefresh.setRefreshViewHolder(moocRefreshViewHolder);

        //机构展示
        gv_org = (GridView) headView.findViewById(R.id.gv_org);
        homeOrgGridAdapter = new HomeOrgGridAdapter(this);
        gv_org.setAdapter(homeOrgGridAdapter);
        ll_recomment_org = (LinearLayout) headView.findViewById(
                R.id.ll_recomment_org);

        home_ad = (HomeAdView) headView.findViewById(R.id.home_ad);

        //广告显示
        RelativeLayout ri_ad = (RelativeLayout) headView.findViewById(R.id.ri_ad);
        ViewGroup.LayoutParams lptemp = ri_ad.getLayoutParams();
        // The ad area keeps a 1242:1114 aspect ratio against the screen width; for example, a 1080
        // px wide screen gives 1080 × 1114 / 1242 ≈ 968.7, which the cast truncates to 968 px.
        lptemp.height = (int) (SCREEN_WIDTH * 1114.0 / 1242.0);

        home_avView = (HomeCatView) headView.findViewById(R.id.home_avView);

        tv_default = (TextView) headView.findViewById(R.id.tv_default);


        // Base data is requested before the city logic runs, so it is fetched even when the method
        // returns early to the city picker.
        togetBaseData();

        // Shows the "locating" string as a placeholder until a real city name replaces it.
        changeCity(StringUtils.getStringByKey(context,
                R.string.home_locationing));


        LocationDao dao = new LocationDao();

        // 有手动选取的城市：显示该城市，定位有效时提示是否切换
        // 无手动选取的城市：定位失败则跳转选择城市，定位成功则保存并显示定位城市
        if (!CheckUtil.isEmpty(location_userSelect)) {
            // On this branch the flag is set to true, so `toGetRecommend` queries by the selected
            // city; the switch prompt appears only if a valid located city exists to offer.
            LogUtil.d("LocationUtil", "setUserSelectCityValid(true)" + location_userSelect.getCity());
            Deeper.setUserSelectCityValid(true);
            changeCity(location_userSelect.getCity());
            if (currentLocationIsValid()) {
                handleShowChangeCityDialog(location_auto);
            }
        } else {
            if (!currentLocationIsValid()) {
                toCity();
                LogUtil.d("LocationUtil", "toCity");
                // Returning here skips `toGetData`, so no recommendation request runs until a city
                // arrives, for example through `CityChangeEvent`.
                return;
            } else {
                LogUtil.d("LocationUtil", "currentLocationIsValid()" + location_auto.getCity());
                // The located city becomes the stored location, and the hint-city table is emptied
                // so every city can be offered in the switch prompt again later.
                dao.updateOrInsert(location_auto);
                changeCity(location_auto.getCity());
                HintCityDao hintCityDao = new HintCityDao();
                hintCityDao.deleteAll(HintCityEntity.class);
            }
        }

        toGetData();

    }

    /**
     * Expects `location_userSelect` to be set, since its city is read without a check. A matching
     * located city (compared case-insensitively) clears the flag, so requests use the located
     * coordinates. A different located city is offered at most once: it is recorded in the
     * hint-city table only when the dialog reports that it was shown.
     */
    private void handleShowChangeCityDialog(LocationEntity locattemp) {
        if (locattemp.getCity().equalsIgnoreCase(location_userSelect.getCity())) { // 定位到与上次选择选中的城市为同一城市
            Deeper.setUserSelectCityValid(false);
        } else {
            boolean isContain = false;

            HintCityDao dao = new HintCityDao();
            List<HintCityEntity> hintCityEntityList = dao.findAll(HintCityEntity.class);
            if (!CheckUtil.isEmpty(hintCityEntityList)) {
                for (HintCityEntity tempEntity : hintCityEntityList) {
                    if (tempEntity.getCity().equalsIgnoreCase(locattemp.getCity())) {
                        isContain = true;
                        break;
                    }
                }
            }

            if (!isContain) {
                HintCityEntity hintCityEntity = new HintCityEntity();
                hintCityEntity.setCity(locattemp.getCity());
                boolean isShowChangeCity = showChangeCityDialog(
                        changeCityListener, locattemp, false);
                if (isShowChangeCity) {
                    dao.insert(hintCityEntity);
                }
                // The progress bar is closed only on the prompt path; when the city was already
                // prompted, nothing here touches it.
                closeProgressBar();
            }
        }

    }

    /**
     * Location callbacks from the base activity. Only the first fix (`isFrist`) can trigger the
     * switch prompt; later fixes are ignored.
     */
    LocationChangeListener listener = new LocationChangeListener() {

        @Override
        public void locationChange(LocationEntity locattemp) {

        }

        /**
         * 定位到不一样的就本次手动弹窗，一个的话，本次就不再手动弹窗
         */
        @Override
        public void handleLocation(final LocationEntity locattemp, boolean isFrist) {
            if (isFrist)
                handleShowChangeCityDialog(locattemp);
        }

    };

    /**
     * Results of the change-city dialog. Cancel keeps the user's selected city in force. `change`
     * with data stores the offered location, clears the flag and reloads. `isNoData` is set when
     * there were no nearby courses, and it opens the city picker instead.
     */
    ChangeCityDialog.ChangeCityListener changeCityListener = new ChangeCityDialog.ChangeCityListener() {

        @Override
        public void cancel() {
            Deeper.setUserSelectCityValid(true);
        }

        @Override
        public void change(LocationEntity locattemp, boolean isNoData) {
            if (!isNoData) {
                Deeper.setUserSelectCityValid(false);
                LocationDao dao = new LocationDao();
                dao.updateOrInsert(locattemp);
                // The city label and the reload use `location_auto`, and because the flag was just
                // cleared, `toGetRecommend` sends its city and coordinates.
                initGetData(location_auto.getCity());
            } else {
                toCity();
            }
        }
    };

    /**
     * 获取基础数据
     */
    private void togetBaseData() {
        toGetCategroyList();
        toGetCourseAgeList();
    }

    /**
     * 获取首页数据
     */
    private void toGetData() {
        // Cancelling first keeps a slower earlier response from overwriting data for the newer
        // request.
        clearProtocol();
        toGetRecommend();
    }

    private void initGetData(String paramCity) {
        changeCity(paramCity);
        clearProtocol();
        toGetRecommend();
    }

    /**
     * Exceptions from cancel are caught and printed so the caller can still go on to issue a new
     * request; the field is nulled even when cancel throws.
     */
    public void clearProtocol() {
        // 取消协议
        try {
            if (homeRecommendProtocol != null)
                homeRecommendProtocol.cancel();
            homeRecommendProtocol = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toGetCategroyList() {
        CategroyProtocol protocol = new CategroyProtocol();
        protocol.execute(new BaseProtocol.CallBack() {

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                // Any buffered category data is ignored; only the network result in `onSuccess` is
                // used.
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, final Object object) {
                // `isCancelNetwork` guards against storing a result that arrives after the request
                // was cancelled.
                if (!isCancelNetwork() && isSuccess) {
                    categroyEntityList = (List<CategroyEntity>) object;
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

            }
        });
    }

    private void toGetCourseAgeList() {
        CourseAgeTypeProtocol protocol = new CourseAgeTypeProtocol();
        protocol.execute(new BaseProtocol.CallBack() {

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, final Object object) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

            }
        });
    }

    HomeRecommendProtocol homeRecommendProtocol = null;

    /**
     * 获取首页推荐内容
     */
    private void toGetRecommend() {
        // With the flag set, only the selected city name is sent; otherwise the located city goes
        // with its longitude and latitude.
        if (Deeper.isUserSelectCityValid())
            homeRecommendProtocol = new HomeRecommendProtocol(location_userSelect.getCity());
        else
            homeRecommendProtocol = new HomeRecommendProtocol(location_auto.getCity(),
                    location_auto.getGeoLng(), location_auto.getGeoLat());
        homeRecommendProtocol.execute(new BaseProtocol.CallBack() {
            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                // Buffered data is drawn at once with `isBuffer` true, so the no-courses prompt
                // cannot fire from cached content.
                final HomeRecommendEntity entity = (HomeRecommendEntity) object;
                handlerRecommend(entity, true);
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, final Object object) {
                LogUtil.d("toGetOrgList onSuccess isCancelNetwork:" + isCancelNetwork());
                // A cancelled request's result is dropped, and the refresh indicator is left for
                // the newer request to end.
                if (!isCancelNetwork()) {
                    HomeRecommendEntity entity = (HomeRecommendEntity) object;
                    handlerRecommend(entity, false);
                    rlListviewRefresh.endRefreshingAndLoadingMore();
                }
            }

            @Override
            public void onStart() {
                // The refresh animation shown here is ended by either `onSuccess` or `onFailure`.
                rlListviewRefresh.beginRefreshing();
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                rlListviewRefresh.endRefreshingAndLoadingMore();
            }
        });
    }


    /**
     * 处理首页推荐内容
     *
     * @param entity
     */
    private void handlerRecommend(HomeRecommendEntity entity, boolean isBuffer) {
        // A null or empty entity passes null to all four handlers, which shows the banner fallback
        // text, hides the organization section and empties the course list. Organizations are
        // converted to `OrganizationEntity`, and a missing list becomes an empty one, which also
        // hides that section.
        if (!CheckUtil.isEmpty(entity)) {
            List<OrganizationEntity> recommend_orgs = new ArrayList<>();
            for (HomeOrgEntity org : CheckUtil.isEmpty(entity.getRecommend_orgs()) ? new ArrayList<HomeOrgEntity>() : entity.getRecommend_orgs())
                recommend_orgs.add(org.toOrganizationEntity());
            List<CourseEntity> nearby_courses = entity.getNearby_courses();
            List<CatsEntity> cats = entity.getCats();
            List<HomeADEntity> banners = entity.getBanners();

            if (!isBuffer) {
                // Only a network response with no nearby courses opens the change-city dialog,
                // with no location and the no-data flag set.
                if (CheckUtil.isEmpty(nearby_courses)) {
                    showChangeCityDialog(changeCityListener, null, true);
                }

            }

            // The order is categories, organizations, courses, then banners; each handler touches
            // only its own views.
            handlerListImage(cats);
            handlerOrgList(recommend_orgs);
            handlerCourseList(nearby_courses);
            handlerAVList(banners);
        } else {
            handlerListImage(null);
            handlerOrgList(null);
            handlerCourseList(null);
            handlerAVList(null);
        }
    }

    /**
     * 加载分类
     *
     * @param cats
     */
    private void handlerListImage(List<CatsEntity> cats) {
        // With no categories, the category view is not reinitialized, so whatever it showed before
        // stays.
        if (!CheckUtil.isEmpty(cats))
            home_avView.initData(cats, new HomeCatView.MyOnClickListener() {

                @Override
                public void avOnClick(int postion, CatsEntity entity) {
                    // A category with no name is not opened, so the course list never receives an
                    // empty title.
                    if (!CheckUtil.isEmpty(entity)
                            && !CheckUtil.isEmpty(entity.getName()))
                        toCourseList(entity.getCat_id(), entity.getName());
                }

            });
    }

    /**
     * 推荐机构加载
     *
     * @param organizationEntityList
     */
    private void handlerOrgList(
            List<OrganizationEntity> organizationEntityList) {
        // The whole recommended-organization block is hidden rather than left as an empty grid.
        if (CheckUtil.isEmpty(organizationEntityList)) {
            ll_recomment_org.setVisibility(View.GONE);
        } else {
            ll_recomment_org.setVisibility(View.VISIBLE);
            homeOrgGridAdapter.resetData(organizationEntityList);
            setOrgOnclick(organizationEntityList);
        }
    }

    private void setOrgOnclick(
            final List<OrganizationEntity> organizationEntityList) {
        // The click handler captures this exact list, so each position maps to the data the
        // adapter was reset with; the size check protects against positions beyond it.
        gv_org.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                if (!CheckUtil.isEmpty(organizationEntityList)
                        && position < organizationEntityList.size()
                        && !CheckUtil.isEmpty(Long.valueOf(organizationEntityList
                        .get(position).getOrg_id()))) {
                    OrganizationEntity organizationEntity = organizationEntityList
                            .get(position);
                    Intent intent = new Intent(context,
                            OrgIndexActivity.class);
                    // The organization's target value, not its id, is what `OrgIndexActivity`
                    // receives under `key_id`.
                    intent.putExtra("key_id", organizationEntity.getTarget());
                    startActivityWithAnimation(intent);
                }
            }
        });
    }

    /**
     * 附近课程加载
     *
     * @param courseEntityList
     */
    private void handlerCourseList(final List<CourseEntity> courseEntityList) {
        // At most eight courses are shown; for example, 12 courses give `subList(0, 8)`, positions
        // 0 to 7. A list of eight or fewer, or an empty or null one, is passed through unchanged.
        List<CourseEntity> list = null;
        if (CheckUtil.isEmpty(courseEntityList)
                || courseEntityList.size() <= 8) {
            list = courseEntityList;
        } else {
            list = courseEntityList.subList(0, 8);
        }
        classNewdapter.resetData(list);
    }

    /**
     * 轮播图
     *
     * @param homeADEntityList
     */
    private void handlerAVList(final List<HomeADEntity> homeADEntityList) {
        if (CheckUtil.isEmpty(homeADEntityList)) {
            // When there are no banners the fallback text shows, yet the carousel is still
            // initialized with the empty or null list.
            tv_default.setVisibility(View.VISIBLE);
        } else {
            tv_default.setVisibility(View.GONE);
        }
        home_ad.initData(homeADEntityList, new HomeAdView.MyOnClickListener() {

            @Override
            public void avOnClick(int postion, HomeADEntity entity) {
                // Targets ending in ".html" open in the web screen, for example "…/promo.html".
                // Every other target, such as "…/intro.mp4", is handed to `VideoActivity` as a
                // video URL.
                String url = entity.getTarget();
                if (url.endsWith(".html")) {
                    Intent intent = IntentUtil.getWebIntent(url);
                    startActivityWithAnimation(intent);
                } else {
                    Intent videoIntent = new Intent(context,
                            VideoActivity.class);
                    videoIntent.putExtra("video_url", url);
                    startActivityWithAnimation(videoIntent);
                }
            }

        });
    }

    @Override
    protected void onResume() {
        // The carousel scrolls only while the screen is in the foreground; `onPause` stops it.
        home_ad.beginScroll();
        super.onResume();
    }

    @Override
    protected void onPause() {

        // Ends any refresh animation still running so it is not left spinning when the user
        // returns.
        if (rlListviewRefresh != null)
            rlListviewRefresh.endRefreshingAndLoadingMore();
        home_ad.endScroll();
        super.onPause();
    }

    /**
     * Reloads both stored locations through the base activity before fetching, so `toGetRecommend`
     * reads fresh values for whichever one the flag selects.
     */
    public void onEventMainThread(CityChangeEvent event) {
        initUserSelectLocation();
        initCurrentLocation();
        initGetData(event.getCity());
    }


    void toCity() {
        Intent cityIntent = new Intent(context, CityActivity.class);
        startActivityWithAnimation(cityIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_location:// 定位
                toCity();
                break;
            case R.id.rl_expand_msg:// 消息
                // Users who are not logged in are sent to the login screen instead of their
                // messages.
                if (!Deeper.isIsLogin()) {
                    Intent intent_login = new Intent(context,
                            LoginActivity.class);
                    startActivityWithAnimation(intent_login);
                } else {
                    startActivityWithAnimation(new Intent(context,
                            MyMessageActivity.class));
                }
                break;
            case R.id.li_serch: {// 搜索
                Intent intent = new Intent(context, SearchActivity.class);
                // Opens search with segment 0 preselected.
                intent.putExtra("KEY_select_seg", 0);
                startActivityWithAnimation(intent);
            }
            break;
            default:
                break;
        }
    }

    public void toCourseList(long cat_id, String categroy_name) {
        Intent intent = new Intent(context, CourseListActivity.class);
        // The entry-type extra tells `CourseListActivity` it was opened from a home category, and
        // the name and id extras identify that category.
        intent.putExtra("entertypekey", CourseListActivity.Enter_type_Tab_Home_Category);
        intent.putExtra("category_type_categroy", categroy_name);
        intent.putExtra("category_type_categroy_id", cat_id);
        startActivityWithAnimation(intent);
    }

    public void changeCity(String cityname) {
        // Invalid names are ignored, so the label keeps its previous text, such as the
        // placeholder.
        if (StringUtils.isValid(cityname))
            tv_location_city.setText(cityname);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reruns the whole recommendation request, which first cancels any request
        // in flight.
        toGetData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more is not supported: the footer is ended at once, and returning false reports
        // that no loading began.
        rlListviewRefresh.endLoadingMore();
        return false;
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position, Object object) {
        if (!CheckUtil.isEmpty(childView)) {
            switch (childView.getId()) {
                // Only taps on a course row's main area open the course; the row object is cast to
                // `CourseEntity`, and its id and data type are passed along.
                case R.id.ll_item_class:
                    long id = ((CourseEntity) object).getCourse_id();
                    ActivityUtil.startCourseActivity(this, id, ((CourseEntity) object).getData_type());
                    break;
                default:
                    break;
            }
        }
    }
}
