/*
 * ViewPager subclass that changes only touch interception; paging is inherited unchanged.
 * Returning false from the catch lets the gesture keep reaching the child view instead of ending
 * dispatch with an exception.
 */
package com.belroria.unixue.widget.photeview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放 PhotoView 的 ViewPager。双指缩放时 ViewPager 的拦截判断可能因手指序号越界抛
 * IllegalArgumentException，这里吞掉并当作不拦截。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
