package com.belroria.unixue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belroria.unixue.R;

public class BoundsImageView extends ImageView {
    int currentPadding=0;
    Context context;
    int displayer;
    int bgWidth=0;
    int bgHeight=0;
    int boundimage_right_image_width;

    public BoundsImageView(Context context) {
        super(context);
        init(context);
    }

    public BoundsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BoundsImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context){
        this.context=context;
        setBackgroundResource(R.drawable.bound_image_bg);
       int padding = (int) context.getResources().getDimension(R.dimen.boundimage_padding);
        setPadding(padding);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        boundimage_right_image_width = (int) context.getResources().getDimension(R.dimen.boundimage_right_image_width);
    }

    public void setBoundimage_right_image_width(int boundimage_right_image_width) {
        this.boundimage_right_image_width = boundimage_right_image_width;
    }

    public void setPadding(int padding) {
        currentPadding=padding;
        setPadding(padding,padding,padding,padding);
    }

}
