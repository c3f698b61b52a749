/*
 * Builds a row of category images inside the container inflated from item_home_class, one image
 * for each entry that has an image. initView takes the width to divide, the entries and a click
 * listener. Each call clears the container and rebuilds it, with a thin border-colored separator
 * between images. A tap reports the entry's index in the given list and the entry itself.
 */
package com.belroria.unixue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.CatsEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RecClassView extends LinearLayout {
    /**
     * The constructor passes these fields while they still hold their initial values, so the first
     * build gets an empty list, width 0 and no listener, and only inflates the layout.
     */
    List<CatsEntity> list=new ArrayList<>();
    LinearLayout ll_rec_class;
    int screenWidth;
    RecClickListener recListener;
    public RecClassView(Context context) {
        this(context, null);
    }

    public RecClassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecClassView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        initView(ctx,screenWidth,list,recListener);
    }
    /**
     * The pos argument is the index in the list given to initView, which can differ from the
     * image's place in the row when earlier entries were skipped.
     */
    public interface RecClickListener{
        public void avOnClick(int pos,CatsEntity cats);
    }
    public void initView(final Context ctx,final int screenWidth, final List<CatsEntity> list, final RecClickListener recListener){
        // The layout is inflated into this view only once, so later initView calls reuse the same
        // container.
        if (ll_rec_class == null) {
            View view = View.inflate(ctx, R.layout.item_home_class, this);
            ll_rec_class = (LinearLayout) view.findViewById(R.id.ll_rec_class);
        }
        // Clearing first makes each call a full rebuild rather than an append.
        ll_rec_class.removeAllViews();
        // 初始化添加视图view
        if(!CheckUtil.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (CheckUtil.isEmpty(list.get(i))) {
                    continue;
                }
                ImageView iv = new ImageView(ctx);
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // For example, with a screenWidth of 1080 the width is (1080 - 54) / 3 = 342, and
                // the height is 342 * 262 / 196 = 457.
                lp.width = (int) ((screenWidth - 54) / 3.0);
                lp.height = (int) (lp.width * 262 / 196.0);
                iv.setLayoutParams(lp);

                View margin = new View(ctx);
                margin.setBackgroundColor(getResources().getColor(R.color.border_line));
                LayoutParams lp_margin = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // The separator is 8 pixels wide and as tall as the image it follows.
                lp_margin.height = lp.height;
                lp_margin.width = 8;
                margin.setLayoutParams(lp_margin);
                //添加数据
                final int position = i;
                if (CheckUtil.isEmpty(list.get(i).getImage())) {
                    // An entry without an image is skipped and gets no view.
                    continue;
                }
                String url=list.get(i).getImage();
                // Only the part before the last comma is used as the image path, so "x.jpg,1"
                // becomes "x.jpg" before it goes through ImageUrlUtil.getUrl.
                LogUtil.d("rec_class_url---->", ImageUrlUtil.getUrl(url.substring(0,url.lastIndexOf(","))));
                ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(url.substring(0,url.lastIndexOf(","))), iv, DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg, false, false));
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (recListener != null) {
                            recListener.avOnClick(position,list.get(position));
                        }
                    }
                });
                // 添加iv图片到ll_rec_class视图
                ll_rec_class.addView(iv);
                // The separator check uses the raw index i, not the count of images added so far.
                if (i != list.size() - 1) {
                    ll_rec_class.addView(margin);
                }
            }
        }
    }
}
