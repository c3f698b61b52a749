package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belroria.unixue.R;

public class MessageAdapter extends UnixueLibraryBaseAdapter {

    public MessageAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx,R.layout.adapter_my_message,null);
    }

    /**
     * Rows only show the inflated layout. No item data is bound.
     */
    @Override
    public void initItemView(int position, View convertView, ViewGroup parent) {

    }
}
