/*
 * Shows a list of entries, each with an avatar image, a name and content text taken from an
 * AskEntity. initItemView binds a fresh holder, loads the avatar through ImageLoader with a
 * default head icon, fills both texts through TextViewUtils and hides the bottom view on the final
 * row.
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
import com.belroria.unixue.entity.AskEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.util.TextViewUtils;

public class AskAdapter extends UnixueLibraryBaseAdapter {
    public AskAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.fragment_course_live_tab3_item, null);
    }

    @Override
    public void initItemView(int position, View itemView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder(itemView);
        // Every item must be an AskEntity; any other type fails this cast.
        AskEntity entity = (AskEntity) getItem(position);
        // CENTER_INSIDE is set before the load so the image is fitted inside the view without
        // cropping.
        holder.user_head_iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(entity.getUrl()), holder.user_head_iv,
                DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.default_answer_user_head_icon, true, true),
                new MyImageLoadingListener());

        // Only the last position hides bottom_view: with 5 items, position 4 hides it and
        // positions 0 to 3 show it. It is set both ways because a reused row may have been the
        // last one before.
        holder.bottom_view.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        
        TextViewUtils.setText(holder.user_head_tv, entity.getName());

        TextViewUtils.setText(holder.user_content_tv, entity.getContent());

    }

    static class ViewHolder {
        @Bind(R.id.user_head_iv)
        ImageView user_head_iv;
        @Bind(R.id.user_head_tv)
        TextView user_head_tv;
        @Bind(R.id.bottom_view)
        View bottom_view;
        @Bind(R.id.user_content_tv)
        TextView user_content_tv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
