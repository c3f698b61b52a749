/*
 * Shows a paged list of organizations fetched through OrgListProtocol, narrowed by three drop-down
 * panels: category, distance radius and sort order. Choosing a panel option, pulling to refresh,
 * or a location change resets page to 0 and calls getData(true, ...). Load-more calls
 * getData(false, page + 1). The filter fields (cat_id, radius, order_by, search_key) and
 * currentLocation are shared state that every request reads, so they must be set before getData
 * runs. The tabs, arrows and panels are kept in step through selectLiID, and the back key or the
 * dim background closes an open panel. The intent's entry type picks the title and can hide the
 * whole filter bar.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.AdapterCallback;
import com.belroria.unixue.adapters.NearMoreListAdapter;
import com.belroria.unixue.adapters.OrganizationListAdapter;
import com.belroria.unixue.dao.CategroyDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.CategroyEntity;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.entity.RankEntity;
import com.belroria.unixue.entity.entityenum.CategroyTypeEnum;
import com.belroria.unixue.entity.entityenum.PageTypeEnum;
import com.belroria.unixue.net.BaseProtocol;
import com.belroria.unixue.net.OrgListProtocol;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.widget.refreshlayout.BGANormalRefreshViewHolder;
import com.belroria.unixue.widget.refreshlayout.BGAOnItemChildClickListener;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BaseLocationActivity for location_auto, location_userSelect, initCurrentLocation and
 * initUserSelectLocation, and serves as the click handler, refresh delegate and item-child
 * listener for its own views.
 */
public class OrganizationListActivity extends BaseLocationActivity implements
        View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnItemChildClickListener {
    public static final int Enter_type_Tab_Home_Location = 1002;
    public static final int Enter_type_Tab_Home_Category = 1003;
    /**
     * Default entry type, replaced in initEnterInfo by the ENTER_TYPE_KEY extra.
     * Enter_type_Tab_Home_Category has no case there, so it keeps the full filter bar and the
     * default title.
     */
    int enterType = Enter_type_Tab_Home_Location;
    public static final int Enter_type_Search_Result = 1004;
    public static final String ENTER_TYPE_KEY = "entertypekey";
    public static final String SEARCH_TYPE_KEYWORD = "search_type_key";
    public static final String CATEGORY_TYPE_CATEGROY = "category_type_categroy";
    /**
     * Means no drop-down tab is open. It matches the starting value of selectLiID and the value
     * restArrowsState writes.
     */
    public static final int DEFAULT_LIID = -1;
    LinearLayout li_near, li_auto, li_allclass, li_near_more,
            li_auto_more, li_class_all;

    List<LinearLayout> downList = new ArrayList<LinearLayout>();
    TextView tv_near, tv_allclass, tv_auto, tv_near_name, tv_auto_name,
            tv_allclass_content;
    ListView listview_near_more, listview_auto_more, listview_class_all;
    /**
     * Id of the tab whose panel is open, or -1. currentLiHaveSelect uses it to toggle a tab on a
     * second tap.
     */
    int selectLiID = -1;
    /**
     * The three panels' option lists. Each RankEntity key is the label shown, and its value
     * becomes the request parameter: radius text, order_by, or cat_id.
     */
    List<RankEntity> categoryNearList = new ArrayList<>();
    List<RankEntity> calssList = new ArrayList<>();
    List<RankEntity> categoryAutoList = new ArrayList<>();
    NearMoreListAdapter nearMoreListAdapter, autoMoreListAdapter,
            allMoreListAdapter;
    Animation page_enter_top2bottom, page_exit_bottom2top;
    //父类排序方式
    String order_by;
    String search_key;
    ListView listview_two;
    OrganizationListAdapter organizationAdapter;
    BGARefreshLayout rlListviewRefresh;

    /**
     * Index of the last page loaded. Load-more requests page + 1, and the counter only advances
     * after a non-empty page is appended. For example, with page 2, load-more asks for page 3; if
     * page 3 comes back empty, page stays 2.
     */
    int page = 0;
    /**
     * Page size sent with each request. A reply shorter than this turns canLoadMore off.
     */
    int DEFALUTSIZE = 20;
    /**
     * Null until a category is chosen. The leading "全部" option sets it to an empty string.
     */
    String cat_id;
    /**
     * Zero when the chosen distance option has an empty value; otherwise the option's value parsed
     * as a double.
     */
    double radius = 0;
    View view_dia_bg;
    LocationEntity currentLocation;

    /**
     * Puts the option label on the sort tab and stores its value as order_by for the next request.
     * Does nothing when CheckUtil reports the entity empty.
     */
    public void restSearchInfo(RankEntity rankEntity) {
        if (!CheckUtil.isEmpty(rankEntity)) {
            tv_auto_name.setText(rankEntity.key);
            //entity  传入参数
            order_by = rankEntity.value;
        }
    }

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizationlist);
        initView();
    }

    public void setShowType() {
        int titleid = R.string.organizationlist_title;
        setActionBarTitle(titleid);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops any running refresh or load-more indicator when the screen leaves the foreground.
        // The null check covers a pause that comes before initView has found the layout.
        if (rlListviewRefresh != null) {
            rlListviewRefresh.endRefreshingAndLoadingMore();
        }
        super.onPause();
    }

    /**
     * Consumed once by useBufferData, so cached data can only fill the list on the first request.
     */
    boolean isFirstInit = true;
    // Counts refreshes, so a load-more reply started before the latest refresh can be told apart.
    int refreshGeneration = 0;


    /**
     * Starts one page request. A refresh re-reads the location and bumps refreshGeneration. The
     * value captured here lets onSuccess drop stale load-more replies. Example: a load-more starts
     * at generation 3, then the user refreshes (generation 4). When the load-more reply arrives, 3
     * != 4, so it is neither appended to the new list nor allowed to advance page. Refresh replies
     * skip this check, so when two refreshes overlap, whichever reply arrives last fills the list.
     */
    private void getData(final boolean isRefresh, final int _page) {

        if (isRefresh) {
            initLocationInfo();
            refreshGeneration++;
        }
        final int generation = refreshGeneration;

        // Needs currentLocation to be non-null. initView calls initLocationInfo before the first
        // request. When a user-selected city is used, the coordinates sent are 0.
        OrgListProtocol orgListProtocol = new OrgListProtocol(PageTypeEnum.PageTypeTypeList, search_key, order_by, cat_id, _page, DEFALUTSIZE, currentLocation.getCity(), currentLocation.getGeoLng(), currentLocation.getGeoLat(), radius);
        orgListProtocol.execute(new BaseProtocol.CallBack() {

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {

                // Fills the list from cached data only on the first non-search request, and only
                // if the cache is non-empty. useBufferData is called anyway, so the one-time flag
                // is consumed even when the cache is empty. This method always returns false.
                if (useBufferData()) {
                    List<OrganizationEntity> list_temp = (List<OrganizationEntity>) object;
                    if (!CheckUtil.isEmpty(list_temp)) {
                        organizationAdapter.resetData(list_temp);
                    }
                }

                return false;
            }

            @Override
            public void onStart() {
                // Only a refresh shows the top spinner and re-enables load-more. A load-more
                // request leaves both alone.
                if (isRefresh) {
                    rlListviewRefresh.beginRefreshing();
                    canLoadMore = true ;
                }
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object object) {
                // Results that arrive after the screen cancelled its network work are ignored,
                // including the refresh-indicator reset, as are load-more results begun before the
                // latest refresh.
                if (!OrganizationListActivity.this.isCancelNetwork()
                        && (isRefresh || generation == refreshGeneration)) {
                    rlListviewRefresh.endRefreshingAndLoadingMore();

                    if (isSuccess) {
                        List<OrganizationEntity> list_temp = (List<OrganizationEntity>) object;

                        // A reply shorter than a full page ends paging. Examples: 20 items leaves
                        // canLoadMore true; 7 items sets it false. A null list goes to the else
                        // branch and leaves it true.
                        if (list_temp != null && list_temp.size() < DEFALUTSIZE) {
                            canLoadMore = false;
                        } else {
                            canLoadMore = true;
                        }
                        if (isRefresh) {
                            // A refresh replaces the list and scrolls back to the first row.
                            organizationAdapter.resetData(list_temp);
                            listview_two.setSelection(0);
                        }
                        else {

                            // An empty load-more reply leaves page unchanged, so the next attempt
                            // asks for the same page number again.
                            if (!CheckUtil.isEmpty(list_temp)) {
                                organizationAdapter.addData(list_temp);
                                page++;
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Stops the indicators without the cancel or generation checks that onSuccess
                // applies. page is not advanced, so a retry requests the same page.
                rlListviewRefresh.endRefreshingAndLoadingMore();
            }
        });
    }

    private void initLocationInfo() {
        // A valid user-chosen city takes priority. A new LocationEntity with zero coordinates is
        // built so that only the city name narrows the request. Otherwise the automatic location
        // object is used directly.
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
    public void initView() {
        // Location is resolved first because getData reads currentLocation. Later, initEnterInfo
        // must run before getData so that search_key is set for a search-result entry.
        initLocationInfo();
        setListener(locationChangeListener);
        setActionBarLeftBtn(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrganizationListActivity.this.finish();
            }
        }, R.drawable.common_left_arrow);
        page_exit_bottom2top = AnimationUtils.loadAnimation(context,
                R.anim.page_exit_bottom2top);
        page_enter_top2bottom = AnimationUtils.loadAnimation(context,
                R.anim.page_enter_top2bottom);

        setActionBarRightBtn(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrganizationListActivity.this.context, SearchActivity.class);
                intent.putExtra("KEY_select_seg", 1);
                startActivityWithAnimation(intent);
            }
        }, R.drawable.list_title_right_icon);

        // The main organization list, wrapped by the pull-to-refresh layout below.
        listview_two = (ListView) findViewById(R.id.listview_two);


        rlListviewRefresh = (BGARefreshLayout) findViewById(R.id.rl_listview_refresh);

        rlListviewRefresh.setDelegate(this);
        rlListviewRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));

        setShowType();

        view_dia_bg = findViewById(R.id.view_dia_bg);
        view_dia_bg.setOnClickListener(this);
        tv_allclass_content = (TextView) findViewById(R.id.tv_allclass_content);

        li_allclass = (LinearLayout) findViewById(R.id.li_allclass);
        li_allclass.setOnClickListener(this);
        li_near = (LinearLayout) findViewById(R.id.li_near);
        li_near.setOnClickListener(this);
        li_auto = (LinearLayout) findViewById(R.id.li_auto);
        li_auto.setOnClickListener(this);
        downList.add(li_allclass);
        downList.add(li_near);
        downList.add(li_auto);

        tv_near = (TextView) findViewById(R.id.tv_near);
        tv_allclass = (TextView) findViewById(R.id.tv_allclass);
        tv_auto = (TextView) findViewById(R.id.tv_auto);

        tv_near_name = (TextView) findViewById(R.id.tv_near_name);
        tv_auto_name = (TextView) findViewById(R.id.tv_auto_name);

        li_near_more = (LinearLayout) findViewById(R.id.li_near_more);
        li_auto_more = (LinearLayout) findViewById(R.id.li_auto_more);
        li_class_all = (LinearLayout) findViewById(R.id.li_class_all);

        listview_near_more = (ListView) findViewById(R.id.listview_near_more);
        listview_auto_more = (ListView) findViewById(R.id.listview_auto_more);
        listview_class_all = (ListView) findViewById(R.id.listview_class_all);

        // 设置listview列表数据

        //附近数据
        categoryNearList = RankEntity.getDistance();
        categoryAutoList = RankEntity.getOrderTest();
        calssList = new ArrayList<>();
        tv_allclass_content.setText("全部");
        //首页一级分类数据
        CategroyDao categroyDao = new CategroyDao();
        List<CategroyEntity> firstCategroyList = categroyDao.getCategroyByType(CategroyTypeEnum.CategroyTypeFirst);

        // "全部" always heads the category list with an empty value. Choosing it sets cat_id to ""
        // instead of a category id.
        RankEntity re = new RankEntity("全部", "");
        calssList.add(re);
        if (!CheckUtil.isEmpty(firstCategroyList)) {
            for (int i = 0; i < firstCategroyList.size(); i++) {
                CategroyEntity bean = firstCategroyList.get(i);
                // The numeric category id is turned into a string for the request's cat_id
                // parameter.
                RankEntity rankEntity = new RankEntity(
                        bean.getName(),
                        bean.getCat_id() + "");
                calssList.add(rankEntity);
            }
        }

        // The first sort option becomes the default order_by and its label is shown on the sort
        // tab.
        if (!CheckUtil.isEmpty(categoryAutoList)) {
            restSearchInfo(categoryAutoList.get(0));
        }
        // 初始化adapter

        nearMoreListAdapter = new NearMoreListAdapter(this, categoryNearList, nearCallback);
        autoMoreListAdapter = new NearMoreListAdapter(this, categoryAutoList,
                moreCallback);
        allMoreListAdapter = new NearMoreListAdapter(this, calssList,
                allCallback);

        listview_near_more.setAdapter(nearMoreListAdapter);
        listview_auto_more.setAdapter(autoMoreListAdapter);
        listview_class_all.setAdapter(allMoreListAdapter);

        restArrowsState();

        initEnterInfo();


        // Distances in the rows are given location_auto's coordinates, even when requests use a
        // user-selected city.
        organizationAdapter = new OrganizationListAdapter(this,
                false, location_auto.getGeoLat(), location_auto.getGeoLng());
        organizationAdapter.setOnItemChildClickListener(this);
        listview_two.setAdapter(organizationAdapter);

        // The first distance option sets the starting radius before the initial page-0 refresh.
        restSearchInfo();
        page = 0;
        getData(true, page);
    }

    // 点击item的回调
    AdapterCallback nearCallback = new AdapterCallback() {
        @Override
        public void startActivityForResultWithAnimation(Intent it, int requestCode) {
        }

        @Override
        public void startActivityWithAnimation(Intent it) {
        }

        @Override
        public void finishWithAnimation() {
        }

        // Closes the panel, shows the chosen label and sets the radius, then refreshes from page
        // 0. The option value must be empty (radius 0) or parse as a double; for example, "3000"
        // gives 3000.0, while a non-numeric value throws NumberFormatException.
        @Override
        public void clickAdapterItem(int resId, Object data) {
            RankEntity rankEntity = (RankEntity) data;
            restArrowsState();
            hideAllCategoryLi();
            tv_near_name.setText(rankEntity.key);
            if (CheckUtil.isEmpty(rankEntity.value)) {
                radius = 0;
            } else {
                radius = new Double(rankEntity.value);
            }
            page = 0;
            getData(true, page);
        }
    };

    AdapterCallback allCallback = new AdapterCallback() {
        @Override
        public void startActivityForResultWithAnimation(Intent it, int requestCode) {
        }

        @Override
        public void startActivityWithAnimation(Intent it) {
        }

        @Override
        public void finishWithAnimation() {
        }

        // Stores the chosen category's value as cat_id and refreshes from page 0. The "全部" entry
        // clears the filter to "".
        @Override
        public void clickAdapterItem(int resId, Object data) {
            RankEntity rankEntity = (RankEntity) data;
            restArrowsState();
            hideAllCategoryLi();
            tv_allclass_content.setText(rankEntity.key);
            cat_id = rankEntity.value;
            page = 0;
            getData(true, page);
        }
    };

    AdapterCallback moreCallback = new AdapterCallback() {
        @Override
        public void startActivityForResultWithAnimation(Intent it, int requestCode) {
        }

        @Override
        public void startActivityWithAnimation(Intent it) {
        }

        @Override
        public void finishWithAnimation() {
        }

        // Applies the chosen sort option through restSearchInfo(RankEntity), then refreshes from
        // page 0.
        @Override
        public void clickAdapterItem(int resId, Object data) {
            RankEntity rankEntity = (RankEntity) data;
            restArrowsState();
            hideAllCategoryLi();
            restSearchInfo(rankEntity);
            page = 0;
            getData(true, page);
        }
    };

    /**
     * Returns true at most once, on the first call outside search-result mode, and clears the flag
     * at that point. In search mode the flag is never cleared and the result is always false.
     */
    private boolean useBufferData() {
        if (enterType != Enter_type_Search_Result &&
                isFirstInit) {
            isFirstInit = false;
            return true;
        }
        return false;
    }

    /**
     * Applies the first distance option as the current radius and tab label, using the same
     * empty-means-zero rule as nearCallback.
     */
    public void restSearchInfo() {
        if (!CheckUtil.isEmpty(categoryNearList)) {
            RankEntity rankEntity = categoryNearList.get(0);
            if (CheckUtil.isEmpty(rankEntity.value)) {
                radius = 0;
            } else {
                radius = new Double(rankEntity.value);
            }
            tv_near_name.setText(rankEntity.key);
        }
    }

    /**
     * 根据不同的进入类型，分别进行页面分类
     */
    public void initEnterInfo() {
        // Uses the Location type when the extra is missing. The Location case shows the nearby
        // title and hides the left bar that initView set up. The Search case uses the keyword both
        // as title and as search_key, hides the filter bar li_list, and hides the right-hand
        // search button.
        Bundle bd = this.getIntent().getExtras();
        enterType = BundleUtil.getIntFormBundle(bd, ENTER_TYPE_KEY, Enter_type_Tab_Home_Location);
        switch (enterType) {
            case Enter_type_Tab_Home_Location:
                setActionBarTitle(R.string.common_nearby);

                hideLeftBar();
                break;

            case Enter_type_Search_Result:
                search_key = BundleUtil.getStringFormBundle(bd, SEARCH_TYPE_KEYWORD);
                setActionBarTitle(search_key);
                findViewById(R.id.li_list).setVisibility(View.GONE);
                hideRightBar();
                break;

        }
    }

    private void addListener() {

        // A row tap opens OrgIndexActivity with the organization id under "key_id". Rows without
        // an id do nothing.
        listview_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                OrganizationEntity entity = (OrganizationEntity) listview_two
                        .getItemAtPosition(i);
                if (!CheckUtil.isEmpty(entity.getOrg_id())) {
                    Intent intent = new Intent(getApplicationContext(), OrgIndexActivity.class);
                    intent.putExtra("key_id", entity.getOrg_id());
                    startActivityWithAnimation(intent);
                }
            }
        });

    }

    // 重置所有箭头状态
    public void restArrowsState() {
        // Lowers all three arrows and forgets the open tab, but leaves panel visibility alone.
        // Callers pair it with hideAllCategoryLi.
        tv_near.setBackgroundResource(R.drawable.list_space_ver_jt);
        tv_auto.setBackgroundResource(R.drawable.list_space_ver_jt);
        tv_allclass.setBackgroundResource(R.drawable.list_space_ver_jt);
        selectLiID = -1;
    }

    // 改变箭头状态和相应列表状态
    public void changeArrows(int liID) {

        // Toggles a tab. Tapping a closed tab raises its arrow, lowers the others and opens its
        // panel. Tapping the same tab again lowers its arrow and hides every panel. Example: with
        // "near" open, tapping "auto" opens auto directly and changeCategoryLi hides near without
        // an exit animation.
        boolean stateChange = currentLiHaveSelect(liID);

        switch (liID) {
            case R.id.li_near:
                tv_auto.setBackgroundResource(R.drawable.list_space_ver_jt);
                tv_allclass.setBackgroundResource(R.drawable.list_space_ver_jt);
                if (stateChange) {
                    tv_near.setBackgroundResource(R.drawable.list_space_ver_jt_up);
                    changeCategoryLi(liID);
                } else {
                    tv_near.setBackgroundResource(R.drawable.list_space_ver_jt);
                    hideAllCategoryLi();
                }
                break;
            case R.id.li_allclass:
                tv_near.setBackgroundResource(R.drawable.list_space_ver_jt);
                tv_auto.setBackgroundResource(R.drawable.list_space_ver_jt);
                if (stateChange) {
                    tv_allclass.setBackgroundResource(R.drawable.list_space_ver_jt_up);
                    changeCategoryLi(liID);
                } else {
                    tv_allclass.setBackgroundResource(R.drawable.list_space_ver_jt);
                    hideAllCategoryLi();
                }
                break;
            case R.id.li_auto:
                tv_near.setBackgroundResource(R.drawable.list_space_ver_jt);
                tv_allclass.setBackgroundResource(R.drawable.list_space_ver_jt);
                if (stateChange) {
                    tv_auto.setBackgroundResource(R.drawable.list_space_ver_jt_up);
                    changeCategoryLi(liID);
                } else {
                    tv_auto.setBackgroundResource(R.drawable.list_space_ver_jt);
                    hideAllCategoryLi();
                }
                break;

            default:
                break;
        }

    }

    // 选择不同的标签返回TRUE并记录该标签；再次选择同一个标签返回FALSE并清除选择
    public boolean currentLiHaveSelect(int liID) {
        if (selectLiID != liID) {
            selectLiID = liID;
            return true;
        }
        selectLiID = DEFAULT_LIID;
        return false;
    }

    public void hideAllCategoryLi() {
        // Plays the exit animation only on panels that are currently visible, then always hides
        // the dim background.
        if (li_near_more.getVisibility() == View.VISIBLE) {
            li_near_more.startAnimation(page_exit_bottom2top);
            li_near_more.setVisibility(View.GONE);
        }
        if (li_auto_more.getVisibility() == View.VISIBLE) {
            li_auto_more.startAnimation(page_exit_bottom2top);
            li_auto_more.setVisibility(View.GONE);
        }
        if (li_class_all.getVisibility() == View.VISIBLE) {
            li_class_all.startAnimation(page_exit_bottom2top);
            li_class_all.setVisibility(View.GONE);
        }
        view_dia_bg.setVisibility(View.GONE);
    }

    public boolean isShowCategory() {
        if (li_near_more.getVisibility() == View.VISIBLE
                || li_auto_more.getVisibility() == View.VISIBLE
                || li_class_all.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    public void changeCategoryLi(int liID) {
        // Shows the dim background behind the panel. The other two panels are hidden at once
        // without animation, so only one panel is ever visible.
        view_dia_bg.setVisibility(View.VISIBLE);
        switch (liID) {
            case R.id.li_near:
                li_auto_more.setVisibility(View.GONE);
                li_class_all.setVisibility(View.GONE);
                li_near_more.startAnimation(page_enter_top2bottom);
                li_near_more.setVisibility(View.VISIBLE);
                break;

            case R.id.li_allclass:
                li_auto_more.setVisibility(View.GONE);
                li_near_more.setVisibility(View.GONE);
                li_class_all.startAnimation(page_enter_top2bottom);
                li_class_all.setVisibility(View.VISIBLE);
                break;
            case R.id.li_auto:
                li_near_more.setVisibility(View.GONE);
                li_class_all.setVisibility(View.GONE);
                li_auto_more.startAnimation(page_enter_top2bottom);
                li_auto_more.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The three tabs share the toggle logic. A tap on the dim background closes any open panel
        // and resets the arrows.
        switch (v.getId()) {
            case R.id.li_near:
            case R.id.li_allclass:
            case R.id.li_auto:
                changeArrows(v.getId());
                break;

            case R.id.view_dia_bg:
                if (isShowCategory()) {
                    hideAllCategoryLi();
                    restArrowsState();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only locationChange does work: it re-resolves the location and refreshes from page 0.
     * handleLocation is left empty.
     */
    LocationChangeListener locationChangeListener = new LocationChangeListener() {
        @Override
        public void handleLocation(LocationEntity locattemp, boolean isFrist) {

        }

        @Override
        public void locationChange(LocationEntity locattemp) {
            initLocationInfo();
            page = 0;
            getData(true, page);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDuleing;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // With a panel open, back closes it and returns true, so the activity stays open.
                // Without one, the missing break falls into the default case.
                if (isShowCategory()) {
                    hideAllCategoryLi();
                    restArrowsState();
                    isDuleing = true;
                    break;
                }
                // no dropdown open: let the default handling run

            default:
                isDuleing = super.onKeyDown(keyCode, event);
                break;
        }
        return isDuleing;
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh always restarts from page 0, and getData then bumps the generation.
        page = 0;
        getData(true, page);
    }

    boolean canLoadMore = true;

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true keeps the load-more indicator running until getData's reply ends it. When
        // paging has ended, the indicator is stopped here and false is returned.
        if (canLoadMore) {
            getData(false, page + 1);
            return true;
        }
        rlListviewRefresh.endLoadingMore();
        return false;
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position, Object object) {
        // A tap on a row child opens the organization's index screen, passing both its id and its
        // type. Entries with no id are ignored.
        OrganizationEntity entity = (OrganizationEntity) object;
        if (!CheckUtil.isEmpty(entity) && !CheckUtil.isEmpty(entity.getOrg_id())) {
            ActivityUtil.startOrgIndexActivity(this, entity.getOrg_id(), entity.getOrg_type());
        }
    }
}
