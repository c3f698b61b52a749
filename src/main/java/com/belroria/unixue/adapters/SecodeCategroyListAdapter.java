/*
 * Draws a category list with one selected row, kept in selectPostion. A tap on a row stores that
 * position and redraws every row, then passes the position to the MyOnItemClick callback. The
 * callback may be null, in which case only the highlight moves.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.CategroyEntity;

public class SecodeCategroyListAdapter extends UnixueLibraryBaseAdapter {
    MyOnItemClick myOnItemClick;
    /**
     * This is the index of the highlighted row. The constructor sets its starting value, and each
     * tap replaces it.
     */
    int selectPostion=0;

    public SecodeCategroyListAdapter(Context ctx, MyOnItemClick myOnItemClick,int selectPostion) {
        super(ctx);
        this.myOnItemClick = myOnItemClick;
        this.selectPostion = selectPostion;
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.activity_secodecategroy_list_item,null);
    }

    @Override
    public void initItemView(final int position, View convertView, ViewGroup parent) {
        LinearLayout li_bg = (LinearLayout) convertView.findViewById(R.id.li_bg);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        View view_right =  convertView.findViewById(R.id.view_right);
        CategroyEntity bean = (CategroyEntity) getItem(position);

        // The selected row gets a white background and the selected text color, and its right
        // divider is hidden. Every other row gets the normal colors with the divider shown.
        if(selectPostion==position){
            li_bg.setBackgroundResource(R.color.white);
            tv_name.setTextColor(ctx.getResources().getColor(R.color.pad_teacher_area_tv_selected_color));
            view_right.setVisibility(View.INVISIBLE);
        }else{
            li_bg.setBackgroundResource(R.color.pad_teacher_area_bg_color);
            tv_name.setTextColor(ctx.getResources().getColor(R.color.pad_teacher_area_tv_normal_color));
            view_right.setVisibility(View.VISIBLE);
        }

        li_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPostion = position;
                // notifyDataSetChanged rebinds all rows, which clears the highlight from the
                // previously selected row. The callback runs after that redraw is requested.
                notifyDataSetChanged();
                if(myOnItemClick!=null){
                    myOnItemClick.onItemClick(position);
                }
            }
        });

        tv_name.setText(bean.getName());
    }

    public static interface MyOnItemClick{
        public void onItemClick(int postion);
    }

}
