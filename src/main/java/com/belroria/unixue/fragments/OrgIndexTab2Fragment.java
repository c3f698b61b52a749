/*
 * Shows the organization's text description in a scroll view for the second tab. initView inflates
 * the layout and keeps the text view, and setDesc fills it later, so setDesc depends on initView
 * having run. As in the first tab, every touch on the scroll view posts AttachUtil's attach state
 * on the event bus.
 */
package com.belroria.unixue.fragments;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.widget.dragtoplayout.AttachUtil;

/**
 * 类描述:机构首页Tab2
 */
public class OrgIndexTab2Fragment extends BaseLibFragment{
    TextView tv_desc;
    ScrollView myscrollview;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_orgindextab2);
        LogUtil.d("OrgIndexTab2Fragment");
        tv_desc= (TextView) mContentView.findViewById(R.id.tv_desc);
        myscrollview= (ScrollView) mContentView.findViewById(R.id.scrollview);
        myscrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the scroll view handle the touch normally after the state
                // has been posted.
                eventBus.post(AttachUtil.isScrollViewAttach(myscrollview));
                return false;
            }
        });
      }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onUserVisible(boolean isUserVisible) {

    }

    public void setDesc(String desc){
          TextViewUtils.setText(tv_desc,desc);
    }
}
