/*
 * Extends GridView so that header and footer views each span a full row. Added views are wrapped
 * in FullWidthLayout containers kept in two lists, and setAdapter wraps the caller's adapter in
 * HeaderFooterAdapter. The wrapper maps each grid position to a header cell, an item cell, a
 * padding placeholder or a footer cell using the current column count. onMeasure feeds the
 * measured column count back into the wrapper and re-measures when it changes, and headers or
 * footers added after setAdapter notify the wrapper of a data change.
 */
package com.belroria.unixue.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加头部和底部的 GridView：头部、底部各占整行，随格子一起滚动。
 * 头部、底部和补位的空格不可点；onItemClick 收到的 position 含头部那几格。
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private final List<FullWidthLayout> mHeaderViews = new ArrayList<FullWidthLayout>();
    private final List<FullWidthLayout> mFooterViews = new ArrayList<FullWidthLayout>();
    private HeaderFooterAdapter mWrapAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View v) {
        // Headers may be added before or after setAdapter; when an adapter is already set, the
        // notification makes the grid re-query counts.
        mHeaderViews.add(wrap(v));
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void addFooterView(View v) {
        mFooterViews.add(wrap(v));
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    private FullWidthLayout wrap(View v) {
        // A view can have only one parent, so it is detached from any earlier parent before going
        // into the container.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        FullWidthLayout container = new FullWidthLayout(getContext());
        container.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mWrapAdapter != null) {
            // Unregisters the old wrapper from its source adapter, so the replaced wrapper stops
            // forwarding change callbacks.
            mWrapAdapter.release();
        }
        // A null adapter leaves no wrapper, while the header and footer lists are kept for the
        // next adapter.
        mWrapAdapter = adapter == null ? null : new HeaderFooterAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 列数在测量后才确定（auto_fit），变了就重排头部、底部所在的行
        if (mWrapAdapter != null && mWrapAdapter.setNumColumns(getNumColumns())) {
            // This second pass lays out rows with the new cell count; setNumColumns returns true
            // only on a change, so the extra pass runs at most once per measure.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** 头部、底部的容器：不管给几列的宽度，都按整个 GridView 的内容宽度测量 */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the grid's measured width minus its horizontal padding; until the grid has a
            // measured width, the cell-width spec passed in is kept.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft() - GridViewWithHeaderAndFooter.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** 补满一行的空格，高度和同一行里跟它对齐的view一样 */
    private static class PlaceholderView extends View {
        /**
         * Reassigned on each bind; when it is null, the placeholder measures 0 high.
         */
        View mirror;

        PlaceholderView(Context context) {
            super(context);
            // Being invisible, the placeholder takes up space but draws nothing.
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mirror == null ? 0 : mirror.getMeasuredHeight());
        }
    }

    /**
     * 把原适配器包起来：每个头部占一整行（头部一格加 列数-1 个空格），接着是原来的格子，
     * 最后一行格子补空格到满行，再是每个底部一整行。
     */
    private class HeaderFooterAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;
        /**
         * Starts at 1 until the first measure reports the real count; all of the position
         * arithmetic divides by it.
         */
        private int mNumColumns = 1;
        /** 最近取到的最后一个格子，末行补位空格跟它一样高 */
        private View mLastItemView;
        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                // Forwards the source adapter's changes to the grid that observes this wrapper.
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderFooterAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            adapter.registerDataSetObserver(mObserver);
        }

        void release() {
            mAdapter.unregisterDataSetObserver(mObserver);
        }

        /** @return 列数是否变了 */
        boolean setNumColumns(int numColumns) {
            // Values below 1 are ignored, so division and modulo by mNumColumns never see zero.
            if (numColumns < 1 || numColumns == mNumColumns) {
                return false;
            }
            mNumColumns = numColumns;
            notifyDataSetChanged();
            return true;
        }

        private int headerCells() {
            // Each header takes a whole row, e.g. 2 headers at 3 columns occupy cells 0-5.
            return mHeaderViews.size() * mNumColumns;
        }

        private int itemCellsWithPadding() {
            int count = mAdapter.getCount();
            int remainder = count % mNumColumns;
            // Rounds the item count up to a full row, e.g. 7 items at 3 columns take 9 cells, 2 of
            // them placeholders.
            return remainder == 0 ? count : count + mNumColumns - remainder;
        }

        @Override
        public int getCount() {
            // E.g. 1 header, 7 items and 1 footer at 3 columns: 3 + 9 + 3 = 15 cells.
            return headerCells() + itemCellsWithPadding() + mFooterViews.size() * mNumColumns;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the grid ask isEnabled per position, and that is how header,
            // footer and placeholder cells are disabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int item = position - headerCells();
            // Only real item cells delegate to the source adapter; every other position is
            // unclickable.
            return item >= 0 && item < mAdapter.getCount() && mAdapter.isEnabled(item);
        }

        @Override
        public Object getItem(int position) {
            int item = position - headerCells();
            return item >= 0 && item < mAdapter.getCount() ? mAdapter.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = position - headerCells();
            // -1 marks cells that are not items.
            return item >= 0 && item < mAdapter.getCount() ? mAdapter.getItemId(item) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            // One extra type, numbered mAdapter.getViewTypeCount(), is reserved for placeholders,
            // so they are recycled only among themselves.
            return mAdapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int headerCells = headerCells();
            int item = position - headerCells;
            // Cell 0 of a header or footer row is the container itself, typed so that the grid
            // excludes it from recycling; the other cells in that row share the placeholder type.
            if (position < headerCells || item >= itemCellsWithPadding()) {
                // 头部、底部的容器各自固定，不参与复用
                return (position < headerCells ? position : item - itemCellsWithPadding()) % mNumColumns == 0
                        ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER : mAdapter.getViewTypeCount();
            }
            // Padding cells after the last item also use the placeholder type.
            if (item >= mAdapter.getCount()) {
                return mAdapter.getViewTypeCount();
            }
            return mAdapter.getItemViewType(item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headerCells = headerCells();
            int item = position - headerCells;
            int paddedItems = itemCellsWithPadding();
            if (position < headerCells || item >= paddedItems) {
                // The cell index is counted within the header or footer block; with 3 columns,
                // cell 4 is row 1, column 1, a placeholder beside the second header.
                int cell = position < headerCells ? position : item - paddedItems;
                FullWidthLayout row = position < headerCells ? mHeaderViews.get(cell / mNumColumns) : mFooterViews.get(cell / mNumColumns);
                if (cell % mNumColumns == 0) {
                    // The same container object is returned on every call, so a header row's view
                    // is never rebuilt.
                    return row;
                }
                // Placeholders beside a header or footer mirror its container, so the whole row
                // takes that view's height.
                return placeholder(convertView, row);
            }
            if (item >= mAdapter.getCount()) {
                // Trailing placeholders copy the height of the last item view built so far; until
                // one has been built, they measure 0 high.
                return placeholder(convertView, mLastItemView);
            }
            View view = mAdapter.getView(item, convertView, parent);
            // Records the last real item so the placeholders in its row can match its height.
            if (item == mAdapter.getCount() - 1) {
                mLastItemView = view;
            }
            return view;
        }

        private View placeholder(View convertView, View mirror) {
            // Reuses a recycled placeholder when the grid hands one back and otherwise creates
            // one; the mirror is reset on every bind.
            PlaceholderView placeholder = convertView instanceof PlaceholderView
                    ? (PlaceholderView) convertView : new PlaceholderView(getContext());
            placeholder.mirror = mirror;
            return placeholder;
        }
    }
}
