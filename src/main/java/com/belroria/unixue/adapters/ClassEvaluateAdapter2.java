/*
 * Fills each row of the item_evaluate layout from a CommentEntity: the avatar, the user name, an
 * integer star rating, the comment text and a remark line. Each bind builds a new ViewHolder over
 * the row view, and ButterKnife fills its fields. When a field is empty, the row's widget gets a
 * default value, so a recycled row never keeps data from the previous comment. A null entity
 * leaves the row exactly as it was.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.CommentEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.widget.MyRatingBar;

/**
 * 课程评价 适配器2
 */

public class ClassEvaluateAdapter2 extends UnixueLibraryBaseAdapter {

	public ClassEvaluateAdapter2(Context ctx) {
		super(ctx);
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.item_evaluate, null);
	}

	@Override
	public void initItemView(int position, View convertView, ViewGroup parent) {
		// The holder is not cached on the view. ButterKnife looks up all five views again on every
		// bind.
		ViewHolder holder = new ViewHolder(convertView);
		CommentEntity commentEntity = (CommentEntity) libraryAdapterList.get(position);
		if (!CheckUtil.isEmpty(commentEntity)) {// 不为空
			if (!CheckUtil.isEmpty(commentEntity.getAvatar())) {//评论头像
				ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(commentEntity.getAvatar()),
						holder.iv_evaluate_icon,
						DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.default_evaluate_icon, true, true, 66));
			} else {
				// Any pending load for this ImageView is cancelled first, so a load started for an
				// earlier comment cannot later replace the default avatar.
				ImageLoader.getInstance().cancelDisplayTask(holder.iv_evaluate_icon);
				holder.iv_evaluate_icon.setImageResource(R.drawable.default_evaluate_icon);
			}
			
			if (!CheckUtil.isEmpty(commentEntity.getUname())) {//评论人名字
				holder.tv_user_name.setText(commentEntity.getUname());
			} else {
				holder.tv_user_name.setText("");
			}
			
			if (!CheckUtil.isEmpty(commentEntity.getCourse_rate())) {//评论分数
				// The rate is truncated to a whole number before it is shown. For example, 4.7
				// becomes a Float of 4.7, and intValue() turns it into 4 stars.
				Float f=new Float(commentEntity.getCourse_rate().doubleValue());
				holder.class_StarRatingBar_num.setRating(f.intValue());
			} else {
				holder.class_StarRatingBar_num.setRating(0);
			}
			
			if (!CheckUtil.isEmpty(commentEntity.getContent())) {//评论内容
				holder.tv_evaluate_content.setText(commentEntity.getContent());
			} else {
				holder.tv_evaluate_content.setText("");
			}
			
			// The remark is always written as the formatted comment time, two spaces, the
			// purchase-info label and getMode_name(). The empty checks used for the other fields
			// are not applied here.
			TextViewUtils.setText(holder.tv_remarks, DateUtil.getFormateToHour(commentEntity.getComment_time())+"  购买信息 ："+commentEntity.getMode_name());//购买信息
		}
	}

	/**
	 * Each field name matches its view id, and ClassEvaluateAdapter2$ViewHolder$$ViewBinder
	 * assigns the fields in that order.
	 */
	static class ViewHolder {
		@Bind(R.id.iv_evaluate_icon)
		ImageView iv_evaluate_icon;
		@Bind(R.id.tv_user_name)
		TextView tv_user_name;
		@Bind(R.id.class_StarRatingBar_num)
		MyRatingBar class_StarRatingBar_num;
		@Bind(R.id.tv_evaluate_content)
		TextView tv_evaluate_content;
		@Bind(R.id.tv_remarks)
		TextView tv_remarks;
		
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		} 
	}

}
