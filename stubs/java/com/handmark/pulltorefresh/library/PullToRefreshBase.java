// Stand-in (working replacement) for the Android-PullToRefresh library's PullToRefreshBase (not
// obtainable here): only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belroria.unixue.R;

/**
 * Wraps a scrollable view. When the view is at its start (or end) and is pulled further, an
 * indicator slides in; letting go past the indicator's height starts a refresh: the indicator stays
 * shown and the {@link OnRefreshListener} is called until {@link #onRefreshComplete()}.
 * The pull direction comes from {@link #setMode(Mode)} or the layout attribute ptrMode.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the content may be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }

        static Mode fromFlags(int flags) {
            // A ptrMode value of 0x4 gives PULL_FROM_START here, while the library maps it to
            // MANUAL_REFRESH_ONLY, a mode this stub does not have.
            switch (flags) {
                case 0x0:
                    return DISABLED;
                case 0x2:
                    return PULL_FROM_END;
                case 0x3:
                    return BOTH;
                default:
                    return PULL_FROM_START;
            }
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private final int mTouchSlop;
    private int mState = STATE_RESET;
    /** True while pulling from the start, false from the end. */
    private boolean mPullingFromStart;
    private boolean mIsBeingDragged;
    private float mInitialY;
    private float mInitialX;
    private boolean mAddingOwnViews;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
            if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
                mMode = Mode.fromFlags(a.getInteger(R.styleable.PullToRefresh_ptrMode, 0x1));
            }
            a.recycle();
        }
        mRefreshableView = createRefreshableView(context, attrs);
        mHeaderLayout = new LoadingLayout(context, context.getString(R.string.widget_refresh_pull_down));
        mFooterLayout = new LoadingLayout(context, context.getString(R.string.widget_refresh_pull_up));
        mAddingOwnViews = true;
        super.addView(mHeaderLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAddingOwnViews = false;
    }

    /** Builds the wrapped view; called once from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** Children declared in the layout go into the wrapped view when it can hold them. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // When the wrapped view is not a ViewGroup, the child is added to this layout instead,
        // whereas the library throws UnsupportedOperationException in that case.
        if (!mAddingOwnViews && mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public Mode getMode() {
        return mMode;
    }

    /** Changes the pull direction; a running pull or refresh is put back. */
    public void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            resetPull();
        }
    }

    /**
     * The labels of the start indicator, the end indicator, or both (a setter then changes both).
     */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final java.util.List<LoadingLayout> layouts = new java.util.ArrayList<LoadingLayout>();
        if (includeStart) {
            layouts.add(mHeaderLayout);
        }
        if (includeEnd) {
            layouts.add(mFooterLayout);
        }
        return new ILoadingLayout() {
            @Override
            public void setLoadingDrawable(Drawable drawable) {
                for (LoadingLayout l : layouts) l.setLoadingDrawable(drawable);
            }

            @Override
            public void setPullLabel(CharSequence label) {
                for (LoadingLayout l : layouts) l.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                for (LoadingLayout l : layouts) l.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                for (LoadingLayout l : layouts) l.setReleaseLabel(label);
            }
        };
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    /** Ends the refresh: the indicator slides back out. */
    public void onRefreshComplete() {
        if (mState == STATE_REFRESHING) {
            resetPull();
        }
    }

    private void resetPull() {
        mState = STATE_RESET;
        mIsBeingDragged = false;
        mHeaderLayout.showState(STATE_RESET);
        mFooterLayout.showState(STATE_RESET);
        smoothScrollTo(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The indicators sit outside the visible area (negative padding) and the wrapped view
        // fills the whole height; pulling scrolls this layout to show an indicator.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderLayout.measure(childWidthSpec, unspecified);
        mFooterLayout.measure(childWidthSpec, unspecified);
        int headerHeight = mHeaderLayout.getMeasuredHeight();
        int footerHeight = mFooterLayout.getMeasuredHeight();
        if (getPaddingTop() != -headerHeight || getPaddingBottom() != -footerHeight) {
            setPadding(0, -headerHeight, 0, -footerHeight);
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        LayoutParams lp = (LayoutParams) mRefreshableView.getLayoutParams();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && lp.height != height) {
            lp.height = height;
            lp.weight = 0;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    private boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mInitialX = event.getX();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                float dx = event.getX() - mInitialX;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        mPullingFromStart = true;
                        mIsBeingDragged = true;
                        mInitialY = event.getY();
                    } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        mPullingFromStart = false;
                        mIsBeingDragged = true;
                        mInitialY = event.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    pullEvent(event.getY() - mInitialY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == STATE_RELEASE && mOnRefreshListener != null) {
                        mState = STATE_REFRESHING;
                        LoadingLayout layout = mPullingFromStart ? mHeaderLayout : mFooterLayout;
                        layout.showState(STATE_REFRESHING);
                        smoothScrollTo(mPullingFromStart ? -layout.getHeight() : layout.getHeight());
                        mOnRefreshListener.onRefresh(this);
                    } else {
                        resetPull();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void pullEvent(float dy) {
        LoadingLayout layout = mPullingFromStart ? mHeaderLayout : mFooterLayout;
        int size = layout.getHeight();
        int scroll;
        if (mPullingFromStart) {
            scroll = Math.round(dy > 0 ? -dy / FRICTION : 0);
            // The pull stops at twice the indicator's height, while the library caps it at this
            // layout's height divided by the friction.
            scroll = Math.max(scroll, -size * 2);
        } else {
            scroll = Math.round(dy < 0 ? -dy / FRICTION : 0);
            scroll = Math.min(scroll, size * 2);
        }
        scrollTo(0, scroll);
        int newState = Math.abs(scroll) >= size && size > 0 ? STATE_RELEASE : STATE_PULL;
        if (newState != mState) {
            mState = newState;
            layout.showState(newState);
        }
    }

    private void smoothScrollTo(int y) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        final int from = getScrollY();
        if (from == y) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(from, y);
        mScrollAnimator.setDuration(200);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    /** One indicator: an icon or a spinner beside a text that follows the pull state. */
    private static class LoadingLayout extends LinearLayout {
        private final ImageView mImage;
        private final ProgressBar mProgress;
        private final TextView mText;
        private CharSequence mPullLabel;
        private CharSequence mReleaseLabel;
        private CharSequence mRefreshingLabel;

        LoadingLayout(Context context, CharSequence pullLabel) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int pad = Math.round(12 * getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            int icon = Math.round(20 * getResources().getDisplayMetrics().density);
            mImage = new ImageView(context);
            // No icon appears until setLoadingDrawable supplies one, unlike the library, whose
            // indicator shows its own default image from the start.
            mImage.setVisibility(GONE);
            addView(mImage, new LayoutParams(icon, icon));
            mProgress = new ProgressBar(context);
            mProgress.setIndeterminate(true);
            mProgress.setVisibility(GONE);
            addView(mProgress, new LayoutParams(icon, icon));
            mText = new TextView(context);
            mText.setPadding(pad / 2, 0, 0, 0);
            addView(mText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mPullLabel = pullLabel;
            mReleaseLabel = context.getString(R.string.widget_refresh_release);
            mRefreshingLabel = context.getString(R.string.widget_loading_more);
            mText.setText(mPullLabel);
        }

        void setLoadingDrawable(Drawable drawable) {
            mImage.setImageDrawable(drawable);
            mImage.setVisibility(drawable == null ? GONE : VISIBLE);
        }

        void setPullLabel(CharSequence label) {
            mPullLabel = label;
            mText.setText(label);
        }

        void setReleaseLabel(CharSequence label) {
            mReleaseLabel = label;
        }

        void setRefreshingLabel(CharSequence label) {
            mRefreshingLabel = label;
        }

        void showState(int state) {
            boolean refreshing = state == STATE_REFRESHING;
            mProgress.setVisibility(refreshing ? VISIBLE : GONE);
            if (mImage.getDrawable() != null) {
                mImage.setVisibility(refreshing ? GONE : VISIBLE);
            }
            mText.setText(refreshing ? mRefreshingLabel : state == STATE_RELEASE ? mReleaseLabel : mPullLabel);
        }
    }
}
