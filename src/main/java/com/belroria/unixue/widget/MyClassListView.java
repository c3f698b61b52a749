/*
 * Keeps the parent from intercepting touches that start on a list header row, until the finger
 * clearly moves vertically. dispatchTouchEvent records where the press began and whether it hit a
 * header, asks the parent not to intercept in that case, and lifts that request on the first
 * mostly vertical move past the touch slop. Every event then still goes through normal ListView
 * dispatch.
 */
package com.belroria.unixue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ListView;

/**
 * 我的课程列表：头部放着可左右滑动换月的日历。手指按在头部时先不让外层（主页的 ViewPager）
 * 拦截，左右滑动留给日历；一旦是竖向滑动再交还外层。按在课程项上时照常。
 */
public class MyClassListView extends ListView {
    private final int mTouchSlop;
    private boolean mDownOnHeader;
    private float mDownX;
    private float mDownY;

    public MyClassListView(Context context) {
        this(context, null);
    }

    public MyClassListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                int position = pointToPosition((int) mDownX, (int) mDownY);
                // INVALID_POSITION means the press landed on no row, e.g. below the last item, and
                // that does not count as a header.
                mDownOnHeader = position != INVALID_POSITION && position < getHeaderViewsCount();
                if (mDownOnHeader && parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                if (mDownOnHeader && dy > mTouchSlop && dy > dx && parent != null) {
                    // Cleared so the parent is released only once per gesture.
                    mDownOnHeader = false;
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
