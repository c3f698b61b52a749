/*
 * Binds a list of RankEntity keys with one selected row, which is drawn in the title color with
 * its arrow shown. Tapping a row makes it the selection, redraws the list and reports the position
 * and entity to the callback when one is set.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.RankEntity;

import java.util.List;

public class NearMoreListAdapter extends UnixueLibraryBaseAdapter {
	
		/**
		 * Index of the highlighted row; it starts at the first row.
		 */
		int selectPostion=0;
	 public NearMoreListAdapter(Context ctx,List list,AdapterCallback callback) {
		 super(ctx,list,callback);
		 selectPostion=0;
	}
	
	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.activity_organiztion_morelist_item, null);
	}

	@Override
	public void initItemView(final int position, View convertView,ViewGroup parent) {
		LinearLayout li_all = (LinearLayout) convertView.findViewById(R.id.li_all);
		TextView tv_item_content = (TextView) li_all.findViewById(R.id.tv_item_content);
		ImageView img_jt= (ImageView) li_all.findViewById(R.id.img_jt);
		View view_line=  li_all.findViewById(R.id.view_line);
		final RankEntity rankEntity=(RankEntity)getItem(position);
		tv_item_content.setText(rankEntity.key);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_line.getLayoutParams();

		// Unselected rows hide the arrow with INVISIBLE, so they keep its space and stay aligned.
		if(position==selectPostion){
			tv_item_content.setTextColor(ctx.getResources().getColor(R.color.common_title_bg));
			img_jt.setVisibility(View.VISIBLE);
		}else{
			tv_item_content.setTextColor(ctx.getResources().getColor(R.color.organization_item_textcolor));
			img_jt.setVisibility(View.INVISIBLE);
		}
		//竖线
		if(position==getCount()-1){
			// The last row's line gets no left margin; every other row's line is indented 12
			// pixels.
			lp.leftMargin=0;
		}else{
			lp.leftMargin=1*12;
		}

		final int finalPosition = position;
		li_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPostion = position;
				// Redrawing rebinds every visible row, so the previous selection loses its
				// highlight.
				notifyDataSetChanged();
				if (callback != null) {
					callback.clickAdapterItem(finalPosition, rankEntity);
				}
			}
		});
	}

}
