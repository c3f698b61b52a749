/*
 * Builds one course list row from a CourseEntity. A fresh row is inflated on every call and filled
 * with the logo, title and price, and then the layout is split by the course's data type.
 * ZHIBO_Type and DIANBO_Type courses get a teacher line and a bottom bar with the start time or
 * section count plus sales. Every other type shows age, sales and, optionally, the distance to a
 * given location. Tapping the row opens the course screen.
 */
package com.belroria.unixue.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.activity.BaseActivity;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.LocationBeanEntity;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.entity.PriceClassEntity;
import com.belroria.unixue.entity.entityenum.ClassDataTypeEnum;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.util.DistanceUtil;
import com.belroria.unixue.util.TextViewUtils;

public class OrgCourseView {

    private static OrgCourseView instance = null;

    private OrgCourseView() {

    }

    /**
     * Lazily creates the one instance while holding the class lock; the object has no fields
     * besides instance, so sharing it carries no per-call state.
     */
    public static synchronized OrgCourseView newInstance() {
        if (instance == null) {
            instance = new OrgCourseView();
        }
        return instance;
    }

    /**
     * isHideDiver hides the v_home_class view. isShowDistance and location_auto together decide
     * the distance block, which only applies to types other than ZHIBO_Type and DIANBO_Type.
     */
    public View getView(final Context ctx, final CourseEntity entity, boolean isHideDiver, boolean isShowDistance, LocationEntity location_auto) {

        // Inflated without a parent on every call, so nothing is recycled and any visibility this
        // method leaves unset keeps the layout's default.
        View convertView = View.inflate(ctx, R.layout.item_home_rec_class_include, null);

        convertView.findViewById(R.id.v_home_class).setVisibility(isHideDiver ? View.GONE : View.VISIBLE);

        final ImageView iv_home_class = (ImageView) convertView.findViewById(R.id.iv_home_class);
        TextView tv_course_name = (TextView) convertView.findViewById(R.id.tv_course_name);
        TextView tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        TextView tv_forture = (TextView) convertView.findViewById(R.id.tv_forture);
        TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        ImageView img_price = (ImageView) convertView.findViewById(R.id.img_price);
        TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
        TextView tv_age = (TextView) convertView.findViewById(R.id.tv_age);
        LinearLayout li_distance = (LinearLayout) convertView.findViewById(R.id.li_distance);

        RelativeLayout bottom_layout = (RelativeLayout) convertView.findViewById(R.id.bottom_layout);
        TextView bottom_left_tv = (TextView) convertView.findViewById(R.id.bottom_left_tv);
        TextView bottom_right_tv = (TextView) convertView.findViewById(R.id.bottom_right_tv);
        ImageView bottom_right_iv = (ImageView) convertView.findViewById(R.id.bottom_right_iv);
        TextView tv_course_teacher_name = (TextView) convertView.findViewById(R.id.tv_course_teacher_name);

        TextView tv_dian_forture = (TextView) convertView.findViewById(R.id.tv_dian_forture);
        TextView tv_line_class = (TextView) convertView.findViewById(R.id.tv_line_class);
        TextView tv_course_type = (TextView) convertView.findViewById(R.id.tv_course_type);


        iv_home_class.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Loading is handed to the Universal Image Loader singleton, which fills iv_home_class
        // asynchronously from the URL that ImageUrlUtil builds.
        ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(entity.getCourse_logo()),
                iv_home_class, DisplayImageOptionsUtil.createDisplayImageOptions(
                        R.drawable.img_default_bg, true, true, 0), new MyImageLoadingListener());


        TextViewUtils.setText(tv_course_name, entity.getTitle());

        PriceClassEntity priceClassEntity = entity.getCheapPriceClass();
        // Without a cheapest price class the price text keeps its layout value; the same entity
        // also feeds the distance lookup further down.
        if (!CheckUtil.isEmpty(priceClassEntity)) {
            TextViewUtils.setText(tv_price, priceClassEntity.getCoursePrice());
        }

        // For YYTYK_Type an image replaces the price text, whatever price was set above.
        if (ClassDataTypeEnum.YYTYK_Type.equals(ClassDataTypeEnum.getClassDataNameByKey(entity.getData_type()))) {
            img_price.setVisibility(View.VISIBLE);
            tv_price.setVisibility(View.GONE);
        } else {
            img_price.setVisibility(View.GONE);
            tv_price.setVisibility(View.VISIBLE);
        }


        // The key is mapped again here, and dataType drives every remaining branch.
        ClassDataTypeEnum dataType = ClassDataTypeEnum.getClassDataNameByKey(entity.getData_type());

        if (ClassDataTypeEnum.ZHIBO_Type.equals(dataType) || ClassDataTypeEnum.DIANBO_Type.equals(dataType)) {//直播课 点播课
            li_distance.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
            tv_age.setVisibility(View.GONE);
            tv_forture.setVisibility(View.GONE);
            tv_dian_forture.setVisibility(entity.isHasReds() ? View.VISIBLE : View.GONE);
            tv_course_teacher_name.setVisibility(View.VISIBLE);//老师名字
            bottom_layout.setVisibility(View.VISIBLE);//开课时间 已售

            tv_line_class.setVisibility(View.GONE);
            tv_course_type.setVisibility(View.VISIBLE);
            TextViewUtils.setText(tv_course_type, dataType.get_value());

            // INVISIBLE rather than GONE keeps the line's space when there is no teacher name;
            // this overrides the VISIBLE set above.
            tv_course_teacher_name.setVisibility(CheckUtil.isEmpty(entity.getTeacherName()) ? View.INVISIBLE : View.VISIBLE);
            TextViewUtils.setText(tv_course_teacher_name, String.format(ctx.getString(R.string.adapter_cousr_teacher_name), entity.getTeacherName()));

            if (ClassDataTypeEnum.ZHIBO_Type.equals(dataType)) {
                bottom_right_iv.setVisibility(View.VISIBLE);
                // A start time of 0 hides the date. Otherwise DateUtil formats the seconds value
                // into the course_start_time string.
                if (0 == entity.getStart_time()) {
                    bottom_left_tv.setVisibility(View.GONE);
                } else {
                    bottom_left_tv.setVisibility(View.VISIBLE);
                    String startTime = DateUtil.getYMDBysecond(entity.getStart_time());
                    TextViewUtils.setText(bottom_left_tv, String.format(ctx.getString(R.string.course_start_time), startTime));
                }
                // ZHIBO_Type shows a bare sold count beside bottom_right_iv, while DIANBO_Type
                // below hides the icon and prefixes the count with 已售 instead.
                TextViewUtils.setText(bottom_right_tv, "" + entity.getSold_num());
            } else {
                // bottom_left_tv visibility is not set on this path, so it stays at the layout
                // default.
                TextViewUtils.setText(bottom_left_tv, entity.getSection() + "");
                bottom_right_iv.setVisibility(View.GONE);
                TextViewUtils.setText(bottom_right_tv, "已售" + entity.getSold_num());
            }


        } else {
            tv_num.setVisibility(View.VISIBLE);
            tv_age.setVisibility(View.VISIBLE);
            tv_course_teacher_name.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.GONE);
            tv_dian_forture.setVisibility(View.GONE);
            tv_line_class.setVisibility(View.VISIBLE);
            tv_course_type.setVisibility(View.GONE);
            // tv_forture appears only when the entity reports reds, mirroring tv_dian_forture in
            // the other branch.
            tv_forture.setVisibility(entity.isHasReds() ? View.VISIBLE : View.GONE);

            TextViewUtils.setText(tv_line_class, dataType.get_value());
            TextViewUtils.setText(tv_age, entity.getAgeInfo());
            TextViewUtils.setText(tv_num, "已售" + entity.getSold_num());
            // Distance needs both the flag and a non-empty location; otherwise the block turns
            // INVISIBLE and still takes up its space.
            if (isShowDistance && !CheckUtil.isEmpty(location_auto)) {
                li_distance.setVisibility(View.VISIBLE);

                // Only the first org branch's location is used. With no price class or no
                // branches, the block is shown but tv_distance keeps its layout text.
                if (!CheckUtil.isEmpty(priceClassEntity) && !CheckUtil.isEmpty(priceClassEntity.getOrg_branch())) {
                    LocationBeanEntity location = priceClassEntity.getOrg_branch().get(0).getLocation();

                    // Arguments are the device longitude and latitude first, then the branch's
                    // longitude and latitude.
                    String dis = DistanceUtil.GetDistance(location_auto.getGeoLng(), location_auto.getGeoLat(), location.getLon(), location.getLat());
                    TextViewUtils.setText(tv_distance, dis);
                }

            } else {
                li_distance.setVisibility(View.INVISIBLE);
            }
        }

        convertView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                // Opens the course screen for the captured entity. Because of the cast, getView
                // requires a BaseActivity as its context.
                ActivityUtil.startCourseActivity((BaseActivity) ctx, entity);
            }
        });

        return convertView;
    }


}
