/*
 * Fills a grid cell with a category name and draws it in one of two styles, chosen by the isAll
 * flag. When isAll is true, the cell shows a background panel and an icon loaded from the entity's
 * image string, and it hides all four border views. When isAll is false, the panel is hidden and
 * border views are shown, with the items treated as rows of three.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.CategroyEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.util.CheckUtil;

public class SecodeCategroyGridAdapter extends UnixueLibraryBaseAdapter {
    /**
     * This flag is read each time a cell is bound, so calling setFlag changes only the cells bound
     * after it.
     */
    private Boolean isAll = false;

    public SecodeCategroyGridAdapter(Context ctx) {
        super(ctx);
    }

    public void setFlag(Boolean all){isAll=all;}

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.activity_secodecategroy_grid_item ,null);
    }

    @Override
    public void initItemView(int position, View convertView, ViewGroup parent) {
        final CategroyEntity bean = (CategroyEntity) getItem(position);
        TextView tv_content =(TextView) convertView.findViewById(R.id.tv_content);
        LinearLayout li_bg = (LinearLayout) convertView.findViewById(R.id.li_bg);
        View view_left = convertView.findViewById(R.id.view_left);
        View view_top = convertView.findViewById(R.id.view_top);
        View view_bottom = convertView.findViewById(R.id.view_bottom);
        View view_right = convertView.findViewById(R.id.view_right);
        if(isAll){
            li_bg.setVisibility(View.VISIBLE);

            view_top.setVisibility(View.GONE);
            view_left.setVisibility(View.GONE);
            view_bottom.setVisibility(View.GONE);
            view_right.setVisibility(View.GONE);

            ImageView image_icon = (ImageView) convertView.findViewById(R.id.image_icon);
            image_icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            String imageurl = bean.getImage();

            // An image string with a comma is cut at its last comma. For example, "a.png,b.png"
            // becomes "a.png", and "a,b,c" becomes "a,b". The result goes through
            // ImageUrlUtil.getUrl before loading. An empty string falls back to the local all2
            // drawable.
            if(!CheckUtil.isEmpty(imageurl)){
                if(imageurl.contains(",")){
                    imageurl = imageurl.substring(0,imageurl.lastIndexOf(","));
                }
                ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(imageurl), image_icon, DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg), new MyImageLoadingListener());
            }else {
                image_icon.setImageResource(R.drawable.all2);
            }
        }else{
            li_bg.setVisibility(View.GONE);

            // Only the first three positions get a top border, and only positions 0, 3, 6 and so
            // on get a left border. Every cell draws its own bottom and right borders. For
            // example, position 4 shows neither a top nor a left border, and position 0 shows
            // both.
            if(position<3){
                view_top.setVisibility(View.VISIBLE);
            }else{
                view_top.setVisibility(View.GONE);
            }
            if(position%3==0){
                view_left.setVisibility(View.VISIBLE);
            }else{
                view_left.setVisibility(View.GONE);
            }

            view_bottom.setVisibility(View.VISIBLE);
            view_right.setVisibility(View.VISIBLE);

        }

        // The name is set in both styles.
        tv_content.setText(bean.getName());
    }
}
