/*
 * Fills a teacher row with an avatar, a name, lessons, a summary and, where positive, the years of
 * teaching. A divider shows under every row except the last one that getCount reports.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.TeacherEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.TextViewUtils;

/**
 * 老师列表的Adapter
 */
public class TeacherListAdapter extends UnixueLibraryBaseAdapter {
    public TeacherListAdapter(Context ctx) {
        super(ctx);
    }



    /**
     * Overrides the base adapter's pageCount with 10.
     */
    @Override
    protected int pageCount() {
        return 10;
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.adapter_teacher_list, null);
    }

    @Override
    public void initItemView(int position, View convertView, ViewGroup parent) {
        TeacherEntity entity = (TeacherEntity) libraryAdapterList.get(position);
        ImageView iv_adapter_teacher = (ImageView) convertView.findViewById(R.id.iv_adapter_teacher);
        TextView tv_teacher_name = (TextView) convertView.findViewById(R.id.tv_teacher_name);
        TextView tv_class_detail = (TextView) convertView.findViewById(R.id.tv_class_detail);
        TextView tv_teacher_detail = (TextView) convertView.findViewById(R.id.tv_teacher_detail);
        TextView tv_school_age = (TextView) convertView.findViewById(R.id.tv_school_age);
        View v_home_class = convertView.findViewById(R.id.v_home_class);

       // The divider is set before the entity check, so it is updated even when the entity is
       // empty.
       if (position == getCount() - 1) {
            v_home_class.setVisibility(View.GONE);
        } else {
            v_home_class.setVisibility(View.VISIBLE);
        }

        // An empty entity skips every field, so the image and text views keep whatever they showed
        // before.
        if(!CheckUtil.isEmpty(entity)){
            iv_adapter_teacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(entity.getAvatar()),iv_adapter_teacher, DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg), new MyImageLoadingListener());

            TextViewUtils.setText(tv_teacher_name,entity.getTeacher_name());
            TextViewUtils.setText(tv_class_detail, entity.getLessons());
            TextViewUtils.setText(tv_teacher_detail,entity.getSummary());
            int age  = entity.getSchool_age();
            // A positive age is shown as the number followed by "年教龄". For example, 5 shows
            // "5年教龄". An age of 0 or less hides the view.
            if(age>0){
                tv_school_age.setVisibility(View.VISIBLE);
                TextViewUtils.setText(tv_school_age,age+"年教龄");
            }else {
                tv_school_age.setVisibility(View.GONE);
            }

        }
    }
}
