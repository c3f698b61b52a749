/*
 * Contract for a detector that consumes touch events, reports gestures to an OnGestureListener and
 * exposes its scaling and dragging state.
 */
package com.belroria.unixue.widget.photeview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    public boolean onTouchEvent(MotionEvent ev);

    public boolean isScaling();

    public boolean isDragging();

    public void setOnGestureListener(OnGestureListener listener);
}
