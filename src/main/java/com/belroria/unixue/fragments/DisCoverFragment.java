/*
 * A fragment that shows the discovery layout and turns taps on its seven entry rows into actions.
 * One row opens a scanner screen, and another opens a browser screen on the news address. The
 * remaining five rows only show a toast. The row fields are filled by the generated binder during
 * initView, and every tap arrives through viewClick.
 */
package com.belroria.unixue.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belroria.unixue.R;
import com.belroria.unixue.activity.BrowserActivity;
import com.belroria.unixue.net.UrlConstant;
import com.belroria.unixue.util.ToastUtil;
import com.zbar.scan.ScanCaptureActivity;

/**
 * 发现
 */
public class DisCoverFragment extends BaseLibFragment {
    @Bind(R.id.ll_left_lay) LinearLayout ll_left_lay;
    @Bind(R.id.ll_news_tendency) LinearLayout ll_news_tendency;
    @Bind(R.id.ll_crowdfunding) LinearLayout ll_crowdfunding;
    @Bind(R.id.ll_coursepool) LinearLayout ll_coursepool;
    @Bind(R.id.ll_competition) LinearLayout ll_competition;
    @Bind(R.id.ll_community_forum) LinearLayout ll_community_forum;
    @Bind(R.id.ll_recomment) LinearLayout ll_recomment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragement_discovery);
        // Binding comes after setContentView so the seven ids the binder requires are looked up in
        // the inflated discovery layout; if any id is missing, bind fails.
        ButterKnife.bind(this,mContentView);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onUserVisible(boolean isUserVisible) {}

    /**
     * One handler covers all seven ids, and the switch on getId picks the action; any id added
     * here also needs a case below.
     */
    @OnClick({R.id.ll_left_lay, R.id.ll_news_tendency, R.id.ll_crowdfunding, R.id.ll_coursepool, R.id.ll_competition, R.id.ll_community_forum,R.id.ll_recomment})
    public void viewClick(View view) {
        int vid = view.getId();
        Intent intent = new Intent();
        switch (vid) {
            case R.id.ll_left_lay:
                // The scanner is started directly through context, unlike the news entry, which
                // goes through startActivityWithAnimation.
                intent.setClass(context, ScanCaptureActivity.class);
                context.startActivity(intent);
                break;
            case R.id.ll_news_tendency:
                intent.setClass(context, BrowserActivity.class);
                // The "key_url" extra carries the address that BrowserActivity is given to load.
                intent.putExtra("key_url", UrlConstant.NEWS_URL);
                startActivityWithAnimation(intent);
                break;
            // These five cases fall through to one shared toast and start no activity.
            case R.id.ll_crowdfunding://众筹
            case R.id.ll_coursepool://课程池
            case R.id.ll_competition://竞赛
            case R.id.ll_community_forum://社区论坛
            case R.id.ll_recomment:
                ToastUtil.showToast(context, R.string.fragment_discover_not_open);
                break;
            // Ids not listed do nothing, and the Intent built above is discarded unused.
            default:
                break;
        }
    }
}
