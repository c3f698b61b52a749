/*
 * Shows a date-time picker made of five side-by-side wheels for year, month, day, hour and minute.
 * Each wheel keeps its scroll position as a float pixel offset, and the selected index is that
 * offset divided by the row height, rounded. NumericWheelAdapter maps that index to a value and
 * back, clamping in both directions. The year and month wheels share one listener that rebuilds
 * the day wheel to the month's length once a scroll settles. setTime must select year and month
 * before calling updateDays, and select the day only after it, so the day is clamped against the
 * right month.
 */
package com.belroria.unixue.widget.pickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.belroria.unixue.R;
import com.belroria.unixue.widget.pickerview.adapter.WheelAdapter;
import com.belroria.unixue.widget.pickerview.listener.OnItemSelectedListener;

import java.util.Calendar;
import java.util.Date;

/**
 * 年、月、日、时、分五个滚轮的时间选择控件。setTime 设初值，getTime 取选中的时间；
 * 年或月变了，日的滚轮跟着变成该月的天数。
 */
public class MyTimePickerView extends LinearLayout {
    /**
     * Inclusive year range. setTime clamps into it, giving a year wheel of 131 items.
     */
    private static final int START_YEAR = 1970;
    private static final int END_YEAR = 2100;

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final WheelView wvHour;
    private final WheelView wvMinute;

    public MyTimePickerView(Context context) {
        this(context, null);
    }

    public MyTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Each wheel gets width 0 plus a weight, so the row width is split by weight. The year
        // wheel gets 1.4 of the 5.4 total, which leaves room for four digits.
        wvYear = addWheel(new NumericWheelAdapter(START_YEAR, END_YEAR), R.string.widget_picker_year, 1.4f);
        wvMonth = addWheel(new NumericWheelAdapter(1, 12), R.string.widget_picker_month, 1f);
        // This 1..31 adapter is replaced by updateDays during the setTime call at the end of the
        // constructor.
        wvDay = addWheel(new NumericWheelAdapter(1, 31), R.string.widget_picker_day, 1f);
        wvHour = addWheel(new NumericWheelAdapter(0, 23), R.string.widget_picker_hour, 1f);
        wvMinute = addWheel(new NumericWheelAdapter(0, 59), R.string.widget_picker_minute, 1f);
        // Runs only when a wheel settles on a new index through user scrolling. setCurrentItem
        // never triggers it.
        OnItemSelectedListener monthChanged = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        wvYear.setOnItemSelectedListener(monthChanged);
        wvMonth.setOnItemSelectedListener(monthChanged);
        setTime(new Date());
    }

    private WheelView addWheel(NumericWheelAdapter adapter, int labelRes, float weight) {
        WheelView wheel = new WheelView(getContext(), adapter, getContext().getString(labelRes));
        addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return wheel;
    }

    /** 设置显示的时间；null 为当前时间 */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // Only the year is clamped. For example, year 2150 becomes 2100 while month and day are
        // kept.
        int year = Math.max(START_YEAR, Math.min(END_YEAR, calendar.get(Calendar.YEAR)));
        select(wvYear, year);
        select(wvMonth, calendar.get(Calendar.MONTH) + 1);
        // The day wheel must match the new month before the day is selected. For 29 Feb 2024 with
        // the wheel still on a 1..28 adapter, selecting 29 first would clamp it to 28. Calling
        // updateDays first builds 1..29, and 29 then lands on index 28.
        updateDays();
        select(wvDay, calendar.get(Calendar.DAY_OF_MONTH));
        select(wvHour, calendar.get(Calendar.HOUR_OF_DAY));
        select(wvMinute, calendar.get(Calendar.MINUTE));
    }

    /** 选中的时间，秒为 0（日的滚轮还没跟上年月时取该月最后一天） */
    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the milliseconds, which the six-argument set below does not touch.
        calendar.clear();
        // Day 1 is set first because Calendar is lenient by default, so day 31 in February would
        // roll into March. The real day is set on the next line, once the month's maximum is
        // known.
        calendar.set(selected(wvYear), selected(wvMonth) - 1, 1, selected(wvHour), selected(wvMinute), 0);
        // For example, 2023, month 2, day wheel still on 31 gives min(31, 28) = 28.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(selected(wvDay), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar.getTime();
    }

    private void select(WheelView wheel, int value) {
        // indexOf clamps, so an out-of-range value selects the nearest end. For example, 45 on a
        // 1..31 adapter gives index 30, which is day 31.
        wheel.setCurrentItem(wheel.getAdapter().indexOf(value));
    }

    private int selected(WheelView wheel) {
        // getCurrentItem already clamps to the adapter, so getItem gets an index in range.
        return wheel.getAdapter().getItem(wheel.getCurrentItem());
    }

    /** 日的滚轮改成所选年月的天数，原来选的日超出时取最后一天 */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 keeps lenient rolling from changing the month before getActualMaximum reads it.
        calendar.set(selected(wvYear), selected(wvMonth) - 1, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(selected(wvDay), maxDay);
        // setAdapter reclamps the old offset to the new item count. The select call then places
        // the clamped day, and since it goes through setCurrentItem the day wheel does not notify.
        wvDay.setAdapter(new NumericWheelAdapter(1, maxDay));
        select(wvDay, day);
    }

    /** 连续整数的滚轮数据 */
    private static class NumericWheelAdapter implements WheelAdapter<Integer> {
        /**
         * Both bounds are inclusive, so the count is max - min + 1.
         */
        private final int min;
        private final int max;

        NumericWheelAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public Integer getItem(int index) {
            // The index is clamped to 0..max-min. For 1..12, index 20 gives 12 and index -3 gives
            // 1.
            return min + Math.max(0, Math.min(index, max - min));
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public int indexOf(Integer item) {
            // For the 1970..2100 adapter, 1969 gives 0 and 2200 gives 130.
            return Math.max(0, Math.min(item - min, max - min));
        }
    }

    /**
     * 一个竖向滚轮：中间一行为选中项，上下各两行；拖动、甩动后停在最近的一项，
     * 选中项变了回调 OnItemSelectedListener。
     */
    private static class WheelView extends View {
        /**
         * The center row plus two above and two below; onMeasure makes the view five rows tall.
         */
        private static final int VISIBLE_ITEMS = 5;

        private WheelAdapter<Integer> adapter;
        private final String label;
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint linePaint = new Paint();
        private final float itemHeight;
        private final OverScroller scroller;
        private OnItemSelectedListener listener;
        private VelocityTracker velocityTracker;
        /** 滚动位置，选中项 = offset / itemHeight */
        private float offset;
        /**
         * Y position of the previous touch event, used to turn each move into an offset delta.
         */
        private float lastY;
        /**
         * Y position where the finger went down, used to tell a tap from a drag.
         */
        private float downY;
        /**
         * Set while a finger is down so the step runnable does not snap under the finger.
         */
        private boolean touching;
        /**
         * Index last reported or set in code; the step runnable calls the listener only when the
         * settled index differs. -1 until the first setCurrentItem.
         */
        private int lastNotified = -1;

        WheelView(Context context, WheelAdapter<Integer> adapter, String label) {
            super(context);
            this.adapter = adapter;
            this.label = label;
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
            textPaint.setTextAlign(Paint.Align.CENTER);
            linePaint.setColor(Color.parseColor("#d5d5d5"));
            linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
            // Row height is 2.2 times the text size. For example, 17sp at scale 2 is 34px text,
            // giving rows of 74.8px.
            itemHeight = textPaint.getTextSize() * 2.2f;
            scroller = new OverScroller(context);
        }

        WheelAdapter<Integer> getAdapter() {
            return adapter;
        }

        /**
         * Reselects through setCurrentItem, so an offset on index 30 with a new 28-item adapter
         * moves to index 27.
         */
        void setAdapter(WheelAdapter<Integer> adapter) {
            this.adapter = adapter;
            setCurrentItem(getCurrentItem());
        }

        void setOnItemSelectedListener(OnItemSelectedListener listener) {
            this.listener = listener;
        }

        int getCurrentItem() {
            // Rounds to the nearest row, so an offset of 1.6 rows gives index 2.
            int index = Math.round(offset / itemHeight);
            return Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        }

        void setCurrentItem(int index) {
            // Stops any fling or snap so a pending step frame cannot move the offset after it is
            // set here.
            scroller.forceFinished(true);
            index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
            offset = index * itemHeight;
            // Recording the index here means a programmatic selection never fires the listener.
            lastNotified = index;
            invalidate();
        }

        private float maxOffset() {
            return (adapter.getItemsCount() - 1) * itemHeight;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width fits four digits plus the label, the widest text onDraw writes.
            int width = (int) textPaint.measureText("0000" + label) + getPaddingLeft() + getPaddingRight();
            int height = (int) (itemHeight * VISIBLE_ITEMS);
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float centerY = getHeight() / 2f;
            float centerX = getWidth() / 2f;
            canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
            canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
            // Draws rows current-3 through current+3, one beyond the visible five on each side, so
            // partly scrolled rows fill the edges.
            int current = Math.round(offset / itemHeight);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Shifts the baseline so the text is vertically centered on y.
            float baseline = -(fm.ascent + fm.descent) / 2;
            for (int i = current - VISIBLE_ITEMS / 2 - 1; i <= current + VISIBLE_ITEMS / 2 + 1; i++) {
                if (i < 0 || i >= adapter.getItemsCount()) {
                    continue;
                }
                // Row i sits at the center when offset equals i * itemHeight.
                float y = centerY + i * itemHeight - offset;
                float distance = Math.abs(y - centerY) / itemHeight;
                // Only the row within half a row of center gets the dark color and the label.
                boolean isCenter = distance < 0.5f;
                textPaint.setColor(isCenter ? Color.parseColor("#333333") : Color.parseColor("#a8a8a8"));
                int value = adapter.getItem(i);
                // Pads single digits, so 5 is drawn as "05".
                String text = (value < 10 ? "0" + value : String.valueOf(value)) + (isCenter ? label : "");
                canvas.drawText(text, centerX, y + baseline, textPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A tracker is obtained per gesture and recycled on up or cancel.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    scroller.forceFinished(true);
                    touching = true;
                    lastY = event.getY();
                    downY = lastY;
                    // Keeps parent scroll containers from taking over vertical drags on the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A finger moving up raises the offset toward later items. The offset is
                    // clamped to 0..maxOffset, so there is no overscroll.
                    offset = Math.max(0, Math.min(maxOffset(), offset + lastY - event.getY()));
                    lastY = event.getY();
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touching = false;
                    // The tracker gives pixels per second. The sign is flipped so an upward fling
                    // is positive, matching the direction of offset.
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) -velocityTracker.getYVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                    // Above 300 px/s the wheel flings. Otherwise, a release that moved under a
                    // quarter row and lies outside the center row is a tap. Anything else settles
                    // on the nearest row.
                    if (Math.abs(velocity) > 300) {
                        // The fling is bounded to 0..maxOffset; the step runnable snaps to a row
                        // once it stops.
                        scroller.fling(0, (int) offset, 0, velocity, 0, 0, 0, (int) maxOffset());
                        removeCallbacks(step);
                        // Removing the old callback first keeps a single chain of step frames
                        // running.
                        postOnAnimation(step);
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(event.getY() - downY) < itemHeight / 4
                            && Math.abs(event.getY() - getHeight() / 2f) > itemHeight / 2) {
                        // 点在上下的项上：滚到那一项
                        int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                        // The step count is the signed number of rows from the center. For
                        // example, a tap 1.6 rows above gives -2, two items back.
                        snapTo(getCurrentItem() + steps);
                    } else {
                        snapTo(getCurrentItem());
                    }
                    break;
            }
            return true;
        }

        private void snapTo(int index) {
            index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
            // Snaps over 200 ms. The offset is cut to int, and the step runnable clears the
            // remaining sub-pixel error.
            int target = Math.round(index * itemHeight);
            scroller.startScroll(0, (int) offset, 0, target - (int) offset, 200);
            removeCallbacks(step);
            postOnAnimation(step);
        }

        /** 每帧推进滚动；停下后对齐到最近一项，选中项变了就回调 */
        private final Runnable step = new Runnable() {
            @Override
            public void run() {
                // While the scroller runs, apply one frame and repost for the next.
                if (scroller.computeScrollOffset()) {
                    offset = scroller.getCurrY();
                    invalidate();
                    postOnAnimation(this);
                    return;
                }
                // A new touch force-finished the scroller; the finger's release decides the next
                // snap.
                if (touching) {
                    return;
                }
                float aligned = getCurrentItem() * itemHeight;
                // A fling can stop between rows. More than 1px off starts a snap; otherwise the
                // offset is set exactly.
                if (Math.abs(offset - aligned) >= 1f) {
                    snapTo(getCurrentItem());
                    return;
                }
                offset = aligned;
                invalidate();
                int current = getCurrentItem();
                // Reports only a change. Scrolling away and back to the same item gives no
                // callback.
                if (current != lastNotified) {
                    lastNotified = current;
                    if (listener != null) {
                        listener.onItemSelected(current);
                    }
                }
            }
        };
    }
}
