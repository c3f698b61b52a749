/*
 * Builds in code a pull-to-refresh header row and an optional load-more footer row, each made on
 * first request and then reused. The header holds an arrow glyph, a progress spinner and a status
 * text. showHeader shows either the arrow or the spinner and swaps the status text. The
 * state-change methods do nothing until getRefreshHeaderView has built the header. The footer has
 * fixed content and no states.
 */
package com.belroria.unixue.widget.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belroria.unixue.R;

/**
 * 下拉刷新的头部和上拉加载更多的底部：箭头/圈圈加提示文字。
 * BGARefreshLayout 在状态变化时调用 changeToXxx 方法。
 */
public class BGANormalRefreshViewHolder {
    private final Context mContext;
    /** false 时不显示底部，也不会触发加载更多 */
    private final boolean mIsLoadingMoreEnabled;

    /**
     * The header's child views are created together with it, so a non-null mHeaderView means they
     * exist too.
     */
    private LinearLayout mHeaderView;
    private TextView mHeaderArrow;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderStatus;
    private LinearLayout mFooterView;

    /**
     * Applies only to the header's arrow and status. newText gives the footer a fixed grey.
     */
    private int mHeadTextColor = Color.parseColor("#666666");

    /**
     * @param isLoadingMoreEnabled 是否有上拉加载更多
     */
    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return mIsLoadingMoreEnabled;
    }

    /** 头部提示文字和箭头的颜色 */
    public void setHeadTextColor(int color) {
        mHeadTextColor = color;
        // Before the header exists, the color is only stored and is applied when the header is
        // built.
        if (mHeaderView != null) {
            mHeaderArrow.setTextColor(color);
            mHeaderStatus.setTextColor(color);
        }
    }

    public View getRefreshHeaderView() {
        // Built once; later calls return the same view.
        if (mHeaderView == null) {
            mHeaderView = newRow();
            mHeaderArrow = new TextView(mContext);
            mHeaderArrow.setText("\u2193");
            mHeaderArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mHeaderArrow.setTextColor(mHeadTextColor);
            mHeaderView.addView(mHeaderArrow, wrap());
            mHeaderProgress = newProgress();
            mHeaderProgress.setVisibility(View.GONE);
            mHeaderView.addView(mHeaderProgress);
            mHeaderStatus = newText(R.string.widget_refresh_pull_down);
            // newText set a fixed grey, so this overrides it with the header color.
            mHeaderStatus.setTextColor(mHeadTextColor);
            mHeaderView.addView(mHeaderStatus, wrap());
        }
        return mHeaderView;
    }

    /** 不能加载更多时返回 null */
    public View getLoadMoreFooterView() {
        if (!mIsLoadingMoreEnabled) {
            return null;
        }
        if (mFooterView == null) {
            mFooterView = newRow();
            // The footer always shows a spinner and the loading text; no method changes it.
            mFooterView.addView(newProgress());
            mFooterView.addView(newText(R.string.widget_loading_more), wrap());
        }
        return mFooterView;
    }

    /** 下拉中，还没到可刷新的位置 */
    public void changeToPullDown() {
        showHeader(false, "\u2193", R.string.widget_refresh_pull_down);
    }

    /** 下拉到位，松手即刷新 */
    public void changeToReleaseRefresh() {
        showHeader(false, "\u2191", R.string.widget_refresh_release);
    }

    /** 正在刷新 */
    public void changeToRefreshing() {
        // The arrow text is cleared, and the arrow is also hidden while refreshing.
        showHeader(true, "", R.string.widget_refreshing);
    }

    /** 刷新结束，头部回到下拉提示 */
    public void onEndRefreshing() {
        changeToPullDown();
    }

    private void showHeader(boolean refreshing, String arrow, int textRes) {
        if (mHeaderView == null) {
            return;
        }
        mHeaderArrow.setText(arrow);
        // Arrow and spinner are never visible at the same time.
        mHeaderArrow.setVisibility(refreshing ? View.GONE : View.VISIBLE);
        mHeaderProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        mHeaderStatus.setText(textRes);
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        int pad = dp(12);
        row.setPadding(pad, pad, pad, pad);
        // Fills the parent's width, so centered gravity places the content in the middle.
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private ProgressBar newProgress() {
        ProgressBar progressBar = new ProgressBar(mContext);
        progressBar.setIndeterminate(true);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(dp(20), dp(20)));
        return progressBar;
    }

    private TextView newText(int textRes) {
        TextView tv = new TextView(mContext);
        tv.setText(textRes);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#666666"));
        // Left padding separates the text from the arrow or spinner before it.
        tv.setPadding(dp(8), 0, 0, 0);
        return tv;
    }

    private LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        // Converts dp to pixels. For example, 12dp at density 2.75 gives 33px.
        return Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }
}
