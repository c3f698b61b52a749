/*
 * Shows the user's coupons from the list CouponEntity.getList() returns, loaded once in initView.
 * A scroll listener keeps the latest scroll state and the previous first visible position in two
 * fields and uses them to colour the icons of visible rows. While the list moves, the top row's
 * icon gets the transparent_red colour; when scrolling stops, every visible icon goes back to
 * white.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.CouponAdapter;
import com.belroria.unixue.entity.CouponEntity;

/**
 * 描述：我的优惠券
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener{

    CouponAdapter adapter;
    ListView listview;
    /**
     * First visible position seen by the previous onScroll call; replaced at the end of each call
     * and starts at 0.
     */
    int firstVisiblePosition;
    /**
     * Latest state from onScrollStateChanged, read by onScroll; it starts at 0, which equals
     * SCROLL_STATE_IDLE, so no highlight is drawn before the first drag.
     */
    int scrollState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        initView();
    }

    @Override
    public void initView() {
        setActionBarLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.drawable.common_left_arrow);
        setActionBarTitle(R.string.coupon_title);
        adapter = new CouponAdapter(this);
        listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(adapter);

        adapter.resetData(CouponEntity.getList());

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                CouponActivity.this.scrollState = scrollState;
                if(scrollState == SCROLL_STATE_IDLE){
                    // Once scrolling stops, every child view is reset to white, clearing the
                    // highlight onScroll gave the top row.
                    for (int i = 0; i < view.getChildCount(); i++) {
                        view.getChildAt(i).findViewById(R.id.image_item_icon).setBackgroundColor(getResources().getColor(R.color.white));
                    }
                }
                Log.d("onScrollStateChanged:",view.getCount()+"-->"+"first_position:"+firstVisiblePosition
                +"getFirst-->"+view.getFirstVisiblePosition()+"-->getLast"+view.getLastVisiblePosition());
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.d("onScroll:",view.getCount()+"");
                // Reset all visible icons, then highlight the top one while the list is moving
                if(firstVisiblePosition>=view.getFirstVisiblePosition()&&firstVisiblePosition<=view.getLastVisiblePosition()){
                    for (int i = 0; i <view.getLastVisiblePosition()-view.getFirstVisiblePosition()+1 ; i++) {
                        view.getChildAt(i).findViewById(R.id.image_item_icon).setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    if(scrollState != SCROLL_STATE_IDLE){
                        view.getChildAt(0).findViewById(R.id.image_item_icon).setBackgroundColor(getResources().getColor(R.color.transparent_red));
                    }
                }


                firstVisiblePosition = firstVisibleItem;
            }
        });
    }


    @Override
    public void onClick(View v) {

    }
}
