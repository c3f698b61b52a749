/*
 * Lists the sessions of a teaching plan, filling each row with one ProgramEntity's date, time and
 * content. A row click reports the row's position to the MyOnItemClick passed to the constructor,
 * if there is one.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.ProgramEntity;
import com.belroria.unixue.util.CheckUtil;

/**
 * 教学计划列表：每行一个课节，左边日期和时间，右边授课内容
 */
public class TeachingProgramAdapter extends UnixueLibraryBaseAdapter<ProgramEntity> {

    MyOnItemClick myOnItemClick;

    public TeachingProgramAdapter(Context ctx, MyOnItemClick myOnItemClick) {
        super(ctx);
        this.myOnItemClick = myOnItemClick;
    }

    @Override
    public View getItemView() {
        // The row is inflated without a parent. The base adapter is expected to call initItemView
        // on the view it returns.
        return View.inflate(ctx, R.layout.item_teaching_program, null);
    }

    @Override
    public void initItemView(final int position, View convertView, ViewGroup parent) {
        ProgramEntity entity = getItem(position);
        TextView tv_program_date = (TextView) convertView.findViewById(R.id.tv_program_date);
        TextView tv_program_time = (TextView) convertView.findViewById(R.id.tv_program_time);
        TextView tv_program_content = (TextView) convertView.findViewById(R.id.tv_program_content);
        tv_program_date.setText(entity.getTeaching_date());
        tv_program_time.setText(entity.getTeaching_time());
        tv_program_content.setText(entity.getTeaching_content());
        // The listener is set again on every bind because row views are reused. A click therefore
        // reports the row's current position, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback may be null, in which case clicks do nothing.
                if (!CheckUtil.isEmpty(myOnItemClick)) {
                    myOnItemClick.onItemClick(position);
                }
            }
        });
    }

    /**
     * 行点击回调
     */
    public interface MyOnItemClick {
        void onItemClick(int position);
    }
}
