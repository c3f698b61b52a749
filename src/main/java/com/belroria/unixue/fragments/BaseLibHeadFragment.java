/*
 * Helpers for subclasses whose layout contains the shared header: a centre title plus a right-hand
 * area with a text and two images. Each call looks its views up again from mContentView, so it
 * works only after setContentView has run.
 */
package com.belroria.unixue.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belroria.unixue.R;

public abstract  class BaseLibHeadFragment  extends BaseLibFragment {

    private TextView common_center_title;
    private LinearLayout common_right_lay;

    private ImageView common_left_image;
    private TextView common_left_tv;
    private TextView common_right_text;
    private ImageView common_right_image,common_right_image2;

    public void setActionBarTitle(int txt_id) {
        common_center_title = (TextView) mContentView.findViewById(R.id.common_center_title);
        // A non-positive resource id hides the title rather than setting text.
        if (txt_id <= 0) {
            common_center_title.setVisibility(View.GONE);
        } else {
            common_center_title.setVisibility(View.VISIBLE);
            common_center_title.setText(txt_id);
        }
    }
    public void setActionBarRightTxt(int strResources,View.OnClickListener onClickListener){
        common_right_lay = (LinearLayout) mContentView.findViewById(R.id.common_right_lay);
        // A non-positive id hides the whole right area; any other id is resolved to a string and
        // handled by the String overload.
        if (strResources <= 0) {
            common_right_lay.setVisibility(View.GONE);
        } else {
            setActionBarRightTxt(getString(strResources),onClickListener);
        }
    }

    public void setActionBarRightTxt(String strResources,View.OnClickListener onClickListener){
        common_right_lay = (LinearLayout) mContentView.findViewById(R.id.common_right_lay);
        common_right_text = (TextView) mContentView.findViewById(R.id.common_right_text);
        common_right_image = (ImageView) mContentView.findViewById(R.id.common_right_image);
        common_right_image2 = (ImageView) mContentView.findViewById(R.id.common_right_image2);
        // Shows the right area in text-only mode by hiding both images; clicks anywhere in the
        // area go to the given listener.
        common_right_lay.setVisibility(View.VISIBLE);
        common_right_image.setVisibility(View.GONE);
        common_right_image2.setVisibility(View.GONE);
        common_right_text.setText(strResources);
        common_right_lay.setOnClickListener(onClickListener);

    }

}
