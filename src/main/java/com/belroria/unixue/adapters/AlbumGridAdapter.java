/*
 * Shows album images in a four-column grid of square cells sized from the screen width. The
 * constructor reads the screen metrics and the album_grid_space dimension once. initItemView
 * resizes each cell's image view and loads the item's URL into it through ImageLoader.
 */
package com.belroria.unixue.adapters;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.OrgAlbumEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.widget.BoundsImageView;

public class AlbumGridAdapter extends UnixueLibraryBaseAdapter {

	int SCREEN_WIDTH;
	int SCREEN_HEIGHT;
	int album_grid_space;
	int home_grid_space;
	
	/**
	 * Takes an Activity rather than a Context because the screen size comes from its window
	 * manager.
	 */
	public AlbumGridAdapter(Activity ctx) {
		super(ctx);
		DisplayMetrics metric = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(metric);
        SCREEN_WIDTH = metric.widthPixels;
        SCREEN_HEIGHT = metric.heightPixels;
        album_grid_space = (int) ctx.getResources().getDimension(R.dimen.album_grid_space);
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.home_org_grid, null);
	}

	@Override
	public void initItemView(int position, View itemView, ViewGroup parent) {
		
		BoundsImageView org_image_icon = (BoundsImageView) itemView.findViewById(R.id.org_image_icon);
		ViewGroup.LayoutParams lp = org_image_icon.getLayoutParams();
		// Four cells share the width left after five gaps: a 1080px screen with a 10px space gives
		// (1080 - 50) / 4.0 = 257.5, truncated to 257.
		lp.width = (int) ((SCREEN_WIDTH - album_grid_space * 5) / 4.0);
		lp.height = lp.width;

		// Every item must be an OrgAlbumEntity, or this cast fails.
		OrgAlbumEntity orgAlbumEntity = (OrgAlbumEntity) getItem(position);
		// The cell size goes to ImageUrlUtil.getImageUrlByW as both width and height, with options
		// built around img_default_bg.
		ImageLoader.getInstance().displayImage(
				ImageUrlUtil.getImageUrlByW(orgAlbumEntity.getUrl(), lp.width, lp.width),org_image_icon,
				DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg, true, true));

	}

}
