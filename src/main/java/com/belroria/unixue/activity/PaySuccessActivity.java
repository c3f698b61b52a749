/*
 * Shows a confirmation screen after a payment or a refund. initView finds three text views and
 * switches on an order status, 1 for payment and 2 for refund, to set the title, prompt and amount
 * line. setValue colours the amount part of that line red.
 */
package com.belroria.unixue.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belroria.unixue.R;

/**
 * 支付成功和退款成功
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the order status int, read with a default of 0.
     */
    public static final String KEY_PAY_INTENT = "key_pay_intent";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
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
        tv_prompt_success = (TextView) findViewById(R.id.tv_prompt_success);
        tv_true_money = (TextView) findViewById(R.id.tv_true_money);
        tv_pay_order = (TextView) findViewById(R.id.tv_pay_order);

        int  intOrderStatus = getIntent().getIntExtra(KEY_PAY_INTENT, 0);
        intOrderStatus =1;
        switch (intOrderStatus){
            case 1:// 支付成功
                setActionBarTitle(R.string.act_pay_success);
                tv_prompt_success.setText(R.string.act_pay_success);
                String pay_success= "实际付款："+"￥200.00";
                setValue(pay_success);
                break;
            case  2://退款成功
                setActionBarTitle(R.string.act_return_money);
                tv_prompt_success.setText(R.string.act_pay_success);
                String return_money="实际退款："+"￥200.00";
                setValue(return_money);
                break;
        }
        // This activity handles tv_pay_order's clicks itself and dispatches by view id in onClick.
        tv_pay_order.setOnClickListener(this);

    }
     /**
      * Assigned by findViewById in initView; setValue uses tv_true_money, so it must run after
      * that lookup.
      */
     TextView tv_prompt_success, tv_true_money, tv_pay_order;

    /**
     * The red span runs from index 5 to the end, which skips the five-character label. For
     * "实际付款：￥200.00" (length 12), the label takes indices 0 to 4 and "￥200.00" at 5 to 12 is red.
     * The refund label has the same length. The value must be at least 5 characters long, or
     * setSpan throws.
     */
    private void setValue(String value){

        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder builder = new SpannableStringBuilder(value);
        builder.setSpan(redSpan, 5, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_true_money.setText(builder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay_order:
                break;
        }

    }
}
