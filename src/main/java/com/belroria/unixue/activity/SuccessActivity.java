/*
 * Shows a result screen for account changes and payments, chosen by the int stored under
 * KEY_INTENT. initView sets the title, icon and message for that code and keeps the order id for
 * the payment cases. The return button, the order-detail link and the back key then route by the
 * same code. Payment results go through paySuccessBack, which posts a payment event on the default
 * EventBus and either closes or opens the order list. The activity registers on that bus in
 * onCreate and unregisters in onDestroy.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.entityenum.ClassDataTypeEnum;
import com.belroria.unixue.event.LivePaySuccessEvent;
import com.belroria.unixue.event.PaySuccessEvent;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;

import de.greenrobot.event.EventBus;

/**
 * 用于跳转到成功界面，activity
 */
public class SuccessActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 数据传输的key
	 */
	public static final String KEY_INTENT = "key_intent";
	/**
	 * 传递错误信息的key
	 */
	public static final String KEY_HINT_MSG = "key_hint_msg";
	/**
	 * 绑定成功intent的值
	 */
	public static final int KEY_SUCCESS_BINDPHONE = 1000;
	/**
	 * 修改支付密码成功intent的值
	 */
	public static final int KEY_SUCCESS_UPDATEPAYPWD = 1001;
	/**
	 * 修改登录密码成功intent的值
	 */
	public static final int KEY_SUCCESS_UPDATELOGINPWD = 1002;
	/**
	 * 购买成功intent的值
	 */
	public static final int KEY_SUCCESS_BUY = 1003;
	/**
	 * 购买失败intent的值
	 */
	public static final int KEY_FAIL_BUY = 1004;
	/**
	 * 预约支付失败intent的值
	 */
	public static final int KEY_FAIL_PRETREATMENTPAY = 1005;

	/**
	 * 提示消息
	 */
	TextView tv_message_success;
	/**
	 * 返回客户页面，如安全中心
	 */
	TextView tv_success_return;
	/**
	 * 查看订单详情，用于支付成功的订单查看
	 */
	TextView tv_order_desc;
	/**
	 * 图标
	 */
	ImageView img_icon;

	/**
	 * Result code read from KEY_INTENT, 0 when absent; it selects both the screen text and the
	 * navigation on leaving.
	 */
	int type;
	/**
	 * Raw course data type key, mapped to ClassDataTypeEnum in paySuccessBack to tell live or
	 * on-demand purchases apart.
	 */
	String dataType;

	/**
	 * key_order_id: 当前订单的id
	 */
	public static final String KEY_ORDER_ID = "key_order_id";
	/**
	 * 当前的订单ID
	 */
	String crrentOrderId;

	EventBus eventBus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success);
		eventBus=EventBus.getDefault();
		eventBus.register(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(eventBus!=null){
			eventBus.unregister(this);
		}
	}

	/**
	 * Empty handler: greenrobot EventBus 2 rejects register for a subscriber without any onEvent
	 * method, so this gives the class one. The PaySuccessEvent this activity posts itself arrives
	 * here and is ignored.
	 */
	public void onEventMainThread(PaySuccessEvent event){
	}


	@Override
	public void initView() {
		tv_message_success = (TextView) findViewById(R.id.tv_message_success);
		tv_success_return = (TextView) findViewById(R.id.tv_success_return);
		tv_order_desc = (TextView) findViewById(R.id.tv_order_desc);
		img_icon = (ImageView) findViewById(R.id.img_icon);


		Bundle bd = getIntent().getExtras();
		type = BundleUtil.getIntFormBundle(bd, KEY_INTENT, 0);
		dataType= BundleUtil.getStringFormBundle(bd,"key_course_data_type");

		// An unknown or missing code matches no case, leaving the layout's defaults and no order
		// id.
		switch (type) {
			case KEY_FAIL_BUY:
				setActionBarTitle(R.string.pay_fail);
				tv_message_success.setText(R.string.pay_fail_hint);
				img_icon.setVisibility(View.VISIBLE);
				img_icon.setImageResource(R.drawable.success_fail);
				crrentOrderId = BundleUtil.getStringFormBundle(bd, KEY_ORDER_ID);
				break;
			case KEY_FAIL_PRETREATMENTPAY:
				String msg = BundleUtil.getStringFormBundle(bd, KEY_HINT_MSG);
				crrentOrderId = BundleUtil.getStringFormBundle(bd, KEY_ORDER_ID);
				img_icon.setVisibility(View.VISIBLE);
				img_icon.setImageResource(R.drawable.success_fail);
				setActionBarTitle(R.string.pretreatment_pay_fail);
				tv_message_success.setText(msg);
				break;
			case KEY_SUCCESS_BINDPHONE:
				setActionBarTitle(R.string.bind_new_phone);
				img_icon.setVisibility(View.VISIBLE);
				img_icon.setImageResource(R.drawable.success_check);
				tv_message_success.setText(R.string.bind_new_phone_success);
				break;
			case KEY_SUCCESS_UPDATEPAYPWD:
				setActionBarTitle(R.string.update_pay_pwd);
				img_icon.setVisibility(View.VISIBLE);
				img_icon.setImageResource(R.drawable.success_check);
				tv_message_success.setText(R.string.update_pay_pwd_success);
				break;
			case KEY_SUCCESS_UPDATELOGINPWD:
				setActionBarTitle(R.string.update_login_pwd);
				img_icon.setVisibility(View.VISIBLE);
				img_icon.setImageResource(R.drawable.success_check);
				tv_message_success.setText(R.string.update_login_pwd_success);
				break;
			case KEY_SUCCESS_BUY:
				setActionBarTitle(R.string.pay_success);
				tv_message_success.setText(R.string.pay_success_hint);
				crrentOrderId = BundleUtil.getStringFormBundle(bd, KEY_ORDER_ID);
				img_icon.setVisibility(View.VISIBLE);
				img_icon.setImageResource(R.drawable.success_check);
				break;
		}
		// The order-detail link is shown and clickable only when the intent supplied an order id,
		// which only the two failure codes and KEY_SUCCESS_BUY read.
		if (!CheckUtil.isEmpty(crrentOrderId)) {
			tv_order_desc.setVisibility(View.VISIBLE);
			tv_order_desc.setOnClickListener(this);
		}
		tv_success_return.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.tv_success_return:
				switch (type) {
					case KEY_SUCCESS_UPDATEPAYPWD:
					case KEY_SUCCESS_UPDATELOGINPWD:
					case KEY_SUCCESS_BINDPHONE:
						Intent intent = new Intent(this, SafeActivity.class);
						// CLEAR_TOP returns to an existing SafeActivity and drops the screens
						// stacked above it.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityWithAnimation(intent);
						finish();
						break;
					case KEY_FAIL_BUY:
					case KEY_FAIL_PRETREATMENTPAY:
					case KEY_SUCCESS_BUY:
						paySuccessBack(false);
						break;
				}
				break;
			case R.id.tv_order_desc:
				paySuccessBack(true);
				break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Only the two buy codes take over the back key; KEY_FAIL_PRETREATMENTPAY and the
				// account codes fall through to the default behavior.
				if(type==KEY_FAIL_BUY||type==KEY_SUCCESS_BUY){
					paySuccessBack(false);
					return true;
				}
				break;
		}
		return super.onKeyDown(keyCode, event);//允许父类默认操作
	};


	/**
	 * 购买页面返回,type常量为KEY_SUCCESS_BUY、KEY_FAIL_BUY或者KEY_FAIL_PRETREATMENTPAY
	 * 直播或点播购买成功直接关闭；否则有两种 1,返回我的订单列表  2.返回我的订单列表+每个订单的详情
	 */
	public void paySuccessBack(boolean showOrderDesc) {
		ClassDataTypeEnum classDataTypeEnum=ClassDataTypeEnum.getClassDataNameByKey(dataType);
		// Example: a KEY_SUCCESS_BUY result left through the return button or back key, whose data
		// type maps to ZHIBO_Type, posts LivePaySuccessEvent and just closes. The same purchase
		// left through the order-detail link takes the else branch.
		if(type==KEY_SUCCESS_BUY&&!showOrderDesc&&(ClassDataTypeEnum.ZHIBO_Type==classDataTypeEnum||ClassDataTypeEnum.DIANBO_Type==classDataTypeEnum)){
			//如果是直播或者点播，购买成功后最后显示课程详情页面
			eventBus.post(new LivePaySuccessEvent());
			finishWithAnimation();
		}else{
			eventBus.post(new PaySuccessEvent());
			Intent intent=new Intent(context,MyOrderActivity.class);
			// Failures open the list filtered by KEY_SHOW_ORDER_OBLIGATION and success opens it
			// with KEY_SHOW_ORDER_ALL; any other type adds no filter.
			if(type==KEY_FAIL_PRETREATMENTPAY||type==KEY_FAIL_BUY) {
				intent.putExtra(MyOrderActivity.KEY_SHOW_ORDER, MyOrderActivity.KEY_SHOW_ORDER_OBLIGATION);
			}else if(type==KEY_SUCCESS_BUY){
				intent.putExtra(MyOrderActivity.KEY_SHOW_ORDER, MyOrderActivity.KEY_SHOW_ORDER_ALL);
			}
			if(!showOrderDesc) {
				startActivityWithAnimation(intent);
			}else{
				// The order list starts without animation and OrderInfoActivity is placed above
				// it, so leaving the detail lands on the list.
				startActivity(intent);
				Intent intent1=new Intent(context,OrderInfoActivity.class);
				intent1.putExtra(KEY_ORDER_ID,crrentOrderId);
				startActivityWithAnimation(intent1);
			}
			finishWithAnimation();
		}
	}
}
