/*
 * Shows one course's detail page. onCreate binds the layout, inflates a header of course rows into
 * the pull-to-refresh list and requests the course by the id taken from the launching intent. When
 * the detail arrives, fillData stores it in classDetailEntity and fills the header, showing most
 * rows only when their value is present. initPriceClassEntityData fills the price, seats, mode,
 * address and branch rows for one price class: first the cheapest, later whichever one the buy
 * dialog reports. Pulling up at the end of the list adds an introduction footer once, and most
 * click actions do nothing until classDetailEntity is set.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.belroria.unixue.R;
import com.belroria.unixue.adapters.CourseOrgAdapter;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.dao.UserDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.dialog.BuyClassDialog;
import com.belroria.unixue.dialog.MyShareDialog;
import com.belroria.unixue.entity.CatsEntity;
import com.belroria.unixue.entity.CommentEntity;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.CourseRateEntity;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.OrgBranchEntity;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.entity.PriceClassEntity;
import com.belroria.unixue.entity.RedsEntity;
import com.belroria.unixue.entity.User;
import com.belroria.unixue.entity.entityenum.OrgTypeEnum;
import com.belroria.unixue.entity.entityenum.RefundDataTypeEnum;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.net.CancelCourseProtocol;
import com.belroria.unixue.net.ClassDetailProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.util.DialogUtil;
import com.belroria.unixue.util.IMUtil;
import com.belroria.unixue.util.NumberUtil;
import com.belroria.unixue.util.ShareUtil;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.ClassAdView;
import com.belroria.unixue.widget.MyRatingBar;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as its own click listener for the header rows registered in setLister, while the collect
 * and bottom-bar clicks arrive through viewClick.
 */
public class CourseDetailActivity extends BaseLocationActivity implements View.OnClickListener {
	public static final String KEY_COURSE_ID = "key_course_id";
	@Bind(R.id.tv_collect)
	TextView tv_collect;
	/**
	 * course_id is read once in initView and used only for the detail request. classDetailEntity
	 * stays null until that request succeeds, and most click handlers check it first.
	 */
	long course_id;
	List<PriceClassEntity> course_modes;
	CourseEntity classDetailEntity;
	CourseOrgAdapter adapter;
	ViewHolder headViewHolder;
	@Bind(R.id.pulltorefreshlistview)
	PullToRefreshListView pulltorefreshlistview;
	@Bind(R.id.view_bottom)
	LinearLayout view_bottom;
	@Bind(R.id.iv_feed_back)
	ImageView iv_feed_back;
	ListView listview;
	View footview;
	/**
	 * isAddFootview keeps a second footer attempt from starting while a delayed message is
	 * pending. isSimpleOrg is set by fillData for normal-type organisations and stops the address
	 * and mode rows from opening the buy dialog.
	 */
	boolean isAddFootview = false;
	boolean isSimpleOrg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail);
		// Binding must come before initView, which reads pulltorefreshlistview and the other bound
		// fields.
		ButterKnife.bind(this);
		initView();
	}

	@Override
	public void initView() {
		setActionBarLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, R.drawable.common_left_arrow);
		setActionBarTitle(R.string.class_deatail_title);
		// course_id comes from the extras under KEY_COURSE_ID and is the only input to
		// getClassDetailData.
		course_id = BundleUtil.getLongFormBundle(getIntent().getExtras(), KEY_COURSE_ID);
		listview = pulltorefreshlistview.getRefreshableView();
		View headRootview = View.inflate(context, R.layout.activity_course_detail_head, null);
		headViewHolder = new ViewHolder(headRootview);
		// The header is added here, before fillData calls setAdapter, which older ListView
		// versions require for header views.
		listview.addHeaderView(headRootview);
		listview.setSelector(R.color.transparent);
		listview.setDividerHeight(0);
		adapter = new CourseOrgAdapter(this);
		setLister();
		// The banner keeps a 640:356 ratio to the screen width: with SCREEN_WIDTH 720 the height
		// is 720 * 356 / 640 = 400.5, truncated to 400 pixels. The params object is changed in
		// place before the first layout pass.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headViewHolder.class_ad.getLayoutParams();
		params.height = (int) (SCREEN_WIDTH * 356.0 / 640.0);
		initIndicator();
		getClassDetailData();
	}

	private void initIndicator() {
		// Only the end (pull-up) loading layout is configured: getLoadingLayoutProxy(false, true)
		// selects the end side, its drawable is removed and all three states show the same hint
		// text.
		ILoadingLayout endLabels = pulltorefreshlistview.getLoadingLayoutProxy(false, true);
		endLabels.setLoadingDrawable(null);
		endLabels.setPullLabel("向上拖动,查看课程详情");
		endLabels.setRefreshingLabel("向上拖动,查看课程详情");
		endLabels.setReleaseLabel("向上拖动,查看课程详情");
		pulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The first pull-up sets the flag and posts message 1 with a 1000 ms delay. Later
				// pulls are ignored while the flag is set, so at most one footer attempt is
				// pending at a time.
				if (!isAddFootview) {
					isAddFootview = true;
					hander.sendEmptyMessageDelayed(1, 1000);
				}
			}
		});
	}

	/**
	 * Runs the delayed footer step on the main thread and always ends the refresh animation first.
	 * Without course data it clears isAddFootview so a later pull can retry; otherwise it disables
	 * pulling and adds the footer as a non-selectable view.
	 */
	Handler hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pulltorefreshlistview.onRefreshComplete();
			if (CheckUtil.isEmpty(classDetailEntity)) {
				isAddFootview = false;
				return;
			}
			// Disabling the mode stops further onRefresh calls, so the footer is added only once.
			pulltorefreshlistview.setMode(PullToRefreshBase.Mode.DISABLED);
			footview = View.inflate(context, R.layout.activity_class_intro, null);
			initFootView();
			listview.addFooterView(footview, null, false);
			super.handleMessage(msg);
		};
	};

	/**
	 * These header rows are routed to onClick; person_arrow and li_person_arrow both lead to the
	 * comment list.
	 */
	public void setLister() {
		headViewHolder.li_section.setOnClickListener(this);

		headViewHolder.li_address.setOnClickListener(this);
		headViewHolder.li_mode_name.setOnClickListener(this);
		headViewHolder.li_person_arrow.setOnClickListener(this);
		headViewHolder.person_arrow.setOnClickListener(this);
	}

	/**
	 * Reads from classDetailEntity, so it may run only after the detail has arrived, which the
	 * handler checks before calling it. Nothing is hidden or filled unless course_feature or
	 * course_target is non-empty.
	 */
	private void initFootView() {
		String course_target = classDetailEntity.getCourse_target();
		String course_feature = classDetailEntity.getCourse_feature();
		String course_name = classDetailEntity.getTitle();
		String course_desc = classDetailEntity.getCourse_desc();
		String on_condition = classDetailEntity.getOn_condition();
		LinearLayout ll_name = (LinearLayout) footview.findViewById(R.id.ll_name);
		LinearLayout ll_obj = (LinearLayout) footview.findViewById(R.id.ll_obj);
		LinearLayout ll_feature = (LinearLayout) footview.findViewById(R.id.ll_feature);
		LinearLayout ll_on_condition = (LinearLayout) footview.findViewById(R.id.ll_on_condition);
		LinearLayout ll_course_desc = (LinearLayout) footview.findViewById(R.id.ll_course_desc);
		TextView tv_name = (TextView) footview.findViewById(R.id.tv_name);
		TextView tv_obj = (TextView) footview.findViewById(R.id.tv_obj);
		TextView tv_feature = (TextView) footview.findViewById(R.id.tv_feature);
		TextView tv_on_condition = (TextView) footview.findViewById(R.id.tv_on_condition);
		TextView tv_course_desc = (TextView) footview.findViewById(R.id.tv_course_desc);
		// When either the feature or the target text exists, the name, object, feature and
		// condition blocks are hidden and only the description block can show. That block shows
		// the HTML-parsed description passed to StringUtils.getStringByKey with the course_desc
		// resource.
		if (!CheckUtil.isEmpty(course_feature) || !CheckUtil.isEmpty(course_target)) {
			ll_name.setVisibility(View.GONE);
			ll_obj.setVisibility(View.GONE);
			ll_feature.setVisibility(View.GONE);
			ll_on_condition.setVisibility(View.GONE);
			if (!CheckUtil.isEmpty(course_desc)) {
				ll_course_desc.setVisibility(View.VISIBLE);
				String content = StringUtils.getStringByKey(context, R.string.course_desc,
						Html.fromHtml(course_desc));
				SpannableStringBuilder style = new SpannableStringBuilder(content);
				style.setSpan(null, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_course_desc.setText(style);
			} else {
				ll_course_desc.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * top_bitmap is the share thumbnail. It is set only when the image load started in fillData
	 * completes, so a share made before that passes null.
	 */
	Bitmap top_bitmap = null;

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
	 * The share dialog shows its hint only for a loaded course that has reds; before the detail
	 * arrives the dialog still opens, but without the hint.
	 */
	View.OnClickListener rightTitleClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			boolean isShowHint = false;
			if (!CheckUtil.isEmpty(classDetailEntity) && classDetailEntity.isHasReds()) {
				isShowHint = true;
			}
			DialogUtil.getInstance().showMyShareDialog(context, isShowHint, myShareDialogClickListener);
		}
	};

	/**
	 * Without a login it only redirects to the login page, and it also needs classDetailEntity
	 * with an id. It looks up the user through the first stored login record, and that user's
	 * mobile number goes into the share link only for courses with reds.
	 */
	private void performShare(SHARE_MEDIA platform) {
		if (!Deeper.isIsLogin()) {
			toLogin();
		} else {
			if (!CheckUtil.isEmpty(classDetailEntity) && !CheckUtil.isEmpty(classDetailEntity.getId())) {
				List<RedsEntity> classRedsEntityList;
				String shareTitle;
				String shareContent;
				String shareImgUrl = "";
				String shareUrl;
				LoginInfoDao loginDao = new LoginInfoDao();
				LoginInfEntity loginInfo = loginDao.findFirst(LoginInfEntity.class);
				UserDao userDao = new UserDao();
				User user = userDao.getUserByUserId(loginInfo.getUser_id());
				// Courses with reds take the first red's description as title, or the course title
				// when that list is empty, and use a fixed promotional text. Other courses use the
				// course title and the feature HTML turned into plain text, or empty text when
				// there is no feature.
				if (classDetailEntity.isHasReds()) {
					classRedsEntityList = classDetailEntity.getReds();
					if (!CheckUtil.isEmpty(classRedsEntityList)) {
						shareTitle = classRedsEntityList.get(0).getRed_desc();
					} else {
						shareTitle = classDetailEntity.getTitle();
					}
					shareContent = "好教育在身边，分享好课领红包，多一个朋友观看多得一个红包，下载app随时提现";
					shareUrl = "http://www.learnhub.example:8081/course/" + classDetailEntity.getId() + "/phone/"
							+ user.getMobile();
				} else {
					shareTitle = classDetailEntity.getTitle();
					shareContent = CheckUtil.isEmpty(classDetailEntity.getCourse_feature()) ? ""
							: Html.fromHtml(classDetailEntity.getCourse_feature()).toString();
					shareUrl = "http://wap.learnhub.example/course/" + classDetailEntity.getId();
				}
				// Only the circle target changes the texts: a newline is appended to the title,
				// and for courses without reds both the title and the content also get label
				// prefixes.
				if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
					if (classDetailEntity.isHasReds()) {
						shareTitle = shareTitle + "\n";
					} else {
						shareTitle = "课程名称:" + shareTitle + "\n";
						shareContent = "课程详情:" + shareContent;
					}

				}
				ShareUtil shareUtil = new ShareUtil(this, shareTitle, shareContent, shareUrl, top_bitmap, shareImgUrl);
				shareUtil.share(platform);
			}
		}

	}

	/**
	 * Does nothing until fillData has received an organisation.
	 */
	private void toOrgInfo() {
		if (org != null) {
			ActivityUtil.startOrgIndexActivity(CourseDetailActivity.this, org.getId(), org.getOrg_type());
		}
	}

	/**
	 * Gives the dialog the price class currently shown and address_position, both set by
	 * initPriceClassEntityData, plus an updateCourseMode listener that feeds the user's choice
	 * back into the header.
	 */
	private void toShowBuyClassDialog() {
		DialogUtil.getInstance().showBuyClassDialog(CourseDetailActivity.this, SCREEN_WIDTH, classDetailEntity,
				priceClassEntity, address_position, new updateCourseMode());
	}

	OrganizationEntity org;

	@Override
	public void onClick(View v) {
		// Handles the header rows registered in setLister; each case does nothing while the data
		// it needs is missing.
		switch (v.getId()) {
		case R.id.li_section:
			// The teaching programme opens only for a loaded course with a positive section count,
			// which is also when fillData shows the row.
			if (!CheckUtil.isEmpty(classDetailEntity) && classDetailEntity.getSection() > 0) {
				Intent intent = new Intent(context, TeachingProgramActivity.class);
				intent.putExtra("key_id", classDetailEntity.getId());
				startActivityWithAnimation(intent);
			}
			break;
		case R.id.li_address:
		case R.id.li_mode_name:
			// For normal-type organisations these rows do nothing; for other types they open the
			// buy dialog.
			if (!isSimpleOrg) {
				toShowBuyClassDialog();
			}
			break;

		case R.id.person_arrow:
		case R.id.li_person_arrow:
			// Needs both the kept comments and a rating, and the rating entity is passed under
			// key_course_id. course_comments is set only in fillData, after classDetailEntity is
			// assigned, so the title lookup always has a loaded course.
			if (!CheckUtil.isEmpty(course_comments) && !CheckUtil.isEmpty(course_rate)) {
				Intent intentEvaluate = new Intent(context, EvaluateClassListActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("key_course_id", course_rate);
				mBundle.putString("key_course_title", classDetailEntity.getTitle());
				intentEvaluate.putExtras(mBundle);
				startActivityWithAnimation(intentEvaluate);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * These clicks arrive through the binder's debounced listeners.
	 */
	@OnClick({ R.id.li_org1, R.id.tv_collect, R.id.li_consultation, R.id.li_appoint, R.id.li_buy, R.id.iv_feed_back })
	protected void viewClick(View view) {
		switch (view.getId()) {
		case R.id.li_consultation:
			if (CheckUtil.isEmpty(classDetailEntity)) {
				break;
			}
			// Starts the chat with the organisation's user id and the organisation logo.
			IMUtil.toIM(this, classDetailEntity.getOrg_user_id(), classDetailEntity.getOrg().getOrg_logo());
			break;
		case R.id.li_org1:
			toOrgInfo();
			break;
		case R.id.tv_collect:
			collect();
			break;
		// Booking needs a login, and toClassAppointment still returns without effect until the
		// detail has loaded.
		case R.id.li_appoint:
			if (Deeper.isIsLogin()) {
				toClassAppointment();
			} else {
				toLogin();
			}
			break;
		// The buy entry opens the dialog without checking isSimpleOrg.
		case R.id.li_buy:
			toShowBuyClassDialog();
			break;
		case R.id.iv_feed_back:
			if (CheckUtil.isEmpty(classDetailEntity)) {
				break;
			}
			Intent intentFeedBack = new Intent(context, FeedBackActivity.class);
			intentFeedBack.putExtra("title", classDetailEntity.getTitle());
			intentFeedBack.putExtra("course_id", classDetailEntity.getId());
			startActivityWithAnimation(intentFeedBack);
			break;
		default:
			break;
		}
	}

	private void toClassAppointment() {
		if (CheckUtil.isEmpty(classDetailEntity)) {
			return;
		}
		Intent intent = new Intent(getApplicationContext(), CourseAppointmentActivity.class);
		intent.putExtra("key_course_id", classDetailEntity.getId());
		startActivity(intent);
	}

	/**
	 * Shows the login prompt and opens LoginActivity; this page is not finished, so it stays open
	 * underneath.
	 */
	private void toLogin() {
		ToastUtil.showStringToast(context.getString(R.string.act_tip_login));
		Intent logintIntent = new Intent(context, LoginActivity.class);
		startActivityWithAnimation(logintIntent);
	}

	/**
	 * Favouriting needs a login and a loaded course; the current fav value decides whether the
	 * request adds or removes the favourite.
	 */
	private void collect() {
		if (!Deeper.isIsLogin()) {
			toLogin();
		} else {
			if (!CheckUtil.isEmpty(classDetailEntity)) {
				String isCollect = classDetailEntity.getFav();
				ReqCollect(isCollect);
			}
		}
	}

	/**
	 * Sends the opposite of the current flag: N becomes Y, and any other value, including Y,
	 * becomes N. isCollect must not be null because equals is called on it.
	 */
	private void ReqCollect(final String isCollect) {
		String temp;
		if (isCollect.equals("N")) {
			temp = "Y";
		} else {
			temp = "N";
		}
		CancelCourseProtocol protocol = new CancelCourseProtocol(classDetailEntity.getId(), temp);
		protocol.execute(context, tokenHandler, false, new LibBaseProtocol.CallBack() {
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
				// When the call counts as cancelled, the result is ignored and no UI is updated.
				if (!isCancelNetwork()) {
					closeProgressBar();
					if (isSuccess) {
						// The local flag is flipped from the value the request started with rather
						// than read back from the server, and initCollectInfo then refreshes the
						// label.
						if (isCollect.equals("N")) {
							ToastUtil.showStringToast("收藏成功！");
							classDetailEntity.setFav("Y");
						} else {
							ToastUtil.showStringToast("取消收藏成功！");
							classDetailEntity.setFav("N");
						}
						initCollectInfo();
					} else {
						ToastUtil.showStringToast(msg);
					}
				}
			}

			@Override
			public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
				// Returns true only when an error message could be shown, reporting the error as
				// handled; otherwise it returns false.
				boolean isSolved = false;
				closeProgressBar();
				String msg = NetErrorEntity.getMsg(errorEntity);
				if (!CheckUtil.isEmpty(msg)) {
					ToastUtil.showStringToast(msg);
					isSolved = true;
				}
				return isSolved;
			}
		});
	}

	/**
	 * The label follows isFav() of the loaded course; with no course it shows the uncollected
	 * text.
	 */
	public void initCollectInfo() {
		if (!CheckUtil.isEmpty(classDetailEntity)) {
			boolean iscollect = classDetailEntity.isFav();
			if (iscollect) {
				TextViewUtils.setText(tv_collect, context, R.string.collected);
			} else {
				TextViewUtils.setText(tv_collect, context, R.string.uncollect);
			}
		} else {
			TextViewUtils.setText(tv_collect, context, R.string.uncollect);
		}
	}

	/**
	 * Fetches the course once, from onCreate. Every outcome sets the right share button except a
	 * success carrying no course, which closes the page instead; the reds icon is used only when a
	 * course with reds arrives.
	 */
	private void getClassDetailData() {
		ClassDetailProtocol protocol = new ClassDetailProtocol(course_id);
		protocol.execute(context, new LibBaseProtocol.CallBack() {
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
				if (!isCancelNetwork()) {

					closeProgressBar();
					if (isSuccess) {
						classDetailEntity = (CourseEntity) object;
						// A success with no course closes the page after a toast. A result with
						// isSuccess false keeps the page open, shows the server message and uses
						// the default share icon.
						if (!CheckUtil.isEmpty(classDetailEntity)) {
							setActionBarRightBtn(rightTitleClick, classDetailEntity.isHasReds() ? R.drawable.walfare_share
									: R.drawable.classdetail_right_fx);
							fillData(classDetailEntity);
						} else {
							ToastUtil.showStringToast(context, "获取课程信息失败！");
							finishWithAnimation();
						}
					} else {
						setActionBarRightBtn(rightTitleClick, R.drawable.classdetail_right_fx);
						ToastUtil.showStringToast(context, msg);
					}
				}
			}

			@Override
			public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
				boolean isSolved = false;
				closeProgressBar();
				// The page closes only when a failure message is available; with no message it
				// stays open without course data and the method returns false.
				setActionBarRightBtn(rightTitleClick, R.drawable.classdetail_right_fx);
				String msg = NetErrorEntity.getMsg(errorEntity);
				if (!CheckUtil.isEmpty(msg)) {
					ToastUtil.showStringToast(msg);
					isSolved = true;
					finishWithAnimation();
				}
				return isSolved;
			}
		});
	}

	@Override
	public void onStart() {
		// The banner scrolls only while the activity is started, and onStop ends the scrolling
		// again.
		headViewHolder.class_ad.beginScroll();
		super.onStart();
	}

	@Override
	public void onStop() {
		headViewHolder.class_ad.endScroll();
		super.onStop();
	}

	/**
	 * These fields are written only by fillData and initPriceClassEntityData, and are read by the
	 * click handlers and by the buy dialog call.
	 */
	List<OrgBranchEntity> org_branch;
	List<CommentEntity> course_comments;
	PriceClassEntity priceClassEntity;
	int address_position;

	/**
	 * Runs first from fillData with the cheapest price class at position 0, then again for each
	 * choice the buy dialog reports. It records the class and position and updates the seats,
	 * mode, address, branch and price rows. org_branch keeps its previous value when entity is
	 * empty.
	 */
	private void initPriceClassEntityData(PriceClassEntity entity, int position) {
		this.priceClassEntity = entity;
		address_position = position;
		if (!CheckUtil.isEmpty(entity)) {
			org_branch = entity.getOrg_branch();
			// The seats row hides only when both the stocks value and the sold count are empty.
			// Otherwise it shows the stocks value followed by the sold count in parentheses after
			// a label.
			if (CheckUtil.isEmpty(entity.getStocks()) && CheckUtil.isEmpty(entity.getSold_num())) {
				headViewHolder.li_student_number.setVisibility(View.GONE);
			} else {
				headViewHolder.li_student_number.setVisibility(View.VISIBLE);
				TextViewUtils.setText(headViewHolder.student_number,
						entity.getStocks() + "(已报名" + entity.getSold_num() + ")");
			}
			if (!CheckUtil.isEmpty(entity.getMode_name())) {
				headViewHolder.li_mode_name.setVisibility(View.VISIBLE);
				headViewHolder.v_mode_name.setVisibility(View.VISIBLE);
				TextViewUtils.setText(headViewHolder.mode_name, entity.getMode_name());
			} else {
				headViewHolder.li_mode_name.setVisibility(View.GONE);
				headViewHolder.v_mode_name.setVisibility(View.GONE);
			}
		}
		// The address and branch rows are decided from org_branch. The branch row combines the
		// available branch count with the joined addresses rather than the branch names, so 3
		// branches give 3 and a label followed by the address text.
		String addresAll = OrgBranchEntity.getAllAddress(org_branch);
		if (!CheckUtil.isEmpty(addresAll)) {
			headViewHolder.li_address.setVisibility(View.VISIBLE);
			headViewHolder.v_address.setVisibility(View.VISIBLE);
			TextViewUtils.setText(headViewHolder.address, addresAll);
		} else {
			headViewHolder.li_address.setVisibility(View.GONE);
			headViewHolder.v_address.setVisibility(View.GONE);
		}
		String branchAll = OrgBranchEntity.getAllBranch(org_branch);
		if (!CheckUtil.isEmpty(branchAll)) {
			headViewHolder.li_available_branch.setVisibility(View.VISIBLE);
			headViewHolder.v_available_branch.setVisibility(View.VISIBLE);
			TextViewUtils.setText(headViewHolder.available_branch, entity.getAvailable_branch_num() + "店通用/" + addresAll);
		} else {
			headViewHolder.li_available_branch.setVisibility(View.GONE);
			headViewHolder.v_available_branch.setVisibility(View.GONE);
		}

		int color = res.getColor(R.color.top_title_bg);
		String price1 = "";
		String price2 = "";
		String price = entity.getCoursePrice();
		price1 = price;
		// The list price is added only when a positive sale price is below it. For example, with a
		// 3-character price1 and price2 of a currency sign plus 100 (4 characters), the text has 8
		// characters: size span [1,3), colour [0,3), strikethrough [4,8). With a single price,
		// length 0 makes the strikethrough range empty and the size span starts at 0.
		if (entity.getSale_price() == 0 || entity.getSale_price() >= entity.getPrice())
			headViewHolder.tv_class_detail_price.setText(setSpan(price1, 0, price1.length(), price2.length()));
		else {
			price2 = "￥" + entity.getPrice();
			price = price1 + " " + price2;
			headViewHolder.tv_class_detail_price.setText(setSpan(price, 1, price1.length(), price2.length()));
		}
	}

	/**
	 * Enlarges s by 1.4 from startSizeIndex to start, colours it from 0 to start and strikes
	 * through its last length characters. Neither start nor length may exceed s.length(), or
	 * setSpan throws an IndexOutOfBoundsException.
	 */
	private SpannableString setSpan(String s, int startSizeIndex, int start, int length) {
		SpannableString msp = new SpannableString(s);
		msp.setSpan(new RelativeSizeSpan(1.4f), startSizeIndex, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(res.getColor(R.color.top_title_bg)), 0, start,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new StrikethroughSpan(), s.length() - length, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return msp;
	}

	CourseRateEntity course_rate;

	/**
	 * Fills one of the two header comment views, or hides it when entity is empty.
	 */
	private void iniCommentEntityData(View convertView, CommentEntity entity) {
		if (CheckUtil.isEmpty(entity)) {
			convertView.setVisibility(View.GONE);
		} else {
			convertView.setVisibility(View.VISIBLE);
			TextView tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
			TextView tv_evaluate_content = (TextView) convertView.findViewById(R.id.tv_evaluate_content);
			TextView tv_remarks = (TextView) convertView.findViewById(R.id.tv_remarks);
			MyRatingBar ratingBar = (MyRatingBar) convertView.findViewById(R.id.class_StarRatingBar_num);
			ImageView iv_evaluate_icon = (ImageView) convertView.findViewById(R.id.iv_evaluate_icon);
			iv_evaluate_icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(entity.getAvatar()), iv_evaluate_icon,
					DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.default_evaluate_icon, false, false),
					new MyImageLoadingListener());
			TextViewUtils.setText(tv_user_name, entity.getUname());
			TextViewUtils.setText(tv_evaluate_content, entity.getContent());
			ratingBar.setRating(entity.getCourse_rate());
			// A comment time of 0 shows two dashes instead of a date, and the mode name follows
			// after the purchase label.
			TextViewUtils.setText(tv_remarks,
					(!"0".equalsIgnoreCase("" + entity.getComment_time())?
									DateUtil.getFormateToHour(entity.getComment_time()):"--")
							+ "  购买信息 ："
							+ entity.getMode_name());
		}
	}

	/**
	 * Fills the header from the loaded course, and an empty entity changes nothing. Most optional
	 * rows are set explicitly to VISIBLE or GONE in both branches, so their state follows the
	 * course passed in. The organisation decides the bottom bar and the list adapter, and the
	 * price rows are delegated to initPriceClassEntityData.
	 */
	public void fillData(CourseEntity entity) {
		if (!CheckUtil.isEmpty(entity)) {
			headViewHolder.class_ad.initData(entity.getCourse_imgs(), new ClassAdView.MyOnClickListener() {
				@Override
				public void avOnClick(int postion, CatsEntity entity) {
				}
			});
			initCollectInfo();
			// 评价信息
			if (!CheckUtil.isEmpty(entity.getCourse_rate())) {
				course_rate = entity.getCourse_rate();
				TextViewUtils.setText(headViewHolder.rate, NumberUtil.getOneFloat(course_rate.getRate()));
				headViewHolder.class_StarRatingBar_num.setRating(course_rate.getRate());
				TextViewUtils.setText(headViewHolder.comment_num, course_rate.getComment_num() + "");
			} else {
				TextViewUtils.setText(headViewHolder.comment_num, "");
			}
			// 机构信息
			if (!CheckUtil.isEmpty(entity.getOrg())) {
				org = entity.getOrg();
				OrgTypeEnum orgTypeEnum = OrgTypeEnum.geOrgTypeNameByKey(org.getOrg_type());
				// A normal-type organisation hides the bottom bar and sets isSimpleOrg, which
				// onClick checks; any other type shows the bar. The adapter is attached only here,
				// so a course without an organisation leaves the list without one.
				view_bottom.setVisibility(orgTypeEnum.equals(OrgTypeEnum.NORMAL_Type) ? View.GONE : View.VISIBLE);
				if (orgTypeEnum.equals(OrgTypeEnum.NORMAL_Type)) {
					view_bottom.setVisibility(View.GONE);
					isSimpleOrg = true;
				} else {
					view_bottom.setVisibility(View.VISIBLE);
					isSimpleOrg = false;
				}
				adapter.setData(org);
				listview.setAdapter(adapter);
			}
			// 课程所有班型信息
			course_modes = entity.getCourse_modes();
			// Without price classes the seats, mode and address rows and their separators are
			// hidden here, because initPriceClassEntityData is not called.
			if (!CheckUtil.isEmpty(course_modes)) {
				initPriceClassEntityData(entity.getCheapPriceClass(), 0);
			} else {
				headViewHolder.li_student_number.setVisibility(View.GONE);
				headViewHolder.li_mode_name.setVisibility(View.GONE);
				headViewHolder.li_address.setVisibility(View.GONE);
				headViewHolder.v_mode_name.setVisibility(View.GONE);
				headViewHolder.v_address.setVisibility(View.GONE);
			}
			if (!CheckUtil.isEmpty(entity.getCourse_comments())) {
				headViewHolder.person_arrow.setVisibility(View.VISIBLE);
				course_comments = entity.getCourse_comments();
				// Only the first two comments are kept, one per comment view. With fewer comments
				// the spare views are hidden, so a single comment fills comment1 and hides
				// comment2.
				if (course_comments.size() > 2) {
					course_comments = course_comments.subList(0, 2);
				}
				for (int i = 0; i < headViewHolder.commentList.size(); i++) {
					View convertView = headViewHolder.commentList.get(i);
					if (i >= course_comments.size()) {
						iniCommentEntityData(convertView, null);
					} else {
						CommentEntity entity_comment = course_comments.get(i);
						iniCommentEntityData(convertView, entity_comment);
					}
				}
			} else {
				headViewHolder.person_arrow.setVisibility(View.GONE);
			}
			// The thumbnail URL gets a size suffix, and courses with reds use a fixed share image
			// instead of the course logo. The loaded image is only stored in top_bitmap, for
			// performShare.
			String imgUrl = ImageUrlUtil.getUrl(entity.getCourse_logo());
			imgUrl += "@120w_1e";
			if (entity.isHasReds()) {
				imgUrl = "http://imagetest.learnhub.example/site/static/upimgs/20160121_share.png"
						+ "@120w_1e";
			}
			ImageLoader.getInstance().loadImage(imgUrl, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					top_bitmap = loadedImage;
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
			// 课程基本信息
			TextViewUtils.setText(headViewHolder.title, entity.getTitle());
			TextViewUtils.setText(headViewHolder.sold_num, entity.getSold_num() + "");
			// 班级结业时间
			String end = "";
			// 开课时间
			String start = "";
			// Times are in seconds and are converted to milliseconds. The date row needs both a
			// start and an end, and a zero or negative value counts as missing.
			if (entity.getStart_time() > 0) {
				start = DateUtil.getStringYMD(new Date(entity.getStart_time() * 1000L));
			}
			if (entity.getEnd_time() > 0) {
				end = DateUtil.getStringYMD(new Date(entity.getEnd_time() * 1000L));
			}
			if (!CheckUtil.isEmpty(start) && !CheckUtil.isEmpty(end)) {
				headViewHolder.li_course_date.setVisibility(View.VISIBLE);
				headViewHolder.v_course_date.setVisibility(View.VISIBLE);
				TextViewUtils.setText(headViewHolder.course_date, start + " 至 " + end);
			} else {
				headViewHolder.li_course_date.setVisibility(View.GONE);
				headViewHolder.v_course_date.setVisibility(View.GONE);
			}

			if (!CheckUtil.isEmpty(entity.getDuration())) {
				headViewHolder.li_duration.setVisibility(View.VISIBLE);
				headViewHolder.v_duration.setVisibility(View.VISIBLE);
				TextViewUtils.setText(headViewHolder.duration, entity.getDuration() + "分钟");
			} else {
				headViewHolder.li_duration.setVisibility(View.GONE);
				headViewHolder.v_duration.setVisibility(View.GONE);
			}
			if (!CheckUtil.isEmpty(entity.getTime_desc())) {
				headViewHolder.li_time_desc.setVisibility(View.VISIBLE);
				headViewHolder.v_time_desc.setVisibility(View.VISIBLE);
				TextViewUtils.setText(headViewHolder.time_desc, entity.getTime_desc());
			} else {
				headViewHolder.li_time_desc.setVisibility(View.GONE);
				headViewHolder.v_time_desc.setVisibility(View.GONE);
			}
			// Inside this branch showSection is always true, so the section text and the more
			// marker both show.
			boolean showSection = entity.getSection() > 0;
			if (showSection) {
				headViewHolder.li_section.setVisibility(View.VISIBLE);
				headViewHolder.v_section.setVisibility(View.VISIBLE);
				TextViewUtils.setText(headViewHolder.section, showSection ? entity.getSection() + "节课" : "");
				headViewHolder.tv_section_more.setVisibility(showSection ? View.VISIBLE : View.INVISIBLE);
			} else {
				headViewHolder.li_section.setVisibility(View.GONE);
				headViewHolder.v_section.setVisibility(View.GONE);
			}
			// 课程退款描述

			RefundDataTypeEnum refundDataTypeEnum = RefundDataTypeEnum.getRefundDataTypeByKey(entity.getRefund());
			// Only SST_Type shows the sign_out marker, and XST_Type and N_Type hide it; any
			// constant without a case leaves the marker as it was.
			switch (refundDataTypeEnum) {
				case SST_Type:
					headViewHolder.sign_out.setVisibility(View.VISIBLE);
					break;
				case XST_Type:
					headViewHolder.sign_out.setVisibility(View.GONE);
					break;
				case N_Type:
					headViewHolder.sign_out.setVisibility(View.GONE);
					break;
			}
			// The refund row shows whenever a refund type was resolved, with the enum's display
			// value as its text.
			if(!CheckUtil.isEmpty(refundDataTypeEnum)){
				headViewHolder.li_sign_out.setVisibility(View.VISIBLE);
				TextViewUtils.setText(headViewHolder.refund, refundDataTypeEnum.get_value());
			}else{
				headViewHolder.li_sign_out.setVisibility(View.GONE);
			}


			if (!CheckUtil.isEmpty(entity.getAgeInfo())) {
				headViewHolder.li_target_age.setVisibility(View.VISIBLE);
				TextViewUtils.setText(headViewHolder.target_age, entity.getAgeInfo());
			} else {
				headViewHolder.li_target_age.setVisibility(View.GONE);
			}
			if (!CheckUtil.isEmpty(entity.getTarget_student())) {
				TextViewUtils.setText(headViewHolder.target_student, entity.getTarget_student());
				headViewHolder.li_target_student.setVisibility(View.VISIBLE);
				headViewHolder.v_target_student.setVisibility(View.VISIBLE);
			} else {
				headViewHolder.li_target_student.setVisibility(View.GONE);
				headViewHolder.v_target_student.setVisibility(View.GONE);
			}
			if (!CheckUtil.isEmpty(entity.getCourse_feature())) {
				headViewHolder.li_course_feature.setVisibility(View.VISIBLE);
				headViewHolder.v_course_feature.setVisibility(View.VISIBLE);
				TextViewUtils.setText(headViewHolder.course_feature, entity.getCourse_feature());
			} else {
				headViewHolder.li_course_feature.setVisibility(View.GONE);
				headViewHolder.v_course_feature.setVisibility(View.GONE);
			}
			if (!CheckUtil.isEmpty(entity.getCourse_target())) {
				headViewHolder.li_course_target.setVisibility(View.VISIBLE);
				headViewHolder.v_course_target.setVisibility(View.VISIBLE);
				TextViewUtils.setText(headViewHolder.course_target, entity.getCourse_target());
			} else {
				headViewHolder.li_course_target.setVisibility(View.GONE);
				headViewHolder.v_course_target.setVisibility(View.GONE);
			}
			if (!CheckUtil.isEmpty(entity.getOn_condition())) {
				headViewHolder.li_on_condition.setVisibility(View.VISIBLE);
				TextViewUtils.setText(headViewHolder.on_condition, entity.getOn_condition());
			} else {
				headViewHolder.li_on_condition.setVisibility(View.GONE);
			}
			if (!CheckUtil.isEmpty(entity.getBook_desc())) {
				headViewHolder.li_book_desc.setVisibility(View.VISIBLE);
				headViewHolder.v_book_desc.setVisibility(View.VISIBLE);
				TextViewUtils.setText(headViewHolder.book_desc, entity.getBook_desc());
			} else {
				headViewHolder.li_book_desc.setVisibility(View.GONE);
				headViewHolder.v_book_desc.setVisibility(View.GONE);
			}
			// A book-end value of "0" is treated like an empty one; any other value must be
			// numeric seconds for Long.parseLong.
			if (!CheckUtil.isEmpty(entity.getBook_end()) && !"0".equals(entity.getBook_end())) {
				headViewHolder.li_book_end.setVisibility(View.VISIBLE);
				// When isLongTime returns true, "长期有效" is shown instead of a date.
				boolean isLongTime = DateUtil.isLongTime(Long.parseLong(entity.getBook_end()));
				if (!isLongTime) {
					TextViewUtils.setText(headViewHolder.book_end, "截止至"
							+ DateUtil.getStringYMD(new Date(Long.parseLong(entity.getBook_end()) * 1000)));
				} else {
					TextViewUtils.setText(headViewHolder.book_end, "长期有效");
				}
			} else {
				headViewHolder.li_book_end.setVisibility(View.GONE);
			}
			// The jump row shows one of two texts depending on whether jump equals Y, and the
			// insert marker is visible only for Y.
			if (!CheckUtil.isEmpty(entity.getJump())) {
				headViewHolder.li_jump.setVisibility(View.VISIBLE);
				headViewHolder.v_jump.setVisibility(View.VISIBLE);
				TextViewUtils.setText(headViewHolder.jump, "Y".equals(entity.getJump()) ? "随时插班" : "不可插班");
				if ("Y".equals(entity.getJump())) {
					headViewHolder.insert.setVisibility(View.VISIBLE);
				} else {
					headViewHolder.insert.setVisibility(View.GONE);
				}
			} else {
				headViewHolder.li_jump.setVisibility(View.GONE);
				headViewHolder.v_jump.setVisibility(View.GONE);
			}
			if (!CheckUtil.isEmpty(entity.getTips())) {
				headViewHolder.li_tips.setVisibility(View.VISIBLE);
				headViewHolder.v_tips.setVisibility(View.VISIBLE);
				TextViewUtils.setText(headViewHolder.tips, entity.getTips());
			} else {
				headViewHolder.li_tips.setVisibility(View.GONE);
				headViewHolder.v_tips.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Receives the price class and position chosen in the buy dialog and redraws the price-class
	 * rows with them.
	 */
	public class updateCourseMode implements BuyClassDialog.ClickListener {
		@Override
		public void buy(PriceClassEntity priceClassEntity, int position) {
			initPriceClassEntityData(priceClassEntity, position);
		}
	}

	/**
	 * Holds the header's views. The constructor binds them at once, so every field is set by the
	 * time initView stores the holder.
	 */
	static class ViewHolder {
		@Bind(R.id.tv_class_detail_price)
		TextView tv_class_detail_price;
		@Bind(R.id.title)
		TextView title;
		@Bind(R.id.sold_num)
		TextView sold_num;
		@Bind(R.id.comment_num)
		TextView comment_num;
		@Bind(R.id.student_number)
		TextView student_number;

		@Bind(R.id.course_date)
		TextView course_date;
		@Bind(R.id.class_ad)
		ClassAdView class_ad;
		@Bind(R.id.duration)
		TextView duration;
		@Bind(R.id.time_desc)
		TextView time_desc;

		@Bind(R.id.section)
		TextView section;
		@Bind(R.id.tv_section_more)
		TextView tv_section_more;
		@Bind(R.id.address)
		TextView address;

		@Bind(R.id.mode_name)
		TextView mode_name;
		@Bind(R.id.refund)
		TextView refund;
		@Bind(R.id.target_age)
		TextView target_age;
		@Bind(R.id.target_student)
		TextView target_student;
		@Bind(R.id.course_feature)
		TextView course_feature;
		@Bind(R.id.course_target)
		TextView course_target;
		@Bind(R.id.on_condition)
		TextView on_condition;
		@Bind(R.id.book_desc)
		TextView book_desc;
		@Bind(R.id.book_end)
		TextView book_end;
		@Bind(R.id.jump)
		TextView jump;
		@Bind(R.id.tips)
		TextView tips;
		@Bind(R.id.sign_out)
		TextView sign_out;
		@Bind(R.id.insert)
		TextView insert;

		@Bind(R.id.person_arrow)
		LinearLayout person_arrow;
		@Bind({ R.id.comment1, R.id.comment2 })
		List<View> commentList;

		@Bind(R.id.available_branch)
		TextView available_branch;
		@Bind(R.id.rate)
		TextView rate;
		@Bind(R.id.class_StarRatingBar_num)
		MyRatingBar class_StarRatingBar_num;
		@Bind(R.id.li_address)
		LinearLayout li_address;
		@Bind(R.id.li_mode_name)
		LinearLayout li_mode_name;
		@Bind(R.id.li_person_arrow)
		LinearLayout li_person_arrow;
		@Bind(R.id.li_student_number)
		LinearLayout li_student_number;
		@Bind(R.id.li_target_age)
		LinearLayout li_target_age;
		@Bind(R.id.li_sign_out)
		LinearLayout li_sign_out;
		@Bind(R.id.li_time_desc)
		LinearLayout li_time_desc;
		@Bind(R.id.li_course_date)
		LinearLayout li_course_date;
		@Bind(R.id.li_duration)
		LinearLayout li_duration;
		@Bind(R.id.li_section)
		LinearLayout li_section;
		@Bind(R.id.li_target_student)
		LinearLayout li_target_student;
		@Bind(R.id.li_course_target)
		LinearLayout li_course_target;
		@Bind(R.id.li_course_feature)
		LinearLayout li_course_feature;

		@Bind(R.id.li_on_condition)
		LinearLayout li_on_condition;
		@Bind(R.id.li_available_branch)
		LinearLayout li_available_branch;
		@Bind(R.id.li_jump)
		LinearLayout li_jump;
		@Bind(R.id.li_book_end)
		LinearLayout li_book_end;
		@Bind(R.id.li_book_desc)
		LinearLayout li_book_desc;
		@Bind(R.id.li_tips)
		LinearLayout li_tips;

		@Bind(R.id.v_mode_name)
		View v_mode_name;
		@Bind(R.id.v_address)
		View v_address;
		@Bind(R.id.v_time_desc)
		View v_time_desc;
		@Bind(R.id.v_course_date)
		View v_course_date;
		@Bind(R.id.v_duration)
		View v_duration;
		@Bind(R.id.v_section)
		View v_section;
		@Bind(R.id.v_target_student)
		View v_target_student;
		@Bind(R.id.v_course_target)
		View v_course_target;
		@Bind(R.id.v_course_feature)
		View v_course_feature;

		@Bind(R.id.v_available_branch)
		View v_available_branch;
		@Bind(R.id.v_jump)
		View v_jump;
		@Bind(R.id.v_book_desc)
		View v_book_desc;
		@Bind(R.id.v_tips)
		View v_tips;

		public ViewHolder(View rootView) {
			ButterKnife.bind(this, rootView);
		}
	}
}
