/*
 * Turns pages of a ViewPager on a timer driven by a main-looper Handler. startAutoScrollNow sets
 * the scrolling flag and posts a delayed message; each handled message advances one page and posts
 * the next, so the loop runs until stopAutoScroll clears it. Touch dispatch pauses the loop on a
 * down and resumes it on up or cancel. Leaving the window only drops the pending message, and
 * attaching posts it again when scrolling is on and no finger holds it. In to-parent border mode,
 * the same dispatch decides on each event whether the parent may intercept the gesture.
 */
package com.belroria.unixue.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 自动轮播的 ViewPager：startAutoScrollNow 后每隔 interval 毫秒翻到下一页，最后一页之后回到
 * 第一页（setBorderAnimation 决定回第一页时是否有滑动动画）。手指按住时暂停，松开后继续。
 * <p>
 * setSlideBorderMode：在第一页右滑或最后一页左滑时，0 不处理，2 交给外层view。
 */
public class AutoScrollViewPager extends ViewPager {
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;
    private static final int DEFAULT_INTERVAL = 1500;
    /**
     * This is the only message code the handler acts on. Every post first removes pending messages
     * with this code, so at most one page turn is ever queued.
     */
    private static final int SCROLL_WHAT = 0;

    private long interval = DEFAULT_INTERVAL;
    private boolean isBorderAnimation = true;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    /** 是否处于轮播状态（含被手指暂停） */
    private boolean isAutoScroll = false;
    /**
     * Set by a down during auto scroll and cleared by up, cancel or stopAutoScroll. It lets an up
     * resume only a loop that this touch paused, and it stops onAttachedToWindow from restarting
     * while a finger is down.
     */
    private boolean isStopByTouch = false;
    /**
     * Holds the x of the last down, recorded only in to-parent mode. Later events of the gesture
     * compare against it to tell the swipe direction.
     */
    private float downX;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SCROLL_WHAT) {
                scrollOnce();
                // The next turn is always posted, even when scrollOnce did nothing because of too
                // few pages. The loop keeps ticking and starts paging once the adapter has two or
                // more pages.
                sendScrollMessage(interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 开始轮播，interval 毫秒后翻第一页 */
    public void startAutoScrollNow() {
        isAutoScroll = true;
        // No page turns at once; the first turn comes one interval later. Calling this again
        // restarts that countdown, because sendScrollMessage drops the pending message first.
        sendScrollMessage(interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        isStopByTouch = false;
        // Clearing the touch flag too means an up that arrives after the stop does not restart the
        // loop.
        handler.removeMessages(SCROLL_WHAT);
    }

    /** 轮播间隔，毫秒 */
    public void setInterval(long interval) {
        // Only messages posted after this call use the new value; a message already queued keeps
        // its old delay.
        this.interval = interval;
    }

    /** 从最后一页回到第一页时是否带滑动动画 */
    public void setBorderAnimation(boolean isBorderAnimation) {
        this.isBorderAnimation = isBorderAnimation;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    private void sendScrollMessage(long delayTimeInMills) {
        // Removing first keeps a single queued message, so repeated starts or up events cannot
        // stack timers that would turn pages faster than the interval.
        handler.removeMessages(SCROLL_WHAT);
        handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
    }

    /** 翻到下一页，最后一页之后回到第一页 */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int totalCount = adapter == null ? 0 : adapter.getCount();
        if (totalCount <= 1) {
            return;
        }
        int nextItem = getCurrentItem() + 1;
        // With 3 pages on item 2, nextItem is 3, which is at least 3, so the pager wraps to item
        // 0, animated only if isBorderAnimation is set. Forward steps are always animated.
        if (nextItem >= totalCount) {
            setCurrentItem(0, isBorderAnimation);
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // 按住时暂停轮播，松开后继续
        if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
            isStopByTouch = true;
            handler.removeMessages(SCROLL_WHAT);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
            isStopByTouch = false;
            if (isAutoScroll) {
                sendScrollMessage(interval);
            }
        }

        if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
            float touchX = ev.getX();
            if (action == MotionEvent.ACTION_DOWN) {
                downX = touchX;
            }
            int currentItem = getCurrentItem();
            PagerAdapter adapter = getAdapter();
            int pageCount = adapter == null ? 0 : adapter.getCount();
            // 在第一页往右滑或最后一页往左滑时交给外层，其余时候不让外层拦截
            boolean atBorder = (currentItem == 0 && downX <= touchX) || (currentItem == pageCount - 1 && downX >= touchX);
            ViewParent parent = getParent();
            if (parent != null) {
                // Called on every event of the gesture, so the permission follows the finger. On
                // page 0, a finger moving from x=100 to x=160 is at the border, and the parent may
                // intercept. On a middle page it may not. On a down, downX equals touchX, so the
                // first and last pages start out allowing the parent.
                parent.requestDisallowInterceptTouchEvent(!atBorder);
            }
        }
        // The pause and border bookkeeping above runs before ViewPager's own handling, so it
        // happens whatever super returns.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the loop after a detach only if it was running and no touch has paused it.
        if (isAutoScroll && !isStopByTouch) {
            sendScrollMessage(interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 离开窗口时不再翻页，回到窗口后接着轮播
        handler.removeMessages(SCROLL_WHAT);
        super.onDetachedFromWindow();
    }
}
