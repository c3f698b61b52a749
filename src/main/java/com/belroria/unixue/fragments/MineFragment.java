/*
 * Builds the account page: a header with avatar, nickname and district, counters for balance, red
 * packets and courses, and rows that open other screens. onResume redraws from the login flag and
 * the user and account-book data already cached on Deeper, with no network call. onUserVisible
 * reloads the stored login record and, when logged in, starts two requests whose callbacks refresh
 * Deeper and the views. Both callbacks share isFinishUser and isFinishAccountinfo and post message
 * 1000 to handle, which hides the progress bar only once both have finished; an invalid token goes
 * through tokenHandler to the login screen.
 */
package com.belroria.unixue.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.activity.AboutActivity;
import com.belroria.unixue.activity.CollectInstitutionActivity;
import com.belroria.unixue.activity.FeedBackActivity;
import com.belroria.unixue.activity.LoginActivity;
import com.belroria.unixue.activity.MainActivity;
import com.belroria.unixue.activity.MyOrderActivity;
import com.belroria.unixue.activity.MyRedPactetActivity;
import com.belroria.unixue.activity.MyWalletActivity;
import com.belroria.unixue.activity.SafeActivity;
import com.belroria.unixue.activity.SetActivity;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.dialog.MyShareDialog;
import com.belroria.unixue.entity.AccountBookEntity;
import com.belroria.unixue.entity.CountEntity;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.User;
import com.belroria.unixue.event.LocationEvent;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.net.GetCountProtocol;
import com.belroria.unixue.net.GetUserInfoProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DialogUtil;
import com.belroria.unixue.util.IntentUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.ShareUtil;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.util.UnreadMsgUtil;
import com.belroria.unixue.widget.HeadSegmentButton;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.apache.http.Header;

/**
 * 我 的
 */
public class MineFragment extends BaseLibFragment {

    /**
     * These views are filled in by ButterKnife.bind in initView, so any code that touches them has
     * to run after initView.
     */
    @Bind(R.id.iv_mine)
    ImageView iv_mine;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_district)
    TextView tv_district;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.tv_bribery_money)
    TextView tv_bribery_money;
    @Bind(R.id.tv_lesson)
    TextView tv_lesson;
    @Bind(R.id.tv_login)
    TextView tv_login;
    @Bind(R.id.tv_set)
    TextView tv_set;
    @Bind(R.id.info_layout)
    LinearLayout info_layout;

    /**
     * Lets only the first getUserData call show the progress bar; later refreshes update quietly.
     */
    boolean isFirst = true;

    LoginInfoDao loginInfoDao;
    LoginInfEntity loginInfEntity;

    /**
     * Completion flags for the user-info and count requests; handle checks both before it hides
     * the progress bar.
     */
    boolean isFinishUser=false;
    boolean isFinishAccountinfo=false;

    /**
     * A snapshot taken when the fragment is constructed, refreshed in onResume; viewClick and
     * performShare gate on this copy, while ressetPageInfo asks Deeper directly.
     */
    boolean isLogin= Deeper.isIsLogin();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_mine);
        // Binding must follow setContentView, because ButterKnife looks the ids up inside
        // mContentView.
        ButterKnife.bind(this, mContentView);
        loginInfoDao = new LoginInfoDao();

    }


    /**
     * Switches between the logged-out look (only the login prompt shown) and the logged-in look
     * (settings entry and info block shown); onResume calls it on every resume, so it follows
     * login or logout done on other screens.
     */
    private void initLoginView(){
        tv_login.setVisibility(isLogin?View.GONE:View.VISIBLE);
        tv_set.setVisibility(isLogin?View.VISIBLE:View.GONE);
        info_layout.setVisibility(isLogin?View.VISIBLE:View.GONE);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onUserVisible(boolean isUserVisible) {
        ressetPageInfo();
    }

    @Override
    protected void onUserINVisible() {
        super.onUserINVisible();

    }

    /**
     * Re-reads the first stored login record before the requests, because getUserData takes the
     * user id from it.
     */
    private void ressetPageInfo() {
        loginInfEntity = loginInfoDao.findFirst(LoginInfEntity.class);
        if (Deeper.isIsLogin()) {
            getUserData();
            initLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the snapshot first, because the cached redraw and initLoginView below both
        // depend on it.
        isLogin = Deeper.isIsLogin();
        if (isLogin)
            resetInfo();

        initLoginView();
    }

    /**
     * Draws only from data cached on Deeper, so a resume shows the last fetched user and balances
     * without waiting for the network.
     */
    private void resetInfo() {
        initLocation();
        setUserData(Deeper.user);
        initBalancePrice(Deeper.accountBookList);
    }

    @OnClick({R.id.tv_balance, R.id.tv_bribery_money, R.id.tv_lesson, R.id.tv_sign, R.id.li_set,
            R.id.ll_wallet, R.id.ll_orders, R.id.ll_collct, R.id.ll_safe, R.id.ll_share,
            R.id.ll_comment, R.id.ll_about, R.id.ll_feed_back})
    public void viewClick(View view) {

        // Most rows first send a logged-out user to the login screen and return. tv_lesson,
        // ll_share, ll_feed_back, ll_comment and ll_about skip that check.
        switch (view.getId()) {
            case R.id.tv_balance:
                if (!isLogin) {
                    toLogin();
                    return;
                }
                startActivityWithAnimation(new Intent(context, MyWalletActivity.class));
                break;
            case R.id.li_set:
                if (!isLogin) {
                    toLogin();
                    return;
                }
                startActivityWithAnimation(new Intent(context, SetActivity.class));
                break;
            case R.id.tv_bribery_money:
                if (!isLogin) {
                    toLogin();
                    return;
                }
                startActivityWithAnimation(new Intent(context, MyRedPactetActivity.class));
                break;
            case R.id.tv_lesson:
                // Requires the fragment to be hosted by MainActivity; any other host makes this
                // cast throw.
                MainActivity activity = (MainActivity) getActivity();
                activity.toMyClass();
                break;
            case R.id.ll_wallet:
                if (!isLogin) {
                    toLogin();
                    return;
                }
                startActivityWithAnimation(new Intent(context, MyWalletActivity.class));
                break;
            case R.id.ll_orders:
                if (!isLogin) {
                    toLogin();
                    return;
                }
                Intent intentOrder = new Intent(context, MyOrderActivity.class);
                // Asks the order screen to open on the list of all orders.
                intentOrder.putExtra(MyOrderActivity.KEY_SHOW_ORDER, MyOrderActivity.KEY_SHOW_ORDER_ALL);
                startActivityWithAnimation(intentOrder);
                break;
            case R.id.ll_collct:
                if (!isLogin) {
                    toLogin();
                    return;
                }
                Intent intent_class = new Intent(context, CollectInstitutionActivity.class);
                // Opens the collection screen with the left segment selected.
                intent_class.putExtra(CollectInstitutionActivity.KEY_SELECT_SEG, HeadSegmentButton.SEGMENT_LEFT);
                startActivityWithAnimation(intent_class);

                break;
            case R.id.ll_safe:
                if (!isLogin) {
                    toLogin();
                    return;
                }
                startActivityWithAnimation(new Intent(context, SafeActivity.class));

                break;
            case R.id.ll_share:
                // The share dialog opens even when logged out; the login check happens later, in
                // performShare, once a platform is chosen.
                DialogUtil.getInstance().showMyShareDialog(context, false, myShareDialogClickListener);
                break;
            case R.id.ll_feed_back:
                startActivityWithAnimation(new Intent(context, FeedBackActivity.class));
                break;
            case R.id.ll_comment:
                Intent webintent = IntentUtil.getWebIntent("http://apk.hiapk.com/appinfo/com.belroria.unixue");
                startActivityWithAnimation(webintent);
                break;
            case R.id.ll_about:
                startActivityWithAnimation(new Intent(context, AboutActivity.class));
                break;
        }
    }

    /**
     * A plain jump to login, unlike the token-expiry path, which adds a WHERE_FROM extra.
     */
    public void toLogin() {
        Intent loginIntent = new Intent(context, LoginActivity.class);

        startActivityWithAnimation(loginIntent);
    }

    /**
     * Starts the user-info and count requests together; each callback sets its own flag, so the
     * progress bar waits for the slower one.
     */
    private void getUserData() {
        // Without a stored login record there is no user id to send, so neither request starts and
        // no progress bar is shown.
        if (CheckUtil.isEmpty(loginInfEntity)) {
            LogUtil.e("loginInfEntity is empty");
            return;
        }
        if (isFirst) {
            startProgressBar();
            isFirst=false;
        }

        GetUserInfoProtocol protocol = new GetUserInfoProtocol(loginInfEntity.getUser_id());
        protocol.execute(context, tokenHandler, new LibBaseProtocol.CallBack() {
            public void onStart() {
            }

            // Returning false means cached data never replaces the network call. This is where the
            // user flag is reset to false before a new answer arrives.
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                isFinishUser=false;
                return false;
            }

            public void onSuccess(boolean isSuccess, String msg, Object object) {
                // Once the request is cancelled, the callback returns before touching views, flags
                // or handle.
                if (isCancelNetwork()) {
                    return;
                }
                if (isSuccess) {
                    Deeper.user = (User) object;
                    // An empty user is still stored on Deeper, but the views are left unchanged;
                    // the flag and message are still sent so the progress bar can close.
                    if (CheckUtil.isEmpty(Deeper.user)) {
                        isFinishUser = true;
                        handle.sendEmptyMessage(1000);
                        return;
                    }
                    setUserData(Deeper.user);
                    isFinishUser = true;
                    handle.sendEmptyMessage(1000);
                } else {
                    ToastUtil.showStringToast(msg);
                    isFinishUser = true;
                    handle.sendEmptyMessage(1000);
                }


            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                isFinishUser = true;
                handle.sendEmptyMessage(1000);
                return true;
            }
        });

        // Account counts: the book list drives the balance and red-packet figures, and the same
        // answer carries the course count and the unread-message count.
        GetCountProtocol countProtocol = new GetCountProtocol();
        countProtocol.execute(context, tokenHandler, false, new LibBaseProtocol.CallBack() {
            @Override
            public void onStart() {
                // Resets the count flag when the request starts. Example: if user info finishes
                // first, isFinishUser is true but this flag is still false, so the message-1000
                // check leaves the progress bar up until the count finishes.
                isFinishAccountinfo=false;
            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object object) {
                if (isCancelNetwork()) {
                    return;
                }
                if(isSuccess){
                    CountEntity countEntity = (CountEntity) object;
                    // Caches the book list on Deeper so the next onResume can redraw balances
                    // without a request.
                    Deeper.accountBookList = countEntity.getBooks();
                    initBalancePrice(Deeper.accountBookList);
                    TextViewUtils.setText(tv_lesson, countEntity.getMy_course_num() + "\n我的课程");
                    // The unread badge view has no bound field, so it is looked up by id in
                    // mContentView on each success.
                    UnreadMsgUtil.ShowUnredMsg((TextView) mContentView.findViewById(R.id.tv_fra_mine_new), countEntity.getUnread_msg());
                }
                // Set even when isSuccess is false, so a failed count still lets the progress bar
                // close.
                isFinishAccountinfo=true;
                handle.sendEmptyMessage(1000);
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                isFinishAccountinfo=true;
                handle.sendEmptyMessage(1000);
                return true;
            }
        });

    }


    /**
     * Each counter shows its amount, a line break, then a fixed label; an empty book list shows 0
     * for both.
     */
    private void initBalancePrice(List<AccountBookEntity> accountBookList) {

        if (!CheckUtil.isEmpty(accountBookList)) {
            // The total and the red-packet amount are both summed by AccountBookEntity's helpers
            // and arrive already formatted as strings.
            String all_p = AccountBookEntity.getallPrice(accountBookList);
            String all_red = AccountBookEntity.getRedPrice(accountBookList);
            TextViewUtils.setText(tv_balance, all_p + "\n我的余额");
            TextViewUtils.setText(tv_bribery_money, all_red + "\n我的红包");
        }else {
            TextViewUtils.setText(tv_balance, "0\n我的余额");
            TextViewUtils.setText(tv_bribery_money, "0\n我的红包");
        }

    }

    /**
     * 分享
     */

    private void performShare(SHARE_MEDIA platform) {  //分享
        // Re-checks login here, because the share dialog is reachable while logged out; a
        // logged-out user gets a toast and the login screen, and nothing is shared.
        if (!isLogin) {
            ToastUtil.showStringToast(context.getString(R.string.act_tip_login));
            startActivityWithAnimation(new Intent(context, LoginActivity.class));
            return;
        }

        // The launcher icon becomes the share image, together with the share title and content
        // strings and a fixed link.
        Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
        ShareUtil shareUtil = new ShareUtil(context, res.getString(R.string.title_share), res.getString(R.string.content_share),
                "http://www.app-site.example/app.html", bitmap, "");
        shareUtil.share(platform);
    }

    /**
     * Maps the dialog's two buttons to the WEIXIN and WEIXIN_CIRCLE platforms and routes both
     * through performShare.
     */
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
     * Both request callbacks post message 1000 here; the progress bar closes on the first message
     * that finds both flags true.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    if(isFinishUser&&isFinishAccountinfo){
                        closeProgressBar();
                    }
                    break;

            }
        }
    };

    /**
     * Passed to both protocols so they can report an invalid token as MSG_TOKEN_INVALID.
     */
    Handler tokenHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TOKEN_INVALID://tokenError

                    // Skips opening login when a LoginActivity is already in Deeper's activity
                    // list, so both requests failing on the token do not stack two login screens.
                    if (!Deeper.isContainActivity(LoginActivity.class)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        // Tells LoginActivity the jump came from this page.
                        intent.putExtra(LoginActivity.WHERE_FROM, LoginActivity.FROM_MINE);
                        startActivityWithAnimation(intent);
                    }
                    break;
            }
        }

    };

    /**
     * Takes its data from initCurrentLocation and location_auto. It is called from onResume, from
     * visibility refresh and from location events.
     */
    public void initLocation() {
        initCurrentLocation();
        if (currentLocationIsValid()) {
            // Shows the district only when the location is valid and has both a city and a
            // district. Example: city "A" and district "B" give the text "AB" with no separator; a
            // missing district hides the line.
            if (CheckUtil.isEmpty(location_auto.getCity()) || CheckUtil.isEmpty(location_auto.getDistrict())) {
                tv_district.setVisibility(View.GONE);
            } else {
                tv_district.setVisibility(View.VISIBLE);
                tv_district.setText(location_auto.getCity() + location_auto.getDistrict());
            }
        } else {
            tv_district.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for an empty user. Otherwise it loads the avatar only when an icon path exists;
     * the image options use mine_img as the placeholder and pass the avatar view's current width.
     */
    private void setUserData(User _user) {
        if (CheckUtil.isEmpty(_user)) return;
        String iconurl = _user.getIcon();
        if (!CheckUtil.isEmpty(iconurl))
            ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(iconurl), iv_mine,
                    DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.mine_img, true, true, iv_mine.getWidth()));
        // A set nickname is shown in white; otherwise a default name string is shown in its own
        // default color.
        if (!CheckUtil.isEmpty(_user.getNick())) {
            tv_name.setText(_user.getNick());
            tv_name.setTextColor(res.getColor(R.color.white));
        } else {
            tv_name.setText(R.string.user_name_deafult);
            tv_name.setTextColor(res.getColor(R.color.user_name_deafult_color));
        }
    }

    /**
     * When a LocationEvent is delivered here, the district line is redrawn from the newest
     * location.
     */
    public void onEventMainThread(LocationEvent event) {
        initLocation();
    }

}
