/*
 * Shows one organization's home screen: a header with logo, name, slogan, course counts, type
 * badge, score, deposit and branch info, above a four-tab pager for detail, description, courses
 * and teachers. initView reads the organization id from the launching intent, builds the pager,
 * gives the id to the course and teacher tabs, then calls getOrgData. The fetched organization is
 * stored in entity and drawn by setOrgData, from cached data when the protocol supplies it and
 * again from the network result. entity is the shared state read by the feedback, chat, share and
 * favourite handlers; feedback and chat do nothing until it is loaded, and share and favourite
 * first require login. Favouriting sends the opposite of the current fav flag and, on success,
 * flips the flag and refreshes the label.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.ModelPagerAdapter;
import com.astuetz.PagerModelManager;
import com.astuetz.PagerSlidingTabStrip;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.dialog.MyShareDialog;
import com.belroria.unixue.entity.CourseStateEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.OrgBranchEntity;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.entity.entityenum.OrgTypeEnum;
import com.belroria.unixue.fragments.OrgIndexTab1Fragment;
import com.belroria.unixue.fragments.OrgIndexTab2Fragment;
import com.belroria.unixue.fragments.OrgIndexTab3Fragment;
import com.belroria.unixue.fragments.OrgIndexTab4Fragment;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.net.CancelOrgProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.OrgInfoProtocol;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DialogUtil;
import com.belroria.unixue.util.IMUtil;
import com.belroria.unixue.util.ShareUtil;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.dragtoplayout.DragTopLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Description 机构首页
 */

public class OrgIndexActivity extends BaseEventActivity {

    @Bind(R.id.tabs)
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.drag_layout)
    DragTopLayout drag_layout;
    @Bind(R.id.iv_index)
    ImageView iv_index;
    @Bind(R.id.tv_org_name)
    TextView tv_org_name;
    @Bind(R.id.tv_slogan)
    TextView tv_slogan;
    @Bind(R.id.li_top_item)
    LinearLayout li_top_item;
    @Bind(R.id.tv_level)
    TextView tv_level;
    @Bind(R.id.tv_org_type)
    TextView tv_org_type;    //机构性质
    @Bind(R.id.tv_org_score)
    TextView tv_org_score;   //机构评分
    @Bind(R.id.line_up_num)
    TextView line_up_num;    //课程线上数量
    @Bind(R.id.line_down_num)
    TextView line_down_num;   //课程线下数量
    @Bind(R.id.tv_org_guarantee)
    TextView tv_org_guarantee;  //保证金
    @Bind(R.id.tv_org_branch)
    TextView tv_org_branch;    //分店信息

    @Bind(R.id.tv_collect)
    TextView tv_collect;      //收藏
    @Bind(R.id.iv_feed_back)
    ImageView iv_feed_back; //反馈
    /**
     * These fields are assigned only in getFragments, so initView and setOrgData can call into the
     * tabs only after the pager has been built.
     */
    OrgIndexTab1Fragment orgIndexTab1Fragment;  //详细页面
    OrgIndexTab2Fragment orgIndexTab2Fragment;  //机构简介
    OrgIndexTab3Fragment orgIndexTab3Fragment;  //机构课程
    OrgIndexTab4Fragment orgIndexTab4Fragment;  //机构老师
    /**
     * Intent extra key for the organization id; a caller that omits it leaves id at 0.
     */
    public static final String KEY_ORG_ID = "key_id";
    /**
     * Read once in initView and reused for the info request, the favourite request and the course
     * and teacher tabs.
     */
    long id;

    /**
     * Passed to the logo load in setOrgData; performShare later takes its bitmap as the share
     * thumbnail, so that thumbnail depends on the logo having loaded.
     */
    MyImageLoadingListener myImageLoadingListener = new MyImageLoadingListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_index);
        // Binding must come before initView, which uses viewPager and pagerSlidingTabStrip
        // straight away.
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
        id = getIntent().getLongExtra(KEY_ORG_ID, 0);
        PagerModelManager manager = new PagerModelManager();
        // getFragments is called here and assigns the four tab fields as a side effect. Titles and
        // fragments are matched by position: index 2 is courses and 3 is teachers, which
        // toClassFragment and toTeacherFragment depend on.
        manager.addCommonFragment(getFragments(), getTitles());
        adapter = new ModelPagerAdapter(getSupportFragmentManager(), manager);
        viewPager.setAdapter(adapter);
        // The strip reads its tabs from the pager's adapter, so it is attached only after
        // setAdapter.
        pagerSlidingTabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // The course and teacher tabs get the id as soon as they are created, before the
        // organization data arrives; the first two tabs are filled later in setOrgData.
        orgIndexTab3Fragment.setOrg_id(id);
        orgIndexTab4Fragment.setOrg_id(id);
        getOrgData();
    }

    private ModelPagerAdapter adapter;

    /**
     * Each case dispatches on the clicked view's id. Feedback and consult need the loaded entity
     * for the organization name, id, user id and logo, so they ignore taps until it exists.
     */
    @OnClick({R.id.iv_feed_back, R.id.ll_consult, R.id.ll_share, R.id.ll_collect})
    protected void viewClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_feed_back:
                if (CheckUtil.isEmpty(entity))
                    break;
                intent = new Intent(context, FeedBackActivity.class);
                intent.putExtra("title", entity.getShop_name());
                intent.putExtra("org_id", entity.getId());
                startActivityWithAnimation(intent);
                break;
            case R.id.ll_consult:
                if (CheckUtil.isEmpty(entity))
                    break;
                IMUtil.toIM(this, entity.getOrg_user_id(), entity.getOrg_logo());
                break;
            case R.id.ll_share:
                // The dialog is shown at once; the chosen channel reaches performShare through
                // myShareDialogClickListener, which does the login and entity checks.
                DialogUtil.getInstance().showMyShareDialog(context, false, myShareDialogClickListener);
                break;
            case R.id.ll_collect:
                collect();
                break;
        }
    }

    /**
     * A guest is sent to LoginActivity with a prompt, while a logged-in user toggles the
     * favourite. Nothing is sent before the organization has loaded.
     */
    private void collect() {
        if (!Deeper.isIsLogin()) {
            ToastUtil.showStringToast(context.getString(R.string.act_tip_login));
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityWithAnimation(intent);
        } else {
            if (!CheckUtil.isEmpty(entity)) {
                ReqCollect(entity.getFav());
            }
        }
    }

    /**
     * isCollect is the current fav flag. Only "N" sends "Y"; any other value sends "N". For
     * example, fav "N" sends "Y", and on success shows the favourited toast and stores "Y".
     * onSuccess repeats the same test on isCollect, so the toast and stored flag always match the
     * value that was sent.
     */
    private void ReqCollect(final String isCollect) {
        String temp = "N";
        if (isCollect.equals("N")) {
            temp = "Y";
        }
        CancelOrgProtocol cancelOrgProtocol = new CancelOrgProtocol(id, temp);
        cancelOrgProtocol.execute(context, tokenHandler, false, new LibBaseProtocol.CallBack() {
            @Override
            public void onStart() {
                startProgressBar();
            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object cacheData) {
                return false;
            }

            @Override
            public void onSuccess(boolean success, String msg, Object object) {
                // A result that arrives after the network has been cancelled is ignored.
                if (isCancelNetwork())
                    return;
                closeProgressBar();
                if (success) {
                    if (isCollect.equals("N")) {
                        ToastUtil.showStringToast("收藏成功！");
                        entity.setFav("Y");
                    } else {
                        ToastUtil.showStringToast("取消收藏成功！");
                        entity.setFav("N");
                    }
                    // The label is refreshed from entity after the flag changes, so it shows the
                    // new state without a second fetch.
                    initCollectInfo();
                } else {
                    ToastUtil.showStringToast(msg);
                }
            }

            // Returns true only when the error carried a message and it was shown as a toast; an
            // empty message returns false without a toast.
            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                closeProgressBar();
                String msg = NetErrorEntity.getMsg(errorEntity);
                if (CheckUtil.isEmpty(msg)) {
                    return false;
                } else {
                    ToastUtil.showStringToast(msg);
                    return true;
                }
            }
        });
    }

    /**
     * The two callbacks differ only in channel, and performShare formats title and content per
     * channel.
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
     * Login is checked before entity, so a guest is always sent to log in. The address is the
     * first branch whose isBranch is true; if none matches or its address is empty, the first
     * entry's address is used. For example, with [A not a branch with "X", B a branch with "Y"] it
     * picks "Y", and if B's address were empty it would pick "X". With no branches it stays "".
     */
    private void performShare(SHARE_MEDIA share_media) {
        if (!Deeper.isIsLogin()) {
            ToastUtil.showStringToast(context.getResources().getString(R.string.act_tip_login));
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityWithAnimation(intent);
            return;
        }
        if (CheckUtil.isEmpty(entity) || CheckUtil.isEmpty(entity.getId())) {
            return;
        }
        String address = "";
        List<OrgBranchEntity> orgBranchEntities = entity.getOrg_branch();  //分店
        if (!CheckUtil.isEmpty(orgBranchEntities)) {
            OrgBranchEntity orgBranchEntity;
            for (int i = 0; i < orgBranchEntities.size(); i++) {
                orgBranchEntity = orgBranchEntities.get(i);
                boolean isBranch = orgBranchEntity.isBranch();
                if (isBranch) {
                    address = orgBranchEntity.getAddress();
                    break;
                }
            }
            if (CheckUtil.isEmpty(address)) {
                address = orgBranchEntities.get(0).getAddress();
            }
        }

        Bitmap bitmap = myImageLoadingListener.getBitmap();

        String title;
        String content;
        // The shared page address is built by appending the organization id.
        String url = "http://wap.school-site.example/org/" + entity.getId();
        // For a friend the title is the shop name and the content is the bare address. For the
        // circle the title is "机构名称:" plus name plus a newline, or "" when the name is empty, and
        // the content is "机构地址:" plus the address, or "" when there is none.
        if (share_media == SHARE_MEDIA.WEIXIN) {
            //朋友
            title = entity.getShop_name();
            content = address;
        } else {
            address = CheckUtil.isEmpty(address) ? "" : "机构地址:" + address;
            //朋友圈
            StringBuffer sb = new StringBuffer();
            if (!CheckUtil.isEmpty(entity.getShop_name())) {
                sb.append("机构名称:" + entity.getShop_name()).append("\n");
            }
            title = sb.toString();
            content = address;
        }
        ShareUtil shareUtil = new ShareUtil(this, title, content, url, bitmap, "");
        shareUtil.share(share_media);
    }

    /**
     * Receives a Boolean event and passes it straight to drag_layout.setTouchMode, so the sender
     * decides whether the header layout handles touches.
     */
    public void onEvent(Boolean isEnableContentScroll) {
        drag_layout.setTouchMode(isEnableContentScroll);
    }


    /**
     * The order must match getFragments, because the tab strip labels pages by position.
     */
    private List<String> getTitles() {
        List<String> titles = new ArrayList<>();
        titles.add("主页");
        titles.add("简介");
        titles.add("课程");
        titles.add("名师");

        return titles;
    }

    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();

        orgIndexTab1Fragment = new OrgIndexTab1Fragment();  //详细页面
        orgIndexTab2Fragment = new OrgIndexTab2Fragment();  //机构简介
        orgIndexTab3Fragment = new OrgIndexTab3Fragment();  //机构课程
        orgIndexTab4Fragment = new OrgIndexTab4Fragment();  //机构老师
        fragments.add(orgIndexTab1Fragment);
        fragments.add(orgIndexTab2Fragment);
        fragments.add(orgIndexTab3Fragment);
        fragments.add(orgIndexTab4Fragment);
        return fragments;
    }

    /**
     * Index 2 is the course tab as ordered in getFragments and getTitles; toTeacherFragment below
     * uses index 3 for teachers in the same way.
     */
    public void toClassFragment() {
        viewPager.setCurrentItem(2);
    }

    public void toTeacherFragment() {
        viewPager.setCurrentItem(3);
    }

    /**
     * null until a cached or network result is stored; a network result replaces a cached one.
     */
    OrganizationEntity entity;

    /**
     * The request is made only when CheckUtil.isEmpty(id) is false.
     */
    private void getOrgData() {
        if (!CheckUtil.isEmpty(id)) {
            OrgInfoProtocol orgInfoProtocol = new OrgInfoProtocol(id);
            orgInfoProtocol.execute(context, false, new LibBaseProtocol.CallBack() {
                @Override
                public void onStart() {
                    startProgressBar();
                }

                @Override
                public boolean onUseBufferDataAndCancelNetwork(Object cacheData) {
                    // The cached organization is drawn at once with isBufferData true, so an empty
                    // cache is skipped instead of closing the screen.
                    entity = (OrganizationEntity) cacheData;
                    setOrgData(entity,true);
                    return false;
                }

                @Override
                public void onSuccess(boolean success, String msg, Object object) {
                    // Here the progress bar is closed before the cancel check, so it is hidden
                    // even when a cancelled result is discarded.
                    closeProgressBar();
                    if (isCancelNetwork())
                        return;
                    if (success) {
                        entity = (OrganizationEntity) object;
                        setOrgData(entity,false);
                    } else {
                        ToastUtil.showStringToast(msg);
                    }
                }

                @Override
                public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                    closeProgressBar();
                    String msg = NetErrorEntity.getMsg(errorEntity);
                    if (CheckUtil.isEmpty(msg)) {
                        return false;
                    } else {
                        ToastUtil.showStringToast(msg);
                        return true;
                    }
                }
            });
        }
    }

    /**
     * The parameter hides the field of the same name; both callers assign the field first, so they
     * refer to the same object. An empty cached entity is ignored, but an empty network entity
     * shows a "does not exist" toast and closes the screen.
     */
    private void setOrgData(OrganizationEntity entity,boolean isBufferData) {
        if(CheckUtil.isEmpty(entity) && isBufferData){
        //如果缓存数据为空  则取消该条设置  执行网络请求后做此判断
            return;
        }
        if (CheckUtil.isEmpty(entity)) {
            ToastUtil.showStringToast("不存在该机构");
            finishWithAnimation();
        } else {
            iv_index.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(entity.getOrg_logo()), iv_index,
                    DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg, false, true), myImageLoadingListener);
            TextViewUtils.setText(tv_org_name, entity.getShop_name());
            TextViewUtils.setText(tv_slogan, entity.getOrg_ad());

            //课程信息
            CourseStateEntity courseStateEntity = entity.getCourse_state();
            // Both labels start with their prefix and get a count appended, or "0" when there is
            // no course state. The parentheses around the online sum matter when the counts are
            // numbers: 3 and 2 give "5" rather than "32".
            String upnum = "线上课  ";
            String downnum = "线下课  ";
            if (!CheckUtil.isEmpty(courseStateEntity)) {
                upnum += (courseStateEntity.getDianbo_num() + courseStateEntity.getZhibo_num());
                downnum += courseStateEntity.getCourse_num();
            } else {
                upnum += "0";
                downnum += "0";
            }
            TextViewUtils.setText(line_up_num, upnum);
            TextViewUtils.setText(line_down_num, downnum);


            //机构信息
            String org_type = entity.getOrg_type();
            // The org_type key is mapped to an enum whose value() is the displayed type text; VIP
            // and SVIP get their own badge, and every other type gets the normal badge.
            OrgTypeEnum typeEnum = OrgTypeEnum.geOrgTypeNameByKey(org_type);
            TextViewUtils.setText(tv_org_type, typeEnum.value());
            switch (typeEnum) {
                case VIP_Type:
                    tv_level.setBackgroundResource(R.drawable.org_type_vip);
                    break;
                case SVIP_Type:
                    tv_level.setBackgroundResource(R.drawable.org_type_svip);
                    break;
                default:
                    tv_level.setBackgroundResource(R.drawable.org_type_normal);
                    break;
            }

            //机构评分
            TextViewUtils.setText(tv_org_score, entity.getRateInfo());
            //保证金
            TextViewUtils.setText(tv_org_guarantee, entity.getDepositInfo());
            //分店信息
            TextViewUtils.setText(tv_org_branch, entity.getBranchNumInfo());

            // initCollectInfo reads the field entity, which holds this same object at this point.
            initCollectInfo();

            // Only the first two tabs are filled from the organization; the course and teacher
            // tabs load by the id given in initView.
            orgIndexTab1Fragment.fillData(entity);
            orgIndexTab2Fragment.setDesc(entity.getOrg_desc());
        }
    }

    /**
     * The label follows isFav(), while ReqCollect works from the getFav() string; nothing is drawn
     * before the organization has loaded.
     */
    public void initCollectInfo() {
        if (!CheckUtil.isEmpty(entity)) {
            if (entity.isFav()) {
                TextViewUtils.setText(tv_collect, context, R.string.collected);
            } else {
                TextViewUtils.setText(tv_collect, context, R.string.uncollect);
            }
        }
    }

}
