/*
 * Binds each CourseEntity to the item_home_rec_class row, and the data type decides between two
 * layouts. Grade courses show the sold count, the age range, a data-type label and an optional
 * distance. Live and on-demand courses show the teacher, a type tag and a bottom bar. Which extras
 * appear is controlled by three settings: setShowDel turns swipe-to-delete on or off, and
 * setLocation_auto together with setShowDistance enable the distance. initItemView reads all three
 * on every bind, so changes take effect only when rows are bound again. Open swipe rows are
 * tracked in mOpenedSil so that opening one closes the others.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.LocationBeanEntity;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.entity.PriceClassEntity;
import com.belroria.unixue.entity.entityenum.ClassDataTypeEnum;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.util.DistanceUtil;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.widget.refreshlayout.BGASwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 随心播 课程 适配器
 */
public class CouseAdapter extends UnixueLibraryBaseAdapter {
    public CouseAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * When true, rows can be swiped to reveal ll_del. When false, swiping is turned off.
     */
    boolean isShowDel;
    /**
     * This is the user's position, and distances are measured from it. While it is null, the
     * distance area stays hidden.
     */
    LocationEntity location_auto;
    /**
     * Distance is shown only if this is true and location_auto is set.
     */
    boolean isShowDistance = false;

    public boolean isShowDel() {
        return isShowDel;
    }

    public void setShowDel(boolean isShowDel) {
        this.isShowDel = isShowDel;
    }

    public void setLocation_auto(LocationEntity location_auto) {
        this.location_auto = location_auto;
    }

    public void setShowDistance(boolean isShowDistance) {
        this.isShowDistance = isShowDistance;
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.item_home_rec_class, null);
    }

    /**
     * 首页随心播 课程
     */
    @Override
    public void initItemView(int position, View convertView, ViewGroup parent) {
        BGASwipeItemLayout swipeItemLayout = (BGASwipeItemLayout) convertView.findViewById(R.id.sil_item_swipe_root);
        CourseEntity entity = (CourseEntity) getItem(position);

        // 取控件.
        ImageView iv_home_class = (ImageView) convertView.findViewById(R.id.iv_home_class);// 首页logo
        TextView tv_course_name = (TextView) convertView.findViewById(R.id.tv_course_name);// 年级课程名称
        TextView tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);// 距离
        TextView tv_forture = (TextView) convertView.findViewById(R.id.tv_forture);//荐
        TextView tv_dian_forture = (TextView) convertView.findViewById(R.id.tv_dian_forture);//点播推荐标签
        TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);//年级课程 课程价格
        ImageView img_price = (ImageView) convertView.findViewById(R.id.img_price);// 价格图标
        TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);//年级课程 已售数量
        TextView tv_age = (TextView) convertView.findViewById(R.id.tv_age);//年级课程 适用年级
        LinearLayout li_distance = (LinearLayout) convertView.findViewById(R.id.li_distance);// 距离布局
        View v_home_class = convertView.findViewById(R.id.v_home_class);// 分割线，最后一项隐藏
        View view_home_class = convertView.findViewById(R.id.view_home_class);// 下方分割线
        TextView tv_course_teacher_name = (TextView) convertView.findViewById(R.id.tv_course_teacher_name);

        LinearLayout ll_del = (LinearLayout) convertView.findViewById(R.id.ll_del);
        RelativeLayout ll_item_class = (RelativeLayout) convertView.findViewById(R.id.ll_item_class);
        RelativeLayout bottom_layout = (RelativeLayout) convertView.findViewById(R.id.bottom_layout);
        TextView bottom_left_tv = (TextView) convertView.findViewById(R.id.bottom_left_tv);
        TextView bottom_right_tv = (TextView) convertView.findViewById(R.id.bottom_right_tv);
        ImageView bottom_right_iv = (ImageView) convertView.findViewById(R.id.bottom_right_iv);
        TextView tv_line_class = (TextView) convertView.findViewById(R.id.tv_line_class);// 数据类型标签
        TextView tv_course_type = (TextView) convertView.findViewById(R.id.tv_course_type);// 标签

        // Taps on the delete area and on the row body are both passed to
        // setItemChildClickListener, along with the row's position and its entity.
        setItemChildClickListener(parent, ll_del, position, entity);
        setItemChildClickListener(parent, ll_item_class, position, entity);
        // The swipe state and the delegate are set again on every bind, because a recycled row may
        // have been bound with a different isShowDel.
        if (isShowDel()) {
            swipeItemLayout.setSwipeAble(true);
            swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
                @Override
                public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                    // Other open rows are closed before this one is recorded, so the list then
                    // holds only the newly opened row.
                    closeOpenedSwipeItemLayoutWithAnim();
                    mOpenedSil.add(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                    // A closed row leaves the list, so a later close-all does not touch it again.
                    mOpenedSil.remove(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                    // Rows close as soon as a new swipe starts, not only once it has fully opened.
                    closeOpenedSwipeItemLayoutWithAnim();
                }
            });

        } else {
            swipeItemLayout.setSwipeAble(false);
        }
        // The divider is hidden on the last row only. For example, with 5 courses, the row at
        // position 4 gets GONE.
        if (position == getCount() - 1) {
            v_home_class.setVisibility(View.GONE);
        } else {
            v_home_class.setVisibility(View.VISIBLE);
        }
        if (!CheckUtil.isEmpty(entity)) {// 课程不为空
            // 显示课程图标
            iv_home_class.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(entity.getCourse_logo()), iv_home_class, DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg, true, true, 0), new MyImageLoadingListener());
            // 课程名称
            TextViewUtils.setText(tv_course_name, entity.getTitle());
            // 年级课程 课程价格
            PriceClassEntity priceClassEntity = entity.getCheapPriceClass();
            // The shown price comes from the cheapest price class. If there is none, the price is
            // blank.
            if (!CheckUtil.isEmpty(priceClassEntity)) {//不为空
                TextViewUtils.setText(tv_price, priceClassEntity.getCoursePrice());
            } else {
                tv_price.setText("");
            }
            // The lookup maps the entity's data_type key to a ClassDataTypeEnum value, and that
            // value chooses the branch below.
            ClassDataTypeEnum dataType = ClassDataTypeEnum.getClassDataNameByKey(entity.getData_type());

            // Every type other than ZHIBO_Type and DIANBO_Type takes this grade-course branch.
            if (!ClassDataTypeEnum.ZHIBO_Type.equals(dataType) && !ClassDataTypeEnum.DIANBO_Type.equals(dataType)) {// 年级课程
                tv_num.setVisibility(View.VISIBLE);
                tv_age.setVisibility(View.VISIBLE);
                tv_line_class.setVisibility(View.VISIBLE);// 数据类型标签
                tv_course_type.setVisibility(View.GONE);
                tv_course_teacher_name.setVisibility(View.GONE);
                bottom_layout.setVisibility(View.GONE);// 底部布局
                tv_dian_forture.setVisibility(View.GONE);//点播荐
                view_home_class.setVisibility(View.GONE);
                // 年级课程 推荐
                tv_forture.setVisibility(entity.isHasReds() ? View.VISIBLE : View.GONE);
                // 数据类型
                TextViewUtils.setText(tv_line_class, dataType.get_value());
                // 年级课程 适用人群
                TextViewUtils.setText(tv_age, entity.getAgeInfo());
                // 年级课程 已售数量
                TextViewUtils.setText(tv_num, "已售" + entity.getSold_num());
                // 距离
                // 不显示距离 1.不显示范围内  2.地理位置为null  3.班级信息为null  4.分部信息为null
                if (!isShowDistance || CheckUtil.isEmpty(location_auto) || CheckUtil.isEmpty(priceClassEntity) || CheckUtil.isEmpty(priceClassEntity.getOrg_branch())) {
                    // The area is made INVISIBLE rather than GONE, so the row keeps its space and
                    // layout. This happens when distance is turned off, when there is no user
                    // location, or when the price class or its branch data is missing.
                    li_distance.setVisibility(View.INVISIBLE);
                } else {
                    li_distance.setVisibility(View.VISIBLE);
                    // Only the first branch of the cheapest price class is used for the distance.
                    LocationBeanEntity location = priceClassEntity.getOrg_branch().get(0).getLocation();
                    // GetDistance takes the user's longitude and latitude first, then the branch's
                    // longitude and latitude.
                    String dis = DistanceUtil.GetDistance(location_auto.getGeoLng(), location_auto.getGeoLat(), location.getLon(), location.getLat());
                    TextViewUtils.setText(tv_distance, dis);
                }
            } else { // 直播、点播
                // Live and on-demand rows never show distance, so the area is removed entirely
                // here.
                li_distance.setVisibility(View.GONE);
                tv_num.setVisibility(View.GONE);
                tv_age.setVisibility(View.GONE);
                tv_forture.setVisibility(View.GONE);//年级课程 荐
                view_home_class.setVisibility(View.VISIBLE);
                tv_dian_forture.setVisibility(entity.isHasReds() ? View.VISIBLE : View.GONE);//点播课程推荐
                tv_line_class.setVisibility(View.GONE);
                tv_course_type.setVisibility(View.VISIBLE);
                bottom_layout.setVisibility(View.VISIBLE);// 底部布局
                // 任课老师
                tv_course_teacher_name.setVisibility(CheckUtil.isEmpty(entity.getTeacherName()) ? View.INVISIBLE : View.VISIBLE);
                TextViewUtils.setText(tv_course_teacher_name, String.format(ctx.getString(R.string.adapter_cousr_teacher_name), entity.getTeacherName()));
                TextViewUtils.setText(tv_course_type, dataType.get_value());
                if (ClassDataTypeEnum.ZHIBO_Type.equals(dataType)) {
                    bottom_right_iv.setVisibility(View.VISIBLE);
                    //直播开课时间
                    if (0 == entity.getStart_time()) {
                        bottom_left_tv.setVisibility(View.GONE);
                    } else {
                        bottom_left_tv.setVisibility(View.VISIBLE);
                        String startTime = DateUtil.getYMDBysecond(entity.getStart_time());
                        TextViewUtils.setText(bottom_left_tv, String.format(ctx.getString(R.string.course_start_time), startTime));
                    }
                    // Live rows show the plain sold count next to an icon. On-demand rows hide the
                    // icon and add the 已售 prefix instead.
                    TextViewUtils.setText(bottom_right_tv, entity.getSold_num() + "");
                } else {// 点播班级
                    bottom_left_tv.setVisibility(View.VISIBLE);
                    // On-demand rows show the section count in place of a start time.
                    TextViewUtils.setText(bottom_left_tv, String.format(ctx.getString(R.string.section_num), entity.getSection()));
                    bottom_right_iv.setVisibility(View.GONE);
                    TextViewUtils.setText(bottom_right_tv, "已售" + entity.getSold_num());
                }
            }

            // This runs after both branches, so for YYTYK_Type it overrides the price text of
            // either layout and shows the price icon instead.
            tv_price.setVisibility(ClassDataTypeEnum.YYTYK_Type.equals(dataType) ? View.GONE : View.VISIBLE);// YYTYK 类型不显示课程价格
            img_price.setVisibility(ClassDataTypeEnum.YYTYK_Type.equals(dataType) ? View.VISIBLE : View.GONE); // YYTYK 类型显示价格图标
        }

    }

    /**
     * This list is shared by every row and holds the swipe layouts currently reported as open.
     */
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();

    /**
     * 关闭有动画
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        // Each recorded row is closed with an animation. The list is then emptied, so the same
        // rows are not closed again by a later call.
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        mOpenedSil.clear();
    }

    /**
     * 关闭没有动画
     */
    public void closeOpenedSwipeItemLayout() {
        // This does the same as the animated version, but each row closes at once.
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.close();
        }
        mOpenedSil.clear();
    }
}
