/*
 * Draws one extra section header over the list rows after the rows are drawn, using the sectioned
 * adapter to find which section the first visible row is in. The header view is never added as a
 * child. dispatchDraw measures, lays out and draws it by hand on every frame, and caches it per
 * section in mPinnedHeader and mPinnedSection. setAdapter and the data observer clear that cache,
 * so the next frame builds it again.
 */
package com.belroria.unixue.widget.headerlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 组头吸顶的列表：当前第一组的组头一直画在列表顶部，下一组的组头上来时把它顶上去。
 * 适配器需实现 {@link PinnedSectionedHeaderAdapter}（如 {@link SectionedBaseAdapter}）。
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);
    }

    private PinnedSectionedHeaderAdapter mAdapter;
    private ListAdapter mObservedAdapter;
    private View mPinnedHeader;
    private int mPinnedSection = -1;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Forces the next draw to ask the adapter for a new header view.
            mPinnedSection = -1;
        }

        @Override
        public void onInvalidated() {
            mPinnedSection = -1;
        }
    };

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(mObserver);
            mObservedAdapter = null;
        }
        // Adapters without the sectioned interface show as a plain list with nothing pinned. Only
        // sectioned adapters are observed, and mObservedAdapter remembers which one to unregister
        // later.
        mAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        if (mAdapter != null) {
            adapter.registerDataSetObserver(mObserver);
            mObservedAdapter = adapter;
        }
        mPinnedHeader = null;
        mPinnedSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mAdapter == null || mObservedAdapter.getCount() == 0 || getChildCount() == 0) {
            return;
        }
        // Rows added with addHeaderView come before adapter position 0, so while one of them is
        // the first visible row nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || first >= mObservedAdapter.getCount()) {
            return;
        }
        int section = mAdapter.getSectionForPosition(first);
        if (section != mPinnedSection || mPinnedHeader == null) {
            mPinnedHeader = mAdapter.getSectionHeaderView(section, section == mPinnedSection ? mPinnedHeader : null, this);
            mPinnedSection = section;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = mPinnedHeader.getLayoutParams();
        // A fixed height from the header's layout params is used exactly; otherwise the header
        // takes its own content height.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mPinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        int headerHeight = mPinnedHeader.getMeasuredHeight();
        mPinnedHeader.layout(0, 0, width, headerHeight);

        // 下一组的组头在可见范围内且已经顶到吸顶的组头时，把吸顶组头往上推
        int translate = 0;
        // Starts at the second visible child, because the first row lies under the pinned header.
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position >= mObservedAdapter.getCount()) {
                break;
            }
            if (mAdapter.isSectionHeader(position)) {
                int top = getChildAt(i).getTop();
                if (top < headerHeight) {
                    // A negative shift equal to the overlap: a 40 px header with the next section
                    // header at top 25 gives -15, which draws the pinned header 15 px higher.
                    translate = top - headerHeight;
                }
                break;
            }
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), translate);
        // Clipped to the header's size, so its drawing cannot spill onto the rows below.
        canvas.clipRect(0, 0, width, headerHeight);
        mPinnedHeader.draw(canvas);
        canvas.restoreToCount(save);
    }
}
