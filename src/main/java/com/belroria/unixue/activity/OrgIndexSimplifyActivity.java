/*
 * Shows an organization's home page in a compact layout: it loads the organization by the id in
 * the launching intent and fills the header, course counts, type badge, description, branch list,
 * map marker and up to four courses. onCreate binds the views, then initView starts the request,
 * and initMap sets up a fixed map. The request callbacks pass the result to setOrgData, which fans
 * out to fillBranchData, iniOrgBranchData, initCollectInfo and fillOrgCourseData. The loaded
 * organization (entity) and its first branch (orgBranchEntity) are kept in fields and read later
 * by the click handlers for collect, share, consult, feedback, calling and opening the full map.
 * The map view's lifecycle is forwarded from the activity's own callbacks.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.belroria.unixue.R;
import com.belroria.unixue.dao.CategroyDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.dialog.CallPhoneDialog;
import com.belroria.unixue.dialog.MyShareDialog;
import com.belroria.unixue.entity.CategroyEntity;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.CourseStateEntity;
import com.belroria.unixue.entity.LocationBeanEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.OrgBranchEntity;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.entity.entityenum.OrgTypeEnum;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.net.CancelOrgProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.OrgInfoProtocol;
import com.belroria.unixue.util.CallUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DialogUtil;
import com.belroria.unixue.util.PhoneNumUtil;
import com.belroria.unixue.util.ShareUtil;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.OrgCourseView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.apache.http.Header;

/**
 * 机构首页-简洁模式
 * 
 */
public class OrgIndexSimplifyActivity extends BaseLocationActivity implements AMap.OnMarkerClickListener {

	/**
	 * ButterKnife fills these fields in onCreate; they stay package-private because the binder
	 * assigns them directly.
	 */
	@Bind(R.id.iv_index)    ImageView iv_index;           //顶部图片
	@Bind(R.id.map)
	TextureMapView mapView;

	@Bind(R.id.org_course_layout)   LinearLayout org_course_layout;    //机构课程列表
	@Bind(R.id.course_layout)    LinearLayout course_layout;          	//机构课程列表子布局

	@Bind(R.id.tv_org_name)  TextView tv_org_name;  //机构名称
	@Bind(R.id.tv_slogan)    TextView tv_slogan;   //机构口号
	@Bind(R.id.li_top_item)   LinearLayout li_top_item;  //阴影

	@Bind(R.id.tv_level)    TextView tv_level;    //机构级别
	@Bind(R.id.tv_org_type) TextView tv_org_type;  //机构类型
	@Bind(R.id.tv_org_score)  TextView tv_org_score; //机构分数
	@Bind(R.id.org_desc)     TextView org_desc;    //机构描述
	@Bind(R.id.tv_branch_phone)  TextView tv_branch_phone;  //服务热线

	//课程显示数量
	@Bind(R.id.line_up_num) TextView line_up_num;  //线上课程
	@Bind(R.id.line_down_num) TextView line_down_num;  //线下课程

	@Bind(R.id.tv_org_guarantee)	TextView tv_org_guarantee;    //保障金
	@Bind(R.id.tv_org_branch)	TextView tv_org_branch;     //分校数量

	@Bind(R.id.tv_collect)		TextView tv_collect;       //收藏标识
	@Bind(R.id.iv_feed_back)		ImageView iv_feed_back;       // 反馈


	//分校信息
	@Bind(R.id.tab1_li_campus)		LinearLayout tab1_li_campus;   //分校布局
	@Bind(R.id.tab1_li_branch_content)	LinearLayout tab1_li_branch_content;   //分校子布局

	@Bind(R.id.tab1_li_org_desc)	LinearLayout tab1_li_org_desc;  //机构描述
	@Bind(R.id.tab1_li_phone)	LinearLayout tab1_li_phone;      // 服务热线


	final int MAP_MAX_MARKER_NUM = 10;   //最多标注点

	/**
	 * Passed as the padding around the bounds in iniOrgBranchData's camera move.
	 */
	final int DISTANCE_NUM = 5;  // 距离

	/**
	 * The loaded organization; null until the first callback, so each click handler that reads it
	 * first checks it with CheckUtil.isEmpty.
	 */
	OrganizationEntity entity;

	/**
	 * Organization id from the "key_id" extra, 0 when the extra is absent; it is used both for the
	 * info request and for the collect request.
	 */
	long id;

	private AMap aMap;

	UiSettings mUiSettings;

	CategroyDao categroyDao;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simplify_org_index);
		// Binding must come before initView, because the request callbacks started there write
		// into the bound views.
		ButterKnife.bind(this);

		initView();

		initMap(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view needs resume, pause, destroy and save calls forwarded by hand; onDestroy
		// forwards before calling super.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map stores its state in the same bundle, which comes back through onCreate into
		// mapView.onCreate in initMap.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void initView() {
		setActionBarLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		}, R.drawable.common_left_arrow);
		id = getIntent().getLongExtra("key_id", 0);
		categroyDao = new CategroyDao();
		getOrgData();
	}

	public void initMap(Bundle savedInstanceState){
		/*****************地图相关********************/
		mapView.onCreate(savedInstanceState);
		// The null check keeps this setup to a single pass even if initMap is called again.
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			mUiSettings.setScaleControlsEnabled(true);
			mUiSettings.setMyLocationButtonEnabled(false);// false隐藏右下角的定位本身置顶点按钮

			//禁用zoom+/-按钮
			mUiSettings.setZoomControlsEnabled(false);
			//禁用地图手势动作
			mUiSettings.setZoomGesturesEnabled(false);
			// With zoom and scroll gestures off and no zoom buttons, the map is a fixed preview;
			// the marker listener below remains active.
			mUiSettings.setScrollGesturesEnabled(false);

			// 设置定位的类型
			aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

			// Marker taps go to onMarkerClick, which opens the full map screen.
			aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
		}
	}

	/**
	 * Reads orgBranchEntity, which iniOrgBranchData sets to the first branch; both callers (the
	 * marker and the branch row) exist only after that call, and nothing opens when the branch has
	 * no location.
	 */
	public void goToMap(){
		LocationBeanEntity locationBeanEntity = orgBranchEntity.getLocation();

		if (!CheckUtil.isEmpty(locationBeanEntity)){
			// MapActivity gets the organization logo and name, the branch address and its latitude
			// and longitude as extras.
			Intent intent = new Intent(this.context, MapActivity.class);

			//默认信息
			intent.putExtra("TYPE_KEY_ICON_URL", entity.getOrg_logo());
			intent.putExtra("TYPE_KEY_SHOPNAME", entity.getShop_name());
			intent.putExtra("TYPE_KEY_ADDRESS", orgBranchEntity.getAddress());

			intent.putExtra("TYPE_KEY_LAT", locationBeanEntity.getLat());
			intent.putExtra("TYPE_KEY_LNG", locationBeanEntity.getLon());

			startActivityWithAnimation(intent);
		}
	}

	/**
	 * The feedback and consult cases do nothing until the organization has loaded.
	 */
	@OnClick({R.id.iv_feed_back, R.id.ll_consult, R.id.ll_collect,R.id.ll_share})
	protected void viewClick(View view) {
		switch (view.getId()) {
		case R.id.iv_feed_back:
			if (CheckUtil.isEmpty(entity)) {
				break;
			}
			Intent intentFeedBack = new Intent(context, FeedBackActivity.class);
			intentFeedBack.putExtra("title", entity.getShop_name());
			intentFeedBack.putExtra("org_id", entity.getId());
			startActivityWithAnimation(intentFeedBack);
			break;
		// Consult uses only the first branch's location, and a toast is shown instead when the
		// organization has no branches.
		case R.id.ll_consult:
			if (CheckUtil.isEmpty(entity)) {
				break;
			}
			List<OrgBranchEntity>	orgBranchEntityList = entity.getOrg_branch();
			if (!CheckUtil.isEmpty(orgBranchEntityList)) {
				Intent intentOneYuan = new Intent(context, OneYuanLessonActivity.class);
				intentOneYuan.putExtra(OneYuanLessonActivity.ENTER_TYPE, OneYuanLessonActivity.ORG_NEARBY_TYPE);
				intentOneYuan.putExtra("enter_location", orgBranchEntityList.get(0).getLocation());
				startActivityWithAnimation(intentOneYuan);
			} else {
				ToastUtil.showStringToast(context, "地理信息不全");
			}
			break;
		case R.id.ll_collect:
			collect();
			break;
		case R.id.ll_share:
			// The dialog's two callbacks are the myShareDialogClickListener field, which routes to
			// performShare.
			DialogUtil.getInstance().showMyShareDialog(context, false, myShareDialogClickListener);
			break;
		}
	}

	/**
	 * 收藏
	 */
	private void collect() {
		// Collecting needs a logged-in user; otherwise a hint is shown, the login screen opens and
		// no request is sent.
		if (!Deeper.isIsLogin()){
			ToastUtil.showStringToast(context.getString(R.string.act_tip_login));
			Intent intent = new Intent(this.context, LoginActivity.class);
			startActivityWithAnimation(intent);
			return;
		}

		if (!CheckUtil.isEmpty(entity)){
			// Passes the current "Y"/"N" flag; ReqCollect requests the opposite state.
			ReqCollect(entity.getFav());
		}

	}
	/**
	 * 收藏和取消收藏
	 *
	 * @param isCollect	当前收藏状态
	 */
	private void ReqCollect(final String isCollect) {

		String temp;
		// The requested state is the inverse of the current one: "N" requests "Y", and any other
		// value, "Y" included, requests "N".
		if (isCollect.equals("N"))
			temp = "Y";
		else
			temp = "N";

		// The same protocol both adds and removes the favorite, depending on temp.
		CancelOrgProtocol cancelOrgProtocol = new CancelOrgProtocol(id, temp);
		cancelOrgProtocol.execute(context, tokenHandler, false, new LibBaseProtocol.CallBack() {
			@Override
			public void onStart() {
				startProgressBar();
			}

			@Override
			public boolean onUseBufferDataAndCancelNetwork(Object object) {
				return false;
			}

			@Override
			public void onSuccess(boolean isSuccess, String msg, Object object) {
				// When the network call was cancelled, the result is dropped and the flag and
				// label stay as they were.
				if (isCancelNetwork()) {
					return;
				}
				closeProgressBar();
				if (isSuccess) {
					// The local flag is flipped from the old value rather than read from the
					// response, then initCollectInfo redraws the label from it.
					if (isCollect.equals("N")){
						ToastUtil.showStringToast("收藏成功！");
						entity.setFav("Y");
					}
					else {
						ToastUtil.showStringToast("取消收藏成功！");
						entity.setFav("N");
					}

					initCollectInfo();



				} else {
					ToastUtil.showStringToast(msg);
				}
			}

			@Override
			public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
				closeProgressBar();
				boolean flag = false;
				// The returned flag is true only when the error carried a message that was shown
				// as a toast.
				String msg = NetErrorEntity.getMsg(errorEntity);
				if (!CheckUtil.isEmpty(msg)) {
					flag = true;
					ToastUtil.showStringToast(msg);
				}
				return flag;
			}
		});

	}

	private void performShare(SHARE_MEDIA platform) {
		// Sharing needs a login, and it stops silently when no organization is loaded.
		if (!Deeper.isIsLogin()) {
			ToastUtil.showStringToast(this.context.getResources().getString(R.string.act_tip_login));
			startActivityWithAnimation(new Intent(this.context, LoginActivity.class));
			return;
		}
		if (CheckUtil.isEmpty(entity) || CheckUtil.isEmpty(Long.valueOf(entity.getId()))) {
			return;
		}

		List<OrgBranchEntity> orgBranchEntityList = entity.getOrg_branch() ;
		String address = "";
		// The address comes from the first branch marked isBranch, or else from the first branch.
		// Example: with A (not marked, "x") and B (marked, "y") it is "y"; with neither marked it
		// is "x". The first branch is also used when the marked branch has an empty address.
		if (!CheckUtil.isEmpty(orgBranchEntityList)){
			for (int i = 0; i < orgBranchEntityList.size() ; i++) {
				OrgBranchEntity orgBranchEntity = orgBranchEntityList.get(i);
				boolean isBranch =orgBranchEntity.isBranch();
				if (isBranch){
					address = orgBranchEntity.getAddress();
					break;
				}
			}

			if (CheckUtil.isEmpty(address)){
				address = orgBranchEntityList.get(0).getAddress();
			}
		}


		// The bitmap is the logo that setOrgData loaded through this same listener.
		Bitmap bitmap = myImageLoadingListener.getBitmap();
		String shareUrl = "http://wap.orgshare.example/org/"+entity.getId();


		String shareTitle ;
		String shareContent ;
		// WeChat sessions get the plain name as title and the bare address. Other targets get
		// "机构名称:" plus the name and a newline as title (empty when there is no name) and the
		// address with a "机构地址:" prefix (empty when there is no address).
		if (platform == SHARE_MEDIA.WEIXIN) {
			shareTitle = entity.getShop_name();
			shareContent = address;
		}else {
			shareContent = CheckUtil.isEmpty(address) ? "" : "机构地址:"+address;

			StringBuffer sb = new StringBuffer();
			if (!CheckUtil.isEmpty(entity.getShop_name())){
				sb.append("机构名称:"+entity.getShop_name()).append("\n");
			}
			shareTitle = sb.toString();
		}

		ShareUtil shareUtil = new ShareUtil(this, shareTitle, shareContent, shareUrl, bitmap, "");
		shareUtil.share(platform);
	}

	/**
	 * 获取数据
	 */
	private void getOrgData() {
		// No request is sent when the id fails the CheckUtil.isEmpty check.
		if (!CheckUtil.isEmpty(Long.valueOf(id))) {

			OrgInfoProtocol  orgInfoProtocol = new OrgInfoProtocol(id);
			orgInfoProtocol.execute(context, false,new LibBaseProtocol.CallBack() {
						@Override
						public void onStart() {
							startProgressBar();
						}

						@Override
						public boolean onUseBufferDataAndCancelNetwork(Object object) {
							// Buffered data is shown at once with isBufferData true, so an empty
							// buffer is ignored instead of closing the page. The false result
							// leaves the network request running, and its result redraws the page.
							entity = (OrganizationEntity) object;
							setOrgData(entity,true);
							return false;
						}

						@Override
						public void onSuccess(boolean isSuccess, String msg, Object object) {
							// Here the progress bar closes before the cancel check, so a cancelled
							// request still clears it.
							closeProgressBar();
							if (isCancelNetwork()) {
								return;
							}
							if (isSuccess) {
								entity = (OrganizationEntity) object;
								setOrgData(entity,false);

							}else {
								ToastUtil.showStringToast(msg);
							}
						}

						@Override
						public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
							closeProgressBar();
							boolean flag = false;
							String msg = NetErrorEntity.getMsg(errorEntity);
							if (!CheckUtil.isEmpty(msg)) {
								flag = true;
								ToastUtil.showStringToast(msg);
							}
							return flag;
						}
					});
		}
	}

	private void setOrgData(OrganizationEntity organizationEntity,boolean isBufferData) {
		// There are three outcomes: empty buffered data does nothing, empty network data shows a
		// toast and closes the page, and anything else fills the views.
		if (CheckUtil.isEmpty(organizationEntity) && isBufferData) {} else {
			if (CheckUtil.isEmpty(organizationEntity)) {
				ToastUtil.showStringToast("不存在该机构");
				finishWithAnimation();
			} else {

				iv_index.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

				// myImageLoadingListener both tracks the logo load and later supplies the bitmap
				// for sharing.
				ImageLoader.getInstance()
						.displayImage(ImageUrlUtil.getUrl(organizationEntity.getOrg_logo()),iv_index,
								DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg, false, true),myImageLoadingListener);

				TextViewUtils.setText(tv_org_name, organizationEntity.getShop_name());
				TextViewUtils.setText(tv_slogan, organizationEntity.getOrg_ad());

				CourseStateEntity courseStateEntity = organizationEntity.getCourse_state();

				String upnum = "线上课  ";
				String downnum = "线下课  ";
				if (!CheckUtil.isEmpty(courseStateEntity)){
					// Online count is recorded plus live courses, e.g. 3 + 2 gives "线上课  5";
					// offline is course_num. Both show 0 when the course state is missing.
					upnum = upnum+(courseStateEntity.getDianbo_num() + courseStateEntity.getZhibo_num());
					downnum = downnum + courseStateEntity.getCourse_num();
				}
				else{
					upnum = upnum+"0";
					downnum = downnum + "0";
				}

				TextViewUtils.setText(line_up_num, upnum);
				TextViewUtils.setText(line_down_num, downnum);

				String orgtype = organizationEntity.getOrg_type();
				// The enum both labels the type and picks the badge: SVIP and VIP get their own
				// backgrounds, and every other type uses the normal one.
				OrgTypeEnum orgTypeEnum = OrgTypeEnum.geOrgTypeNameByKey(orgtype);

				TextViewUtils.setText(tv_org_type, orgTypeEnum.value());


				switch (orgTypeEnum){
					case SVIP_Type:
						tv_level.setBackgroundResource(R.drawable.org_type_svip);
						break;
					case VIP_Type:
						tv_level.setBackgroundResource(R.drawable.org_type_vip);
						break;
					default:
						tv_level.setBackgroundResource(R.drawable.org_type_normal);
				}

				TextViewUtils.setText(tv_org_score, organizationEntity.getRateInfo());

				TextViewUtils.setText(tv_org_guarantee, organizationEntity.getDepositInfo());
				TextViewUtils.setText(tv_org_branch, organizationEntity.getBranchNumInfo());

				//机构描述
				if (CheckUtil.isEmpty(organizationEntity.getOrg_desc())){
					// The description block is hidden when empty, and the text passes through
					// StringUtils.ToDBC before display.
					tab1_li_org_desc.setVisibility(View.GONE);
				}else {
					tab1_li_org_desc.setVisibility(View.VISIBLE);


					TextViewUtils.setText(org_desc,StringUtils.ToDBC(organizationEntity.getOrg_desc()));
				}

				// Branches fill first, so orgBranchEntity and the map marker are set before the
				// collect label and the course list.
				fillBranchData(organizationEntity);



				initCollectInfo();
				fillOrgCourseData(organizationEntity);


			}
		}
	}



	/**
	 *	获取机构分校信息
	 */
	private void fillBranchData(OrganizationEntity organizationEntity) {
		// Rebuilds the branch list: one item per branch, with a separator between items but none
		// after the last, so 3 branches give 5 children. Phones are joined with commas, e.g.
		// "p1,p2,p3", and only the first item is filled in and drives the map.
		List<OrgBranchEntity> orgBranchEntityList = organizationEntity.getOrg_branch() ;
		StringBuilder phone =  new StringBuilder();
		// Clearing first keeps the list from doubling when buffered and network data both call
		// setOrgData.
		tab1_li_branch_content.removeAllViews();

		for (int i = 0; i < orgBranchEntityList.size() ; i++) {
			View convertView = View.inflate(context, R.layout.simplify_org_branch_item, null);
			tab1_li_branch_content.addView(convertView);
			//加分割线
			if (!(i  == orgBranchEntityList.size() - 1)){
				View org_branch_item_space = View.inflate(context, R.layout.org_branch_item_space, null);
				tab1_li_branch_content.addView(org_branch_item_space);
			}

			OrgBranchEntity orgBranchEntity = orgBranchEntityList.get(i);

			if (i > 0){
				phone.append(",");
			}

			phone.append(orgBranchEntity.getPhone());

			if (i == 0){
				iniOrgBranchData(convertView,orgBranchEntity,organizationEntity.getCat_id());
			}
		}

		// An empty joined string hides the phone row; otherwise tapping the row opens the call
		// dialog listing all branches.
		if (CheckUtil.isEmpty(phone.toString())){

			tab1_li_phone.setVisibility(View.GONE);

		}else {

			TextViewUtils.setText(tv_branch_phone,phone.toString());
			tab1_li_phone.setOnClickListener(onClickListener);
		}


	}

	/**
	 * The first branch, kept for goToMap.
	 */
	OrgBranchEntity orgBranchEntity;

	/**
	 * Fills the first branch item's address, makes the item open the full map, and places one
	 * marker for the branch's location.
	 */
	private void iniOrgBranchData(View convertView,OrgBranchEntity orgBranchEntity,long cat_id) {
		this.orgBranchEntity = orgBranchEntity;

		TextView tv_branch_address = (TextView) convertView.findViewById(R.id.tv_branch_address);

		if (!CheckUtil.isEmpty(orgBranchEntity.getAddress())) {
			tab1_li_campus.setVisibility(View.VISIBLE);
			TextViewUtils.setText(tv_branch_address, "商户地址："+orgBranchEntity.getAddress());
		} else {
			TextViewUtils.setText(tv_branch_address, "");
			// An empty address hides the whole campus block, not just the text.
			tab1_li_campus.setVisibility(View.GONE);
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToMap();
			}
		});

		// Clearing before adding keeps a second call (buffer, then network) from leaving two
		// markers; with no location the map stays empty.
		aMap.clear();
		if (CheckUtil.isEmpty(orgBranchEntity.getLocation())) {
			return;
		}

		// A known category gives its name and an image URL that is loaded later; an unknown one
		// uses the "all" label and the local all2 drawable at once.
		CategroyEntity ce = categroyDao.getCategroyByCatID(cat_id);

		String catname ;
		Bitmap bitmap = null;

		String imageurl = "";
		if (!CheckUtil.isEmpty(ce)) {
			catname = ce.getName();
			imageurl = ImageUrlUtil.getCatImageUrlByCategroy(ce);
		} else {
			catname = StringUtils.getStringByKey(context, R.string.courselist_all_cat);
			bitmap = BitmapFactory.decodeResource(res,R.drawable.all2);
		}

		View map_mark_view = View.inflate(context, R.layout.map_marker_layout, null);

		TextView category_name_tv = (TextView) map_mark_view.findViewById(R.id.category_name_tv);

		ImageView image_marker = (ImageView) map_mark_view.findViewById(R.id.image_marker);

		if(!CheckUtil.isEmpty(bitmap)){
			image_marker.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image_marker.setImageBitmap(bitmap);
		}
		TextViewUtils.setText(category_name_tv,catname);

		// The icon is captured from the inflated view as it is now, so later image loads must
		// build a new icon rather than edit this view.
		BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(map_mark_view);
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions
				.position(
						new LatLng(orgBranchEntity.getLocation().getLat(), orgBranchEntity.getLocation()
								.getLon())).icon(markerIcon).perspective(true);
		Marker marker = aMap.addMarker(markerOptions);

		// A null bitmap means the category was found, so its image is fetched and the marker icon
		// is replaced when it arrives.
		if (CheckUtil.isEmpty(bitmap)){
			ImageLoader.getInstance().loadImage(imageurl, new NewImageLoadingListener(marker,catname));
		}

		// The bounds hold one point, so the first move centers on the marker and the second sets
		// zoom MAP_ZOOM (15).
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		builder.include(marker.getPosition());

		LatLngBounds bounds = builder.build();

		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, DISTANCE_NUM));

		aMap.moveCamera(CameraUpdateFactory.zoomTo(MAP_ZOOM));

	}


	//地图缩放级别
	int MAP_ZOOM = 15;


	/**
	 * Shared by the logo display in setOrgData and the share bitmap in performShare.
	 */
	MyImageLoadingListener myImageLoadingListener = new MyImageLoadingListener();

	/***********************回调*************************/

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false leaves the map's default marker handling in place after opening the map
		// screen.
		goToMap();
		return false;
	}

	/**
	 * Holds the marker and its label so that, once the category image loads, a fresh marker view
	 * with that image and the same name replaces the icon. On failure or cancel the marker keeps
	 * the icon from the layout.
	 */
	public class NewImageLoadingListener implements ImageLoadingListener{

		Marker marker;
		String catname;
		public NewImageLoadingListener(Marker marker, String catname) {
			this.marker = marker;
			this.catname = catname;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			View map_mark_view = View.inflate(context, R.layout.map_marker_layout, null);

			TextView category_name_tv = (TextView) map_mark_view.findViewById(R.id.category_name_tv);

			TextViewUtils.setText(category_name_tv,catname);

			ImageView image_marker = (ImageView) map_mark_view.findViewById(R.id.image_marker);

			image_marker.setScaleType(ImageView.ScaleType.FIT_CENTER);

			image_marker.setImageBitmap(bitmap);

			BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(map_mark_view);


			marker.setIcon(markerIcon);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	}

	/**
	 * The label follows entity.isFav(); nothing changes while no organization is loaded.
	 */
	public void initCollectInfo() {
		if (!CheckUtil.isEmpty(entity)) {
			if (entity.isFav()) {
				TextViewUtils.setText(tv_collect, context,R.string.collected);
			} else {
				TextViewUtils.setText(tv_collect, context, R.string.uncollect);
			}
		}
	}

	/**
	 * The two dialog choices map to WeChat session and WeChat Moments sharing.
	 */
	MyShareDialog.ClickListener myShareDialogClickListener = new MyShareDialog.ClickListener() {
		@Override
		public void shareWX() {
			performShare(SHARE_MEDIA.WEIXIN);
		}
		@Override
		public void shareWXPYQ() {
			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
		}
	};
	/**
	 * Attached to the phone row only after data loads, so entity is set when this runs; the dialog
	 * lists every branch.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DialogUtil.getInstance().showCallPhoneDialog(context, entity.getOrg_branch(), callClickListener);
		}
	};

	CallPhoneDialog.ClickListener callClickListener = new CallPhoneDialog.ClickListener() {
		@Override
		public void call(OrgBranchEntity orgBranchEntity) {
			// 拨打客服热线
			String phoneNum = PhoneNumUtil.getMobileNum(orgBranchEntity.getPhone());
			CallUtil.callOrgservicePhone(context, phoneNum);
		}
	};

	//机构课程
	private void fillOrgCourseData(OrganizationEntity entity) {
		// The course block is hidden when the organization or its course list is empty.
		if (CheckUtil.isEmpty(entity) || (CheckUtil.isEmpty(entity.getCourses()))){
			org_course_layout.setVisibility(View.GONE);
		}else {
			org_course_layout.setVisibility(View.VISIBLE);
			course_layout.removeAllViews();

			List<CourseEntity> courseEntities = entity.getCourses();

			// At most four courses are shown: a list of 6 is cut to its first 4 through a subList
			// view.
			if (courseEntities.size() > 4){
				courseEntities = entity.getCourses().subList(0,4);
			}

			for (int i = 0; i < courseEntities.size() ; i++) {
				// The third argument marks the last row, and the distance flag and location_auto
				// come from the base activity.
				course_layout.addView(OrgCourseView.newInstance().getView(this,courseEntities.get(i),i == courseEntities.size() -1,
						isShowDistance(),location_auto));
			}
		}

	}
}
