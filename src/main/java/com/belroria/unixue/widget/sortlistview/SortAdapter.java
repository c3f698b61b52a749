/*
 * Adapts a list of cities to rows built in code, each a letter header above a city name, reusing
 * views through a ViewHolder kept in the row's tag. Whether a header shows depends on
 * getSectionForPosition and getPositionForSection, which read the sort letters of the current
 * list, so the list must be grouped by letter for one header per group.
 */
package com.belroria.unixue.widget.sortlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belroria.unixue.entity.CityInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表：每组第一个城市上方显示该组字母。列表须已按 PinyinComparator 排好序。
 */
public class SortAdapter extends BaseAdapter {
    private List<CityInfoEntity> list;
    private final Context mContext;

    public SortAdapter(Context mContext, List<CityInfoEntity> list) {
        this.mContext = mContext;
        // A null list is replaced with an empty one so getCount never reads null.
        this.list = list == null ? new ArrayList<CityInfoEntity>() : list;
    }

    /** 换成过滤后的列表并刷新 */
    public void updateListView(List<CityInfoEntity> list) {
        this.list = list == null ? new ArrayList<CityInfoEntity>() : list;
        // notifyDataSetChanged makes the list view rebind its rows from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are built once and then reused, so the header's visibility must be set on every
        // bind.
        if (view == null) {
            viewHolder = new ViewHolder();
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            viewHolder.tvLetter = new TextView(mContext);
            viewHolder.tvLetter.setBackgroundColor(Color.parseColor("#f0f0f0"));
            viewHolder.tvLetter.setTextColor(Color.parseColor("#999999"));
            viewHolder.tvLetter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            viewHolder.tvLetter.setPadding(dp(15), dp(4), dp(15), dp(4));
            layout.addView(viewHolder.tvLetter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.tvTitle = new TextView(mContext);
            viewHolder.tvTitle.setTextColor(Color.parseColor("#333333"));
            viewHolder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            viewHolder.tvTitle.setPadding(dp(15), dp(12), dp(15), dp(12));
            layout.addView(viewHolder.tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = layout;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        CityInfoEntity entity = list.get(position);
        // 该组的第一个城市显示字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(entity.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(entity.getCity());
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density, e.g. 15 at density 3 gives 45.
        return Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }

    /** 该位置城市所在组的字母（的 char 值） */
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        return letters == null || letters.length() == 0 ? '#' : letters.charAt(0);
    }

    /** 首字母为 section 的第一个城市的位置，没有时为 -1 */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            if (sortStr != null && sortStr.length() > 0 && Character.toUpperCase(sortStr.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }
}
