/*
 * Shows course and organization lists fetched page by page from the network, filtered by keyword,
 * distance, category and age. The entry extras decide the mode: search mode shows the segment and
 * search box, two course modes add a course data type, and the nearby mode lists only
 * organizations around a location passed in. Each reload, whether from the segment, the search
 * button, a popup filter, the category event or a pull, goes through initDataByTopTab into
 * getData. getData picks the adapter and protocol from type and select_seg, and the callback fills
 * the list. Filters and paging live in shared fields that the tab header and the requests both
 * read.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.CouseAdapter;
import com.belroria.unixue.adapters.OrganizationListAdapter;
import com.belroria.unixue.adapters.UnixueLibraryBaseAdapter;
import com.belroria.unixue.dao.CategroyDao;
import com.belroria.unixue.dao.SearchInfoDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.CategroyEntity;
import com.belroria.unixue.entity.CourseAgeTypeEntity;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.LocationBeanEntity;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.entity.SearchInfoEntity;
import com.belroria.unixue.entity.entityenum.CategroyTypeEnum;
import com.belroria.unixue.entity.entityenum.ClassDataTypeEnum;
import com.belroria.unixue.event.SerchResultyCategroyEvent;
import com.belroria.unixue.net.CourseListProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.LibJosnBaseProtocol;
import com.belroria.unixue.net.OrgListProtocol;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DensityUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.NumberUtil;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.HeadSegmentButton;
import com.belroria.unixue.widget.nearby.NearByHeadTabView;
import com.belroria.unixue.widget.popupwindow.PopupWindowHelper;
import com.belroria.unixue.widget.refreshlayout.BGANormalRefreshViewHolder;
import com.belroria.unixue.widget.refreshlayout.BGAOnItemChildClickListener;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as the delegate of both refresh layouts, so the pull and load-more callbacks work out which
 * list is meant from select_seg and type, not from the layout passed to them.
 */
public class OneYuanLessonActivity extends BaseLocationActivity implements  View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Values of the ENTER_TYPE extra read in initEnterInfo. Any other value leaves the title and
     * search views as the layout has them, and loads courses or organizations by segment with no
     * data type.
     */
    public static final int SEARCH_TYPE = 1;
    public static final int ONE_LESSON_TYPE = 2;
    public static final int ORG_NEARBY_TYPE = 3;
    public static final int LINE_COURSE_TYPE = 4;
    public static final String ENTER_TYPE = "enter_type";
    public static final String SEARCH_TYPE_KEYWORD = "search_type_key";
    /**
     * Key of a serializable LocationBeanEntity extra, read only in ORG_NEARBY_TYPE. Its longitude
     * and latitude go into every nearby organization request.
     */
    public static final String ENTER_LOCATION = "enter_location";
    List<CourseAgeTypeEntity> courseAgeTypeEntityList;


    @Bind(R.id.course_list_view_refresh)
    BGARefreshLayout course_list_view_refresh;
    @Bind(R.id.course_list_view)
    ListView course_list_view;
    @Bind(R.id.org_list_view_refresh)
    BGARefreshLayout org_list_view_refresh;
    @Bind(R.id.org_list_view)
    ListView org_list_view;
    @Bind(R.id.top_head_view_tab)
    NearByHeadTabView top_headview_tab;
    PopupWindowHelper popupWindowHelper;

    CouseAdapter classAdapter;
    OrganizationListAdapter organizationAdapter;

    @Bind(R.id.common_left_lay)
    RelativeLayout common_left_lay;
    @Bind(R.id.common_center_title)
    TextView common_center_title;


    @Bind(R.id.segment)
    HeadSegmentButton segment;


    @Bind(R.id.et_search)
    EditText et_search;

    @Bind(R.id.view_search)
    LinearLayout view_search;
    @Bind(R.id.search_layout)
    LinearLayout search_layout;
    @Bind(R.id.empty_view)
    TextView empty_view;

    LocationBeanEntity enter_location = null;

    String search_key;

    int type;
    String keyWord;
    /**
     * Both start at -1, the same value the age popup falls back to when an entry's code or max age
     * does not parse. Both go into every course request.
     */
    int low_age = -1, high_age = -1;
    // 1990: course segment, 1992: organization segment
    int select_seg = HeadSegmentButton.SEGMENT_LEFT;
    /**
     * Category and radius are kept apart per segment, so switching segments brings back each
     * list's own choices. org_cat_id is set only from the category popup, and course_cat_id only
     * from the category event.
     */
    int org_cat_id;
    int course_cat_id;
    /**
     * Scratch copy of the current segment's radius, filled just before the distance popup opens.
     */
    double radius;
    double course_radius;
    double org_radius;
    /**
     * Set only when a request is a refresh (see initLocationInfo), so load-more requests reuse the
     * location of the last refresh.
     */
    LocationEntity currentLocation;
    /**
     * First-level categories wrapped as popup entries, with an all-categories entry of id 0 placed
     * first.
     */
    List<CourseAgeTypeEntity> catlisttemp;
    /**
     * Distance entries, whose codes are compared as text with the stored radius.
     */
    List<CourseAgeTypeEntity> dislist;
    /**
     * The adapter and protocol of the latest getData call. The response callbacks read these
     * fields when they run, not when the request was built.
     */
    UnixueLibraryBaseAdapter adapter = null;
    LibJosnBaseProtocol protocol = null;
    /**
     * Per-list flags: true until a response brings fewer than DEFALUTSIZE items, and set back to
     * true when a refresh starts.
     */
    boolean classCanLoadMore = true;
    boolean orgCanLoadMore = true;
    /**
     * Lets useBufferData answer true once, for the screen's first request.
     */
    boolean isFirstInit = true;
    /**
     * Reset to 0 on every refresh, and to the last page the shown list holds when a tab switch
     * keeps its rows. Load-more asks for page + 1, and page advances only when that request returns
     * items.
     */
    int page = 0;
    /**
     * Page size sent with every request. A response of at least this many items is taken to mean
     * another page may follow.
     */
    int DEFALUTSIZE = 20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_yuan_lesson);
        ButterKnife.bind(this);
        initView();
        initEnterInfo();
    }

    @Override
    public void initView() {
        // Loads the fixed age and distance lists and builds the category popup entries. Each
        // entry's code is the category id as text, e.g. id 5 becomes "5", which the popup pick
        // later parses back with parseInt.
        courseAgeTypeEntityList = CourseAgeTypeEntity.getAges();
        dislist = CourseAgeTypeEntity.getDistance();
        segment.setViewSpace(DensityUtil.dip2px(context, 18));
        segment.initChoose(select_seg, true);
        CategroyEntity allcat = new CategroyEntity();
        allcat.setCat_id(0);
        allcat.setName(StringUtils.getStringByKey(context, R.string.courselist_all_cat));
        List<CategroyEntity> firstCategroyList = new CategroyDao().getCategroyByType(CategroyTypeEnum.CategroyTypeFirst);
        // The id-0 entry goes first, matching the default org_cat_id of 0.
        firstCategroyList.add(0, allcat);
        catlisttemp = new ArrayList<>();
        for (CategroyEntity categroyEntity : firstCategroyList) {
            CourseAgeTypeEntity courseAgeTypeEntity = new CourseAgeTypeEntity(categroyEntity.getCat_id() + "", categroyEntity.getName());
            catlisttemp.add(courseAgeTypeEntity);
        }


        popupWindowHelper = new PopupWindowHelper(context,itemClickListener);
        course_list_view_refresh.setDelegate(this);
        course_list_view_refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        org_list_view_refresh.setDelegate(this);
        org_list_view_refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        addListener();
    }

    /**
     * A segment change relabels the tabs and reloads with chageTab true, which may keep a list
     * that already has rows. The text watcher copies the box into search_key on each change, so a
     * pull or filter reload searches the typed text even before the search button is pressed.
     */
    private void addListener() {
        common_left_lay.setOnClickListener(this);
        view_search.setOnClickListener(this);

        segment.setSegChangeListener(new HeadSegmentButton.SegChangeListener() {
            @Override
            public void onSegmentChangeClick(int index, boolean isSet) {
                select_seg = index;
                initTopHeadviewTabInfo();
                initDataByTopTab(true);

            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                search_key = StringUtils.getTextViewText(et_search);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Must run after initView, because it uses the bound views and ends by loading the first page.
     * That call is a refresh with chageTab false, so it always sends a request and, outside the
     * nearby mode, sets currentLocation.
     */
    public void initEnterInfo() {
        Bundle bd = getIntent().getExtras();
        type = BundleUtil.getIntFormBundle(bd, ENTER_TYPE);
        keyWord = BundleUtil.getStringFormBundle(bd, SEARCH_TYPE_KEYWORD);
        search_key = keyWord;
        switch (type) {

            case SEARCH_TYPE:
                segment.setVisibility(View.VISIBLE);
                search_layout.setVisibility(View.VISIBLE);
                et_search.setHint(R.string.search_search_hint);
                // The box starts with the keyword passed in and the cursor at its end, the same
                // text search_key was given above.
                et_search.setText(keyWord);
                et_search.setSelection(keyWord.length());
                break;
            case ONE_LESSON_TYPE:
                common_center_title.setVisibility(View.VISIBLE);
                common_center_title.setText(R.string.act_one_yuan_lesson);
                break;
            case ORG_NEARBY_TYPE:
                common_center_title.setVisibility(View.VISIBLE);
                common_center_title.setText(R.string.common_nearby_org);
                // Nearby mode hides the filter tabs and reads the entry location that getData
                // needs for every request in this mode.
                top_headview_tab.setVisibility(View.GONE);
                enter_location = (LocationBeanEntity) bd.getSerializable(ENTER_LOCATION);
                break;
            case LINE_COURSE_TYPE:
                common_center_title.setVisibility(View.VISIBLE);
                common_center_title.setText(R.string.act_off_line_lesson);
                break;
            default:
                break;

        }
        // Both adapters are built in every mode, since getData switches between them by segment.
        classAdapter = new CouseAdapter(this);
        classAdapter.setLocation_auto(location_auto);
        classAdapter.setShowDistance(isShowDistance());
        classAdapter.setShowDel(false);
        course_list_view.setAdapter(classAdapter);

        organizationAdapter = new OrganizationListAdapter(this, false);
        organizationAdapter.setLocation_auto(location_auto);
        organizationAdapter.setShowDistance(isShowDistance());
        org_list_view.setAdapter(organizationAdapter);

        classAdapter.setOnItemChildClickListener(bgaOnItemChildClickListener);

        organizationAdapter.setOnItemChildClickListener(orgOnItemChildClickListener);

        initScroll(course_list_view, classAdapter);
        initScroll(org_list_view, organizationAdapter);

        top_headview_tab.setShowPullDown(true);
        top_headview_tab.setHeadTabOnClickListener(tabOnClickListener);

        initTopHeadviewTabInfo();
        initDataByTopTab(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.common_left_lay:
                finish();
                break;
            case R.id.view_search:

                // An empty box is refused with a toast. Text made only of spaces passes this check
                // and is searched, but saveSearchHistory does not store it.
                if (CheckUtil.isEmpty(StringUtils.getEditTextText(et_search))) {
                    ToastUtil.showStringToast(this, 0, "请输入搜索关键字");
                    return;
                }
                search_key = StringUtils.getEditTextText(et_search);
                saveSearchHistory();
                // chageTab false sends the request even when the current list already has rows.
                initDataByTopTab(false);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the box text as typed, spaces included, but only when its trimmed form is not empty.
     */
    private void saveSearchHistory() {
        String text = StringUtils.getEditTextText(et_search);
        if (!CheckUtil.isEmpty(text.trim())) {

            SearchInfoEntity entity = new SearchInfoEntity();
            entity.keyword = text;
            new SearchInfoDao().insert(entity);
        }
    }



    /**
     * Resets paging and loads page 0 as a refresh. With chageTab true, getData skips the request
     * when the target list already holds rows.
     */
    public void initDataByTopTab(boolean chageTab) {
        page = 0;
        getData(true, page, chageTab);
    }

    /**
     * Builds the request for the current mode and list, and runs it unless a tab switch can keep
     * an existing list. Nearby mode always targets the organization list with the entry location
     * and no filters. Otherwise select_seg chooses courses or organizations, and course requests
     * add a data type in the one-yuan and off-line modes.
     */
    private void getData(final boolean isRefresh, final int _page, boolean chageTab) {
        // The previous request is cancelled before protocol is replaced, because the callbacks
        // below apply results to whatever adapter is current.
        if (!CheckUtil.isEmpty(protocol)) {
            protocol.cancel();
        }
        if (type == OneYuanLessonActivity.ORG_NEARBY_TYPE) {
            adapter = organizationAdapter;
            course_list_view_refresh.setVisibility(View.GONE);
            org_list_view_refresh.setVisibility(View.VISIBLE);
            protocol = new OrgListProtocol(_page, DEFALUTSIZE, enter_location.getLon(), enter_location.getLat());
        } else {
            if (isRefresh) {
                // Only refreshes re-read the location, so every page of one listing uses the same
                // place.
                initLocationInfo();
            }
            if (select_seg == HeadSegmentButton.SEGMENT_LEFT) {
                adapter = classAdapter;
                course_list_view_refresh.setVisibility(View.VISIBLE);
                org_list_view_refresh.setVisibility(View.GONE);
                if (type == ONE_LESSON_TYPE) {
                    protocol = new CourseListProtocol(search_key, low_age, high_age, course_cat_id, _page, DEFALUTSIZE, currentLocation.getCity(), currentLocation.getGeoLng(), currentLocation.getGeoLat(), course_radius, ClassDataTypeEnum.YYTYK_Type.get_key());
                } else if (type == LINE_COURSE_TYPE) {
                    protocol = new CourseListProtocol(search_key, low_age, high_age, course_cat_id, _page, DEFALUTSIZE, currentLocation.getCity(), currentLocation.getGeoLng(), currentLocation.getGeoLat(), course_radius, ClassDataTypeEnum.COURSE_Type.get_key());
                } else {
                    protocol = new CourseListProtocol(search_key, low_age, high_age, course_cat_id, _page, DEFALUTSIZE, currentLocation.getCity(), currentLocation.getGeoLng(), currentLocation.getGeoLat(), course_radius);
                }
            } else {
                adapter = organizationAdapter;
                course_list_view_refresh.setVisibility(View.GONE);
                org_list_view_refresh.setVisibility(View.VISIBLE);
                protocol = new OrgListProtocol(search_key, org_cat_id, _page, DEFALUTSIZE, currentLocation.getCity(), currentLocation.getGeoLng(), currentLocation.getGeoLat(), org_radius);
            }
        }
        // The request is skipped only when switching tabs to a list that already has rows. Then
        // only visibility and the page change.
        if (!chageTab || CheckUtil.isEmpty(adapter) || adapter.getCount() <= 0) {

            protocol.execute(context, new LibBaseProtocol.CallBack() {
                @Override
                public void onStart() {
                    // A refresh resets that list's load-more flag and starts its refresh
                    // indicator. Load-more requests leave both alone.
                    if (isRefresh) {
                        if (select_seg == HeadSegmentButton.SEGMENT_LEFT && type != OneYuanLessonActivity.ORG_NEARBY_TYPE) {
                            classCanLoadMore = true;
                            course_list_view_refresh.beginRefreshing();
                        } else {
                            orgCanLoadMore = true;
                            org_list_view_refresh.beginRefreshing();
                        }
                    }
                }

                @Override
                public boolean onUseBufferDataAndCancelNetwork(Object object) {
                    // Cached data is shown only for the screen's first request, and only when it
                    // is a non-empty list. This method always returns false.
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
                    // Nothing is applied while isCancelNetwork() reports true.
                    if (!isCancelNetwork()) {
                        if (select_seg == HeadSegmentButton.SEGMENT_LEFT && type != OneYuanLessonActivity.ORG_NEARBY_TYPE) {
                            course_list_view_refresh.endRefreshingAndLoadingMore();
                        } else {
                            org_list_view_refresh.endRefreshingAndLoadingMore();
                        }
                        if (isSuccess) {
                            List list_temp = (List) object;

                            boolean canLoadMore;
                            // Example: a full page of 20 items keeps load-more on, while 12 items,
                            // an empty list or null turn it off.
                            if (!CheckUtil.isEmpty(list_temp) && list_temp.size() >= DEFALUTSIZE) {
                                canLoadMore = true;
                            } else {
                                canLoadMore = false;
                            }
                            if (select_seg == HeadSegmentButton.SEGMENT_LEFT) {
                                classCanLoadMore = canLoadMore;
                            } else {
                                orgCanLoadMore = canLoadMore;
                            }
                            // A refresh replaces the rows even with an empty or null list.
                            // Load-more appends rows and moves page up by one only when items came
                            // back.
                            if (isRefresh) {

                                adapter.resetData(list_temp);
                            } else {
                                if (!CheckUtil.isEmpty(list_temp)) {
                                    adapter.addData(list_temp);
                                    page++;
                                }

                            }
                            // When isSuccess is false, the rows and the empty view are left as
                            // they were, although the indicator has already stopped.
                            initEmptyView();
                        }
                    }
                }

                @Override
                public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                    // Stops the visible list's indicator and updates the empty view. Returns true
                    // only after a non-empty error message has been shown as a toast.
                    if (select_seg == HeadSegmentButton.SEGMENT_LEFT && type != OneYuanLessonActivity.ORG_NEARBY_TYPE) {
                        course_list_view_refresh.endRefreshingAndLoadingMore();
                    } else {
                        org_list_view_refresh.endRefreshingAndLoadingMore();
                    }
                    initEmptyView();
                    String msg = NetErrorEntity.getMsg(errorEntity);
                    if (!CheckUtil.isEmpty(msg)) {

                        ToastUtil.showStringToast(msg);
                        return true;
                    }
                    return false;
                }
            });
        } else {
            // The kept list goes on paging from the last full page it holds.
            page = (adapter.getCount() - 1) / DEFALUTSIZE;
        }
    }

    /**
     * Shows the course or organization empty text for whichever list is visible, using the same
     * test as the callbacks. Nearby mode always checks the organization list.
     */
    private void initEmptyView() {
        if (select_seg == HeadSegmentButton.SEGMENT_LEFT && type != OneYuanLessonActivity.ORG_NEARBY_TYPE) {
            if (CheckUtil.isEmpty(classAdapter) || classAdapter.getCount() == 0) {
                empty_view.setVisibility(View.VISIBLE);
                empty_view.setText(R.string.empty_course);
            } else {
                empty_view.setVisibility(View.GONE);
            }

        } else {
            if (CheckUtil.isEmpty(organizationAdapter) || organizationAdapter.getCount() == 0) {
                empty_view.setVisibility(View.VISIBLE);
                empty_view.setText(R.string.empty_org);
            } else {
                empty_view.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns true on its first call only, flipping isFirstInit so that later requests skip the
     * cached data.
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
     * A tap in the course list opens that row's course page.
     */
    BGAOnItemChildClickListener bgaOnItemChildClickListener = new BGAOnItemChildClickListener() {

        @Override
        public void onItemChildClick(ViewGroup parent, View childView, int position, Object object) {
            CourseEntity entity = (CourseEntity) object;
            ActivityUtil.startCourseActivity(OneYuanLessonActivity.this, entity);
        }
    };
    BGAOnItemChildClickListener orgOnItemChildClickListener = new BGAOnItemChildClickListener() {

        @Override
        public void onItemChildClick(ViewGroup parent, View childView, int position, Object object) {
            OrganizationEntity entity = (OrganizationEntity) object;
            // An organization row opens its index page only when it carries an id.
            if (!CheckUtil.isEmpty(entity.getId())) {
                ActivityUtil.startOrgIndexActivity(OneYuanLessonActivity.this, entity.getId(), entity.getOrg_type());
            }
        }
    };

    /**
     * Ignores the layout argument and reloads page 0 through initDataByTopTab for the list that
     * the mode and segment select.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        LogUtil.d("syn onBGARefreshLayoutBeginRefreshing");
        initDataByTopTab(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        if (select_seg == HeadSegmentButton.SEGMENT_LEFT && type != OneYuanLessonActivity.ORG_NEARBY_TYPE) {
            if (classCanLoadMore) {
                getData(false, page + 1, false);
            } else {
                course_list_view_refresh.endLoadingMore();
                return false;
            }
        } else {
            if (orgCanLoadMore) {
                getData(false, page + 1, false);
            } else {
                org_list_view_refresh.endLoadingMore();
                return false;
            }
        }
        return true;
    }


    /**
     * Applies a course category chosen on the category screen: stores course_cat_id, shows its
     * name on the second tab, reloads from page 0 and clears the tab highlight.
     */
    public void onEventMainThread(SerchResultyCategroyEvent event) {
        CategroyEntity categroyEntity = event.getBean();
        course_cat_id = categroyEntity.getCat_id();
        top_headview_tab.setTab2Name(categroyEntity.getName());
        initDataByTopTab(false);
        top_headview_tab.resetTabState();
    }

    /**
     * Tab 0 opens the distance popup with the current segment's radius. Tab 1 opens the category
     * screen for courses, or the category popup for organizations. Tab 2 opens the age popup.
     * Picks come back through itemClickListener or the category event.
     */
    NearByHeadTabView.HeadTabOnClickListener tabOnClickListener = new NearByHeadTabView.HeadTabOnClickListener() {

        @Override
        public void onClick(int postion) {
            switch (postion) {
                case 0:
                    if (select_seg == HeadSegmentButton.SEGMENT_LEFT) {
                        radius = course_radius;
                    } else {
                        radius = org_radius;
                    }
                    // radius + "" gives the double's text, e.g. 3 becomes "3.0", which the popup
                    // receives as the current value.
                    popupWindowHelper.insertData(dislist, radius + "", PopupWindowHelper.ShowTypeEnum.JL_Type);
                    popupWindowHelper.showAsDropDown(top_headview_tab, 0, 0);
                    break;
                case 1:
                    if (select_seg == HeadSegmentButton.SEGMENT_LEFT) {
                        Intent intent_category = new Intent(context, SecodeCategroyActivity.class);
                        intent_category.putExtra(SecodeCategroyActivity.ENTER_TYPE, SecodeCategroyActivity.ENTER_TYPE_SEARCH_RESULT);
                        // The chosen category arrives through onEventMainThread. onActivityResult
                        // only resets the tab highlight.
                        startActivityForResultWithAnimation(intent_category, REQUESTCODE_ACT_SecodeCategroy);
                        return;
                    }
                    popupWindowHelper.insertData(catlisttemp, org_cat_id + "", PopupWindowHelper.ShowTypeEnum.FL_Type);
                    popupWindowHelper.showAsDropDown(top_headview_tab, 0, 0);
                    break;
                case 2:
                    popupWindowHelper.insertData(courseAgeTypeEntityList, low_age + "", PopupWindowHelper.ShowTypeEnum.NLD_Type);
                    popupWindowHelper.showAsDropDown(top_headview_tab, 0, 0);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Stores a popup pick into the current segment's filter, relabels its tab and reloads from
     * page 0. A null pick changes nothing and sends no request.
     */
    PopupWindowHelper.OnItemClickListener itemClickListener = new PopupWindowHelper.OnItemClickListener() {
        @Override
        public void onItemClick(CourseAgeTypeEntity courseAgeTypeEntity, PopupWindowHelper.ShowTypeEnum type) {
            if (!CheckUtil.isEmpty(courseAgeTypeEntity)) {
                switch (type) {
                    case JL_Type:
                        if (select_seg == HeadSegmentButton.SEGMENT_LEFT) {

                            // A code that does not parse sets the radius to 0.
                            course_radius = NumberUtil.parseDouble(courseAgeTypeEntity.getCode(), 0);
                        } else {

                            org_radius = NumberUtil.parseDouble(courseAgeTypeEntity.getCode(), 0);
                        }
                        top_headview_tab.setTab1Name(courseAgeTypeEntity.getValue());
                        break;
                    case FL_Type:
                        // In the course segment a category pick only changes the tab label here,
                        // because course_cat_id is set from the category event.
                        if (select_seg == HeadSegmentButton.SEGMENT_RIGHT) {
                            org_cat_id = NumberUtil.parseInt(courseAgeTypeEntity.getCode(), 0);
                        }
                        top_headview_tab.setTab2Name(courseAgeTypeEntity.getValue());
                        break;
                    case NLD_Type:
                        // Both age bounds fall back to -1 when they do not parse.
                        low_age = NumberUtil.parseInt(courseAgeTypeEntity.getCode(), -1);
                        high_age = NumberUtil.parseInt(courseAgeTypeEntity.getMaxAge(), -1);
                        top_headview_tab.setTab3Name(courseAgeTypeEntity.getValue());
                        break;
                    default:
                        break;
                }
                initDataByTopTab(false);
            }
        }

        @Override
        public void popupDismiss() {
            top_headview_tab.resetTabState();
        }
    };


    /**
     * Relabels the tabs from the stored filters of the current segment. The organization segment
     * gets no third tab name. A label is replaced only when a matching category or list entry is
     * found; otherwise the default name set first stays.
     */
    private void initTopHeadviewTabInfo() {
        if (select_seg == HeadSegmentButton.SEGMENT_LEFT) {
            top_headview_tab.setTabName(res.getString(R.string.near_head_tab_name1), res.getString(R.string.near_head_tab_name2), res.getString(R.string.near_head_tab_name3));
        } else {
            top_headview_tab.setTabName(res.getString(R.string.near_head_tab_name1), res.getString(R.string.near_head_tab_name2), "");
        }
        int cat_id = course_cat_id;
        double radius = course_radius;
        if (select_seg != HeadSegmentButton.SEGMENT_LEFT) {
            cat_id = org_cat_id;
            radius = org_radius;
        }
        CategroyEntity categroyEntity = new CategroyDao().getCategroyByCatID(cat_id);
        if (!CheckUtil.isEmpty(categroyEntity)) {
            top_headview_tab.setTab2Name(categroyEntity.getName());
        }

        for (CourseAgeTypeEntity ce : dislist) {
            // Codes are compared with the double's text, so radius 0 is looked up as "0.0" and 5
            // as "5.0".
            if (ce.getCode().equalsIgnoreCase("" + radius)) {
                top_headview_tab.setTab1Name(ce.getValue());
                break;
            }
        }
        if (select_seg != HeadSegmentButton.SEGMENT_LEFT) {
            return;
        }
        for (CourseAgeTypeEntity ce : courseAgeTypeEntityList) {
            // low_age is an int, so -1 is looked up as "-1".
            if (ce.getCode().equalsIgnoreCase("" + low_age)) {
                top_headview_tab.setTab3Name(ce.getValue());
                break;
            }
        }
    }

    /**
     * Uses the user's chosen city when Deeper reports it as valid, otherwise the automatic
     * location. In both cases the matching location is filled just before currentLocation takes
     * it.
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the category screen's request code is handled here, and only to reset the tab
        // state. The category itself arrives by event.
        if (requestCode == REQUESTCODE_ACT_SecodeCategroy) {
            top_headview_tab.resetTabState();
            return;
        }

    }
}
