/*
 * Shows the account balance line with the amount highlighted in red, sets up an action bar whose
 * back arrow closes the screen, and routes the submit button's clicks to this activity's onClick.
 * onCreate sets the layout before initView, so every findViewById lookup finds its view.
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

public class BalancePayActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_banlance,tv_balance_submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_pay);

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
        setActionBarTitle(R.string.act_balance_txt);
        tv_banlance = (TextView) findViewById(R.id.tv_banlance);
        tv_balance_submit = (TextView) findViewById(R.id.tv_balance_submit);
        // Runs after tv_banlance is looked up, because it writes into that view.
        getData();

        tv_balance_submit.setOnClickListener(this);
    }

    /**
     * The span starts at index 5 because the label before the amount, "账户余额：", is five characters
     * long. For "账户余额：2000元", only "2000元" is drawn red.
     */
    private void getData() {
        String txt= "账户余额：2000元";
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder builder = new SpannableStringBuilder(txt);
        builder.setSpan(redSpan, 5, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_banlance.setText(builder);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.tv_balance_submit:

                break;
        }
    }
}
