/*
 * Shows a pull-to-refresh list of reward rows. initView sets the back button and title, makes this
 * activity the refresh layout's delegate, installs a normal refresh header, binds a RewardAdapter
 * to the ListView and fills it once from RewardEntity.getTestList(). Pulling down rebuilds the
 * rows from a new list, and loading more appends a batch. Nothing here runs in the background, so
 * each callback ends the refresh or load-more state in the same pass that began it.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.RewardAdapter;
import com.belroria.unixue.entity.RewardEntity;
import com.belroria.unixue.widget.refreshlayout.BGANormalRefreshViewHolder;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyRewardActivity extends BaseActivity  implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate{
    ListView listview_two;
    BGARefreshLayout rlListviewRefresh;
    RewardAdapter rewardAdapter;
    List<RewardEntity> list=new ArrayList<RewardEntity>();
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward);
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
        setActionBarTitle(R.string.act_reward_txt);
        listview_two= (ListView)findViewById(R.id.listview_two);
        rlListviewRefresh=(BGARefreshLayout)findViewById(R.id.rl_listview_refresh);
        // The delegate must be set before the user pulls; without it neither the refresh callback
        // nor the load-more callback below is ever reached.
        rlListviewRefresh.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder=new BGANormalRefreshViewHolder(this, true);
        rlListviewRefresh.setRefreshViewHolder(refreshViewHolder);
        // The adapter is created and attached before getData runs, because getData calls resetData
        // on it and would hit a null field if the order were swapped.
        rewardAdapter=new RewardAdapter(context);
        listview_two.setAdapter(rewardAdapter);
        getData();
        addListener();
    }
    private void getData(){
        list=RewardEntity.getTestList();
        rewardAdapter.resetData(list);
    }
    private void addListener(){
        listview_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onClick(View v) {

    }



    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            // The refresh empties the list the field currently holds, swaps in a newly built list
            // and hands it to the adapter, then closes the header at once because the data is
            // ready.
            list.clear();
            list=RewardEntity.getTestList();
            rewardAdapter.resetData(list);
            refreshLayout.endRefreshing();
    }

    /**
     * Loading more appends another batch after the rows already shown and ends at once. This
     * always returns true, whatever the list size.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        rewardAdapter.addData(RewardEntity.getTestList());
        refreshLayout.endLoadingMore();
        return true;
    }
}
