/*
 * Renders the first tab of an organization's home page from one OrganizationEntity: a big ad
 * strip, up to two hot courses, an album banner, up to two teachers and the list of branch
 * campuses. initView binds the views and sizes the ad, and the host activity later pushes data in
 * through fillData, which stores the entity and then runs the four section fillers. Each section
 * is hidden when its data is empty or when the entity's view control marks it "N". Clicks open the
 * album, the teacher or course tabs of the host, a teacher's details or a map of a branch, and
 * visibility changes start and stop the ad's auto scroll.
 */
package com.belroria.unixue.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.activity.AlbumActivity;
import com.belroria.unixue.activity.MapActivity;
import com.belroria.unixue.activity.OrgIndexActivity;
import com.belroria.unixue.activity.TeacherDetailsActivity;
import com.belroria.unixue.entity.CatsEntity;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.LocationBeanEntity;
import com.belroria.unixue.entity.OrgAlbumEntity;
import com.belroria.unixue.entity.OrgBranchEntity;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.entity.TeacherEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.widget.BannerFontView;
import com.belroria.unixue.widget.ClassAdView;
import com.belroria.unixue.widget.OrgCourseView;
import com.belroria.unixue.widget.dragtoplayout.AttachUtil;

import java.util.ArrayList;
import java.util.List;

public class OrgIndexTab1Fragment extends BaseLibFragment {
    /**
     * With this ratio a 1080 px wide screen gives an ad height of 1080 * 15 / 32 = 506.25, which
     * the int cast in initView cuts down to 506.
     */
    private final double IMAGE_AD_SCALE = ((double) 15) / ((double) 32); //广告等比例图片 屏幕宽度*0.46875   = 图片高度
    @Bind(R.id.class_ad)
    ClassAdView class_ad;
    @Bind(R.id.ll_hot_course)
    LinearLayout ll_hot_course;
    @Bind(R.id.ll_hot_course_content)
    LinearLayout ll_hot_course_content;
    @Bind(R.id.ll_dynamic_hot)
    LinearLayout ll_dynamic_hot;
    @Bind(R.id.tab1_li_teacher)
    LinearLayout tab1_li_teacher;
    @Bind(R.id.tab1_li_campus)
    LinearLayout tab1_li_campus;
    @Bind(R.id.tab1_li_branch_content)
    LinearLayout tab1_li_branch_content;
    @Bind(R.id.ll_dynamic_hot_title)
    LinearLayout ll_dynamic_hot_title;
    @Bind(R.id.bfv_index)
    BannerFontView bfv_index;
    @Bind({R.id.teacher_list1, R.id.teacher_list2})
    List<View> teacherList;
    /**
     * Set only by fillData; click handlers read it later, so before the first fillData they see
     * null.
     */
    OrganizationEntity organizationEntity;

    ScrollView myscrollview;
    /**
     * The cast in initView means this fragment can only be hosted by OrgIndexActivity.
     */
    OrgIndexActivity activity;
    List<OrgAlbumEntity> course_imgs;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_orgindextab1);
        // Fields must be bound before anything below, because the ad's layout params are read
        // right after this.
        ButterKnife.bind(this, mContentView);
        activity = (OrgIndexActivity) this.getActivity();
        myscrollview = (ScrollView) mContentView.findViewById(R.id.scrollview);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) class_ad.getLayoutParams();
        // The height is written into the ad's existing layout params object, so it follows the
        // screen width instead of a fixed size.
        params.height = (int) (SCREEN_WIDTH * IMAGE_AD_SCALE);
        myscrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch posts AttachUtil's attach state for the scroll view on the event
                // bus; returning false leaves the touch to the scroll view so it still scrolls.
                eventBus.post(AttachUtil.isScrollViewAttach(myscrollview));
                return false;
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onUserVisible(boolean isUserVisible) {
        // Starts the ad's auto scroll when the tab becomes visible; onUserINVisible stops it again
        // so it does not run while the tab is off screen.
        if (!CheckUtil.isEmpty(class_ad))
            class_ad.beginScroll();
    }

    @Override
    protected void onUserINVisible() {
        if (!CheckUtil.isEmpty(class_ad))
            class_ad.endScroll();
        super.onUserINVisible();
    }

    @OnClick({R.id.li_hot_course_more, R.id.li_teacher_more, R.id.ll_dynamic_hot_title,
            R.id.bfv_index})
    protected void viewClick(View view) {
        switch (view.getId()) {
            case R.id.li_hot_course_more:
                activity.toClassFragment();
                break;
            case R.id.ll_dynamic_hot_title:
            // The album title and the banner fall through to the same branch, so either one opens
            // the album.
            case R.id.bfv_index:
                LogUtil.d(" R.id.ll_dynamic_hot");
                // Before fillData has run, or when the organization has no album, the click does
                // nothing.
                if (organizationEntity == null || organizationEntity.getOrg_album() == null)
                    break;
                Intent intent_album = new Intent(context, AlbumActivity.class);
                // The album is copied into an ArrayList because putParcelableArrayListExtra only
                // accepts that type.
                ArrayList<OrgAlbumEntity> list = new ArrayList<OrgAlbumEntity>(organizationEntity.getOrg_album());
                intent_album.putParcelableArrayListExtra("key_imglist", list);
                startActivity(intent_album);
                break;
            case R.id.li_teacher_more:
                activity.toTeacherFragment();
                break;
            default:
                break;
        }
    }

    /**
     * An empty entity returns at once and keeps whatever the tab showed before; otherwise the
     * entity is stored first, because fillClassData and the branch click handler read the field
     * rather than their argument.
     */
    public void fillData(OrganizationEntity organizationEntity) {
        if (CheckUtil.isEmpty(organizationEntity))
            return;
        this.organizationEntity = organizationEntity;
        course_imgs = organizationEntity.getOrg_big_ad_img();
        // The ad is hidden when there are no images or when view control switches it off with "N".
        if (CheckUtil.isEmpty(course_imgs) || "N".equals(organizationEntity.getView_control().getORG_BIG_AD_IMG())) {
            class_ad.setVisibility(View.GONE);
        } else {
            class_ad.setVisibility(View.VISIBLE);
            // The click callback is empty, so tapping an ad image does nothing here.
            class_ad.initData(course_imgs, new ClassAdView.MyOnClickListener() {
                @Override
                public void avOnClick(int postion, CatsEntity entity) {
                }
            });
        }

        //课程填充
        fillClassData(organizationEntity);
        //动态
        fillRFVData(organizationEntity);
        //老师
        fillTeacherData(organizationEntity);
        fillBranchData(organizationEntity);
    }

    private void fillBranchData(OrganizationEntity organizationEntity) {
        if (CheckUtil.isEmpty(organizationEntity) || CheckUtil.isEmpty(organizationEntity.getOrg_branch())) {
            tab1_li_campus.setVisibility(View.GONE);
            return;
        }
        tab1_li_campus.setVisibility(View.VISIBLE);
        List<OrgBranchEntity> orgBranchEntityList = organizationEntity.getOrg_branch();
        // Old rows are removed first so that calling fillData again does not stack duplicate
        // branches.
        tab1_li_branch_content.removeAllViews();
        for (int i = 0; i < orgBranchEntityList.size(); i++) {
            View convertView = View.inflate(context, R.layout.org_branch_item, null);
            tab1_li_branch_content.addView(convertView);
            // A spacer goes only between rows: three branches give item, space, item, space, item,
            // which is five children.
            if (i != orgBranchEntityList.size() - 1) {
                View org_branch_item_space = View.inflate(context, R.layout.org_branch_item_space, null);
                tab1_li_branch_content.addView(org_branch_item_space);
            }
            OrgBranchEntity orgBranchEntity = orgBranchEntityList.get(i);
            iniOrgBranchData(convertView, orgBranchEntity);
        }
    }

    /**
     * Fills one branch row with its name and address and makes the row open the map.
     */
    private void iniOrgBranchData(View convertView, final OrgBranchEntity entity) {
        TextView tv_branch_address = (TextView) convertView.findViewById(R.id.tv_branch_address);
        TextView tv_branch_name = (TextView) convertView.findViewById(R.id.tv_branch_name);
        TextViewUtils.setText(tv_branch_name, entity.getBranch_name());
        TextViewUtils.setText(tv_branch_address, entity.getAddress());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocationBeanEntity locationBeanEntity = entity.getLocation();
                // A branch without a location gets a click that does nothing.
                if (!CheckUtil.isEmpty(locationBeanEntity)) {
                    Intent intent = new Intent(context, MapActivity.class);
                    // The logo and shop name come from the stored organizationEntity field, read
                    // at click time.
                    intent.putExtra("TYPE_KEY_ICON_URL", organizationEntity.getOrg_logo());
                    intent.putExtra("TYPE_KEY_SHOPNAME", organizationEntity.getShop_name());
                    intent.putExtra("TYPE_KEY_ADDRESS", entity.getAddress());
                    intent.putExtra("TYPE_KEY_LAT", locationBeanEntity.getLat());
                    intent.putExtra("TYPE_KEY_LNG", locationBeanEntity.getLon());
                    startActivityWithAnimation(intent);
                }
            }
        });
    }

    private void fillTeacherData(OrganizationEntity organizationEntity) {
        if (CheckUtil.isEmpty(organizationEntity) || CheckUtil.isEmpty(organizationEntity.getOrg_teacher())) {
            tab1_li_teacher.setVisibility(View.GONE);
            return;
        }
        tab1_li_teacher.setVisibility(View.VISIBLE);
        List<TeacherEntity> teacherEntityList = organizationEntity.getOrg_teacher();
        // Only two teacher slots exist in the layout, so extra teachers are cut off; subList is a
        // view over the entity's own list.
        if (teacherEntityList.size() > 2) {
            teacherEntityList = teacherEntityList.subList(0, 2);
        }
        // The loop runs over the two slots, not over the teachers, so unused slots get hidden.
        // With one teacher, slot 0 shows it with its divider, then slot 1 is hidden and also hides
        // slot 0's divider.
        for (int i = 0; i < teacherList.size(); i++) {
            View convertView = teacherList.get(i);
            // i is at least 1 here, because an empty teacher list has already returned, so
            // teacherList.get(i - 1) is always a valid slot.
            if (i >= teacherEntityList.size()) {
                //隐藏
                initTeacherData(teacherList.get(i - 1), convertView, null, i == teacherList.size() - 1);
                continue;
            }
            TeacherEntity teacherEntity = teacherEntityList.get(i);
            initTeacherData(null, convertView, teacherEntity, i == teacherList.size() - 1);
        }
    }

    /**
     * A null entity hides the slot and, if preView is given, the divider of the slot before it;
     * otherwise the slot is shown, made clickable and filled with the teacher's data.
     */
    private void initTeacherData(View preView, View convertView, final TeacherEntity entity, boolean isHideDiver) {
        if (CheckUtil.isEmpty(entity)) {
            convertView.setVisibility(View.GONE);
            if (!CheckUtil.isEmpty(preView))
                preView.findViewById(R.id.v_home_class).setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TeacherDetailsActivity.class);
                    intent.putExtra("key_id", entity.getTeacher_id());
                    startActivityWithAnimation(intent);
                }
            });
            // The divider is shown under every teacher except the one in the last slot.
            if (!isHideDiver)
                convertView.findViewById(R.id.v_home_class).setVisibility(View.VISIBLE);
            else
                convertView.findViewById(R.id.v_home_class).setVisibility(View.GONE);
            ImageView iv_adapter_teacher = (ImageView) convertView.findViewById(R.id.iv_adapter_teacher);
            TextView tv_teacher_name = (TextView) convertView.findViewById(R.id.tv_teacher_name);
            TextView tv_class_detail = (TextView) convertView.findViewById(R.id.tv_class_detail);
            TextView tv_teacher_detail = (TextView) convertView.findViewById(R.id.tv_teacher_detail);
            TextView tv_school_age = (TextView) convertView.findViewById(R.id.tv_school_age);
            iv_adapter_teacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The avatar is loaded asynchronously, with img_default_bg as the default image.
            ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(entity.getAvatar()), iv_adapter_teacher, DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg), new MyImageLoadingListener());
            TextViewUtils.setText(tv_teacher_name, entity.getTeacher_name());
            TextViewUtils.setText(tv_class_detail, entity.getLessons());
            TextViewUtils.setText(tv_teacher_detail, entity.getSummary());
            int age = entity.getSchool_age();
            // A positive value shows text such as "5年教龄" for 5; zero or a negative value hides the
            // field.
            if (age > 0) {
                tv_school_age.setVisibility(View.VISIBLE);
                TextViewUtils.setText(tv_school_age, age + "年教龄");
            } else
                tv_school_age.setVisibility(View.GONE);
        }

    }

    /**
     * 动态数据填充
     *
     * @param organizationEntity
     */
    private void fillRFVData(OrganizationEntity organizationEntity) {
        // The album section is shown unless view control sets it to "N"; the list itself is not
        // checked for being empty before the banner gets it.
        if (!CheckUtil.isEmpty(organizationEntity) && !"N".equals(organizationEntity.getView_control().getORG_ALBUM())) {
            ll_dynamic_hot.setVisibility(View.VISIBLE);
            ll_dynamic_hot_title.setVisibility(View.VISIBLE);
            // The banner is given the screen width along with the album list.
            bfv_index.fillData(SCREEN_WIDTH, organizationEntity.getOrg_album());
        } else {
            ll_dynamic_hot.setVisibility(View.GONE);
            ll_dynamic_hot_title.setVisibility(View.GONE);
        }
    }


    /**
     * 课程数据填充
     *
     * @param entity
     */
    private void fillClassData(OrganizationEntity entity) {
        // The check uses the argument, but the courses are read from the organizationEntity field
        // below, so this relies on fillData having stored the same entity first.
        if (CheckUtil.isEmpty(entity) || CheckUtil.isEmpty(entity.getCourses())) {
            ll_hot_course.setVisibility(View.GONE);
        } else {
            ll_hot_course.setVisibility(View.VISIBLE);
            ll_hot_course_content.removeAllViews();
            List<CourseEntity> courseEntityList = organizationEntity.getCourses();
            // At most two courses are shown, for example the first two of five.
            if (courseEntityList.size() > 2) {
                courseEntityList = courseEntityList.subList(0, 2);
            }
            for (int i = 0; i < courseEntityList.size(); i++) {

                // Each course view is told whether it is the last one in the list, together with
                // the distance setting and location_auto from the base fragment.
                ll_hot_course_content.addView(OrgCourseView.newInstance().getView(context, courseEntityList.get(i),
                        i == courseEntityList.size() - 1, isShowDistance(), location_auto));
            }
        }
    }
}
