/*
 * Binds rows of institutions in a reward detail list: name, star rating, a sentence with two red
 * counts, course text, address and distance. Rows are read from the base class's
 * libraryAdapterList, which the activity fills through resetData. initItemView hands the counts
 * sentence to setRedNum.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.InstitutionEntity;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.widget.MyRatingBar;

import java.util.ArrayList;
import java.util.List;

public class RewardDetaiAdapter extends UnixueLibraryBaseAdapter {

    public List<InstitutionEntity> list = new ArrayList<InstitutionEntity>();

    public RewardDetaiAdapter(Context ctx) {
        super(ctx);
    }


    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.adapter_reward_detail, null);
    }

    @Override
    public void initItemView(final int position, View view,ViewGroup parent) {
        // The row entity comes from libraryAdapterList, not from the public list field above.
        InstitutionEntity entity=(InstitutionEntity)libraryAdapterList.get(position);

        ImageView iv_reward_detail_img=(ImageView)view.findViewById(R.id.iv_reward_detail_img);
        TextView tv_department_name=(TextView)view.findViewById(R.id.tv_department_name);
        MyRatingBar StarRatingBar_num=(MyRatingBar)view.findViewById(R.id.StarRatingBar_num);
        TextView tv_class_num=(TextView)view.findViewById(R.id.tv_class_num);

        TextView tv_class_name=(TextView)view.findViewById(R.id.tv_class_name);
        TextView tv_detail_address=(TextView)view.findViewById(R.id.tv_detail_address);
        TextView tv_detail_distance=(TextView)view.findViewById(R.id.tv_detail_distance);


        // Each field is set only when non-empty; otherwise its text is cleared so the recycled view
        // shows nothing from an earlier row.
        if(!CheckUtil.isEmpty(entity)){

            if(!CheckUtil.isEmpty(entity.url)){

            }

            if(!CheckUtil.isEmpty(entity.name))
                tv_department_name.setText(entity.name);
            else
                tv_department_name.setText("");

            // The star value is passed to setRating unchanged; an empty value shows zero stars.
            if(!CheckUtil.isEmpty(entity.star_nun))
                StarRatingBar_num.setRating(entity.star_nun);
            else
                StarRatingBar_num.setRating(0);

            // Both counts must be non-empty, or the whole sentence is cleared.
            if(!CheckUtil.isEmpty(entity.class_num) && !CheckUtil.isEmpty(entity.reward_num))
                setRedNum(tv_class_num,entity.class_num,entity.reward_num);
            else
                tv_class_num.setText("");

            if(!CheckUtil.isEmpty(entity.class_content))
                tv_class_name.setText(entity.class_content);
            else
                tv_class_name.setText("");

            if(!CheckUtil.isEmpty(entity.address))
                tv_detail_address.setText(entity.address);
            else
                tv_detail_address.setText("");

            // Distance is shown with a "km" suffix, e.g. 2.5 becomes "2.5km".
            if(!CheckUtil.isEmpty(entity.distance))
                tv_detail_distance.setText(entity.distance+"km");
            else
                tv_detail_distance.setText("");
        }

    }

    /**
     * Builds "该机构有{classNum}门试学课程,  {rewardNum}门奖学金课程" and colors only the two numbers red. With
     * classNum 3 and rewardNum 2, the prefix is 4 characters, so the first span covers [4, 5). The
     * middle text is 8 characters, so the second span covers [13, 14).
     */
    private void setRedNum(TextView tv_class_num,int classNum,int rewardNum) {
        String str1="该机构有";
        String str2="门试学课程,  ";
        String str3="门奖学金课程";

        String cNum=new Integer(classNum).toString();
        String rNum=new Integer(rewardNum).toString();

        String allStr=str1+cNum+str2+rNum+str3;
        // Two span objects are needed because setting one span twice on the same text would just
        // move it to the second range.
        ForegroundColorSpan classNumSpan = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan rewardNumSpan = new ForegroundColorSpan(Color.RED);


        SpannableStringBuilder  builder = new SpannableStringBuilder(allStr);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of a number from
        // turning red.
        builder.setSpan(classNumSpan, str1.length(),str1.length()+cNum.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(rewardNumSpan, str1.length()+cNum.length()+str2.length(),str1.length()+cNum.length()+str2.length()+rNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_class_num.setText(builder);
    }
}
