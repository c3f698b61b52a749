/*
 * Lists the user's red-packet history in a pull-to-refresh, paged list, with a summary of count
 * and amount above it. A refresh starts two requests, one for the first history page and one for
 * account info. Each request clears its finish flag when it starts, then sets the flag and posts a
 * message when it ends. The handler fills the summary only when both flags are set, so the summary
 * waits for both results. Loading more fetches only the next history page.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.MyRedPactetListAdapter;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.dao.UserDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.AccountBookEntity;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.User;
import com.belroria.unixue.entity.UserRedHistoryEntity;
import com.belroria.unixue.entity.UserRedHistoryResultEntity;
import com.belroria.unixue.net.GetAccountInfoProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.UserRedHistoryProtocol;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.refreshlayout.BGANormalRefreshViewHolder;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

import java.util.List;

import org.apache.http.Header;

/**
 * 我的红包
 * */
public class MyRedPactetActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
	
	/**
	 * These fields are filled by ButterKnife.bind in onCreate and are not usable before that call.
	 */
	@Bind(R.id.rl_refresh)
	BGARefreshLayout rlListviewRefresh;
	@Bind(R.id.listview_two)
	ListView listview_two;
	MyRedPactetListAdapter adapter;
	@Bind(R.id.li_hintli)
	LinearLayout li_hintli;
	@Bind(R.id.tv_num)
	TextView tv_num;
	@Bind(R.id.tv_info)
	TextView tv_info;
	@Bind(R.id.li_nodata) 
	LinearLayout li_nodata;
	
	boolean canLoadMore = true;
	int DEFALUTSIZE = 20;
	int page = 0;
	/**
	 * Both flags start true, so a message that arrives when no request is running can fill the
	 * summary straight away.
	 */
	boolean getAccountInfoFinish = true;
	boolean getUserRedHistoryFinish = true;
	/**
	 * Total from the server's last history result, not the number of rows in the adapter.
	 */
	int allRedNum = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myredpactet);
		// Must run after setContentView and before initView, which uses the bound views.
		ButterKnife.bind(this);
		initView();
	}

	@Override
	public void initView() {
		setActionBarLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyRedPactetActivity.this.finish();
			}
		}, R.drawable.common_left_arrow);
		setActionBarTitle(R.string.act_my_redpactet);
		setActionBarRightTxt(R.string.act_advance_txt, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,AdvanceStep1Activity.class);
				// Opens the withdrawal flow with the enter type "reds".
				intent.putExtra(AdvanceStep1Activity.KEY_ENTER_TYPE, "reds");
				startActivityWithAnimation(intent);  
			}
		});
		rlListviewRefresh.setDelegate(this);
		rlListviewRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true)); 
		adapter = new MyRedPactetListAdapter(this);
		listview_two.setAdapter(adapter);
		getRefreshData();
	}
	
	public void getRefreshData(){
		// History pages start at 1 here.
		page = 1;
		getData(true,page);
	}

	private void getData(final boolean isRefresh,int _page) {
		LoginInfoDao loginInfoDao = new LoginInfoDao();
		LoginInfEntity loginInfEntity=  loginInfoDao.findFirst(LoginInfEntity.class);
		UserDao userDao = new UserDao();
		// Expects a stored login and a matching user, since their values are used directly to
		// build the request.
		User user = userDao.getUserByUserId(loginInfEntity.getUser_id());
		UserRedHistoryProtocol redHistoryProtocol = new UserRedHistoryProtocol(user.getMobile(),_page,DEFALUTSIZE);
		redHistoryProtocol.execute(context,false, new LibBaseProtocol.CallBack() { 
			@Override
			public void onStart() {
				getUserRedHistoryFinish = false;
				if(isRefresh){
					rlListviewRefresh.beginRefreshing();
					canLoadMore = true;
				} 
			}

			@Override
			public boolean onUseBufferDataAndCancelNetwork(Object object) {
				return false;
			}

			@Override
			public void onSuccess(boolean isSuccess, String msg, Object result) {
				if(isCancelNetwork()){
					return;
				}
				rlListviewRefresh.endRefreshingAndLoadingMore();
				if(isSuccess){
					UserRedHistoryResultEntity  resultEntity = (UserRedHistoryResultEntity)result;
					List<UserRedHistoryEntity> list_temp = resultEntity.getList();
					// For example, 12 items end loading more, while 20 items keep it on.
					if(list_temp != null&&list_temp.size()<DEFALUTSIZE){
						canLoadMore = false;
					}else{
						canLoadMore = true;
					}
					if(isRefresh){
						adapter.resetData(list_temp);
						listview_two.setSelection(0);
					}else{
						// page advances only when a non-empty page was appended: after a refresh
						// page is 1, load more asks for 2, and 20 items make page 2.
						if(!CheckUtil.isEmpty(list_temp)){
							adapter.addData(list_temp);
							page++;
						}
					}
					// Updated on every successful reply, including load more.
					allRedNum = resultEntity.getTotal();
				}
				// Set even when isSuccess is false, so the summary still updates after a rejected
				// reply.
				getUserRedHistoryFinish = true;
				handler.sendEmptyMessage(1); 
			}

			@Override
			public boolean onFailure(int statusCode, Header[] headers,NetErrorEntity errorEntity) {
				// A failure also counts as finished, so the summary does not wait for this
				// request.
				getUserRedHistoryFinish = true;
				handler.sendEmptyMessage(1); 
				rlListviewRefresh.endRefreshingAndLoadingMore();
				String msg = NetErrorEntity.getMsg(errorEntity);
				if(!CheckUtil.isEmpty(msg)){
					ToastUtil.showStringToast(msg);
					return true;
				}
				return false; 
			}
		});
	
		// Account info is fetched only on a refresh. During load more its flag stays true, so the
		// history message alone triggers the summary.
		if(isRefresh){
			GetAccountInfoProtocol accountInfoProtocol = new GetAccountInfoProtocol(loginInfEntity.getUser_id());
			accountInfoProtocol.execute(context, false, new LibBaseProtocol.CallBack() {
				@Override
				public void onStart() {
					getAccountInfoFinish = false;
				}

				@Override
				public boolean onUseBufferDataAndCancelNetwork(Object object) {
					return false;
				}

				@SuppressWarnings("unchecked")
				@Override
				public void onSuccess(boolean isSuccess, String msg, Object result) {
					if(isCancelNetwork()){
						return;
					}
					if(isSuccess){
						// Stored in the shared Deeper.accountBookList, which initHintInfo reads to
						// get the amount.
						Deeper.accountBookList = (List<AccountBookEntity>)result;  
					}
					getAccountInfoFinish = true;
					handler.sendEmptyMessage(1); 
				}

				@Override
				public boolean onFailure(int statusCode, Header[] headers,NetErrorEntity errorEntity) {
					getAccountInfoFinish = true;
					handler.sendEmptyMessage(1); 
					// Returns true without showing any message.
					return true;
				}
			});
		}
	}

	/**
	 * Checks both flags on every message, whatever its what value.
	 */
	Handler handler  = new Handler(){
		@Override  
		public void handleMessage(Message msg) {
			// For example, after a refresh the history reply comes first while the account flag is
			// still false, so nothing is shown; the account reply then finds both flags true and
			// fills the summary.
			if(getAccountInfoFinish&&getUserRedHistoryFinish){
				initHintInfo();
			}
			super.handleMessage(msg);
		}
	};

	public void initHintInfo() {
		// An empty list shows the no-data panel; otherwise the count comes from allRedNum and the
		// amount from getRedPrice over the account list.
		if(CheckUtil.isEmpty(adapter)||adapter.getCount()==0){
			li_nodata.setVisibility(View.VISIBLE);
			li_hintli.setVisibility(View.GONE);
		}else{
			li_nodata.setVisibility(View.GONE);
			li_hintli.setVisibility(View.VISIBLE);
			TextViewUtils.setText(tv_num, "共"+allRedNum+"个红包");
			String price = AccountBookEntity.getRedPrice(Deeper.accountBookList);
			TextViewUtils.setText(tv_info, "总共 "+price+" 元 可提取 "+price+" 元");
		}
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		getRefreshData();
	} 

	@Override 
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Returns true when a load was started; with no more pages it ends the indicator and
		// returns false.
		boolean temp = false;
		if (canLoadMore){
			getData(false,page+1);
			temp = true; 
		}else{
			rlListviewRefresh.endLoadingMore();
		}
		return temp;
	}
}
