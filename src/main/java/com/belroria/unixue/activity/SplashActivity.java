/*
 * Shows the intro carousel on launch and decides when to leave it. initView compares the stored
 * version name with the current one, builds one image page plus its indicator dot, and wires up
 * the pager, the page listener and the touch listener. Leaving always goes through toNextPage,
 * which is reached by the version check, a tap on the last image or a left swipe on the last page.
 * The inEnter flag lets only the first of these start the next screen.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.config.SettingConfig;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.widget.viewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导轮播图界面
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener{
	AutoScrollViewPager vp;
	LinearLayout li_points;
	List<ImageView> pointsList = new ArrayList<ImageView>();
	List<ImageView> imageViews ;
	/**
	 * Index of the page last reported by onPageSelected; onTouch compares it with the last index
	 * to detect the final page.
	 */
	int currentItem = 0;
	boolean isfirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		initView();
	}

	@Override
	public void initView() {
		isfirst = SettingConfig.getIsFirstEnterAPP();
		String savedVersionName =SettingConfig.getSavedVersionName();
		String versionName = Deeper.getVersionName();
		// When the saved version equals the current one, toNextPage starts the next screen at
		// once. The current version is saved afterwards either way, so a later launch of the same
		// version takes that path.
		boolean isVersionUpadate = (savedVersionName.equals(versionName)) ? false
				: true;
		if (!isVersionUpadate) {
			SettingConfig.setFirstEnerAPP();
			toNextPage();
		}
		SettingConfig.saveVersionName(versionName);
		vp = (AutoScrollViewPager) findViewById(R.id.vp);//动态行为轮播
		vp.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT);
		li_points = (LinearLayout) findViewById(R.id.li_points);//装载点点的linearlayout
		imageViews=new ArrayList<>();
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		int vp_av_dote_height= (int) context.getResources().getDimension(R.dimen.vp_av_dote_height);
		LinearLayout.LayoutParams pointLP=new LinearLayout.LayoutParams(vp_av_dote_height,vp_av_dote_height);
		pointLP.setMargins(8, 0, 8, 0);
		// The loop runs once, so there is exactly one page and one dot, and dot 0 starts selected.
		for(int i=0;i<1;i++){
			ImageView iv=new ImageView(context);
			iv.setLayoutParams(lp);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			String imageUri = null;
			switch (i) {
				case 0:
					imageUri = "drawable://2130838203";
					break;
			}
			ImageLoader.getInstance().displayImage(imageUri, iv);
			imageViews.add(iv);

			//做点点
			ImageView pointIV=new ImageView(context);
			pointIV.setLayoutParams(pointLP);
			pointIV.setScaleType(ImageView.ScaleType.FIT_XY);
			if(i==0){
				setSelectBg(pointIV);
			}else{
				setUnSelectBg(pointIV);
			}
			pointsList.add(pointIV);
			li_points.addView(pointIV);
		}

		if(!CheckUtil.isEmpty(imageViews)){
			// Only the last image takes taps, so a tap on the final page continues.
			imageViews.get(imageViews.size()-1).setOnClickListener(this);
		};

		vp.setAdapter(new MyAdapter());
		vp.setOnPageChangeListener(new MyPageChangeListener());
		vp.setOnTouchListener(this);
	}

	public void setSelectBg(ImageView imageViews){
		imageViews.setBackgroundResource(R.drawable.splash_av_dote_selected);
	}

	public void setUnSelectBg(ImageView imageViews){
		imageViews.setBackgroundResource(R.drawable.splash_av_dote_unselected);
	}

	@Override
	public void onClick(View v) {
		toNextPage();
	}

	boolean inEnter=false;
	/**
	 * Guarded by inEnter because touch moves fire repeatedly. When the first-launch setting is
	 * set, the first call clears it and opens AvocationActivity; otherwise it opens MainActivity.
	 * This screen finishes in both cases.
	 */
	public void toNextPage() {
		if(!inEnter) {
			inEnter = true;
			if (SettingConfig.getIsFirstEnterAPP()) {
				SettingConfig.setNoFirstEnerAPP();
				Intent intent = new Intent(context, AvocationActivity.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(context, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}


	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void startUpdate(View container) {

		}

		/**
		 * Pages are the prebuilt ImageViews from imageViews, added to the pager on demand and
		 * removed again in destroyItem.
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
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Highlights only the dot whose index equals the new page and resets all the others.
		 */
		@Override
		public void onPageSelected(int position) {
			currentItem = position;
			int count=pointsList.size();
			for(int i=0;i<count;i++){
				if(position==i){
					setSelectBg(pointsList.get(i));
				}else{
					setUnSelectBg(pointsList.get(i));
				}
			}
		}
	}

	private int lastX = 0;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:// 按下
				lastX = (int) event.getX();
				break;
			case MotionEvent.ACTION_MOVE:// 移动
				// A move of more than 5 pixels to the left on the last page counts as a forward
				// swipe: with lastX 300 and the finger at 294, the difference of 6 calls
				// toNextPage.
				if (lastX - event.getX() > 5 && currentItem == imageViews.size()-1) {
					toNextPage();
				}
				lastX = (int) event.getX();
				break;
		}
		// Returning false leaves the event to the pager, so normal paging still works.
		return false;
	}

}
