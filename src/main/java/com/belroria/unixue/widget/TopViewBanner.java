/*
 * Shows one full-size image per BannerEntity in a paging view and reports taps through
 * MyOnClickListener. Every constructor runs init, which inflates vp_advertise into this layout,
 * finds the pager and the dot container, and hands the pager its interval. initData builds one
 * ImageView per entry, loads its image when the entry has a path, and sets a new MyAdapter over
 * those views. beginScroll and endScroll start and stop the pager's automatic paging.
 * MyPageChangeListener records the selected page in currentItem, and the click handler uses that
 * value to pick the entry it reports.
 */
package com.belroria.unixue.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.BannerEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.widget.viewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 顶部banner，
 */
public class TopViewBanner  extends RelativeLayout {

	Context context;
	/**
	 * Page views, one per entry, in the same order as the list passed to initData. MyAdapter reads
	 * this field on every call.
	 */
	List<ImageView> imageViews;
    AutoScrollViewPager vp;
	 LinearLayout li_points;
	 MyOnClickListener myOnClickListener;
	 private ScheduledExecutorService scheduledExecutorService;
	 private int TIME_SPACE = 5000; // 广告轮播时间
	 List<ImageView> pointsList = new ArrayList<ImageView>();
	 /**
	  * Index of the selected page, set by onPageSelected and reset to 0 by initData. Because each
	  * page holds one entry, it also indexes the entry list.
	  */
	 private int currentItem = 0;
	public TopViewBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TopViewBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TopViewBanner(Context context) {
		super(context);
		init(context);
	}
	public void init(Context context)
     {
		this.context = context;
		imageViews = new ArrayList<ImageView>();
		 View view = View.inflate(context, R.layout.vp_advertise,this);
		 vp = (AutoScrollViewPager) view.findViewById(R.id.vp);
		  
		 li_points = (LinearLayout) view.findViewById(R.id.li_points);
		 vp.setBorderAnimation(true);
		 vp.setInterval(TIME_SPACE);
	 }
	 
	 /**
	  * Does nothing when CheckUtil reports datas empty, which leaves any earlier pages in place;
	  * otherwise it replaces every page. imgResourceID is used only to build the display options
	  * for each image.
	  */
	 public void initData(final List<BannerEntity> datas,int imgResourceID,MyOnClickListener myListener)
	 {
		 if(CheckUtil.isEmpty(datas))
			 return;
		 this.myOnClickListener = myListener;
		  this.imageViews = new ArrayList<ImageView>();
		  
		  int count = datas.size();
			  
				 imageViews = new ArrayList<ImageView>();
			  LayoutParams lp = new  LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			  int vp_av_dote_height  = (int) context.getResources().getDimension(R.dimen.vp_av_dote_height);
			  LinearLayout.LayoutParams pointLP = new LinearLayout.LayoutParams(vp_av_dote_height,vp_av_dote_height);
			  pointLP.setMargins(4, 0, 4, 0);
			  for (int i = 0; i < count; i++) 
				{
				 ImageView iv = new ImageView(context);
				 
				 // Each page image fills the pager in both directions, and FIT_XY stretches the
				 // bitmap to that size without keeping its aspect ratio.
				 iv.setLayoutParams(lp);
				 iv.setScaleType(ImageView.ScaleType.FIT_XY);
	 			
	 				iv.setTag(i+1);
		        
		 			
	 				// An entry with an empty path keeps its page but loads no image.
	 				if(!CheckUtil.isEmpty(datas.get(i).getPath())) {
	  		 	Log.d("xx_url", ImageUrlUtil.getUrl(datas.get(i).getPath()));
	 			 ImageLoader.getInstance().displayImage(
	 					ImageUrlUtil.getUrl(datas.get(i).getPath()),iv,
	 						 DisplayImageOptionsUtil.createDisplayImageOptions(imgResourceID));
	 				}
	   				 
	 			imageViews.add(iv);
 			     iv.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							if(TopViewBanner.this.myOnClickListener != null )
							{
								// The entry is chosen by currentItem rather than by the loop
								// index; this gives the same entry, because the tapped image is on
								// the selected page. This listener holds datas itself, so later
								// changes to that list affect which entry a tap reports.
								TopViewBanner.this.myOnClickListener.avOnClick(datas.get(currentItem));
							}
						}
					});  
				 
				}
				 // A new adapter starts at page 0, so currentItem is reset to match before the
				 // adapter is set.
				 currentItem = 0;
				 vp.setAdapter(new MyAdapter());
				 vp.setOnPageChangeListener(new MyPageChangeListener());
			 
		  
	 }
	 
	 
	 
	 
	/**
	 * Starts the pager's automatic paging at once, and endScroll stops it. initData calls neither,
	 * so the owner of this view decides when paging runs.
	 */
	public void beginScroll() {   
		vp.startAutoScrollNow();
	}
	public void endScroll(){ 
		vp.stopAutoScroll();
	}
	
  
	
	/**
	 * Serves the prebuilt image views directly. Each view is both the page and its key, so
	 * isViewFromObject compares by identity, and destroyItem only detaches the view so it can be
	 * added again later.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

     	@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}
		
		@Override
		public void finishUpdate(View container) {
			
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
	
	/**
	 * 自动切换任务
	 * 
	 */
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (vp) {
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}
	
	/**
	 * 当前页面改变时调用
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Keeps currentItem on the selected page, so a tap reports the entry shown on that page.
		 */
		@Override
		public void onPageSelected(int arg0) {
			currentItem = arg0;
			int count = pointsList.size();
			for(int i =0;i<count;i++)
			{
			}
		}
	}
	
	/**
	 * 接收子线程传递过来的数据
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			vp.setCurrentItem(currentItem);
		}
	};
  
	  
	 /**
	  * Receives the BannerEntity for the page that was showing when its image was tapped.
	  */
	 public interface MyOnClickListener
	 {
		 public void avOnClick(BannerEntity after);
	 }
}
