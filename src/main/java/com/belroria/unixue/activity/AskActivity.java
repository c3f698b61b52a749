/*
 * Question screen: sets the title and a back button that finishes the page, then fills the list
 * from AskEntity.getList() through an AskAdapter.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.AskAdapter;
import com.belroria.unixue.entity.AskEntity;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

/**
 * 提问界面
 *
 */
public class AskActivity extends BaseActivity {

	@Bind(R.id.list_view)
	ListView list_view;
	@Bind(R.id.rl_list_view_refresh)
	BGARefreshLayout rl_list_view_refresh;
	@Bind(R.id.submit_tv)
	TextView submit_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	public void initView() {
		setActionBarTitle(R.string.answer);
		setActionBarLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, R.drawable.common_left_arrow);
		// The adapter is attached first and gets its rows right after, from the static
		// AskEntity.getList; the refresh layout and the submit view get no setup here.
		AskAdapter adapter = new AskAdapter(context);
		list_view.setAdapter(adapter);
		adapter.resetData(AskEntity.getList());
	}
}
