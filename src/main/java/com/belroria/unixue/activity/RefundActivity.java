/*
 * Shows a refund request screen for one order and sends the refund request. onCreate inflates the
 * layout and calls initView, which reads the order id from the launch extras, binds the views and
 * starts getData. When the order-detail request succeeds, its handler stores the returned
 * OrderEntity and passes it to setData, which fills in the course, price, contact and order rows.
 * setData also keeps the amount as text in drawback_value_value, and toRefund later parses that
 * text and sends it with the typed reason. After a successful refund the activity sets
 * RESULTCODE_ACT_DRAWBACK as its result and finishes, so the screen that started it can react.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.OrderEntity;
import com.belroria.unixue.entity.entityenum.ClassDataTypeEnum;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.OrderDetailProtocol;
import com.belroria.unixue.net.OrderRefundProtocol;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.util.MoneyUtility;
import com.belroria.unixue.util.NumberUtil;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.util.ToastUtil;

import org.apache.http.Header;

/**
 * 退款activity
 */
public class RefundActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 订单编号
     */
    public static final String KEY_ORDER_ID = "key_order_id";

    /**
     * 底部点击退款
     */
    TextView tv_refund_bt;
    /**
     * 底部退款金额
     */
    TextView tv_all_price;

    /**
     * 机构名字
     */
    TextView tv_org_name;

    /**
     * 价格
     */
    TextView tv_price_sace;

    /**
     * 课程名字
     */
    TextView tv_jtname;

    /**
     * 用户手机号
     */
    TextView tv_user_phone;

    /**
     * 用户名字
     */
    TextView tv_user_name;

    /**
     * 退款说明
     */
    EditText tv_drawback_prompt;

    /**
     * 订单编号
     */
    TextView tv_order_id;

    /**
     * 订单创建时间
     */
    TextView tv_buy_time;

    /**
     * 点击提交退款
     */
    TextView tv_order_comment;

    /**
     * 小提示
     */
    TextView tv_tip;

    /**
     * 电子发票
     */
    LinearLayout li_invoice;

    /**
     * 关联机构分类
     */
    TextView tv_order_org;

    /**
     * 课程描述
     */
    TextView tv_style;

    /**
     * 关联机构
     */
    LinearLayout li_order_org;

    /**
     * 关联课程
     */
    LinearLayout li_course;

    /**
     * 课程图片
     */
    ImageView image_item_icon;

    /**
     * 订单ID
     */
    String order_id;
    /**
     * 订单实体
     */
    OrderEntity orderEntity;

    /**
     * Refund amount as the text that MoneyUtility.covertYuanToString builds from the order's amt.
     * It is written only by setData and read by toRefund, so it has no value until the order
     * details have loaded.
     */
    String drawback_value_value;
    /**
     * Reason text read from tv_drawback_prompt at the start of each toRefund call.
     */
    String reason;


    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // An empty id here makes getData skip the request, so the screen stays blank and the
        // course row does nothing when tapped.
        order_id = BundleUtil.getStringFormBundle(bundle, KEY_ORDER_ID);
        setActionBarLeftBtn(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        }, R.drawable.common_left_arrow);
        setActionBarTitle(R.string.act_req_drawback);

        tv_all_price = (TextView) findViewById(R.id.tv_all_price);// 退款金额

        tv_refund_bt = (TextView) findViewById(R.id.tv_refund_bt);// 底部点击退款

        tv_order_org = (TextView) findViewById(R.id.tv_order_org);// 关联机构分类

        tv_order_id = (TextView) findViewById(R.id.tv_order_id);// 订单编号

        tv_buy_time = (TextView) findViewById(R.id.tv_buy_time);// 创建时间

        tv_order_comment = (TextView) findViewById(R.id.tv_order_comment);// 提交退款

        tv_tip = (TextView) findViewById(R.id.tv_tip);// 小提示

        li_invoice = (LinearLayout) findViewById(R.id.li_invoice);// 电子发票

        li_order_org = (LinearLayout) findViewById(R.id.li_order_org);// 关联机构

        li_course = (LinearLayout) findViewById(R.id.li_course);// 关联课程

        tv_org_name = (TextView) findViewById(R.id.tv_org_name);// 机构名称

        tv_jtname = (TextView) findViewById(R.id.tv_jtname);// 课程名字

        tv_style = (TextView) findViewById(R.id.tv_style);// 课程描述

        tv_price_sace = (TextView) findViewById(R.id.tv_price_sace);// 价格

        tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);// 用户手机号

        tv_user_name = (TextView) findViewById(R.id.tv_user_name);// 用户名称

        tv_drawback_prompt = (EditText) findViewById(R.id.tv_drawback_prompt);// 退款理由
        image_item_icon = (ImageView) findViewById(R.id.image_item_icon);// 课程图片

        // Only the submit text and the course row react to taps, and onClick tells them apart by
        // view id.
        tv_order_comment.setOnClickListener(this);
        li_course.setOnClickListener(this);

        // The first load passes true so that a progress bar covers the screen while the order
        // details are fetched.
        getData(true);
    }

    private void getData(final boolean showProgressbar) {
        // With no order id, no request is made and orderEntity stays null.
        if (!CheckUtil.isEmpty(order_id)) {
            OrderDetailProtocol orderDetailProtocol = new OrderDetailProtocol(
                    order_id);
            orderDetailProtocol.execute(context, tokenHandler, false,
                    new LibBaseProtocol.CallBack() {
                        @Override
                        public void onStart() {
                            if (showProgressbar)
                                startProgressBar();
                        }

                        @Override
                        public boolean onUseBufferDataAndCancelNetwork(
                                Object cacheObject) {
                            return false;
                        }

                        @Override
                        public void onSuccess(boolean flag, String message,
                                              Object object) {
                            // If the request was cancelled, the handler returns before closing the
                            // progress bar or touching any view.
                            if (isCancelNetwork()) {
                                return;
                            }
                            closeProgressBar();
                            if (!flag) {
                                ToastUtil.showStringToast(message);
                                return;
                            }
                            // The field is set before setData runs because setData reads some
                            // values from orderEntity and not from its parameter. The course-row
                            // click also depends on this field.
                            orderEntity = (OrderEntity) object;
                            setData(orderEntity);
                        }

                        @Override
                        public boolean onFailure(int statusCode,
                                                 Header[] headers, NetErrorEntity netErrorEntity) {
                            closeProgressBar();
                            // onFailure returns true only when the error entity gives a message,
                            // which is then shown as a toast. Otherwise it returns false after
                            // closing the progress bar.
                            String msg = NetErrorEntity.getMsg(netErrorEntity);
                            if (CheckUtil.isEmpty(msg) == false) {
                                ToastUtil.showStringToast(msg);
                                return true;
                            }
                            return false;
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawback);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_comment:
                toRefund();
                break;
            case R.id.li_course:
                // 订单详情尚未加载完成
                if (orderEntity == null) {
                    break;
                }
                // Opens the course screen using the course id and data type of the loaded order.
                ActivityUtil.startCourseActivity(this,
                        orderEntity.getCourse_id(),
                        orderEntity.getData_type());
                break;
        }

    }

    private void setData(OrderEntity entity) {
        if (CheckUtil.isEmpty(entity)) {
            return;
        }
        // The data-type key is mapped through ClassDataTypeEnum, and its display value becomes the
        // category label. If there is no key, the label is left as it is.
        if (!CheckUtil.isEmpty(entity.getData_type())) {
            ClassDataTypeEnum cDataTypeEnum = ClassDataTypeEnum
                    .getClassDataNameByKey(entity.getData_type());
            tv_order_org.setText(cDataTypeEnum.get_value());
        }
        // The amount starts at index 4, after the two-character label, a space and the currency
        // sign. For example, "价格 ￥12.50" has length 9, so setSpan enlarges [4,9), shrinks the sign
        // at [3,4) and colours [0,9).
        String sace_price = "价格 " + "￥"
                + MoneyUtility.covertYuanToString(orderEntity.getAmt());
        tv_price_sace.setText(setSpan(sace_price, 4, sace_price.length(), 0));

        String url = ImageUrlUtil.getUrl(orderEntity.getCover_url());// 课程图片
        // CENTER_INSIDE is set before loading, so both the placeholder and the loaded cover are
        // shown whole, without cropping.
        image_item_icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageLoader.getInstance().displayImage(
                url,
                image_item_icon,
                DisplayImageOptionsUtil
                        .createDisplayImageOptions(R.drawable.img_default_bg),
                new MyImageLoadingListener());

        tv_jtname.setText(orderEntity.getCourse_title());// 课程名字
        // The text reads as org name followed by the shop name in parentheses, for example "A( B
        // )".
        tv_org_name.setText(orderEntity.getOrg_name() + "( "
                + orderEntity.getShop_name() + " )");// 机构名字
        String desc = orderEntity.getMode_name();// 课程描述
        if (!CheckUtil.isEmpty(desc)) {
            tv_style.setText(desc);
            tv_style.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, keeps the row's space in the layout when there is no mode name.
            tv_style.setVisibility(View.INVISIBLE);
        }
        int price = entity.getAmt();
        drawback_value_value = MoneyUtility.covertYuanToString(price);
        // The trailing 元 is left out of the enlarged part by passing dut 1. For "￥12.50元" (length
        // 7), [1,6) is enlarged, the sign at [0,1) is shrunk and the whole string is coloured.
        String price_all = "￥" + MoneyUtility.covertYuanToString(price) + "元";
        tv_all_price.setText(setSpan(price_all, 1,
                price_all.length(), 1));
        // Each contact and order field is set only when it has a value, so a missing value leaves
        // the text from the layout in place.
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
            tv_buy_time.setText("购买时间："
                    + DateUtil.getFormateToHour(entity.getOrder_time()));
        }
    }

    /**
     * Makes the text from start up to end minus dut 1.4 times larger and the single character just
     * before start 0.8 times its size. It also colours the whole range [0,end) with top_title_bg.
     * Both callers pass start of at least 1, so start-1 is never negative.
     */
    private SpannableString setSpan(String string_, int start, int end, int dut) {
        SpannableString msp = new SpannableString(string_);
        msp.setSpan(new RelativeSizeSpan(1.4f), start, end - dut,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new RelativeSizeSpan(0.8f), start - 1, start,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(
                new ForegroundColorSpan(res.getColor(R.color.top_title_bg)), 0,
                end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    private void toRefund() {
        // The reason is checked first, so an empty reason box shows its own toast before the
        // amount is looked at.
        reason = StringUtils.getEditTextText(tv_drawback_prompt);
        if (CheckUtil.isEmpty(reason)) {
            ToastUtil.showStringToast("退款理由不能为空");
            return;
        }
        // drawback_value_value is only assigned in setData, so before the details arrive this
        // check blocks a request.
        if (CheckUtil.isEmpty(drawback_value_value)) {
            ToastUtil.showStringToast("退款金额不能为空");
            return;
        }
        // The amount text built in setData is turned back into an int for the refund request.
        int amt = NumberUtil.parseInt(drawback_value_value, 0);

        OrderRefundProtocol orderRefundProtocol = new OrderRefundProtocol(
                order_id, amt, reason);
        // Unlike getData, this request always shows the progress bar, which blocks repeat submits
        // while it runs.
        orderRefundProtocol.execute(context, tokenHandler, false,
                new LibBaseProtocol.CallBack() {
                    @Override
                    public void onStart() {
                        startProgressBar();
                    }

                    @Override
                    public boolean onUseBufferDataAndCancelNetwork(
                            Object cacheObject) {
                        return false;
                    }

                    @Override
                    public void onSuccess(boolean flag, String message,
                                          Object object) {
                        if (isCancelNetwork()) {
                            return;
                        }
                        closeProgressBar();
                        if (!flag) {
                            // A server-side refusal shows the server's message, and the user stays
                            // on the screen to try again.
                            ToastUtil.showStringToast(context, message);
                            return;
                        }
                        ToastUtil.showToast(R.string.order_refund_submit_success);
                        // The result code is set before finishing so the calling screen can tell
                        // that a refund was submitted.
                        setResult(RESULTCODE_ACT_DRAWBACK);
                        finishWithAnimation();
                    }

                    @Override
                    public boolean onFailure(int statusCode, Header[] headers,
                                             NetErrorEntity netErrorEntity) {
                        // The failure path mirrors getData. It returns true only after showing a
                        // message taken from the error entity.
                        closeProgressBar();
                        String msg = NetErrorEntity.getMsg(netErrorEntity);
                        if (CheckUtil.isEmpty(msg) == false) {
                            ToastUtil.showStringToast(msg);
                            return true;
                        }
                        return false;
                    }
                });
    }

}
