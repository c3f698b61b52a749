/*
 * Runs the course sign-up and payment screen. onCreate binds the views, then initView checks the
 * course and mode ids and calls fillData. fillData fills the course card, the total price, the
 * number picker and the contact fields from the intent and from the stored login. Submitting runs
 * a chain of requests. toBuy creates the order. toPretreatmentPay fetches pre-pay data for the
 * chosen method and starts the WeChat or Alipay SDK. That SDK's result, through onResp or
 * PayHandler, triggers toOrdernotify. crrentOrderId and selectPayType carry state between these
 * steps, and each step ends on the SuccessActivity page with a success or failure variant.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.dao.UserDao;
import com.belroria.unixue.entity.InvoiceEntity;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.OrderFBEntity;
import com.belroria.unixue.entity.PayResult;
import com.belroria.unixue.entity.PretreatmentPayEntity;
import com.belroria.unixue.entity.User;
import com.belroria.unixue.entity.WeixinPayEntity;
import com.belroria.unixue.entity.entityenum.ClassDataTypeEnum;
import com.belroria.unixue.entity.entityenum.OrderStatusTypeEnum;
import com.belroria.unixue.event.LivePaySuccessEvent;
import com.belroria.unixue.event.PaySuccessEvent;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.net.BuyCourseProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.OrderNotifyProtocol;
import com.belroria.unixue.net.PretreatmentPayProtocol;
import com.belroria.unixue.pay.AlipayPay;
import com.belroria.unixue.pay.WeixinPay;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.IMUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.MoneyUtility;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.MyNumberView;
import com.belroria.unixue.widget.MyNumberView.NumberChangeListener;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 报名页面
 * 
 */
public class BuyCourseActivity extends BaseEventActivity implements OnClickListener,
IWXAPIEventHandler {

	/**
	 * Extra keys that callers must use when starting this screen. KEY_COURSE_ID and KEY_MODE_ID
	 * are read with getLongExtra, so they must be put as long values, and a missing value reads as
	 * 0.
	 */
	public static final String KEY_COURSE_ID = "key_course_id";
	public static final String KEY_COURSE_LOGO = "key_course_logo"; // 课程logo
	public static final String KEY_COURSE_START_TIME = "key_course_start_time";
	public static final String KEY_COURSE_PRICE = "key_course_price";
	public static final String KEY_COURSE_TITLE = "key_course_title";
	public static final String KEY_COURSE_SOLD_PRICE = "key_course_sold_orice";
	public static final String KEY_COURSE_DATA_TYPE = "key_course_data_type";

	public static final String KEY_SHOP_NAME = "key_shop_name"; // 课堂店名
	public static final String KEY_ORG_NAME = "key_org_name";// 机构名
	public static final String KEY_MODE = "key_mode"; // 课程方式
	public static final String KEY_MODE_ID = "key_mode_id"; // 课程方式id
	public static final String KEY_ORG_LOGO = "key_org_logo"; // 机构logo
	public static final String KEY_ORG_USER_ID = "KEY_org_user_id"; // 机构id

	/**
	 * Both prices are filled from the extras in fillData, with 0 as the default. sale_price is the
	 * unit price used for the total and to decide whether the payment section is shown.
	 */
	double mode_price;
	double sale_price;

	long org_user_id; // 机构ID
	String org_logo = "";
	/**
	 * Seat count for the order. It is reset to 1 in fillData and then updated by the number
	 * picker's listener, and toBuy sends it with the order.
	 */
	int currentBuyNum = 1; // 当前购买个数
	String dataType;

	/**
	 * Set by ButterKnife.bind in onCreate, so it is available by the time initPayView reads it.
	 */
	@Bind(R.id.ll_no_pay) LinearLayout ll_no_pay;

	/** 课堂信息 **/
	LinearLayout li_course;
	TextView tv_org_name; // 课堂机构名称
	TextView tv_jtname;// 课堂名称
	TextView tv_style;// 课堂品类
	TextView tv_price_sace;// 课堂售价
	ImageView image_item_icon; // 课程logo
	MyNumberView mynumberview; // 购买个数

	/** 报名汇总 **/
	TextView tv_allprice;
	TextView tv_submiit;
	EditText et_username;
	EditText et_userphone;
	TextView tv_order_org; // 报名机构
	TextView tv_order_comment; // 报名备注
	TextView tv_tip;
	LinearLayout li_invoice;// 发票信息
	LinearLayout li_order_org;// 报名信息

	/** 发票信息 */
	InvoiceEntity nvoiceEntity;

	/** 选择支付方式 **/
	LinearLayout ll_alipay;
	LinearLayout ll_weixinpay;
	TextView tv_alipay;
	TextView tv_weixinpay;

	/**
	 * Order id from the toBuy response. The pre-pay request and the notify request are both sent
	 * with it, and every result page receives it.
	 */
	String crrentOrderId;

	/**
	 * Parallel to payTvlist by index: index 0 is Alipay and index 1 is WeChat. initView rebuilds
	 * both lists and adds the invoice row at index 2 of payTypelist only, so that row gets a click
	 * listener but has no highlight view.
	 */
	List<LinearLayout> payTypelist = new ArrayList<LinearLayout>();
	List<TextView> payTvlist = new ArrayList<TextView>();
	/**
	 * Index into payTypelist of the chosen method. toPretreatmentPay and toOrdernotify map index 0
	 * to payment 2 and index 1 to payment 3.
	 */
	int selectPayType = 0;

	/**
	 * Receives the Alipay SDK result message, which AlipayPay is given this handler to post.
	 */
	Handler payHandler = new PayHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buycourse);
		// Binding must come before initView, because fillData calls initPayView, which uses the
		// bound ll_no_pay.
		ButterKnife.bind(this);
		initView();
	}

	/**
	 * Closes this screen once a purchase is reported as complete through the event bus.
	 */
	public void onEventMainThread(PaySuccessEvent event) {
		finishWithAnimation();
	}

	public void onEventMainThread(LivePaySuccessEvent event) {
		finishWithAnimation();
	}

	@Override
	public void initView() {
		// A missing id reads as 0 and counts as empty, so the screen shows a toast and starts
		// closing. The rest of initView still runs afterwards.
		if (CheckUtil.isEmpty(getIntent().getLongExtra(KEY_MODE_ID, 0)) || CheckUtil.isEmpty(getIntent().getLongExtra(KEY_COURSE_ID, 0))) {
			ToastUtil.showStringToast("课堂信息错误");
			finishWithAnimation();
		}
		setActionBarLeftBtn(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, R.drawable.common_left_arrow);
		setActionBarTitle(R.string.act_buycourse);
		setActionBarRightTxt(R.string.consult, new OnClickListener() {
			@Override
			public void onClick(View v) {
				IMUtil.toIM(BuyCourseActivity.this, org_user_id, org_logo);
			}
		});
		mynumberview = (MyNumberView) findViewById(R.id.mynumberview);
		tv_allprice = (TextView) findById(R.id.tv_allprice);
		tv_submiit = (TextView) findById(R.id.tv_submiit);
		et_username = (EditText) findViewById(R.id.et_username);
		et_userphone = (EditText) findViewById(R.id.et_userphone);
		ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
		ll_weixinpay = (LinearLayout) findViewById(R.id.ll_weixinpay);
		tv_order_org = (TextView) findViewById(R.id.tv_order_org);
		tv_order_comment = (TextView) findViewById(R.id.tv_order_comment);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		li_invoice = (LinearLayout) findViewById(R.id.li_invoice);

		li_order_org = (LinearLayout) findViewById(R.id.li_order_org);
		li_course = (LinearLayout) findViewById(R.id.li_course);
		tv_org_name = (TextView) findViewById(R.id.tv_org_name);
		tv_jtname = (TextView) findViewById(R.id.tv_jtname);
		tv_style = (TextView) findViewById(R.id.tv_style);
		tv_price_sace = (TextView) findViewById(R.id.tv_price_sace);
		image_item_icon = (ImageView) findViewById(R.id.image_item_icon);

		tv_submiit.setOnClickListener(this);
		// The add order sets the indexes that initPayType and selectPayType rely on.
		payTypelist = new ArrayList<LinearLayout>();
		payTypelist.add(ll_alipay);
		payTypelist.add(ll_weixinpay);
		payTypelist.add(li_invoice);
		tv_alipay = (TextView) findViewById(R.id.tv_alipay);
		tv_weixinpay = (TextView) findViewById(R.id.tv_weixinpay);
		payTvlist = new ArrayList<TextView>();
		payTvlist.add(tv_alipay);
		payTvlist.add(tv_weixinpay);
		for (LinearLayout li : payTypelist) {
			li.setOnClickListener(this);
		}
		// Alipay is the default selection: it sets selectPayType to 0 and highlights tv_alipay.
		initPayType(R.id.ll_alipay);
		fillData();
	}

	/**
	 * Called from fillData only after sale_price has been read, so a free course hides the whole
	 * payment section.
	 */
	private void initPayView() {
		// 如果课程报名费为0，则不给支付方式
		ll_no_pay.setVisibility(sale_price == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * 初始化支付方式
	 * 
	 * @param resid 选择的方式
	 */
	private void initPayType(int resid) {
		// Finds the index whose row id matches. If no row matches, selectPayType keeps its
		// previous value.
		for (int i = 0; i < payTypelist.size(); i++) {
			if (resid == payTypelist.get(i).getId()) {
				selectPayType = i;
				break;
			}
		}
		// Only the selected index gets pay_yes. For example, resid ll_weixinpay gives index 1, so
		// tv_weixinpay is highlighted and tv_alipay is cleared.
		for (int i = 0; i < payTvlist.size(); i++) {
			TextView tv = payTvlist.get(i);
			if (i == selectPayType) {
				tv.setBackgroundResource(R.drawable.pay_yes);
			} else {
				tv.setBackgroundResource(R.drawable.pay_no);
			}
		}

	}

	private void fillData() {
		Bundle bd = getIntent().getExtras();
		// Missing prices default to 0, which hides the payment section and makes the total 0.
		mode_price = BundleUtil.getDoubleFormBundle(bd, KEY_COURSE_PRICE, 0);
		sale_price = BundleUtil.getDoubleFormBundle(bd, KEY_COURSE_SOLD_PRICE, 0);
		org_user_id = BundleUtil.getLongFormBundle(bd, KEY_ORG_USER_ID);
		org_logo = BundleUtil.getStringFormBundle(bd, KEY_ORG_LOGO);

		// Builds the display name as "org(shop)" when a shop name is present, otherwise just the
		// org name. With no org name the TextView keeps its layout text.
		if (!CheckUtil.isEmpty(BundleUtil.getStringFormBundle(bd, KEY_ORG_NAME))) {
			String org_name = BundleUtil.getStringFormBundle(bd, KEY_ORG_NAME);
			if (!CheckUtil.isEmpty(BundleUtil.getStringFormBundle(bd, KEY_SHOP_NAME))) {
				org_name = BundleUtil.getStringFormBundle(bd, KEY_ORG_NAME) + "(" + BundleUtil.getStringFormBundle(bd, KEY_SHOP_NAME) + ")";
			}
			tv_org_name.setText(org_name);
		}
		if (!CheckUtil.isEmpty(BundleUtil.getStringFormBundle(bd, KEY_MODE))) {
			tv_style.setText(BundleUtil.getStringFormBundle(bd, KEY_MODE));
		}
		dataType = BundleUtil.getStringFormBundle(bd, KEY_COURSE_DATA_TYPE);
		// The data-type key picks the label shown in tv_order_org. For the two types checked
		// below, the number picker is disabled, so the count stays 1.
		ClassDataTypeEnum classDataTypeEnum = ClassDataTypeEnum.getClassDataNameByKey(dataType);
		tv_order_org.setText(classDataTypeEnum.get_value());
		if (ClassDataTypeEnum.ZHIBO_Type == classDataTypeEnum
				|| ClassDataTypeEnum.DIANBO_Type == classDataTypeEnum) {
			mynumberview.setOnClickEnable(false); // 不允许点击
		}

		String orglogo = BundleUtil.getStringFormBundle(bd, KEY_COURSE_LOGO);
		image_item_icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The course logo is loaded asynchronously with img_default_bg as the placeholder.
		ImageLoader.getInstance().displayImage(orglogo, image_item_icon,
				DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg), new MyImageLoadingListener());

		tv_jtname.setText(getIntent().getStringExtra(KEY_COURSE_TITLE));

		String sale_price1 = "价格 ";
		String sale_price2 = "￥" + MoneyUtility.covertYuanToString(sale_price);
		// From here on, sale_price refers to this local label string and not to the price field.
		String sale_price = sale_price1 + sale_price2;
		// With the prefix "价格 " of length 3, the start index is 4: the "￥" at index 3 is shrunk to
		// 0.8 and the amount after it is enlarged to 1.4.
		tv_price_sace.setText(setSpan(sale_price, sale_price1.length() + 1, sale_price.length()));

		initPayView();
		// Resets the count, hands it and the listener to the picker, and draws the first total.
		currentBuyNum = 1;
		mynumberview.initData(currentBuyNum, numberChangeListener);
		changeAllPriceInfo(currentBuyNum);
		
		// 默认填充用户登录的姓名和手机号
		LoginInfoDao loginInfoDao = new LoginInfoDao();
		LoginInfEntity loginInfEntity = loginInfoDao.findFirst(LoginInfEntity.class);
		// When a login record exists, the contact fields are prefilled from the stored user for
		// that user id. The user can still edit them before submitting.
		if (!CheckUtil.isEmpty(loginInfEntity)) {
			UserDao userdao = new UserDao();
			User user = userdao.getUserByUserId(loginInfEntity.getUser_id());
			et_username.setText(user.getName());
			et_userphone.setText(user.getMobile());
		}

	}

	/**
	 * Keeps currentBuyNum in sync with the picker and redraws the total on each change.
	 */
	NumberChangeListener numberChangeListener = new NumberChangeListener() {

		@Override
		public void changeNumber(int num) {
			currentBuyNum = num;
			changeAllPriceInfo(currentBuyNum);
		}
	};

	private void changeAllPriceInfo(int num) {
		// The total is the unit price times the count. For example, a price of 99.5 with 2 seats
		// gives 199.0 before formatting.
		double allprice = sale_price * num;

		String price_content1 = "付款金额: ";
		String price_content2 = "￥" + MoneyUtility.covertYuanToString(allprice) + "元";
		String price_content = price_content1 + price_content2;
		tv_allprice.setText(setSpan(price_content, price_content1.length() + 1, price_content.length()));
	}

	/**
	 * startSizeIndex must be at least 1 and no greater than endIndex. The character just before it
	 * is shrunk to 0.8, the text from startSizeIndex to endIndex is enlarged to 1.4, and the whole
	 * range from 0 to endIndex gets the title color.
	 */
	private SpannableString setSpan(String str, int startSizeIndex, int endIndex) {
		SpannableString msp = new SpannableString(str);
		msp.setSpan(new RelativeSizeSpan(1.4f), startSizeIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// For the total, "付款金额: " has length 6, so startSizeIndex is 7 and this span covers only
		// the "￥" at index 6.
		msp.setSpan(new RelativeSizeSpan(0.8f), startSizeIndex - 1, startSizeIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(
				new ForegroundColorSpan(res.getColor(R.color.top_title_bg)), 0,
				endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return msp;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_alipay: // 支付宝
			initPayType(R.id.ll_alipay);
			break;
		case R.id.ll_weixinpay: // 微信
			initPayType(R.id.ll_weixinpay);
			break;
		case R.id.li_invoice: // 发票
			Intent intent = new Intent(context, InvoiceActivity.class);
			// Passes the saved invoice back so that InvoiceActivity can show what was entered
			// before.
			if (!CheckUtil.isEmpty(nvoiceEntity)) {
				intent.putExtra("key_Invoice", nvoiceEntity);
			}
			// The result comes back in onActivityResult, which stores it in nvoiceEntity.
			startActivityForResultWithAnimation(intent, REQUESTCODE_ACT_INVICE);

			break;
		case R.id.tv_submiit: // 提交订单
			toBuy();
			break;
		default:
			break;
		}
	}

	/**
	 * 购买课程
	 */
	private void toBuy() {
		final String et_username_content = StringUtils.getEditTextText(et_username);
		final String et_userphone_content = StringUtils.getEditTextText(et_userphone);

		// The name is checked before the phone, so only one toast is shown per tap. No request is
		// sent unless both fields are non-empty.
		if (CheckUtil.isEmpty(et_username_content)) {
			ToastUtil.showToast(R.string.linkman_isempty);
		} else {
			if (CheckUtil.isEmpty(et_userphone_content)) {
				ToastUtil.showToast(R.string.phone_isempty);
			} else {
				BuyCourseProtocol protocol = null;
				// The invoice variant also sends the contact address and the invoice name. The
				// course id and mode id long extras are cast to int for both variants.
				if (CheckUtil.isEmpty(nvoiceEntity)) { // 没有填写发票
					protocol = new BuyCourseProtocol(et_username_content, et_userphone_content, (int) getIntent().getLongExtra(KEY_COURSE_ID, 0), currentBuyNum, (int) getIntent().getLongExtra(KEY_MODE_ID, 0));
				} else {
					protocol = new BuyCourseProtocol(et_username_content, et_userphone_content, nvoiceEntity.getContact_address(), nvoiceEntity.getInvoice_name(), (int) getIntent().getLongExtra(KEY_COURSE_ID, 0), currentBuyNum, (int) getIntent().getLongExtra(KEY_MODE_ID, 0));
				}
				// The progress bar is started here. When the order still needs payment, it stays
				// open through the pre-pay request, whose onStart does nothing, and is closed
				// there.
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
						// Responses that arrive after the network work is cancelled are ignored.
						if (!isCancelNetwork()) {
							if (!isSuccess) { // 获取失败
								closeProgressBar();
								ToastUtil.showStringToast(context, msg);
							} else {
								OrderFBEntity orderFBEntity = (OrderFBEntity) object;
								// Only these two statuses are handled. crrentOrderId is set from
								// the response for both, so the success page gets this order's id.
								if (orderFBEntity.getType() == OrderStatusTypeEnum.StatusPaid) { // 已支付直接显示报名成功
									crrentOrderId = orderFBEntity.getOrder_id();
									toShowPaySuccess();
								} else if (orderFBEntity.getType() == OrderStatusTypeEnum.StatusObligation){ // 待付款则获取预支付信息
									crrentOrderId = orderFBEntity.getOrder_id();
									toPretreatmentPay();
								}
							}
						}
					}

					@Override
					public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
						// Shows the server's error message when it has one. Returning true reports
						// that the error was already shown to the user.
						closeProgressBar();
						boolean isToastError = false;
						String msg = NetErrorEntity.getMsg(errorEntity);
						if (!CheckUtil.isEmpty(msg)) {
							isToastError = true;
							ToastUtil.showStringToast(msg);
						}
						return isToastError;
					}
				});
			}
		}
	}

	/**
	 * 获取预支付信息
	 */
	private void toPretreatmentPay() {
		// Defaults to 2 (Alipay), so any index other than 0 or 1 is sent as Alipay.
		int payment = 2;
		switch (selectPayType) {
		case 0: // 支付宝
			payment = 2;
			break;
		case 1: // 微信
			payment = 3;
			break;
		}
		PretreatmentPayProtocol protocol = new PretreatmentPayProtocol(crrentOrderId, payment);
		protocol.execute(context, tokenHandler, false, new LibBaseProtocol.CallBack() {
			@Override
			public void onStart() {

			}

			@Override
			public boolean onUseBufferDataAndCancelNetwork(Object object) {
				return false;
			}

			@Override
			public void onSuccess(boolean isSuccess, String msg, Object object) {
				// Closes the progress bar opened in toBuy's onStart before moving to the payment
				// SDK or the failure page.
				if (!isCancelNetwork()) {
					closeProgressBar();
					if (!isSuccess) { // 获取失败
						toShowPretreatmentPayFail(msg);
					} else {
						PretreatmentPayEntity payEntity = (PretreatmentPayEntity) object;
						// WeChat data takes precedence. When neither block is present, nothing
						// further happens after the progress bar closes.
						if(!CheckUtil.isEmpty(payEntity.getWeixin())) { // 微信
							toWeixinPay(payEntity.getWeixin());
						} else if(!CheckUtil.isEmpty(payEntity.getAli())) { // 支付宝
							String payInfoContent = payEntity.getAli().getOrderString();
							toAliPay(payInfoContent);
						}
					}
				}
			}

			@Override
			public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
				closeProgressBar();
				boolean isToastError = false;
				String msg = NetErrorEntity.getMsg(errorEntity);
				if (!CheckUtil.isEmpty(msg)) {
					isToastError = true;
					ToastUtil.showStringToast(msg);
				}
				return isToastError;
			}
		});
	}
	
	/**
	 * 支付成功后通知，确定最终结果
	 */
	private void toOrdernotify() {
		// Must send the same payment code as toPretreatmentPay. Both are derived from
		// selectPayType, which the user could change while the SDK was open.
		int payment = 2;
		switch (selectPayType) {
		case 0: // 支付宝
			payment = 2;
			break;
		case 1: // 微信
			payment = 3;
			break;
		}
		OrderNotifyProtocol protocol = new OrderNotifyProtocol(crrentOrderId, payment);
		protocol.execute(context, false, new LibBaseProtocol.CallBack() {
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
				// A false isSuccess sends the user to the failure page with the same order id. A
				// true one shows the success page.
				closeProgressBar();
				if (!isSuccess) { // 获取失败
					toShowPayFail();
				} else {
					toShowPaySuccess();
				}
			}

			@Override
			public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
				closeProgressBar();
				boolean isToastError = false;
				String msg = NetErrorEntity.getMsg(errorEntity);
				if (!CheckUtil.isEmpty(msg)) {
					isToastError = true;
					ToastUtil.showStringToast(msg);
				}
				return isToastError;
			}
		});
	}

	private void toWeixinPay(WeixinPayEntity weixin) {
		// This activity is passed as the IWXAPIEventHandler, so the payment result comes back
		// through onResp.
		WeixinPay weixinPay = new WeixinPay(BuyCourseActivity.this, weixin, BuyCourseActivity.this);
		weixinPay.pay();
	}

	private void toAliPay(String payinfo) {
		// The SDK's result is posted to payHandler and is handled there on the main thread.
		AlipayPay alipayPay = new AlipayPay(BuyCourseActivity.this, payHandler);
		alipayPay.pay(payinfo);
	}
	
	/**
	 * 显示支付成功页面
	 */
	private void toShowPaySuccess() {
		// The data type is passed so that the success page can tell which kind of course was
		// bought.
		Intent intent = new Intent(getApplicationContext(), SuccessActivity.class);
		intent.putExtra(SuccessActivity.KEY_INTENT, SuccessActivity.KEY_SUCCESS_BUY);
		intent.putExtra("key_order_id", crrentOrderId);
		intent.putExtra("key_course_data_type", dataType);
		startActivityWithAnimation(intent);
	}
	
	/**
	 * 显示支付失败页面
	 */
	private void toShowPayFail() {
		// Uses the same order id as the success page, so the failed order can be identified there.
		Intent intent = new Intent(getApplicationContext(), SuccessActivity.class);
		intent.putExtra(SuccessActivity.KEY_INTENT, SuccessActivity.KEY_FAIL_BUY);
		intent.putExtra("key_order_id", crrentOrderId);
		startActivityWithAnimation(intent);
	}
	
	/**
	 * 显示获取支付信息失败页面
	 */
	private void toShowPretreatmentPayFail(String msg) {
		// Carries the server message from the failed pre-pay request so that the page can show it.
		Intent intent = new Intent(getApplicationContext(), SuccessActivity.class);
		intent.putExtra(SuccessActivity.KEY_INTENT, SuccessActivity.KEY_FAIL_PRETREATMENTPAY);
		intent.putExtra("key_order_id", crrentOrderId);
		intent.putExtra("key_hint_msg", msg);
		startActivityWithAnimation(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an invoice that InvoiceActivity reports as saved replaces nvoiceEntity. Any other
		// result keeps the previous invoice.
		if (requestCode == REQUESTCODE_ACT_INVICE && resultCode == RESULTCODE_ACT_INVICE) {
			nvoiceEntity = (InvoiceEntity) BundleUtil.getObjectFormBundle(data.getExtras(), "key_Invoice");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Other response types are ignored. Only a payment response moves the flow on.
		if (baseResp.getType() == 5) { // 微信支付结果
			LogUtil.d("weixin BaseResper rCode" + baseResp.errCode);
			// Only ERR_OK goes on to the server notify step. Every other code, including cancel,
			// shows the failure page directly.
			switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_OK: // 成功
				toOrdernotify();
				break;

			default: // 失败
				toShowPayFail();
				break;
			}
		}
	}
	
	/**
	 * 支付宝处理
	 */
	static class PayHandler extends Handler {
		/**
		 * The weak reference keeps a pending payment message from holding a closed activity in
		 * memory.
		 */
		WeakReference<BuyCourseActivity> mActivity;

		PayHandler(BuyCourseActivity activity) {
			mActivity = new WeakReference<BuyCourseActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			BuyCourseActivity theActivity = mActivity.get();
			switch (msg.what) {
			case AlipayPay.SDK_PAY_FLAG: // 支付宝支付结果
				// If the activity has already been collected, the result is dropped and no notify
				// request is made.
				if (theActivity == null) {
					break;
				}
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					theActivity.toOrdernotify();
				} else {
					theActivity.toShowPayFail();
				}
				break;
			default:
				break;
			}
			// Passes every message on to the base Handler after handling it, including ones with
			// unknown what values.
			super.handleMessage(msg);
		}
	}
}
