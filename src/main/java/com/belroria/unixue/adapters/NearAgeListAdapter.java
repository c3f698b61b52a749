/*
 * Shows a list of CourseAgeTypeEntity values as single-choice rows, with one position highlighted,
 * and reports clicks through the callback. getItemView supplies the row layout and initItemView
 * fills it. selectPostion is the state shared between them: initItemView reads it on each bind,
 * and the click handler writes it.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.CourseAgeTypeEntity;

import java.util.List;

public class NearAgeListAdapter extends UnixueLibraryBaseAdapter {
    /**
     * Index of the highlighted row. It starts at 0, so the first row is selected until a click or
     * setSelectPostion changes it.
     */
    int selectPostion =0;


    public NearAgeListAdapter(Context ctx, AdapterCallback callback) {
        super(ctx);
        this.callback = callback;
    }

    public NearAgeListAdapter(Context ctx,List list, AdapterCallback callback) {
        super(ctx,list,callback);
        this.selectPostion = 0;
    }

    /**
     * Only stores the index. The highlight moves on the next rebind, so callers must refresh the
     * list (for example with notifyDataSetChanged) to see it.
     */
    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
    }
    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.activity_organiztion_morelist_item, null);
    }

    @Override
    public void initItemView(final int position, View convertView, ViewGroup parent) {
        LinearLayout li_all = (LinearLayout) convertView.findViewById(R.id.li_all);
        TextView tv_item_content = (TextView) li_all.findViewById(R.id.tv_item_content);
        ImageView img_jt = (ImageView) li_all.findViewById(R.id.img_jt);
        View view_line = li_all.findViewById(R.id.view_line);
        final CourseAgeTypeEntity rankEntity = (CourseAgeTypeEntity) getItem(position);
        tv_item_content.setText(rankEntity.getValue());
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_line.getLayoutParams();
        // The selected row gets the title color and a visible arrow. Other rows hide the arrow
        // with INVISIBLE rather than GONE, so the text keeps the same position in every row.
        if (position == selectPostion){
            tv_item_content.setTextColor(ctx.getResources().getColor(R.color.top_title_bg));
            img_jt.setVisibility(View.VISIBLE);
        } else {
            tv_item_content.setTextColor(ctx.getResources().getColor(R.color.organization_item_textcolor));
            img_jt.setVisibility(View.INVISIBLE);
        }
        // The divider under the last row spans the full width, and every other row indents it by
        // 12 pixels (layout margins are in pixels). In a list of 5, position 4 gets 0 and
        // positions 0 to 3 get 12.
        if (position == getCount() - 1) {
            lp.leftMargin = 0;
        } else {
            lp.leftMargin = 12;
        }

        li_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before notifyDataSetChanged so the rebind moves the
                // highlight to this row. Position and item then go to the callback if one is set.
                selectPostion = position;
                notifyDataSetChanged();
                //执行回调方法
                if (callback != null) {
                    callback.clickAdapterItem(position, rankEntity);
                }
            }
        });

    }
}
