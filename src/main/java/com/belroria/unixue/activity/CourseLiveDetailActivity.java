/*
 * Shows the detail screen for one course: a video player on top, three tabs below it and a bottom
 * bar with buy, share, collect and organisation actions. onCreate binds the views and builds the
 * tabs. Each onResume reloads the course from the server, and fillData pushes the result into the
 * collect label, the organisation bar, the buy state and the tabs. Picking a catalog item fetches
 * that section's video, which either plays in the embedded controller or opens in a separate live
 * player. Zooming, screen rotation and Back work together to move the controller between a
 * portrait container and a full-screen landscape container. Event-bus events from the payment and
 * comment screens move the buy state forward.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.ModelPagerAdapter;
import com.astuetz.PagerModelManager;
import com.astuetz.PagerSlidingTabStrip;
import com.belroria.unixue.R;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.dao.UserDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.dialog.MyShareDialog;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.CourseSectionEntity;
import com.belroria.unixue.entity.ESDKVideoEntity;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.OrderFBEntity;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.entity.PriceClassEntity;
import com.belroria.unixue.entity.RedsEntity;
import com.belroria.unixue.entity.User;
import com.belroria.unixue.entity.entityenum.ClassDataTypeEnum;
import com.belroria.unixue.entity.entityenum.CouseBuyTypeEnum;
import com.belroria.unixue.entity.entityenum.OrderStatusTypeEnum;
import com.belroria.unixue.entity.entityenum.OrgTypeEnum;
import com.belroria.unixue.event.CouseLiveCommentSuccessEvent;
import com.belroria.unixue.event.LivePaySuccessEvent;
import com.belroria.unixue.event.PlayingEvent;
import com.belroria.unixue.fragments.CouseLiveTab1Fragment;
import com.belroria.unixue.fragments.CouseLiveTab2Fragment;
import com.belroria.unixue.fragments.CouseLiveTab3Fragment;
import com.belroria.unixue.net.BuyCourseProtocol;
import com.belroria.unixue.net.CancelCourseProtocol;
import com.belroria.unixue.net.ClassDetailProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.TeachingProgramDetailProtocol;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.CodeMsgUtil;
import com.belroria.unixue.util.DialogUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.ShareUtil;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.VideoControllerView;
import com.belroria.unixue.widget.dragtoplayout.DragTopLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 在线课堂详情界面
 */
public class CourseLiveDetailActivity extends BaseEventActivity {

    @Bind(R.id.li_video)
    LinearLayout li_video;

    @Bind(R.id.li_appoint)
    LinearLayout li_appoint;

    @Bind(R.id.view_appoint_ver)
    View view_appoint_ver;

    @Bind(R.id.tv_collect)
    TextView tv_collect;


    @Bind(R.id.controlllerview)
    VideoControllerView controlllerview;

    @Bind(R.id.tabs)
    PagerSlidingTabStrip pagerSlidingTabStrip;

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Bind(R.id.li_bottom_video)
    LinearLayout li_bottom_video;

    @Bind(R.id.li_all)
    LinearLayout li_all;

    @Bind(R.id.tv_buy)
    TextView tv_buy;


    @Bind(R.id.drag_layout)
    DragTopLayout drag_layout;


    @Bind(R.id.bottom_left_iv)
    ImageView bottom_left_iv;

    @Bind(R.id.bottom_left_tv)
    TextView bottom_left_tv;

    @Bind(R.id.iv_feed_back)
    ImageView iv_feed_back;

    @Bind(R.id.view_bottom)
    LinearLayout view_bottom;

    /**
     * Holds the three tab fragments in the order getFragments builds them, and feeds them to
     * viewPager.
     */
    private ModelPagerAdapter adapter;

    /**
     * These are created inside getFragments during initView and are kept so that initView and
     * fillData can call into them. They are null before initView runs.
     */
    CouseLiveTab1Fragment orgIndexTab1Fragment;
    CouseLiveTab2Fragment orgIndexTab2Fragment;
    CouseLiveTab3Fragment orgIndexTab3Fragment;


    /**
     * Null until the first successful detail request. Most actions check it first and do nothing
     * while it is empty.
     */
    CourseEntity classDetailEntity;

    /**
     * Only the first fillData configures the player and fills the details tab. Later reloads from
     * onResume refresh only the catalog and the bottom bar.
     */
    boolean isFirstInit = true;
    /**
     * The player height in pixels while in portrait, read from a dimension resource.
     */
    int course_live_video_height;


    List<CourseSectionEntity> course_sections;

    /**
     * Set only by fillPlayerInfo. canPlay reports false until a section's video has been fetched.
     */
    ESDKVideoEntity currentPlayVideo = null;

    /**
     * Filled from the course detail or from a purchase that came back paid. toBuy hands it to the
     * comment screen.
     */
    String order_id;

    OrganizationEntity org;

    /**
     * The current purchase state. It picks both the text of the buy label and the branch toBuy
     * takes.
     */
    CouseBuyTypeEnum buyState = CouseBuyTypeEnum.CouseBuyNType;

    /**
     * Builds the buy label from the state's own text. Only the unbought state appends a price,
     * formatted with the course_bottom string, and only when a price class is loaded. Any other
     * state, or an unloaded course, shows the state text alone.
     */
    private void initBuyInfo(CouseBuyTypeEnum buyType) {
        buyState = buyType;
        String value = "";
        if (buyType == CouseBuyTypeEnum.CouseBuyNType) {
            if (!CheckUtil.isEmpty(classDetailEntity) && !CheckUtil.isEmpty(classDetailEntity.getCheapPriceClass())) {
                value = String.format(getString(R.string.course_bottom), classDetailEntity.getCheapPriceClass().getDianBoCoursePrice());
            }
        }
        tv_buy.setText(buyState.get_value() + value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_live_layout);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        // getDimension returns a float in pixels, and the cast truncates it.
        course_live_video_height = (int) res.getDimension(R.dimen.course_live_video_height);
        PagerModelManager factory = new PagerModelManager();
        // The titles and the fragments are added in matching order, so tab 0 is the catalog, tab 1
        // the details and tab 2 the materials.
        factory.addCommonFragment(getFragments(), getTitles());

        adapter = new ModelPagerAdapter(getSupportFragmentManager(), factory);

        viewPager.setAdapter(adapter);
        pagerSlidingTabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        orgIndexTab1Fragment.setOnitemclickLister(cataLogOnItemClickLister);

        // The course id comes from the key_course_id extra. onResume runs after onCreate, so the
        // id is set before getClassDetailData first uses it.
        course_id = BundleUtil.getLongFormBundle(getIntent().getExtras(), "key_course_id");
        // The course is not loaded yet, so this shows the unbought text with no price.
        initBuyInfo(CouseBuyTypeEnum.CouseBuyNType);
        li_appoint.setVisibility(View.GONE);
        view_appoint_ver.setVisibility(View.GONE);

        // The bottom-left slot is set up as a share button.
        bottom_left_tv.setText(R.string.share);
        bottom_left_iv.setImageResource(R.drawable.class_live_share);
    }

    long course_id;


    /**
     * An event-bus subscriber for a posted Boolean. It turns touch handling on the drag layout on
     * when true and off when false.
     */
    public void onEvent(Boolean touchMode) {
        drag_layout.setTouchMode(touchMode);
    }

    /**
     * Orders the loaded course using its cheapest price class. It returns without a request when
     * either the course or the price class is missing.
     */
    private void toBuyCourse() {
        if (!CheckUtil.isEmpty(classDetailEntity)) {
            PriceClassEntity priceClassEntity = classDetailEntity.getCheapPriceClass();
            if (CheckUtil.isEmpty(priceClassEntity)) {
                return;
            }
            BuyCourseProtocol protocol = new BuyCourseProtocol(classDetailEntity.getId(), 1, priceClassEntity.getId());
            protocol.execute(context, tokenHandler, false, new LibBaseProtocol.CallBack() {
                @Override
                public void onStart() {
                    startProgressBar();
                }

                @Override
                public boolean onUseBufferDataAndCancelNetwork(Object object) {
                    return false;
                }

                @Override
                public void onSuccess(boolean isSuccess, String msg, Object object) {
                    // When the request was cancelled, the result is ignored and the screen is left
                    // untouched.
                    if (!isCancelNetwork()) {
                        closeProgressBar();
                        if (!isSuccess) {
                            ToastUtil.showStringToast(context, msg);
                        } else {
                            OrderFBEntity orderFBEntity = (OrderFBEntity) object;
                            // Only a paid status stores the order id and moves to the bought
                            // state. Any other status leaves the state as it was and shows
                            // nothing.
                            if (orderFBEntity.getType() == OrderStatusTypeEnum.StatusPaid) {//已经付款 生成订单
                                order_id = orderFBEntity.getOrder_id();
                                initBuyInfo(CouseBuyTypeEnum.CouseBuyPType);
                            }
                        }
                    }
                }

                @Override
                public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                    closeProgressBar();
                    // A server message, when there is one, is shown as a toast. With no message
                    // the method returns false, meaning the failure was not handled here.
                    String msg = NetErrorEntity.getMsg(errorEntity);
                    boolean handled = false;
                    if (!CheckUtil.isEmpty(msg)) {
                        ToastUtil.showStringToast(msg);
                        handled = true;
                    }
                    return handled;
                }
            });
        }
    }

    /**
     * Marks the course as bought once payment reports success. The next detail reload in onResume
     * then sets buyState again from the server's has_buy.
     */
    public void onEventMainThread(LivePaySuccessEvent event) {
        initBuyInfo(CouseBuyTypeEnum.CouseBuyPType);
    }

    /**
     * Marks the course as commented once the comment screen reports success.
     */
    public void onEventMainThread(CouseLiveCommentSuccessEvent event) {
        initBuyInfo(CouseBuyTypeEnum.CouseBuyFType);
    }

    /**
     * A user who is not logged in is always sent to login. An unbought course with a positive sale
     * price opens the payment screen. A zero price orders directly through toBuyCourse; a course
     * with no price class, or not loaded yet, orders nothing. A bought course opens the comment screen with order_id. An already commented
     * course only shows a toast.
     */
    private void toBuy() {
        if (!Deeper.isIsLogin()) {
            toLogin();
        } else {
            switch (buyState) {
                case CouseBuyNType://如果是未购买 跳到支付界面
                    if (CheckUtil.isEmpty(classDetailEntity)) {
                        break;
                    }
                    PriceClassEntity priceClassEntity = classDetailEntity.getCheapPriceClass();

                    double salePrice = 0.0;
                    if (!CheckUtil.isEmpty(priceClassEntity)) {
                        salePrice = priceClassEntity.getSale_price();
                    }
                    // Any sale price above zero goes to the payment screen, and a price of 0.0
                    // goes through toBuyCourse instead. salePrice is above zero only when it was
                    // read from priceClassEntity, so that object is non-null in this branch.
                    if (salePrice > 0) {
                        // The extras carry the course and the chosen price class to
                        // BuyCourseActivity, which uses them for the order.
                        Intent intent = new Intent(context, BuyCourseActivity.class);
                        intent.putExtra("key_course_id", classDetailEntity.getId());
                        intent.putExtra("key_mode_id", priceClassEntity.getId());
                        intent.putExtra("key_mode", priceClassEntity.getMode_name());
                        intent.putExtra("key_course_price", priceClassEntity.getPrice());
                        intent.putExtra("key_course_sold_orice", priceClassEntity.getSale_price());
                        intent.putExtra("key_course_title", classDetailEntity.getTitle());
                        intent.putExtra("key_course_start_time", classDetailEntity.getStart_time());
                        intent.putExtra("key_course_data_type", classDetailEntity.getData_type());
                        intent.putExtra("key_org_name", classDetailEntity.getOrg().getShop_name());
                        intent.putExtra("key_course_logo", classDetailEntity.getCourse_logo());
                        intent.putExtra("KEY_org_user_id", classDetailEntity.getOrg_user_id());
                        intent.putExtra("key_org_logo", classDetailEntity.getOrg().getOrg_logo());

                        startActivityWithAnimation(intent);
                    } else {
                        toBuyCourse();
                    }
                    break;
                case CouseBuyPType://已购买  不跳到完善信息界面 直接去发表评论
                    Intent intent_comment = new Intent(context, CourseEvaluateActivity.class);//评论界面
                    // order_id stays null if neither the detail nor a paid purchase supplied one.
                    intent_comment.putExtra("KEY_order_id", order_id);
                    startActivityWithAnimation(intent_comment);
                    break;
                case CouseBuyFType:
                    ToastUtil.showStringToast("您已经评论过了");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reached through the binder's debouncing listeners. The view id decides which action runs.
     */
    @OnClick({R.id.li_buy, R.id.li_consultation, R.id.li_org1, R.id.tv_collect, R.id.iv_feed_back})
    protected void viewClick(View view) {
        switch (view.getId()) {
            case R.id.li_buy:
                toBuy();
                break;
            case R.id.iv_feed_back://反馈
                // Feedback needs a loaded course, because it sends that course's title and id.
                if (CheckUtil.isEmpty(classDetailEntity)) {
                    break;
                }
                Intent intentFeedBack = new Intent(context, FeedBackActivity.class);
                intentFeedBack.putExtra("title", classDetailEntity.getTitle());
                intentFeedBack.putExtra("course_id", classDetailEntity.getId());
                startActivityWithAnimation(intentFeedBack);
                break;
            case R.id.li_consultation:
                // The share dialog shows its hint only when the loaded course has red packets.
                boolean isShowHint = false;
                if (!CheckUtil.isEmpty(classDetailEntity) && classDetailEntity.isHasReds()) {
                    isShowHint = true;
                }
                DialogUtil.getInstance().showMyShareDialog(context, isShowHint, myShareDialogClickListener);
                break;
            case R.id.li_org1:
                toOrgInfo();
                break;
            case R.id.tv_collect:
                collect();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog's two choices map to sharing in a WeChat chat and on WeChat Moments.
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
     * Builds the share title, text and link from the loaded course. A course with red packets uses
     * the first red packet's description as the title, falling back to the course title when the
     * list is empty. It also uses fixed promotional text and a link that carries the course id and
     * the current user's mobile number. Any other course uses its title, the plain text of its
     * feature description and a link with its id. Sharing requires a login and a course id.
     */
    private void performShare(SHARE_MEDIA platform) {
        if (!Deeper.isIsLogin()) {
            toLogin();
        } else if (!CheckUtil.isEmpty(classDetailEntity) && !CheckUtil.isEmpty(classDetailEntity.getId())) {
            String shareTitle, shareContent, shareUrl;
            // A single space is the content when the course has no feature text.
            shareContent = " ";
            LoginInfoDao loginInfoDao = new LoginInfoDao();
            // The mobile number in the red-packet link comes from the stored login record and the
            // matching local user.
            LoginInfEntity bean = loginInfoDao.findFirst(LoginInfEntity.class);
            UserDao userDao = new UserDao();
            User user = userDao.getUserByUserId(bean.getUser_id());
            if (classDetailEntity.isHasReds()) {
                List<RedsEntity> classRedsEntityList = classDetailEntity.getReds();
                if (!CheckUtil.isEmpty(classRedsEntityList)) {
                    shareTitle = classRedsEntityList.get(0).getRed_desc();
                } else {
                    shareTitle = classDetailEntity.getTitle();
                }
                shareContent = "好教育在身边，分享好课领红包，多一个朋友观看多得一个红包，下载app随时提现";
                shareUrl = "http://www.edu-share.example:8081/course/" + classDetailEntity.getId() + "/phone/" + user.getMobile();
            } else {
                shareTitle = classDetailEntity.getTitle();
                if (!CheckUtil.isEmpty(classDetailEntity) && !CheckUtil.isEmpty(classDetailEntity.getCourse_feature())) {
                    // Html.fromHtml parses the HTML, and toString keeps only its plain text.
                    shareContent = Html.fromHtml(classDetailEntity.getCourse_feature()).toString();
                }
                shareUrl = "http://wap.edu-share.example/courses/" + classDetailEntity.getId();
            }

            // For Moments, a newline is appended to the title. Courses without red packets also
            // get labels before the title and the content.
            if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if (classDetailEntity.isHasReds()) {
                    shareTitle = shareTitle + "\n";
                } else {
                    shareTitle = "课程名称:" + shareTitle + "\n";
                    shareContent = "课程详情:" + shareContent;
                }
            }
            ShareUtil shareUtil = new ShareUtil(this, shareTitle, shareContent, shareUrl, null, classDetailEntity.getCourse_logo());
            shareUtil.share(platform);
        }
    }

    /**
     * Collecting requires a login and a loaded course, and the request is built from the course's
     * current fav flag.
     */
    private void collect() {
        if (!Deeper.isIsLogin()) {
            toLogin();
        } else {
            if (!CheckUtil.isEmpty(classDetailEntity)) {
                ReqCollect(classDetailEntity.getFav());
            }
        }
    }

    /**
     * Sends the opposite of the current flag, so "N" sends "Y" and any other value sends "N". For
     * example, a course whose fav is "Y" sends "N" to remove it from the collection.
     */
    private void ReqCollect(final String isCollect) {
        String temp;
        if (isCollect.equals("N")) {
            temp = "Y";
        } else {
            temp = "N";
        }

        CancelCourseProtocol cancelCourseProtocol = new CancelCourseProtocol(classDetailEntity.getId(), temp);

        cancelCourseProtocol.execute(context, tokenHandler, false, new LibBaseProtocol.CallBack() {
            @Override
            public void onStart() {
                startProgressBar();
            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object object) {
                if (!isCancelNetwork()) {
                    closeProgressBar();
                    if (isSuccess) {
                        // isCollect is the value from before the request. On success the local
                        // flag is set to the requested value and the label is redrawn without
                        // reloading the course.
                        if (isCollect.equals("N")) {
                            ToastUtil.showStringToast("收藏成功！");
                            classDetailEntity.setFav("Y");
                        } else {
                            ToastUtil.showStringToast("取消收藏成功！");
                            classDetailEntity.setFav("N");
                        }
                        initCollectInfo();
                    } else {
                        ToastUtil.showStringToast(msg);
                    }
                }
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                closeProgressBar();
                String msg = NetErrorEntity.getMsg(errorEntity);
                boolean handled = false;
                if (!CheckUtil.isEmpty(msg)) {
                    ToastUtil.showStringToast(msg);
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Shows the collected text when the loaded course reports isFav, and the uncollected text
     * otherwise, including before the course loads.
     */
    public void initCollectInfo() {
        if (!CheckUtil.isEmpty(classDetailEntity) && classDetailEntity.isFav()) {
            TextViewUtils.setText(tv_collect, context, R.string.collected);
        } else {
            TextViewUtils.setText(tv_collect, context, R.string.uncollect);
        }
    }


    private void toLogin() {
        ToastUtil.showStringToast(context.getString(R.string.act_tip_login));
        Intent logintIntent = new Intent(context, LoginActivity.class);
        startActivityWithAnimation(logintIntent);
    }

    /**
     * org is set by fillData, so this does nothing until the course detail has loaded with an
     * organisation.
     */
    private void toOrgInfo() {
        if (!CheckUtil.isEmpty(org)) {
            ActivityUtil.startOrgIndexActivity(this, org.getId(), org.getOrg_type());
        }
    }


    /**
     * Called from every onResume, so returning from the payment, comment or login screens reloads
     * the course.
     */
    private void getClassDetailData() {
        ClassDetailProtocol protocol = new ClassDetailProtocol(course_id);
        protocol.execute(context, new LibBaseProtocol.CallBack() {
            @Override
            public void onStart() {
                startProgressBar();
            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object object) {
                if (!isCancelNetwork()) {
                    closeProgressBar();
                    if (!isSuccess) {
                        ToastUtil.showStringToast(context, msg);
                    } else {
                        classDetailEntity = (CourseEntity) object;
                        if (!CheckUtil.isEmpty(classDetailEntity)) {
                            fillData(classDetailEntity);
                            // The label is redrawn with the state that fillData just set.
                            initBuyInfo(buyState);
                        }
                    }
                }
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                closeProgressBar();
                String msg = NetErrorEntity.getMsg(errorEntity);
                boolean handled = false;
                if (!CheckUtil.isEmpty(msg)) {
                    ToastUtil.showStringToast(msg);
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Fetches the playable video for one catalog section. It posts PlayingEvent(true) when the
     * video arrives and PlayingEvent(false) on any error or failure, so other subscribers learn
     * whether playback is starting.
     */
    private void getVideoDetailData(CourseSectionEntity entity) {
        TeachingProgramDetailProtocol protocol = new TeachingProgramDetailProtocol(entity.getId());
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
            public void onSuccess(boolean isSuccess, String msg, Object object) {
                if (!isCancelNetwork()) {
                    closeProgressBar();
                    if (!isSuccess) {
                        eventBus.post(new PlayingEvent(false));
                        ToastUtil.showStringToast(context, msg);
                    } else {
                        eventBus.post(new PlayingEvent(true));
                        fillPlayerInfo((ESDKVideoEntity) object);
                    }
                }
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                closeProgressBar();
                eventBus.post(new PlayingEvent(false));
                // The failure toast text is chosen from the HTTP status code through CodeMsgUtil,
                // not from the error body.
                String msg = CodeMsgUtil.getMsgByVideoCode(statusCode);
                boolean handled = false;
                if (!CheckUtil.isEmpty(msg)) {
                    handled = true;
                    ToastUtil.showStringToast(msg);
                }
                return handled;
            }
        });
    }

    /**
     * Runs after each successful reload. It refreshes the collect label, the organisation, the
     * sections, the order id and the buy state, and it sets up the player only the first time.
     */
    public void fillData(CourseEntity entity) {
        if (!CheckUtil.isEmpty(entity)) {
            initCollectInfo();
            org = entity.getOrg();
            if(!CheckUtil.isEmpty(org)) {
                OrgTypeEnum orgTypeEnum = OrgTypeEnum.geOrgTypeNameByKey(org.getOrg_type());
                // The bottom organisation bar is hidden for the NORMAL organisation type and shown
                // for every other type.
                view_bottom.setVisibility(orgTypeEnum.equals(OrgTypeEnum.NORMAL_Type) ? View.GONE : View.VISIBLE);
            }

            course_sections = entity.getCourse_sections();
            order_id = entity.getOrder_id();
            // The server's has_buy replaces whatever state the payment or comment events had set.
            CouseBuyTypeEnum buyType = CouseBuyTypeEnum.getCouseBuyTypeByKey(entity.getHas_buy());
            initBuyInfo(buyType);
            // The catalog is refreshed on every reload, and the fragment is told whether this is
            // the first fill.
            orgIndexTab1Fragment.setData(course_sections, isFirstInit);
            if (isFirstInit) {
                controlllerview.setAutoSetFullScreenScale(false); //关闭自适应宽高机制
                // The player is sized to the full screen width and the fixed portrait height, and
                // it receives the course logo and controllerListener.
                controlllerview.setControllerListener(SCREEN_WIDTH, course_live_video_height, entity.getCourse_logo(), controllerListener);
                orgIndexTab2Fragment.setData(entity);
            }
            isFirstInit = false;
        }
    }


    /**
     * These titles must stay in the same order as the fragments in getFragments.
     */
    private List<String> getTitles() {
        List<String> list = new ArrayList<String>();
        list.add("目录");
        list.add("详情");
        list.add("资料答疑");
        return list;
    }

    private List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        orgIndexTab1Fragment = new CouseLiveTab1Fragment();
        orgIndexTab2Fragment = new CouseLiveTab2Fragment();
        orgIndexTab3Fragment = new CouseLiveTab3Fragment();

        list.add(orgIndexTab1Fragment);
        list.add(orgIndexTab2Fragment);
        list.add(orgIndexTab3Fragment);
        return list;
    }

    /**
     * On-demand sections load on every selection. Live sections load only when the user taps them,
     * not when the catalog selects one automatically. The current playback is stopped before the
     * new video is fetched.
     */
    CouseLiveTab1Fragment.CataLogOnItemClickLister cataLogOnItemClickLister = new CouseLiveTab1Fragment.CataLogOnItemClickLister() {
        @Override
        public void onItemClick(CourseSectionEntity videoCatalogEntity, boolean isAutoSelect) {
            ClassDataTypeEnum classDataTypeEnum = ClassDataTypeEnum.getClassDataNameByKey(videoCatalogEntity.getData_type());
            if (classDataTypeEnum == ClassDataTypeEnum.DIANBO_Type || (classDataTypeEnum == ClassDataTypeEnum.ZHIBO_Type && !isAutoSelect)) {
                controlllerview.stopPlayback();
                if (!CheckUtil.isEmpty(videoCatalogEntity)) {
                    getVideoDetailData(videoCatalogEntity);
                }
            }
        }
    };

    /**
     * Records the fetched video. On-demand videos play in the embedded controller, live streams
     * open through ActivityUtil.toEPlayer, and other data types are recorded without starting
     * playback.
     */
    private void fillPlayerInfo(ESDKVideoEntity entity) {
        if (!CheckUtil.isEmpty(entity)) {
            currentPlayVideo = entity;
            ClassDataTypeEnum classDataTypeEnum = ClassDataTypeEnum.getClassDataNameByKey(entity.getData_type());
            switch (classDataTypeEnum) {
                case DIANBO_Type:
                    controlllerview.playUrl(entity.getUrl());
                    break;
                case ZHIBO_Type:
                    ActivityUtil.toEPlayer(context, entity.getUrl());
                    break;
            }

        }
    }

    VideoControllerView.ControllerListener controllerListener = new VideoControllerView.ControllerListener() {
        @Override
        public void onCompletion() {
            ToastUtil.showToast(R.string.video_play_complet);
        }

        @Override
        public void onZoom(boolean isZoomin) {
            changedVideoViewScreen(isZoomin);
        }

        // Any playback error shows a toast and closes the screen. Returning true marks the error
        // as handled.
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            ToastUtil.showStringToast("播放视频出错");
            finishWithAnimation();
            return true;
        }

        @Override
        public boolean canPlay() {
            return !CheckUtil.isEmpty(currentPlayVideo);
        }

        @Override
        public void onBack() {
            toBack();
        }
    };


    /**
     * Zooming in makes the window full screen and requests landscape. Zooming out clears the
     * full-screen and no-limits flags and requests portrait.
     */
    public void changedVideoViewScreen(boolean isZoomin) {
        if (isZoomin) {//放大
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // The mask clears only the full-screen bit and leaves the other window flags as they
            // were.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Moves the controller between containers when the orientation changes. Both containers are
     * emptied first because a view can have only one parent, and addView fails for a view that is
     * still attached elsewhere.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.d("onConfigurationChanged", newConfig.orientation + "---");
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 当前为横屏

            li_bottom_video.removeAllViews();
            li_video.removeAllViews();
            li_bottom_video.addView(controlllerview);

            li_bottom_video.bringToFront();
            // The two screen dimensions are passed in swapped order to fit the rotated screen.
            controlllerview.reSetVideoViewSize(SCREEN_HEIGHT, SCREEN_WIDTH);

        } else {
            li_bottom_video.removeAllViews();
            li_video.removeAllViews();
            li_video.addView(controlllerview);

            // Bringing li_all forward puts the normal page back above the landscape container.
            li_all.bringToFront();
            controlllerview.reSetVideoViewSize();
        }
    }


    /**
     * The controller's timer runs only between onResume and onPause, and the course detail is
     * reloaded on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        controlllerview.startTimer();
        getClassDetailData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer stops and the controller is shown as paused whenever the screen leaves the
        // foreground.
        controlllerview.colseTimer();
        controlllerview.initViewByState(VideoControllerView.PlayState.STATE_PAUSE);
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before super.onDestroy tears down the activity.
        controlllerview.colseTimer();
        controlllerview.stopPlayback();
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // Only the first Back press goes to toBack, and held-key repeats fall through
                    // to the default handling. When toBack only left full screen, the event is
                    // consumed. Otherwise the screen is already finishing and super also receives
                    // the key.
                    if (event.getRepeatCount() == 0) {
                        boolean result = toBack();
                        if (!result) {
                            return super.dispatchKeyEvent(event);
                        }
                        return result;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns true when it only left full screen, which keeps the screen open. It returns false
     * after starting to finish the activity.
     */
    private boolean toBack(){
        boolean result = false;
        if (controlllerview.isFullScreen()) { //防止切换到横屏返回不了竖屏
            changedVideoViewScreen(false);
            result = true;
        } else {
            finishWithAnimation();
        }
        return result;
    }
}
