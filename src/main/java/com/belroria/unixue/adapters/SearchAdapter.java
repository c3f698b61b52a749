/*
 * Shows one saved search keyword per row, writing the keyword of the entity at that position into
 * the row's tv_search_history text view.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.SearchInfoEntity;

/**
 * 搜索框的Adapter
 */
public class SearchAdapter extends UnixueLibraryBaseAdapter {
    public SearchAdapter(Context ctx) {
        super(ctx);
    }
    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.adapter_history,null);
    }

    @Override
    public void initItemView(int position, View convertView, ViewGroup parent) {
        TextView tv_search_history = (TextView) convertView.findViewById(R.id.tv_search_history);
        // The list element is cast to SearchInfoEntity, so the list given to this adapter must
        // hold only that type.
        SearchInfoEntity entity = (SearchInfoEntity) libraryAdapterList.get(position);
        if(libraryAdapterList.size()>=1) {
            tv_search_history.setText(entity.keyword);
        }
    }
}
