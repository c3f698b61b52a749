/*
 * Sets up the activity_no_class screen with a back button that closes it. The boolean extra under
 * KEY_FROM picks the title: true gives 直播课, and false or a missing extra gives 点播课.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.view.View;

import com.belroria.unixue.R;

public class NoClassActivity extends BaseActivity {
    public static final String KEY_FROM="from";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_class);
        initView();
        setActionBarLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },R.drawable.common_left_arrow);
    }

    @Override
    public void initView() {
        boolean from= getIntent().getBooleanExtra(KEY_FROM,false);
        setActionBarTitle(from?"直播课":"点播课");
    }
}
