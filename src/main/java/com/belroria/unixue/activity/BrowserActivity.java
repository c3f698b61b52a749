/*
 * Shows a web page in a WebView and puts the page's own title in the action bar. A thin progress
 * bar tracks loading. The back arrow and the hardware back key both step back through the page
 * history before they close the screen. When opened with the from flag, a share button opens the
 * share dialog. Its WeChat and Moments callbacks both go through performShare, which shares the
 * page currently shown.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belroria.unixue.R;
import com.belroria.unixue.dialog.MyShareDialog;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DialogUtil;
import com.belroria.unixue.util.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 网页界面：打开 key_url 指定的网页，标题栏显示网页标题；
 * 从红包进入（from 为 true）时右侧有分享按钮，分享 share_title、share_content 和当前网页
 */
public class BrowserActivity extends BaseActivity {
    public static final String KEY_URL = "key_url";
    public static final String KEY_FROM = "from";
    public static final String KEY_SHARE_TITLE = "share_title";
    public static final String KEY_SHARE_CONTENT = "share_content";

    WebView wv_browser;
    ProgressBar pb_browser;
    String url;
    String shareTitle;
    String shareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        initView();
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra(KEY_URL);
        shareTitle = getIntent().getStringExtra(KEY_SHARE_TITLE);
        shareContent = getIntent().getStringExtra(KEY_SHARE_CONTENT);

        setActionBarLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        }, R.drawable.common_left_arrow);
        // The title starts blank and is filled by onReceivedTitle once the page reports one.
        setActionBarTitle("");
        // A missing extra defaults to false, so the share button only appears when a caller sets
        // the flag explicitly.
        if (getIntent().getBooleanExtra(KEY_FROM, false)) {
            setActionBarRightBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.getInstance().showMyShareDialog(context, true, shareClickListener);
                }
            }, R.drawable.walfare_share);
        } else {
            hideRightBar();
        }

        pb_browser = findById(R.id.pb_browser);
        wv_browser = findById(R.id.wv_browser);
        WebSettings settings = wv_browser.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面内的链接仍在本界面打开
        wv_browser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load the link itself rather than handing it to
                // another app, so history stays here and goBack can walk it.
                return false;
            }
        });
        wv_browser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb_browser.setProgress(newProgress);
                // The bar stays visible for any progress below 100 and is removed as soon as a
                // page reports 100, for example at 99 it still shows.
                pb_browser.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setActionBarTitle(title);
            }
        });
        if (!CheckUtil.isEmpty(url)) {
            wv_browser.loadUrl(url);
        }
    }

    MyShareDialog.ClickListener shareClickListener = new MyShareDialog.ClickListener() {
        @Override
        public void shareWX() {
            performShare(SHARE_MEDIA.WEIXIN);
        }

        @Override
        public void shareWXPYQ() {
            performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    };

    private void performShare(SHARE_MEDIA shareMedia) {
        // Prefers the address actually displayed, which changes after in-page navigation, and
        // falls back to the launch url when the WebView has no address yet.
        String shareUrl = CheckUtil.isEmpty(wv_browser.getUrl()) ? url : wv_browser.getUrl();
        ShareUtil shareUtil = new ShareUtil(this, shareTitle, shareContent, shareUrl, null, "");
        shareUtil.share(shareMedia);
    }

    /**
     * 网页能后退时后退，否则关闭界面
     */
    private void goBack() {
        // Both the action bar arrow and the back key end up here, so the two behave the same.
        if (wv_browser.canGoBack()) {
            wv_browser.goBack();
        } else {
            finishWithAnimation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Returning true consumes the back key, so the default finish does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The guard covers a destroy before initView assigned the view. destroy releases the
        // WebView's resources before the activity goes away.
        if (wv_browser != null) {
            wv_browser.destroy();
        }
        super.onDestroy();
    }
}
