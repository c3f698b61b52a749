/*
 * Binds a two-column grid of institution images, sizing each cell from the screen width and
 * loading a compound image of matching size. Screen size and dimension values are read once in the
 * constructor, and initItemView recomputes the cell size for each row.
 */
package com.belroria.unixue.adapters;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.widget.BoundsImageView;

public class HomeOrgGridAdapter extends UnixueLibraryBaseAdapter {

	int home_grid_space;//间距尺寸
	int SCREEN_WIDTH;
	int SCREEN_HEIGHT;

	int radius;

	int boundimage_right_image_width;

	/**
	 * An Activity is needed here because the screen size comes from its window manager.
	 */
	public HomeOrgGridAdapter(Activity ctx) {
		super(ctx);
		home_grid_space = (int) ctx.getResources().getDimension(R.dimen.home_grid_space);

		DisplayMetrics metrics = new DisplayMetrics();
		ctx.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		SCREEN_WIDTH = metrics.widthPixels;
		SCREEN_HEIGHT = metrics.heightPixels;

		radius = (int) ctx.getResources().getDimension(R.dimen.corner_height);

		 boundimage_right_image_width = (int) ctx.getResources().getDimension(R.dimen.boundimage_right_image_width);
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.home_org_grid, null);
	}

	@Override
	public void initItemView(final int position, View convertView,ViewGroup parent) {
		OrganizationEntity entity = (OrganizationEntity) getItem(position);

		BoundsImageView org_image_icon = (BoundsImageView) convertView.findViewById(R.id.org_image_icon);

		ViewGroup.LayoutParams lp = org_image_icon.getLayoutParams();

		// Two columns share the width left after three gaps, one on each side and one between;
		// e.g. 1080 px with 30 px gaps gives (1080 − 90) / 2 = 495.
		lp.width = (SCREEN_WIDTH - 3 * home_grid_space) / 2;
		// Height keeps a 307:497 ratio and is truncated, so a width of 495 gives 305.
		lp.height =  (int) (lp.width * 307.0 / 497.0);

        org_image_icon.setPadding(0);
		if (!CheckUtil.isEmpty(entity)) {
			if (!CheckUtil.isEmpty(entity.getPath())) {
                long catid = entity.getCat_id();
				// The image URL is requested at the computed cell size; with no path, nothing is
				// loaded.
				String orgLogoUrl = ImageUrlUtil.getCompoundImageUrl(entity.getPath(), catid, lp.width+0, lp.height+0, boundimage_right_image_width + 15);
				ImageLoader.getInstance().displayImage(orgLogoUrl, org_image_icon, DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg, true, true,(int)ctx.getResources().getDimension(R.dimen.corner_height)));
			}
		}
	}



}
