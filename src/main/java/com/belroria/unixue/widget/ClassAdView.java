package com.belroria.unixue.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.CatsEntity;
import com.belroria.unixue.entity.OrgAlbumEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.widget.viewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 自动滚动的图片轮播，显示图片张数
 */
public class ClassAdView extends RelativeLayout {
    Context context;
    AutoScrollViewPager vp;
    TextView tv_pages;
    MyOnClickListener myOnClickListener;
    List<OrgAlbumEntity> homeAVEntityList;
    List<View> fragmentViews;
    private final int MSG_DEFAULT = 1000;
    private final int MSG_INITSTATE = 1001;
    private int TIME_SPACE = 5000;
    private ScheduledExecutorService scheduledExecutorService;
    private int currentItem = 0;
    boolean isContinue = true;

    public ClassAdView(Context context) {
        super(context);
        init(context);
    }

    public ClassAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClassAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        fragmentViews = new ArrayList<>();
        View view = View.inflate(context, R.layout.class_item_ad, this);
        vp = (AutoScrollViewPager) view.findViewById(R.id.vp);
        tv_pages = (TextView) view.findViewById(R.id.tv_pages);
        vp.setBorderAnimation(true);
        vp.setInterval(TIME_SPACE);
    }

    public void initData(List<OrgAlbumEntity> list, MyOnClickListener myOnClickListener) {
        fragmentViews = new ArrayList<>();
        if (list != null && list.size() > 0) {

            this.homeAVEntityList = list;
            this.myOnClickListener = myOnClickListener;
            int count = homeAVEntityList.size();
            SpannableString styledText = new SpannableString(count + "张");
            styledText.setSpan(new TextAppearanceSpan(context, R.style.style0), 0, styledText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new TextAppearanceSpan(context, R.style.style1), styledText.length() - 1, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_pages.setText(styledText, TextView.BufferType.SPANNABLE);
            LayoutParams lp = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView iv;
            for (int i = 0; i < count; i++) {
                iv = new ImageView(context);
                iv.setLayoutParams(lp);
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(list.get(i).getUrl()), iv, DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg, true,true),
                        new MyImageLoadingListener());
                fragmentViews.add(iv);
            }


            vp.setAdapter(new MyAdapter());
            vp.setOnPageChangeListener(new MyPageChangeListener());
        } else if (vp.getAdapter() != null) {
            vp.getAdapter().notifyDataSetChanged();
        }
    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public int getCount() {
            return fragmentViews.size();
        }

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
        public void finishUpdate(View container) {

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

    }

    public interface MyOnClickListener {
        void avOnClick(int position, CatsEntity catsEntity);
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            currentItem = arg0;
        }
    }

    public void beginScroll() {
        vp.startAutoScrollNow();
    }


    public void endScroll() {
        vp.stopAutoScroll();
    }

}
