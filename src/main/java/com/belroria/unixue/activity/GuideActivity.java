/*
 * Start screen that moves on after 2000 ms or on the first tap on li_guide, whichever comes first.
 * The inEnter flag makes sure only the first of the two paths opens the next screen. When
 * SettingConfig reports a first launch, it opens SplashActivity, and otherwise MainActivity. It
 * finishes itself either way. onDestroy removes the pending delayed message, so a screen that is
 * already gone does not try to navigate.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.view.View;
import android.widget.LinearLayout;

import com.belroria.unixue.R;
import com.belroria.unixue.config.SettingConfig;

/**
 * 启动页
 */
public class GuideActivity extends BaseActivity {
    LinearLayout li_guide;
    final int TONEXTPAGE = 0;//开始下一个页面
    boolean inEnter = false;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TONEXTPAGE:
                    toNextPage();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MultiDex.install(this);
        setContentView(R.layout.activity_guide);
        initView();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeMessages(TONEXTPAGE);
        super.onDestroy();
    }

    @Override
    public void initView() {
        li_guide = (LinearLayout) findViewById(R.id.li_guide);
        li_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextPage();
            }
        });
        // Queues the automatic move, which onDestroy cancels if the activity ends first.
        mHandler.sendEmptyMessageDelayed(TONEXTPAGE, 2000);
    }

    public void toNextPage() {
        // Set before navigating, so a tap and the delayed message cannot both start an activity.
        if (!inEnter) {
            inEnter = true;
            boolean isfirst = SettingConfig.getIsFirstEnterAPP();
            if (isfirst) {
                Intent intent = new Intent(context, SplashActivity.class);
                startActivityWithAnimation(intent);
                finish();
            } else {
                Intent intent = new Intent(context, MainActivity.class);
                startActivityWithAnimation(intent);
                finish();
            }
        }
    }
}
