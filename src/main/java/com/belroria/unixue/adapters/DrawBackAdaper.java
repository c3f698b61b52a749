/*
 * Shows a list of refund reasons with a check mark beside one selected row; the selection starts
 * on the last reason and is moved by chaneSelectPstion, which redraws the list.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.RefundReasonEntity;
import com.belroria.unixue.util.CheckUtil;

import java.util.List;

/**
 * 退款原因的适配器
 * 
 */
public class DrawBackAdaper extends UnixueLibraryBaseAdapter<RefundReasonEntity> {

	int selectPostion = 0;

	/**
	 * With 4 reasons the initial selection is index 3; an empty list leaves it at 0.
	 */
	public DrawBackAdaper(Context ctx, List data) {
		super(ctx, data);
		if (!CheckUtil.isEmpty(data)) {
			selectPostion = data.size() - 1;
		}
	}

	public void chaneSelectPstion(int postion) {
		selectPostion = postion;
		notifyDataSetChanged();
	}

	/** 获取item 的layout */
	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.adapter_drawback, null);
	}

	/** 这里进行赋值 */
	@Override
	public void initItemView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_drawback);
		TextView tv_drawback = (TextView) convertView.findViewById(R.id.tv_drawback);
		TextView tv_drawback_check = (TextView) convertView
				.findViewById(R.id.tv_drawback_check);
		View v_drawback = convertView.findViewById(R.id.v_drawback);

		RefundReasonEntity entity = libraryAdapterList.get(position);
		tv_drawback.setText(entity.getReason());
		if (selectPostion == position) {
			tv_drawback_check
					.setBackgroundResource(R.drawable.act_drawback_check);
			tv_drawback_check.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the check's space, so reason text lines up whether
			// or not a row is selected.
			tv_drawback_check.setVisibility(View.INVISIBLE);
		}
		// Together these two tests show the divider below every row except the last: with 3 rows,
		// rows 0 and 1 show it and row 2 hides it.
		if (position == 0 || position < getCount() - 1) {
			v_drawback.setVisibility(View.VISIBLE);
		}
		if (position == getCount() - 1) {
			v_drawback.setVisibility(View.GONE);
		}
	}
}
