/*
 * Shows the details of one withdrawal or order record in a fixed grid of a title row and five
 * key/value rows. The KEY_ORDER_TYPE extra picks the mode: the cash mode fills the rows directly
 * from an AdvanceResultEntity and account number passed in the bundle, while the order mode
 * requests an OrderHistoryEntity through OrderBillProtocol and fills the rows in
 * initOrderHistoryEntity once the callback succeeds. Both the action-bar arrow and the back key
 * leave through toPrePage, which posts AdvanceSuccessEvent on the inherited eventBus before
 * finishing.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.AdvanceResultEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.OrderHistoryEntity;
import com.belroria.unixue.entity.entityenum.AccountTypeEnum;
import com.belroria.unixue.entity.entityenum.OrderHistoryTypeEnum;
import com.belroria.unixue.event.AdvanceSuccessEvent;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.OrderBillProtocol;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.util.MoneyUtility;
import com.belroria.unixue.util.NumberUtil;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.util.ToastUtil;

import org.apache.http.Header;

public class AdvanceResultActivity extends BaseEventActivity {



    /**
     * Extra that selects the mode; its value is compared case-insensitively with the two constants
     * below.
     */
    public static final String KEY_ORDER_TYPE = "KEY_ORDER_TYPE";
    public static final String KEY_ORDER_TYPE_GETCASH = "key_order_type_getcash";
    public static final String KEY_ORDER_TYPE_GETORDER = "key_order_type_getorder";

    /**
     * KEY_NO and KEY_RESULTENTITY are read only in the cash mode, KEY_ORDER_ID and
     * KEY_ORDER_SEARCH_TYPE only in the order mode.
     */
    public static final String KEY_NO = "NO";
    public static final String KEY_RESULTENTITY = "ResultEntity";

    public static final String KEY_ORDER_ID = "key_order_id";
    public static final String KEY_ORDER_SEARCH_TYPE = "key_order_search_type";


    @Bind(R.id.tv_title_key)
    TextView tv_title_key;
    @Bind(R.id.tv_title_vaule)
    TextView tv_title_vaule;
    @Bind(R.id.tv_item1_key)
    TextView tv_item1_key;
    @Bind(R.id.tv_item1_value)
    TextView tv_item1_value;
    @Bind(R.id.tv_item2_key)
    TextView tv_item2_key;
    @Bind(R.id.tv_item2_value)
    TextView tv_item2_value;
    @Bind(R.id.tv_item3_key)
    TextView tv_item3_key;
    @Bind(R.id.tv_item3_value)
    TextView tv_item3_value;
    @Bind(R.id.tv_item4_key)
    TextView tv_item4_key;
    @Bind(R.id.tv_item4_value)
    TextView tv_item4_value;
    @Bind(R.id.tv_item5_key)
    TextView tv_item5_key;
    @Bind(R.id.tv_item5_value)
    TextView tv_item5_value;
    @Bind(R.id.li_item4)
    LinearLayout li_item4;

    public String order_type = KEY_ORDER_TYPE_GETCASH;
    public String enter_type = "cash";

    public String order_id ;
    public String order_search_type ;

    AdvanceResultEntity entity;
    String accountNO;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_result);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        setActionBarLeftBtn(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toPrePage();
            }
        }, R.drawable.common_left_arrow);
        setActionBarTitle(R.string.act_advance_desc);

        Bundle bd = getIntent().getExtras();

        // KEY_ORDER_TYPE_GETCASH is passed as the fallback, so an intent without the extra lands
        // in the cash branch; a value matching neither constant fills no rows at all.
        order_type = BundleUtil.getStringFormBundle(bd,KEY_ORDER_TYPE,KEY_ORDER_TYPE_GETCASH);
        if (KEY_ORDER_TYPE_GETCASH.equalsIgnoreCase(order_type)) {
            enter_type = BundleUtil.getStringFormBundle(bd,AdvanceStep1Activity.KEY_ENTER_TYPE,"cash");
            entity = (AdvanceResultEntity) BundleUtil.getObjectFormBundle(bd,KEY_RESULTENTITY);
            accountNO = BundleUtil.getStringFormBundle(bd,KEY_NO);

            initLeftCashTitle();
            // Amount, creation time, expected time and order id come from the entity only when it
            // is present; tv_item3_value always gets a dash in this mode.
            if (!CheckUtil.isEmpty(entity)) {
                TextViewUtils.setText(tv_title_vaule, MoneyUtility.covertIntFenToStringYuanWith2w(entity.getAmt()) + "元");
                TextViewUtils.setText(tv_item2_value, DateUtil.getString(entity.getCreated()));
                TextViewUtils.setText(tv_item3_value, "---");
                TextViewUtils.setText(tv_item4_value, DateUtil.getString(entity.getExpect_time()));
                TextViewUtils.setText(tv_item5_value, entity.getOrder_id());
            }
            // Set outside the entity check, so the method label and accountNO are shown even when
            // no entity was passed.
            TextViewUtils.setText(tv_item1_value, "支付宝" + "  " + accountNO);
        } else if (KEY_ORDER_TYPE_GETORDER.equalsIgnoreCase(order_type)) {
            order_id = BundleUtil.getStringFormBundle(bd,KEY_ORDER_ID,"");
            order_search_type = BundleUtil.getStringFormBundle(bd,KEY_ORDER_SEARCH_TYPE,"");
            // The rows stay as laid out until the request answers; filling happens in the success
            // callback.
            addData(order_id,order_search_type);

        }


    }

    private void addData(String order_id, String order_search_type) {
        OrderBillProtocol protocol = new OrderBillProtocol(order_id, order_search_type);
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
            public void onSuccess(boolean isSuccess, String message, Object object) {
                // If the request was cancelled, the callback returns early and leaves the progress
                // bar as it is.
                if(isCancelNetwork()){
                    return ;
                }
                closeProgressBar();

                // On a reported failure only the message is toasted and the rows are left
                // unfilled.
                if(!isSuccess){
                    ToastUtil.showStringToast(message);
                    return ;
                }
                OrderHistoryEntity entity = (OrderHistoryEntity) object;
                initOrderHistoryEntity(entity);

            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity error) {

                    closeProgressBar();

                    // Returns true only when a non-empty error message was found and toasted.
                    boolean isHandle = false;
                    String msg = NetErrorEntity.getMsg(error);
                    if(!CheckUtil.isEmpty(msg)){
                        ToastUtil.showStringToast(msg);
                        isHandle = true;
                    }
                    return isHandle;



            }
        });
    }

    /**
     * Labels for a withdrawal; this also sets tv_title_key, so calling it after the title was set
     * replaces that title.
     */
    public void initLeftCashTitle() {
        TextViewUtils.setText(tv_title_key, "提取现金");
        TextViewUtils.setText(tv_item1_key, "提取方式");
        TextViewUtils.setText(tv_item2_key, "提取时间");
        TextViewUtils.setText(tv_item3_key, "到账时间");
        TextViewUtils.setText(tv_item4_key, "预计到帐时间");
        TextViewUtils.setText(tv_item5_key, "流水号");
    }

    /**
     * Labels for a purchase; leaves tv_title_key and tv_item4_key untouched, since the title comes
     * from the order type and the fourth row is hidden.
     */
    public void initLeftBuyTitle(){
        TextViewUtils.setText(tv_item1_key, "付款方式");
        TextViewUtils.setText(tv_item2_key, "下单时间");
        TextViewUtils.setText(tv_item3_key, "付款时间");
        TextViewUtils.setText(tv_item5_key, "流水号");
    }

    private void initOrderHistoryEntity(OrderHistoryEntity entity) {
        // An empty entity ends the page after a toast; this path bypasses toPrePage, so no
        // AdvanceSuccessEvent is posted.
        if (CheckUtil.isEmpty(entity)){
            ToastUtil.showStringToast("无效账单信息");
            finishWithAnimation();
        }else {
            OrderHistoryTypeEnum oe = OrderHistoryTypeEnum.getTypeByKey(entity.getOrder_type());
            // The enum's display value becomes the title, but the non-purchase branch below calls
            // initLeftCashTitle, which overwrites it with the fixed withdrawal title.
            TextViewUtils.setText(tv_title_key, oe.get_value());

            if (oe == OrderHistoryTypeEnum.Type_BUY) {
                li_item4.setVisibility(View.GONE);
                initLeftBuyTitle();
                // updated_at is a string; when present it is parsed to a long (0 if it cannot be
                // parsed) and formatted, otherwise the payment-time value is hidden.
                if(CheckUtil.isEmpty(entity.getUpdated_at())){
                    tv_item3_value.setVisibility(View.GONE);
                }else {
                    TextViewUtils.setText(tv_item3_value, DateUtil.getString(NumberUtil.parseLong(entity.getUpdated_at(),0L)));
                    tv_item3_value.setVisibility(View.VISIBLE);
                }

                AccountTypeEnum ae = AccountTypeEnum.getAccountTypeByKey(entity.getAccount_type());
                TextViewUtils.setText(tv_item1_value, ae.get_value());
            } else {
                // Any type other than Type_BUY is shown as a withdrawal, with dashes in both
                // arrival-time rows.
                this.initLeftCashTitle();
                TextViewUtils.setText(tv_item3_value, "---");
                TextViewUtils.setText(tv_item4_value, "---");
                TextViewUtils.setText(tv_item1_value, "支付宝" + "  " + entity.getAccount_no());
            }
            // These three rows are filled the same way for every order type.
            TextViewUtils.setText(tv_title_vaule, MoneyUtility.covertIntFenToStringYuanWith2w(entity.getAmt()) + "元");
            TextViewUtils.setText(tv_item2_value, DateUtil.getString(entity.getOrder_time()));
            TextViewUtils.setText(tv_item5_value, entity.getOrder_id());
        }

    }

    /**
     * The back key is consumed here so it goes through toPrePage like the arrow does; other keys
     * fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                toPrePage();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Posts the event before finishing so listeners on eventBus hear of it even as this activity
     * closes.
     */
    private void toPrePage() {
        eventBus.post(new AdvanceSuccessEvent());//发送
        finishWithAnimation();
    }
}
