/*
 * Shows a paged, pull-to-refresh list of courses in one of three modes picked by the KEY_TYPE
 * intent extra: live courses filtered by day and category, on-demand courses with category and
 * sort popups plus a keyword search, or the user's own video courses. initView reads the mode,
 * wires the views and listeners and starts the first load. Every tab tap, popup choice, search or
 * pull-down goes through initDataByTopTab, which resets page to 0 and calls getData. getData
 * cancels any running request and builds the protocol for the mode from the shared filter fields
 * searchKey, course_cat_id, date and orderBy. It then feeds the results into the adapter and
 * tracks page and canLoadMore for load-more.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.CouseAdapter;
import com.belroria.unixue.dao.CategroyDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.CategroyEntity;
import com.belroria.unixue.entity.CourseAgeTypeEntity;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.entityenum.CategroyTypeEnum;
import com.belroria.unixue.entity.entityenum.ClassDataTypeEnum;
import com.belroria.unixue.net.CourseListProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.LibJosnBaseProtocol;
import com.belroria.unixue.net.UserCourseVoideProtocol;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.util.NumberUtil;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.nearby.NearByHeadTabView;
import com.belroria.unixue.widget.popupwindow.PopupWindowHelper;
import com.belroria.unixue.widget.refreshlayout.BGANormalRefreshViewHolder;
import com.belroria.unixue.widget.refreshlayout.BGAOnItemChildClickListener;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @Title: CourseLiveListActivity.java
 * @Package com.belroria.unixue.activity
 * @Description: 直播课列表 or 点播课列表 or 我的视频课列表
 */
public class CourseLiveListActivity extends BaseLocationActivity
        implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener {


    @Bind(R.id.title_bar)
    View title_bar;

    @Bind(R.id.top_headview_tab)
    NearByHeadTabView top_headview_tab;

    @Bind(R.id.course_list_view)
    ListView course_list_view;

    @Bind(R.id.course_list_view_refresh)
    BGARefreshLayout course_list_view_refresh;

    @Bind(R.id.empty_view)
    ImageView empty_view;

    @Bind(R.id.act_course_live_left_lay)
    RelativeLayout act_course_live_left_lay;

    @Bind(R.id.search_layout)
    LinearLayout search_layout;

    @Bind(R.id.course_live_list_title)
    TextView course_live_list_title;

    @Bind(R.id.act_course_live_right_text)
    TextView act_course_live_right_text;

    @Bind(R.id.search_et)
    EditText search_Et;

    @Bind(R.id.search_icon_layout)
    LinearLayout search_icon_layout;

    /**
     * Intent extra holding the list mode; initView falls back to ZHI_BO_KE when it is absent.
     */
    public final static String KEY_TYPE = "key_type";
    /**
     * Mode values compared against courseType throughout: 1 live courses, 2 on-demand courses, 3
     * the user's video courses.
     */
    public final static int ZHI_BO_KE = 1;
    public final static int DIAN_BO_KE = 2;
    public final static int MY_VEDIO_COURSE = 3;


    /**
     * Page size sent with each request and also the threshold for canLoadMore;
     * initTopHeadViewTabInfo lowers it to 10 for MY_VEDIO_COURSE.
     */
    int DEFALUTSIZE = 20;


    CouseAdapter classAdapter;

    /**
     * Index of the last page merged into the list: reset to 0 on refresh and incremented after
     * each successful load-more.
     */
    int page;

    /**
     * True when the last response was full-sized, so another page may exist; set to true again at
     * the start of every refresh.
     */
    boolean canLoadMore;

    /**
     * Time bound passed to CourseListProtocol, taken from getTimeEnd; starts at 0 outside
     * ZHI_BO_KE mode.
     */
    long date;

    LocationEntity currentLocation;

    /**
     * Lets cached data fill the list only for the first request in the screen's life.
     */
    boolean isFirstInit = true;
    int courseType;
    boolean isSearch = false;
    String searchKey;
    int course_cat_id;
    String orderBy;

    /**
     * The request in flight, kept so getData can cancel it before starting a new one.
     */
    LibJosnBaseProtocol protocol;

    /**
     * Positions 0 and 1 open the category and sort popups in DIAN_BO_KE mode and pick a day in
     * ZHI_BO_KE mode. Positions 2 to 4 always pick a day and reload. For example, tapping position
     * 3 sets date from an offset of 3 * 86400 = 259200 seconds.
     */
    NearByHeadTabView.HeadTabOnClickListener tabOnClickListener = new NearByHeadTabView.HeadTabOnClickListener() {
        @Override
        public void onClick(int postion) {
            switch (postion) {
                case 0:
                    if (courseType == DIAN_BO_KE) {
                        showCategory(top_headview_tab);
                    } else if (courseType == ZHI_BO_KE) {
                        date = getTimeEnd(postion);
                        initDataByTopTab(date);
                    }
                    break;
                case 1:
                    if (courseType == DIAN_BO_KE) {
                        popupWindowHelper.insertData(CourseAgeTypeEntity.getSort(), orderBy, PopupWindowHelper.ShowTypeEnum.ZHPX_TYPE);
                        popupWindowHelper.showAsDropDown(top_headview_tab, 0, 0);
                    } else if (courseType == ZHI_BO_KE) {
                        date = getTimeEnd(postion);
                        initDataByTopTab(date);
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    date = getTimeEnd(postion);
                    initDataByTopTab(date);
                    break;
            }
        }
    };

    /**
     * Opens the course screen for the tapped row; the row object is cast to CourseEntity.
     */
    BGAOnItemChildClickListener bgaOnItemChildClickListener = new BGAOnItemChildClickListener() {
        @Override
        public void onItemChildClick(ViewGroup parent, View childView, int position, Object object) {
            CourseEntity entity = (CourseEntity) object;
            ActivityUtil.startCourseActivity(CourseLiveListActivity.this, entity);
        }
    };

    PopupWindowHelper popupWindowHelper;

    /**
     * ZHPX_TYPE stores the chosen sort code in orderBy and FL_Type stores the category id; either
     * way the list then reloads from page 0 with the current date.
     */
    PopupWindowHelper.OnItemClickListener itemClickListener = new PopupWindowHelper.OnItemClickListener() {
        @Override
        public void onItemClick(com.belroria.unixue.entity.CourseAgeTypeEntity courseAgeTypeEntity, PopupWindowHelper.ShowTypeEnum showTypeEnum) {
            if (!CheckUtil.isEmpty(courseAgeTypeEntity)) {
                switch (showTypeEnum) {
                    case ZHPX_TYPE:
                        orderBy = courseAgeTypeEntity.getCode();
                        top_headview_tab.setTab2Name(courseAgeTypeEntity.getValue());
                        break;
                    case FL_Type:
                        // A code that is not a number falls back to 0, the id of the "all" entry
                        // added in initView.
                        course_cat_id = NumberUtil.parseInt(courseAgeTypeEntity.getCode(), 0);
                        if (courseType == ZHI_BO_KE) {
                            setRightText(courseAgeTypeEntity.getValue());
                        } else if (courseType == DIAN_BO_KE) {
                            top_headview_tab.setTab1Name(courseAgeTypeEntity.getValue());
                        }
                        break;
                }
                initDataByTopTab(date);
            }
        }

        @Override
        public void popupDismiss() {
            if (courseType == DIAN_BO_KE)
                top_headview_tab.resetTabState();
        }
    };
    /**
     * Choices for the FL_Type popup, built in initView: the "all" entry with code "0" first, then
     * each first-level category with its id as the code.
     */
    List<CourseAgeTypeEntity> catlisttemp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_live_list);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        courseType = getIntent().getIntExtra(KEY_TYPE, ZHI_BO_KE);
        // Live mode starts filtered by getTimeEnd(0), today's bound; the other modes send 0.
        date = courseType == ZHI_BO_KE ? getTimeEnd(0) : 0;
        if (courseType == ZHI_BO_KE) {
            setRightText(getString(R.string.activity_right_title_filter));
            course_live_list_title.setText("直播课");
        } else if (courseType == DIAN_BO_KE) {
            setRightText(getString(R.string.activity_right_title_search));
            course_live_list_title.setText("点播课");
        } else if (courseType == MY_VEDIO_COURSE) {
            // My video courses offer no filter or search, so the right-hand action is hidden.
            act_course_live_right_text.setVisibility(View.GONE);
            course_live_list_title.setText(getString(R.string.vedio_course));
        }
        course_list_view_refresh.setDelegate(this);
        course_list_view_refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));

        classAdapter = new CouseAdapter(context);
        course_list_view.setAdapter(classAdapter);
        classAdapter.setShowDistance(false);
        classAdapter.setShowDel(false);

        classAdapter.setOnItemChildClickListener(bgaOnItemChildClickListener);

        act_course_live_left_lay.setOnClickListener(this);
        act_course_live_right_text.setOnClickListener(this);
        search_icon_layout.setOnClickListener(this);
        popupWindowHelper = new PopupWindowHelper(context, itemClickListener);
        initScroll(course_list_view, classAdapter);
        top_headview_tab.setHeadTabOnClickListener(tabOnClickListener);
        // This already starts the first load, before catlisttemp is built below; catlisttemp is
        // read only when a popup opens.
        initTopHeadViewTabInfo();

        CategroyEntity allcat = new CategroyEntity();
        allcat.setCat_id(0);
        allcat.setName(StringUtils.getStringByKey(context, R.string.courselist_all_cat));
        List<CategroyEntity> firstCategroyList = (new CategroyDao()).getCategroyByType(CategroyTypeEnum.CategroyTypeFirst);
        // Index 0 puts "all" (cat_id 0) ahead of the stored categories.
        firstCategroyList.add(0, allcat);
        catlisttemp = new ArrayList<>();
        for (CategroyEntity categroyEntity : firstCategroyList) {
            CourseAgeTypeEntity courseAgeTypeEntity = new CourseAgeTypeEntity("" + categroyEntity.getCat_id(), categroyEntity.getName());
            catlisttemp.add(courseAgeTypeEntity);
        }
    }

    private void initTopHeadViewTabInfo() {
        switch (courseType) {
            case ZHI_BO_KE:
                top_headview_tab.setVisibility(View.VISIBLE);
                // Tab 0 reads "today" and tabs 1 to 4 show the dates 1 to 4 days from now, the
                // same offsets getTimeEnd uses for those positions.
                top_headview_tab.setTabName(getString(R.string.today),
                        getMonthDate(1), getMonthDate(2), getMonthDate(3), getMonthDate(4));
                top_headview_tab.setSelectPostion(0);
                break;
            case DIAN_BO_KE:
                top_headview_tab.setVisibility(View.VISIBLE);
                top_headview_tab.setTabName(getString(R.string.near_head_tab_name2),
                        getString(R.string.near_head_tab_name4), "");
                break;
            case MY_VEDIO_COURSE:
                top_headview_tab.setVisibility(View.GONE);
                // Set before the load at the end of this method, so even the first request and the
                // canLoadMore threshold use 10.
                DEFALUTSIZE = 10;
                break;

        }
        initDataByTopTab(date);
    }


    private void setRightText(String res) {
        act_course_live_right_text.setText(res);
    }


    private long getTimeEnd(int position) {
        // Converts position days to seconds, e.g. 2 becomes 2 * 86400 = 172800, and subtracts one
        // from the DateUtil result.
        return DateUtil.getDateFromTodayEnd((position * 24 * 60 * 60)) - 1;
    }

    /**
     * 从现在往后推 position 天的日期
     *
     * @param position
     * @return
     */
    private String getMonthDate(int position) {

        long d = getMonthTime(position);
        return DateUtil.getMonthDate(d);
    }

    private long getMonthTime(int position) {
        // Current time in seconds plus position days, e.g. position 1 adds 86400.
        long current = System.currentTimeMillis() / 1000;
        return current + position * 24 * 60 * 60;
    }


    /**
     * 点击时间过滤获取课程
     *
     * @param date
     */
    public void initDataByTopTab(long date) {
        // Filter changes always restart from the first page and replace the list.
        page = 0;
        getData(true, page, date);
    }

    private void getData(final boolean isRefresh, final int _page, final long date) {
        if (isRefresh) {
            // Location is refreshed only when a new first page is loaded, not for load-more.
            initLocationInfo();
        }
        // Stops the previous request before protocol is replaced, so two loads do not run for the
        // same list.
        if (!CheckUtil.isEmpty(protocol))
            protocol.cancel();
        String key = "";
        // key stays empty for MY_VEDIO_COURSE, whose protocol does not take it.
        if (courseType == ZHI_BO_KE) {
            key = ClassDataTypeEnum.ZHIBO_Type.get_key();
        } else if (courseType == DIAN_BO_KE) {
            key = ClassDataTypeEnum.DIANBO_Type.get_key();
        }
        protocol = null;
        // Cached data is offered to the callback only for the live and on-demand lists.
        boolean useBufferData = true;
        switch (courseType) {
            case DIAN_BO_KE:
            case ZHI_BO_KE: {
                protocol = new CourseListProtocol(searchKey, course_cat_id, _page, DEFALUTSIZE, date, key, orderBy);
            }
            break;
            case MY_VEDIO_COURSE:
                useBufferData = false;
                protocol = new UserCourseVoideProtocol(_page, DEFALUTSIZE);
                break;
        }

        protocol.execute(context, useBufferData, new LibBaseProtocol.CallBack() {
            @Override
            public void onStart() {
                if (isRefresh) {
                    // Re-enables load-more for a fresh list; onSuccess then sets it from the real
                    // page size.
                    canLoadMore = true;
                    course_list_view_refresh.beginRefreshing();
                }

            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                // Cached data is used once per screen. Returning false means it never stops the
                // network call, whose result later replaces it.
                if (isFirstInit) {
                    isFirstInit = false;
                    if (!CheckUtil.isEmpty((List<CourseEntity>) object)) {
                        classAdapter.resetData((List<CourseEntity>) object);
                    }
                }
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object object) {
                // A cancelled request stops here without touching the refresh state or the list.
                if (isCancelNetwork()) {
                    return;
                }
                course_list_view_refresh.endRefreshingAndLoadingMore();
                if (isSuccess) {
                    List<CourseEntity> list_temp = (List<CourseEntity>) object;
                    // A full page means more may follow. With DEFALUTSIZE 20, 20 items keep
                    // canLoadMore true, while 15 items or an empty list set it to false.
                    canLoadMore = (!CheckUtil.isEmpty(list_temp) && list_temp.size() >= DEFALUTSIZE);
                    // Refresh replaces the list, and load-more appends. page advances only after
                    // an append, so a failed load-more asks for the same page on the next try.
                    if (isRefresh) {
                        classAdapter.resetData(list_temp);
                    } else {
                        classAdapter.addData(list_temp);
                        page++;
                    }
                    initEmptyView();

                }
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                // Returns true only when a non-empty message was shown as a toast; the empty view
                // is updated either way.
                boolean isConsume = false;
                course_list_view_refresh.endRefreshingAndLoadingMore();
                String msg = NetErrorEntity.getMsg(errorEntity);
                initEmptyView();
                if (!CheckUtil.isEmpty(msg)) {
                    ToastUtil.showStringToast(msg);
                    isConsume = true;
                }
                return isConsume;
            }
        });
    }

    private void initEmptyView() {
        // The placeholder shows when the adapter is missing or has no rows.
        empty_view.setVisibility(!CheckUtil.isEmpty(classAdapter) && classAdapter.getCount() != 0 ? View.GONE : View.VISIBLE);
    }

    private void initLocationInfo() {
        // A valid user-chosen city wins over the automatic location. It carries only the city,
        // with both coordinates set to 0.
        if (Deeper.isUserSelectCityValid()) {
            initUserSelectLocation();
            currentLocation = new LocationEntity();
            currentLocation.setCity(location_userSelect.getCity());
            currentLocation.setGeoLng(0);
            currentLocation.setGeoLat(0);
        } else {
            initCurrentLocation();
            currentLocation = location_auto;
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initDataByTopTab(date);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean isConsume;
        // When no further page is expected, the loading indicator is closed and false is returned;
        // otherwise page + 1 is requested.
        if (canLoadMore) {
            getData(false, page + 1, date);
            isConsume = true;
        } else {
            course_list_view_refresh.endLoadingMore();
            isConsume = false;
        }
        return isConsume;
    }


    private void showCategory(View view) {
        // The current category id is passed as a string, the same form as the codes in
        // catlisttemp.
        popupWindowHelper.insertData(catlisttemp, course_cat_id + "", PopupWindowHelper.ShowTypeEnum.FL_Type);
        popupWindowHelper.showAsDropDown(view, 0, 0);
    }

    private void search() {
        // The keyword stays in searchKey for every later reload until search mode is closed.
        searchKey = search_Et.getText().toString();
        initDataByTopTab(date);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_course_live_left_lay:
                finish();
                break;
            case R.id.act_course_live_right_text:
                if (courseType == ZHI_BO_KE) {
                    // Live mode opens the category popup under the title bar instead of the tab
                    // strip.
                    showCategory(title_bar);
                } else if (courseType == DIAN_BO_KE) {
                    // Leaving search mode clears the keyword and reloads before the flag flips;
                    // entering it only shows the search field.
                    if (isSearch) {
                        searchKey = "";
                        initDataByTopTab(date);
                    }
                    isSearch = !isSearch;
                    search_layout.setVisibility(isSearch ? View.VISIBLE : View.GONE);
                    course_live_list_title.setVisibility(isSearch ? View.GONE : View.VISIBLE);
                    setRightText(getString(isSearch ?
                            R.string.common_delete_dialog_cancel : R.string.activity_right_title_search));

                }
                break;
            case R.id.search_icon_layout:
                search();
                break;
        }
    }
}
