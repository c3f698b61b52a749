/*
 * Shows the signed-in user's profile screen, with avatar, nickname and home location, plus entries
 * that open orders, favourites, courses, security, about and sharing. onCreate binds the layout's
 * views, and initView registers a location listener that keeps the address line current. Every
 * onResume reloads the user through GetUserInfoProtocol, stores the result in the shared
 * Deeper.user and draws it with setUserData. The first resume also shows a progress bar, which
 * closes once loading ends in any way or at once when no login record exists. Clicks on the bound
 * views all reach viewClick, which dispatches on view id.
 */
package com.belroria.unixue.activity;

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
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.entity.User;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.net.BaseProtocol;
import com.belroria.unixue.net.GetUserInfoProtocol;
import com.belroria.unixue.util.UnreadMsgUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Uses members not declared here, such as context, res, location_auto and tokenHandler, which come
 * from its base classes.
 */
public class MineActivity extends BaseLocationActivity {
    /**
     * These fields stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.tv_fra_mine_txt)
    TextView tvFraMineTxt;
    @Bind(R.id.tv_fra_mail)
    TextView tv_fra_mail;
    @Bind(R.id.tv_fra_mine_new)
    TextView tvFraMineNew;
    @Bind(R.id.ll_mine_wallet)
    LinearLayout ll_mine_wallet;
    @Bind(R.id.ll_mine_safe)
    LinearLayout llMineSafe;
    @Bind(R.id.ll_mine_opinion)
    LinearLayout llMineOpinion;
    @Bind(R.id.ll_mine_share)
    LinearLayout llMineShare;
    @Bind(R.id.ll_mine_about)
    LinearLayout llMineAbout;

    @Bind(R.id.iv_mine)
    ImageView iv_mine;
    @Bind(R.id.tv_nick)
    TextView tv_nick;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.ll_order)
    LinearLayout ll_order;
    @Bind(R.id.ll_fav)
    LinearLayout ll_fav;
    @Bind(R.id.ll_course)
    LinearLayout ll_course;

    @Bind(R.id.tv_balance)
    TextView tv_balance;

    /**
     * True only until the first onResume, so the progress bar is started once per activity
     * instance and not on every return to the screen.
     */
    boolean isFirst = true;
    /**
     * Set true whenever user loading ends, whether by success, server error, failure or no login
     * record; the handler closes the bar only while it is true.
     */
    boolean isFinishUser = false;
    /**
     * The share service is looked up under a fixed descriptor; share() sets platforms and content
     * on it again each time it runs.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so work triggered by message 1000 runs on the UI thread.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each outcome of the user request sets isFinishUser before sending 1000, so this
                // check passes for those messages.
                case 1000:
                    if (isFinishUser) {
                        closeProgressBar();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because the views are looked up in it; initView then
        // relies on the bound fields.
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.ll_mine, R.id.ll_order, R.id.ll_fav, R.id.ll_course, R.id.ll_mine_safe, R.id.tv_fra_mail, R.id.ll_mine_share, R.id.ll_mine_about, R.id.ll_mine_wallet, R.id.ll_mine_opinion})
    public void viewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_mine:
                Intent intent_set = new Intent(context, SetActivity.class);
                // Settings open only when Deeper.user holds a loaded user; otherwise the tap does
                // nothing.
                if (!CheckUtil.isEmpty(Deeper.user)) startActivityWithAnimation(intent_set);
                break;
            case R.id.ll_order:
                Intent intentOrder = new Intent(context, MyOrderActivity.class);
                // Asks the order screen to show all orders.
                intentOrder.putExtra(MyOrderActivity.KEY_SHOW_ORDER, MyOrderActivity.KEY_SHOW_ORDER_ALL);
                startActivityWithAnimation(intentOrder);
                break;
            case R.id.ll_fav:
                toClassColeection();
                break;
            case R.id.ll_course:

                startActivityWithAnimation(new Intent(context, MyClassActivity.class));

                break;
            case R.id.tv_fra_mail:
                // Shows a fixed toast and opens no screen.
                ToastUtil.showStringToast("暂无未读消息！");
                break;
            case R.id.ll_mine_safe:
                startActivityWithAnimation(new Intent(context, SafeActivity.class));
                break;
            case R.id.ll_mine_share:
                share();
                break;
            case R.id.ll_mine_about:
                // Uses plain startActivity, without the transition the other entries get.
                startActivity(new Intent(context, AboutActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * @see <P>分享到微信 微信朋友 </P>
     */
    private void share() {

        // When not logged in, the user is prompted and sent to LoginActivity instead of sharing.
        if (!Deeper.isIsLogin()) {
            ToastUtil.showStringToast("请先登录！");
            startActivityWithAnimation(new Intent(context, LoginActivity.class));
        } else {
            // The launcher icon is decoded as the share image; if decoding gives nothing, both
            // contents are shared without an image.
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);

            // Two WeChat handlers are registered with the same credentials: this one for chats,
            // the next one (setToCircle) for Moments.
            UMWXHandler wxHandler = new UMWXHandler(context, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
            wxHandler.addToSocialSDK();
            // 支持微信朋友圈
            UMWXHandler wxCircleHandler = new UMWXHandler(context, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
            wxCircleHandler.setToCircle(true);
            wxCircleHandler.addToSocialSDK();

            //  去除新浪微博和腾讯微博
            mController.getConfig().removePlatform(SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT);

            // 微信
            WeiXinShareContent weixinContent = new WeiXinShareContent();
            // The chat and Moments contents get the same title, text and link resources.
            weixinContent.setTitle(res.getString(R.string.title_share));
            weixinContent.setShareContent(res.getString(R.string.content_share));
            weixinContent.setTargetUrl(res.getString(R.string.share_url));
            if (!CheckUtil.isEmpty(bitmap))
                weixinContent.setShareImage(new UMImage(context, bitmap));
            mController.setShareMedia(weixinContent);
            // 朋友圈
            CircleShareContent circleMedia = new CircleShareContent();
            circleMedia.setShareContent(res.getString(R.string.content_share));
            circleMedia.setTitle(res.getString(R.string.title_share));
            circleMedia.setTargetUrl(res.getString(R.string.share_url));

            if (!CheckUtil.isEmpty(bitmap))
                circleMedia.setShareImage(new UMImage(context, bitmap));
            mController.setShareMedia(circleMedia);

            // 不同平台分享同一内容
            mController.openShare(this, new SocializeListeners.SnsPostListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {
                    // Any other code counts as failure and is logged with the code.
                    if (i == 200) {
                        //  200 为成功
                        ToastUtil.showStringToast("分享成功");
                        LogUtil.d("share", "========分享成功=======");
                    } else {
                        ToastUtil.showStringToast("分享失败");
                        LogUtil.d("share", "========分享失败=======eCode===>" + i);
                    }
                }
            });
        }

    }

    /**
     * Opens the collection screen, passing 0 under the "KEY_select_seg" extra.
     */
    private void toClassColeection() {
        Intent intent_class = new Intent(context, CollectInstitutionActivity.class);
        intent_class.putExtra("KEY_select_seg", 0);
        startActivityWithAnimation(intent_class);
    }

    @Override
    public void initView() {
        // Starts the new-message badge at a count of 0 and hides the mail entry.
        UnreadMsgUtil.ShowUnredMsg(tvFraMineNew, 0);
        tv_fra_mail.setVisibility(View.GONE);
        // Hands the listener to the base class, whose location results reach handleLocation.
        setListener(listener);
    }

    LocationChangeListener listener = new LocationChangeListener() {

        @Override
        public void locationChange(LocationEntity locattemp) {

        }

        // Each location result refreshes the current location first and then redraws the address
        // line from it.
        @Override
        public void handleLocation(LocationEntity locattemp, boolean isFrist) {
            initCurrentLocation();
            initLocation();
        }
    };

    /**
     * The address shows only when the current location is valid and both city and district are
     * non-empty; a valid location with a city but an empty district hides the line.
     */
    public void initLocation() {
        if (currentLocationIsValid()) {
            if (!CheckUtil.isEmpty(location_auto.getCity()) && !CheckUtil.isEmpty(location_auto.getDistrict())) {
                // City and district are joined directly after the label, with no separator.
                tv_address.setText("常住地：" + location_auto.getCity() + location_auto.getDistrict());
                tv_address.setVisibility(View.VISIBLE);
            } else {
                tv_address.setVisibility(View.GONE);
            }
        } else {
            tv_address.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume shows the bar; later resumes reload without it.
        if (isFirst) {
            startProgressBar();
            isFirst = false;
        }
        // Runs on every resume, so the profile and address refresh after returning from another
        // screen.
        getUserData();
        initLocation();
    }

    private void getUserData() {
        LoginInfoDao loginInfoDao = new LoginInfoDao();
        // Only the first stored login record is used; with none, loading counts as finished, the
        // bar closes and no request is sent.
        LoginInfEntity loginInfEntity = loginInfoDao.findFirst(LoginInfEntity.class);
        if (loginInfEntity == null) {
            isFinishUser = true;
            closeProgressBar();
            return;
        }
        GetUserInfoProtocol protocol = new GetUserInfoProtocol(loginInfEntity.getUser_id());
        protocol.execute(tokenHandler, new BaseProtocol.CallBack() {

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                return false;
            }

            @Override
            public void onStart() {
                // Cleared at request start so a 1000 message arriving before the result does not
                // close the bar early.
                isFinishUser = false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object object) {
                // When isCancelNetwork reports true, the result is dropped without closing the bar
                // or setting isFinishUser.
                if (isCancelNetwork())
                    return;
                // The bar is closed as soon as a result arrives; the 1000 message sent afterwards
                // closes it again through the handler.
                closeProgressBar();
                if (isSuccess) {
                    // Stored even when the result is null, which replaces any earlier user and
                    // turns off the settings entry.
                    Deeper.user = (User) object;
                    if (CheckUtil.isEmpty(Deeper.user)) {
                        isFinishUser = true;
                        handle.sendEmptyMessage(1000);
                    } else {
                        setUserData(Deeper.user);
                        isFinishUser = true;
                        handle.sendEmptyMessage(1000);
                    }
                } else {
                    // Shows the message the server returned for the failed request.
                    ToastUtil.showStringToast(msg);
                    isFinishUser = true;
                    handle.sendEmptyMessage(1000);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A network failure shows no toast; it only ends loading.
                isFinishUser = true;
                handle.sendEmptyMessage(1000);
            }
        });
    }

    /**
     * Draws avatar and nickname; an empty user leaves both views as they were.
     */
    private void setUserData(User _user) {
        if (!CheckUtil.isEmpty(_user)) {
            if (!CheckUtil.isEmpty(_user.getIcon())) {
                // The icon path is turned into a full URL, and ImageLoader loads it into iv_mine
                // without blocking this call.
                ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(_user.getIcon()), iv_mine, DisplayImageOptionsUtil.createDisplayImageOptions(0, true, true, 92));
            } else {
                // Clears the avatar so an earlier image does not stay when the user has no icon.
                iv_mine.setImageBitmap(null);
            }
            if (!CheckUtil.isEmpty(_user.getNick())) {
                tv_nick.setText(_user.getNick());
            } else {
                // Fallback text for a user with no nickname.
                tv_nick.setText("无昵称");
            }
        }
    }

}
