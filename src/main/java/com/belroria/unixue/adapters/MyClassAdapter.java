/*
 * Fills class rows, whose items are either UserCourseEntity objects or OrderEntity objects
 * converted into one. Every text goes through setTextWithHorizontalLine. The row shows the start
 * time, the title joined with any section title, and the class type's label. A final line depends
 * on that type: the address for a course, the teacher for a live class.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.OrderEntity;
import com.belroria.unixue.entity.UserCourseEntity;
import com.belroria.unixue.entity.entityenum.ClassDataTypeEnum;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.util.TextViewUtils;

public class MyClassAdapter extends UnixueLibraryBaseAdapter {

    public MyClassAdapter(Context ctx) {
        super(ctx);

    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.adapter_my_class, null);
    }

    @Override
    public void initItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder(convertView);
        // MyClassActivity 的列表项是订单，按其课程显示
        Object item = getItem(position);
        // Any item that is neither an OrderEntity nor a UserCourseEntity makes this cast throw
        // ClassCastException.
        UserCourseEntity entity = item instanceof OrderEntity ? UserCourseEntity.fromOrder((OrderEntity) item) : (UserCourseEntity) item;
        //课程类型
        ClassDataTypeEnum classDataTypeEnum = ClassDataTypeEnum.getClassDataNameByKey(entity.getData_type());
        //开始时间

        String starttime = DateUtil.getHMBysecond(entity.getStart_time());
        TextViewUtils.setTextWithHorizontalLine(holder.tv_time, starttime);
        // The section title is appended only when non-empty, so a title "A" with section "B" shows
        // "A——B", and a title with no section shows "A" alone.
        StringBuffer sb = new StringBuffer(entity.getTitle());
        if (!CheckUtil.isEmpty(entity.getSection_title())) {
            sb.append("——" + entity.getSection_title());
        }
        TextViewUtils.setTextWithHorizontalLine(holder.tv_name, sb.toString());
        TextViewUtils.setTextWithHorizontalLine(holder.tv_icon, classDataTypeEnum.get_value());
        /**
         *  上课地点:
         授课老师:
         */
        String content = "";
        // Only the two handled types fill content. A missing address or teacher name becomes "--",
        // so a course without an address shows "上课地点:--". Any other type leaves content as "".
        switch (classDataTypeEnum) {
            case COURSE_Type:
                if (!CheckUtil.isEmpty(entity.getAddress())) {
                    content = entity.getAddress();
                } else {
                    content = "--";
                }
                content = "上课地点:" + content;
                break;
            case ZHIBO_Type:
                if (!CheckUtil.isEmpty(entity.getTeacher_name())) {
                    content = entity.getTeacher_name();
                } else {
                    content = "--";
                }
                content = "授课老师:" + content;
                break;
            default:

                break;
        }
        TextViewUtils.setTextWithHorizontalLine(holder.tv_org_name, content);

    }

    /**
     * Its fields are set by the matching ViewBinder against the views of adapter_my_class inflated
     * in getItemView.
     */
    static class ViewHolder {

        @Bind(R.id.tv_time)
        TextView tv_time;

        @Bind(R.id.tv_icon)
        TextView tv_icon;

        @Bind(R.id.tv_left_icon)
        TextView tv_left_icon;

        @Bind(R.id.tv_name)
        TextView tv_name;

        @Bind(R.id.tv_org_name)
        TextView tv_org_name;

        @Bind(R.id.ll_item_class)
        RelativeLayout ll_item_class;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
