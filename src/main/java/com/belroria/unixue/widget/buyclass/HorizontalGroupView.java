/*
 * Lays out a list of TVBean options as wrapped rows of HorizontalGroupTextView items. restData
 * rebuilds everything: it inflates one item per bean, measures it, and starts a new horizontal row
 * when the item would not fit within the given width. Clicks come back to onClick, which selects
 * the tapped item, unselects the other enabled ones, and reports the index and the isAddress flag
 * to the ClickListener.
 */
package com.belroria.unixue.widget.buyclass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.TVBean;
import com.belroria.unixue.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class HorizontalGroupView extends LinearLayout implements View.OnClickListener {
	public interface ClickListener {
		public void click(int position,boolean isAddress);
	}

	int couse_detail_item_left_margin;
	Context context;
	List<HorizontalGroupTextView> htvList;
	ClickListener listener;
	boolean isAddress;

	public HorizontalGroupView(Context context) {
		super(context);
		initView(context);
	}

	public HorizontalGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HorizontalGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		couse_detail_item_left_margin = (int) context.getResources().getDimension(
				R.dimen.couse_detail_item_left_margin);
	}

	public void restData(List<TVBean> list, final int SCREEN_WIDTH,
			ClickListener listener, int mode_num,boolean isAddress) {
		// When CheckUtil reports the list empty, nothing changes: old rows, listener and htvList
		// stay as they were.
		if (!CheckUtil.isEmpty(list)) {
			this.listener = listener;
			this.isAddress=isAddress;
			this.htvList = new ArrayList<HorizontalGroupTextView>();
			removeAllViews();
			LinearLayout tempLi = null;
			for (int i = 0; i < list.size(); i++) {
				if (CheckUtil.isEmpty(tempLi)) {
					tempLi = getTempLinearLayout();
					addView(tempLi);
				}
				TVBean bean = list.get(i);
				View rootview = View.inflate(context, R.layout.horizontal_group_view_item, null);
				HorizontalGroupTextView htv = (HorizontalGroupTextView) rootview.findViewById(R.id.tv);
				// Item width is text width plus three margins, the same per-item term summed in
				// getLiCrrentWidth; with a margin of 10 and text of 60 this gives 90.
				int width = htv.setTvbean(bean) + couse_detail_item_left_margin * 3;
				// The first item of a row is always accepted, so an item wider than SCREEN_WIDTH
				// still gets a row of its own. With SCREEN_WIDTH 300, a row holding two 90-wide
				// items measures 20+180=200, so a third fits (290<300) but a fourth starts a new
				// row.
				if (tempLi.getChildCount() == 0 || SCREEN_WIDTH > getLiCrrentWidth(tempLi) + width) {
					tempLi.addView(rootview);
				} else {
					tempLi = getTempLinearLayout();
					tempLi.addView(rootview);
					addView(tempLi);
				}
				htv.setOnClickListener(this);
				htvList.add(htv);
				// mode_num is matched against the list index; if it is out of range, no item is
				// selected here.
				if(i==mode_num){
					htv.setSelect();
				}
			}
		}
	}

	/**
	 * 获得横铺线性布局的当前宽度
	 */
	private int getLiCrrentWidth(LinearLayout li) {
		// Starts from two margins for the row's outer edges before adding each item.
		int allWidth = couse_detail_item_left_margin * 2;
		int count = li.getChildCount();
		for (int i = 0; i < count; i++) {
			HorizontalGroupTextView htv = (HorizontalGroupTextView) li.getChildAt(i).findViewById(R.id.tv);
			int width = htv.getDrawWith();
			allWidth += couse_detail_item_left_margin * 3 + width;
		}
		return allWidth;
	}

	/**
	 * 获得临时线性布局
	 */
	public LinearLayout getTempLinearLayout() {
		LinearLayout li = new LinearLayout(context);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		li.setOrientation(LinearLayout.HORIZONTAL);
		// A quarter margin above and below each row serves as vertical spacing between rows.
		param.setMargins(0, couse_detail_item_left_margin / 4, 0,
				couse_detail_item_left_margin / 4);
		li.setLayoutParams(param);
		return li;
	}

	@Override
	public void onClick(View v) {
		if (!CheckUtil.isEmpty(htvList)) {
			for (int i = 0; i < htvList.size(); i++) {
				// Disabled items are skipped, so they keep their state; the index passed to the
				// listener is the position in htvList, which equals the index in the list given to
				// restData.
				if(htvList.get(i).isEnabled()){
					if (htvList.get(i).equals(v)) {
						htvList.get(i).setSelect();
						if (!CheckUtil.isEmpty(listener)) {
							listener.click(i,isAddress);
						}
					} else {
						htvList.get(i).setUnselect();
					}
				}
			}
		}
	}


}
