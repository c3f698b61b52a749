/*
 * Lays out two children stacked vertically and shifts both by mOffset, which runs from 0 (top
 * panel fully shown) to minus the panel's height (panel hidden). onInterceptTouchEvent decides per
 * gesture whether the drag belongs to the panel. onTouchEvent then moves mOffset by each finger
 * step, and on release settleTo animates it to one end. setOffset is the one path that clamps the
 * offset and moves the children between layouts, and onLayout reads the same field, so a relayout
 * keeps the panel where it was.
 */
package com.belroria.unixue.widget.dragtoplayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 顶部面板随内容上滑而收起的布局。放两个子view：第一个是顶部面板，第二个是下面的内容
 * （通常是标签加 ViewPager）。
 * <p>
 * 面板没收完时，上滑先收起面板；面板收起后、内容停在顶部时（{@link #setTouchMode(boolean)}
 * 传 true），下拉先展开面板。其余的滑动交给内容自己。松手后面板按速度或位置停到全开或全收。
 */
public class DragTopLayout extends FrameLayout {
    private View mTopView;
    private View mContentView;
    /** 面板的偏移：0 全开，-面板高度 全收 */
    private int mOffset;
    /** 内容是否停在顶部（由内容页通过 AttachUtil 告知） */
    private boolean mTouchMode = true;

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mIsDragging;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mSettleAnimator;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Four times the system minimum, so slow releases settle by position rather than by
        // direction.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Exactly two children are required. The first is always treated as the panel and the
        // second as the content.
        if (getChildCount() != 2) {
            throw new IllegalStateException("DragTopLayout needs two children: the top panel, then the content");
        }
        mTopView = getChildAt(0);
        mContentView = getChildAt(1);
    }

    /**
     * @param touchMode 内容是否停在顶部；true 时下拉会展开面板
     */
    public void setTouchMode(boolean touchMode) {
        mTouchMode = touchMode;
    }

    private int getTopHeight() {
        return mTopView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int topHeight = getTopHeight();
        // Re-clamped in case the panel got shorter, e.g. a panel shrinking from 300 to 200 with
        // offset -300 gives -200.
        if (mOffset < -topHeight) {
            mOffset = -topHeight;
        }
        mTopView.layout(0, mOffset, width, mOffset + topHeight);
        int contentTop = mOffset + topHeight;
        // Content starts at the panel's bottom edge, so with a 300 px panel at offset -300 it sits
        // at 0.
        mContentView.layout(0, contentTop, width, contentTop + mContentView.getMeasuredHeight());
    }

    private void setOffset(int offset) {
        // Clamped to the range from minus the panel height up to 0. Children move only by the
        // change, so no layout pass is needed.
        offset = Math.max(-getTopHeight(), Math.min(0, offset));
        if (offset != mOffset) {
            int delta = offset - mOffset;
            mOffset = offset;
            mTopView.offsetTopAndBottom(delta);
            mContentView.offsetTopAndBottom(delta);
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mIsDragging = false;
                // A new press stops a running settle animation at its current offset.
                if (mSettleAnimator != null) {
                    mSettleAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // A finger moving up claims the drag while any part of the panel still shows.
                    // A finger moving down claims it only while the panel is not fully open and
                    // the content reports it is at its top.
                    boolean collapse = dy < 0 && mOffset > -getTopHeight();
                    boolean expand = dy > 0 && mOffset < 0 && mTouchMode;
                    if (collapse || expand) {
                        mIsDragging = true;
                        // The drag is measured from here, so the first move handled in
                        // onTouchEvent does not jump by the slop distance.
                        mLastY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                break;
        }
        // Returning true sends a cancel to the child and routes the rest of the gesture to
        // onTouchEvent.
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the press. Returning true keeps the following moves
                // coming here.
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves in either direction are applied; setOffset clamps them, so dragging past
                // either end just stops there.
                setOffset(mOffset + (int) (ev.getY() - mLastY));
                mLastY = ev.getY();
                mIsDragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mIsDragging = false;
                int topHeight = getTopHeight();
                boolean open;
                // Positive velocity is downward. A fast downward flick opens, a fast upward one
                // collapses, and otherwise the halfway point decides: with a 300 px panel, offset
                // -120 is above -150 and opens, while -200 collapses.
                if (velocity > mMinFlingVelocity) {
                    open = true;
                } else if (velocity < -mMinFlingVelocity) {
                    open = false;
                } else {
                    open = mOffset > -topHeight / 2;
                }
                settleTo(open ? 0 : -topHeight);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void settleTo(int target) {
        if (mSettleAnimator != null) {
            mSettleAnimator.cancel();
        }
        // Animates from the current offset, so a settle started mid-drag continues from where the
        // finger left it.
        mSettleAnimator = ValueAnimator.ofInt(mOffset, target);
        mSettleAnimator.setDuration(200);
        mSettleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through setOffset, which clamps the value and moves both
                // children.
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mSettleAnimator.start();
    }
}
