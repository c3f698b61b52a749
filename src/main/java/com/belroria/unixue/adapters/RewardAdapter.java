package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.RewardEntity;
import com.belroria.unixue.util.CheckUtil;

public class RewardAdapter extends UnixueLibraryBaseAdapter{
    public RewardAdapter(Context ctx){
        super(ctx);
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.adapter_reward, null);
    }

    @Override
    public void initItemView(int position, View view, ViewGroup parent) {
        // A null entity clears both texts and leaves the image view as it was.
        RewardEntity entity = (RewardEntity) getItem(position);
        ImageView iv_reward_img = (ImageView) view.findViewById(R.id.iv_reward_img);
        TextView tv_reward_content = (TextView) view.findViewById(R.id.tv_reward_content);
        TextView tv_reward_date = (TextView) view.findViewById(R.id.tv_reward_date);


        tv_reward_content.setText("");
        tv_reward_date.setText("");
        if (!CheckUtil.isEmpty(entity)) {
            if (!CheckUtil.isEmpty(entity.url)) {
            }
            // When content or date is empty, setText is skipped, so the view keeps the empty
            // text set above.
            if (!CheckUtil.isEmpty(entity.content)) {
                tv_reward_content.setText(entity.content);
            }
            if (!CheckUtil.isEmpty(entity.date)) {
                // The date is shown after the fixed "使用期限：" prefix.
                tv_reward_date.setText("使用期限："+entity.date);
            }
        }
    }
}
