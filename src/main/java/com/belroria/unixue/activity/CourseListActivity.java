/*
 * Shows a paged, pull-to-refresh list of courses filtered by category, distance radius, age group
 * and, when opened from search, a keyword, using the location kept by the base activity. initView
 * wires the views, loads the distance options and age types, reads the entry type from the intent,
 * applies default filters and requests page 0. Every filter change, location change or pull-down
 * resets page to 0 and calls getData as a refresh, while load-more asks for page + 1. The distance
 * and age drop-down panels share selectLiID, the dimming mask and the two animations, and the
 * category button opens another activity whose result updates cat_id.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.belroria.unixue.adapters.CollectClassListAdapter;
import com.belroria.unixue.adapters.NearAgeListAdapter;
import com.belroria.unixue.adapters.NearMoreListAdapter;
import com.belroria.unixue.dao.CourseAgeTypeDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.CourseAgeTypeEntity;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.entity.RankEntity;
import com.belroria.unixue.entity.entityenum.PageTypeEnum;
import com.belroria.unixue.net.BaseProtocol;
import com.belroria.unixue.net.CourseListProtocol;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.widget.refreshlayout.BGANormalRefreshViewHolder;
import com.belroria.unixue.widget.refreshlayout.BGAOnItemChildClickListener;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表页面
 * 
 */
public class CourseListActivity extends BaseLocationActivity implements View.OnClickListener,
		BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnItemChildClickListener {

	// 进入来源：首页--》周边
	public final static int Enter_type_Tab_Home_Location = 1002;
	// 进入来源：首页--》类别
	public final static int Enter_type_Tab_Home_Category = 1003;
	// 进入来源：搜索
	public final static int Enter_type_Search_Result = 1004;
	// 首页类别key
	public static final String CATEGORY_TYPE_CATEGROY_ID = "category_type_categroy_id";
	// 当前的进入类型
	int enterType = Enter_type_Tab_Home_Location;

	// 全部二级类别
	LinearLayout li_allclass;
	// 全部周边
	LinearLayout li_near;
	// 年龄
	LinearLayout li_auto;
	// 所有列表
	List<LinearLayout> downList = new ArrayList<LinearLayout>();
	// 当前点击的列表索引id
	int selectLiID = DEFAULT_LIID;
	// 默认的liid
	public final static int DEFAULT_LIID = -1;
	// 二级类别标题
	TextView tv_allclass_content;
	// 周边标题
	TextView tv_near;
	// 全部标题
	TextView tv_allclass;
	// 年龄标题
	TextView tv_auto;
	// 周边类别的显隐层
	LinearLayout li_near_more;
	// 年龄类别的显隐层
	LinearLayout li_auto_more;
	// 右边距离，最近类别
	TextView tv_near_name;
	// 右边年龄类别
	TextView tv_auto_name;
	// 右边距离，最近的列表
	ListView listview_near_more;
	// 右边年龄的列表
	ListView listview_auto_more;
	// 右边距离最近的适配器
	NearMoreListAdapter nearMoreListAdapter;
	// 周边距离数据
	List<RankEntity> categoryNearList = new ArrayList<RankEntity>();
	// 年龄的数据
	List<CourseAgeTypeEntity> ageList;
	// 右边年龄的列表适配器
	NearAgeListAdapter autoMoreListAdapter;
	// 上下切换动画
	Animation page_exit_bottom2top;
	/**
	 * Both animations are loaded in initView; the enter one plays when changeCategoryLi opens a
	 * panel, the exit one when hideAllCategoryLi closes it.
	 */
	Animation page_enter_top2bottom;
	// 遮罩层
	View view_dia_bg;
	// 列表Adapter
	CollectClassListAdapter collectClassAdapter;
	// 课程列表
	ListView listview_two;
	// 下拉刷新
	BGARefreshLayout rlListviewRefresh;
	// 从搜索进入的话使用
	String search_key;
	// 课程类别id
	String cat_id;
	// 课程类别名称
	String categroy_name;
	// 年龄类别id
	String ages_id;
	// 课程列表页
	int page = 0;
	// 每页默认条目
	int DEFALUTSIZE = 20;
	// 当前选择的周边
	double radius = 0;
	// 当前位置
	LocationEntity currentLocation;
	// 是否是第一次进入页面
	boolean isFirstInit = true;
	// 是否可以上拉加载更多
	boolean canLoadMore = true;
	// Counts refreshes, so a load-more reply started before the latest refresh can be told apart.
	int refreshGeneration = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView looks views up by id, so it must run after setContentView; it also sends the
		// first data request.
		setContentView(R.layout.activity_organizationlist);
		initView();
	}

	// 设置标题栏
	public void setShowType() {
		// This generic title is set first; initEnterInfo runs later and replaces it for location
		// and search entries.
		int titleid = R.string.courselist_title;
		setActionBarTitle(titleid);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Stops the refresh and load-more indicators so they are not left spinning; the null check
		// covers initView not having assigned the layout.
		if (rlListviewRefresh != null) {
			rlListviewRefresh.endRefreshingAndLoadingMore();
		}
		super.onPause();
	}

	/**
	 * The order inside matters: the distance and age lists must be loaded before restSearchInfo
	 * reads their first entries, initEnterInfo must set enterType before getData calls
	 * useBufferData, and collectClassAdapter must exist before getData's callbacks write to it.
	 */
	@Override
	public void initView() {
		// 初始化获取位置
		initLocationInfo();
		// locationChangeListener is a field initializer, so it already exists when initView runs.
		setListener(locationChangeListener);
		// 标题栏
		setActionBarLeftBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		}, R.drawable.common_left_arrow);
		// 以下是分类视图变量
		// 退出
		page_exit_bottom2top = AnimationUtils.loadAnimation(context, R.anim.page_exit_bottom2top);
		// 进入
		page_enter_top2bottom = AnimationUtils.loadAnimation(context, R.anim.page_enter_top2bottom);
		// The right title button opens SearchActivity with KEY_select_seg set to 0.
		setActionBarRightBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SearchActivity.class);
				intent.putExtra("KEY_select_seg", 0);
				startActivityWithAnimation(intent);
			}
		}, R.drawable.list_title_right_icon);

		listview_two = (ListView) findViewById(R.id.listview_two);
		rlListviewRefresh = (BGARefreshLayout) findViewById(R.id.rl_listview_refresh);
		// 为BGARefreshLayout设置代理
		rlListviewRefresh.setDelegate(this);
		// 设置下拉刷新和上拉加载更多的风格
		BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
		rlListviewRefresh.setRefreshViewHolder(refreshViewHolder);
		// 设置标题
		setShowType();

		// 透明遮罩层,用于区分category的空白区域
		view_dia_bg = findViewById(R.id.view_dia_bg);
		view_dia_bg.setOnClickListener(this);
		// 课程类别
		tv_allclass_content = (TextView) findViewById(R.id.tv_allclass_content);
		// 全部课程
		li_allclass = (LinearLayout) findViewById(R.id.li_allclass);
		li_allclass.setOnClickListener(this);
		li_near = (LinearLayout) findViewById(R.id.li_near);
		li_near.setOnClickListener(this);
		li_auto = (LinearLayout) findViewById(R.id.li_auto);
		li_auto.setOnClickListener(this);
		downList.add(li_allclass);
		downList.add(li_near);
		downList.add(li_auto);
		// 标题
		tv_near = (TextView) findViewById(R.id.tv_near);
		tv_allclass = (TextView) findViewById(R.id.tv_allclass);
		tv_auto = (TextView) findViewById(R.id.tv_auto);
		tv_near_name = (TextView) findViewById(R.id.tv_near_name);
		tv_auto_name = (TextView) findViewById(R.id.tv_auto_name);

		li_near_more = (LinearLayout) findViewById(R.id.li_near_more);
		li_auto_more = (LinearLayout) findViewById(R.id.li_auto_more);
		listview_near_more = (ListView) findViewById(R.id.listview_near_more);
		listview_auto_more = (ListView) findViewById(R.id.listview_auto_more);
		// 近
		categoryNearList = RankEntity.getDistance();
		nearMoreListAdapter = new NearMoreListAdapter(this, categoryNearList, nearCallback);

		// 年龄
		CourseAgeTypeDao categoryDao = new CourseAgeTypeDao();
		// The first age type becomes the default age filter in restSearchInfo.
		ageList = categoryDao.findAll();
		autoMoreListAdapter = new NearAgeListAdapter(this, ageList, moreCallback);
		// adapter
		listview_near_more.setAdapter(nearMoreListAdapter);
		listview_auto_more.setAdapter(autoMoreListAdapter);

		// 设置左右筛选默认标题
		restArrowsState();
		// 默认数据
		initCatInfo();
		// 获取进入的类别
		initEnterInfo();

		collectClassAdapter = new CollectClassListAdapter(context);
		collectClassAdapter.setOnItemChildClickListener(this);
		listview_two.setAdapter(collectClassAdapter);
		initScroll(listview_two, collectClassAdapter);

		// 重置查询信息
		restSearchInfo();

		// Starts from page 0 as a refresh, which also re-reads the location and bumps
		// refreshGeneration.
		page = 0;
		getData(true, page);
	}

	// 初始化位置信息
	private void initLocationInfo() {
		// 初始化用户选择的位置，该位置没有经纬度
		if (Deeper.isUserSelectCityValid()) {

			// A user-chosen city has no coordinates, so a new entity holds only the city with
			// longitude and latitude set to 0; otherwise currentLocation refers to the same object
			// as location_auto.
			initUserSelectLocation();
			currentLocation = new LocationEntity();
			currentLocation.setCity(location_userSelect.getCity());
			// 用户选择的城市的经纬度为0
			currentLocation.setGeoLng(0);
			currentLocation.setGeoLat(0);
		} else {
			initCurrentLocation();
			currentLocation = location_auto;
		}
	}

	// 基本数据方法
	private void getData(final boolean isRefresh, int _page) {
		// A refresh re-reads the location and bumps refreshGeneration; a load-more keeps both as
		// they are.
		if (isRefresh) {
			// 初始化位置信息，以获取最新信息
			initLocationInfo();
			refreshGeneration++;
		}
		// Captured when the request starts. Example: a load-more starts with generation 1, the
		// user pulls down and refreshGeneration becomes 2, so when the load-more reply arrives 1
		// != 2 and it is ignored, leaving page unchanged.
		final int generation = refreshGeneration;
		// 更新课程序列表
		CourseListProtocol courseListProtocol = new CourseListProtocol(PageTypeEnum.PageTypeTypeList, search_key,
				ages_id, cat_id, _page, DEFALUTSIZE, currentLocation.getCity(), currentLocation.getGeoLng(),
				currentLocation.getGeoLat(), radius);
		courseListProtocol.execute(new BaseProtocol.CallBack() {

			@SuppressWarnings("unchecked")
			@Override
			public boolean onUseBufferDataAndCancelNetwork(Object object) {
				// useBufferData flips isFirstInit, so cached data can be shown at most once for
				// this activity and never for a search entry.
				if (useBufferData()) {
					List<CourseEntity> list_temp = (List<CourseEntity>) object;
					if (!CheckUtil.isEmpty(list_temp)) {
						collectClassAdapter.resetData(list_temp);
					}
				}
				return false;
			}

			@Override
			public void onStart() {
				// Only a refresh shows the pull-down header and re-enables load-more; a load-more
				// call leaves canLoadMore as it is.
				if (isRefresh) {
					rlListviewRefresh.beginRefreshing();
					canLoadMore = true;
				}

			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(boolean isSuccess, String msg, Object object) {
				// 如果没取消网络请求，即没获取到缓存则会执行该语句
				if (!isCancelNetwork() && (isRefresh || generation == refreshGeneration)) {
					rlListviewRefresh.endRefreshingAndLoadingMore();
					if (isSuccess) {
						List<CourseEntity> list_temp = (List<CourseEntity>) object;
						// 不足一页则不再加载更多
						if (list_temp != null && list_temp.size() < DEFALUTSIZE) {
							canLoadMore = false;
						} else {
							canLoadMore = true;
						}
						// A refresh replaces the list and scrolls to the top; a load-more appends
						// and advances page only when items came back, so page always matches the
						// last page actually shown, e.g. page 0 asks for 1, gets 20 items, and
						// page becomes 1.
						if (isRefresh) {
							collectClassAdapter.resetData(list_temp);
							listview_two.setSelection(0);
						} else {
							if (!CheckUtil.isEmpty(list_temp)) {
								collectClassAdapter.addData(list_temp);
								page++;
							}
						}
					}
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Failure leaves page and the list unchanged, so the next load-more asks for the
				// same page again.
				rlListviewRefresh.endRefreshingAndLoadingMore();
			}

		});
	}

	// 定位变化监听
	LocationChangeListener locationChangeListener = new LocationChangeListener() {

		// A location change reloads from page 0 with the new position.
		@Override
		public void locationChange(LocationEntity locattemp) {
			// 确定当前location
			initLocationInfo();
			// 重新获取数据
			page = 0;
			getData(true, page);
		}

		@Override
		public void handleLocation(LocationEntity locattemp, boolean isFrist) {

		}
	};

	// 是否使用缓存
	private boolean useBufferData() {
		// Search results never use cached data; otherwise only the first call returns true,
		// because the call itself clears isFirstInit.
		if (enterType == Enter_type_Search_Result) {
			return false;
		} else {
			if (isFirstInit) {
				isFirstInit = false;
				return true;
			}
			return false;
		}
	}

	/**
	 * 初始化课程类别筛选条件
	 */
	private void initCatInfo() {
		// 课程类别
		tv_allclass_content.setText(R.string.courselist_all_cat);
		categroy_name = null;
		cat_id = null;
	}

	/**
	 * 重置搜索到的信息
	 */
	public void restSearchInfo() {
		if (!CheckUtil.isEmpty(categoryNearList)) {
			RankEntity rankEntity = categoryNearList.get(0);
			// An empty value in the first distance entry means no radius (0); any other value is
			// parsed as a double, and a non-numeric one would throw NumberFormatException.
			if (CheckUtil.isEmpty(rankEntity.value)) {
				radius = 0;
			} else {
				radius = new Double(rankEntity.value);
			}
			tv_near_name.setText(rankEntity.key);
		}
		// 年龄
		ages_id = "";
		// ages_id is cleared first, so an empty age list leaves no age filter.
		if (!CheckUtil.isEmpty(ageList)) {
			CourseAgeTypeEntity firstAge = ageList.get(0);
			setSearchInfo(firstAge);
		}
	}

	/**
	 * 设置搜索的信息
	 * 
	 * @param rankEntity
	 */
	public void setSearchInfo(CourseAgeTypeEntity rankEntity) {
		String ageValue = rankEntity.getValue();
		tv_auto_name.setText(ageValue);
		// The entry whose value is 全部 sends an empty ages_id; any other entry sends its code.
		if ("全部".equals(ageValue)) {
			ages_id = "";
		} else {
			ages_id = rankEntity.getCode();
		}
	}

	/**
	 * 获取进入的类别
	 */
	public void initEnterInfo() {
		Bundle bd = getIntent().getExtras();
		// Without an entertypekey extra the page behaves as the nearby entry.
		enterType = BundleUtil.getIntFormBundle(bd, "entertypekey", Enter_type_Tab_Home_Location);
		switch (enterType) {
		case Enter_type_Tab_Home_Location:
			// The nearby entry uses the nearby title and hides the left title button.
			setActionBarTitle(R.string.common_nearclass);
			hideLeftBar();
			break;
		case Enter_type_Tab_Home_Category:
			categroy_name = BundleUtil.getStringFormBundle(bd, "category_type_categroy");
			cat_id = BundleUtil.getStringFormBundle(bd, CATEGORY_TYPE_CATEGROY_ID);
			setCategory_key(categroy_name);
			break;
		case Enter_type_Search_Result:
			search_key = BundleUtil.getStringFormBundle(bd, "search_type_key");
			setActionBarTitle(search_key);
			// A search entry hides the filter bar and the search button and, through
			// useBufferData, skips cached data.
			findViewById(R.id.li_list).setVisibility(View.GONE);
			// 隐藏右上角的搜索按钮
			hideRightBar();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置分类
	 * 
	 * @param catName
	 */
	public void setCategory_key(String catName) {
		tv_allclass_content.setText(catName);
	}

	/**
	 * 添加监听回调
	 */
	private void addListener() {
		listview_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CourseEntity entity = (CourseEntity) listview_two.getItemAtPosition(position);
				long id1 = entity.getCourse_id();
				ActivityUtil.startCourseActivity(CourseListActivity.this, id1, entity.getData_type());
			}
		});
	}

	/**
	 * 重置箭头状态
	 */
	public void restArrowsState() {
		// Only the distance and age arrows have an up state; resetting selectLiID to -1
		// (DEFAULT_LIID) makes the next tap on either of them open its panel.
		tv_near.setBackgroundResource(R.drawable.list_space_ver_jt);
		tv_auto.setBackgroundResource(R.drawable.list_space_ver_jt);
		selectLiID = -1;
	}

	/**
	 * 切换箭头
	 * 
	 * @param liID
	 */
	public void changeArrows(int liID) {
		// Example: with selectLiID at -1, tapping distance returns true and opens its panel;
		// tapping distance again returns false and closes it; tapping age while distance is open
		// returns true and changeCategoryLi swaps the panels.
		boolean stateChange = currentLiHaveSelect(liID);
		switch (liID) {
		case R.id.li_near:
			tv_auto.setBackgroundResource(R.drawable.list_space_ver_jt);
			if (stateChange) {
				tv_near.setBackgroundResource(R.drawable.list_space_ver_jt_up);
				changeCategoryLi(liID);
			} else {
				tv_near.setBackgroundResource(R.drawable.list_space_ver_jt);
				hideAllCategoryLi();
			}
			break;
		// The category button never opens a panel; it closes any open one and starts
		// SecodeCategroyActivity, whose reply is handled in onActivityResult.
		case R.id.li_allclass:
			tv_near.setBackgroundResource(R.drawable.list_space_ver_jt);
			tv_auto.setBackgroundResource(R.drawable.list_space_ver_jt);
			hideAllCategoryLi();
			// 启动相关activity
			Intent intent = new Intent(context, SecodeCategroyActivity.class);
			startActivityForResultWithAnimation(intent, REQUESTCODE_ACT_SecodeCategroy);
			break;
		case R.id.li_auto:
			tv_near.setBackgroundResource(R.drawable.list_space_ver_jt);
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

	/**
	 * 检测当前点击的li是否被选中
	 * 
	 * @param liID
	 * @return true表示之前未选中,false表示之前已选中
	 */
	public boolean currentLiHaveSelect(int liID) {
		boolean changed = false;
		if (selectLiID != liID) {
			selectLiID = liID;
			changed = true;
		} else {
			selectLiID = DEFAULT_LIID;
			changed = false;
		}
		return changed;
	}

	/**
	 * 隐藏分类显隐层
	 */
	public void hideAllCategoryLi() {
		// Only a visible panel plays the exit animation, so closing one that is already hidden
		// does nothing visible.
		if (li_near_more.getVisibility() == View.VISIBLE) {
			li_near_more.startAnimation(page_exit_bottom2top);
			li_near_more.setVisibility(View.GONE);
		}
		if (li_auto_more.getVisibility() == View.VISIBLE) {
			li_auto_more.startAnimation(page_exit_bottom2top);
			li_auto_more.setVisibility(View.GONE);
		}
		view_dia_bg.setVisibility(View.GONE);
	}

	/**
	 * 检测分类列表是否显示
	 */
	public boolean isShowCategory() {
		return li_near_more.getVisibility() == View.VISIBLE || li_auto_more.getVisibility() == View.VISIBLE;
	}

	/**
	 * 切换不同的category视图
	 * 
	 * @param liID
	 */
	public void changeCategoryLi(int liID) {
		// The mask is shown so that a tap outside the panel reaches onClick and closes it; the
		// other panel is hidden without animation.
		view_dia_bg.setVisibility(View.VISIBLE);
		switch (liID) {
		case R.id.li_near:
			li_auto_more.setVisibility(View.GONE);
			li_near_more.startAnimation(page_enter_top2bottom);
			li_near_more.setVisibility(View.VISIBLE);
			break;
		case R.id.li_auto:
			li_near_more.setVisibility(View.GONE);
			li_auto_more.startAnimation(page_enter_top2bottom);
			li_auto_more.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 周边距离回调
	 */
	AdapterCallback nearCallback = new AdapterCallback() {

		@Override
		public void clickAdapterItem(int type, Object object) {
			// Closes the panel, shows the chosen label and sets the radius the same way
			// restSearchInfo does, then reloads from page 0; the other three callback methods do
			// nothing.
			RankEntity rankEntity = (RankEntity) object;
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

		@Override
		public void startActivityWithAnimation(Intent it) {

		}

		@Override
		public void finishWithAnimation() {

		}

		@Override
		public void startActivityForResultWithAnimation(Intent it, int requestCode) {

		}
	};
	/**
	 * 年龄回调
	 */
	AdapterCallback moreCallback = new AdapterCallback() {

		@Override
		public void clickAdapterItem(int type, Object object) {
			// Closes the panel, applies the chosen age through setSearchInfo and reloads from page
			// 0.
			CourseAgeTypeEntity rankEntity = (CourseAgeTypeEntity) object;
			restArrowsState();
			hideAllCategoryLi();
			setSearchInfo(rankEntity);
			page = 0;
			getData(true, page);
		}

		@Override
		public void startActivityWithAnimation(Intent it) {

		}

		@Override
		public void finishWithAnimation() {

		}

		@Override
		public void startActivityForResultWithAnimation(Intent it, int requestCode) {

		}
	};

	/**
	 * 处理请求对象
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 在二级类别页面返回数据
		if (requestCode == REQUESTCODE_ACT_SecodeCategroy && resultCode == RESULTCODE_ACT_SecodeCategroy) {
			// data is read without a null check, so this result code must come with extras holding
			// the category name and id.
			Bundle bd = data.getExtras();
			categroy_name = BundleUtil.getStringFormBundle(bd, "category_type_categroy");
			cat_id = BundleUtil.getStringFormBundle(bd, CATEGORY_TYPE_CATEGROY_ID);
			setCategory_key(categroy_name);
			page = 0;
			getData(true, page);
		}
		// 二级类别页面选择全部
		if (requestCode == REQUESTCODE_ACT_SecodeCategroy && resultCode == RESULTCODE_ACT_SECODECATEGROY_CLEAR) {
			// The clear result removes the category filter and reloads from page 0.
			initCatInfo();
			page = 0;
			getData(true, page);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_near:
		case R.id.li_allclass:
		case R.id.li_auto:
			changeArrows(v.getId());
			break;
		case R.id.view_dia_bg:
			// A tap on the mask closes the panels only while one is visible.
			if (isShowCategory()) {
				hideAllCategoryLi();
				restArrowsState();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes an open panel and returns true to consume the key instead of leaving the
			// page.
			if (isShowCategory()) {
				hideAllCategoryLi();
				restArrowsState();
				result = true;
				break;
			}
			// 分类未显示时交给默认处理
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Pull-down always restarts from page 0.
		page = 0;
		getData(true, page);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		boolean result = false;
		if (canLoadMore) {
			// Asks for the next page without changing page; page advances only in onSuccess once
			// items arrive.
			getData(false, page + 1);
			result = true;
		} else {
			// With load-more off, the indicator is stopped at once and false is returned.
			rlListviewRefresh.endLoadingMore();
		}
		return result;
	}

	@Override
	public void onItemChildClick(ViewGroup parent, View childView, int position, Object object) {
		CourseEntity entity = (CourseEntity) object;
		// Only an entity and course id that both pass the CheckUtil checks open the course page,
		// with that id and the entity's data type.
		if (!CheckUtil.isEmpty(entity)) {
			if (!CheckUtil.isEmpty(entity.getCourse_id())) {
				long id = entity.getCourse_id();
				ActivityUtil.startCourseActivity(this, id, entity.getData_type());
			}
		}
	}
}
