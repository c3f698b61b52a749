/*
 * Lays out a fixed home-screen grid whose icons are sized from the screen width, each cell showing
 * a drawable resource and a caption from a FixedEntity.
 */
package com.belroria.unixue.adapters;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.FixedEntity;
import com.belroria.unixue.util.CheckUtil;

public class FixedGridAdapter extends UnixueLibraryBaseAdapter {

	int margin = 20;
	int SCREEN_WIDTH;
	int home_grid_item_img_margleft;

	/**
	 * Needs an Activity rather than a plain Context because the screen width is read through its
	 * window manager; both dimensions are read once here.
	 */
	public FixedGridAdapter(Activity ctx) {
		super(ctx);
		this.margin = (int) ctx.getResources().getDimension(R.dimen.home_grid_space);
		this.home_grid_item_img_margleft = (int) ctx.getResources().getDimension(R.dimen.home_grid_item_img_margleft);
		DisplayMetrics dm = new DisplayMetrics();
		ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.SCREEN_WIDTH = dm.widthPixels;
	}

	/** 获取item 的layout */
	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.home_fixed_grid, null);
	}

	/** 这里进行赋值 */
	@Override
	public void initItemView(int position, View convertView, ViewGroup parent) {
		FixedEntity entity = (FixedEntity) getItem(position);
		ImageView iv1 = (ImageView) convertView.findViewById(R.id.iv_1);
		TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);

		ViewGroup.LayoutParams lp = iv1.getLayoutParams();
		// The width left after both outer margins is split into quarters, minus the icon's side
		// margins: 1080 px, margin 20 and side margin 10 give (1080 - 40) / 4 - 20 = 240 px, then
		// a height of 240 * 73 / 78, truncated to 224 px.
		lp.width = (SCREEN_WIDTH - this.margin * 2)/4 - this.home_grid_item_img_margleft * 2;
		lp.height = (int) (lp.width * 73.0 / 78.0);

		if (!CheckUtil.isEmpty(entity)) {
			if (!CheckUtil.isEmpty(entity.getImg())) {
				iv1.setBackgroundResource(entity.getImg());
			}
			if (!CheckUtil.isEmpty(entity.getContent())) {
				tv_content.setText(entity.getContent());
			}
		}

	}
}
