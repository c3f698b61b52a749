/*
 * Common base for the app's screens. On creation each activity stores itself as context, caches
 * its resources and screen size, and registers with Deeper; on destruction it dismisses any
 * progress dialog and unregisters. Subclasses build the shared title bar through helpers that look
 * up fixed view ids on every call, so the content layout must already contain those views when the
 * helpers run. One progress dialog is reused while it is showing. A MSG_TOKEN_INVALID message sent
 * to tokenHandler sends the user to LoginActivity unless that screen is already on top. Analytics
 * page timing starts in onResume and ends in onPause, and initScroll pauses image loading while a
 * list scrolls.
 */
package com.belroria.unixue.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.belroria.unixue.R;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DensityUtil;
import com.belroria.unixue.util.DialogUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 基础类
 */
public abstract class BaseActivity extends FragmentActivity implements DialogUtil.CloseListener {

	/**
	 * Intent extra keys for screens that pass a course id or a city between them.
	 */
	public final static String KEY_COURSE_ID = "key_course_id";
	public final static String KEY_CITY = "key_city";

	public Context context;
	/**
	 * Filled in onCreate from the default display metrics, in pixels; zero before onCreate runs.
	 */
	public int SCREEN_WIDTH;// 屏幕宽度
	public int SCREEN_HEIGHT;// 屏幕高度

	private final static String TAG = BaseActivity.class.getSimpleName();

	/**
	 * Each title bar setter fetches these views again by id, so the fields only hold the latest
	 * lookup.
	 */
	private ImageView common_left_image, common_right_image, common_right_image2;
	private TextView common_center_title, common_left_tv, common_right_text;
	private LinearLayout common_left_lay, common_right_lay;

	/**
	 * The only what value tokenHandler acts on; other values go straight to the default Handler
	 * behaviour.
	 */
	public static final int MSG_TOKEN_INVALID = 1001;

	/**
	 * Request codes for startActivityForResultWithAnimation and result codes for setResult; every
	 * value in this group is distinct, so onActivityResult can tell them apart.
	 */
	public static final int REQUESTCODE_ACT_MAP = 1007;
	public static final int REQUESTCODE_COURSE_INDEX = 1008;
	public static final int REQUESTCODE_ACT_INVICE = 1010;
	public static final int REQUESTCODE_SET = 1012;
	public static final int REQUESTCODE_ACT_DRAWBACK = 1013;
	public static final int REQUESTCODE_ACT_HOME = 10000;
	public static final int REQUESTCODE_ACT_SecodeCategroy = 10002;
	public static final int REQUESTCODE_TAB_MINE = 10003;
	public static final int REQUESTCODE_ACT_SAFE = 10004;
	public static final int REQUESTCODE_ACT_REG = 10005;

	public static final int RESULTCODE_ACT_HOME = 20000;
	public static final int RESULTCODE_ACT_SecodeCategroy = 20002;
	public static final int RESULTCODE_TAB_MINE = 20003;
	public static final int RESULTCODE_ACT_SAFE = 20004;
	public static final int RESULTCODE_ACT_REG = 20005;
	public static final int RESULTCODE_ACT_COUSE = 20008;
	public static final int RESULTCODE_ACT_CITY_CLASSAPPINT = 20009;
	public static final int RESULTCODE_ACT_INVICE = 20010;
	public static final int RESULTCODE_ACT_BUY = 20011;
	public static final int RESULTCODE_SET = 20012;
	public static final int RESULTCODE_ACT_DRAWBACK = 20013;
	public static final int RESULTCODE_INDEX_MSG = 20014;

	/**
	 * Swipe thresholds; XSPEED_MIN is on the same per-second scale that getScrollVelocity returns.
	 */
	private static final int XDISTANCE_MIN = 150;// 滑动的最小距离
	private static final int XSPEED_MIN = 200;// 滑动的最小速度

	public static final int RESULTCODE_ACT_SECODECATEGROY_CLEAR = 21002;

	/**
	 * Touch positions and velocity tracker for swipe detection; the tracker stays null until
	 * createVelocityTracker runs.
	 */
	private float xDown;
	private float xMove;
	private float yDown;
	private float yMove;
	private VelocityTracker mVelocityTracker;

	/**
	 * 网络数据请求的取消标记，子类通过 isCancelNetwork() 获取
	 */
	boolean cancelNetwork = false;

	Resources res;

	/**
	 * initScroll: 初始化列表滚动监听，滚动时暂停加载图片，停止滚动后刷新列表
	 * 
	 * @param listView
	 * @param listAdapter
	 */
	public void initScroll(ListView listView, final BaseAdapter listAdapter) {
		// A one-element array lets the anonymous listener change the flag, because captured locals
		// must be effectively final.
		final boolean[] isScrool = { false };
		AbsListView.OnScrollListener customScrollListener = new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// The list refreshes only when scrolling stops after real movement, so reaching
				// idle without a prior scroll does not redraw it.
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 当前停止滚动，并且之前滚动过，将刷新界面
					if (isScrool[0] && !CheckUtil.isEmpty(listAdapter)) {
						isScrool[0] = false;
						listAdapter.notifyDataSetChanged();
					}
					break;
				// Both touch scrolling and flinging mark the list as scrolled.
				default:
					isScrool[0] = true;
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		};
		// The two true flags pause image loading during touch scrolling and during flinging; the
		// wrapper still forwards every scroll event to the custom listener.
		PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true,
				customScrollListener);
		listView.setOnScrollListener(pauseOnScrollListener);
	}

	/**
	 * Built with the no-argument constructor, so it handles messages on the Looper of the thread
	 * that constructs the activity.
	 */
	Handler tokenHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TOKEN_INVALID:
				Activity activity = Deeper.getTopActivity();
				// 登陆界面不在最上层时，跳转到登陆界面
				if (!LoginActivity.class.getSimpleName().equals(activity.getClass().getSimpleName())) {
					Deeper.setIsLogin(false);
					// Uses context, which is set in onCreate, so this message must arrive after
					// onCreate.
					Intent logintIntent = new Intent(context, LoginActivity.class);
					startActivityWithAnimation(logintIntent);
				} else {
					// Returning here skips super.handleMessage in this case.
					return;
				}
				break;
			}
			super.handleMessage(msg);
		}

	};

	protected static final int MSG_GET_DATA_SUCESS = 1000;

	/**
	 * Subclasses bind their views here; the base class never calls it, so each subclass chooses
	 * when it runs.
	 */
	public abstract void initView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context aliases this so inner classes such as tokenHandler can start activities with it.
		this.context = this;
		res = context.getResources();
		// Paired with Deeper.removeActivity in onDestroy.
		Deeper.addActivity(this);
		// 获取屏幕大小
		DisplayMetrics dm = new DisplayMetrics();
		// The display's pixel size at creation time; these fields are not updated later.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		SCREEN_WIDTH = dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;
	}

	protected View customSetContentView(int layoutResID, int colorRes) {
		// Inflating with a null parent drops the root's layout_ attributes; setContentView then
		// sizes the view to fill the window.
		View actRootView = getLayoutInflater().inflate(layoutResID, null);
		// colorRes is a color resource id that is resolved here, not a color value.
		actRootView.setBackgroundColor(getResources().getColor(colorRes));
		setContentView(actRootView);
		return actRootView;
	}

	protected View customSetContentView(int layoutResID) {
		return customSetContentView(layoutResID, R.color.base_gray_bg);
	}

	/**
	 * 对照findViewById
	 */
	protected <T extends View> T findById(int id) {
		// Unchecked cast: a wrong T is not caught here and throws ClassCastException where the
		// caller assigns the result.
		return (T) findViewById(id);
	}

	@Override
	protected void onDestroy() {
		Log.e(TAG, "on destory");
		// closeProgressBar only hides a dialog that is showing; the lines below also drop the
		// reference so the dialog is not held after destruction.
		closeProgressBar();
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		// Unregistered before super.onDestroy, matching addActivity in onCreate.
		Deeper.removeActivity(this);

		super.onDestroy();
	}

	/**
	 * Shared by all progress calls; it stays non-null after the first startProgressBar, even once
	 * dismissed.
	 */
	protected Dialog progressDialog;

	/**
	 * startProgressBar: 打开对话框，可点击取消
	 */
	public void startProgressBar() {
		startProgressBar("", true);
	}

	public void startProgressBar(boolean CanTouchCancel) {
		startProgressBar("", CanTouchCancel);
	}

	private void startProgressBar(String message, boolean CanTouchCancel) {
		try {
			// While a dialog is showing, a second call does nothing; after dismissal a new dialog
			// replaces the old one. Exceptions are printed and swallowed.
			if (CheckUtil.isEmpty(progressDialog) || !progressDialog.isShowing()) {
				cancelNetwork = false;
				// Each new dialog starts with the cancel flag cleared, and this activity is passed
				// in as the CloseListener.
				progressDialog = DialogUtil.getInstance().showProgressDialog(this, message, CanTouchCancel, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean isCancelNetwork() {
		return cancelNetwork;
	}

	/**
	 * Empty DialogUtil.CloseListener callback for subclasses to override.
	 */
	@Override
	public void onClose() {
	}

	/**
	 * Locks on the activity. Does nothing when no dialog exists or it is already hidden, and keeps
	 * the reference for reuse.
	 */
	public synchronized void closeProgressBar() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				cancelNetwork = false;
				progressDialog.dismiss();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name is the runtime subclass's simple name, so each screen is tracked on its
		// own; onPause ends the same name.
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	/**
	 * 带进入动画的startActivityForResult()
	 * 
	 * @param it
	 *            要启动的Intent
	 * @param requestCode
	 *            onActivityResult返回时的请求标志
	 */
	public void startActivityForResultWithAnimation(Intent it, int requestCode) {
		startActivityForResult(it, requestCode);
		// overridePendingTransition must come right after startActivityForResult to affect that
		// transition; the new screen slides in from the right.
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	/**
	 * 带进入动画的startActivity()
	 * 
	 * @param it
	 *            要启动的Intent
	 */
	public void startActivityWithAnimation(Intent it) {
		startActivity(it);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	/**
	 * 带退出动画结束界面
	 */
	public void finishWithAnimation() {
		finish();
		// The reverse of the entry animation: this screen leaves to the right.
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	/**
	 * 修改ActionBar中间的标题
	 *  @param txtId
	 */
	public void setActionBarTitle(int txtId) {
		common_center_title = (TextView) findViewById(R.id.common_center_title);
		// A zero or negative id hides the title; a positive id must be a string resource.
		if (txtId <= 0) {
			common_center_title.setVisibility(View.GONE);
			// 修改应用程序标题栏
			return;
		} else {
			common_center_title.setVisibility(View.VISIBLE);
			// 修改应用程序标题栏
			common_center_title.setText(txtId);
		}
	}

	public void setActionBarTitle(String txtStr) {
		common_center_title = (TextView) findViewById(R.id.common_center_title);
		// When CheckUtil reports the string empty, the title is hidden instead of blanked.
		if (CheckUtil.isEmpty(txtStr)) {
			common_center_title.setVisibility(View.GONE);
			// 修改应用程序标题栏
			return;
		} else {
			common_center_title.setVisibility(View.VISIBLE);
			// 修改应用程序标题栏
			common_center_title.setText(txtStr);
		}
	}

	/**
	 * setActionBarBg:设置actionbar背景色
	 * 
	 * @param color
	 */
	public void setActionBarBg(int color) {
		// Takes a color value, not a resource id, unlike customSetContentView.
		RelativeLayout li_top_all = (RelativeLayout) findViewById(R.id.li_top_all);
		li_top_all.setBackgroundColor(color);
	}

	/**
	 * hideLeftBar:隐藏actionbar左侧按钮
	 */
	public void hideLeftBar() {
		common_left_lay = (LinearLayout) findViewById(R.id.common_title_left_lay);
		// Guarded so screens without a left area do nothing; hideRightBar has no such check and
		// needs its view to exist.
		if (!CheckUtil.isEmpty(common_left_lay)) {
			common_left_lay.setVisibility(View.GONE);
		}

	}

	/**
	 * hideRightBar:隐藏actionbar右侧按钮
	 */
	public void hideRightBar() {
		common_right_lay = (LinearLayout) findViewById(R.id.common_right_lay);
		common_right_lay.setVisibility(View.GONE);

	}

	public void setActionBarLeftBtn(View.OnClickListener onClickListener, int imageResources) {
		common_left_lay = (LinearLayout) findViewById(R.id.common_title_left_lay);
		common_left_image = (ImageView) findViewById(R.id.common_left_image);
		common_left_tv = (TextView) findViewById(R.id.common_left_tv);
		// A non-positive image id hides the whole left area; the text view is fetched but left as
		// it is.
		if (imageResources <= 0) {
			hideLeftBar();
		} else {
			common_left_lay.setVisibility(View.VISIBLE);
			initImageView(common_left_image, imageResources);
			common_left_lay.setOnClickListener(onClickListener);
		}
	}

	public void setActionBarLeftBtn(View.OnClickListener onClickListener, int imageResources, int strResources) {
		common_left_lay = (LinearLayout) findViewById(R.id.common_title_left_lay);
		common_left_image = (ImageView) findViewById(R.id.common_left_image);
		common_left_tv = (TextView) findViewById(R.id.common_left_tv);
		if (imageResources <= 0) {
			hideLeftBar();
		} else {
			common_left_lay.setVisibility(View.VISIBLE);
			initImageView(common_left_image, imageResources);
			// Text is shown only for a positive string id; otherwise the text view keeps its
			// earlier state.
			if (strResources > 0) {
				common_left_tv.setVisibility(View.VISIBLE);
				common_left_tv.setText(strResources);
			}
			common_left_lay.setOnClickListener(onClickListener);
		}
	}
	
	public void setActionBarLeftText(View.OnClickListener onClickListener, String strResources) {
		common_left_lay = (LinearLayout) findViewById(R.id.common_title_left_lay);
		common_left_image = (ImageView) findViewById(R.id.common_left_image);
		common_left_tv = (TextView) findViewById(R.id.common_left_tv);
		// Text-only left button: the image is hidden, text is set only when the string is
		// non-empty, and the click goes on the whole area.
		common_left_lay.setVisibility(View.VISIBLE);
		common_left_image.setVisibility(View.GONE);
		if (!CheckUtil.isEmpty(strResources)) {
			common_left_tv.setVisibility(View.VISIBLE);
			common_left_tv.setText(strResources);
		}
		common_left_lay.setOnClickListener(onClickListener);
	}

	/**
	 * 展示右侧图片按钮，如果imageResources未分配，则取消展示
	 * @param onClickListener
	 * @param imageResources
	 *            右侧按钮图片
	 */
	public void setActionBarRightBtn(View.OnClickListener onClickListener, int imageResources) {
		// Passing 0 as the second image selects the single-image branch.
		setActionBarRightBtn(onClickListener, imageResources, 0);
	}

	public void setActionBarRightBtn(View.OnClickListener onClickListener, int imageResources, int imgResource2) {
		common_right_lay = (LinearLayout) findViewById(R.id.common_right_lay);
		common_right_image = (ImageView) findViewById(R.id.common_right_image);
		common_right_image2 = (ImageView) findViewById(R.id.common_right_image2);

		// Three cases: no first image hides the area; one image clears its margins and hides the
		// second; two images show both with one listener. Example: (listener, icon, 0) takes the
		// single-image branch.
		if (imageResources <= 0) {
			common_right_lay.setVisibility(View.GONE);
		} else if (imgResource2 <= 0 && imageResources > 0) {
			common_right_lay.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) common_right_image.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			initImageView(common_right_image, imageResources);
			common_right_image2.setVisibility(View.GONE);
			// Here the listener goes on the image, not on the whole area as in
			// setActionBarRightTxt.
			common_right_image.setOnClickListener(onClickListener);
		} else if (imgResource2 > 0 && imageResources > 0) {
			common_right_lay.setVisibility(View.VISIBLE);
			common_right_image2.setVisibility(View.VISIBLE);
			initImageView(common_right_image2, imgResource2);
			initImageView(common_right_image, imageResources);
			common_right_image2.setOnClickListener(onClickListener);
			common_right_image.setOnClickListener(onClickListener);
		}

	}

	/**
	 * 设置图片，并按图片调整控件大小
	 * 
	 * @param imageView
	 * @param imageResources
	 */
	public void initImageView(ImageView imageView, int imageResources) {

		imageView.setImageResource(imageResources);
		// The cast requires the image's parent to be a LinearLayout. Drawables not listed keep
		// their XML size; listed ones get the dp values passed to DensityUtil.dip2px.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		switch (imageResources) {
		case R.drawable.common_left_arrow:// 箭头
			lp.width = DensityUtil.dip2px(BaseActivity.this, 10);
			lp.height = DensityUtil.dip2px(BaseActivity.this, 15);
			break;
		case R.drawable.common_title_star:// 收藏
			lp.width = DensityUtil.dip2px(BaseActivity.this, 19);
			lp.height = DensityUtil.dip2px(BaseActivity.this, 19);
			break;
		case R.drawable.common_title_phone:// 客服
			lp.width = DensityUtil.dip2px(BaseActivity.this, 18);
			lp.height = DensityUtil.dip2px(BaseActivity.this, 18);
			break;
		case R.drawable.classdetail_right_fx:
			lp.width = DensityUtil.dip2px(BaseActivity.this, 18);
			lp.height = DensityUtil.dip2px(BaseActivity.this, 18);
			break;
		case R.drawable.list_title_right_icon:
			lp.width = DensityUtil.dip2px(BaseActivity.this, 16);
			lp.height = DensityUtil.dip2px(BaseActivity.this, 16);
			break;
		case R.drawable.orderdetails_title_right:
			lp.width = DensityUtil.dip2px(BaseActivity.this, 18);
			lp.height = DensityUtil.dip2px(BaseActivity.this, 19);
			break;
		case R.drawable.walfare_share:
			//福利券分享图标
			lp.width = DensityUtil.dip2px(BaseActivity.this, 24);
			lp.height = DensityUtil.dip2px(BaseActivity.this, 24);
		default:
			break;
		}
	}

	// 设置actionbar文本按钮，并指定监听
	public void setActionBarRightTxt(int strResources, View.OnClickListener onClickListener) {
		common_right_lay = (LinearLayout) findViewById(R.id.common_right_lay);
		// A non-positive id hides the right area; otherwise the string is resolved and the String
		// overload does the work.
		if (strResources <= 0) {
			common_right_lay.setVisibility(View.GONE);
		} else {
			setActionBarRightTxt(getString(strResources), onClickListener);
		}
	}
	
	public void setActionBarRightTxt(String strResources, View.OnClickListener onClickListener){
		
		common_right_lay = (LinearLayout) findViewById(R.id.common_right_lay);
		common_right_text = (TextView) findViewById(R.id.common_right_text);
		common_right_image = (ImageView) findViewById(R.id.common_right_image);
		common_right_image2 = (ImageView) findViewById(R.id.common_right_image2);

		// Text mode hides both icons, so it overrides an earlier setActionBarRightBtn; the
		// listener goes on the whole right area.
		common_right_lay.setVisibility(View.VISIBLE);
		common_right_image.setVisibility(View.GONE);
		common_right_image2.setVisibility(View.GONE);
		common_right_text.setText(strResources);
		common_right_lay.setOnClickListener(onClickListener);
	}

	/**
	 * 判断是否需要隐藏输入法：v为EditText且触摸点在其范围外时返回true
	 * 
	 * @param v
	 * @param event
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			// Bounds come from the view's position in the window, and the strict comparisons count
			// a touch on the edge as outside. Example: left 20 and width 100 give right 120, so x
			// 120 returns true.
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}

	/**
	 * 获取InputMethodManager，隐藏软键盘
	 * 
	 * @param token
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 创建或跟踪mVelocityTracker
	 * 
	 * @param event
	 */
	private void createVelocityTracker(MotionEvent event) {
		// Obtained lazily on the first event; every event passed in is then added to it.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();// 取得 VelocityTracker
		}
		mVelocityTracker.addMovement(event);
	}

	/**
	 * 回收VelocityTracker
	 */
	private void recycleVelocityTracker() {
		// Must follow createVelocityTracker; nulling the field makes the next create obtain a
		// fresh tracker.
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}

	/**
	 * 获取x方向的滑动速度的绝对值
	 * 
	 * @return velocity
	 */
	private int getScrollVelocity() {
		/* 1000为1秒时间内的速度 */
		mVelocityTracker.computeCurrentVelocity(1000);
		// Units of 1000 give pixels per second. The cast truncates and the sign is dropped, so
		// swipes left and right compare the same way. Example: -350.7 becomes 350.
		int velocity = (int) mVelocityTracker.getXVelocity();// 取得横向速度
		return Math.abs(velocity);
	}
}
