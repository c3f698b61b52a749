/*
 * Shows a scholarship coupon's detail screen: a list whose header holds the coupon name, terms,
 * validity and amount, followed by rows of institutions. onCreate sets the layout and runs
 * initView, which sets up the action bar, the header and the adapter. initView then calls getData
 * to fill both, and addListener to attach click handlers. The data is fixed text plus the list
 * from InstitutionEntity.getTestList, handed to the adapter through resetData.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.RewardDetaiAdapter;
import com.belroria.unixue.entity.InstitutionEntity;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖学金详情
 */
public class RewardDetailActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Holds the rows last given to the adapter; getData replaces it with a new list rather than
     * filling this one.
     */
    List<InstitutionEntity> list = new ArrayList<InstitutionEntity>();

    private Handler handler = new Handler();

    TextView tv_use_now;
    TextView tv_reward_coupon_name;
    TextView tv_reward_coupon_require;
    TextView tv_reward_coupon_validity;

    TextView tv_detail_money;

    RewardDetaiAdapter rewardDetaiAdapter;
    ListView listview_two;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_detail);
        // initView runs only after setContentView, because its findViewById calls need the
        // inflated layout.
        initView();
    }

    @Override
    public void initView() {
        setActionBarLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow simply ends this activity.
                RewardDetailActivity.this.finish();
            }
        }, R.drawable.common_left_arrow);
        setActionBarTitle(R.string.act_detail_reward);

        listview_two = (ListView) findViewById(R.id.listview_two);

        rewardDetaiAdapter = new RewardDetaiAdapter(getApplicationContext());

        tv_use_now = (TextView) findViewById(R.id.tv_use_now);

        // The header is inflated without a parent, so its views are looked up through header_view
        // rather than through the activity.
        View header_view = View.inflate(getApplicationContext(), R.layout.header_reward_detail, null);

        // The header is attached before setAdapter, which ListView requires on older Android
        // versions.
        listview_two.addHeaderView(header_view);

        tv_reward_coupon_name = (TextView) header_view.findViewById(R.id.tv_reward_coupon_name);
        tv_reward_coupon_require = (TextView) header_view.findViewById(R.id.tv_reward_coupon_require);
        tv_reward_coupon_validity = (TextView) header_view.findViewById(R.id.tv_reward_coupon_validity);
        tv_detail_money = (TextView) header_view.findViewById(R.id.tv_detail_money);

        listview_two.setAdapter(rewardDetaiAdapter);
        // getData must come after both the header lookups and setAdapter, since it writes to the
        // header views and resets the adapter's rows.
        getData();
        addListener();
    }

    private void addListener() {
        tv_use_now.setOnClickListener(this);
        listview_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void getData() {
        tv_reward_coupon_name.setText("有你学优惠券");
        tv_reward_coupon_require.setText("使用条件：满101.00");
        tv_reward_coupon_validity.setText("有效期：2015-05-01至2016-04-31");
        tv_detail_money.setText("￥100");
        list = InstitutionEntity.getTestList();
        rewardDetaiAdapter.resetData(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }
}
