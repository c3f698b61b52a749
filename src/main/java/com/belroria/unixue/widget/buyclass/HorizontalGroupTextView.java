/*
 * Renders one selectable option from a TVBean. setTvbean stores the bean, applies its state and
 * name, and returns the measured text width that the group layout uses for wrapping. setSelect and
 * setUnselect write the new state back into the bean before restyling, so the bean and the view
 * stay in step.
 */
package com.belroria.unixue.widget.buyclass;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.TVBean;
import com.belroria.unixue.entity.entityenum.TVSTATE;
import com.belroria.unixue.util.StringUtils;

public class HorizontalGroupTextView extends TextView {
	int couse__item_text_color,fragment_nearby_tab_line_color;
	TVBean tvbean;
	TVSTATE tvstate=TVSTATE.STATE_ENABLE_SELECT;//不能选，普通状态，选中状态
	public HorizontalGroupTextView(Context context) {
		super(context);
		initView(context);
	}

	public HorizontalGroupTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HorizontalGroupTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	private void initView(Context context) {
		Resources res = context.getResources();
	    // The colours are read once here and reused by setTvstate on every state change.
	    couse__item_text_color = res.getColor(R.color.couse__item_text_color);
	    fragment_nearby_tab_line_color = res.getColor(R.color.fragment_nearby_tab_line_color);
	}
	public int  setTvbean(TVBean tvbean) {
		this.tvbean = tvbean;
		setTvstate(tvbean.tvstate);
		setText(tvbean.name);
		return getDrawWith();
	}
	/**
	 * Measures only the text with this view's paint, without padding or background, so callers add
	 * their own margins around it.
	 */
	public int getDrawWith(){
		TextPaint textPaint = getPaint();
		return (int) textPaint.measureText(StringUtils.getTextViewText(this));
	}
	
	/**
	 * setTvbean must be called first, or tvbean is null here.
	 */
	public void setSelect(){
		tvbean.setTvstate(TVSTATE.STATE_SELECT);
		setTvstate(tvbean.tvstate);
	}
	public void setUnselect(){
		tvbean.setTvstate(TVSTATE.STATE_ENABLE_SELECT);
		setTvstate(tvbean.tvstate);
	}
	
	private void setTvstate(TVSTATE tvstate) {
		this.tvstate = tvstate;
		switch (tvstate) {
		case STATE_SELECT:
			setBackgroundResource(R.drawable.horzontal_group_view_item_bg1);
			setTextColor(couse__item_text_color);
			setEnabled(true);
			break;
		case STATE_ENABLE_SELECT:
			setBackgroundResource(R.drawable.horzontal_group_view_item_bg2);
			setTextColor(couse__item_text_color);
			setEnabled(true);
			break;
		// Disabling the view also makes HorizontalGroupView.onClick skip this item.
		case STATE_UNABLE_SELECT:
			setBackgroundResource(R.drawable.horzontal_group_view_item_bg3);
			setTextColor(fragment_nearby_tab_line_color);
			setEnabled(false);
			break;
		}
		
	}
}
