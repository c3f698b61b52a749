/*
 * Shows one order fetched by the id in the launching intent, and lets the user pay for it (Alipay
 * or WeChat), cancel and delete it, request a refund, write a comment or edit an invoice. initView
 * binds the views, selects the Alipay row by default and calls getData, whose success stores
 * orderEntity and calls setData; setData fills the fields and ends in initViewState, which sets
 * the two action buttons according to the order status. Paying runs toPretreatmentPay, then a
 * payment SDK, then onResp or payHandler, then toOrdernotify, which posts AgainPaySuccessEvent;
 * this activity receives that event and reloads quietly. orderEntity, selectPayType and
 * nvoiceEntity are shared state read by the click, event and result handlers.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.InvoiceEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.OrderEntity;
import com.belroria.unixue.entity.PayResult;
import com.belroria.unixue.entity.PretreatmentPayEntity;
import com.belroria.unixue.entity.WeixinPayEntity;
import com.belroria.unixue.entity.entityenum.ClassDataTypeEnum;
import com.belroria.unixue.entity.entityenum.OrderStatusTypeEnum;
import com.belroria.unixue.event.AgainPaySuccessEvent;
import com.belroria.unixue.event.CouseCommentSuccessEvent;
import com.belroria.unixue.event.DeleteOrderSuccessEvent;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.OrderCancelProtocol;
import com.belroria.unixue.net.OrderDeleteProtocol;
import com.belroria.unixue.net.OrderDetailProtocol;
import com.belroria.unixue.net.OrderNotifyProtocol;
import com.belroria.unixue.net.PretreatmentPayProtocol;
import com.belroria.unixue.pay.AlipayPay;
import com.belroria.unixue.pay.WeixinPay;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.util.IMUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.MoneyUtility;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.util.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Implements IWXAPIEventHandler so it can pass itself to WeixinPay as the result handler. It is
 * also the single View.OnClickListener for every clickable row and button, and onClick tells them
 * apart by view id.
 */
public class OrderInfoActivity extends BaseEventActivity implements View.OnClickListener,IWXAPIEventHandler {

    TextView tv_all_price;
    /**
     * A multi-purpose button: "删除订单" for unpaid orders, a refund request for paid orders that are
     * not ZHIBO or DIANBO courses, and a plain status label otherwise.
     */
    TextView tv_refund_bt;
    /**
     * Shows pay for unpaid orders and comment for paid orders that have no comment yet. Its click
     * handler branches on the same status.
     */
    TextView tv_order_comment;
    TextView tv_order_org;
    LinearLayout li_course;
    LinearLayout li_order_org;
    ImageView image_item_icon;
    TextView tv_org_name;
    TextView tv_jtname;
    TextView tv_style;
    TextView tv_price_sace;
    TextView tv_order_id;


    TextView tv_buy_time;
    TextView tv_user_phone;
    TextView tv_user_name;
    LinearLayout li_invoice;

    LinearLayout ll_alipay;
    LinearLayout ll_weixinpay;
    LinearLayout ll_no_pay;
    TextView tv_alipay;
    TextView tv_weixinpay;
    TextView tv_tip;


    /**
     * Callers must put the order id string under this key. If the id is empty, getData sends no
     * request, and the screen stays blank apart from the action bar and pay rows.
     */
    public static final String KEY_ORDER_ID = "key_order_id";
    /**
     * Used for the detail, pre-payment and notify requests. Cancel, delete and refund use
     * orderEntity.getOrder_id() instead.
     */
    String crrentOrderId;
    /**
     * Null until the first detail request succeeds. The comment event and the refund result both
     * dereference it, so they assume the detail has already loaded.
     */
    OrderEntity orderEntity;
    /**
     * Invoice returned by InvoiceActivity. It is held only in memory and handed back to
     * InvoiceActivity on the next open, so earlier edits are shown again.
     */
    InvoiceEntity nvoiceEntity;


    /**
     * payTypelist and payTvlist are parallel lists: index 0 is the Alipay row/marker and index 1
     * is the WeChat row/marker. selectPayType indexes both lists.
     */
    List<LinearLayout> payTypelist = new ArrayList<LinearLayout>();
    List<TextView> payTvlist = new ArrayList<TextView>();

    /**
     * 0 selects the Alipay row and 1 selects the WeChat row. toPretreatmentPay and toOrdernotify
     * turn this into the payment code 2 or 3.
     */
    int selectPayType = 0;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderinfo);
        initView();
    }
    /**
     * Event-bus callback for the event that toOrdernotify posts after the server confirms payment.
     * It reloads the detail without a spinner so the screen shows the new status.
     */
    public void onEventMainThread(AgainPaySuccessEvent event) {
        getData(false);
    }

    @Override
    public void initView() {
        setActionBarLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, R.drawable.common_left_arrow);
        setActionBarRightTxt(R.string.consult, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The consult button does nothing until the order detail has arrived, because it
                // needs the org user id and logo from the order.
                if (!CheckUtil.isEmpty(orderEntity)) {
                    IMUtil.toIM(OrderInfoActivity.this, orderEntity.getOrg_user_id(), orderEntity.getOrg_logo());
                }
            }
        });
        //获取订单号
        Bundle bundle = getIntent().getExtras();
        crrentOrderId = BundleUtil.getStringFormBundle(bundle, KEY_ORDER_ID);
        setActionBarTitle(R.string.orderinfo_title);
        tv_all_price = (TextView) findViewById(R.id.tv_all_price);
        tv_refund_bt = (TextView) findViewById(R.id.tv_refund_bt);
        tv_order_org = (TextView) findViewById(R.id.tv_order_org);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);

        tv_buy_time = (TextView) findViewById(R.id.tv_buy_time);

        tv_order_comment = (TextView) findViewById(R.id.tv_order_comment);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        li_invoice = (LinearLayout) findViewById(R.id.li_invoice);
        li_order_org = (LinearLayout) findViewById(R.id.li_order_org);
        li_course = (LinearLayout) findViewById(R.id.li_course);
        tv_org_name = (TextView) findViewById(R.id.tv_org_name);
        tv_jtname = (TextView) findViewById(R.id.tv_jtname);
        tv_style = (TextView) findViewById(R.id.tv_style);
        tv_price_sace = (TextView) findViewById(R.id.tv_price_sace);
        tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        image_item_icon = (ImageView) findViewById(R.id.image_item_icon);
        addListener();
        //支付方式
        ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
        ll_weixinpay = (LinearLayout) findViewById(R.id.ll_weixinpay);
        ll_no_pay = (LinearLayout) findViewById(R.id.ll_no_pay);
        // The lists are rebuilt in this exact order so that their indexes match the selectPayType
        // values used by the payment code mapping.
        payTypelist = new ArrayList<LinearLayout>();
        payTypelist.add(ll_alipay);
        payTypelist.add(ll_weixinpay);

        tv_alipay = (TextView) findViewById(R.id.tv_alipay);
        tv_weixinpay = (TextView) findViewById(R.id.tv_weixinpay);
        payTvlist = new ArrayList<TextView>();
        payTvlist.add(tv_alipay);
        payTvlist.add(tv_weixinpay);
        for (LinearLayout li : payTypelist) {
            li.setOnClickListener(this);
        }
        //初始化支付控件
        initPayType(R.id.ll_alipay);
        getData(true);
    }

/**
 * 设置选中的支付方式
 */
    private void initPayType(int resid) {
        for (int i = 0; i < payTypelist.size(); i++) {
            if (resid == payTypelist.get(i).getId()) {
                selectPayType = i;
                break;
            }
        }
        for (int i = 0; i < payTvlist.size(); i++) {
            TextView tv = payTvlist.get(i);
            if (i == selectPayType) {
                tv.setBackgroundResource(R.drawable.pay_yes);
            } else {
                tv.setBackgroundResource(R.drawable.pay_no);
            }
        }
    }

    private void addListener() {
        tv_order_comment.setOnClickListener(this);
        li_order_org.setOnClickListener(this);
        li_course.setOnClickListener(this);
        li_invoice.setOnClickListener(this);
    }

    /**
     * showProgressbar is true for the first load from initView and false for the reload after
     * payment. A reply is ignored when isCancelNetwork() reports true. A successful reply replaces
     * orderEntity and re-renders everything.
     */
    private void getData(final boolean showProgressbar) {
        if (!CheckUtil.isEmpty(crrentOrderId)) {
            OrderDetailProtocol orderDetailProtocol = new OrderDetailProtocol(crrentOrderId);
            orderDetailProtocol.execute(context, tokenHandler,false,new LibBaseProtocol.CallBack() {
                @Override
                public void onStart() {
                    if (showProgressbar) {
                        startProgressBar();
                    }
                }

                @Override
                public boolean onUseBufferDataAndCancelNetwork(Object object) {
                    return false;
                }

                @Override
                public void onSuccess(boolean isSuccess, String msg, Object object) {
                    if (!isCancelNetwork()) {
                        closeProgressBar();
                        if (!isSuccess) {
                            ToastUtil.showStringToast(msg);
                        } else {
                            orderEntity = (OrderEntity) object;
                            setData(orderEntity);
                        }
                    }
                }

                @Override
                public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                    closeProgressBar();
                    String msg = NetErrorEntity.getMsg(errorEntity);
                    if (!CheckUtil.isEmpty(msg)) {
                        ToastUtil.showStringToast(msg);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Every caller passes the orderEntity field, so entity and orderEntity are the same object in
     * this method. An empty entity shows a toast and closes the screen.
     */
    private void setData(OrderEntity entity) {
        if (CheckUtil.isEmpty(entity)) {
            ToastUtil.showStringToast("获取订单信息失败");
            finishWithAnimation();
            return;
        }
        if (!CheckUtil.isEmpty(entity.getData_type())) {
            //接口返回的Type数据类型，转换为中文
            ClassDataTypeEnum classDataTypeEnum =  ClassDataTypeEnum.getClassDataNameByKey(entity.getData_type());
            tv_order_org.setText(classDataTypeEnum.get_value());
        }
        String sale_price1 =  "价格 ";
        // Example: "价格 " is 3 characters long, so setSpan gets start 4. The "￥" at index 3 is
        // drawn at 0.8 size, and the amount text from index 4 to the end is enlarged.
        String sale_price2 = "￥"+ MoneyUtility.covertYuanToString(orderEntity.getAmt());
        String sale_price = sale_price1+sale_price2;
        tv_price_sace.setText(setSpan(sale_price,sale_price1.length()+1,sale_price.length()));

        String url = ImageUrlUtil.getUrl(orderEntity.getCover_url());
        // While the cover is loading, or when it fails, img_default_bg is shown centered inside
        // the view.
        image_item_icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageLoader.getInstance().displayImage(url, image_item_icon, DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg),new MyImageLoadingListener());
        TextViewUtils.setTextWithHorizontalLine(tv_org_name,orderEntity.getShop_name());
        TextViewUtils.setTextWithHorizontalLine(tv_jtname,orderEntity.getCourse_title());
        String mode_name =  orderEntity.getMode_name();
        // INVISIBLE rather than GONE keeps the mode label's space in the layout, so the rows
        // around it do not move.
        if(!CheckUtil.isEmpty(mode_name)) {
            tv_style.setText(mode_name);
            tv_style.setVisibility(View.VISIBLE);
        }else{
            tv_style.setVisibility(View.INVISIBLE);
        }

        int price_discount = entity.getAmt();
        String price_content1 =  "付款金额: ";
        // "付款金额: " is 6 characters long, so the "￥" at index 6 is shrunk, and the digits plus "元"
        // from index 7 onward are enlarged.
        String price_content2 = "￥"+ MoneyUtility.covertYuanToString(price_discount)+"元";
        String price_content = price_content1+price_content2;
        tv_all_price.setText(setSpan(price_content, price_content1.length() + 1, price_content.length()));


        // Empty contact, id and time values leave whatever the view showed before. After a reload,
        // old text stays instead of being cleared.
        if (!CheckUtil.isEmpty(entity.getContact_name())) {
            tv_user_name.setText(entity.getContact_name());
        }
        if (!CheckUtil.isEmpty(entity.getContact_phone())) {
            tv_user_phone.setText(entity.getContact_phone());
        }
        if (!CheckUtil.isEmpty(entity.getOrder_id())) {
            tv_order_id.setText("编号：" + entity.getOrder_id());
        }
        if (!CheckUtil.isEmpty(entity.getOrder_time())) {
            tv_buy_time.setText("购买时间：" +DateUtil.getFormateToHour(entity.getOrder_time()));
        }
        // Runs last because it reads orderEntity's state and data type to decide which buttons to
        // show.
        initViewState(entity.getType());
    }
    /**
     * startSizeIndex must be at least 1, because the character just before it gets the 0.8 span.
     * endIndex must not exceed s.length(). The whole text from 0 to endIndex is colored
     * top_title_bg.
     */
    private SpannableString setSpan(String s,int  startSizeIndex,int endIndex){
        SpannableString msp = new SpannableString(s);
        msp.setSpan(new RelativeSizeSpan(1.4f), startSizeIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new RelativeSizeSpan(0.8f), startSizeIndex - 1, startSizeIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(res.getColor(R.color.top_title_bg)), 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }
    /**
     * Switching on a null enum throws a NullPointerException, so entity.getType() must not be null
     * when setData reaches this call.
     */
    private void initViewState(OrderStatusTypeEnum statusTypeEnum) {
        switch (statusTypeEnum) {
            // Unpaid order: the comment button becomes the pay button, tv_refund_bt cancels and
            // deletes, and the pay rows and tip are shown.
            case StatusObligation:
                tv_order_comment.setVisibility(View.VISIBLE);
                tv_order_comment.setText(R.string.order_to_pay);
                tv_refund_bt.setText("删除订单");
                tv_refund_bt.setBackgroundResource(R.drawable.orderdetails_refund_bg);
                // This literal is set after the resource text above, so the literal is what shows.
                tv_order_comment.setText("确认付款");
                tv_refund_bt.setOnClickListener(this);
                ll_no_pay.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.VISIBLE);
                break;
            case StatusAppraise:
            // The status type picks this branch, but the raw state string decides whether comments
            // are done. Once the state equals the StatusAppraise key, for example after
            // CouseCommentSuccessEvent, the comment button is hidden.
            case StatusPaid://已经付款的订单，可评论订单
                if(!OrderStatusTypeEnum.StatusAppraise.get_key().equalsIgnoreCase(orderEntity.getState())) {
                    tv_order_comment.setVisibility(View.VISIBLE);
                    tv_order_comment.setText(R.string.order_to_comment1);
                }else{
                    tv_order_comment.setVisibility(View.GONE);
                }
                // Orders whose data type key matches ZHIBO_Type or DIANBO_Type get no refund
                // button. All other paid orders get the refund request.
                if(ClassDataTypeEnum.ZHIBO_Type.get_key().equalsIgnoreCase(orderEntity.getData_type())
                        ||ClassDataTypeEnum.DIANBO_Type.get_key().equalsIgnoreCase(orderEntity.getData_type())){
                    tv_refund_bt.setVisibility(View.GONE);
                }else {
                    tv_refund_bt.setVisibility(View.VISIBLE);
                    tv_refund_bt.setBackgroundResource(R.drawable.orderdetails_refund_bg);
                    tv_refund_bt.setText("退款申请");
                    tv_refund_bt.setOnClickListener(this);
                }
                // The pay rows are made invisible but keep their space, which leaves the layout
                // the same height as for unpaid orders.
                ll_no_pay.setVisibility(View.INVISIBLE);
                tv_tip.setVisibility(View.INVISIBLE);
                break;
            default:
                // Any other status turns tv_refund_bt into a plain label. Its background is
                // removed and its listener cleared, and its text is the display value of the state
                // string.
                tv_order_comment.setVisibility(View.GONE);
                tv_refund_bt.setBackgroundResource(R.drawable.orderdetails_refund_bg);
                tv_refund_bt.setBackgroundDrawable(null);
                OrderStatusTypeEnum orderStatusTypeEnum = OrderStatusTypeEnum.getTypeByKey(orderEntity.getState());
                String content = orderStatusTypeEnum.get_value();
                tv_refund_bt.setText(content);
                tv_refund_bt.setOnClickListener(null);
                ll_no_pay.setVisibility(View.INVISIBLE);
                tv_tip.setVisibility(View.INVISIBLE);
                break;
        }
    }
    /**
     * Marks the order as commented locally and re-renders without asking the server. orderEntity
     * must already be loaded.
     */
    public void onEventMainThread(CouseCommentSuccessEvent event) {
        orderEntity.setState(OrderStatusTypeEnum.StatusAppraise.get_key());
        setData(orderEntity);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUESTCODE_ACT_DRAWBACK && resultCode == RESULTCODE_ACT_DRAWBACK) {
            orderEntity.setState(OrderStatusTypeEnum.StatusDrawbackWAIT.get_key());
            setData(orderEntity);
        } else {
            if(requestCode == REQUESTCODE_ACT_INVICE&& resultCode == RESULTCODE_ACT_INVICE){
                nvoiceEntity = (InvoiceEntity)BundleUtil.getObjectFormBundle(data.getExtras(), "key_Invoice");
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.li_course:
                if (!CheckUtil.isEmpty(orderEntity)) {
                    ActivityUtil.startCourseActivity(OrderInfoActivity.this,orderEntity.getCourse_id(),orderEntity.getData_type());
                }
            break;
            case R.id.li_invoice:
                // The invoice screen opens even before the order has loaded. Any earlier invoice
                // is passed back so the user can edit it.
                Intent intent = new Intent(context, InvoiceActivity.class);
                if (!CheckUtil.isEmpty(nvoiceEntity)) {
                    intent.putExtra("key_Invoice", nvoiceEntity);
                }
                startActivityForResultWithAnimation(intent, REQUESTCODE_ACT_INVICE);
            break;
            case R.id.ll_alipay:
               initPayType(R.id.ll_alipay);
            break;
            case R.id.ll_weixinpay:
                initPayType(R.id.ll_weixinpay);
            break;
            case R.id.tv_refund_bt://待付款时取消并删除订单，已付款时申请退款

                // tv_refund_bt only gets this listener in the unpaid and paid branches of
                // initViewState. In any other state the listener is cleared, so this code is not
                // reached.
                if (!CheckUtil.isEmpty(orderEntity)) {
                    OrderStatusTypeEnum statusTypeEnum = orderEntity.getType();
                    switch (statusTypeEnum) {
                        case StatusObligation:
                            // Cancelling runs first, and a successful cancel goes straight on to
                            // the delete request.
                            toCancelOrder();
                            break;
                        case StatusAppraise:
                        case StatusPaid:
                            Intent intent_refund = new Intent(context, RefundActivity.class);
                            intent_refund.putExtra("key_order_id",orderEntity.getOrder_id());
                            // The refund screen gets the order id under "key_order_id".
                            // REQUESTCODE_ACT_DRAWBACK lets onActivityResult set the drawback-wait
                            // state when the refund screen returns.
                            startActivityForResultWithAnimation(intent_refund, REQUESTCODE_ACT_DRAWBACK);
                            break;
                    }
                }
            break;
            case R.id.tv_order_comment:
                // An unpaid order starts payment. Any other status opens CourseEvaluateActivity
                // with the whole order under "key_order". initViewState makes this button visible
                // only for unpaid orders or paid orders not yet commented.
                if(!CheckUtil.isEmpty(orderEntity)&&!CheckUtil.isEmpty(orderEntity.getType())){
                    OrderStatusTypeEnum statusTypeEnum =  orderEntity.getType();
                    switch (statusTypeEnum) {
                        case StatusObligation:
                            //请求后台生成支付的一些必要信息
                            toPretreatmentPay();
                            break;
                        default:
                            Intent intent_comment = new Intent(context, CourseEvaluateActivity.class);
                            if (!CheckUtil.isEmpty(orderEntity)) {
                                intent_comment.putExtra("key_order", orderEntity);
                                startActivityWithAnimation(intent_comment);
                            }

                    }
                }

                break;
            default:
                break;
        }
    }
    /**
     * 请求后台生成支付的一些必要信息
     */
    private void toPretreatmentPay(){
        // selectPayType 0 sends 2 and 1 sends 3. Any other value keeps the initial 2.
        int payment = 2;
        switch (selectPayType) {
            case 0://支付宝
                payment = 2;
            break;
            case 1://微信
                payment = 3;
            break;
        }
        PretreatmentPayProtocol protocol = new PretreatmentPayProtocol(crrentOrderId,payment);
        protocol.execute(context, tokenHandler,false, new LibBaseProtocol.CallBack() {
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
                if(!isCancelNetwork()){
                    closeProgressBar();
                    if(!isSuccess){

                        ToastUtil.showStringToast(context,msg);
                    }else{
                        // The reply carries either a WeChat part or an Alipay part, and WeChat is
                        // checked first. If both are empty, nothing happens after the spinner
                        // closes.
                        PretreatmentPayEntity payEntity = (PretreatmentPayEntity)object;
                        if(!CheckUtil.isEmpty(payEntity.getWeixin())){
                            toWeixinPay(payEntity.getWeixin());
                        }else if(!CheckUtil.isEmpty(payEntity.getAli())){
                            String payInfoContent = payEntity.getAli().getOrderString();
                            toAliPay(payInfoContent);
                        }
                    }
                }
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                closeProgressBar();
                String msg = NetErrorEntity.getMsg(errorEntity);
                if(!CheckUtil.isEmpty(msg)){
                    ToastUtil.showStringToast(msg);
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * 支付成功，通知服务端
     */
    private void toOrdernotify(){
        // Uses the same mapping as toPretreatmentPay. The code sent matches the one used there as
        // long as the user has not tapped the other pay row while the SDK was open.
        int payment = 2;
        switch (selectPayType) {
            case 0://支付宝
                payment = 2;
                break;
            case 1://微信
                payment = 3;
                break;
        }
        OrderNotifyProtocol protocol = new OrderNotifyProtocol(crrentOrderId,payment);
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
                    closeProgressBar();
                    if(!isSuccess){
                        ToastUtil.showToast(R.string.pay_fail);
                    }else{
                        // AgainPaySuccessEvent comes back to this activity, which calls
                        // getData(false). Any other subscriber hears it too.
                        eventBus.post(new AgainPaySuccessEvent());
                    }

            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                closeProgressBar();
                String msg = NetErrorEntity.getMsg(errorEntity);
                if(!CheckUtil.isEmpty(msg)){
                    ToastUtil.showStringToast(msg);
                    return true;
                }
                return false;
            }
        });

    }
    /**
     * 微信请求支付
     */
    private void toWeixinPay(WeixinPayEntity weixin){
        // Passes this activity as the event handler, so the SDK's answer arrives in onResp.
        WeixinPay alipayPay = new WeixinPay(this,weixin,this);
        alipayPay.pay();
    }
    /**
     * 支付宝请求支付
     * @param payinfo
     */
    private void toAliPay(String payinfo){
        // The SDK's result comes back as a message on payHandler, with what set to SDK_PAY_FLAG
        // and the raw result string in obj.
        AlipayPay alipayPay = new AlipayPay(this, payHandler);
        alipayPay.pay(payinfo);
    }
    /**
     * 处理支付回调
     */
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AlipayPay.SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toOrdernotify();
                    } else {
                        // 其他值判断为支付失败
                        ToastUtil.showToast( R.string.pay_fail);
                    }
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // 5：微信支付结果
        if(resp.getType() == 5){
            LogUtil.d("weixin BaseResper rCode"+resp.errCode);
            // Only ERR_OK leads to the server notify call. Every other code, including a user
            // cancel, shows the payment-failed toast.
            switch(resp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    toOrdernotify();
                    break;
                default:
                    ToastUtil.showToast( R.string.pay_fail);
            }
        }
    }
    /**
     * 取消订单，成功后删除订单
     */
    private void toCancelOrder() {
        if (!CheckUtil.isEmpty(orderEntity)) {
            OrderCancelProtocol cancelProtocol = new OrderCancelProtocol(orderEntity.getOrder_id());
            cancelProtocol.execute(context, tokenHandler,false, new LibBaseProtocol.CallBack() {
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
                        if (!isSuccess) {
                            ToastUtil.showStringToast(context, msg);
                            closeProgressBar();
                        } else {
                            toDeleteOrder();
                        }
                    }
                }

                @Override
                public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                    closeProgressBar();
                    String msg = NetErrorEntity.getMsg(errorEntity);
                    if (!CheckUtil.isEmpty(msg)) {
                        ToastUtil.showStringToast(msg);
                        return true;
                    }
                    return false;
                }
            });
        }

    }

    /**
     * 删除订单
     */
    private void toDeleteOrder() {

        if (!CheckUtil.isEmpty(orderEntity)) {
            OrderDeleteProtocol protocol = new OrderDeleteProtocol(orderEntity.getOrder_id());
            protocol.execute(context, tokenHandler,false, new LibBaseProtocol.CallBack() {
                @Override
                public void onStart() {

                }

                @Override
                public boolean onUseBufferDataAndCancelNetwork(Object object) {
                    return false;
                }

                @Override
                public void onSuccess(boolean isSuccess, String msg, Object object) {
                    if (!isCancelNetwork()) {
                        closeProgressBar();
                        if (!isSuccess) {
                            ToastUtil.showStringToast(context, msg);
                        } else {
                            ToastUtil.showToast(R.string.order_delete_success);
                            eventBus.post(new DeleteOrderSuccessEvent());
                            finishWithAnimation();
                        }
                    }
                }

                @Override
                public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                    closeProgressBar();
                    String msg = NetErrorEntity.getMsg(errorEntity);
                    if (!CheckUtil.isEmpty(msg)) {
                        ToastUtil.showStringToast(msg);
                        return true;
                    }
                    return false;
                }
            });
        }
    }


}
