/*
 * Two static checks that report whether a list or a scroll view is at its top, also returning true
 * for a null view. A list counts as at its top only when row 0 is the first visible one and its
 * top has not moved above the top padding.
 */
package com.belroria.unixue.widget.dragtoplayout;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * 判断列表/ScrollView 是否停在最顶部。结果交给 DragTopLayout.setTouchMode：
 * 在顶部时继续下拉才展开顶部面板。
 */
public class AttachUtil {

    /** 列表为空，或第一项完整露出在顶部时为 true */
    public static boolean isAdapterViewAttach(AbsListView listView) {
        if (listView == null || listView.getChildCount() == 0) {
            return true;
        }
        if (listView.getFirstVisiblePosition() != 0) {
            return false;
        }
        View first = listView.getChildAt(0);
        return first.getTop() >= listView.getPaddingTop();
    }

    /** 没有向下滚动过时为 true */
    public static boolean isScrollViewAttach(ScrollView scrollView) {
        return scrollView == null || scrollView.getScrollY() <= 0;
    }
}
