/*
 * Renders message rows, one per MessageEntity, writing three fields into text views of the row
 * layout through TextViewUtils.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.MessageEntity;
import com.belroria.unixue.util.TextViewUtils;

public class MessageAdapter extends UnixueLibraryBaseAdapter {

    public MessageAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx,R.layout.adapter_my_message,null);
    }

    /**
     * Each row shows the message's title, time and text.
     */
    @Override
    public void initItemView(int position, View convertView, ViewGroup parent) {
        // The item is cast to MessageEntity, so the list must hold only that type; all three views
        // are written again on every bind, which a recycled row needs.
        MessageEntity entity = (MessageEntity) getItem(position);
        TextViewUtils.setText((TextView) convertView.findViewById(R.id.tv_ms_name), entity.getMs_name());
        TextViewUtils.setText((TextView) convertView.findViewById(R.id.tv_ms_time), entity.getMs_time());
        TextViewUtils.setText((TextView) convertView.findViewById(R.id.tv_ms_context), entity.getMs_context());
    }
}
