package com.belroria.unixue.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.OrgAlbumEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.util.CheckUtil;

import java.util.List;

/**
 * 相册banner：显示第一张图片和图片张数
 */
public class BannerFontView extends RelativeLayout{
    Context context;
    TextView tv_pages;
    ImageView ap_index;
    int org_index_item_left_padding;
    private final double IMAGE_AD_SCALE = 0.591304347826087;
    public BannerFontView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        initView(ctx);
    }
    public BannerFontView(Context context) {
        this(context,null);
    }
    public BannerFontView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public void initView(Context ctx){
        context=ctx;
        org_index_item_left_padding = (int) context
                .getResources().getDimension(R.dimen.org_index_item_left_padding);
        View view= View.inflate(ctx, R.layout.item_banner,this);
        ap_index=(ImageView)view.findViewById(R.id.ap_index);
        tv_pages=(TextView)view.findViewById(R.id.tv_pages);
    }

    public void  fillData(int SCREEN_WIDTH,List<OrgAlbumEntity> org_album){
        if(!CheckUtil.isEmpty(org_album)){
            OrgAlbumEntity orgAlbumEntity=org_album.get(0);
            ViewGroup.LayoutParams lp = ap_index.getLayoutParams();
            lp.width = SCREEN_WIDTH - org_index_item_left_padding * 2;
            lp.height = (int) (lp.width * IMAGE_AD_SCALE);
            ap_index.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            String imgUrl = ImageUrlUtil.getImageUrlByWH(orgAlbumEntity.getUrl(), lp.width, lp.height);
            ImageLoader.getInstance().displayImage(imgUrl, ap_index,
                    DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg, false,true),
                    new MyImageLoadingListener());

            int count=org_album.size();
            SpannableString styledText = new SpannableString(count+"张");
            styledText.setSpan(new TextAppearanceSpan(context, R.style.style0), 0,styledText.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new TextAppearanceSpan(context, R.style.style1),  styledText.length()-1, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_pages.setText(styledText, TextView.BufferType.SPANNABLE);
        }
    }
}
