/*
 * Shows a list of ads as swipeable full-size image pages, with a row of dots below that has one
 * dot per ad. init inflates the layout and attaches an adapter whose page count is the size of
 * imageViews. initData later rebuilds imageViews, pointsList and adList together and sets a fresh
 * adapter, so the pager picks up the new pages. The page-change listener and the click listeners
 * read these fields when an event arrives, so they always follow whichever lists initData built
 * last. initImgInfo only resizes the whole view.
 */
package com.belroria.unixue.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.HomeADEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.widget.viewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部广告轮播：一张广告一页，下方圆点标出当前页，点广告回调该页的广告。
 * 有 location_image（如 "drawable://..." 本地图）时显示它，否则显示 banner_img。
 */
public class HomeAdView extends RelativeLayout {
    private static final int TIME_SPACE = 5000; // 广告轮播时间

    private Context context;
    private AutoScrollViewPager vp;
    private LinearLayout li_points;
    /**
     * Parallel lists: index i in each of them belongs to the same ad, page and dot.
     */
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<ImageView> pointsList = new ArrayList<ImageView>();
    private List<HomeADEntity> adList = new ArrayList<HomeADEntity>();
    private MyOnClickListener myOnClickListener;

    public HomeAdView(Context context) {
        super(context);
        init(context);
    }

    public HomeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.vp_advertise, this);
        vp = (AutoScrollViewPager) view.findViewById(R.id.vp);
        li_points = (LinearLayout) view.findViewById(R.id.li_points);
        vp.setBorderAnimation(true);
        vp.setInterval(TIME_SPACE);
        // At this point imageViews is still empty, so the pager shows no pages until initData
        // runs.
        vp.setAdapter(new MyAdapter());
        vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dot i is highlighted exactly when i equals the selected page. This matches
                // because pages and dots are built in the same loop order.
                for (int i = 0; i < pointsList.size(); i++) {
                    pointsList.get(i).setBackgroundResource(i == position ? R.drawable.dot_choose_icon : R.drawable.dot_not_icon);
                }
            }
        });
    }

    /**
     * 广告图的显示大小（宽 x 高，像素）
     */
    public void initImgInfo(int width, int height) {
        // Before the view has a parent, getLayoutParams can return null, so generic params are
        // created instead of editing existing ones.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
    }

    /**
     * 用广告列表重建各页和圆点；列表为空时不变。
     */
    public void initData(List<HomeADEntity> list, MyOnClickListener listener) {
        // An empty list returns before anything is touched, so the previous pages, dots and
        // listener all stay as they were.
        if (CheckUtil.isEmpty(list)) {
            return;
        }
        myOnClickListener = listener;
        // The list is copied, so later changes to the caller's list cannot shift ads out of step
        // with the pages built here.
        adList = new ArrayList<HomeADEntity>(list);
        // New lists replace the old ones rather than being cleared. The adapter and the page
        // listener read the fields each time, so they see the new lists.
        imageViews = new ArrayList<ImageView>();
        pointsList = new ArrayList<ImageView>();
        li_points.removeAllViews();
        // getDimension returns pixels as a float, and the cast truncates, e.g. 6.75 becomes 6.
        int dotSize = (int) context.getResources().getDimension(R.dimen.vp_av_dote_height);
        for (int i = 0; i < adList.size(); i++) {
            // Copied into finals so each click listener reports its own index and entity, not the
            // loop's last values.
            final int position = i;
            final HomeADEntity entity = adList.get(i);
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // A non-empty location_image is used as is; otherwise banner_img goes through
            // ImageUrlUtil.getUrl.
            String url = CheckUtil.isEmpty(entity.getLocation_image())
                    ? ImageUrlUtil.getUrl(entity.getBanner_img()) : entity.getLocation_image();
            ImageLoader.getInstance().displayImage(url, iv,
                    DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg));
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myOnClickListener != null) {
                        myOnClickListener.avOnClick(position, entity);
                    }
                }
            });
            imageViews.add(iv);

            ImageView point = new ImageView(context);
            LinearLayout.LayoutParams pointLP = new LinearLayout.LayoutParams(dotSize, dotSize);
            // These margins are raw pixels, not scaled by density.
            pointLP.setMargins(4, 0, 4, 0);
            // Only the first dot starts highlighted, to match the first page.
            point.setBackgroundResource(i == 0 ? R.drawable.dot_choose_icon : R.drawable.dot_not_icon);
            pointsList.add(point);
            li_points.addView(point, pointLP);
        }
        // A fresh adapter makes the pager drop its old pages and ask getCount again, which is now
        // the size of the rebuilt imageViews.
        vp.setAdapter(new MyAdapter());
    }

    /** 开始轮播 */
    public void beginScroll() {
        vp.startAutoScrollNow();
    }

    /** 停止轮播 */
    public void endScroll() {
        vp.stopAutoScroll();
    }

    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page reuses the prebuilt ImageView for its index, so coming back to a page
            // shows the already loaded image without calling ImageLoader again.
            ImageView iv = imageViews.get(position);
            container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detached from the container; the view stays in imageViews for the next time the
            // page is instantiated.
            container.removeView((View) object);
        }
    }

    /**
     * Gets the page index and its ad when a page image is clicked. When none is set, clicks are
     * ignored.
     */
    public interface MyOnClickListener {
        void avOnClick(int position, HomeADEntity entity);
    }
}
