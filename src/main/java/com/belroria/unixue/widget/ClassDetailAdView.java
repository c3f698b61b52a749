/*
 * Shows a list of image URLs as a paged banner with one indicator dot per image, and can advance
 * the page on a timer. initData builds the page ImageViews and dots, then attaches the adapter and
 * the page listener. beginScroll starts a single background scheduler whose task bumps currentItem
 * and sends a message, so the handler moves the ViewPager on the UI thread. currentItem is shared
 * by the scheduler thread, the handler and the page listener, guarded by locking on vp. Touch
 * handling sets isContinue to false to pause the timer while the user drags, and back to true
 * afterwards.
 */
package com.belroria.unixue.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ClassDetailAdView extends RelativeLayout{
    LinearLayout li_points;
    ViewPager vp;
    Context context;
    List<ImageView> imageViews;
    /**
     * The handler acts only on MSG_DEFAULT, which ScrollTask sends to ask for currentItem to be
     * shown.
     */
    private final int MSG_DEFAULT = 1000, MSG_INITSTATE = 1001;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Seconds, used both as the first delay and as the period of the auto-scroll task.
     */
    private int TIME_SPACE = 5;
    List<ImageView> pointsList = new ArrayList<ImageView>();
    private int currentItem = 0;
    /**
     * Read by ScrollTask on the scheduler thread and written by touch handling on the UI thread;
     * while it is false, timer ticks pass without changing the page.
     */
    boolean isContinue = true;

    public ClassDetailAdView(Context context) {
        super(context);
        init(context);
    }
    public ClassDetailAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public ClassDetailAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Runs for each event on its way to the children, so a finger going down anywhere on the
        // banner pauses auto-scroll; returning the super result leaves interception as the base
        // class decides.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.d("MotionEvent MotionEvent.ACTION_DOWN ");
                isContinue = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtil.d("MotionEvent MotionEvent.ACTION_CANCEL ");
                isContinue = true;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    public void init(Context context) {
        isContinue = true;
        this.context = context;
        imageViews = new ArrayList<ImageView>();
        // Passing this as root attaches the inflated layout as this view's children, so vp and
        // li_points are found inside it.
        View view = View.inflate(context, R.layout.class_detail_vp_advertise, this);
        vp = (ViewPager) view.findViewById(R.id.vp);
        li_points = (LinearLayout) view.findViewById(R.id.li_points);
        vp.setOnTouchListener(touchListener);
    }

    public void initData(List<String> list, int imgResourceID) {
        // Both lists are replaced rather than cleared, so an adapter already attached to vp reads
        // the new imageViews field from here on.
        imageViews = new ArrayList<ImageView>();
        pointsList = new ArrayList<ImageView>();
        li_points.removeAllViews();
        if (list != null && list.size() > 0) {
            int count = list.size();
            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            // Dot size comes from a dimension resource; the margin of 4 set below is in raw pixels
            // on each side.
            int vp_av_dote_height = (int) context.getResources().getDimension(R.dimen.vp_av_dote_height);
            LinearLayout.LayoutParams pointLP = new LinearLayout.LayoutParams(
                    vp_av_dote_height, vp_av_dote_height);
            pointLP.setMargins(4, 0, 4, 0);
            for (int i = 0; i < count; i++) {
                ImageView iv = new ImageView(context);
                iv.setLayoutParams(lp);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setTag(i + 1);
                String imgurl = list.get(i);
                String url = ImageUrlUtil.getUrl(imgurl);
                ImageLoader.getInstance().displayImage(url, iv, DisplayImageOptionsUtil.createDisplayImageOptions(imgResourceID));
                imageViews.add(iv);
                ImageView pointIV = new ImageView(context);
                pointIV.setLayoutParams(pointLP);
                pointIV.setBackgroundResource(getUnSelectDote());
                pointIV.setScaleType(ImageView.ScaleType.FIT_XY);
                if (i == 0) {
                    pointIV.setBackgroundResource(getSelectDote());
                } else {
                    pointIV.setBackgroundResource(getUnSelectDote());
                }
                pointsList.add(pointIV);
                li_points.addView(pointIV);
            }
            // A single image shows no dots; INVISIBLE still keeps the row's space in the layout.
            if (count > 1) {
                li_points.setVisibility(View.VISIBLE);
            } else {
                li_points.setVisibility(View.INVISIBLE);
            }
            vp.setAdapter(new MyAdapter());
            vp.setOnPageChangeListener(new MyPageChangeListener());
        } else if (vp.getAdapter() != null) {
            vp.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Call after initData with at least one image: ScrollTask takes currentItem modulo
     * imageViews.size(), which divides by zero on an empty list and ends the scheduled task.
     * endScroll runs first, so a repeated call never leaves two schedulers running.
     */
    public void beginScroll() {
        vp.setCurrentItem(currentItem);
        endScroll();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), TIME_SPACE, TIME_SPACE, TimeUnit.SECONDS);

    }


    public void endScroll() {
        if (scheduledExecutorService != null) {
            // shutdown lets a tick that is already running finish but cancels the later ones.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        /**
         * Returns the prebuilt ImageView itself as the page key, which is why isViewFromObject can
         * compare by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Runs for both user swipes and timer moves; storing position lets the next tick continue
         * from the page the user left on. For example, with 4 pages and position 2, dot 2 gets the
         * selected drawable and dots 0, 1 and 3 get the unselected one.
         */
        public void onPageSelected(int position) {
            synchronized (vp) {
                currentItem = position;
            }
            int count = pointsList.size();
            for (int i = 0; i < count; i++) {
                if (position == i) {
                    pointsList.get(i).setBackgroundResource(getSelectDote());

                } else {
                    pointsList.get(i).setBackgroundResource(getUnSelectDote());
                }
            }
        }

    }

    private class ScrollTask implements Runnable {
        public void run() {
            synchronized (vp) {
                if ( isContinue ) {
                    // Wraps around, so with 3 images a currentItem of 2 becomes 0. Only the index
                    // changes here; the page itself is set by the handler, because the ViewPager
                    // must be changed on the UI thread.
                    currentItem = ( currentItem + 1 ) % imageViews.size();
                    handler.sendEmptyMessage(MSG_DEFAULT);
                }
            }
        }
    }

    /**
     * Created without a Looper, so it handles messages on the thread that built this view;
     * currentItem is copied under the lock, and setCurrentItem runs outside it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DEFAULT:
                    int item;
                    synchronized (vp) {
                        item = currentItem;
                    }
                    vp.setCurrentItem(item);
                    break;
            }
        }
    };

    /**
     * Returning false lets the ViewPager still handle the swipe. Dragging pauses the timer and
     * lifting the finger resumes it, working together with the ACTION_DOWN and ACTION_CANCEL
     * handling in onInterceptTouchEvent.
     */
    OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch ( event.getAction() ) {
                case MotionEvent.ACTION_UP:
                    LogUtil.d("MotionEvent1 MotionEvent.ACTION_UP ");
                    isContinue = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtil.d("MotionEvent1 MotionEvent.ACTION_MOVE ");
                    isContinue = false;
                    break;
            }
            return false;
        }
    };

    /**
     * Drawable for the current page's dot, read by initData and onPageSelected; getUnSelectDote
     * supplies the one for every other dot.
     */
    public int getSelectDote() {
        return R.drawable.class_dote_select;
    }

    public int getUnSelectDote() {
        return R.drawable.class_dote_unselect;
    }
}
