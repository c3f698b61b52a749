/*
 * Shows a three-column grid of interest categories in which the last two cells are fixed "all" and
 * "reset" buttons. The first constructor derives cell and icon sizes from the screen width and
 * four dimension resources. initItemView applies those sizes, picks a chosen or plain background,
 * and for ordinary cells looks up the category by cat_id through CategroyDao to show its name and
 * first image. Taps on any cell, the two buttons included, go to the MyOnItemClick by position.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.dao.CategroyDao;
import com.belroria.unixue.entity.AvocationEntity;
import com.belroria.unixue.entity.CategroyEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.TextViewUtils;

public class AvocationGridAdapter extends UnixueLibraryBaseAdapter {

	MyOnItemClick myOnItemClick;
	CategroyDao dao = new CategroyDao();
	/**
	 * Item count, cached at the start of each initItemView and used to find the last two
	 * positions.
	 */
	private int count;
	float screenWidth;
	Context context;
	int avocation_grid_margin_left;
	int avocation_grid_horizontalspacing;
	int avocation_grid_item_icon_margin;
	int avocation_grid_item_margin;
	/**
	 * Square size in pixels of a cell's outer layout.
	 */
	int item_li_width;
	/**
	 * Square size of the icon: the cell size less the icon margin on both sides.
	 */
	int item_img_width;

	public AvocationGridAdapter(Context ctx, int screenWidth, MyOnItemClick onItemClick) {
		super(ctx);
		this.context = ctx;
		this.screenWidth = screenWidth;
		this.myOnItemClick = onItemClick;
		avocation_grid_margin_left = (int) ctx.getResources().getDimension(R.dimen.avocation_grid_margin_left);
		avocation_grid_horizontalspacing = (int) ctx.getResources().getDimension(R.dimen.avocation_grid_horizontalspacing);
		avocation_grid_item_icon_margin = (int) ctx.getResources().getDimension(R.dimen.avocation_grid_item_icon_margin);
		avocation_grid_item_margin = (int) ctx.getResources().getDimension(R.dimen.avocation_grid_item_margin);

		// three columns per row
		item_li_width = (int) ((screenWidth - avocation_grid_margin_left * 2 - avocation_grid_horizontalspacing * 2) / 3.0 - avocation_grid_item_margin * 2);
		// With screenWidth 1080, margin_left 20, horizontal spacing 10 and item margin 5, the cell
		// is (1080 - 40 - 20) / 3.0 - 10 = 330; an icon margin of 15 then gives a 300px icon.
		item_img_width = item_li_width - avocation_grid_item_icon_margin * 2;
	}

	public AvocationGridAdapter(Context ctx, MyOnItemClick onItemClick) {
		super(ctx);
		this.context = ctx;
		this.myOnItemClick = onItemClick;
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.activity_avocation2_grid_item, null);
	}

	@Override
	public void initItemView(final int position, View itemView, ViewGroup parent) {
		count = getCount();
		ViewHolder viewHolder = new ViewHolder(itemView);
		AvocationEntity bean = (AvocationEntity) getItem(position);

		// The cast assumes li_bg sits inside a LinearLayout in the cell layout; the same holds for
		// image_icon below.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.li_bg.getLayoutParams();
		lp.width = item_li_width;
		lp.height = item_li_width;

		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) viewHolder.image_icon.getLayoutParams();
		lp2.width = item_img_width;
		lp2.height = item_img_width;

		// A chosen item gets the circle drawable and any other item the plain title color; for the
		// last two cells this is overwritten below.
		if (bean.isChoose()) {
			viewHolder.li_bg1.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.circle_avocation2_bg));
		} else {
			viewHolder.li_bg1.setBackgroundColor(ctx.getResources().getColor(R.color.top_title_bg));
		}
		// The listener is null-checked, so null may be passed to the constructor.
		viewHolder.li_bg1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (myOnItemClick != null) {
					myOnItemClick.onItemClick(position);
				}
			}
		});
		// the last two items are the "all" and "reset" buttons
		if (position == count - 2) {
			// With 8 items, position 6 is the "all" cell and position 7 the "reset" cell, each
			// with its text hidden and a plain background whatever isChoose says; positions 0 to 5
			// are categories.
			viewHolder.image_icon.setImageResource(R.drawable.all);
			viewHolder.tv_content.setVisibility(View.GONE);
			viewHolder.li_bg1.setBackgroundColor(ctx.getResources().getColor(R.color.top_title_bg));

		} else if (position == count - 1) {
			viewHolder.image_icon.setImageResource(R.drawable.reset);
			viewHolder.tv_content.setVisibility(View.GONE);
			viewHolder.li_bg1.setBackgroundColor(ctx.getResources().getColor(R.color.top_title_bg));
		} else {
			AvocationEntity avocationEntity = (AvocationEntity) getItem(position);
			// The entity carries only a cat_id; the name and image come from the CategroyDao
			// lookup.
			CategroyEntity categroyEntity = dao.getCategroyByCatID(avocationEntity.getCat_id());
			TextViewUtils.setText(viewHolder.tv_content, categroyEntity.getName());
			viewHolder.image_icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			String imageurl = categroyEntity.getImage();
			if (!CheckUtil.isEmpty(imageurl)) {

				// Only the part before the last comma is kept: "a.png,b.png" becomes "a.png",
				// while "a,b,c" keeps "a,b".
				if (imageurl.contains(",")) {
					imageurl = imageurl.substring(0, imageurl.lastIndexOf(","));
				}
				ImageLoader.getInstance()
						.displayImage(ImageUrlUtil.getUrl(imageurl), viewHolder.image_icon,
								DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg),
								new MyImageLoadingListener());
			}

		}

	}

	static class ViewHolder {

		@Bind(R.id.tv_content)
		TextView tv_content;
		@Bind(R.id.li_bg)
		LinearLayout li_bg;
		@Bind(R.id.image_icon)
		ImageView image_icon;
		@Bind(R.id.li_bg1)
		LinearLayout li_bg1;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * 监听item
	 */
	public interface MyOnItemClick {
		/**
		 * Receives the adapter position of the tapped cell, including count - 2 and count - 1 for
		 * the two buttons.
		 */
		void onItemClick(int postion);
	}

}
