/*
 * Binds a swipeable list of collected courses: cover image, title, current and struck-through
 * original price, sales count and age range, plus an optional hint above the first row. Taps on
 * the delete area and the item body are forwarded through setItemChildClickListener. When
 * isShowDel is set, rows can be swiped open, and mOpenedSil records the open ones so that opening
 * one closes the others. Callers can close them all, with or without animation. Image sizes come
 * from dimensions that initDiment reads once in each constructor.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.MoneyUtility;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.widget.BoundsImageView;
import com.belroria.unixue.widget.refreshlayout.BGASwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectClassListAdapter extends UnixueLibraryBaseAdapter {

	/**
	 * Swipe-to-delete stays off with this constructor, since isShowDel defaults to false.
	 */
	public CollectClassListAdapter(Context ctx) {
		super(ctx);
		// initDiment needs ctx, so it runs only after super has set it.
		initDiment();
	}

	public CollectClassListAdapter(Context ctx, boolean isShowDel) {
		super(ctx);
		this.isShowDel = isShowDel;
		initDiment();
	}


	/**
	 * 用于记录用户滑动的SwipeItemLayout
	 */
	private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<BGASwipeItemLayout>();

	// 是否在首项显示首页标题提示
	private boolean showHomeTitle = false;
	// 是否允许滑动删除
	boolean isShowDel;

	/**
	 * All three sizes are pixel values, truncated from getDimension.
	 */
	int boundimage_right_image_width;//右侧小图的宽度
	//item 原始的宽度 用于用作计算压缩模式下的缩放比
	int class_item_width;
	int class_item_height;


	public boolean isShowHomeTitle() {
		return showHomeTitle;
	}

	public void setShowHomeTitle(boolean showHomeTitle) {
		this.showHomeTitle = showHomeTitle;
	}

	public boolean isShowDel() {
		return isShowDel;
	}

	public void setShowDel(boolean isShowDel) {
		this.isShowDel = isShowDel;
	}

	/**
	 * Reads the item size and the small right-image width that getCompoundImageUrl later receives
	 * for each cover.
	 */
	public void initDiment(){

		class_item_width = (int) ctx.getResources().getDimension(R.dimen.class_item_width);
		class_item_height = (int) ctx.getResources().getDimension(R.dimen.class_item_height);

		boundimage_right_image_width = (int) ctx.getResources().getDimension(R.dimen.boundimage_right_image_small_width);
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.adapter_collect_class, null);
	}

	@Override
	public void initItemView(final int position, View convertView, final ViewGroup parent) {

		BGASwipeItemLayout swipeItemLayout = (BGASwipeItemLayout) convertView.findViewById(R.id.sil_item_swipe_root);

		CourseEntity entity = (CourseEntity) getItem(position);

		LinearLayout li_home_title_hint = (LinearLayout) convertView.findViewById(R.id.li_home_title_hint);
		LinearLayout ll_del = (LinearLayout) convertView.findViewById(R.id.ll_del);
		BoundsImageView iv_adapter_class = (BoundsImageView) convertView.findViewById(R.id.iv_adapter_class);
		TextView tv_class_name = (TextView) convertView.findViewById(R.id.tv_class_name);
		TextView tv_class_price = (TextView) convertView.findViewById(R.id.tv_class_price);
		TextView tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
		TextView tv_class_scope = (TextView) convertView.findViewById(R.id.tv_class_scope);
		TextView tv_class_sell_num = (TextView) convertView.findViewById(R.id.tv_class_sell_num);
		LinearLayout ll_item_class = (LinearLayout) convertView.findViewById(R.id.ll_item_class);
		View v_class_line = convertView.findViewById(R.id.v_class_line);
		TextView tv_del_class = (TextView) convertView.findViewById(R.id.tv_del_class);

		// The hint appears only on the first row and only while showHomeTitle is set; every other
		// row hides it, which also resets recycled views.
		if (showHomeTitle && position == 0) {
			li_home_title_hint.setVisibility(View.VISIBLE);
		} else {
			li_home_title_hint.setVisibility(View.GONE);
		}
		if (!CheckUtil.isEmpty(entity)) {

			if (!CheckUtil.isEmpty(entity.getCover_url())) {
					// The cover URL is built from the cover path, the category id and the item and
					// right-image sizes; with no cover path, no image is requested.
					String orgLogoUrl = ImageUrlUtil.getCompoundImageUrl(entity.getCover_url(), entity.getCat_id(),  class_item_width,class_item_height,boundimage_right_image_width);
					ImageLoader.getInstance().displayImage(orgLogoUrl, iv_adapter_class, DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg, true, true,(int)ctx.getResources().getDimension(R.dimen.corner_height)));
			}
			TextViewUtils.setText(tv_class_name, entity.getTitle());

			double[] prices = entity.getPriceInfo();
			// At least two prices are required: index 0 is the current price and index 1 is the
			// struck-through original. With fewer, both price views are cleared.
			if (!CheckUtil.isEmpty(prices) && prices.length >= 2) {
				TextViewUtils.setText(tv_class_price, "￥" + MoneyUtility.covertYuanToString(prices[0]));
				TextViewUtils.setText(tv_old_price, "￥" + MoneyUtility.covertYuanToString(prices[1]));
				// Strike-through is added to the paint's existing flags, keeping anti-aliasing and
				// the others.
				tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				TextViewUtils.setText(tv_class_price, "");
				TextViewUtils.setText(tv_old_price, "");
			}
			// The sales count is prefixed with "已售", e.g. 12 shows "已售12".
			TextViewUtils.setText(tv_class_sell_num, "已售" + entity.getSales_num());
			TextViewUtils.setText(tv_class_scope, entity.getAges());

			// Taps on the delete area and on the item body both go to the parent's child-click
			// handling, with this row's position and entity.
			setItemChildClickListener(parent, ll_del, position, entity);
			setItemChildClickListener(parent, ll_item_class, position, entity);
			if(isShowDel()){
				swipeItemLayout.setSwipeAble(true);
				swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
					@Override
					public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
						// Every open row is closed before this one is recorded, which keeps at
						// most one row open at a time.
						closeOpenedSwipeItemLayoutWithAnim();
						mOpenedSil.add(swipeItemLayout);
					}

					@Override
					public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
						// A row that closes is dropped from the list, so a later close-all does
						// not touch it.
						mOpenedSil.remove(swipeItemLayout);
					}

					@Override
					public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
						// Other rows start closing as soon as a swipe begins, not only once this
						// row is fully open.
						closeOpenedSwipeItemLayoutWithAnim();
					}
				});

			}else{
				// With deletion off, rows cannot be swiped open.
				swipeItemLayout.setSwipeAble(false);
			}
		}
		}

	/**
	 * 关闭所有打开的SwipeItemLayout
	 */
	public void closeOpenedSwipeItemLayoutWithAnim() {
		// Each recorded row is animated shut, then the list is emptied.
		for (BGASwipeItemLayout sil : mOpenedSil) {
			sil.closeWithAnim();
		}
		mOpenedSil.clear();
	}

	/**
	 * 关闭所有打开的SwipeItemLayout
	 */
	public void closeOpenedSwipeItemLayout() {
		// Works like the animated version, but the rows close at once.
		for (BGASwipeItemLayout sil : mOpenedSil) {
			sil.close();
		}
		mOpenedSil.clear();
	}



}
