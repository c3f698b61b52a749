/*
 * Fills rows of a course section catalogue, drawing one selected row in red and describing each
 * section by its data type. Live sections show either a review label or their start date and time,
 * plus a state text from DateUtil. On-demand sections show their description and a play hint.
 * Tapping a row's background moves the selection, redraws the list and then reports the position
 * to the listener given to the constructor. The canPlay flag affects only the selected row, and
 * only when that row is not a live section.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.CourseSectionEntity;
import com.belroria.unixue.entity.entityenum.ClassDataTypeEnum;
import com.belroria.unixue.util.DateUtil;

public class CouseLiveCataLogAdapter extends UnixueLibraryBaseAdapter {

	/**
	 * Colours are read once and cached in fields so every row bind reuses them; the constructor
	 * runs this before any row can be drawn.
	 */
	public void initColor(Context ctx) {
		res = ctx.getResources();
		redColor = res.getColor(R.color.top_title_bg);
		grayColor = res.getColor(R.color.gray_light);
		blackColor = res.getColor(R.color.black);
	}

	/** 确定选中的对象 */
	int selectPostion = 0;

	/**
	 * Starts false, so until setStatusText(true) the selected on-demand row shows the grey
	 * click-to-play hint rather than the red playing state.
	 */
	boolean canPlay = false;

	public interface MyOnItemClick {
		public void onItemClick(int position);
	}

	MyOnItemClick myOnItemClick;
	Resources res;
	int redColor, grayColor, blackColor;

	public CouseLiveCataLogAdapter(Context ctx, MyOnItemClick itemListener) {
		super(ctx);
		this.myOnItemClick = itemListener;
		initColor(ctx);
	}

	/**
	 * 设置状态--如果直播的情况下可以不管
	 * 
	 * @param canPlay
	 */
	public void setStatusText(boolean canPlay) {
		this.canPlay = canPlay;
		notifyDataSetChanged();
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx,
				R.layout.activity_vedio_catalog_list_item, null);
	}

	@Override
	public void initItemView(final int position, View convertView,
			ViewGroup parent) {
		FrameLayout fl_bg = (FrameLayout) convertView.findViewById(R.id.fl_bg);
		TextView tv_class_id = (TextView) convertView.findViewById(R.id.tv_class_id);
		TextView tv_state_time = (TextView) convertView.findViewById(R.id.tv_state_time);
		TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
		TextView course_des = (TextView) convertView.findViewById(R.id.course_des);
		ImageView iv_clockIcon = (ImageView) convertView.findViewById(R.id.iv_clockIcon);
		View rl_line = convertView.findViewById(R.id.rl_line);
		View line = convertView.findViewById(R.id.line);
		CourseSectionEntity bean = (CourseSectionEntity) getItem(position);
		// The top divider is hidden on the first row and the bottom one on the last; with 3 rows,
		// row 0 shows only the bottom divider, row 1 shows both and row 2 shows only the top one.
		line.setVisibility((position == 0) ? View.GONE : View.VISIBLE);
		rl_line.setVisibility((position == getCount() - 1) ? View.GONE
				: View.VISIBLE);
		ClassDataTypeEnum dataType = ClassDataTypeEnum
				.getClassDataNameByKey(bean.getData_type());
		if (position == selectPostion) {
			tv_class_id.setTextColor(redColor);
			if (dataType == ClassDataTypeEnum.ZHIBO_Type) {
				tv_state_time.setTextColor(redColor);
			} else {
				tv_state_time.setTextColor(canPlay ? redColor : grayColor);
			}
			iv_clockIcon.setImageResource(R.drawable.act_clock_icon);
		} else {
			tv_class_id.setTextColor(blackColor);
			iv_clockIcon.setImageResource(R.drawable.act_clock_icon1);
			tv_state_time.setTextColor(grayColor);
		}
		// The listener is bound again on every bind so the captured position matches the row a
		// recycled view now shows; the selection is stored before the callback runs.
		fl_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPostion = position;
				notifyDataSetChanged();
				if (myOnItemClick != null) {
					myOnItemClick.onItemClick(position);
				}
			}
		});
		tv_class_id.setText(bean.getSection_title());
		switch (dataType) {
		// Times are compared in seconds: with end_time 1000 and the clock at 1500 s the section
		// has ended and shows the review label, otherwise it shows the start date and time.
		case ZHIBO_Type:
			// 判断有没有回看数据
			if (bean.getEnd_time() <= System.currentTimeMillis() / 1000) {
				course_des.setText(R.string.live_review);
			} else {
				// 直播日起 时间
				course_des.setText(DateUtil.getYMDBysecond(bean.getStart_time())
						+ "  " + DateUtil.getHMBysecond(bean.getStart_time()));
			}
			String state = DateUtil.getState(bean.getStart_time(),
					bean.getEnd_time());
			tv_state_time.setText(state);
			break;
		case DIANBO_Type:
			course_des.setText(bean.getSection_desc());
			if (position == selectPostion) {
				tv_state_time.setText(canPlay ? R.string.playing
						: R.string.click_play);
			} else {
				tv_state_time.setText(R.string.click_play);
			}
			break;
		default:
			break;
		}
		tv_type.setText(dataType.get_value());
	}
}
