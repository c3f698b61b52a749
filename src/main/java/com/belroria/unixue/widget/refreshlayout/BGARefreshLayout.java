/*
 * Stacks a hidden header wrapper, the single content child and an optional footer in a vertical
 * LinearLayout, and turns drags and scrolls into refresh and load-more states. Every touch first
 * passes dispatchTouchEvent, which records the down point and may ask for load-more on an upward
 * drag. onInterceptTouchEvent then takes over downward drags when the content is at its top, and
 * onTouchEvent maps the drag onto the header wrapper's top padding. A view-tree scroll listener
 * also asks for load-more when scrolling reaches the bottom; all these paths share mStatus and
 * mIsLoadingMore, and pulling stays off until setRefreshViewHolder supplies a header.
 */
package com.belroria.unixue.widget.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 下拉刷新、上拉加载更多的布局。布局里只放一个内容子view（ListView、GridView、ScrollView，
 * 或包着它们的容器）。
 * <p>
 * 内容在顶部时继续下拉会拉出头部，拉到头部全部露出后松手，头部停在刷新状态并回调
 * {@link BGARefreshLayoutDelegate#onBGARefreshLayoutBeginRefreshing}，直到 {@link #endRefreshing()}。
 * {@link #beginRefreshing()} 只把头部显示成刷新状态（请求开始时调用），不回调代理。
 * <p>
 * 内容滑到底部（手指上拉或者惯性滑到底）时显示底部并回调
 * {@link BGARefreshLayoutDelegate#onBGARefreshLayoutBeginLoadingMore}；返回 false 表示不加载，
 * 底部随即隐藏；否则底部一直显示到 {@link #endLoadingMore()}。
 */
public class BGARefreshLayout extends LinearLayout {
    /**
     * During a drag mStatus switches between PULL_DOWN and RELEASE_REFRESH as the header crosses
     * full exposure; a full release or beginRefreshing sets REFRESHING, and a short release or
     * endRefreshing returns to IDLE.
     */
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PULL_DOWN = 1;
    private static final int STATUS_RELEASE_REFRESH = 2;
    private static final int STATUS_REFRESHING = 3;
    /** 手指移动距离与头部露出距离之比 */
    private static final float PULL_RATIO = 1.8f;

    private BGARefreshLayoutDelegate mDelegate;
    private BGANormalRefreshViewHolder mRefreshViewHolder;
    private View mContentView;
    /** 包着头部的容器，靠负的 paddingTop 把头部藏起来 */
    private LinearLayout mWholeHeaderView;
    private int mHeaderHeight;
    private View mFooterView;

    private int mStatus = STATUS_IDLE;
    private boolean mIsLoadingMore;
    /** 上次加载更多之后用户是否摸过内容，防止没滑动就连续触发加载更多 */
    private boolean mTouchedSinceLoad;
    private boolean mWasAtBottom;
    /** 一次触摸里只因上拉询问一次加载更多 */
    private boolean mAskedLoadMoreThisTouch;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Y at which the pull was taken over; handlePull measures from here rather than from mDownY,
     * so the header does not jump by the slop already travelled.
     */
    private float mInterceptY;
    private boolean mIsPulling;
    private ValueAnimator mHeaderAnimator;

    /**
     * Runs for every scroll in the window's view tree, flings included. It asks only on entering
     * the bottom and only if the user has touched since the last load, so content that stays at
     * the bottom after a load does not trigger again until the next touch.
     */
    private final ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            boolean atBottom = isContentAtBottom();
            if (atBottom && !mWasAtBottom && mTouchedSinceLoad) {
                beginLoadingMore();
            }
            mWasAtBottom = atBottom;
        }
    };

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            throw new IllegalStateException("BGARefreshLayout needs one content child");
        }
        // Only inflated children exist here, so the last one is the content; the header is
        // inserted at index 0 and the footer appended later. Height 0 with weight 1 gives the
        // content whatever the header and footer leave.
        mContentView = getChildAt(getChildCount() - 1);
        // 内容占满头部和底部之外的空间
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = 0;
        lp.weight = 1;
        mContentView.setLayoutParams(lp);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    /** 设置头部和底部的样式 */
    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        // Old header and footer are removed first so holders can be swapped; removeAllViews
        // detaches the old header from its wrapper. Passing null leaves neither, which disables
        // both pulling and load-more.
        if (mWholeHeaderView != null) {
            removeView(mWholeHeaderView);
            mWholeHeaderView.removeAllViews();
            mWholeHeaderView = null;
        }
        if (mFooterView != null) {
            removeView(mFooterView);
            mFooterView = null;
        }
        mRefreshViewHolder = refreshViewHolder;
        if (refreshViewHolder == null) {
            return;
        }
        View header = refreshViewHolder.getRefreshHeaderView();
        mWholeHeaderView = new LinearLayout(getContext());
        mWholeHeaderView.addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Measured unspecified because layout has not run yet; a top padding of minus this height
        // pushes the header fully out of view.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = header.getMeasuredHeight();
        mWholeHeaderView.setPadding(0, mStatus == STATUS_REFRESHING ? 0 : -mHeaderHeight, 0, 0);
        addView(mWholeHeaderView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mStatus == STATUS_REFRESHING) {
            refreshViewHolder.changeToRefreshing();
        }
        mFooterView = refreshViewHolder.getLoadMoreFooterView();
        if (mFooterView != null) {
            mFooterView.setVisibility(mIsLoadingMore ? VISIBLE : GONE);
            addView(mFooterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** 显示头部的刷新状态（不回调代理） */
    public void beginRefreshing() {
        // Repeated calls do nothing. After a release the padding can sit above 0, up to the pull
        // cap, so animating to 0 shrinks the header back to exactly its own height.
        if (mStatus == STATUS_REFRESHING) {
            return;
        }
        mStatus = STATUS_REFRESHING;
        if (mRefreshViewHolder != null) {
            mRefreshViewHolder.changeToRefreshing();
        }
        animateHeaderPaddingTo(0);
    }

    /** 结束刷新，收起头部 */
    public void endRefreshing() {
        if (mStatus == STATUS_REFRESHING) {
            mStatus = STATUS_IDLE;
            if (mRefreshViewHolder != null) {
                mRefreshViewHolder.onEndRefreshing();
            }
            animateHeaderPaddingTo(-mHeaderHeight);
        }
    }

    /** 结束加载更多，隐藏底部 */
    public void endLoadingMore() {
        if (mIsLoadingMore) {
            mIsLoadingMore = false;
            if (mFooterView != null) {
                mFooterView.setVisibility(GONE);
            }
        }
    }

    public void endRefreshingAndLoadingMore() {
        endRefreshing();
        endLoadingMore();
    }

    public boolean isLoadingMore() {
        return mIsLoadingMore;
    }

    /**
     * Ignored without a delegate or holder, when the holder disables load-more, while already
     * loading, or during a refresh. Clearing mTouchedSinceLoad stops the scroll listener from
     * asking again before the next ACTION_DOWN.
     */
    private void beginLoadingMore() {
        if (mDelegate == null || mRefreshViewHolder == null || !mRefreshViewHolder.isLoadingMoreEnabled()
                || mIsLoadingMore || mStatus == STATUS_REFRESHING) {
            return;
        }
        mIsLoadingMore = true;
        mTouchedSinceLoad = false;
        if (mFooterView != null) {
            mFooterView.setVisibility(VISIBLE);
            // 底部出现后把内容再往上推，让最后一项不被挡住
            post(new Runnable() {
                @Override
                public void run() {
                    if (mIsLoadingMore && mFooterView != null) {
                        View target = findScrollTarget();
                        if (target instanceof AbsListView) {
                            ((AbsListView) target).scrollListBy(mFooterView.getHeight());
                        } else if (target != null) {
                            target.scrollBy(0, mFooterView.getHeight());
                        }
                    }
                }
            });
        }
        if (!mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            endLoadingMore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mOnScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mOnScrollChangedListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchedSinceLoad = true;
                mAskedLoadMoreThisTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指上拉且内容已到底（包括内容不满一屏）时加载更多
                if (!mIsPulling && !mAskedLoadMoreThisTouch && mDownY - ev.getY() > mTouchSlop && isContentAtBottom()) {
                    mAskedLoadMoreThisTouch = true;
                    beginLoadingMore();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only moves are checked, against the down point from dispatchTouchEvent; the drag must
        // pass the slop, be more vertical than horizontal, and start with content that cannot
        // scroll up. Returning true routes the rest of the gesture to onTouchEvent and cancels it
        // for the child.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPullDown()) {
            float dy = ev.getY() - mDownY;
            float dx = ev.getX() - mDownX;
            if (dy > mTouchSlop && dy > Math.abs(dx) && isContentAtTop()) {
                mIsPulling = true;
                mInterceptY = ev.getY();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // A down reaches here only when no child took it; returning true keeps the gesture
            // coming so pulling on empty space works.
            case MotionEvent.ACTION_DOWN:
                // 内容没接收按下事件时（比如空白处）也要能下拉
                mInterceptY = ev.getY();
                mIsPulling = canPullDown() && isContentAtTop();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mIsPulling) {
                    handlePull(ev.getY() - mInterceptY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsPulling) {
                    mIsPulling = false;
                    handleRelease();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canPullDown() {
        return mWholeHeaderView != null && mStatus != STATUS_REFRESHING && !mIsLoadingMore;
    }

    private void handlePull(float distance) {
        // Padding is -mHeaderHeight plus the drag divided by PULL_RATIO, capped at the larger of a
        // third of the layout height and the header height. Example: header 120, drag 180 gives
        // -120 + 100 = -20 (PULL_DOWN); drag 216 gives 0 (RELEASE_REFRESH); layout height 900 caps
        // at 300. A drag above the start counts as 0.
        int paddingTop = (int) (-mHeaderHeight + Math.max(distance, 0) / PULL_RATIO);
        paddingTop = Math.min(paddingTop, Math.max(getHeight() / 3, mHeaderHeight));
        setHeaderPadding(paddingTop);
        int newStatus = paddingTop >= 0 ? STATUS_RELEASE_REFRESH : STATUS_PULL_DOWN;
        if (newStatus != mStatus) {
            mStatus = newStatus;
            if (newStatus == STATUS_RELEASE_REFRESH) {
                mRefreshViewHolder.changeToReleaseRefresh();
            } else {
                mRefreshViewHolder.changeToPullDown();
            }
        }
    }

    /**
     * beginRefreshing runs before the delegate, so a delegate that calls endRefreshing at once
     * finds REFRESHING and the header hides again.
     */
    private void handleRelease() {
        if (mStatus == STATUS_RELEASE_REFRESH) {
            beginRefreshing();
            if (mDelegate != null) {
                mDelegate.onBGARefreshLayoutBeginRefreshing(this);
            }
        } else {
            mStatus = STATUS_IDLE;
            mRefreshViewHolder.onEndRefreshing();
            animateHeaderPaddingTo(-mHeaderHeight);
        }
    }

    private void setHeaderPadding(int paddingTop) {
        if (mWholeHeaderView != null) {
            mWholeHeaderView.setPadding(0, paddingTop, 0, 0);
        }
    }

    /**
     * A running animation is cancelled first so two animators never write the padding together;
     * the new one starts from the current padding.
     */
    private void animateHeaderPaddingTo(int paddingTop) {
        if (mWholeHeaderView == null) {
            return;
        }
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
        }
        mHeaderAnimator = ValueAnimator.ofInt(mWholeHeaderView.getPaddingTop(), paddingTop);
        mHeaderAnimator.setDuration(200);
        mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderPadding((Integer) animation.getAnimatedValue());
            }
        });
        mHeaderAnimator.start();
    }

    private boolean isContentAtTop() {
        View target = findScrollTarget();
        return target == null || !target.canScrollVertically(-1);
    }

    /**
     * No target, or a list with no adapter or no rows, is never at the bottom, so an empty list
     * never asks for load-more.
     */
    private boolean isContentAtBottom() {
        View target = findScrollTarget();
        if (target == null) {
            return false;
        }
        if (target instanceof AbsListView) {
            AbsListView list = (AbsListView) target;
            if (list.getAdapter() == null || list.getCount() == 0) {
                return false;
            }
        }
        return !target.canScrollVertically(1);
    }

    /** 真正滚动的view：内容本身，或内容里第一个可见的列表/ScrollView/WebView */
    private View findScrollTarget() {
        return mContentView == null ? null : findScrollTarget(mContentView);
    }

    /**
     * Depth-first in child order, skipping any view that is not VISIBLE together with its subtree;
     * the first list, ScrollView or WebView found wins.
     */
    private static View findScrollTarget(View view) {
        if (view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollTarget(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public interface BGARefreshLayoutDelegate {
        /** 下拉松手后开始刷新 */
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /**
         * 滑到底部开始加载更多
         *
         * @return 是否真的去加载；false 时底部立即隐藏
         */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
