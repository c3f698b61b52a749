/*
 * Lets a user rate and review a course from an order. The order comes in whole as an intent extra;
 * if it is missing, it is fetched by id. Either way, setTopData fills the course summary at the
 * top. Three star bars and a text box capped at 500 characters feed evaluate, which sends the
 * review. On success it posts one of two events, chosen by whether an order id was passed in, and
 * closes the screen.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.OrderEntity;
import com.belroria.unixue.entity.entityenum.ClassDataTypeEnum;
import com.belroria.unixue.event.CouseCommentSuccessEvent;
import com.belroria.unixue.event.CouseLiveCommentSuccessEvent;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.net.EvaluateCourseProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.OrderDetailProtocol;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.MoneyUtility;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.MyRatingBar;

import org.apache.http.Header;

/*
 * 课程评价
 */
public class CourseEvaluateActivity extends BaseEventActivity implements View.OnClickListener {
    /**
     * KEY_ORDER carries an OrderEntity that is used directly; KEY_ORDER_ID is the fallback for
     * fetching it, and its presence also picks the event posted after a successful review.
     */
    public static final String KEY_ORDER_ID = "KEY_order_id";
    public static final String KEY_ORDER = "key_order";
    ImageView iv_course_img, img_price;
    TextView tv_class_name, tv_class_price, tv_class_sell_num, tv_location, tv_distance, tv_forture, tv_age, tv_num;
    LinearLayout li_distance;
    EditText et_course;
    MyRatingBar starRatingBar_class, teach_StarRatingBar, starRatingBar_service;
    TextView tv_publish, tv_org_name, tv_num_restrict;
    OrderEntity orderEntity;
    String order_id;

    /**
     * Review length limit applied in the text watcher; the toast shown there repeats the number
     * 500 in its text.
     */
    private int maxnum = 500;
    private int thisnum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_course_evaluate);
        // STATE_ALWAYS_HIDDEN keeps the keyboard closed when the window gains focus, so it opens
        // only when the user taps the text box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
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
        setActionBarTitle(R.string.act_evaluate_class);
        iv_course_img = (ImageView) findViewById(R.id.iv_course_img);
        tv_class_name = (TextView) findViewById(R.id.tv_class_name);
        tv_class_price = (TextView) findViewById(R.id.tv_class_price);
        img_price = (ImageView) findViewById(R.id.img_price);
        tv_class_sell_num = (TextView) findViewById(R.id.tv_class_sell_num);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_forture = (TextView) findViewById(R.id.tv_forture);// 红包
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_num = (TextView) findViewById(R.id.tv_num);// 已售数目
        li_distance = (LinearLayout) findViewById(R.id.li_distance);
        et_course = (EditText) findViewById(R.id.et_course);
        starRatingBar_class = (MyRatingBar) findViewById(R.id.StarRatingBar_class);
        teach_StarRatingBar = (MyRatingBar) findViewById(R.id.teach_StarRatingBar);
        starRatingBar_service = (MyRatingBar) findViewById(R.id.StarRatingBar_service);

        /*
         * 自动自适应
         */
        starRatingBar_class.setAutoSpace(true);
        teach_StarRatingBar.setAutoSpace(true);
        starRatingBar_service.setAutoSpace(true);

        tv_publish = (TextView) findViewById(R.id.tv_publish);
        tv_num_restrict = (TextView) findViewById(R.id.tv_num_restrict);
        Bundle bd = getIntent().getExtras();

        order_id = BundleUtil.getStringFormBundle(bd, KEY_ORDER_ID);

        // A passed-in order skips the network request entirely; order_id is used only when the
        // order object is absent.
        orderEntity = (OrderEntity) BundleUtil.getObjectFormBundle(bd, KEY_ORDER);
        if (!CheckUtil.isEmpty(orderEntity)) {
            setTopData();
        } else {
            getData(order_id);
        }

        // Listeners are attached even before order data is present; evaluate guards against a
        // missing order.
        addListener();
    }

    private void getData(String order_id) {


        // With no order id nothing is requested, so the summary stays blank and evaluate later
        // returns early.
        if (!CheckUtil.isEmpty(order_id)) {
            OrderDetailProtocol orderDetailProtocol = new OrderDetailProtocol(order_id);

            orderDetailProtocol.execute(context, tokenHandler, false, new LibBaseProtocol.CallBack() {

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
                        if (!isSuccess) {
                            ToastUtil.showStringToast(msg);
                        } else {
                            // The fetched order replaces the field before setTopData reads it.
                            orderEntity = (OrderEntity) object;
                            setTopData();
                        }
                    }

                }

                @Override
                public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                    // Returns true only when it displayed the server's message itself.
                    closeProgressBar();
                    boolean hadhandle = false;
                    String msg = NetErrorEntity.getMsg(errorEntity);
                    if (!CheckUtil.isEmpty(msg)) {
                        ToastUtil.showStringToast(msg);
                        hadhandle = true;
                    }
                    return hadhandle;
                }
            });
        }


    }

    private void setTopData() {

        if (!CheckUtil.isEmpty(orderEntity)) {
            if (!CheckUtil.isEmpty(orderEntity.getCover_url())) {
                String orgLogoUrl = ImageUrlUtil.getUrl(orderEntity.getCover_url());
                ImageLoader.getInstance().displayImage(orgLogoUrl, iv_course_img,
                        DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg, true, true, (int) res.getDimension(R.dimen.corner_height)));
            }
            // Only an exact "Y" shows the label; INVISIBLE rather than GONE keeps its space in the
            // row.
            if ("Y".equals(orderEntity.getHas_reds())) {
                tv_forture.setVisibility(View.VISIBLE);
            } else {
                tv_forture.setVisibility(View.INVISIBLE);
            }
            // The distance block is never shown on this screen.
            li_distance.setVisibility(View.INVISIBLE);
            TextViewUtils.setText(tv_num, "已售" + orderEntity.getSold_num());
            TextViewUtils.setText(tv_class_name, orderEntity.getCourse_title());
            String ageInfo = CourseEntity.getAgeInfo(orderEntity.getAge_low(), orderEntity.getAge_high());
            TextViewUtils.setText(tv_age, ageInfo);
            // The sale price goes through MoneyUtility.covertYuanToString and gets a yuan sign in
            // front.
            TextViewUtils.setText(tv_class_price, "￥" + MoneyUtility.covertYuanToString(orderEntity.getSale_price()));
            // Exactly one of the price text and the price image is visible: the image when the
            // order's data type maps to YYTYK_Type, the text otherwise.
            tv_class_price.setVisibility(ClassDataTypeEnum.YYTYK_Type.equals(ClassDataTypeEnum.getClassDataNameByKey(orderEntity.getData_type())) ? View.GONE : View.VISIBLE);
            img_price.setVisibility(!ClassDataTypeEnum.YYTYK_Type.equals(ClassDataTypeEnum.getClassDataNameByKey(orderEntity.getData_type())) ? View.GONE : View.VISIBLE);

        }
    }

    private void addListener() {
        tv_publish.setOnClickListener(this);
        et_course.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Example: pasting up to 503 characters shows 503/500 and deletes characters 500
                // to 502. The setText call then runs this watcher again with 500 characters, which
                // updates the counter to 500/500 without entering the branch again.
                thisnum = s.length();
                tv_num_restrict.setText(thisnum + "/" + maxnum);
                if (thisnum > maxnum) {
                    et_course.setText(s.delete(maxnum, thisnum));
                    // Places the cursor at the end of the shortened text.
                    et_course.setSelection(s.length());
                    ToastUtil.showStringToast("评论不能超过500个字！");
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_publish:// 提评价
                evaluate();
                break;
        }
    }

    /**
     * 提评价
     */
    private void evaluate() {
        // Without a loaded order or course id the tap is ignored silently, e.g. while the order
        // fetch is pending or after it failed.
        if (CheckUtil.isEmpty(orderEntity) || CheckUtil.isEmpty(orderEntity.getCourse_id())) {
            return;
        }
        // Trimming makes input that is only whitespace count as empty.
        String content = et_course.getText().toString().trim();
        if (CheckUtil.isEmpty(content)) {
            ToastUtil.showStringToast("评论内容不能为空！");
        } else {
            // Ratings are read as doubles at tap time; their range is whatever MyRatingBar
            // reports.
            double class_rating = starRatingBar_class.getRatingValue();
            double teach_rating = teach_StarRatingBar.getRatingValue();
            double service_rating = starRatingBar_service.getRatingValue();
            EvaluateCourseProtocol evaluateCourseProtocol = new EvaluateCourseProtocol(orderEntity.getCourse_id(), content, class_rating, teach_rating,
                    service_rating, orderEntity.getOrder_id());
            evaluateCourseProtocol.execute(context, tokenHandler, false, new LibBaseProtocol.CallBack() {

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
                        if (!isSuccess) {
                            ToastUtil.showStringToast(msg);
                        } else {
                            ToastUtil.showStringToast("评论成功！");
                            // No order id in the intent posts CouseCommentSuccessEvent, while a
                            // passed id posts CouseLiveCommentSuccessEvent; either event goes out
                            // before the screen finishes.
                            if (CheckUtil.isEmpty(order_id))
                                eventBus.post(new CouseCommentSuccessEvent());
                            else
                                eventBus.post(new CouseLiveCommentSuccessEvent());
                            finishWithAnimation();
                        }
                    }

                }

                @Override
                public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                    closeProgressBar();
                    boolean hadhandle = false;
                    String msg = NetErrorEntity.getMsg(errorEntity);
                    if (!CheckUtil.isEmpty(msg)) {
                        ToastUtil.showStringToast(msg);
                        hadhandle = true;
                    }
                    return hadhandle;
                }
            });
        }
    }
}
