/*
 * Lists phone numbers to call, followed by a cancel row, with a text color set per row. The
 * constructor passes the data list to the base adapter and resolves both colors once. initItemView
 * shows a call label with the branch phone at every position but the last, which always shows the
 * cancel label.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.OrgBranchEntity;
import com.belroria.unixue.util.TextViewUtils;

import java.util.List;

public class CallPhoneListAdapter extends UnixueLibraryBaseAdapter {


    int color_black;
    int color_top_title_bg;

    /**
     * Every element before the last position must be an OrgBranchEntity; whatever sits at the last
     * position is never read.
     */
    public CallPhoneListAdapter(Context ctx, List data) {
        super(ctx, data);
        color_black = ctx.getResources().getColor(R.color.black);
        color_top_title_bg = ctx.getResources().getColor(R.color.top_title_bg);
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.adapter_call_phone, null);
    }

    @Override
    public void initItemView(final int position, View itemView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder(itemView);

        // the last item is the cancel entry
        if (position < getCount() - 1) {
            // The color is set in both branches so a reused row never keeps the other kind of
            // row's color.
            holder.tv_content.setTextColor(color_black);
            OrgBranchEntity orgBranchEntity = (OrgBranchEntity) getItem(position);
            TextViewUtils.setText(holder.tv_content, "呼叫 " + orgBranchEntity.getPhone());
        } else {
            holder.tv_content.setTextColor(color_top_title_bg);
            TextViewUtils.setText(holder.tv_content, "取消");
        }
    }

    static class ViewHolder {
        @Bind(R.id.tv_content)
        TextView tv_content;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
