/*
 * Shows the detail tab of a live course. After the host passes a course entity to setData, it
 * fills the title, sold count, teacher, target-student, target and feature rows, the star rating,
 * the cheapest price, up to two comment previews and the organisation card. initView must run
 * first, because it looks up every view and builds the two-slot comment list that setData fills.
 * Each touch on the scroll view posts an attach state to the event bus. Taps on the comment arrow
 * or the organisation row open other activities using the course_comments, course_rate and org
 * values that setData left behind.
 */
package com.belroria.unixue.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.activity.BaseActivity;
import com.belroria.unixue.activity.CourseLiveDetailActivity;
import com.belroria.unixue.activity.EvaluateClassListActivity;
import com.belroria.unixue.entity.CommentEntity;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.CourseRateEntity;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.entity.PriceClassEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.widget.MyRatingBar;
import com.belroria.unixue.widget.dragtoplayout.AttachUtil;

import java.util.ArrayList;
import java.util.List;

public class CouseLiveTab2Fragment extends BaseLibFragment {
    PullToRefreshScrollView pulltorefreshscrollview;
    ScrollView myscrollview;
    /**
     * The two comment slot views, comment1 then comment2, in display order; setData fills slot i
     * with the i-th comment and hides any slot that has no comment.
     */
    List<View> commentList;
    CourseLiveDetailActivity activity;
    CourseEntity entity;
    TextView title;
    TextView tv_class_detail_price;//价格

    TextView sold_num;
    TextView tv_teacher;
    TextView target_student;
    TextView course_target;
    TextView course_feature;
    TextView rate;

    ImageView iv_org_logo;
    TextView org_name;
    TextView org_ad;

    MyRatingBar class_StarRatingBar_num;

    LinearLayout li_org;
    LinearLayout li_tv_teacher;
    LinearLayout li_target_student;
    LinearLayout li_course_target;
    LinearLayout li_course_feature;

    LinearLayout comment1;
    LinearLayout comment2;
    LinearLayout person_arrow;
    View line2;
    View v_target_student;
    View v_course_target;
    View v_course_feature;

    ImageView iv_org_level;

    /**
     * Assigned only by a setData call whose entity has a rate. The comment arrow needs it,
     * together with course_comments, before it opens the evaluation list.
     */
    CourseRateEntity course_rate;
    /**
     * Holds at most the first two comments, taken from the entity's list with subList.
     */
    List<CommentEntity> course_comments;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_couselivetab2);
        myscrollview = (ScrollView) mContentView.findViewById(R.id.scrollview);
        activity = (CourseLiveDetailActivity) getActivity();
        // Each touch posts the AttachUtil attach state of the scroll view to the event bus.
        // Returning false leaves the touch to the ScrollView, so normal scrolling still works.
        myscrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                eventBus.post(AttachUtil.isScrollViewAttach(myscrollview));
                return false;
            }
        });
        title = (TextView) mContentView.findViewById(R.id.title);
        tv_class_detail_price = (TextView) mContentView.findViewById(R.id.tv_class_detail_price);

        sold_num = (TextView) mContentView.findViewById(R.id.sold_num);
        tv_teacher = (TextView) mContentView.findViewById(R.id.tv_teacher);
        target_student = (TextView) mContentView.findViewById(R.id.target_student);
        course_target = (TextView) mContentView.findViewById(R.id.course_target);
        course_feature = (TextView) mContentView.findViewById(R.id.course_feature);
        rate = (TextView) mContentView.findViewById(R.id.rate);

        iv_org_logo = (ImageView) mContentView.findViewById(R.id.iv_org_logo);
        org_name = (TextView) mContentView.findViewById(R.id.org_name);
        org_ad = (TextView) mContentView.findViewById(R.id.org_ad);
        li_org = (LinearLayout) mContentView.findViewById(R.id.li_org);

        li_tv_teacher = (LinearLayout) mContentView.findViewById(R.id.li_tv_teacher);
        li_target_student = (LinearLayout) mContentView.findViewById(R.id.li_target_student);
        li_course_target = (LinearLayout) mContentView.findViewById(R.id.li_course_target);
        li_course_feature = (LinearLayout) mContentView.findViewById(R.id.li_course_feature);


        iv_org_level = (ImageView) mContentView.findViewById(R.id.iv_org_level);

        class_StarRatingBar_num = (MyRatingBar) mContentView.findViewById(R.id.class_StarRatingBar_num);

        comment1 = (LinearLayout) mContentView.findViewById(R.id.comment1);
        comment2 = (LinearLayout) mContentView.findViewById(R.id.comment2);
        person_arrow = (LinearLayout) mContentView.findViewById(R.id.person_arrow);
        line2 = mContentView.findViewById(R.id.line2);
        v_target_student = mContentView.findViewById(R.id.v_target_student);
        v_course_target = mContentView.findViewById(R.id.v_course_target);
        v_course_feature = mContentView.findViewById(R.id.v_course_feature);


        pulltorefreshscrollview = (PullToRefreshScrollView) mContentView.findViewById(R.id.pulltorefreshscrollview);
        // Refresh gestures are turned off for this tab.
        pulltorefreshscrollview.setMode(PullToRefreshBase.Mode.DISABLED);
        commentList = new ArrayList<>();
        commentList.add(comment1);
        commentList.add(comment2);
        person_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the evaluation list only after setData has stored comments and a rate;
                // otherwise the tap does nothing. The rate entity goes under key_course_id and the
                // title under key_course_title, so entity must also be set by then.
                if (!CheckUtil.isEmpty(course_comments) && !CheckUtil.isEmpty(course_rate)) {
                    Intent intentEvaluate = new Intent(context, EvaluateClassListActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("key_course_id", course_rate);
                    mBundle.putString("key_course_title", entity.getTitle());
                    intentEvaluate.putExtras(mBundle);
                    startActivityWithAnimation(intentEvaluate);
                }


            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    /**
     * Requires initView to have run and a non-null entity. The row blocks run in order, and each
     * one can toggle a divider next to another row, so a later block may undo an earlier one. For
     * example, with a teacher but no target student, v_target_student is shown by the teacher
     * block and then hidden.
     */
    public void setData(CourseEntity entity) {
        this.entity = entity;

        //----------title
        TextViewUtils.setText(title, entity.getTitle());
        // ------销售的人数
        TextViewUtils.setText(sold_num, entity.getSold_num() + "");

        // --------老师
        if (!CheckUtil.isEmpty(getTeacherName())) {
            li_tv_teacher.setVisibility(View.VISIBLE);
            v_target_student.setVisibility(View.VISIBLE);
            TextViewUtils.setText(tv_teacher, getTeacherName());
        } else {
            li_tv_teacher.setVisibility(View.GONE);
        }

        // -----------目标学员
        if (!CheckUtil.isEmpty(entity.getTarget_student())) {
            li_target_student.setVisibility(View.VISIBLE);
            v_course_feature.setVisibility(View.VISIBLE);
            TextViewUtils.setText(target_student, entity.getTarget_student());
        } else {
            li_target_student.setVisibility(View.GONE);
            // Hides the divider that the teacher block may have just made visible.
            v_target_student.setVisibility(View.GONE);
        }

        // 课程特色
        if (!CheckUtil.isEmpty(entity.getCourse_feature())) {
            li_course_feature.setVisibility(View.VISIBLE);
            v_course_target.setVisibility(View.VISIBLE);
            TextViewUtils.setText(course_feature, entity.getCourse_feature());
        } else {
            li_course_feature.setVisibility(View.GONE);
            // v_course_feature may have been shown by the target-student block; an empty feature
            // hides it again.
            v_course_feature.setVisibility(View.GONE);
        }


        // ------------------课程目标
        if (!CheckUtil.isEmpty(entity.getCourse_target())) {
            li_course_target.setVisibility(View.VISIBLE);
            TextViewUtils.setText(course_target, entity.getCourse_target());
        } else {
            li_course_target.setVisibility(View.GONE);
            // v_course_target may have been shown by the feature block; an empty target hides it
            // again.
            v_course_target.setVisibility(View.GONE);
        }


        // ------星级---
        if (!CheckUtil.isEmpty(entity.getCourse_rate())) {
            // If the entity has no rate, the rate text, the bar and the stored course_rate keep
            // their earlier values.
            course_rate = entity.getCourse_rate();
            TextViewUtils.setText(rate, "" + course_rate.getRate());
            class_StarRatingBar_num.setRating(course_rate.getRate());
        }

        // 最便宜那个课节的价格--
        PriceClassEntity priceClassEntity = entity.getCheapPriceClass();
        // The cheapest price class is passed on without a check, and setPriceData reads it
        // directly, so it must not be null.
        setPriceData(priceClassEntity);


        // 评论
        if (!CheckUtil.isEmpty(entity.getCourse_comments())) {
            person_arrow.setVisibility(View.VISIBLE);
            course_comments = entity.getCourse_comments();
            // Only two preview slots exist; for example, 5 comments become a 2-element subList.
            if (course_comments.size() > 2) {
                course_comments = course_comments.subList(0, 2);
            }
            // Loops over slots rather than comments, so empty slots receive null and are hidden.
            // Each call also sets line2, so the last slot decides it: one comment leaves line2
            // GONE, two leave it VISIBLE.
            for (int i = 0; i < commentList.size(); i++) {
                View convertView = commentList.get(i);
                if (i >= course_comments.size()) {
                    iniCommentEntityData(convertView, null);
                } else {
                    CommentEntity commentEntity = course_comments.get(i);
                    iniCommentEntityData(convertView, commentEntity);
                }
            }
        } else {
            // Without comments only the arrow is hidden; the slot views and course_comments are
            // not touched here.
            person_arrow.setVisibility(View.GONE);
        }

        // 机构的信息
        setOrgData(entity.getOrg());


    }

    /**
     * Returns the first non-empty teacher name from course_teachers, or else the first non-empty
     * one among course_sections, or else the empty string. Example: teacher names "" and "A" give
     * "A", and sections are not checked. setData calls this twice, and each call scans the lists
     * again.
     */
    public String getTeacherName() {
        String teacher_name = "";
        // 先从课程老师列表获取老师名字
        if (!CheckUtil.isEmpty(entity.getCourse_teachers())) {

            for (int i = 0; i < entity.getCourse_teachers().size(); i++) {
                if (!CheckUtil.isEmpty(entity.getCourse_teachers().get(i).getTeacher_name())) {
                    teacher_name = entity.getCourse_teachers().get(i).getTeacher_name();
                    break;
                }

            }

        }
        // 如果没有,从课时去拿老师的名字
        if (CheckUtil.isEmpty(teacher_name) && !CheckUtil.isEmpty(entity.getCourse_sections())) {
            for (int i = 0; i < entity.getCourse_sections().size(); i++) {
                if (!CheckUtil.isEmpty(entity.getCourse_sections().get(i).getTeacher_name())) {
                    teacher_name = entity.getCourse_sections().get(i).getTeacher_name();
                    break;
                }

            }

        }
        return teacher_name;

    }

    /**
     * Fills the organisation card. The level icon comes from OrganizationEntity.orgLevelDrawable,
     * keyed by org type, and the logo is loaded through the shared ImageLoader.
     */
    public void setOrgData(final OrganizationEntity org) {
        if (!CheckUtil.isEmpty(org)) {
            iv_org_level.setImageResource(OrganizationEntity.orgLevelDrawable(org.getOrg_type()));
            TextViewUtils.setText(org_name, org.getShop_name());
            TextViewUtils.setText(org_ad, org.getOrg_ad());
            iv_org_logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(org.getOrg_logo()), iv_org_logo,
                    DisplayImageOptionsUtil.createDisplayImageOptions(false, false), new MyImageLoadingListener());
        } else {
            // Without an org, both texts are set to empty through setTextWithHorizontalLine, and
            // the logo and level icon keep what they showed before.
            TextViewUtils.setTextWithHorizontalLine(org_name, "");
            TextViewUtils.setTextWithHorizontalLine(org_ad, "");
        }
        // 进入到机构
        li_org.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckUtil.isEmpty(org)) {
                    return;
                }
                // context is cast to BaseActivity, so the host has to be a BaseActivity.
                ActivityUtil.startOrgIndexActivity((BaseActivity) context, org.getId(), org.getOrg_type());
            }
        });
    }

    /**
     * Builds one styled string: the course price, and in the discounted case a space followed by
     * the list price with a ￥ prefix.
     */
    public void setPriceData(PriceClassEntity priceClassEntity) {
        // 设置价格----
        String price1 = "";
        String price2 = "";
        price1 = priceClassEntity.getCoursePrice();
        String price = price1;
        // sale == 0, or not (sale < price), means there is no discount. Only then is a single
        // price shown. Otherwise the list price is appended and struck through.
        if (priceClassEntity.getSale_price() == 0 || !(priceClassEntity.getSale_price() < priceClassEntity.getPrice())) {

            // strikeIndex is 0 here, so the strikethrough span is empty and the whole course price
            // is enlarged and coloured from index 0.
            tv_class_detail_price.setText(setSpan(price, 0, price1.length(), price2.length()));
        } else {
            // Example: a 4-character price1 and a getPrice() of 100 give price2 "￥100" (4
            // characters) and a 9-character string. setSpan then enlarges 1..4, colours 0..4 and
            // strikes 5..9, and start index 1 leaves the first character of price1 at normal size.
            price2 = "￥" + priceClassEntity.getPrice();
            price = price1 + " " + price2;
            tv_class_detail_price.setText(setSpan(price, 1, price1.length(), price2.length()));
        }
    }

    /**
     * endIndex ends both the enlarged run, which starts at startSizeIndex, and the coloured run,
     * which starts at 0. strikeIndex counts how many characters at the end of s are struck
     * through. All spans are exclusive at both ends.
     */
    private SpannableString setSpan(String s, int startSizeIndex, int endIndex, int strikeIndex) {
        SpannableString msp = new SpannableString(s);
        msp.setSpan(new RelativeSizeSpan(1.4f), startSizeIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        msp.setSpan(new ForegroundColorSpan(res.getColor(R.color.top_title_bg)), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new StrikethroughSpan(), s.length() - strikeIndex, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    /**
     * Fills one comment slot, and a null or empty comment hides the slot. Views are looked up
     * inside convertView, so the local rating bar belongs to the slot, not to the course-level
     * field of the same name.
     */
    private void iniCommentEntityData(View convertView, CommentEntity entity) {
        if (CheckUtil.isEmpty(entity)) {
            convertView.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            TextView tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            TextView tv_evaluate_content = (TextView) convertView.findViewById(R.id.tv_evaluate_content);
            TextView tv_remarks = (TextView) convertView.findViewById(R.id.tv_remarks);
            MyRatingBar class_StarRatingBar_num = (MyRatingBar) convertView.findViewById(R.id.class_StarRatingBar_num);

            ImageView iv_evaluate_icon = (ImageView) convertView.findViewById(R.id.iv_evaluate_icon);
            iv_evaluate_icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(entity.getAvatar()), iv_evaluate_icon,
                    DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.default_evaluate_icon, false, false), new MyImageLoadingListener());

            TextViewUtils.setText(tv_user_name, entity.getUname());
            TextViewUtils.setText(tv_evaluate_content, entity.getContent());
            class_StarRatingBar_num.setRating(entity.getCourse_rate());
            // A comment time of 0 shows "--" in place of a formatted date; the purchase mode name
            // follows after the label.
            TextViewUtils.setText(tv_remarks, ("0".equalsIgnoreCase(entity.getComment_time() + "") ? "--" : DateUtil.getFormateToHour(entity.getComment_time())) + "  购买信息 ：" + entity.getMode_name());
        }
    }

    @Override
    protected void onUserVisible(boolean isUserVisible) {

    }

    @Override
    protected void onUserINVisible() {
        super.onUserINVisible();
    }
}
