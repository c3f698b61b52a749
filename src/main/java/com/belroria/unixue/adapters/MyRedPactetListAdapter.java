/*
 * Fills red packet history rows, one UserRedHistoryEntity per position. getItemView inflates the
 * row layout and initItemView binds a ViewHolder to it, then writes the creation time (prefixed
 * 获取时间) and the money, converted from fen and suffixed 元.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.UserRedHistoryEntity;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.util.MoneyUtility;
import com.belroria.unixue.util.TextViewUtils;

public class MyRedPactetListAdapter extends UnixueLibraryBaseAdapter {
    public MyRedPactetListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.activity_myredpactet_list_item, null);
    }

    @Override
    public void initItemView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is bound on each fill, so every call repeats the id lookups.
        ViewHolder holder = new ViewHolder(convertView);
        UserRedHistoryEntity entity = (UserRedHistoryEntity) getItem(position);

        TextViewUtils.setText(holder.tv_createtime,"获取时间"+ DateUtil.getStringBysecond(entity.getCreateTime()));
        TextViewUtils.setText(holder.tv_redpacket, MoneyUtility.covertIntFenToStringYuanWith2w(entity.getMoney())+"元");
    }

    /**
     * Field names must match the ones the ViewBinder assigns and clears.
     */
    static class ViewHolder {
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_createtime)
        TextView tv_createtime;
        @Bind(R.id.tv_redpacket)
        TextView tv_redpacket;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
