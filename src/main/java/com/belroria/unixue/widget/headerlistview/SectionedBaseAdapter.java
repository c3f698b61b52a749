/*
 * Maps flat list positions to a section and an index within it, where each section takes one
 * header position followed by its items. getCount, getSectionForPosition and
 * getPositionInSectionForPosition each walk the sections from the start, so each lookup takes time
 * linear in the section count. getItem, getItemId and getView then pass the pair to the subclass's
 * abstract methods.
 */
package com.belroria.unixue.widget.headerlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表的适配器：每组先是一个组头，再是该组的各项。子类按“组 + 组内位置”提供数据和view，
 * 这里换算成列表的平铺位置。
 */
public abstract class SectionedBaseAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // One extra position per section for its header, e.g. sections of 2 and 3 items give 3
            // + 4 = 7 positions.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        // Header positions have no item, so they give null here and id -1 below.
        return inSection < 0 ? null : getItem(section, inSection);
    }

    @Override
    public final long getItemId(int position) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        return inSection < 0 ? -1 : getItemId(section, inSection);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        if (inSection < 0) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, inSection, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, so ListView recycles header views only into header rows and item views
        // only into item rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked or selected.
        return !isSectionHeader(position);
    }

    @Override
    public final boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) < 0;
    }

    @Override
    public final int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                return i;
            }
            start = end;
        }
        // A position past the end is placed in the last section, and
        // getPositionInSectionForPosition gives -1 for it, so it is treated as a header. With no
        // sections this returns -1.
        return getSectionCount() - 1;
    }

    /** 组内位置；组头返回 -1 */
    public final int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                // With sections of 2 and 3 items, position 4 fails the first bound 3, then passes
                // 7 with start 3, giving 4 - 3 - 1 = 0, the first item of section 1. Position 3
                // gives -1, which is that section's header.
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }
}
