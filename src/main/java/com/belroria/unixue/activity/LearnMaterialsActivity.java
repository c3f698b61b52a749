/*
 * Shows a list of learning materials in a ListView inside a BGARefreshLayout. The list comes from
 * the static LearMaterialsEntity.getList() rather than from a request.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.LearnMaterialsAdapter;
import com.belroria.unixue.entity.LearMaterialsEntity;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

public class LearnMaterialsActivity extends BaseActivity {

    @Bind(R.id.list_view)
    ListView list_view;
    @Bind(R.id.rl_list_view_refresh)
    BGARefreshLayout rl_list_view_refresh;
    LearnMaterialsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_materials);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout. It must also come before initView, which uses list_view.
        ButterKnife.bind(this);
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
        setActionBarTitle(R.string.study);
        adapter = new LearnMaterialsAdapter(this);
        list_view.setAdapter(adapter);
        adapter.resetData(LearMaterialsEntity.getList());


    }
}
