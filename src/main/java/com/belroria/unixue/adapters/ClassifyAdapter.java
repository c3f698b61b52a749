/*
 * Shows each HomeADEntity as a banner image in the item_classify layout, in two columns. The
 * constructor turns the grid_marin dimension into whole pixels. Each bind sizes the image from the
 * screen width passed in, so three margins and two images fill one row. After that it loads
 * banner_img through ImageLoader with a default background.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.HomeADEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.util.CheckUtil;

/**
 * @字段功能 首页轮播图 适配器
 */
public class ClassifyAdapter extends UnixueLibraryBaseAdapter {
	/**
	 * This is the full screen width in pixels, supplied by the caller. The adapter does not
	 * measure it.
	 */
	int screen_width;
	int grid_marin;

	public ClassifyAdapter(Context ctx, int screen_width) {
		super(ctx);
		this.screen_width = screen_width; 
		// getDimension returns pixels as a float. The cast drops the fraction, so a margin of
		// 20.6px is stored as 20.
		grid_marin = (int) ctx.getResources().getDimension(R.dimen.grid_marin);
	}

	@Override
	public View getItemView() { 
		return View.inflate(ctx, R.layout.item_classify, null);
	}

	@Override
	public void initItemView(int position, View convertView, ViewGroup parent) {
		ImageView iv_classify = (ImageView) convertView.findViewById(R.id.iv_classify);
		HomeADEntity entity = (HomeADEntity) getItem(position);
		
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_classify.getLayoutParams();
		// Two images share the row after three margins are removed. For example, a 1080px screen
		// with a 20px margin gives (1080 - 60) / 2.0 = 510 pixels wide.
		lp.width = (int) ((screen_width - grid_marin * 3) / 2.0);
		// The height is a fixed fraction of the width. With the 510px width above,
		// 0.6220735785953178 × 510 ≈ 317.26, which is truncated to 317 pixels.
		lp.height =  (int) (0.6220735785953178 * lp.width);
		iv_classify.setLayoutParams(lp);

		// A null entity keeps the new size, but no image is loaded for it.
		if (!CheckUtil.isEmpty(entity)) { 
			// 显示轮播图片
			iv_classify.setScaleType(ImageView.ScaleType.CENTER_INSIDE); 
			ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(entity.getBanner_img()), iv_classify,
					DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg, true, true),new MyImageLoadingListener());		 
		} 
		

	}
 
}
