/*
 * Shows the drawable through a matrix built from two parts: mBaseMatrix fits the image, centred,
 * into the padded view area, and mSuppMatrix holds the user's zoom and pan on top of it. Touch
 * events feed a tap detector for double and single taps, and ScaleDragDetector for drag, fling and
 * pinch. Those callbacks, AnimatedZoomRunnable and FlingRunnable all change mSuppMatrix and then
 * call checkAndDisplayMatrix, which pulls the image back inside the view and sets the combined
 * matrix. A new image or a new view size resets both matrices.
 */
package com.belroria.unixue.widget.photeview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.belroria.unixue.widget.photeview.gestures.GestureDetector;
import com.belroria.unixue.widget.photeview.gestures.OnGestureListener;

/**
 * 可缩放的图片：图片先按 FIT_CENTER 放好，双指缩放（1 到 3 倍）、放大后拖动和甩动、双击在
 * 1 倍和 2 倍间切换。拖到图片左右边缘后再拖，交给外层（如 ViewPager）翻页。
 */
public class PhotoView extends ImageView {
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;
    /**
     * Which side edges of the view the image reaches, set by checkMatrixBounds and read by onDrag.
     * EDGE_BOTH means the image is no wider than the view.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    /** 把图片放进view的基础矩阵 */
    private final Matrix mBaseMatrix = new Matrix();
    /** 用户缩放拖动叠加的矩阵 */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Reused buffers, so these calls allocate nothing. getDrawMatrix and getDisplayRect overwrite
     * and return them, so a result is valid only until the next call.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mMatrixValues = new float[9];
    /**
     * Starts as both edges, as for an image that fits the view.
     */
    private int mScrollEdge = EDGE_BOTH;

    private GestureDetector mScaleDragDetector;
    private android.view.GestureDetector mTapDetector;
    private FlingRunnable mFling;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Calls the superclass directly, because the override below ignores every scale type.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDragDetector = new ScaleDragDetector(context);
        mScaleDragDetector.setOnGestureListener(new OnGestureListener() {
            @Override
            public void onDrag(float dx, float dy) {
                mSuppMatrix.postTranslate(dx, dy);
                checkAndDisplayMatrix();
                // 拖到边缘且还在往外拖时，让外层接手
                ViewParent parent = getParent();
                // Not while pinching, so a two-finger gesture is never handed to the parent.
                if (parent != null && !mScaleDragDetector.isScaling()) {
                    // At the left edge with a rightward drag, or at the right edge with a leftward
                    // one, the image cannot move further that way. Moves under 1 px keep the image
                    // in control.
                    if (mScrollEdge == EDGE_BOTH || (mScrollEdge == EDGE_LEFT && dx >= 1f)
                            || (mScrollEdge == EDGE_RIGHT && dx <= -1f)) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
            }

            @Override
            public void onFling(float startX, float startY, float velocityX, float velocityY) {
                // Each fling gets its own scroller, started from the image's current position.
                mFling = new FlingRunnable(getContext());
                mFling.fling((int) velocityX, (int) velocityY);
                postOnAnimation(mFling);
            }

            @Override
            public void onScale(float scaleFactor, float focusX, float focusY) {
                float scale = getScale();
                // Growing is allowed only below MAX_SCALE and shrinking only above half of
                // MIN_SCALE, e.g. at 3.0 a factor of 1.1 is ignored but 0.9 applies. Anything
                // below 1 springs back on release.
                if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE / 2 || scaleFactor > 1f)) {
                    mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
                    checkAndDisplayMatrix();
                }
            }
        });
        mTapDetector = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x it goes to 2x, otherwise back to 1x, zooming around the tapped point:
                // at 1.5 the target is 2, at 2.5 it is 1.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                post(new AnimatedZoomRunnable(getScale(), target, e.getX(), e.getY()));
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Called only once no second tap follows, so a double tap never also fires a
                // click.
                return performClick();
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 缩放靠矩阵，始终是 MATRIX
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new image starts unzoomed and fitted to the view.
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The base fit depends on the view size, so it is rebuilt whenever the size changes.
        resetMatrix();
    }

    /** 当前缩放倍数（相对 FIT_CENTER） */
    public float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        // Scale of the user matrix alone, so 1 means the fitted size. Using the length of the
        // first column keeps the value right even if the matrix were rotated.
        return (float) Math.sqrt(mMatrixValues[Matrix.MSCALE_X] * mMatrixValues[Matrix.MSCALE_X]
                + mMatrixValues[Matrix.MSKEW_Y] * mMatrixValues[Matrix.MSKEW_Y]);
    }

    private void resetMatrix() {
        if (mBaseMatrix == null) {
            return; // 父类构造里设置图片时还没初始化
        }
        updateBaseMatrix();
        // Drops the user's zoom and pan; checkAndDisplayMatrix then shows the plain fitted image.
        mSuppMatrix.reset();
        checkAndDisplayMatrix();
    }

    private void updateBaseMatrix() {
        mBaseMatrix.reset();
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable, no view size yet, or a drawable without an intrinsic size, the base
        // matrix stays identity.
        if (d == null || viewWidth <= 0 || viewHeight <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        // CENTER keeps the aspect ratio and centres the image: 2000x1000 in a 1000x1000 area
        // becomes 1000x500, starting at y 250.
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }

    private RectF getDisplayRect(Matrix matrix) {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable's own bounds to where the matrix places them in the view.
        matrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // User changes are applied after the fit, so they act in view coordinates. That is why
        // focus points from the gesture detectors can be used directly.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private void checkAndDisplayMatrix() {
        checkMatrixBounds();
        // Bounds are corrected before the matrix is set, so an out-of-place position is never
        // drawn.
        setImageMatrix(getDrawMatrix());
    }

    /** 图片比view小时居中，比view大时不留空边；同时记下横向到了哪个边缘 */
    private void checkMatrixBounds() {
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return;
        }
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // An image shorter than the area is centred vertically. A taller one is pulled back only
        // when it leaves a gap at the top or bottom.
        if (height <= viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example with an area 1000 wide and an image 2000 wide: at left 100 it moves by -100 and
        // is at its left edge; at left -1000 its right is 1000, so it is at its right edge and
        // stays put.
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
            mScrollEdge = EDGE_BOTH;
        } else if (rect.left >= 0) {
            mScrollEdge = EDGE_LEFT;
            deltaX = -rect.left;
        } else if (rect.right <= viewWidth) {
            deltaX = viewWidth - rect.right;
            mScrollEdge = EDGE_RIGHT;
        } else {
            mScrollEdge = EDGE_NONE;
        }
        // The correction goes into the user matrix, so later gestures start from the corrected
        // position.
        mSuppMatrix.postTranslate(deltaX, deltaY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a drawable there is nothing to zoom, so plain ImageView handling applies.
        if (getDrawable() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    // Claims the gesture for the image from the start; onDrag hands it back to the
                    // parent only at an edge.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (mFling != null) {
                    // A new press stops any running fling.
                    mFling.cancel();
                    mFling = null;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 缩小到 1 倍以下时弹回
                if (getScale() < MIN_SCALE) {
                    RectF rect = getDisplayRect(getDrawMatrix());
                    if (rect != null) {
                        // Animates back to 1x around the image's current centre.
                        post(new AnimatedZoomRunnable(getScale(), MIN_SCALE, rect.centerX(), rect.centerY()));
                    }
                }
                break;
        }
        // The tap detector sees each event before the drag detector. Returning true keeps the
        // whole gesture coming here.
        mTapDetector.onTouchEvent(ev);
        mScaleDragDetector.onTouchEvent(ev);
        return true;
    }

    /** 双击或弹回时的缩放动画 */
    private class AnimatedZoomRunnable implements Runnable {
        private final long mStartTime = System.currentTimeMillis();
        private final float mZoomStart;
        private final float mZoomEnd;
        private final float mFocalX;
        private final float mFocalY;

        AnimatedZoomRunnable(float currentZoom, float targetZoom, float focalX, float focalY) {
            mZoomStart = currentZoom;
            mZoomEnd = targetZoom;
            mFocalX = focalX;
            mFocalY = focalY;
        }

        @Override
        public void run() {
            // Linear fraction of the 200 ms run, capped at 1, so the last frame lands exactly on
            // the target.
            float t = Math.min(1f, (System.currentTimeMillis() - mStartTime) / 200f);
            float scale = mZoomStart + t * (mZoomEnd - mZoomStart);
            // postScale multiplies, so the step is the ratio to the current scale. Going from 1 to
            // 2, halfway wants 1.5, and at a current 1.2 it applies 1.25.
            float deltaScale = scale / getScale();
            mSuppMatrix.postScale(deltaScale, deltaScale, mFocalX, mFocalY);
            checkAndDisplayMatrix();
            if (t < 1f) {
                // Further frames run on the animation timer until the target is reached.
                postOnAnimation(this);
            }
        }
    }

    /** 放大后甩动的惯性滚动 */
    private class FlingRunnable implements Runnable {
        private final OverScroller mScroller;
        private int mCurrentX;
        private int mCurrentY;

        FlingRunnable(Context context) {
            mScroller = new OverScroller(context);
        }

        void cancel() {
            mScroller.forceFinished(true);
        }

        void fling(int velocityX, int velocityY) {
            RectF rect = getDisplayRect(getDrawMatrix());
            if (rect == null) {
                return;
            }
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            // Scroller coordinates are how far the image's left and top lie beyond the view's, so
            // they grow as the image moves left or up.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int minX = 0;
            int maxX = 0;
            int minY = 0;
            int maxY = 0;
            // A wider image can scroll from 0 to its overflow, e.g. 2000 wide in a 1000 area gives
            // 0 to 1000. A narrower one is held at its start on that axis.
            if (viewWidth < rect.width()) {
                maxX = Math.round(rect.width() - viewWidth);
            } else {
                minX = maxX = startX;
            }
            if (viewHeight < rect.height()) {
                maxY = Math.round(rect.height() - viewHeight);
            } else {
                minY = maxY = startY;
            }
            mCurrentX = startX;
            mCurrentY = startY;
            if (startX != maxX || startY != maxY) {
                mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }

        @Override
        public void run() {
            // A finished or never-started scroller ends the loop without posting again.
            if (mScroller.isFinished()) {
                return;
            }
            if (mScroller.computeScrollOffset()) {
                int newX = mScroller.getCurrX();
                int newY = mScroller.getCurrY();
                // Old minus new, because a larger scroller value means the image moved left or up.
                mSuppMatrix.postTranslate(mCurrentX - newX, mCurrentY - newY);
                checkAndDisplayMatrix();
                mCurrentX = newX;
                mCurrentY = newY;
                postOnAnimation(this);
            }
        }
    }

    /** gestures.GestureDetector 的实现：单指拖动/甩动，双指缩放 */
    private static class ScaleDragDetector implements GestureDetector {
        private final ScaleGestureDetector mScaleDetector;
        private final float mTouchSlop;
        private final float mMinimumVelocity;
        private OnGestureListener mListener;
        private VelocityTracker mVelocityTracker;
        private boolean mIsDragging;
        private float mLastTouchX;
        private float mLastTouchY;
        /**
         * -1 means no finger is being tracked.
         */
        private int mActivePointerId = -1;
        private int mActivePointerIndex;

        ScaleDragDetector(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            mTouchSlop = configuration.getScaledTouchSlop();
            mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float factor = detector.getScaleFactor();
                    // Factors that are not finite are dropped before they reach the listener, so
                    // the matrix is never scaled by NaN or infinity.
                    if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                        return false;
                    }
                    if (mListener != null) {
                        mListener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                    }
                    return true;
                }
            });
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            mListener = listener;
        }

        @Override
        public boolean isScaling() {
            return mScaleDetector.isInProgress();
        }

        @Override
        public boolean isDragging() {
            return mIsDragging;
        }

        private float getActiveX(MotionEvent ev) {
            return ev.getX(mActivePointerIndex);
        }

        private float getActiveY(MotionEvent ev) {
            return ev.getY(mActivePointerIndex);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees every event first, so isInProgress is already current when
            // the drag code below checks it.
            mScaleDetector.onTouchEvent(ev);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mActivePointerId = ev.getPointerId(0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mActivePointerId = -1;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    int index = ev.getActionIndex();
                    if (ev.getPointerId(index) == mActivePointerId) {
                        // 抬起的是当前手指，换另一根手指继续
                        int newIndex = index == 0 ? 1 : 0;
                        mActivePointerId = ev.getPointerId(newIndex);
                        mLastTouchX = ev.getX(newIndex);
                        mLastTouchY = ev.getY(newIndex);
                    }
                    break;
            }
            int found = ev.findPointerIndex(mActivePointerId != -1 ? mActivePointerId : 0);
            // An id that is not in this event falls back to the first pointer.
            mActivePointerIndex = found >= 0 ? found : 0;

            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(ev);
                    mLastTouchX = getActiveX(ev);
                    mLastTouchY = getActiveY(ev);
                    mIsDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float x = getActiveX(ev);
                    float y = getActiveY(ev);
                    float dx = x - mLastTouchX;
                    float dy = y - mLastTouchY;
                    if (!mIsDragging) {
                        // Dragging starts once the straight-line distance from the last point
                        // reaches the touch slop, and stays on until the next press.
                        mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                    }
                    if (mIsDragging) {
                        // While pinching, positions are still updated, so the drag does not jump
                        // when the pinch ends.
                        if (mListener != null && !mScaleDetector.isInProgress()) {
                            mListener.onDrag(dx, dy);
                        }
                        mLastTouchX = x;
                        mLastTouchY = y;
                        if (mVelocityTracker != null) {
                            mVelocityTracker.addMovement(ev);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mIsDragging && mVelocityTracker != null) {
                        mLastTouchX = getActiveX(ev);
                        mLastTouchY = getActiveY(ev);
                        mVelocityTracker.addMovement(ev);
                        mVelocityTracker.computeCurrentVelocity(1000);
                        float vX = mVelocityTracker.getXVelocity();
                        float vY = mVelocityTracker.getYVelocity();
                        // A fling needs at least the system minimum speed on one axis.
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity && mListener != null) {
                            // Velocities are negated to match the scroller's direction, where a
                            // rightward flick lowers the offset.
                            mListener.onFling(mLastTouchX, mLastTouchY, -vX, -vY);
                        }
                    }
                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                    break;
            }
            return true;
        }
    }
}
