/*
 * Lets a ViewDragHelper drag the content child horizontally over the button child, clamped between
 * 0 and minus the button width. Touches pass through onInterceptTouchEvent and onTouchEvent into
 * the helper, whose DragCallback records the position in mTopLeft, picks open or closed on release
 * and reaches settled() when motion stops, with mSettleRunnable driving each settling frame.
 * settled() fixes mState and tells the delegate only when the stable state differs from
 * mNotifiedState. onLayout reapplies mTopLeft, so a relayout keeps the item where it was dragged.
 */
package com.belroria.unixue.widget.refreshlayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * 可左滑露出删除按钮的列表项。布局里放两个子view：第一个是右侧的按钮区（如删除），
 * 第二个是盖在上面的内容。内容向左拖过按钮区一半（或快速左滑）松手即打开，否则关上；
 * 打开时点内容区会关上。
 */
public class BGASwipeItemLayout extends FrameLayout {
    /**
     * MOVING covers both dragging and settling; only settled() and close() put mState back to
     * CLOSED or OPENED.
     */
    private static final int STATE_CLOSED = 0;
    private static final int STATE_OPENED = 1;
    private static final int STATE_MOVING = 2;

    private final ViewDragHelper mDragHelper;
    private final int mTouchSlop;
    private View mBottomView;
    private View mTopView;
    private boolean mSwipeAble = true;
    private BGASwipeItemLayoutDelegate mDelegate;
    /** 内容区当前的左边位置，0 为关，-按钮宽度 为开 */
    private int mTopLeft;
    private int mState = STATE_CLOSED;
    /** 最后一次通知出去的稳定状态（开或关） */
    private int mNotifiedState = STATE_CLOSED;
    private boolean mTapToClose;
    private float mDownX;
    private float mDownY;
    /** close() 里停掉拖动时不通知代理 */
    private boolean mSilent;

    public BGASwipeItemLayout(Context context) {
        this(context, null);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 2) {
            throw new IllegalStateException("BGASwipeItemLayout needs two children: the button area, then the item content");
        }
        mBottomView = getChildAt(0);
        mTopView = getChildAt(1);
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    /** false 时不能滑动 */
    public void setSwipeAble(boolean swipeAble) {
        mSwipeAble = swipeAble;
    }

    private int getDragRange() {
        return mBottomView.getWidth();
    }

    /** 立即关上，不通知代理（调用方自己整理打开列表） */
    public void close() {
        // abort() ends any drag or settle, and a settle cut short this way can still report the
        // idle state and reach settled(); mSilent keeps that from notifying. Resetting mTopLeft
        // and requesting layout then puts the content at 0.
        mSilent = true;
        mDragHelper.abort();
        mSilent = false;
        mTopLeft = 0;
        mState = STATE_CLOSED;
        mNotifiedState = STATE_CLOSED;
        requestLayout();
    }

    /** 带动画关上，关好后通知代理 */
    public void closeWithAnim() {
        if (mTopView.getLeft() == 0 && mState == STATE_CLOSED) {
            return;
        }
        // smoothSlideViewTo returns false when the content is already at 0, so settled() runs
        // directly; otherwise mSettleRunnable advances it frame by frame.
        if (mDragHelper.smoothSlideViewTo(mTopView, 0, mTopView.getTop())) {
            mState = STATE_MOVING;
            ViewCompat.postOnAnimation(this, mSettleRunnable);
        } else {
            settled();
        }
    }

    private void openWithAnim() {
        if (mDragHelper.smoothSlideViewTo(mTopView, -getDragRange(), mTopView.getTop())) {
            ViewCompat.postOnAnimation(this, mSettleRunnable);
        } else {
            settled();
        }
    }

    /** 每帧推进一次松手后的滑动 */
    private final Runnable mSettleRunnable = new Runnable() {
        @Override
        public void run() {
            // Passing true makes the helper post its final idle callback, so settled() runs after
            // this frame rather than inside it.
            if (mDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(BGASwipeItemLayout.this, this);
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 按钮区和内容一样高
        int height = mTopView.getMeasuredHeight();
        mBottomView.measure(getChildMeasureSpec(widthMeasureSpec, 0, mBottomView.getLayoutParams().width),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        mBottomView.layout(width - mBottomView.getMeasuredWidth(), 0, width, height);
        // If the button area became narrower, mTopLeft is clamped to its new width, e.g. -200 with
        // a 160 px button area becomes -160.
        if (mTopLeft < -mBottomView.getMeasuredWidth()) {
            mTopLeft = -mBottomView.getMeasuredWidth();
        }
        mTopView.layout(mTopLeft, 0, mTopLeft + mTopView.getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            // 打开时点在内容区：拦下来，拖动或点一下都用来关上
            mTapToClose = mState == STATE_OPENED && isOnTopView(ev);
            if (mTapToClose) {
                return true;
            }
        }
        if (!mSwipeAble) {
            mDragHelper.cancel();
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeAble && !mTapToClose) {
            return super.onTouchEvent(ev);
        }
        // The helper receives the whole gesture, and returning true keeps it coming here.
        mDragHelper.processTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && mTapToClose) {
            mTapToClose = false;
            // Only a lift within the slop on both axes counts as a tap and closes; a longer drag
            // is left to onViewReleased.
            if (Math.abs(ev.getX() - mDownX) < mTouchSlop && Math.abs(ev.getY() - mDownY) < mTouchSlop) {
                closeWithAnim();
            }
        }
        return true;
    }

    private boolean isOnTopView(MotionEvent ev) {
        return ev.getX() >= mTopView.getLeft() && ev.getX() < mTopView.getRight()
                && ev.getY() >= mTopView.getTop() && ev.getY() < mTopView.getBottom();
    }

    /** 停下来后按位置确定开/关并通知代理 */
    private void settled() {
        int left = mTopView.getLeft();
        int newState;
        // Only the exact end positions count; any other position returns with mState unchanged.
        if (left == 0) {
            newState = STATE_CLOSED;
        } else if (left == -getDragRange()) {
            newState = STATE_OPENED;
        } else {
            return;
        }
        mState = newState;
        if (newState != mNotifiedState && !mSilent) {
            mNotifiedState = newState;
            if (mDelegate != null) {
                if (newState == STATE_OPENED) {
                    mDelegate.onBGASwipeItemLayoutOpened(this);
                } else {
                    mDelegate.onBGASwipeItemLayoutClosed(this);
                }
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content can be captured, and an open item can still be dragged while
            // swiping is off so it can be closed.
            return child == mTopView && (mSwipeAble || mState == STATE_OPENED);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            ViewParent parent = getParent();
            if (parent != null) {
                // Stops the parent from taking over the horizontal drag once it has started.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getDragRange();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // With a range of 160, a left of -200 becomes -160 and 30 becomes 0.
            return Math.min(0, Math.max(left, -getDragRange()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                // StartOpen fires only when a drag begins from closed, not when an open item is
                // dragged.
                if (mState == STATE_CLOSED && mDelegate != null) {
                    mDelegate.onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout.this);
                }
                mState = STATE_MOVING;
            } else if (state == ViewDragHelper.STATE_IDLE) {
                settled();
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mTopLeft = left;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A fling faster than the helper's minimum velocity (100 px/s if that is 0) decides by
            // direction; otherwise position decides: range 160, left -90 is past -80 and opens,
            // -70 closes.
            int minVelocity = mDragHelper.getMinVelocity() > 0 ? (int) mDragHelper.getMinVelocity() : 100;
            boolean open;
            if (xvel < -minVelocity) {
                open = true;
            } else if (xvel > minVelocity) {
                open = false;
            } else {
                open = mTopView.getLeft() < -getDragRange() / 2;
            }
            if (mDragHelper.settleCapturedViewAt(open ? -getDragRange() : 0, 0)) {
                ViewCompat.postOnAnimation(BGASwipeItemLayout.this, mSettleRunnable);
            } else {
                settled();
            }
        }
    }

    public interface BGASwipeItemLayoutDelegate {
        /** 完全打开 */
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        /** 完全关上 */
        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        /** 从关着的状态开始拖动 */
        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }
}
