/*
 * Binds one user review per list row: avatar, nickname, user ID, a star rating and the review
 * text, all read from the CommentEntity at that position. The base adapter inflates rows through
 * getItemView and fills them through initItemView.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.CommentEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.widget.MyRatingBar;

public class ClassEvaluateAdapter extends UnixueLibraryBaseAdapter {

    public ClassEvaluateAdapter(Context ctx) {
        super(ctx);
    }



    @Override
    public View getItemView() {
        // The row layout is inflated with no parent.
        return View.inflate(ctx, R.layout.adapter_evaluate_class, null);
    }

    @Override
    public void initItemView(final int position, View view,ViewGroup parent) {
        // Rows come straight from the base class's libraryAdapterList, so position must lie within
        // it.
        CommentEntity commentEntity=(CommentEntity)libraryAdapterList.get(position);

        ImageView iv_user_evaluate=(ImageView)view.findViewById(R.id.iv_user_evaluate);
        TextView tv_evaluate_nick=(TextView)view.findViewById(R.id.tv_evaluate_nick);
        TextView tv_evaluate_id=(TextView)view.findViewById(R.id.tv_evaluate_id);

        MyRatingBar myrr_eavluate=(MyRatingBar)view.findViewById(R.id.myrr_eavluate);
        TextView tv_evalute_txt=(TextView)view.findViewById(R.id.tv_evalute_txt);

        // Each field is written when non-empty and cleared otherwise, so a recycled view does not
        // keep the previous row's values.
        if(!CheckUtil.isEmpty(commentEntity)) {

            if(!CheckUtil.isEmpty(commentEntity.getAvatar())){
                String urlAvater= ImageUrlUtil.getUrl(commentEntity.getAvatar());
                // The avatar path is turned into a full URL and loaded with default_icon as the
                // placeholder.
                ImageLoader.getInstance().displayImage(urlAvater,iv_user_evaluate, DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.default_icon, true, true,62));
            } else {
                // Any pending load for this recycled view is cancelled first, so a late image from
                // an earlier row cannot replace the default icon.
                ImageLoader.getInstance().cancelDisplayTask(iv_user_evaluate);
                iv_user_evaluate.setImageResource(R.drawable.default_icon);
            }
            if(!CheckUtil.isEmpty(commentEntity.getUname()))
                tv_evaluate_nick.setText(commentEntity.getUname());
            else
                tv_evaluate_nick.setText("");

            // The user ID is shown with an "ID: " prefix, e.g. 42 becomes "ID: 42".
            if(!CheckUtil.isEmpty(commentEntity.getUser_id()))
                tv_evaluate_id.setText("ID: " + commentEntity.getUser_id());
            else
                tv_evaluate_id.setText("");

            if(!CheckUtil.isEmpty(commentEntity.getCourse_rate())) {
                // The rating is converted to Float and truncated by intValue, so 4.7 gives 4
                // stars, not 5.
                Float rating = new Float(commentEntity.getCourse_rate());
                myrr_eavluate.setRating(rating.intValue());
            } else {
                myrr_eavluate.setRating(0);
            }

            if(!CheckUtil.isEmpty(commentEntity.getContent()))
                tv_evalute_txt.setText(commentEntity.getContent());
            else
                tv_evalute_txt.setText("");
        }

    }

}
