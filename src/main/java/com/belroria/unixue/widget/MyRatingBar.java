/*
 * Row of star images for showing or picking a rating. init reads the star count, rating, spacing,
 * star size, the three drawables and touchability from styled attributes. initRatingBarInfo then
 * rebuilds one ImageView per star, each tagged with its 1-based position. setRating clamps a value
 * to 0..numStar and repaints full, half and empty stars, and touchable stars set the rating to
 * their own tag. With autoSpace on, each measure pass rebuilds the stars so their spacing follows
 * the view's width.
 */
package com.belroria.unixue.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belroria.unixue.R;

import java.util.ArrayList;
import java.util.List;

public class MyRatingBar extends LinearLayout {
    int numStar, selectBackground, unselectBackground, halfSelectBackground;
    double rating;
    double space;// 图片间间隔
    int startWidth;// 图片大小
    Context con;
    boolean touchable;
    boolean autoSpace;

    public void setAutoSpace(boolean autoSpace) {
        this.autoSpace = autoSpace;
    }

    public final int DEFAULT_SPACE = 4;
    public final int DEFAULT_NUM = 5;
    public final int DEFAULT_STARTWIDTH = 21;
    List<ImageView> imagelist = new ArrayList<ImageView>();

    public void setRating(double rt) {
        // For example, with 5 stars a rating of 3.5 gives full stars at indices 0 to 2, a half
        // star at 3 because 3.5 - 3 = 0.5, and an empty star at 4; 7 is clamped to 5, and -1 to 0.
        if (rt < 0) {
            rt = 0;
        }

        rating = rt > numStar ? numStar : rt;
        for (int i = 0; i < numStar; i++) {
            ImageView iv = imagelist.get(i);
            if (i < rating) {
                if (rating - i >= 1) {
                    iv.setBackgroundResource(selectBackground);
                } else {
                    iv.setBackgroundResource(halfSelectBackground);
                }
            } else {
                iv.setBackgroundResource(unselectBackground);
            }
        }
    }

    /**
     * Rounds down, so 3.7 gives 3 and -0.5 gives -1; the stored rating is neither read nor
     * changed.
     */
    public int getIntgerRate(double rt) {
        return (int) Math.floor(rt);
    }

    public double getRatingValue() {
        return rating;
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        con = context;
        TypedArray a = con.obtainStyledAttributes(attrs, R.styleable.MyRatingBar);
        numStar = a.getInteger(0, DEFAULT_NUM);
        // The rating attribute is read as an integer, so the first display has no half star;
        // attribute indices 4 to 6 follow the order declared in the MyRatingBar styleable.
        rating = a.getInteger(1, DEFAULT_NUM);
        space = (int) a.getDimension(2, DEFAULT_SPACE);
        startWidth = (int) a.getDimension(3, DEFAULT_STARTWIDTH);
        selectBackground = a.getResourceId(4, R.drawable.evauate_start_choose);
        unselectBackground = a.getResourceId(6, R.drawable.evalute_start_off);
        halfSelectBackground = a.getResourceId(5, R.drawable.evauate_start_half_choose);
        touchable = a.getBoolean(7, false);
        a.recycle();
        initRatingBarInfo();
    }

    OnTouchListener touch = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Tags are 1-based, so touching the third star sets the rating to 3. Returning true
            // consumes every event on the star, not only ACTION_DOWN.
            int tag = (Integer) v.getTag();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setRating(tag);
                    MyRatingBar.this.invalidate();
                    break;
            }
            return true;
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The stars are rebuilt before measuring so their margins follow this view's current
        // width; setRating then restores half stars, which the rebuild draws as full.
        if (autoSpace) {
            initRatingBarInfo();
            setRating(rating);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void initRatingBarInfo() {
        if (autoSpace) {
            // The count follows numStar. For example, width 300, five stars and star size
            // 21 give (300 - 105) / 5 = 39, so each side margin becomes 19.
            space = (this.getWidth() - startWidth * numStar) / (double) numStar;
        }

        removeAllViews();
        imagelist.clear();
        for (int i = 0; i < numStar; i++) {
            // each star gets its own params so the margins differ per position
            LinearLayout.LayoutParams lp = new LayoutParams(startWidth, startWidth);
            // The first star has no left margin, so the row starts flush; each later star gets
            // half the space on both sides.
            if (i == 0) {
                lp.setMargins(0, 0, (int) (space / 2.0f), 0);
            } else {
                lp.setMargins((int) (space / 2.0f), 0,
                        (int) (space / 2.0f), 0);
            }
            ImageView iv = new ImageView(con);
            // Stars are drawn only full or empty here; half stars appear only through setRating.
            if (i < rating) {
                iv.setBackgroundResource(selectBackground);
            } else {
                iv.setBackgroundResource(unselectBackground);
            }
            iv.setLayoutParams(lp);
            if (touchable) {
                iv.setOnTouchListener(touch);
            }
            iv.setTag(i + 1);
            imagelist.add(iv);
            addView(iv);
        }
    }
}
