/*
 * Shows teachers in a paged strip, three to a page, on an AutoScrollViewPager. init inflates the
 * pager layout and sets its scroll options. initData then builds one page view per group of three
 * teachers plus one indicator dot per page, and installs a PagerAdapter that serves those prebuilt
 * pages. MyPageChangeListener keeps currentItem and the dot highlights in step with the visible
 * page. Each teacher's click handler reports currentItem and that teacher to a MyOnClickListener.
 */
package com.belroria.unixue.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.TeacherEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.widget.viewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class OrgTeacherView extends RelativeLayout {

    AutoScrollViewPager vp;

    /**
     * Prebuilt pages in page order; MyAdapter reads this field directly, so replacing the list
     * changes what the adapter reports.
     */
    List<View> fragmentViews;
    List<TeacherEntity> homeAVEntityList;

    Context context;

    /**
     * One dot per page, index-aligned with fragmentViews.
     */
    List<ImageView> pointsList = new ArrayList<ImageView>();
    LinearLayout li_points;

    MyOnClickListener myOnClickListener;

    private ScheduledExecutorService scheduledExecutorService;


    public OrgTeacherView(Context context) {
        super(context);
        init(context);
    }

    public OrgTeacherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrgTeacherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        fragmentViews = new ArrayList<View>();

        View view = View.inflate(context, R.layout.vp_advertise, this);

        vp = (AutoScrollViewPager) view.findViewById(R.id.vp);
        li_points = (LinearLayout) view.findViewById(R.id.li_points);
        // The indicator row starts GONE and nothing in this class makes it visible, though
        // initData still fills it with dots.
        li_points.setVisibility(View.GONE);

        // TIME_SPACE already holds 5000 here, because field initializers run before the
        // constructor body calls init.
        vp.setBorderAnimation(true);
        vp.setInterval(TIME_SPACE);
    }

    private final int MSG_DEFAULT = 1000;//默认
    private final int MSG_INITSTATE = 1001;//初始化View
    private int TIME_SPACE = 5000;

    /**
     * Used only for the page count; slot positions below are computed as i * 3.
     */
    int PAGE_SHOW_NUM = 3;

    public void initData(List<TeacherEntity> list, MyOnClickListener onClickListener) {

        // Pages, dots and the dot row are cleared before the empty check, so a null or empty list
        // leaves the pager with no pages. notifyDataSetChanged lets an existing adapter pick up
        // the empty fragmentViews, while homeAVEntityList and the listener keep their old values.
        fragmentViews = new ArrayList<View>();
        pointsList = new ArrayList<ImageView>();
        li_points.removeAllViews();

        if (list == null || list.size() <= 0) {
            if (vp.getAdapter() != null) {
                vp.getAdapter().notifyDataSetChanged();
            }
            return;
        }
        this.homeAVEntityList = list;
        this.myOnClickListener = onClickListener;

        int count;
        // Ceiling division: 6 teachers give 2 pages, and 7 give 7 / 3 + 1 = 3.
        if (list.size() % PAGE_SHOW_NUM == 0) {
            count = list.size() / PAGE_SHOW_NUM;

        } else {
            count = list.size() / PAGE_SHOW_NUM + 1;
        }

        View view;

        RelativeLayout.LayoutParams RelativeLP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Each dot is a square vp_av_dote_height pixels on a side, with 4 pixels of margin on the
        // left and right.
        int vp_av_dote_height = (int) context.getResources().getDimension(
                R.dimen.vp_av_dote_height);
        LinearLayout.LayoutParams pointLP = new LinearLayout.LayoutParams(vp_av_dote_height,
                vp_av_dote_height);
        pointLP.setMargins(4, 0, 4, 0);

        for (int i = 0; i < count; i++) {

            view = View.inflate(context, R.layout.item_org_teacher, null);

            final ImageView teacher_iv_1 = (ImageView) view
                    .findViewById(R.id.teacher_iv_1);

            final ImageView teacher_iv_2 = (ImageView) view
                    .findViewById(R.id.teacher_iv_2);

            final ImageView teacher_iv_3 = (ImageView) view
                    .findViewById(R.id.teacher_iv_3);

            TextView tv_teacher_name1 = (TextView) view
                    .findViewById(R.id.tv_teacher_name1);

            TextView tv_teacher_name2 = (TextView) view
                    .findViewById(R.id.tv_teacher_name2);

            TextView tv_teacher_name3 = (TextView) view
                    .findViewById(R.id.tv_teacher_name3);

            final int j;
            // j is the list index of the page's first slot; page 2, for example, covers entries 6,
            // 7 and 8.
            j = i * 3;

            // A slot past the end of the list makes its image and name INVISIBLE, keeping the
            // three-slot spacing. With 7 teachers, page 2 fills slot 1 with entry 6 and hides
            // slots 2 and 3.
            if (j < list.size()) {

                final TeacherEntity avEntity = list.get(j);

                String url = avEntity.getTeacher_logo();
                // An empty logo URL skips loading and leaves the image view as the layout defines
                // it.
                if (!CheckUtil.isEmpty(url)) {
                    ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(url),
                            teacher_iv_1,
                            DisplayImageOptionsUtil.createDisplayImageOptions(
                                    0, true, true, 130));
                }
                if (!CheckUtil.isEmpty(list.get(j)) && !CheckUtil.isEmpty(list.get(j).getTeacher_name())) {
                    tv_teacher_name1.setText(list.get(j).getTeacher_name());
                }

                // The click passes currentItem, the page index at click time rather than the
                // teacher's list index, together with the teacher captured for this slot.
                teacher_iv_1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != myOnClickListener) {
                            myOnClickListener.avOnClick(currentItem,
                                    avEntity);
                        }
                    }
                });

            } else {
                teacher_iv_1.setVisibility(View.INVISIBLE);
                tv_teacher_name1.setVisibility(View.INVISIBLE);
            }

            if (j + 1 < list.size()) {
                final TeacherEntity avEntity = list.get(j + 1);

                String url = avEntity.getTeacher_logo();

                if (!CheckUtil.isEmpty(url)) {
                    ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(url),
                            teacher_iv_2,
                            DisplayImageOptionsUtil.createDisplayImageOptions(
                                    0, true, true, 130));
                }

                if (!CheckUtil.isEmpty(list.get(j)) && !CheckUtil.isEmpty(list.get(j + 1).getTeacher_name())) {
                    tv_teacher_name2.setText(list.get(j + 1).getTeacher_name());
                }

                teacher_iv_2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != myOnClickListener) {
                            myOnClickListener.avOnClick(currentItem,
                                    avEntity);
                        }
                    }
                });

            } else {
                teacher_iv_2.setVisibility(View.INVISIBLE);
                tv_teacher_name2.setVisibility(View.INVISIBLE);
            }

            if (j + 2 < list.size()) {
                final TeacherEntity avEntity = list.get(j + 2);

                String url = avEntity.getTeacher_logo();

                if (!CheckUtil.isEmpty(url)) {
                    ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(url),
                            teacher_iv_3,
                            DisplayImageOptionsUtil.createDisplayImageOptions(
                                    0, true, true, 130));
                }

                if (!CheckUtil.isEmpty(list.get(j)) && !CheckUtil.isEmpty(list.get(j + 2).getTeacher_name())) {
                    tv_teacher_name3.setText(list.get(j + 2).getTeacher_name());
                }

                teacher_iv_3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != myOnClickListener) {
                            myOnClickListener.avOnClick(currentItem,
                                    avEntity);
                        }
                    }
                });

            } else {
                teacher_iv_3.setVisibility(View.INVISIBLE);
                tv_teacher_name3.setVisibility(View.INVISIBLE);
            }

            fragmentViews.add(view);

            ImageView pointIV = new ImageView(context);
            pointIV.setLayoutParams(pointLP);
            pointIV.setBackgroundResource(R.drawable.dot_not_icon);
            pointIV.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Only dot 0 starts with dot_choose_icon, matching currentItem being reset to 0 below.
            if (i == 0) {
                pointIV.setBackgroundResource(R.drawable.dot_choose_icon);
            } else {
                pointIV.setBackgroundResource(R.drawable.dot_not_icon);
            }

            pointsList.add(pointIV);
            li_points.addView(pointIV);

        }

        currentItem = 0;
        // Each non-empty call installs a new adapter and then the page listener.
        vp.setAdapter(new MyAdapter());
        vp.setOnPageChangeListener(new MyPageChangeListener());
    }


    public void beginScroll() {
    }

    public void endScroll() {
    }

    private int currentItem = 0;

    /**
     * Serves the prebuilt views. The page object for position i is fragmentViews.get(i) itself,
     * which is why isViewFromObject compares by identity.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return fragmentViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        /**
         * No state is saved, and restoreState ignores what it receives, so this adapter keeps no
         * pager state across restoration.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Adds the prebuilt page to the pager and returns that same view as the page key;
         * destroyItem removes it, so the view can be added again when the page returns.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(fragmentViews.get(position));
            return fragmentViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(View arg0) {
        }

    }

    boolean isContinue = true;

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Records the page for later teacher clicks, highlights the dot at position and resets
            // all the others.
            currentItem = position;
            int count = pointsList.size();
            for (int i = 0; i < count; i++) {

                if (position == i) {
                    pointsList.get(i).setBackgroundResource(R.drawable.dot_choose_icon);
                } else {
                    pointsList.get(i).setBackgroundResource(R.drawable.dot_not_icon);
                }

            }
        }
    }

    /**
     * Receives the page index current at click time and the teacher that was tapped.
     */
    public static interface MyOnClickListener {
        void avOnClick(int position, TeacherEntity advertisementEntity);
    }

}
