/*
 * Shows CatsEntity items three per page in a paging view built from item_authentication_pic pages,
 * and reports taps on an image through MyOnClickListener. Every constructor runs init, which
 * inflates vp_advertise into this layout, finds the pager and the dot container, and hides that
 * container. initData then builds one page for each group of three items, loads each image with
 * ImageLoader, wires its click, and sets a new MyAdapter over those pages. Dot views are still
 * built per page and kept in step by MyPageChangeListener. That listener also updates currentItem,
 * the position the click callbacks report.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.CatsEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.widget.viewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class OrgAuthenticationView  extends RelativeLayout {

	Context context;
	/**
	 * Page views built by initData. MyAdapter reads this field on every call, so replacing the
	 * list changes what the pager shows once the adapter is notified or a new one is set.
	 */
	List<View> fragmentViews;
    AutoScrollViewPager vp;
	 LinearLayout li_points;
	 List<CatsEntity> homeAVEntityList;
	 MyOnClickListener myOnClickListener;
	 private final int  MSG_DEFAULT = 1000 ;
	 private final int  MSG_INITSTATE = 1001 ;
	 private ScheduledExecutorService scheduledExecutorService;
	 private int TIME_SPACE = 5000; // 广告轮播时间
	 /**
	  * One dot per page, in page order, so index i here matches page i in fragmentViews.
	  */
	 List<ImageView> pointsList = new ArrayList<ImageView>();
	 /**
	  * Index of the page last selected in the pager. initData resets it to 0, and every click
	  * passes it to avOnClick as the position.
	  */
	 private int currentItem = 0;
	 boolean isContinue = true;
	 /**
	  * initData looks up exactly three slot views per page, so this value must stay 3 for every
	  * item to land in its own slot.
	  */
	 int PAGE_SHOW_NUM = 3;//每屏幕显示的项目数，
	public OrgAuthenticationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public OrgAuthenticationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OrgAuthenticationView(Context context) {
		super(context);
		init(context);
	}
	public void init(Context context)
     {
		this.context = context;
		fragmentViews = new ArrayList<View>();
		 // Inflating with this view as the root attaches the layout's children directly to it, so
		 // the lookups below search that layout.
		 View view = View.inflate(context, R.layout.vp_advertise,this);
		 vp = (AutoScrollViewPager) view.findViewById(R.id.vp);
		  
		 li_points = (LinearLayout) view.findViewById(R.id.li_points);
		 // The dot row is hidden for this view, although initData still fills it and
		 // onPageSelected still updates its dots.
		 li_points.setVisibility(View.GONE);
		 vp.setBorderAnimation(true);//左右滑动动画
		 vp.setInterval(TIME_SPACE);
	 }
	 
	 /**
	  * Rebuilds every page from homeAVEntityList. The page list, the dot list and the dot views
	  * are cleared first so that repeated calls do not add to the old ones. With a null or empty
	  * list, only an existing adapter is notified. Because getCount then reads the emptied
	  * fragmentViews, the pager becomes empty, while the stored entity list and listener keep
	  * their old values.
	  */
	 public void initData(List<CatsEntity> homeAVEntityList,MyOnClickListener myOnClickListener)
	 {
		  this.fragmentViews = new ArrayList<View>();
		  pointsList = new ArrayList<ImageView>();
		    li_points.removeAllViews();
		  if(homeAVEntityList != null && homeAVEntityList.size() > 0)
		  {
			  this.homeAVEntityList = homeAVEntityList;
			  this.myOnClickListener = myOnClickListener;
			   int count = 0;
			  // Page count is the item count divided by three and rounded up: 8 items give 8 / 3 +
			  // 1 = 3 pages, and 9 items give exactly 3.
			  if(homeAVEntityList.size() % PAGE_SHOW_NUM == 0)
			  {//如果正好整整的
				  count = homeAVEntityList.size()/PAGE_SHOW_NUM;
			  }else
			  {//如果在多余的1到2个
				  count = homeAVEntityList.size()/PAGE_SHOW_NUM+1;
			  }
			 
			  
			  LayoutParams lp = new  LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				  int vp_av_dote_height  = (int) context.getResources().getDimension(R.dimen.vp_av_dote_height);
			  // Each dot is a square whose side comes from vp_av_dote_height, with a 4 pixel
			  // margin on its left and right.
			  LinearLayout.LayoutParams pointLP = new LinearLayout.LayoutParams(vp_av_dote_height,vp_av_dote_height);
			  pointLP.setMargins(4, 0, 4, 0);
			  for (int i = 0; i < count; i++) 
				{
				  View view = View.inflate(context, R.layout.item_authentication_pic,null);

				 ImageView authentication_iv_1 = (ImageView) view.findViewById(R.id.authentication_iv_1);
				 ImageView authentication_iv_2 = (ImageView) view.findViewById(R.id.authentication_iv_2);
				 ImageView authentication_iv_3 = (ImageView) view.findViewById(R.id.authentication_iv_3);
				   // Index of this page's first item: page 1 starts at item 3, so its slots cover
				   // items 3, 4 and 5.
				   int beginpostion = i*PAGE_SHOW_NUM;
				  //第一个
				 if(beginpostion < homeAVEntityList.size())
				 {
					 final CatsEntity  avEntity =   homeAVEntityList.get(beginpostion);
					 String url = avEntity.getImage();
					 // Only the part of the image string before its last comma is loaded, so "a,b"
					 // loads "a". A string with no comma makes lastIndexOf return -1, and
					 // substring then throws.
					 ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(url.substring(0,url.lastIndexOf(","))), authentication_iv_1, DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.secondcategory_item_item_img));
					 authentication_iv_1.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								if(OrgAuthenticationView.this.myOnClickListener != null )
								{
									// The position passed is the selected page index, not the item
									// index: tapping the third slot on page 2 reports position 2
									// with item 8.
									OrgAuthenticationView.this.myOnClickListener.avOnClick(currentItem,avEntity);
								}
							}
						}); 
					 
				 }else
				 {
					 // INVISIBLE keeps the empty slot's space, so on a short last page the filled
					 // slots stay in place. With 8 items, page 2 holds items 6 and 7, and only the
					 // third slot is hidden.
					 authentication_iv_1.setVisibility(View.INVISIBLE);
				 }
				 
				 int i1 = beginpostion+1;
				 if(i1 < homeAVEntityList.size())
				 {
					 final CatsEntity  avEntity =   homeAVEntityList.get(beginpostion +1);
					 String url = avEntity.getImage();
					 ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(url.substring(0,url.lastIndexOf(","))), authentication_iv_2, DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.secondcategory_item_item_img));
					 authentication_iv_2.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								if(OrgAuthenticationView.this.myOnClickListener != null )
								{
									OrgAuthenticationView.this.myOnClickListener.avOnClick(currentItem,avEntity);
								}
							}
						}); 
				 }else
				 {
					 authentication_iv_2.setVisibility(View.INVISIBLE);
				 }
				 
				 int i2 = beginpostion+2;
				 if(i2 < homeAVEntityList.size())
				 {
					 final CatsEntity  avEntity =   homeAVEntityList.get(beginpostion +2);
					 String url = avEntity.getImage();
					 ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(url.substring(0,url.lastIndexOf(","))), authentication_iv_3, DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.secondcategory_item_item_img));
					 authentication_iv_3.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								if(OrgAuthenticationView.this.myOnClickListener != null )
								{
									OrgAuthenticationView.this.myOnClickListener.avOnClick(currentItem,avEntity);
								}
							}
						}); 
				 }else
				 {
					 authentication_iv_3.setVisibility(View.INVISIBLE);
				 }
				 fragmentViews.add(view);
				 
				  ImageView pointIV  = new ImageView(context);
				  pointIV.setLayoutParams(pointLP);
				  pointIV.setBackgroundResource(R.drawable.dot_not_icon);
				  pointIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
					 // A new adapter shows page 0 first, so page 0's dot starts as the chosen one.
					 if(i == 0)
					 {
						 pointIV.setBackgroundResource(R.drawable.dot_choose_icon);
					 }else
					 {
						 pointIV.setBackgroundResource(R.drawable.dot_not_icon);
					 }
					 pointsList.add(pointIV);
				 li_points.addView(pointIV);
				}
			  // A new adapter starts at page 0, so currentItem is reset to match. Setting the page
			  // change listener replaces any earlier one.
			  currentItem = 0;
			  vp.setAdapter(new MyAdapter());
		      vp.setOnPageChangeListener(new MyPageChangeListener());
		  }else if(vp.getAdapter() != null)
		  {
			  vp.getAdapter().notifyDataSetChanged();
		  }
		  
	 }
	 
	 
	 
	 
	public void beginScroll() {   
	}
	public void endScroll(){ 
	}
	
  
	
	/**
	 * Serves the prebuilt page views directly. instantiateItem adds the stored view to the pager
	 * and returns that same view as the page key, which is why isViewFromObject compares by
	 * identity. destroyItem only detaches the view, so it can be added again later without
	 * inflating it again.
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
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

     	@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(fragmentViews.get(position));
			return fragmentViews.get(position);
		}
		
		@Override
		public void finishUpdate(View container) {
			
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			
		}

		/**
		 * No adapter state is saved or restored; the pages come only from the last initData call.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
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
		 * Stores the selected page for the click callbacks. It then gives the chosen-dot
		 * background to that page's dot only and the unselected background to every other dot,
		 * even though the dot row is hidden.
		 */
		@Override
		public void onPageSelected(int arg0) {
			currentItem = arg0;
			int count = pointsList.size();
			for(int i =0;i<count;i++)
			{
				
				 if (arg0 == i) {
					 pointsList.get(i).setBackgroundResource(R.drawable.dot_choose_icon);
					} else {
						pointsList.get(i).setBackgroundResource(R.drawable.dot_not_icon);
					}
			}
		}
	}
	
	
  
	  
	 /**
	  * Receives taps on any filled slot. The position is the page showing when the tap happened,
	  * and the entity is the one bound to the tapped slot.
	  */
	 public interface MyOnClickListener
	 {
		 public void avOnClick(int position,CatsEntity after);
	 }
}
