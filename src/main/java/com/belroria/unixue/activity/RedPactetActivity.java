/*
 * Lists paged red-packet course offers and lets the user share one to earn a reward. initView sets
 * up the action bar, starts loading a share thumbnail bitmap, wires the pull-to-refresh layout and
 * the adapter, then fetches page 0. getData is the single fetch path: a refresh replaces the
 * adapter data, a load-more appends and advances page only when rows arrive, and canLoadMore
 * blocks further load-more after a short page. Tapping an item's red-packet action stores it in
 * redsEntity and opens the share dialog, whose callbacks call performShare with that entity.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.belroria.unixue.R;
import com.belroria.unixue.adapters.RedPactetGridAdapter;
import com.belroria.unixue.config.ShareConfig;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.dao.UserDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.dialog.MyShareDialog;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.RedsEntity;
import com.belroria.unixue.entity.User;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.RedsProtocol;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DialogUtil;
import com.belroria.unixue.util.ShareUtil;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.refreshlayout.BGANormalRefreshViewHolder;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.apache.http.Header;

/**
 * 分享好课领红包
 */
public class RedPactetActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.rl_refresh)
    BGARefreshLayout rlListviewRefresh;
    @Bind(R.id.listview_two)
    ListView listview_two;
    @Bind(R.id.hint_view_head)
    View hint_view_head;
    /**
     * Cleared once a page returns fewer than DEFALUTSIZE rows; set again when a refresh starts.
     */
    boolean canLoadMore = true;
    int DEFALUTSIZE = 20;//默认一页多少条数据
    /**
     * Index of the last page shown. Load-more asks for page + 1 and increments page only when rows
     * come back, so an empty or failed load-more retries the same page next time.
     */
    int page = 0;
    RedPactetGridAdapter adapter;
    /**
     * Filled asynchronously by the image loader; it stays null if loading fails or if the user
     * shares before it completes, and ShareUtil gets whatever it holds at share time.
     */
    Bitmap top_bitmap = null;
    /**
     * Used as the share body both here and in the extras sent to the browser page.
     */
    String shareContent = new String("好教育在身边，分享好课领红包，多一个朋友观看多得一个红包，下载app随时提现");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpacket);
        ButterKnife.bind(this);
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
        setActionBarBg(getResources().getColor(R.color.browser_title_bg));
        setActionBarTitle("分享好课领红包");
        // Not logged in opens the login screen; otherwise opens the user's own red-packet list.
        setActionBarRightTxt(R.string.act_my_redpactet, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!Deeper.isIsLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityWithAnimation(intent);
                } else {
                    Intent intent = new Intent(context, MyRedPactetActivity.class);
                    startActivityWithAnimation(intent);
                }
            }
        });

        String imgUrl = "http://images.app.example/static/upimgs/20160121_share.png@120w_1e";
        //加载网络图片 ---》bitmap （share 只能用 bitmap）
        ImageLoader.getInstance().loadImage(imgUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                top_bitmap = bitmap;
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        rlListviewRefresh.setDelegate(this);
        BGANormalRefreshViewHolder br = new BGANormalRefreshViewHolder(this, true);
        br.setHeadTextColor(res.getColor(R.color.white));
        rlListviewRefresh.setRefreshViewHolder(br);


        adapter = new RedPactetGridAdapter(this);
        adapter.setListener(listener);
        listview_two.setAdapter(adapter);
        // Reset so the first fetch starts from page 0, matching what a pull-to-refresh does.
        page = 0;
        getData(true, page);
    }

    /**
     * 分享
     */
    private void performShare(SHARE_MEDIA shareMedia) {
        // Without a login nothing is shared; the user is sent to the login screen.
        if (!Deeper.isIsLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityWithAnimation(intent);
        } else {
            //得到用户手机号
            LoginInfoDao dao = new LoginInfoDao();
            LoginInfEntity bean = dao.findFirst(LoginInfEntity.class);
            UserDao userDao = new UserDao();
            User user = userDao.getUserByUserId(bean.getUser_id());
            String shareTitle = redsEntity.getRed_desc();
            // The link combines the selected entry's course id with the logged-in user's mobile
            // number, so redsEntity must already be set by a tap on an item.
            String shareUrl = "http://www.app.example:8081/course/" + redsEntity.getCourse_id() + "/phone/" + user.getMobile();

            // Only the WeChat Moments target gets a trailing newline on the title; the plain
            // WeChat share keeps it unchanged.
            if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareTitle = shareTitle + "\n";
            }

            ShareUtil shareUtil = new ShareUtil(this, shareTitle, shareContent, shareUrl, top_bitmap, "");
            shareUtil.share(shareMedia);

        }
    }

    /**
     * Stops any running refresh or load-more indicator when the page goes to the background.
     */
    @Override
    protected void onPause() {
        if (rlListviewRefresh != null) {
            rlListviewRefresh.endRefreshingAndLoadingMore();
        }
        super.onPause();
    }

    /**
     * Shows the hint header in place of the list when the adapter holds no rows. It runs only
     * after a successful fetch, so a failed first fetch leaves the layout's initial visibility.
     */
    public void initHintTopview() {
        if (!CheckUtil.isEmpty(adapter) && adapter.getCount() > 0) {
            hint_view_head.setVisibility(View.GONE);
            rlListviewRefresh.setVisibility(View.VISIBLE);
        } else {
            hint_view_head.setVisibility(View.VISIBLE);
            rlListviewRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 0;
        getData(true, page);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true leaves the footer loading until getData's callback ends it; returning
        // false ends it here at once.
        if (canLoadMore) {
            getData(false, page + 1);
            return true;
        } else {
            rlListviewRefresh.endLoadingMore();
            return false;
        }
    }

    /**
     * isRefresh chooses between replacing and appending the data; _page is the page asked from the
     * server, with DEFALUTSIZE rows per page.
     */
    private void getData(final boolean isRefresh, int _page) {
        RedsProtocol protocol = new RedsProtocol(_page, DEFALUTSIZE);
        protocol.execute(context, false, new LibBaseProtocol.CallBack() {
            @Override
            public void onStart() {
                // Only a refresh shows the spinner and re-enables load-more; a load-more already
                // shows its own footer.
                if (isRefresh) {
                    rlListviewRefresh.beginRefreshing();//显示下拉刷新的圈圈
                    canLoadMore = true;
                }
            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object o) {
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String responseStr, Object t) {
                if (isCancelNetwork())
                    return;
                // Both indicators are ended before the result is checked, so neither stays visible
                // after an unsuccessful response.
                rlListviewRefresh.endRefreshingAndLoadingMore();
                if (isSuccess) {
                    List<RedsEntity> list_temp = (List<RedsEntity>) t;
                    // Example with DEFALUTSIZE 20: a page of 20 rows keeps load-more on, while 13
                    // rows or none turns it off.
                    if (CheckUtil.isEmpty(list_temp) || list_temp.size() < DEFALUTSIZE)//表示没有数据了...
                        canLoadMore = false;
                    else
                        canLoadMore = true;

                    if (isRefresh) {
                        adapter.resetData(list_temp);
                        listview_two.setSelection(0);//下拉刷新后回到顶部
                    } else {
                        // An empty append leaves page unchanged, so the page counter tracks only
                        // the pages that added rows.
                        if (!CheckUtil.isEmpty(list_temp)) {
                            adapter.addData(list_temp);
                            page++;
                        }
                    }
                    initHintTopview();
                }
            }

            @Override
            public boolean onFailure(int statusCode, org.apache.http.Header[] headers, NetErrorEntity netErrorEntity) {
                // Returns true only when a message was shown as a toast, false when the error
                // carried none.
                rlListviewRefresh.endRefreshingAndLoadingMore();
                boolean result = false;
                String msg = NetErrorEntity.getMsg(netErrorEntity);
                if (!CheckUtil.isEmpty(msg)) {
                    ToastUtil.showStringToast(msg);
                    result = true;
                }
                return result;
            }
        });
    }

    /**
     * Entry whose red-packet action was tapped last; performShare reads it when a share target is
     * picked.
     */
    RedsEntity redsEntity;
    MyShareDialog.ClickListener myShareDialogClickListener = new MyShareDialog.ClickListener() {
        @Override
        public void shareWX() {
            performShare(SHARE_MEDIA.WEIXIN);
        }

        @Override
        public void shareWXPYQ() {
            performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    };
    /**
     * redClick opens the share dialog for a non-empty entry; toH5PageClick opens the course's page
     * in the browser.
     */
    RedPactetGridAdapter.Listener listener = new RedPactetGridAdapter.Listener() {
        @Override
        public void redClick(RedsEntity orderEntity) {
            if (!CheckUtil.isEmpty(orderEntity)) {
                redsEntity = orderEntity;
                DialogUtil.getInstance().showMyShareDialog(context, true, myShareDialogClickListener);//显示分享dialog
            }
        }

        @Override
        public void toH5PageClick(RedsEntity orderEntity) {
            Intent intent = new Intent(context, BrowserActivity.class);
            int courseid = orderEntity.getCourse_id();
            // The page address is ShareConfig.RED_H5_SHOW with the course id appended; the title
            // and content extras let that page share the same text as the dialog.
            intent.putExtra("key_url", ShareConfig.RED_H5_SHOW + courseid);
            intent.putExtra("from", true);
            intent.putExtra("share_title", orderEntity.getRed_desc());
            intent.putExtra("share_content", shareContent);
            startActivityWithAnimation(intent);
        }
    };

}
