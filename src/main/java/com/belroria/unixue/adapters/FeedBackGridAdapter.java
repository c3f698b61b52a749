/*
 * Drives a grid of chosen feedback images capped at MaxSize cells. While fewer than five images
 * are held, one extra trailing cell shows an add-picture button; at five that cell disappears.
 * Images are appended with addImage and removed by tapping a cell's delete area, and both redraw
 * the grid. Each cell is sized square from the width given to setImageViewWidth.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.FeedBackImageEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedBackGridAdapter extends UnixueLibraryBaseAdapter {
	
	List<FeedBackImageEntity> imagesPath = new ArrayList<>();

	public FeedBackGridAdapter(Context ctx) {
		super(ctx);
	}

	int MaxSize=5;

	int imageViewWidth;

	/**
	 * Must be set before the grid is drawn; until then the width is 0 and every cell is laid out
	 * with zero size.
	 */
	public void setImageViewWidth(int initImageViewWidth) {
		this.imageViewWidth = initImageViewWidth;
	}

	public void addImage(FeedBackImageEntity path) {
		imagesPath.add(path);
		notifyDataSetChanged();
	}

	public List<FeedBackImageEntity> getImagesPath() {
		return imagesPath;
	}

	@Override
	public int getCount() {
		// With 3 images the count is 4 (three pictures plus the add cell); with 5 or more it stays
		// 5, so no add cell is offered.
		if(!CheckUtil.isEmpty(imagesPath)&&imagesPath.size()>=MaxSize){
			return MaxSize;
		}else{
			return imagesPath.size() + 1;
		}
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.activity_feed_back_img_item,null);
	}

	@Override
	public void initItemView(final int position, View convertView, ViewGroup parent) {
		ImageView chosen_pic = (ImageView) convertView.findViewById(R.id.chosen_pic);
		RelativeLayout delete_img_layout = (RelativeLayout) convertView.findViewById(R.id.delete_img_layout);
		setImageViewBound(chosen_pic);

		// Only the trailing cell below the cap is the add cell; every other position maps directly
		// to an entry of imagesPath.
		if (position == getCount() - 1&&imagesPath.size()<MaxSize) {
			// 最后一格显示添加图片
			chosen_pic.setImageResource(R.drawable.add_picture);
			delete_img_layout.setVisibility(View.GONE);
			}else{
		    final FeedBackImageEntity feedBackImageEntity=imagesPath.get(position);
		    delete_img_layout.setVisibility(View.VISIBLE);
		    ImageLoader.getInstance().displayImage("file://"+feedBackImageEntity.getFilePath() , chosen_pic, DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg,true, true, 0));
		}
		delete_img_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imagesPath.remove(position);
			    notifyDataSetChanged();
			}
		});
	}

	@Override
	public Object getItem(int i) {
		return imagesPath.get(i);
	}

	private void setImageViewBound(ImageView iv){
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv.getLayoutParams();
		lp.width = imageViewWidth;
		lp.height = imageViewWidth;
	}
}
